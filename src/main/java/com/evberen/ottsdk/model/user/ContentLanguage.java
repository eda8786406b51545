/*
 * Holds one language entry (code, display text and name) as three strings filled by Gson from
 * server JSON.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "ContentLanguage" data the server sends; field names are the JSON keys.
 */
public class ContentLanguage implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * The JSON key is spelled "displaytText", and the getter and setter follow that spelling.
     * Renaming the Java field is harmless, but the annotation value must still match the key.
     */
    @SerializedName("displaytText")
    @Expose
    private String displaytText;

    @SerializedName("name")
    @Expose
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplaytText() {
        return displaytText;
    }

    public void setDisplaytText(String displaytText) {
        this.displaytText = displaytText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
