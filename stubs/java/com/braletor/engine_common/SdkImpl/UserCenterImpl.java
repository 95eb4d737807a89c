/*
 * Stand-in for the maker's user centre wrapper, which is not served by any registry. Each call
 * that com.braletor.main.Application makes writes one log line naming it.
 */
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class UserCenterImpl {
    private static final UserCenterImpl instance = new UserCenterImpl();

    public static UserCenterImpl getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.i("SdkImpl", "UserCenterImpl.init");
    }
}
