/*
 * Stand-in for the maker's Toutiao tracking wrapper, which is not served by any registry. Each
 * call that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class ToutiaoImpl {
    private static final ToutiaoImpl instance = new ToutiaoImpl();

    public static ToutiaoImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("SdkImpl", "ToutiaoImpl.init");
    }

    public void onResume(Activity activity) {
        Log.i("SdkImpl", "ToutiaoImpl.onResume");
    }

    public void onPause(Activity activity) {
        Log.i("SdkImpl", "ToutiaoImpl.onPause");
    }
}
