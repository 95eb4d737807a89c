/*
 * Stand-in for the LeBian SDK's privacy helper, which is not served by any registry.
 * com.braletor.main.Application finds it by name; the call writes one log line and answers that
 * the acceptance was taken.
 */
package com.excelliance.kxqp.nat;

import android.util.Log;

public class PrivacyPolicyHelper {
    public static boolean onPrivacyPolicyAccepted() {
        Log.i("SdkImpl", "PrivacyPolicyHelper.onPrivacyPolicyAccepted");
        return true;
    }
}
