/*
 * Adapts CommonPurchase to Tencent's YSDK. initSdk sets up YSDK, its screen capturer and its
 * listeners, and creates the YSDKCallback that login, pay and logout all go through. Game and
 * activity events reach onEvent as integer codes; it forwards lifecycle calls to YSDK, stores
 * login results, starts a payment once an order arrives, and feeds screenshot paths to the
 * capturer. login first tries YSDK auto-login and, 1.5 s later, shows a QQ/WeChat chooser if that
 * did not succeed, while the back key leads to an exit dialog. An inner anti-addiction listener
 * shows notices, logs the user out or opens a web overlay as YSDK requests.
 */
package com.braletor.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braletor.bill.utils.BitmapUtils;
import com.braletor.bill.vi.CustomDialog;
import com.braletor.bill.vi.ExitView;
import com.braletor.bill.vi.LoginView;
import com.braletor.engine_common.event.ActivityResult;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.R;
import com.braletor.lib_billing.common.CommonPurchase;
import com.braletor.lib_billing.common.bean.Order;
import com.braletor.lib_billing.common.bean.UserInfo;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.DPUtils;
import com.braletor.lib_billing.common.util.EmptyUtils;
import com.braletor.lib_billing.common.util.JsonUtils;
import com.braletor.lib_billing.common.util.SPUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentPurchaseManager extends CommonPurchase {

    /**
     * Replaced on event 1105 after a third-party login and on event 1013 with a UserInfo; initSdk
     * and logout reset it to null.
     */
    private UserInfo mUserInfo = null;

    private boolean isLogin = false;

    private boolean isInit = false;

    /**
     * Static flag read by login's delayed check; this class only ever clears it, in logout and on
     * event 1108.
     */
    public static boolean isAutomaticLogin = false;

    /**
     * Static, so shared by all instances: true between the anti-addiction game-start call on
     * resume and the game-end call on pause, which keeps either from being sent twice in a row.
     */
    static boolean isCountingTime;

    /**
     * Login chooser dialog; it is nulled after a choice, after a login success (event 1105) and
     * when the back key cancels it, so later logins rebuild it.
     */
    private CustomDialog mDialog;

    private LoginView mLoginView;

    private ExitView mExitView;

    /**
     * Exit dialog; every choice nulls it, so the next back key builds a fresh one around a new
     * ExitView.
     */
    private CustomDialog mExitDialog;

    /**
     * Created in setListener; pay, login, logout and the resume and pause events dereference it,
     * so they need initSdk to have reached setListener first.
     */
    private YSDKCallback mYSDKCallback;

    /**
     * Orientation read when the chooser is built; it picks the dialog's first size.
     */
    private int mOrientation;

    /**
     * volatile because event 1015 writes it on the event thread while definiteTime polls it on the
     * capture thread; without it the poll might never see the write.
     */
    private volatile String mCaptureScreenPath = null;

    /**
     * Resets login state, then sets YSDK up in a fixed order: init, then the capturer and share
     * callback, then listeners, the last of which creates mYSDKCallback. It returns before any of
     * this when EmptyUtils.checkObject flags mActivity, and any exception is only logged.
     */
    @Override
    public void initSdk(Activity activity) {
        super.initSdk(activity);
        LogUtils.d("TencentPurchaseManager--initSdk");
        mUserInfo = null;
        isLogin = false;
        isInit = false;
        try {
            if (EmptyUtils.checkObject(mActivity)) {
                LogUtils.d("TencentPurchaseManager--initSdk---mActivity : " + mActivity);
                return;
            }
            YSDKApi.init(false);
            initShare();
            setListener();
        } catch (Exception e) {
            LogUtils.d("initSdk error" + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 设置share
     */
    private void initShare() {
        // The capturer blocks the thread YSDK calls it on for up to 5 s, then loads the image file
        // and falls back to the configured default drawable when nothing loads.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                // 发送截屏回调事件
                LogUtils.d("TencentPurchaseManager---initShare--caputureImage");
                // The path arrives later through event 1015; definiteTime blocks this thread until
                // it does, or for at most 5 s.
                EventBus.getInstance().postEvent(-5000);
                definiteTime();
                Bitmap bitmap = BitmapUtils.getBitmapFormPath(mActivity, mCaptureScreenPath);
                if (bitmap == null) {
                    bitmap = getDefaultBitmap();
                }
                // Clearing the path makes the next capture wait for a new one instead of reusing
                // this file.
                mCaptureScreenPath = null;
                return bitmap;
            }
        });

        // The share callbacks have empty bodies, so share results trigger no action here.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet shareRet) {

            }

            @Override
            public void onCancel(ShareRet shareRet) {

            }

            @Override
            public void onError(ShareRet shareRet) {

            }
        });
    }

    /**
     * 获取默认的bitmap
     */
    private Bitmap getDefaultBitmap() {
        // Drawable name and target size come from PlatformConfig; Integer.valueOf throws
        // NumberFormatException if a size key is missing or not a number, and getIdentifier
        // returns 0 for an unknown name.
        String path = PlatformConfig.getInstance().get("default_drawable");
        int width = Integer.valueOf(PlatformConfig.getInstance().get("default_drawable_width"));
        int height = Integer.valueOf(PlatformConfig.getInstance().get("default_drawable_height"));
        int resId = mActivity.getResources().getIdentifier(path, "drawable", mActivity.getPackageName());
        Bitmap bitmap = BitmapUtils.getDrawableBitmap(mActivity, resId, width, height);
        // Compression is skipped when decoding gave null, so this method can itself return null.
        if (bitmap != null) {
            bitmap = BitmapUtils.compressImage(mActivity, bitmap);
        }
        return bitmap;
    }

    /**
     * 确定时间
     */
    private void definiteTime() {
        LogUtils.d("TencentPurchaseManager--definiteTime");
        // Waits in 100 ms steps until event 1015 sets the path, for at most 5 s; an empty path
        // never sets it, because event 1015 ignores it, and the default picture is used then.
        int waited = 0;
        // The do-while always sleeps once, so even an already set path costs 100 ms; at most 50
        // sleeps run, and an interrupt is only logged and counted as a full step.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waited += 100;
        } while (mCaptureScreenPath == null && waited < 5000);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The assignment inside the call lets one YSDKCallback serve as both the user listener and
        // the Bugly listener.
        YSDKApi.setUserListener(mYSDKCallback = new YSDKCallback(mActivity, platformListener, this));
        YSDKApi.setBuglyListener(mYSDKCallback);
        YSDKApi.setAntiAddictLogEnable(false);
        // Anti-addiction logging is turned off and all notices go to JKAddictListener.
        YSDKApi.setAntiAddictListener(new JKAddictListener());
    }

    /**
     * 支付
     */
    private void pay(Order order) {
        LogUtils.d("TencentPurchaseManager--pay");
        // The callback gets the pay listener and the order before recharge so it can report the
        // result; verification data for the order id is built and sent on event 1102 before YSDK
        // is asked to charge.
        mYSDKCallback.setPayListener(mPayListener);
        mYSDKCallback.setOrder(order);
        mYSDKCallback.generatePayVerifyData(order.getOrderId());
        handlePayVerify(order.getOrderId());

        String mapId = "" + order.getServerId();
        int tencentPrice = order.getRealCurrencyAmount();
        // Example: an amount of 600 with rate 10 gives 60; integer division drops remainders, so
        // 605 also gives 60, and a rate of 0 or below leaves the amount unchanged.
        int exchanegRate = getExchanegRate(order.configData);
        if (exchanegRate > 0) {
            tencentPrice = tencentPrice / exchanegRate;
        }
        LogUtils.i("TencentPurchaseManager--pay--price:" + tencentPrice);
        // The bundled sample_yuanbao image is PNG-encoded at quality 100 and passed to recharge as
        // the app resource bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(
                mActivity.getResources(), R.drawable.sample_yuanbao);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appResData = baos.toByteArray();
        String sessionId = order.getOrderId();
        if (EmptyUtils.checkObject(mYSDKCallback)) {
            LogUtils.d("TencentPurchaseManager--buy--mYSDKCallback is null");
            return;
        }
        // The server id is passed as the first argument and the order id as the session id.
        YSDKApi.recharge(mapId, "" + tencentPrice, false, appResData, sessionId,
                mYSDKCallback);
    }

    /**
     * 处理发送给服务器验证数据
     */
    private void handlePayVerify(String orderId) {
        // Wraps the callback's data for the order under "orderInfo" and fires event 1102 at once,
        // so it must run after generatePayVerifyData for the same id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderInfo", mYSDKCallback.getPayVerifyData(orderId));
        EventBus.getInstance().fireEvent(1102, params);
    }

    /**
     * 登录操作
     */
    @Override
    public void login() {
        super.login();
        LogUtils.d("TencentPurchaseManager--login");
        // isLogined is cleared before autoLogin so anti-addiction timing on resume and pause stays
        // off until a login is confirmed.
        mYSDKCallback.isLogined = false;
        //检测是否有使用过的票据，有则自动登录
        YSDKApi.autoLogin();
        // new Handler() binds to the calling thread's looper, so login must run on a looper thread
        // such as the main thread; after 1.5 s the auto-login outcome is judged by
        // isAutomaticLogin alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAutomaticLogin) {
                    mYSDKCallback.isLogined = true;
                    //登录成功，关闭登录界面
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } else {
                    LogUtils.d("TencentPurchaseManager--login:" + isAutomaticLogin);
                    mOrientation = mActivity.getResources().getConfiguration().orientation;
                    mLoginView = new LoginView(mActivity);
                    mLoginView.setLoginCallback(new LoginView.LoginCallback() {
                        @Override
                        public void login(int type) {
                            // Type 1 picks QQ and 2 WeChat; any other type starts no login but
                            // still closes and drops the dialog.
                            switch (type) {
                                case 1:
                                    YSDKApi.login(ePlatform.QQ);
                                    break;
                                case 2:
                                    YSDKApi.login(ePlatform.WX);
                                    break;
                                default:
                                    break;
                            }
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    });
                    // Only a newly created dialog receives mLoginView as content; a kept dialog
                    // still shows the view it was built with.
                    if (mDialog == null) {
                        mDialog = new CustomDialog(mActivity);
                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mDialog.setCancelable(true);
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setRadius(30);
                        // Example: landscape gives 346 by 280 dp, any other orientation 336 by 300
                        // dp, converted to pixels by DPUtils.
                        int width = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? 346 : 336;
                        int height = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? 280 : 300;
                        mDialog.setContentView(mLoginView, new ViewGroup.LayoutParams(DPUtils.dip2px(mActivity, width), DPUtils.dip2px(mActivity, height)));
                    }
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            }
        }, 1500);
    }

    /**
     * Clears local login state and the stored "jk_tencent_agree_protocol" flag before calling
     * YSDK. An exception reports onLogoutError but does not stop the method, so the config branch
     * below still runs. With "tencent_not_real_callback" set to "1" the app goes to the home
     * screen and kills its process instead of reporting onLogoutSuccess.
     */
    @Override
    public void logout() {
        super.logout();
        LogUtils.d("TencentPurchaseManager--logout");
        mUserInfo = null;
        isAutomaticLogin = false;
        isLogin = false;
        mYSDKCallback.isLogined = false;
        try {
            SPUtils.putSpBoolean(mActivity, "jk_tencent_agree_protocol", false);
            YSDKApi.logout();
        } catch (Exception e) {
            LogUtils.i("logout fail");
            if (!EmptyUtils.checkObject(platformListener)) {
                platformListener.onLogoutError("logout fail");
            }
            e.printStackTrace();
        }
        if ("1".equals(PlatformConfig.getInstance().get("tencent_not_real_callback"))) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (mActivity != null) {
                mActivity.startActivity(intent);
            }
            Process.killProcess(Process.myPid());
        } else {
            if (!EmptyUtils.checkObject(platformListener)) {
                platformListener.onLogoutSuccess();
            }
        }
    }

    /**
     * Shows a non-cancelable notice whose only button sends the user to the home screen and kills
     * the process, so there is no way back into the game from it.
     */
    public void loginFaile(){
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(mActivity);
        dlgBuilder.setTitle("游戏温馨提示");
        dlgBuilder.setMessage("根据国家防沉迷通知的相关要求和腾讯最新强化的防沉迷策略，所有用户必须使用真实有效身份信息进行实名认证，建议您完成实名认证再登录进行游戏。");
        dlgBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (mActivity != null) {
                    mActivity.startActivity(intent);
                }
                Process.killProcess(Process.myPid());
            }
        });
        dlgBuilder.setCancelable(false);
        dlgBuilder.show();
    }

    /**
     * Calls super first, then dispatches on the event code; unknown codes are ignored. Negative
     * codes carry activity lifecycle and input, which are forwarded to YSDK.
     */
    @Override
    public void onEvent(int event, Object value) {
        super.onEvent(event, value);
        switch (event) {
            case 1015:
                LogUtils.d("TencentPurchaseManager--CAPTURE_SCREEN");
                // value.toString() throws on a null value; an empty path is ignored, which leaves
                // definiteTime waiting until its limit.
                if (!TextUtils.isEmpty(value.toString())) {
                    mCaptureScreenPath = value.toString();
                }
                break;
            case 1107:
                if (value instanceof String) {
                    LogUtils.d("TencentPurchaseManager--THIRD_GET_SIGN_SUCCESS");
                    try {
                        JSONObject jsonObject = new JSONObject(value.toString());
                        String sign = jsonObject.getString("sign");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1105:
                if (value instanceof String) {
                    LogUtils.d("TencentPurchaseManager--THIRD_LOGIN_SUCCESS");
                    try {
                        // getString throws on a missing key, so mUserInfo is only replaced when
                        // both open_id and access_token are present; payReVerify and closing the
                        // chooser run either way.
                        JSONObject jsonObject = new JSONObject(value.toString());
                        String openId = jsonObject.getString("open_id");
                        String accessToken = jsonObject.getString("access_token");
                        mUserInfo = new UserInfo();
                        mUserInfo.setOpenId(openId);
                        mUserInfo.setToken(accessToken);
                        mUserInfo.setAccountType(11);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mYSDKCallback.payReVerify();
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
                break;
            case 1108:
                LogUtils.d("TencentPurchaseManager--THIRD_LOGIN_FAIL");
                isAutomaticLogin = false;
                break;
            case 1106:
                if (value instanceof String) {
                    LogUtils.d("TencentPurchaseManager--THIRD_CREATE_ORDER_SUCCESS");
                    // The JSON value becomes an Order, which is paid for at once.
                    Order order = JsonUtils.fromJson(value.toString(), Order.class);
                    LogUtils.d("TencentPurchaseManager--THIRD_CREATE_ORDER_SUCCESS----order:" + value.toString());
                    pay(order);
                }
                break;
            case 1013:
                LogUtils.d("TencentPurchaseManager--AUTOMATIC_LOGIN");
                if(value instanceof UserInfo){
                    mUserInfo = (UserInfo) value;
                }
                break;
            case -9:
                LogUtils.d("TencentPurchaseManager--onActivityResult");
                // Forwards the wrapped request code, result code and data to YSDK unchanged.
                if (value instanceof ActivityResult) {
                    ActivityResult tempActivityResult = (ActivityResult) value;
                    YSDKApi.onActivityResult(tempActivityResult.getRequestCode(), tempActivityResult.getResultCode(), tempActivityResult.getData());
                }
                break;
            case -1:
                LogUtils.d("TencentPurchaseManager--onResume");
                YSDKApi.onResume(mActivity);
                // Timing starts on resume and ends on pause only while the callback reports a
                // login; isCountingTime turns a repeated resume or pause into a no-op.
                if (mYSDKCallback.isLogined && !isCountingTime) {
                    YSDKApi.setAntiAddictGameStart();
                    isCountingTime = true;
                }
                break;
            case -2:
                LogUtils.d("TencentPurchaseManager--onPause");
                YSDKApi.onPause(mActivity);
                if (mYSDKCallback.isLogined && isCountingTime) {
                    YSDKApi.setAntiAddictGameEnd();
                    isCountingTime = false;
                }
                break;
            case -4:
                LogUtils.d("TencentPurchaseManager--onStop");
                YSDKApi.onStop(mActivity);
                break;
            case -6:
                LogUtils.d("TencentPurchaseManager--onDestroy");
                YSDKApi.onDestroy(mActivity);
                break;
            case -12:
                LogUtils.d("TencentPurchaseManager--onRestart");
                YSDKApi.onRestart(mActivity);
                break;
            case -14:
                LogUtils.d("TencentPurchaseManager--onConfigurationChanged");
                // The new orientation arrives as an Integer; other value types are ignored.
                if (value instanceof Integer) {
                    refreshDialog((int) value);
                }
                break;
            case -13:
                LogUtils.d("TencentPurchaseManager--handleIntent");
                if (value instanceof Intent) {
                    YSDKApi.handleIntent((Intent) value);
                } else {
                    YSDKApi.handleIntent(mActivity.getIntent());
                }
                break;
            case -10:
                LogUtils.d("TencentPurchaseManager--onKeyDown");
                // The back key never closes the app directly; it always goes through exit().
                exit();
                break;
            case 1012:
                LogUtils.d(getClass().getName() + " game role info: ");
                // String.valueOf turns a null value into "null", which JSONObject rejects, so
                // handleRoleInfo only logs the error.
                handleRoleInfo(String.valueOf(value));
                break;
            case 1011:
                LogUtils.d("TencentPurchaseManager--EXTRA_INITIALIZATION");
                break;
            default:
                break;
        }
    }

    /**
     * 退出游戏
     */
    private void exit() {
        LogUtils.d("TencentPurchaseManager--exit");
        // While the login chooser is showing, the back key cancels login and reports onLoginCancel
        // instead of opening the exit dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
            LogUtils.d("TencentPurchaseManager--login cancel");
            platformListener.onLoginCancel();
        }else {
            mExitView = new ExitView(mActivity);
            mExitView.setExitCallback(new ExitView.ExitCallback() {
                @Override
                public void exit(int type) {
                    // Switch logs out, exit goes to the home screen and ends the process, continue
                    // goes back to the hidden login dialog.
                    switch (type) {
                        case ExitView.SWITCH_VIEW_ID:
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            logout();
                            break;
                        case ExitView.EXIT_VIEW_ID:
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (mActivity != null) {
                                mActivity.startActivity(intent);
                            }
                            Process.killProcess(Process.myPid());
                            break;
                        case ExitView.CONTINUE_VIEW_ID:
                            if (mDialog != null && !mDialog.isShowing()) {
                                mExitDialog.dismiss();
                                mDialog.show();
                            }
                            break;
                        default:
                            break;
                    }
                    // Dropping the dialog after each choice makes the next back key build a new
                    // one around a new ExitView.
                    mExitDialog.dismiss();
                    mExitDialog = null;
                }
            });
            // Only a new dialog is given mExitView; because every choice nulls mExitDialog, each
            // showing gets the view built just above.
            if (mExitDialog == null) {
                mExitDialog = new CustomDialog(mActivity);
                mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mExitDialog.setCancelable(false);
                mExitDialog.setCanceledOnTouchOutside(false);
                mExitDialog.setRadius(0);
                // The exit dialog is a fixed 314 by 180 dp with square corners.
                mExitDialog.setContentView(mExitView,
                        new ViewGroup.LayoutParams(DPUtils.dip2px(mActivity, 314), DPUtils.dip2px(mActivity, 180)));
            }
            if (!mExitDialog.isShowing()) {
                mExitDialog.show();
            }
        }
    }

    /**
     * 根据横竖屏切换刷新View
     *
     * @param orientation
     */
    protected void refreshDialog(int orientation) {
        // Example: landscape sizes the view 346 by 215 dp, any other orientation 293 by 281 dp;
        // these differ from the sizes login gives the dialog.
        int width = 293;
        int height = 281;
        // mLoginView comes from login(); it is null until the chooser has been built once.
        if (mLoginView == null) {
            return;
        }
        // getLayoutParams returns null until the view is attached, so this relies on the chooser
        // having been shown.
        ViewGroup.LayoutParams layoutParams = mLoginView.getLayoutParams();
        layoutParams.width = DPUtils.dip2px(mActivity, orientation == Configuration.ORIENTATION_LANDSCAPE ? 346 : width);
        layoutParams.height = DPUtils.dip2px(mActivity, orientation == Configuration.ORIENTATION_LANDSCAPE ? 215 : height);
        mLoginView.setLayoutParams(layoutParams);
        mLoginView.refreshView(orientation);
    }

    /**
     * Empty array: this purchase path requests no runtime permissions, and getPermissions returns
     * this same instance each time.
     */
    private String[] permissions = new String[]{};

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Keeps one anti-addiction notice active at a time through mAntiAddictExecuteState: a notice
     * arriving while another is open is dropped, not queued, and is not reported to YSDK.
     */
    private class JKAddictListener implements AntiAddictListener {
        private boolean mAntiAddictExecuteState = false;

        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            LogUtils.i(getClass().getName() + " onLoginLimitNotify:" + ret.type + " " + ret.modal + " " + ret.ruleFamily);
            handleLimitNotify(ret);
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            LogUtils.i(getClass().getName() + " onTimeLimitNotify:" + ret.type + " " + ret.modal + " " + ret.ruleFamily);
            handleLimitNotify(ret);
        }

        void handleLimitNotify(final AntiAddictRet ret) {
            LogUtils.i(getClass().getName() + " handleLimitNotify state:" + mAntiAddictExecuteState);
            // Types 1 and 2 show a non-cancelable dialog with YSDK's title and text, and type 2
            // also logs out on acknowledge; type 3 opens ret.url in an overlay. Each reports
            // execution to YSDK with the current time in ms, and other types do nothing.
            switch (ret.type) {
                case 1:
                    if (!mAntiAddictExecuteState) {
                        mAntiAddictExecuteState = true;
                        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(
                                mActivity);
                        dlgBuilder.setTitle(ret.title);
                        dlgBuilder.setMessage(ret.content);
                        dlgBuilder.setPositiveButton("知道了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        mAntiAddictExecuteState = false;
                                    }
                                });
                        dlgBuilder.setCancelable(false);
                        dlgBuilder.show();
                        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                        //弹出提示信息的UI
                    }
                    break;
                case 2:
                    if (!mAntiAddictExecuteState) {
                        mAntiAddictExecuteState = true;
                        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(
                                mActivity);
                        dlgBuilder.setTitle(ret.title);
                        dlgBuilder.setMessage(ret.content);
                        dlgBuilder.setPositiveButton("知道了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        logout();
                                        mAntiAddictExecuteState = false;
                                    }
                                });
                        dlgBuilder.setCancelable(false);
                        dlgBuilder.show();
                        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                        //弹出提示信息的UI
                    }
                    break;
                case 3:
                    if (!mAntiAddictExecuteState) {
                        mAntiAddictExecuteState = true;
                        openUri(ret);
                        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                        //弹出webview
                    }
                    break;
                default:
                    break;
            }
        }

        void openUri(final AntiAddictRet ret) {
            // The page is added as a centered application panel window that takes no focus.
            final WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.gravity = Gravity.CENTER;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            Display display = windowManager.getDefaultDisplay();
            // Example: a 1100 px tall display gives 1100 - 100 = 1000 px; integer division rounds
            // the trimmed eleventh down.
            params.height = display.getHeight() - display.getHeight() / 11;
            params.width = display.getWidth() - display.getWidth() / 11;
            params.format = PixelFormat.RGBA_8888;
            final View view = LayoutInflater.from(mActivity).inflate(R.layout.billing_tencent_webview, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));

            View closeView = view.findViewById(R.id.billing_tencent_close);
            final WebView webView = view.findViewById(R.id.billing_tencent_webview);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an outside browser.
            webView.setWebViewClient(new WebViewClient());

            webView.loadUrl(ret.url);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Modal 1 logs out on close; the flag is cleared so the next notice can show,
                    // and the WebView is stopped and destroyed after its window is removed.
                    if (ret.modal == 1) {
                        logout();
                    }
                    mAntiAddictExecuteState = false;
                    windowManager.removeView(view);

                    webView.stopLoading();
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.clearHistory();
                    webView.clearView();
                    webView.removeAllViews();
                    webView.destroy();
                }
            });
            // The window is added only after the close listener is in place.
            windowManager.addView(view, params);
        }
    }

    /**
     * Only event_id 113 is reported to YSDK, and a missing event_id throws JSONException, which is
     * logged. server_id fills both of the first two arguments, and missing fields default to "1",
     * the current time in seconds for role_create_time, and level 1.
     */
    private void handleRoleInfo(String info) {
        try {
            JSONObject obj = new JSONObject(info);
            int eventId = obj.getInt("event_id");
            if (eventId == 113) {
                LogUtils.i(getClass().getName() + " role login:" + info);
                YSDKApi.reportGameRoleInfo(obj.optString("server_id", "1"),
                        obj.optString("server_id", "1"),
                        obj.optString("role_id", "1"),
                        obj.optString("role_name", "1"),
                        obj.optLong("role_create_time", System.currentTimeMillis() / 1000),
                        obj.optLong("role_level", 1),
                        -1,
                        null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("UNITYCALL", getClass().getName() + " role info error", e);
        }
    }
}
