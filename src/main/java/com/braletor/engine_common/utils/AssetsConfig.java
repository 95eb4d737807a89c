package com.braletor.engine_common.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Settings read from one key=value file (UTF-8) in the app's assets. The file is read once; a
 * missing file leaves the settings empty.
 */
public class AssetsConfig extends Properties {
    private final String mFileName;

    protected AssetsConfig(String fileName) {
        mFileName = fileName;
    }

    public void loadFrom(Context context) {
        if (!isEmpty()) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(mFileName), "UTF-8")) {
            load(reader);
        } catch (IOException e) {
            Log.w("UNITYCALL", mFileName + " not loaded: " + e);
        }
    }

    /**
     * The value of the key, or null when absent.
     */
    public String get(String key) {
        return getProperty(key);
    }
}
