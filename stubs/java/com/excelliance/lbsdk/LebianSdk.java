/*
 * Stand-in for the LeBian SDK, which is not served by any registry. com.braletor.main.Application
 * finds it by name; the call writes one log line and answers that the privacy check is recorded.
 */
package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class LebianSdk {
    public static boolean setPrivacyChecked(Application application, Context context) {
        Log.i("SdkImpl", "LebianSdk.setPrivacyChecked");
        return true;
    }
}
