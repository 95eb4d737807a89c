package com.braletor.lib_billing.common;

import android.app.Activity;

import com.braletor.engine_common.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every channel's purchase manager shares. It listens on the EventBus from creation. The
 * game hands in its listeners before initSdk.
 */
public abstract class CommonPurchase implements EventBus.EventListener {

    protected Activity mActivity;

    protected LocalPlatformListener platformListener;

    protected PayListener mPayListener;

    public CommonPurchase() {
        EventBus.getInstance().register(this);
    }

    public void initSdk(Activity activity) {
        mActivity = activity;
    }

    public void login() {
    }

    public void logout() {
    }

    @Override
    public void onEvent(int event, Object value) {
    }

    public abstract String[] getPermissions();

    public void setPlatformListener(LocalPlatformListener listener) {
        platformListener = listener;
    }

    public void setPayListener(PayListener listener) {
        mPayListener = listener;
    }

    /**
     * The exchange rate in the order's config data, or 0 when it is absent or not a number.
     */
    protected int getExchanegRate(String configData) {
        if (configData == null) {
            return 0;
        }
        try {
            return new JSONObject(configData).optInt("exchange_rate");
        } catch (JSONException e) {
            return 0;
        }
    }
}
