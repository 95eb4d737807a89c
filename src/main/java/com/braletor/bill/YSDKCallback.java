/*
 * Bridges YSDK's login, wake-up, crash-report and payment callbacks to the game's listeners and
 * EventBus. Login results go through handleLogin: success reads the login record, fills mUserInfo,
 * posts event 1100 once per instance and builds payVerifyMap for payReVerify, while failures go to
 * letUserLoginFail. generatePayVerifyData appends an order record to SharedPreferences (mirrored
 * to an SD file), and OnPayNotify removes it by openid and billno before routing the result to
 * mPlatformPayListener, or on success firing events 1102 and 1104. The static sUserLoginRet is
 * shared by login, verify and pay code and is replaced whenever the login record is reread, and
 * the verify data needs setOrder to have been called first.
 */
package com.braletor.bill;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.braletor.bill.utils.FileUtils;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.LocalPlatformListener;
import com.braletor.lib_billing.common.bean.Order;
import com.braletor.lib_billing.common.bean.UserInfo;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.EmptyUtils;
import com.braletor.lib_billing.common.util.JsonUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** 
 * YSDK Call back
 */
public class YSDKCallback implements UserListener, BuglyListener, PayListener {
    /**
     * Filled by letUserLogin on each successful login; account type is always 11 and the token is
     * the access token whatever the platform.
     */
    public UserInfo mUserInfo = new UserInfo();
    /**
     * Guards event 1100 so it is posted only for the first successful login of this instance;
     * nothing here resets it.
     */
    public boolean isLogined = false;
    /**
     * Static and written only by letUserLogin ("QQ" for platform 1, "weiXin" for platform 2); for
     * any other platform it keeps the value from an earlier login, and getPayVerifyData copies it
     * into every verify record.
     */
    private static String verifyType;
    /**
     * Every pay outcome callback is skipped while this or mOrder is null.
     */
    private com.braletor.lib_billing.common.PayListener mPlatformPayListener;
    /**
     * Stays null until a successful login, so payReVerify before that fires event 1103 with null.
     */
    private Map<String, String> payVerifyMap = null;
    /**
     * Static record shared by letUserLogin, getPayVerifyData, freeLoginSuccess and OnPayNotify,
     * which reads its open_id to find the stored order.
     */
    private static UserLoginRet sUserLoginRet;
    public static final String MAIN_PAY_VERIFY_DATA = "main_pay_verify_data";
    public static final String FILE_NAME = "main_pay_verify_data.json";
    public static final String USER_CENTER_SHARE = "UserCenterShare";
    /**
     * Set by setOrder; getPayVerifyData dereferences it, so it must be set before verify data is
     * built.
     */
    private Order mOrder;
    public Activity mActivity;
    private LocalPlatformListener mPlatformLoginListener;
    /**
     * May be null; each use below checks it first.
     */
    private TencentPurchaseManager tencentPurchaseManager;

    public YSDKCallback(Activity activity, LocalPlatformListener platformLoginListener, TencentPurchaseManager tencentPurchaseManager) {
        Log.i("UNITYCALL", "YSDKCallback 初始化");
        mActivity = activity;
        this.mPlatformLoginListener = platformLoginListener;
        this.tencentPurchaseManager = tencentPurchaseManager;
    }


    public void setPayListener(com.braletor.lib_billing.common.PayListener payListener) {
        LogUtils.d("YSDKCallback--setPayListener");
        this.mPlatformPayListener = payListener;
    }


