package com.braletor.lib_billing.common;

/**
 * The game's pay listener; each call carries the pay message JSON.
 */
public interface PayListener {
    void paying(String msg);

    void payFail(String msg);

    void payCancel(String msg);
}
