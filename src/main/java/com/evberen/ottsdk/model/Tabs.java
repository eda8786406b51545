package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Tabs" data the server sends; field names are the JSON keys.
 */
public class Tabs implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("sectionCodes")
    @Expose
    private String sectionCodes;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSectionCodes() {
        return sectionCodes;
    }

    public void setSectionCodes(String sectionCodes) {
        this.sectionCodes = sectionCodes;
    }
}