    /**
     * Called by YSDK with the login result.
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.d("UNITYCALL", "YSDKCallback--OnLoginNotify");
        handleLogin(ret);
    }

    /**
     * Flag 0 is the only success path; 3100 and 3103 only log, and 3101 and 3105 go to
     * tencentPurchaseManager without calling letUserLoginFail, so no logout or error callback
     * happens for them.
     */
    private void handleLogin(UserLoginRet ret) {
        switch (ret.flag) {
            case 0: {
                letUserLogin();
                break;
            }
            case 3100: {
                Log.i("UNITYCALL", "您尚未登录或者之前的登录已过期，请重试");
                break;
            }
            case 3103: {
                Log.i("UNITYCALL", "login fail, Login_NeedRegisterRealName");
                break;
            }
            case 3101: {

                Log.i("UNITYCALL", "您的账号没有进行实名认证，请实名认证后重试");
                if (tencentPurchaseManager != null) {
                    tencentPurchaseManager.loginFaile();
                }
                break;
            }
            case 3105: {

                Log.i("UNITYCALL", "游客模式退出登录");

                if (tencentPurchaseManager != null) {
                    tencentPurchaseManager.logout();
                }
                break;
            }
            // The 1001 to 1005 and 2000 to 2004 branches all toast the same text they pass to
            // letUserLoginFail; only the default branch fails without a toast.
            case 1001: {

                Log.i("UNITYCALL", "QQ用户取消授权，请重试");
                showToastTips("QQ用户取消授权，请重试");
                letUserLoginFail("QQ用户取消授权，请重试");
                break;
            }
            case 1002: {
                Log.i("UNITYCALL", "QQ登录失败，请重试");
                showToastTips("QQ登录失败，请重试");
                letUserLoginFail("QQ登录失败，请重试");
                break;
            }
            case 1003: {

                Log.i("UNITYCALL", "QQ登录异常，请重试");
                showToastTips("QQ登录异常，请重试");
                letUserLoginFail("QQ登录异常，请重试");
                break;
            }
            case 1004: {
                Log.i("UNITYCALL", "手机未安装手Q，请安装后重试");
                showToastTips("手机未安装手Q，请安装后重试");
                letUserLoginFail("手机未安装手Q，请安装后重试");
                break;
            }
            case 1005: {

                Log.i("UNITYCALL", "手机手Q版本太低，请升级后重试");
                showToastTips("手机手Q版本太低，请升级后重试");
                letUserLoginFail("手机手Q版本太低，请升级后重试");
                break;
            }
            case 2002: {
                Log.i("UNITYCALL", "微信用户取消授权，请重试");
                showToastTips("微信用户取消授权，请重试");
                letUserLoginFail("微信用户取消授权，请重试");
                break;
            }
            case 2003: {
                Log.i("UNITYCALL", "微信用户拒绝了授权，请重试");
                showToastTips("微信用户拒绝了授权，请重试");
                letUserLoginFail("微信用户拒绝了授权，请重试");
                break;
            }
            case 2004: {

                Log.i("UNITYCALL", "微信登录失败，请重试");
                showToastTips("微信登录失败，请重试");
                letUserLoginFail("微信登录失败，请重试");
                break;
            }
            case 2000: {

                Log.i("UNITYCALL", "手机未安装微信，请安装后重试");
                showToastTips("手机未安装微信，请安装后重试");
                letUserLoginFail("手机未安装微信，请安装后重试");
                break;
            }
            case 2001: {

                Log.i("UNITYCALL", "手机微信版本太低，请升级后重试");
                showToastTips("手机微信版本太低，请升级后重试");
                letUserLoginFail("手机微信版本太低，请升级后重试");
                break;
            }
            default: {
                Log.i("UNITYCALL", "登录失败，请重试");
                letUserLoginFail("登录失败，请重试");
                break;
            }
        }
    }

