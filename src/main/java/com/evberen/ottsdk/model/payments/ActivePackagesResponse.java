/*
 * Describes a package the user holds as the server reports it: name, gateway, expiry text, message
 * and two flags for recurring billing and unsubscription. Gson maps each field from its key, and
 * nothing here computes or checks a value.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "ActivePackagesResponse" data the server sends; field names are the JSON keys.
 */
public class ActivePackagesResponse implements Serializable {
    /**
     * The expiry arrives and stays a string, so any date arithmetic has to parse it first.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("gateway")
    @Expose
    private String gateway;

    /**
     * Both flags are primitive booleans, so a reply missing "isRecurring" or "isUnSubscribed"
     * reads as false, the same as an explicit false.
     */
    @SerializedName("isRecurring")
    @Expose
    private boolean isRecurring;

    @SerializedName("isUnSubscribed")
    @Expose
    private boolean isUnSubscribed;

    /**
     * Server text carried alongside the package; it is not derived from the flags.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("name")
    @Expose
    private String name;

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public boolean getIsRecurring() {
        return isRecurring;
    }

    public void setIsRecurring(boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public boolean getIsUnSubscribed() {
        return isUnSubscribed;
    }

    public void setIsUnSubscribed(boolean isUnSubscribed) {
        this.isUnSubscribed = isUnSubscribed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
