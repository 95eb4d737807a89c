/*
 * Only failure, cancel and logout outcomes come through here; a successful login has no method.
 */
package com.braletor.lib_billing.common;

/**
 * The game's login listener.
 */
public interface LocalPlatformListener {
    void onLoginError(String msg);

    void onLoginCancel();

    void onLogoutSuccess();

    void onLogoutError(String msg);
}
