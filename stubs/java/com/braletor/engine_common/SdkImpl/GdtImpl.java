/*
 * Stand-in for the maker's Tencent ads (Gdt) tracking wrapper, which is not served by any
 * registry. Each call that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class GdtImpl {
    private static final GdtImpl instance = new GdtImpl();

    public static GdtImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("SdkImpl", "GdtImpl.init");
    }

    public void startApp(Activity activity) {
        Log.i("SdkImpl", "GdtImpl.startApp");
    }
}
