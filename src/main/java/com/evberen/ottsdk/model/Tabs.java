/*
 * Describes one tab: its code, its title and the list of section codes under it, filled by Gson
 * from one tab entry of the reply.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "Tabs" data the server sends; field names are the JSON keys.
 */
public class Tabs implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Gson fills a List field with an ArrayList, which keeps the tab Serializable; if
     * "sectionCodes" is absent the getter returns null, not an empty list.
     */
    @SerializedName("sectionCodes")
    @Expose
    private List<String> sectionCodes;

    @SerializedName("title")
    @Expose
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getSectionCodes() {
        return sectionCodes;
    }

    public void setSectionCodes(List<String> sectionCodes) {
        this.sectionCodes = sectionCodes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
