/*
 * Packs the request code, the result code and the possibly null result intent into one immutable
 * object, since an event carries only a single value.
 */
package com.braletor.engine_common.event;

import android.content.Intent;

/**
 * The game's onActivityResult, handed on with event -9.
 */
public class ActivityResult {
    private final int mRequestCode;
    private final int mResultCode;
    private final Intent mData;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mData = data;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Intent getData() {
        return mData;
    }
}
