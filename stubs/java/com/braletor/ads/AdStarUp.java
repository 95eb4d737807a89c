/*
 * Stand-in for the start of the maker's ad library, which is not served by any registry.
 * com.braletor.main.Application finds it by name; the call writes one log line naming it.
 */
package com.braletor.ads;

import android.app.Application;
import android.util.Log;

public class AdStarUp {
    public static void initApplicatcion(Application application) {
        Log.i("SdkImpl", "AdStarUp.initApplicatcion");
    }
}
