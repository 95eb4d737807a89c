/*
 * Stand-in for the privacy agreement SDK (com.jinke.demand.agreement), the maker's own module,
 * which is not served by any registry. Written from the callers in com.braletor.main.
 */
package com.jinke.demand.agreement.util;

public class PrivacyAgreementBuild {
    private boolean mDebug;

    public void setDebug(boolean debug) {
        mDebug = debug;
    }
}
