/*
 * Tests the application's startup against stubbed SDK wrappers, each of which writes one log line
 * per call, so counts from logged show which startup steps ran and how often. Each test sets
 * properties on TrackSdkConfig or SdkConfig before launch or onCreate, since those values choose
 * the branches under test. Event -1000 carrying the application marks the full start, which the
 * agreement flag decides.
 */
package com.braletor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import com.braletor.GameTest;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.utils.TrackSdkConfig;
import com.jinke.demand.agreement.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ApplicationTest extends GameTest {

    /**
     * The test puts this class's name in "jk_library" and expects init to receive the application;
     * LibB is its twin, listed after a failing entry.
     */
    public static class LibA {
        static android.app.Application app;

        static void init(android.app.Application application) {
            app = application;
        }
    }

    public static class LibB {
        static android.app.Application app;

        static void init(android.app.Application application) {
            app = application;
        }
    }

    @Test
    public void firstLaunchWaitsForTheAgreement() {
        Object billing = BillStartUp.getPurchaseManager();
        listen();
        // Before the agreement only the Baidu step has run; the user centre waits for acceptance.
        assertEquals(1, logged("SdkImpl", "BaiduImpl.init"));
        assertEquals(0, logged("SdkImpl", "UserCenterImpl.init"));

        launch();

        assertTrue(SharedPreferencesUtils.getSpBoolean(app, "agree_privacy_agreement"));
        assertSame(app, event(-1000));
        assertNotSame(billing, BillStartUp.getPurchaseManager());
        assertEquals(1, logged("SdkImpl", "UserCenterImpl.init"));
        assertEquals(1, logged("SdkImpl", "HuaweianaImpl.initPush"));
    }

    @Test
    public void laterLaunchStartsAtOnceUnlessSingleThreeOutsideTaptap() {
        // Stored as if an earlier launch had agreed, so onCreate can take the later-launch path.
        SharedPreferencesUtils.putSpBoolean(app, "agree_privacy_agreement", true);
        listen();
        // With single "3" and a store other than taptap, the full start is held back and no -1000
        // event arrives.
        TrackSdkConfig.getInstance().setProperty("single", "3");
        app.onCreate();
        assertNull(event(-1000));

        TrackSdkConfig.getInstance().setProperty("store_name", "taptap");
        app.onCreate();
        assertSame(app, event(-1000));
        events.clear();

        TrackSdkConfig.getInstance().setProperty("single", "1");
        TrackSdkConfig.getInstance().setProperty("store_name", "tencent");
        app.onCreate();
        assertSame(app, event(-1000));
        // One Baidu init per onCreate here (three) plus the one the first test already finds
        // before launch gives 4.
        assertEquals(4, logged("SdkImpl", "BaiduImpl.init"));
    }

    @Test
    public void resumedActivityKeepsScreenOnAndResumesSdks() {
        launch();
        // Any activity resumed after launch gets the keep-screen-on flag and the resume calls of
        // the tracking SDKs.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertTrue((other.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(1, logged("SdkImpl", "ToutiaoImpl.onResume"));
        assertEquals(1, logged("SdkImpl", "GdtImpl.startApp"));
        assertEquals(1, logged("SdkImpl", "KuaishouImpl.onResume"));
        other.pause();
        assertEquals(1, logged("SdkImpl", "ToutiaoImpl.onPause"));
        assertEquals(1, logged("SdkImpl", "KuaishouImpl.onPause"));
    }

    @Test
    public void screenStaysOffWithoutTheSetting() {
        // With "0" the flag is left off, though the SDK resume calls still run.
        TrackSdkConfig.getInstance().setProperty("screen_always_on", "0");
        launch();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, other.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(1, logged("SdkImpl", "ToutiaoImpl.onResume"));
    }

    @Test
    public void libraryListSkipsBlanksAndGoesOnAfterAFailure() {
        // The static fields outlive a single test, so they are reset before this one.
        LibA.app = LibB.app = null;
        // One blank entry is skipped and "no.Such" fails; the test expects both real classes to be
        // loaded and exactly one "LIB ERROR" line.
        TrackSdkConfig.getInstance().setProperty("jk_library",
                LibA.class.getName() + ", ,no.Such, " + LibB.class.getName());
        launch();
        assertSame(app, LibA.app);
        assertSame(app, LibB.app);
        assertEquals(1, logged("UNITYCALL", "LIB ERROR"));
    }

    @Test
    public void adsStartUnlessOpenAdIsOne() {
        SdkConfig.getInstance().setProperty("open_ad", "0");
        launch();
        assertEquals(1, logged("SdkImpl", "AdStarUp.initApplicatcion"));
    }

    @Test
    public void adsSkippedForOpenAdOne() {
        launch();
        assertEquals(0, logged("SdkImpl", "AdStarUp"));
    }

    @Test
    public void o7AndLeBianFollowTheAppId() {
        // App id 56 starts O7 on the "tencent" channel and marks the LeBian privacy step as
        // accepted, logging "initLeBian--true" and no "initLeBian:" line.
        TrackSdkConfig.getInstance().setProperty("app_id", "56");
        launch();
        assertEquals(1, logged("SdkImpl", "O7SdkImpl.initApplication tencent"));
        assertEquals(1, logged("SdkImpl", "PrivacyPolicyHelper.onPrivacyPolicyAccepted"));
        assertEquals(1, logged("UNITYCALL", "initLeBian--true"));
        assertEquals(0, logged("UNITYCALL", "initLeBian:"));
    }

    @Test
    public void o7ForAppId53WithoutLeBian() {
        // App id 53 starts O7 but leaves LeBian out.
        TrackSdkConfig.getInstance().setProperty("app_id", "53");
        launch();
        assertEquals(1, logged("SdkImpl", "O7SdkImpl.initApplication"));
        assertEquals(0, logged("UNITYCALL", "initLeBian"));
    }

    @Test
    public void neitherO7NorLeBianForOtherApps() {
        launch();
        assertEquals(0, logged("SdkImpl", "O7SdkImpl"));
        assertEquals(0, logged("UNITYCALL", "initLeBian"));
    }
}
