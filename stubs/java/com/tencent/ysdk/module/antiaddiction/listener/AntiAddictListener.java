/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onLoginLimitNotify(AntiAddictRet ret);

    void onTimeLimitNotify(AntiAddictRet ret);
}
