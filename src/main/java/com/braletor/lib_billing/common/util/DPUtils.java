/*
 * Converts dp to pixels by screen density, rounded: at density 1.5, 15 dp becomes 23 px.
 */
package com.braletor.lib_billing.common.util;

import android.content.Context;

public class DPUtils {
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
