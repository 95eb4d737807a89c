/*
 * Stand-in for the privacy agreement SDK (com.jinke.demand.agreement), the maker's own module,
 * which is not served by any registry. Written from the callers in com.braletor.main.
 */
package com.jinke.demand.agreement;

public class JkPrivacyAgreement {

    public interface ApplicationListener {
        void agreementAccept();
    }
}
