package com.evberen.ottsdk.model.StaticContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "SearchStaticMenus" data the server sends; field names are the JSON keys.
 */
public class SearchStaticMenus implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("displayName")
    @Expose
    private String displayName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
