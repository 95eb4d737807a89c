/*
 * Stand-in for the maker's TrackingIO tracking wrapper, which is not served by any registry. Each
 * call that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Application;
import android.util.Log;

public class TrackingIoImpl {
    private static final TrackingIoImpl instance = new TrackingIoImpl();

    public static TrackingIoImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("SdkImpl", "TrackingIoImpl.init");
    }
}
