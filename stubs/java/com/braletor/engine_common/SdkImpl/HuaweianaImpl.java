/*
 * Stand-in for the maker's Huawei push wrapper, which is not served by any registry. Each call
 * that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Application;
import android.util.Log;

public class HuaweianaImpl {
    private static final HuaweianaImpl instance = new HuaweianaImpl();

    public static HuaweianaImpl getInstance() {
        return instance;
    }

    public void initPush(Application application) {
        Log.i("SdkImpl", "HuaweianaImpl.initPush");
    }
}
