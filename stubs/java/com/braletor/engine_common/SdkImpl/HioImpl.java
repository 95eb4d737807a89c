/*
 * Stand-in for the maker's Hio tracking wrapper, which is not served by any registry. Each call
 * that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Application;
import android.util.Log;

public class HioImpl {
    private static final HioImpl instance = new HioImpl();

    public static HioImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("SdkImpl", "HioImpl.init");
    }
}
