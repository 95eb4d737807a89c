/*
 * Holds one login's account type, token, open id and extra string. It has setters only, so any
 * value not set stays 0 or null.
 */
package com.braletor.lib_billing.common.bean;

public class UserInfo {
    private int accountType;
    private String token;
    private String openId;
    private String extraStr;

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }
}
