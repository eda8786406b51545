/*
 * Holds the result of a payment processing call as Gson maps it from JSON: four flat values plus a
 * nested ProcessJuspayTargetParams object. It is a plain mutable bean with no parcel support and
 * no checks, so each getter returns null until Gson or a setter fills its field.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

public class ProcessJuspay {

    /**
     * This key is a Boolean here, but the same key inside targetParams is held as a String, so the
     * two copies are read and compared in different ways.
     */
    @SerializedName("isCallBackExpected")
    private Boolean isCallBackExpected;
    @SerializedName("isCaptureCall")
    private Boolean isCaptureCall;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("processPaymentResponse")
    private String processPaymentResponse;
    @SerializedName("targetParams")
    private ProcessJuspayTargetParams targetParams;

    public Boolean getIsCallBackExpected() {
        return isCallBackExpected;
    }

    public void setIsCallBackExpected(Boolean isCallBackExpected) {
        this.isCallBackExpected = isCallBackExpected;
    }

    public Boolean getIsCaptureCall() {
        return isCaptureCall;
    }

    public void setIsCaptureCall(Boolean isCaptureCall) {
        this.isCaptureCall = isCaptureCall;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProcessPaymentResponse() {
        return processPaymentResponse;
    }

    public void setProcessPaymentResponse(String processPaymentResponse) {
        this.processPaymentResponse = processPaymentResponse;
    }

    public ProcessJuspayTargetParams getTargetParams() {
        return targetParams;
    }

    public void setTargetParams(ProcessJuspayTargetParams targetParams) {
        this.targetParams = targetParams;
    }

}
