/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use. Sign-in keeps a login
 * record on this device; recharge answers unpaid; the other calls write one log line each. The
 * listeners and the capturer it is given stay in its public fields, where YSDK's side of a run
 * reaches them.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";

    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static IScreenImageCapturer screenCapturer;

    private static UserLoginRet sLoginRecord;
    private static PayRet sNextPayRet;

    private static void log(String call) {
        Log.i(TAG, call);
    }

    /**
     * Answers on the main thread, later, as the service does.
     */
    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(boolean debug) {
        log("init " + debug);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        log("setAntiAddictLogEnable " + enable);
    }

    /**
     * Signs in to the platform, keeps the login record and tells the user listener.
     */
    public static void login(ePlatform platform) {
        log("login " + platform);
        UserLoginRet record = new UserLoginRet();
        record.ret = 0;
        record.flag = 0;
        record.platform = platform == ePlatform.QQ ? 1 : 2;
        record.open_id = UUID.randomUUID().toString().replace("-", "");
        record.pf = platform.name().toLowerCase();
        record.pf_key = UUID.randomUUID().toString();
        record.accessToken = UUID.randomUUID().toString();
        record.payToken = platform == ePlatform.QQ ? UUID.randomUUID().toString() : null;
        sLoginRecord = record;
        notifyLogin(record);
    }

    /**
     * Signs in again with the kept record, or answers flag 3100 when none is kept.
     */
    public static void autoLogin() {
        log("autoLogin");
        UserLoginRet ret = new UserLoginRet();
        if (sLoginRecord != null) {
            copy(sLoginRecord, ret);
        } else {
            ret.flag = 3100;
        }
        notifyLogin(ret);
    }

    private static void notifyLogin(final UserLoginRet ret) {
        final UserListener listener = userListener;
        if (listener != null) {
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.OnLoginNotify(ret);
                }
            });
        }
    }

    public static void logout() {
        log("logout");
        sLoginRecord = null;
    }

    /**
     * Copies the kept record in; without one, ret stays non-zero.
     */
    public static void getLoginRecord(UserLoginRet ret) {
        if (sLoginRecord != null) {
            copy(sLoginRecord, ret);
        }
    }

    private static void copy(UserLoginRet from, UserLoginRet to) {
        to.ret = from.ret;
        to.flag = from.flag;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.accessToken = from.accessToken;
        to.payToken = from.payToken;
    }

    /**
     * Whether an account is signed in to switch to.
     */
    public static boolean switchUser(boolean useWakeupAccount) {
        log("switchUser " + useWakeupAccount);
        return sLoginRecord != null;
    }

    /**
     * A billing stand-in: no payment is made, so the answer says it did not go through, unless a
     * test set the next answer with answerNextRecharge.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExtInfo, final PayListener listener) {
        log("recharge " + zoneId + " " + saveValue + " " + isCanChange + " " + ysdkExtInfo);
        PayRet ret = sNextPayRet;
        sNextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.ret = -1;
            ret.flag = -1;
        }
        ret.ysdkExtInfo = ysdkExtInfo;
        final PayRet answer = ret;
        answer(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(answer);
            }
        });
    }

    /**
     * For a test's own use only: the answer to the next recharge.
     */
    public static void answerNextRecharge(PayRet ret) {
        sNextPayRet = ret;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity);
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity);
    }

    public static void onStop(Activity activity) {
        log("onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy " + activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart " + activity);
    }

    public static void handleIntent(Intent intent) {
        log("handleIntent " + intent);
    }

    public static void setAntiAddictGameStart() {
        log("setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        log("setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        log("reportAntiAddictExecute " + ret.type + " " + time);
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long roleCreateTime, long roleLevel, long roleBalance, Object extra) {
        log("reportGameRoleInfo " + zoneId + " " + zoneName + " " + roleId + " " + roleName + " "
                + roleCreateTime + " " + roleLevel + " " + roleBalance);
    }
}
