/*
 * Application subclass that installs MultiDex, loads configuration and holds back most SDK startup
 * until the privacy agreement has been accepted. onCreate reads the stored agreement flag together
 * with channel keys from TrackSdkConfig, and either runs init at once or registers with
 * JkPrivacyAgreementSDK so init runs on acceptance, after saving the flag. init starts the SDK
 * wrappers, the reflected libraries and the ad module, then registers activity callbacks that
 * forward resume and pause to the static mToutiaoImpl and mGdtImpl set earlier in init. Optional
 * components are reached by reflection, and their failures are logged and swallowed.
 */
package com.braletor.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.jinke.demand.agreement.JkPrivacyAgreement;
import com.jinke.demand.agreement.JkPrivacyAgreementSDK;
import com.jinke.demand.agreement.util.PrivacyAgreementBuild;
import com.jinke.demand.agreement.util.SharedPreferencesUtils;
import com.braletor.engine_common.SdkImpl.AiqiyiImpl;
import com.braletor.engine_common.SdkImpl.BaiduImpl;
import com.braletor.engine_common.SdkImpl.GdtImpl;
import com.braletor.engine_common.SdkImpl.HioImpl;
import com.braletor.engine_common.SdkImpl.HuaweianaImpl;
import com.braletor.engine_common.SdkImpl.KuaishouImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.ToutiaoImpl;
import com.braletor.engine_common.SdkImpl.TrackingIoImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogConfig;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.utils.AdSdkConfig;
import com.braletor.utils.TrackSdkConfig;

import java.lang.reflect.Method;

import org.litepal.LitePal;

public class Application extends android.app.Application {

