/*
 * Stand-in for the maker's O7 SDK wrapper, which is not served by any registry. Each call that
 * com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Application;
import android.util.Log;

public class O7SdkImpl {
    private static final O7SdkImpl instance = new O7SdkImpl();

    public static O7SdkImpl getInstance() {
        return instance;
    }

    public void initApplication(Application application, boolean debug, String channel) {
        Log.i("SdkImpl", "O7SdkImpl.initApplication " + channel);
    }
}
