/*
 * Each instance wraps one JSONObject that chained toJson calls fill and toString serialises. The
 * static fromJson shares one Gson instance that maps snake_case keys onto camelCase fields.
 */
package com.braletor.lib_billing.common.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object key by key, and maps JSON with snake_case keys onto a bean.
 */
public class JsonUtils {
    /**
     * With this policy, a field named realCurrencyAmount reads from the key real_currency_amount.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final JSONObject mJson = new JSONObject();

    public JsonUtils toJson(String key, Object value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            // A rejected put, such as a null key or a non-finite number, is only printed, and the
            // chain carries on without that entry.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return mJson.toString();
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
