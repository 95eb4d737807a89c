package com.braletor.lib_billing.common.bean;

/**
 * An order as the server sends it with event 1106 (snake_case keys).
 */
public class Order {
    public String orderId;
    public String serverId;
    public int realCurrencyAmount;
    public String iapId;
    public String cpOrderId;
    public String configData;

    public String getOrderId() {
        return orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public int getRealCurrencyAmount() {
        return realCurrencyAmount;
    }
}