    /**
     * Called when the game is woken up from another app.
     */
    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.d("UNITYCALL", "YSDKCallback--OnWakeupNotify");
        // Flag 3302 only logs; 3303 asks YSDK to switch accounts and fails only when switchUser
        // returns false, while 3301 and every other flag end in letUserLoginFail with different
        // messages.
        if (3302 == ret.flag) {
            Log.d("UNITYCALL", "用拉起的账号登录，登录结果在OnLoginNotify()中回调");
        } else if (ret.flag == 3303) {
            Log.d("UNITYCALL", "diff account");
            if (!YSDKApi.switchUser(true)) {
                letUserLoginFail("账号异常");
            }
        } else {
            if (ret.flag == 3301) {
                Log.d("UNITYCALL", "没有有效的票据，登出游戏让用户重新登录");
                letUserLoginFail("没有有效的票据，登出游戏让用户重新登录");
            } else {
                Log.d("UNITYCALL", "登出游戏让用户重新登录");
                letUserLoginFail("登出游戏让用户重新登录");
            }
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        Log.d("UNITYCALL", "YSDKCallback--OnRelationNotify");
        String usrMsg = "flag:" + ret.flag + "\n";
        usrMsg = usrMsg + "msg:" + ret.msg + "\n";
        usrMsg = usrMsg + "platform:" + ret.platform + "\n";
        String friendMsg = "";
        if (ret.persons != null && ret.persons.size() > 0) {
            PersonInfo pInfo = ret.persons.firstElement();
            friendMsg += "nick_name: " + pInfo.nickName + "\n";
            friendMsg += "open_id: " + pInfo.openId + "\n";
            friendMsg += "userId: " + pInfo.userId + "\n";
            friendMsg += "gender: " + pInfo.gender + "\n";
            friendMsg += "picture_small: " + pInfo.pictureSmall + "\n";
            friendMsg += "picture_middle: " + pInfo.pictureMiddle + "\n";
            friendMsg += "picture_large: " + pInfo.pictureLarge + "\n";
            friendMsg += "provice: " + pInfo.province + "\n";
            friendMsg += "city: " + pInfo.city + "\n";
            friendMsg += "country: " + pInfo.country + "\n";
            usrMsg = "UserInfoResponse json: \n";
            usrMsg += friendMsg;
        }
        Log.d("UNITYCALL", "OnRelationNotify");
    }