    private String[] permissionsExternal = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] permissionsExternalPhone = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static final String COM_BRALETOR_CALL_JKSDKPLUGIN = "com.braletor.call.JKSDKPlugin";
    /**
     * Filled lazily by reflect and reused on later calls, along with the instance in
     * sJKSDKPluginObject.
     */
    private Class<?> sJKSDKPluginClass;
    private Object sJKSDKPluginObject;
    /**
     * Set in onCreate, so getAppContext returns null before the application has been created.
     */
    private static Context appContext;
    /**
     * Static and assigned in init before the lifecycle callbacks that call it are registered.
     */
    public static ToutiaoImpl mToutiaoImpl;   //头条的接入实现
    public static GdtImpl mGdtImpl;   //腾讯的接入实现

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        try {
            // Runs in attachBaseContext so secondary dex files are available before other classes
            // are loaded.
            MultiDex.install(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // From API 28 WebView cannot share its data directory across processes, so each non-main
        // process gets a suffix named after the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        LogConfig.init(getApplicationContext());
        SdkConfig.getInstance();
        SdkConfig.init(getApplicationContext());
        TrackSdkConfig.getInstance().init(getApplicationContext());
        AdSdkConfig.getInstance().init(getApplicationContext());
        PrivacyAgreementBuild build = new PrivacyAgreementBuild();
        build.setDebug(true);
        // Runs init at once only when the agreement was stored and the channel is not single "3",
        // unless the store is "taptap". For example single "3" with store "other" shows the
        // agreement flow even after an earlier acceptance.
        if (SharedPreferencesUtils.getSpBoolean(Application.this, "agree_privacy_agreement")
                && (!"3".equals(TrackSdkConfig.getInstance().get("single"))
                || "taptap".equals(TrackSdkConfig.getInstance().get("store_name")))) {
            LogUtils.d("Application--agree_privacy_agreement");
            init();
        } else {
            JkPrivacyAgreementSDK.registerInit(this, build);
            JkPrivacyAgreementSDK.registerApplicationListener(new JkPrivacyAgreement.ApplicationListener() {
                @Override
                public void agreementAccept() {
                    // The flag is saved before init so the next launch can skip the agreement
                    // flow.
                    SharedPreferencesUtils.putSpBoolean(Application.this, "agree_privacy_agreement", true);
                    LogUtils.d("Application--init");
                    init();
                }
            });
        }

        // Runs on every launch, whether or not the agreement has been accepted.
        BaiduImpl.getInstance().init(this);
    }

    private void init() {
        UserCenterImpl.getInstance().init(getApplicationContext());
        String app_id = TrackSdkConfig.getInstance().get("app_id");
        // App ids 53, 56 and 74 start O7SdkImpl, and initLeBian acts only on 56 and 74.
        if ("53".equals(app_id) || "56".equals(app_id) || "74".equals(app_id)) {
            O7SdkImpl.getInstance().initApplication(this, true, "tencent");
        }
        initLeBian();

        BillStartUp.initApplication(this);
        // These statics must be set before registerActivityLifecycleCallbacks below, because the
        // callbacks call them without null checks.
        mToutiaoImpl = ToutiaoImpl.getInstance();
        mToutiaoImpl.init(this);
        mGdtImpl = GdtImpl.getInstance();
        mGdtImpl.init(this);
        TrackingIoImpl.getInstance().init(this);
        HioImpl.getInstance().init(this);
        KuaishouImpl.getInstance().init(this);
        AiqiyiImpl.getInstance().init(this);
        LitePal.initialize(this);
        HuaweianaImpl.getInstance().initPush(this);// 华为推送消息
        adInit();
        EventBus.getInstance().fireEvent(-1000, this);
        String screen_always_on = TrackSdkConfig.getInstance().get("screen_always_on");
        // Read once here, so the callback captures the value and later config changes do not
        // affect it.
        boolean screenAlwaysOn = "1".equalsIgnoreCase(screen_always_on);
        LogUtils.i("screenAlwaysOn: " + screenAlwaysOn);
        calllibrary();
        // Registered inside init, so activities get the flag and SDK forwarding only after the
        // agreement path has run. Each call to init would add another set of callbacks.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Adds FLAG_KEEP_SCREEN_ON on every resume, and returns early when the activity
                // has no window, which also skips the SDK calls below.
                if (screenAlwaysOn) {
                    Window window = activity.getWindow();
                    if (window == null) {
                        LogUtils.i("activity no window " + activity);
                        return;
                    }
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                mToutiaoImpl.onResume(activity);
                mGdtImpl.startApp(activity);
                KuaishouImpl.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mToutiaoImpl.onPause(activity);
                KuaishouImpl.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Calls a method on a cached plugin instance by name and exact parameter types, and returns
     * its result or null on any failure. synchronized keeps the lazy class and instance setup to a
     * single run.
     */
    private synchronized Object reflect(String name, Class[] params, Object... values) {
        LogUtils.i("App--reflect--" + name);
        Object obj = null;
        Class<?> applicationClass = null;
        try {
            // Looked up only to log whether the class is present, and the result is not used
            // afterwards.
            applicationClass = Class.forName("com.braletor.call.JKApplication");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (applicationClass != null) {
            LogUtils.i("found JKApplication");
        }

        try {
            if (sJKSDKPluginClass == null) {
                sJKSDKPluginClass = Class.forName(COM_BRALETOR_CALL_JKSDKPLUGIN);
            }
            if (sJKSDKPluginObject == null) {
                sJKSDKPluginObject = sJKSDKPluginClass.newInstance();
            }
            Method method = sJKSDKPluginClass.getDeclaredMethod(name, params);
            method.setAccessible(true);
            obj = method.invoke(sJKSDKPluginObject, values);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(name + " error : ");
        }
        return obj;
    }

    private void calllibrary() {
        // Reads a comma-separated list of class names, and each class must have a static
        // init(Application), which is invoked with this application.
        String className = TrackSdkConfig.getInstance().get("jk_library");
        if (className == null) {
            return;
        }
        String[] classArray = className.split(",");
        for (String str : classArray) {
            if (str != null) {
                str = str.trim();
                if (!TextUtils.isEmpty(str)) {
                    try {
                        Class<?> library = Class.forName(str);
                        Method m = library.getDeclaredMethod("init", android.app.Application.class);
                        m.setAccessible(true);
                        m.invoke(null, this);
                    } catch (Exception e) {
                        // A failure in one class is logged and the loop moves on to the next.
                        Log.e("UNITYCALL", "LIB ERROR");
                    }
                }
            }
        }
    }

    private void adInit() {
        String open_ad = SdkConfig.getInstance().getKey("open_ad");
        // A value of "1" skips ad startup, while a missing key or any other value continues.
        if ("1".equals(open_ad)) {
            return;
        }
        try {
            // The method name must match the one declared in AdStarUp exactly, and any lookup or
            // call failure is only printed.
            Class.forName("com.braletor.ads.AdStarUp").getMethod("initApplicatcion", android.app.Application.class).invoke(null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLeBian() {

        String app_id = TrackSdkConfig.getInstance().get("app_id");
        if ("56".equals(app_id) || "74".equals(app_id)) {
            // A false result, from the method itself or from a failed lookup, leads to exactly one
            // more try.
            if (!setPrivacyPolicyAccepted()) {
                setPrivacyPolicyAccepted();
            }

            // Posting to the main looper makes the call run after the current init pass finishes
            // rather than inline.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class<?> lebianSdk = Class.forName("com.excelliance.lbsdk.LebianSdk");
                        Method m = lebianSdk.getDeclaredMethod("setPrivacyChecked", android.app.Application.class, Context.class);
                        m.setAccessible(true);
                        Object checked = m.invoke(null, Application.this, Application.this);
                        Log.d("UNITYCALL", "initLeBian--" + checked);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("UNITYCALL", "initLeBian: " + e);
                    }
                }
            });
        }
    }

    private boolean setPrivacyPolicyAccepted() {
        try {
            Class<?> privacyPolicyHelper = Class.forName("com.excelliance.kxqp.nat.PrivacyPolicyHelper");
            Method m = privacyPolicyHelper.getDeclaredMethod("onPrivacyPolicyAccepted");
            // The cast unboxes the result, so a null return throws inside the try and ends up as
            // false.
            return (boolean) m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
