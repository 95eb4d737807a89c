/*
 * Keeps booleans in one private preferences file, and a missing key reads as false. apply updates
 * memory at once and writes to disk later.
 */
package com.braletor.lib_billing.common.util;

import android.content.Context;

public class SPUtils {
    private static final String SP_NAME = "lib_billing";

    public static boolean getSpBoolean(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putSpBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
