/*
 * Stand-in for LitePal, which is not served by Maven Central. This module keeps no LitePal
 * tables; initialize only keeps the context.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }
}
