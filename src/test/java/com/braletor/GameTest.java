/*
 * The base for Robolectric tests that act as the game. launch builds an activity and accepts the
 * first-launch agreement. Subclasses register this class as both listeners, and each callback
 * appends one string to calls, so a test can check the exact order of reports with
 * calls.toString(). listen records every bus event, event finds a value by id, and logged counts
 * matching log lines.
 */
package com.braletor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletor.bill.TencentPurchaseManager;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.lib_billing.common.LocalPlatformListener;
import com.braletor.lib_billing.common.PayListener;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.main.Application;
import com.braletor.utils.TrackSdkConfig;
import com.tencent.ysdk.api.YSDKApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the module as Android and the game do: the Application from the manifest, a plain Activity
 * for the game's, and the game's listeners, which record what they hear in calls. The process's
 * statics (bus, settings, YSDK's record) are reset after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest implements LocalPlatformListener, PayListener {
    protected final Application app = (Application) RuntimeEnvironment.getApplication();
    protected final List<String> calls = new ArrayList<>();
    protected final List<Object[]> events = new ArrayList<>();
    protected Activity game;

    @After
    public void newProcess() throws Exception {
        // The bus singleton is nulled by reflection, so the next getInstance builds a fresh bus
        // without the listeners registered during this test.
        Field bus = EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Clearing matters because AssetsConfig.loadFrom skips loading while any key is present.
        // Otherwise a setProperty made in one test would also stop the next test from reading its
        // file.
        TrackSdkConfig.getInstance().clear();
        SdkConfig.getInstance().clear();
        PlatformConfig.getInstance().clear();
        // Logging out of YSDK and resetting the auto-login flag stop a stored login from carrying
        // into the next test.
        YSDKApi.logout();
        TencentPurchaseManager.isAutomaticLogin = false;
    }

    /** First launch: the game's activity shows, the agreement on it is accepted. */
    protected void launch() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // This assumes the newest alert dialog is the first-launch agreement; if none is showing,
        // it throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected void listen() {
        // Each event is kept as {id, value}, with the id autoboxed to an Integer, which is why
        // event compares ids with equals.
        EventBus.getInstance().register((event, value) -> events.add(new Object[]{event, value}));
    }

    protected Object event(int id) {
        for (Object[] e : events) {
            // Only the first match is returned, so for a repeated id the earliest value wins;
            // tests clear events to see a later one.
            if (e[0].equals(id)) {
                return e[1];
            }
        }
        return null;
    }

    protected static void idle() {
        // Runs all work already due on the main looper, including postEvent deliveries, without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main-looper clock forward and runs the delayed posts that fall due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static int logged(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a substring match, and each log line counts at most once.
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /** The first view under root whose text starts with the given text. */
    protected static TextView find(View root, String text) {
        // The search is depth first, checking the view itself before its children, so the
        // outermost, earliest match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each callback records its name, a space and the message, so the whole list compares as one
     * string.
     */
    public void onLoginError(String msg) { calls.add("onLoginError " + msg); }
    public void onLoginCancel() { calls.add("onLoginCancel"); }
    public void onLogoutSuccess() { calls.add("onLogoutSuccess"); }
    public void onLogoutError(String msg) { calls.add("onLogoutError " + msg); }
    public void paying(String msg) { calls.add("paying " + msg); }
    public void payFail(String msg) { calls.add("payFail " + msg); }
    public void payCancel(String msg) { calls.add("payCancel " + msg); }
}
