/*
 * An eager singleton over the tracking assets file. init is an instance method that loads the file
 * once, and the values stay until cleared, as the tests do after each run.
 */
package com.braletor.utils;

import android.content.Context;

import com.braletor.engine_common.utils.AssetsConfig;

/**
 * The tracking and start-up settings, from assets/track_sdk_config.properties.
 */
public class TrackSdkConfig extends AssetsConfig {
    private static final TrackSdkConfig instance = new TrackSdkConfig();

    private TrackSdkConfig() {
        super("track_sdk_config.properties");
    }

    public static TrackSdkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        loadFrom(context);
    }
}
