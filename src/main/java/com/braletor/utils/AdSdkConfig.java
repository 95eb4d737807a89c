package com.braletor.utils;

import android.content.Context;

import com.braletor.engine_common.utils.AssetsConfig;

/**
 * The ad settings, from assets/ad_sdk_config.properties when the ad library ships one.
 */
public class AdSdkConfig extends AssetsConfig {
    private static final AdSdkConfig instance = new AdSdkConfig();

    private AdSdkConfig() {
        super("ad_sdk_config.properties");
    }

    public static AdSdkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        loadFrom(context);
    }
}