    @Override
    public String OnCrashExtMessageNotify() {
        // Returns the fixed text followed by the current local time formatted as yyyy-MM-dd
        // HH:mm:ss; SimpleDateFormat uses the device's default locale and time zone here.
        Log.i("UNITYCALL", "YSDKCallback--OnCrashExtMessageNotify");
        Log.d("UNITYCALL", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        Date curDate = new Date();
        String str = "new Upload extra crashing message for bugly on ";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return str + formatter.format(curDate);
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        Log.i("UNITYCALL", "YSDKCallback--OnCrashExtDataNotify");
        // Returning null attaches no binary data to the crash report.
        return null;
    }

    /**
     * Payment result callback; removes the locally saved verify data of the order first.
     */
    @Override
    public void OnPayNotify(PayRet ret) {
        Log.i("UNITYCALL", "YSDKCallback--OnPayNotify");
        // The stored record is removed before the outcome is checked, so it is deleted on success,
        // cancel and failure alike; records match where billno equals ysdkExtInfo, the same id
        // passed to generatePayVerifyData.
        deleteSpPayVerifyData(sUserLoginRet.open_id, ret.ysdkExtInfo);
        // A nonzero ret is classified by flag, a zero ret by payState.
        if (ret.ret == 0) {
            handlePayState(ret);
        } else {
            handlePayFlag(ret);
        }
    }


    /**
     * Codes passed to getPayMessage are 4 for cancel and 3 for failure; flag 3100 goes to
     * letUserLoginFail instead, so the pay listener gets no callback for it.
     */
    private void handlePayFlag(PayRet ret) {
        LogUtils.d("YSDKCallback--handlePayFlag");
        switch (ret.flag) {
            case 3100: {
                Log.d("UNITYCALL", "登录态过期，请重新登录：" + ret.toString());
                //失败
                letUserLoginFail("登录态过期，请重新登录：" + ret.toString());
                break;
            }
            case 4001: {
                Log.d("UNITYCALL", "用户取消支付：" + ret.toString());
                if (mPlatformPayListener != null && mOrder != null) {
                    String msgPayMessage = getPayMessage(mOrder.iapId, mOrder.orderId, 4, "支付取消", mOrder.cpOrderId);
                    mPlatformPayListener.payCancel(msgPayMessage);
                }
                break;
            }
            case 4002: {
                Log.d("UNITYCALL", "支付失败，参数错误" + ret.toString());
                if (mPlatformPayListener != null && mOrder != null) {
                    String msgPayMessage = getPayMessage(mOrder.iapId, mOrder.orderId, 3, "支付失败", mOrder.cpOrderId);
                    mPlatformPayListener.payFail(msgPayMessage);
                }
                break;
            }
            default: {
                Log.d("UNITYCALL", "支付异常" + ret.toString());
                if (mPlatformPayListener != null && mOrder != null) {

                    String msgPayMessage = getPayMessage(mOrder.iapId, mOrder.orderId, 3, "支付失败", mOrder.cpOrderId);
                    mPlatformPayListener.payFail(msgPayMessage);
                }
                break;
            }
        }
    }

    /**
     * payState 0 verifies, 1 cancels with code 4, -1 reports paying with code 2 and 2 fails with
     * code 3; any other value produces no callback.
     */
    private void handlePayState(PayRet ret) {
        LogUtils.d("YSDKCallback--handlePayState");
        switch (ret.payState) {
            case 0: {
                LogUtils.d("YSDKCallback--handlePayState pay success");
                //成功
                handlePayVerity(ret);
                break;
            }
            case 1: {
                //用户取消
                Log.d("UNITYCALL", "用户取消支付：" + ret.toString());
                if (mPlatformPayListener != null && mOrder != null) {
                    String msgPayMessage = getPayMessage(mOrder.iapId, mOrder.orderId, 4, "支付取消", mOrder.cpOrderId);
                    mPlatformPayListener.payCancel(msgPayMessage);
                }
                break;
            }
            case -1: {
                //用户支付结果未知
                Log.d("UNITYCALL", "用户支付结果未知，建议查询余额：" + ret.toString());
                if (mPlatformPayListener != null && mOrder != null) {
                    String msgPayMessage = getPayMessage(mOrder.iapId, mOrder.orderId, 2, "正在支付", mOrder.cpOrderId);
                    mPlatformPayListener.paying(msgPayMessage);
                }
                break;
            }
            case 2: {
                //支付异常
                if (mPlatformPayListener != null && mOrder != null) {
                    String msgPayMessage = getPayMessage(mOrder.iapId, mOrder.orderId, 3, "支付失败", mOrder.cpOrderId);
                    mPlatformPayListener.payFail(msgPayMessage);
                }
                break;
            }
        }
    }


    /**
     * getPayVerifyData rereads the login record and needs mOrder, so the verify payload reflects
     * the current account and order; event 1102 gets the payload under orderInfo, then event 1104
     * gets the YSDK order id under jk_order_id.
     */
    private void handlePayVerity(PayRet ret) {
        LogUtils.d("YSDKCallback--handlePayVerity");
        Map<String, String> map = new HashMap<String, String>();
        String payVerifyData = getPayVerifyData(ret.ysdkExtInfo);
        map.put("orderInfo",payVerifyData);
        EventBus.getInstance().fireEvent(1102, map);
        Map<String, String> veriMap = new HashMap<String, String>();
        veriMap.put("jk_order_id", ret.ysdkExtInfo);
        EventBus.getInstance().postEvent(1104,veriMap);
    }


    /**
     * Reads the login record after a successful login and publishes the account data.
     */
    private void letUserLogin() {
        Log.i("UNITYCALL", "YSDKCallback--letUserLogin success");
        // Set before the record is checked; letUserLoginFail resets it when it reports the
        // failure.
        TencentPurchaseManager.isAutomaticLogin = true;
        sUserLoginRet = new UserLoginRet();
        // The record is read fresh rather than taken from the callback argument, replacing any ret
        // stored by freeLoginSuccess.
        YSDKApi.getLoginRecord(sUserLoginRet);
        if (sUserLoginRet.ret != 0) {
            Log.d("UNITYCALL", "UserLogin error!!!");
            letUserLoginFail("UserLogin error!!!");
            return;
        }

        String openKey = "";
        //Get token
        if (sUserLoginRet.platform == 1) {
            openKey = sUserLoginRet.getPayToken();
            verifyType = "QQ";
        } else if (sUserLoginRet.platform == 2) {
            openKey = sUserLoginRet.getAccessToken();
            verifyType = "weiXin";
        }
        mUserInfo.setAccountType(11);
        mUserInfo.setToken(sUserLoginRet.getAccessToken());
        mUserInfo.setOpenId(sUserLoginRet.open_id);
        JsonUtils extraParam = new JsonUtils().toJson("verifyType", verifyType).toJson("openid", sUserLoginRet.open_id).toJson("access_token", sUserLoginRet.getAccessToken());
        String extraStr = extraParam.toString();
        mUserInfo.setExtraStr(extraStr);
        //Set the game start time, used to calculate the health system.
        if (!TencentPurchaseManager.isCountingTime) {
            YSDKApi.setAntiAddictGameStart();
            TencentPurchaseManager.isCountingTime = true;
        }
        if (!isLogined) {
            isLogined = true;
            JSONObject infoObject = new JSONObject();
            try {
                infoObject.put("extra_str", extraStr);
                infoObject.put("account_type", 11);
                Map<String, String> map = new HashMap<String, String>();
                map.put("third_login_message", infoObject.toString());
                EventBus.getInstance().postEvent(1100, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rebuilt on every successful login, so payReVerify always sends the latest openid,
        // openkey, pf and pfkey.
        try {
            payVerifyMap = new HashMap<String, String>();
            JSONObject infoObject = new JSONObject();
            infoObject.put("openid", sUserLoginRet.open_id);
            infoObject.put("openkey", openKey);
            infoObject.put("pf", sUserLoginRet.pf);
            infoObject.put("pfkey", sUserLoginRet.pf_key);
            payVerifyMap.put("extra_str", infoObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Event 1103 carries payVerifyMap, which is null until a successful login has run.
     */
    public void payReVerify() {
        EventBus.getInstance().fireEvent(1103, payVerifyMap);
    }

    private void letUserLoginFail(String msg) {
        Log.i("UNITYCALL", "YSDKCallback--letUserLoginFail：" + msg);
        // The logout, the flag reset and the error callback happen together only when
        // EmptyUtils.checkObject reports false for the listener; otherwise the failure is only
        // logged.
        if (!EmptyUtils.checkObject(mPlatformLoginListener)) {
            YSDKApi.logout();
            TencentPurchaseManager.isAutomaticLogin = false;
            mPlatformLoginListener.onLoginError(msg);
        }
    }


    // Toast
    public void showToastTips(final String str) {
        Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the JSON string handed to the pay listener, for example code 4, the order and iap
     * ids, message and cp order id for a cancel; a JSONException is printed and the object built
     * so far is still returned.
     */
    public String getPayMessage(String iapId, String order_id, int code, String message, String cp_order_id) {

        JSONObject infoObject = new JSONObject();
        try {
            infoObject.put("code", code);
            infoObject.put("order_id", order_id);
            infoObject.put("message", message);
            infoObject.put("iap_id", iapId);
            infoObject.put("cp_order_id", cp_order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoObject.toString();
    }

    public void setOrder(Order order) {
        this.mOrder = order;
    }

    /**
     * Overwrites the static sUserLoginRet with a fresh login record, then builds openid, openkey,
     * pf, pfkey, zoneid from the order's server id, billno, amount and verifyType; the openKey
     * choice matches letUserLogin.
     */
    public String getPayVerifyData(String order_id) {
        sUserLoginRet = new UserLoginRet();

        YSDKApi.getLoginRecord(sUserLoginRet);

        String openKey = "";
        //Get token
        if (sUserLoginRet.platform == 1) {
            openKey = sUserLoginRet.getPayToken();

        } else if (sUserLoginRet.platform == 2) {
            openKey = sUserLoginRet.getAccessToken();

        }
        JsonUtils jsonUtils = new JsonUtils();
        jsonUtils.toJson("openid", sUserLoginRet.open_id).toJson("openkey", openKey).toJson("pf", sUserLoginRet.pf);
        jsonUtils.toJson("pfkey", sUserLoginRet.pf_key).toJson("zoneid", Integer.valueOf(mOrder.getServerId())).toJson("billno", order_id);
        jsonUtils.toJson("amount", mOrder.getRealCurrencyAmount()).toJson("verifyType", verifyType);
        return jsonUtils.toString();
    }

    /**
     * Wraps the verify data as order_info together with order_id, app_id and platform_id, the
     * shape deleteSpPayVerifyData later searches.
     */
    public void generatePayVerifyData(String order_id) {
        try {
            JSONObject orderJson = new JSONObject();
            orderJson.put("order_id", order_id);
            JSONObject orderData = new JSONObject(getPayVerifyData(order_id));
            orderJson.put("order_info", orderData);
            orderJson.put("app_id", PlatformConfig.getInstance().getAppId());
            orderJson.put("platform_id", PlatformConfig.getInstance().getPlatformId());
            saveSpPayVerifyData(orderJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the array already stored in preferences; the SD file is overwritten with the same
     * array and is not read here, and invalid stored JSON aborts the save through the caught
     * exception.
     */
    public void saveSpPayVerifyData(String json) {
        try {
            String spString = getSpString(mActivity, MAIN_PAY_VERIFY_DATA);
            JSONArray saveOrderArray = new JSONArray();
            if (!TextUtils.isEmpty(spString)) {
                saveOrderArray = new JSONArray(spString);
            }
            saveOrderArray.put(new JSONObject(json));
            putSpString(mActivity, MAIN_PAY_VERIFY_DATA, saveOrderArray.toString());
            if (FileUtils.isSdCardExist()) {
                FileUtils.saveFileToSD(mActivity, FILE_NAME, saveOrderArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void deleteSpPayVerifyData(String openId, String orderId) {
        try {
            String spString = getSpString(mActivity, MAIN_PAY_VERIFY_DATA);
            // The SD file is read only when preferences hold nothing, so it acts as a fallback
            // copy.
            if (TextUtils.isEmpty(spString)) {
                if (FileUtils.isSdCardExist()) {
                    spString = FileUtils.readFromSD(mActivity, FILE_NAME);
                    if (TextUtils.isEmpty(spString)) {
                        return;
                    }
                } else {
                    return;
                }
            }
            JSONArray orderArray = new JSONArray(spString);
            // Every entry matching both openid and billno is removed; i-- recheck the element that
            // shifted into slot i, e.g. for [match, other] removal leaves i at -1, the loop brings
            // it to 0 and checks other.
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject orderObj = new JSONObject(orderArray.get(i).toString());
                // An entry without order_info throws, and the caught exception skips the
                // write-back for the whole array.
                JSONObject orderInfo = orderObj.getJSONObject("order_info");
                if (openId.equals(orderInfo.getString("openid")) && orderId.equals(orderInfo.getString("billno"))) {
                    // JSONArray.remove exists only from API 19, so on older devices matches stay
                    // and the array is written back unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        orderArray.remove(i);
                        i--;
                    }
                }
            }
            putSpString(mActivity, MAIN_PAY_VERIFY_DATA, orderArray.toString());
            if (FileUtils.isSdCardExist()) {
                FileUtils.saveFileToSD(mActivity, FILE_NAME, orderArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putSpString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(USER_CENTER_SHARE, Context.MODE_PRIVATE);
        // apply() commits asynchronously, so the write is not guaranteed on disk when this
        // returns.
        sp.edit().putString(key, value).apply();
    }

    public static String getSpString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_CENTER_SHARE, Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent, which callers treat as no stored orders.
        return sp.getString(key, "");
    }

    /**
     * Runs the same flag handling as OnLoginNotify; on flag 0 letUserLogin replaces the stored ret
     * with a fresh login record.
     */
    public void freeLoginSuccess(UserLoginRet ret) {
        sUserLoginRet = ret;
        handleLogin(sUserLoginRet);
    }
}
