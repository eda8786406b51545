/*
 * Carries the nested targetParams object of ProcessJuspay as three text values, with a no-argument
 * constructor that Gson can use to build it.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

/**
 * Package-private, so code outside this package can get an instance from
 * ProcessJuspay.getTargetParams but cannot name the type in a declaration.
 */
class ProcessJuspayTargetParams {

    @SerializedName("currencySymbol")
    private String currencySymbol;
    /**
     * Flag-like keys stay as strings, and nothing here parses them to Boolean.
     */
    @SerializedName("isAddOnFreeTrial")
    private String isAddOnFreeTrial;
    @SerializedName("isCallBackExpected")
    private String isCallBackExpected;

    public ProcessJuspayTargetParams() {
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getIsAddOnFreeTrial() {
        return isAddOnFreeTrial;
    }

    public void setIsAddOnFreeTrial(String isAddOnFreeTrial) {
        this.isAddOnFreeTrial = isAddOnFreeTrial;
    }

    public String getIsCallBackExpected() {
        return isCallBackExpected;
    }

    public void setIsCallBackExpected(String isCallBackExpected) {
        this.isCallBackExpected = isCallBackExpected;
    }

}
