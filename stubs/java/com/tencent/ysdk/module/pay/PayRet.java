/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use.
 */
package com.tencent.ysdk.module.pay;

/**
 * A recharge's answer: ret 0 with payState 0 success, 1 cancelled, 2 failed, -1 unknown; a
 * non-zero ret carries the failure in flag.
 */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", ysdkExtInfo=" + ysdkExtInfo + "}";
    }
}
