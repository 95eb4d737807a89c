/*
 * Stand-in for the maker's Kuaishou tracking wrapper, which is not served by any registry. Each
 * call that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class KuaishouImpl {
    private static final KuaishouImpl instance = new KuaishouImpl();

    public static KuaishouImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("SdkImpl", "KuaishouImpl.init");
    }

    public void onResume(Activity activity) {
        Log.i("SdkImpl", "KuaishouImpl.onResume");
    }

    public void onPause(Activity activity) {
        Log.i("SdkImpl", "KuaishouImpl.onPause");
    }
}
