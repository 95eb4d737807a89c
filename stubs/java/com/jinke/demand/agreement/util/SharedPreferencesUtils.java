/*
 * Stand-in for the privacy agreement SDK (com.jinke.demand.agreement), the maker's own module,
 * which is not served by any registry. Written from the callers in com.braletor.main.
 */
package com.jinke.demand.agreement.util;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String SP_NAME = "privacy_agreement";

    public static boolean getSpBoolean(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putSpBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
