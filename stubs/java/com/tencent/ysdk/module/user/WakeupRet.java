/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use.
 */
package com.tencent.ysdk.module.user;

/**
 * A wake-up from another app: 3302 same account, 3303 another account, 3301 no valid ticket.
 */
public class WakeupRet {
    public int flag;
}
