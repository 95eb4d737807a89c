package com.braletor.lib_billing.common;

import android.app.Application;

import com.braletor.bill.TencentPurchaseManager;
import com.braletor.lib_billing.common.config.PlatformConfig;

/**
 * Starts the billing library from Application.init: loads the platform settings and creates this
 * channel's purchase manager, which the game gets from getPurchaseManager().
 */
public class BillStartUp {
    private static CommonPurchase sPurchaseManager;

    public static void initApplication(Application application) {
        PlatformConfig.getInstance().loadFrom(application);
        sPurchaseManager = new TencentPurchaseManager();
    }

    public static CommonPurchase getPurchaseManager() {
        return sPurchaseManager;
    }
}
