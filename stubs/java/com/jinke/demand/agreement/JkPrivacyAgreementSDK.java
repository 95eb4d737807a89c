/*
 * Stand-in for the privacy agreement SDK (com.jinke.demand.agreement), the maker's own module,
 * which is not served by any registry. Written from the callers in com.braletor.main.
 */
package com.jinke.demand.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jinke.demand.agreement.util.PrivacyAgreementBuild;

/**
 * When an activity next resumes, the agreement shows in a dialog: agree tells the application
 * listener, decline closes that activity.
 */
public class JkPrivacyAgreementSDK {
    private static JkPrivacyAgreement.ApplicationListener sListener;

    public static void registerInit(final Application application, PrivacyAgreementBuild build) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(final Activity activity) {
                application.unregisterActivityLifecycleCallbacks(this);
                final Application.ActivityLifecycleCallbacks callbacks = this;
                new AlertDialog.Builder(activity)
                        .setTitle("用户协议与隐私政策")
                        .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                        .setCancelable(false)
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (sListener != null) {
                                    sListener.agreementAccept();
                                }
                            }
                        })
                        .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                application.registerActivityLifecycleCallbacks(callbacks);
                                activity.finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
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

    public static void registerApplicationListener(JkPrivacyAgreement.ApplicationListener listener) {
        sListener = listener;
    }
}
