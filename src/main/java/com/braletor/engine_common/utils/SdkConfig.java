/*
 * An eager singleton over one assets file. init loads the file through AssetsConfig, and getKey
 * returns null for a missing key or when called before init.
 */
package com.braletor.engine_common.utils;

import android.content.Context;

/**
 * The engine's SDK settings, from assets/sdk_config.properties.
 */
public class SdkConfig extends AssetsConfig {
    private static final SdkConfig instance = new SdkConfig();

    private SdkConfig() {
        super("sdk_config.properties");
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.loadFrom(context);
    }

    public String getKey(String key) {
        return getProperty(key);
    }
}
