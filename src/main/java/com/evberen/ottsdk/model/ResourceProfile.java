/*
 * Describes a resource profile as Gson reads it: a code, a URL prefix and an isDefault flag. The
 * flag is a primitive boolean, so a profile whose JSON lacks it reads as not default rather than
 * null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "ResourceProfile" data the server sends; field names are the JSON keys.
 */
public class ResourceProfile implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;

    /**
     * The prefix is stored as sent. Nothing here joins it to a path, so separators and encoding
     * are the caller's concern.
     */
    @SerializedName("urlPrefix")
    @Expose
    private String urlPrefix;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
