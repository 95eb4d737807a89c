/*
 * Tests the Tencent purchase manager from the game's side. Each test starts with a launched
 * activity, the agreement accepted, this class set as login and pay listener, and bus recording
 * on. Tests fire bus events or call the YSDK callbacks registered on YSDKApi directly. They then
 * check what reached the game in calls, what went back on the bus in events, what YSDK logged, and
 * which dialogs, toasts, windows and activities appeared.
 */
package com.braletor.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletor.GameTest;
import com.braletor.bill.utils.FileUtils;
import com.braletor.bill.vi.CustomDialog;
import com.braletor.bill.vi.HookCheckBox;
import com.braletor.engine_common.event.ActivityResult;
import com.braletor.engine_common.event.EventBus;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.lib_billing.common.bean.UserInfo;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.DPUtils;
import com.braletor.lib_billing.common.util.SPUtils;
import com.jkjoy.Initialization;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import com.braletor.lib_billing.R;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class TencentPurchaseManagerTest extends GameTest {
    private TencentPurchaseManager purchase;

    @Before
    public void startChannel() {
        launch();
        // The static flag is reset before initSdk so it never carries over from an earlier test.
        TencentPurchaseManager.isCountingTime = false;
        purchase = (TencentPurchaseManager) BillStartUp.getPurchaseManager();
        purchase.setPlatformListener(this);
        purchase.setPayListener(this);
        // listen is registered after initSdk, so events sent during initialisation are not
        // recorded.
        purchase.initSdk(game);
        listen();
    }

    private void fire(int event, Object value) {
        EventBus.getInstance().fireEvent(event, value);
        // Firing is synchronous, and idling afterwards also runs whatever the handlers posted.
        idle();
    }

    private Dialog chooser() {
        // Opens the login chooser and waits out the full delay. The assertion fails the test
        // unless the newest dialog is a CustomDialog that is showing.
        purchase.login();
        idleFor(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        return dialog;
    }

    private static void tap(Dialog dialog, String text) {
        // find returns null when no text matches, so a wrong label fails the test at this tap.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private void signIn() {
        // Gives YSDK a QQ login without going through the chooser, then drops the events this
        // produced so tests see only their own.
        YSDKApi.login(ePlatform.QQ);
        idle();
        events.clear();
    }

    private static Object field(Object owner, String name) throws Exception {
        // Reads a private field declared on the object's own class, not on a superclass.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void initSdkStartsYsdkAndSetsItsListeners() {
        // Exactly one YSDK init line is expected. The user and bugly listeners must be the same
        // YSDKCallback, and the channel asks for no runtime permissions.
        assertEquals(1, logged("YSDK", "init false"));
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertNotNull(YSDKApi.antiAddictListener);
        assertNotNull(YSDKApi.screenCapturer);
        assertNotNull(ShareApi.getInstance().shareCallBack);
        assertEquals(0, purchase.getPermissions().length);
    }

    @Test
    public void loginShowsTheChooserAfterTheDelayAndQqNeedsTheTick() {
        purchase.login();
        // One millisecond short of the delay, no chooser has appeared yet.
        idleFor(1499);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = chooser();

        // Without the tick, tapping QQ only shows a toast and leaves the dialog open.
        tap(dialog, "使用QQ登录");
        assertEquals("请先同意隐私与协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The tick box is taken as the first child of the row that holds the agreement text.
        HookCheckBox tick = (HookCheckBox) ((ViewGroup) find(dialog.getWindow().getDecorView(), "我已阅读并同意").getParent()).getChildAt(0);
        tick.performClick();
        assertTrue(tick.isCheck());
        tap(dialog, "使用QQ登录");
        assertFalse(dialog.isShowing());
        // Once ticked, the same tap closes the dialog and logs one QQ login. It also sends event
        // 1100, whose third_login_message holds the YSDK data as an escaped JSON string next to
        // account_type 11.
        assertEquals(1, logged("YSDK", "login QQ"));
        String message = ((Map<?, ?>) event(1100)).get("third_login_message").toString();
        assertTrue(message, message.contains("\\\"verifyType\\\":\\\"QQ\\\"") && message.contains("\"account_type\":11"));
    }

    @Test
    public void storedTicketLogsInWithoutTheChooser() {
        signIn();
        purchase.login();
        idleFor(1500);
        // With a login already stored, login sets the auto-login flag and no chooser appears. The
        // rotation event that follows must not throw when there is no chooser.
        assertTrue(TencentPurchaseManager.isAutomaticLogin);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        fire(-14, Configuration.ORIENTATION_LANDSCAPE);
    }

    @Test
    public void loginFailuresReachTheGame() {
        UserLoginRet ret = new UserLoginRet();
        // Flag 2004 gets its own message, and an unknown flag such as 42 gets a generic one. Each
        // failure also logs out of YSDK, which gives two logout lines.
        ret.flag = 2004;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("微信登录失败，请重试", ShadowToast.getTextOfLatestToast());
        ret.flag = 42;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("[onLoginError 微信登录失败，请重试, onLoginError 登录失败，请重试]", calls.toString());
        assertEquals(2, logged("YSDK", "logout"));
    }

    @Test
    public void realNameAndGuestLogoutFlags() {
        UserLoginRet ret = new UserLoginRet();
        // Flag 3101 opens a titled alert whose positive button kills the process.
        ret.flag = 3101;
        YSDKApi.userListener.OnLoginNotify(ret);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏温馨提示", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Flag 3105 only reports a logout to the game.
        ret.flag = 3105;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("[onLogoutSuccess]", calls.toString());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView links = find(chooser().getWindow().getDecorView(), "我已阅读并同意");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // The first two clickable spans open the web-view activity with config URLs 1 and 2, in
        // that order.
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals("com.jkjoy.utils.RealWhyWebView", intent.getComponent().getClassName());
            assertEquals(Initialization.getConfigUrl(i + 1), intent.getStringExtra("WebViewUrl"));
        }
    }

    @Test
    public void serverLoginAnswers() throws Exception {
        Dialog dialog = chooser();
        signIn();
        // A reply with an open id and a token sends event 1103 with openkey in extra_str, closes
        // the chooser and stores a UserInfo.
        fire(1105, "{\"open_id\":\"o\",\"access_token\":\"t\"}");
        assertTrue(((Map<?, ?>) event(1103)).get("extra_str").toString().contains("openkey"));
        assertFalse(dialog.isShowing());
        Object info = field(purchase, "mUserInfo");
        assertNotNull(info);
        // Text that is not JSON leaves the stored UserInfo untouched.
        fire(1105, "not json");
        assertSame(info, field(purchase, "mUserInfo"));

        UserInfo kept = new UserInfo();
        // Event 1013 replaces the stored UserInfo with the very object it carries.
        fire(1013, kept);
        assertSame(kept, field(purchase, "mUserInfo"));

        YSDKApi.logout();
        // After event 1108, with YSDK logged out and the auto-login flag on, a new login still
        // ends in the chooser.
        TencentPurchaseManager.isAutomaticLogin = true;
        fire(1108, null);
        chooser();
    }

    private static String order(String configData) throws Exception {
        // Builds an order in the server's snake_case shape: 605 in currency on server 7, with the
        // given config data.
        return new JSONObject().put("order_id", "o1").put("server_id", "7").put("real_currency_amount", 605)
                .put("iap_id", "gem").put("cp_order_id", "cp1").put("config_data", configData).toString();
    }

    private String saved() {
        // Returns the pending pay-verify entries, kept in shared preferences as a JSON array.
        return YSDKCallback.getSpString(game, YSDKCallback.MAIN_PAY_VERIFY_DATA);
    }

    @Test
    public void payKeepsVerifyDataUntilYsdkAnswers() throws Exception {
        // Mounted storage lets the manager mirror the entries into a file, which the checks
        // compare against the preferences.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        // An entry for another account is stored first. The new order must therefore land at index
        // 1, and later only its own entry may be removed.
        String otherAccount = "{\"order_info\":{\"openid\":\"x\",\"billno\":\"o1\"}}";
        ((YSDKCallback) YSDKApi.userListener).saveSpPayVerifyData(otherAccount);
        // The event is fired without idling, so the state before YSDK answers can be checked.
        EventBus.getInstance().fireEvent(1106, order("{\"exchange_rate\":10}"));
        JSONObject entry = new JSONArray(saved()).getJSONObject(1);
        assertEquals("o1", entry.getJSONObject("order_info").getString("billno"));
        assertEquals(605, entry.getJSONObject("order_info").getInt("amount"));
        assertEquals(saved(), FileUtils.readFromSD(game, YSDKCallback.FILE_NAME));
        assertTrue(((Map<?, ?>) event(1102)).get("orderInfo").toString().contains("\"billno\":\"o1\""));
        // With an exchange rate of 10, the recharge goes out as 605 / 10 = 60 by integer division.
        assertEquals(1, logged("YSDK", "recharge 7 60 false o1"));

        // Idling lets YSDK answer. Here the answer ends in payFail code 3 with the cp order id,
        // and the order's entry is dropped from both stores.
        idle();
        assertEquals("[" + otherAccount + "]", saved());
        assertEquals(saved(), FileUtils.readFromSD(game, YSDKCallback.FILE_NAME));
        JSONObject message = new JSONObject(calls.get(0).substring("payFail ".length()));
        assertEquals(3, message.getInt("code"));
        assertEquals("cp1", message.getString("cp_order_id"));
    }

    @Test
    public void payAnswersReachTheGame() throws Exception {
        signIn();
        // Each row holds ret, flag and payState, queued as YSDK's next answer before one order.
        // The first three rows succeed with states 0, 1 and -1, and the last two fail with flags
        // 4001 and 3100.
        int[][] answers = {{0, 0, 0}, {0, 0, 1}, {0, 0, -1}, {1, 4001, 0}, {1, 3100, 0}};
        for (int[] answer : answers) {
            PayRet ret = new PayRet();
            ret.ret = answer[0];
            ret.flag = answer[1];
            ret.payState = answer[2];
            YSDKApi.answerNextRecharge(ret);
            fire(1106, order(null));
        }
        // Event 1104 carries the order id under jk_order_id.
        assertEquals("o1", ((Map<?, ?>) event(1104)).get("jk_order_id"));
        // With no config rate, the price goes out unchanged as 605 all five times.
        assertEquals(5, logged("YSDK", "recharge 7 605 false o1"));
        // Only the first four reports are checked, in the order they arrived, and the fourth is a
        // login error rather than a pay call.
        assertTrue(calls.get(0), calls.get(0).startsWith("payCancel {\"code\":4"));
        assertTrue(calls.get(1), calls.get(1).startsWith("paying {\"code\":2"));
        assertTrue(calls.get(2), calls.get(2).startsWith("payCancel {\"code\":4"));
        assertTrue(calls.get(3), calls.get(3).startsWith("onLoginError 登录态过期"));
    }

    @Test
    public void priceIsDividedOnlyByAPositiveRate() throws Exception {
        signIn();
        // A rate of 0 and config data that is not JSON both leave the price at 605.
        fire(1106, order("{\"exchange_rate\":0}"));
        fire(1106, order("rate"));
        assertEquals(2, logged("YSDK", "recharge 7 605 "));
    }

    @Test
    public void logoutClearsStateAndTellsTheGame() {
        signIn();
        // The agreement flag is set here so that logout can be seen clearing it.
        SPUtils.putSpBoolean(game, "jk_tencent_agree_protocol", true);
        purchase.logout();
        assertFalse(SPUtils.getSpBoolean(game, "jk_tencent_agree_protocol"));
        assertFalse(TencentPurchaseManager.isAutomaticLogin);
        assertEquals("[onLogoutSuccess]", calls.toString());
        assertFalse(YSDKApi.switchUser(false));

        // With tencent_not_real_callback set, logout instead sends the app home and kills the
        // process, and reports nothing further to the game.
        PlatformConfig.getInstance().setProperty("tencent_not_real_callback", "1");
        purchase.logout();
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, calls.size());
    }

    @Test
    public void backKeyOpensTheExitDialog() {
        fire(-10, null);
        Dialog exit = ShadowDialog.getLatestDialog();
        View exitOption = find(exit.getWindow().getDecorView(), "退出游戏");
        View continueOption = find(exit.getWindow().getDecorView(), "继续玩");
        // The two options sit exactly 1 dp apart and have equal widths.
        assertEquals(DPUtils.dip2px(game, 1), continueOption.getLeft() - exitOption.getRight());
        assertEquals(exitOption.getWidth(), continueOption.getWidth());
        tap(exit, "继续玩");
        assertFalse(exit.isShowing());

        fire(-10, null);
        // Switching accounts reports a logout to the game.
        tap(ShadowDialog.getLatestDialog(), "切换账号");
        assertEquals("[onLogoutSuccess]", calls.toString());

        fire(-10, null);
        tap(ShadowDialog.getLatestDialog(), "退出游戏");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Setting switch_account to false removes the switch option, while the exit option stays.
        PlatformConfig.getInstance().setProperty("switch_account", "false");
        fire(-10, null);
        exit = ShadowDialog.getLatestDialog();
        assertNotNull(find(exit.getWindow().getDecorView(), "退出游戏"));
        assertNull(find(exit.getWindow().getDecorView(), "切换账号"));
    }

    @Test
    public void backKeyCancelsLoginWhileTheChooserShows() {
        Dialog dialog = chooser();
        // While the chooser shows, the back event closes it and reports a login cancel.
        fire(-10, null);
        assertFalse(dialog.isShowing());
        assertEquals("[onLoginCancel]", calls.toString());
    }

    @Test
    public void rotationResizesTheChooser() {
        View root = chooser().getWindow().getDecorView();
        View loginView = (View) find(root, "请选择登录方式").getParent();
        View grid = (View) find(root, "使用QQ登录").getParent();
        // Landscape sizes the panel to 346 x 215 dp and drops the grid's top margin. Portrait sets
        // the width to 293 dp and a 40 dp top margin.
        fire(-14, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(DPUtils.dip2px(game, 346), loginView.getLayoutParams().width);
        assertEquals(DPUtils.dip2px(game, 215), loginView.getLayoutParams().height);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) grid.getLayoutParams()).topMargin);
        fire(-14, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(DPUtils.dip2px(game, 293), loginView.getLayoutParams().width);
        assertEquals(DPUtils.dip2px(game, 40), ((ViewGroup.MarginLayoutParams) grid.getLayoutParams()).topMargin);
    }

    @Test
    public void lifecycleReachesYsdkAndPairsTheTimer() {
        // Before any login, event -1 does not start the anti-addiction timer.
        fire(-1, null);
        assertEquals(0, logged("YSDK", "setAntiAddictGameStart"));
        signIn();
        // Once signed in, the events pair up: -1 starts, -2 ends, a second -2 is ignored and the
        // next -1 starts again. That gives two starts and one end.
        fire(-1, null);
        fire(-2, null);
        fire(-2, null);
        fire(-1, null);
        assertEquals(2, logged("YSDK", "setAntiAddictGameStart"));
        assertEquals(1, logged("YSDK", "setAntiAddictGameEnd"));
        fire(-4, null);
        fire(-6, null);
        fire(-12, null);
        // A null intent still reaches handleIntent, which gives two handleIntent lines in all.
        fire(-13, new Intent("wake"));
        fire(-13, null);
        fire(-9, new ActivityResult(7, 8, null));
        for (String call : new String[]{"onResume", "onPause", "onStop", "onDestroy", "onRestart", "handleIntent Intent { act=wake", "onActivityResult 7 8"}) {
            assertTrue(call, logged("YSDK", call) > 0);
        }
        assertEquals(2, logged("YSDK", "handleIntent"));
    }

    /**
     * Builds a notice of the given type and modal value, with the type in its title so the dialogs
     * can be told apart.
     */
    private static AntiAddictRet notice(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "title " + type;
        ret.url = "http://localhost/notice";
        return ret;
    }

    @Test
    public void antiAddictionNoticesShowOneAtATime() {
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(1, 0));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("title 1", shadowOf(info).getTitle());
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(2, 0));
        // A second notice that arrives while one is showing does not open another dialog.
        assertSame(info, ShadowAlertDialog.getLatestAlertDialog());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A type-2 notice shown alone logs out when confirmed. Each confirmed notice is reported
        // to YSDK, which makes two reports in all.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(2, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[onLogoutSuccess]", calls.toString());
        assertEquals(2, logged("YSDK", "reportAntiAddictExecute"));
    }

    @Test
    public void antiAddictionWebNoticeLogsOutOnCloseForModalOne() {
        // Type 3 with modal 1 is added as a window over the game rather than shown as a dialog.
        // Its close button logs out and removes that window.
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(3, 1));
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        // The newest view in the window manager is taken to be the notice.
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        overlay.findViewById(R.id.billing_tencent_close).performClick();
        assertEquals("[onLogoutSuccess]", calls.toString());
        assertFalse(windows.getViews().contains(overlay));
    }

    @Test
    public void shareCaptureWaitsForTheGamesScreenshot() throws Exception {
        // A real 30 x 20 PNG is written to the cache so the capture has a file to decode.
        File shot = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(30, capture(shot.getPath()).getWidth());
        // A missing path and an empty path both fall back to a bitmap 120 wide.
        assertEquals(120, capture("/no/such.png").getWidth());
        assertEquals(120, capture("").getWidth());
    }

    private Bitmap capture(String path) throws Exception {
        events.clear();
        // The capture waits for the game's answer, so it runs on its own thread while this thread
        // pumps the main looper.
        FutureTask<Bitmap> task = new FutureTask<>(() -> YSDKApi.screenCapturer.caputureImage());
        new Thread(task).start();
        // Tries up to 500 rounds of 10 ms, about five seconds, and stops at the first recorded
        // event of any id.
        for (int i = 0; i < 500 && event(-5000) == null && events.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The first recorded event must be the -5000 request.
        assertEquals(-5000, events.get(0)[0]);
        // Answering with event 1015 and the path lets the waiting capture return its bitmap.
        fire(1015, path);
        return task.get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void roleReportSendsOnlyEvent113() {
        // Only event_id 113 is passed to YSDK, with its fields in this order. Event 112 is dropped
        // quietly, and a null value logs one error.
        fire(1012, "{\"event_id\":113,\"server_id\":\"3\",\"role_id\":\"r\",\"role_name\":\"n\",\"role_create_time\":5,\"role_level\":9}");
        fire(1012, "{\"event_id\":112}");
        fire(1012, null);
        assertEquals(1, logged("YSDK", "reportGameRoleInfo 3 3 r n 5 9 -1"));
        assertEquals(1, logged("YSDK", "reportGameRoleInfo"));
        assertEquals(1, logged("UNITYCALL", "role info error"));
    }

    @Test
    public void wakeupAndOtherYsdkCallbacks() {
        YSDKCallback callback = (YSDKCallback) YSDKApi.userListener;
        // These four wakeup flags, sent while nobody is signed in, produce three login errors in
        // this order.
        int[] flags = {3302, 3303, 3301, 0};
        for (int flag : flags) {
            WakeupRet ret = new WakeupRet();
            ret.flag = flag;
            callback.OnWakeupNotify(ret);
        }
        assertEquals("[onLoginError 账号异常, onLoginError 没有有效的票据，登出游戏让用户重新登录, onLoginError 登出游戏让用户重新登录]", calls.toString());
        signIn();
        WakeupRet other = new WakeupRet();
        other.flag = 3303;
        // Once signed in, flag 3303 no longer reports an error.
        callback.OnWakeupNotify(other);
        assertEquals(3, calls.size());

        // The relation callback logs once, the crash message has a fixed prefix and the crash data
        // is null.
        UserRelationRet relation = new UserRelationRet();
        relation.persons = new Vector<>(Collections.singletonList(new PersonInfo()));
        callback.OnRelationNotify(relation);
        assertEquals(1, logged("UNITYCALL", "YSDKCallback--OnRelationNotify"));
        assertTrue(callback.OnCrashExtMessageNotify().startsWith("new Upload extra crashing message for bugly on "));
        assertNull(callback.OnCrashExtDataNotify());
    }
}
