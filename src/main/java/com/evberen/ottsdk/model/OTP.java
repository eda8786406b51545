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
    private Long referenceId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }
}
