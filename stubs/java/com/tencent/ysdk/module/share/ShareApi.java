/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use.
 */
package com.tencent.ysdk.module.share;

public class ShareApi {
    private static final ShareApi instance = new ShareApi();

    public ShareCallBack shareCallBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        shareCallBack = callBack;
    }
}
