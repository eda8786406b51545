package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "OTP" data the server sends; field names are the JSON keys.
 */
public class OTP implements Serializable {
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("referenceId")
    @Expose
    private String referenceId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
