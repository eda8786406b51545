/*
 * Holds the three strings that identify a deep-link target: a content code, a content type and a
 * partner code. Gson sets each field straight from its key. A key the JSON lacks leaves that field
 * null, so readers must allow each of the three to be missing on its own.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "DeeplinkInfo" data the server sends; field names are the JSON keys.
 */
public class DeeplinkInfo implements Serializable {
    @SerializedName("contentCode")
    @Expose
    private String contentCode;

    @SerializedName("contentType")
    @Expose
    private String contentType;

    @SerializedName("partnerCode")
    @Expose
    private String partnerCode;

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}
