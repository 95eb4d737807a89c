package com.braletor.engine_common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Decides once, at start-up, whether LogUtils prints: only in a debuggable app.
 */
public class LogConfig {
    private static Boolean sEnabled;

    public static void init(Context context) {
        if (sEnabled == null) {
            sEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isEnabled() {
        return sEnabled != null && sEnabled;
    }
}
