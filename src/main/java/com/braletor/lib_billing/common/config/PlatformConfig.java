/*
 * An eager singleton over the platform assets file, which BillStartUp.initApplication loads. The
 * two getters read fixed keys and return null when the key or the file is missing.
 */
package com.braletor.lib_billing.common.config;

import com.braletor.engine_common.utils.AssetsConfig;

/**
 * The billing platform's settings, from assets/platform_config.properties.
 */
public class PlatformConfig extends AssetsConfig {
    private static final PlatformConfig instance = new PlatformConfig();

    private PlatformConfig() {
        super("platform_config.properties");
    }

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getAppId() {
        return get("app_id");
    }

    public String getPlatformId() {
        return get("platform_id");
    }
}
