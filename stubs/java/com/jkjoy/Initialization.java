/*
 * Stand-in for the maker's com.jkjoy module, which is not served by any registry. Written from
 * the callers in com.braletor.bill.vi.LoginView.
 */
package com.jkjoy;

/**
 * The addresses that the maker's config service hands out: 1 the user agreement, 2 the privacy
 * policy. Without that service they point at this machine.
 */
public class Initialization {

    public static String getConfigUrl(int type) {
        switch (type) {
            case 1:
                return "http://localhost/user_agreement.html";
            case 2:
                return "http://localhost/privacy_policy.html";
            default:
                return null;
        }
    }
}
