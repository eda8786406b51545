package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "OrderIdResponse" data the server sends; field names are the JSON keys.
 */
public class OrderIdResponse implements Serializable {
    @SerializedName("orderId")
    @Expose
    private String orderId;

    @SerializedName("qrUrl")
    @Expose
    private String qrUrl;

    @SerializedName("subscriptionId")
    @Expose
    private String subscriptionId;

    public String getOrderId() {
        return orderId;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
