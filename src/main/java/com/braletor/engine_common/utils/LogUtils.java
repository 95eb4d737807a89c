/*
 * Prints debug and info lines under one tag, but only after LogConfig has been initialised for a
 * debuggable app. Before init, nothing prints.
 */
package com.braletor.engine_common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "UNITYCALL";

    public static void d(String msg) {
        if (LogConfig.isEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (LogConfig.isEnabled()) {
            Log.i(TAG, msg);
        }
    }
}
