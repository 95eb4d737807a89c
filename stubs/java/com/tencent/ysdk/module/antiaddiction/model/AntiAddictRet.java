/*
 * Stand-in for Tencent YSDK (sign-in and billing service), which is not served by any registry.
 * Written from the callers in com.braletor.bill; only the members they use.
 */
package com.tencent.ysdk.module.antiaddiction.model;

/**
 * An anti-addiction notice: type 1 informs, 2 logs out, 3 opens the url; modal 1 also logs out.
 */
public class AntiAddictRet {
    public int type;
    public int modal;
    public String ruleFamily;
    public String title;
    public String content;
    public String url;
}
