package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "RemoteChannelResponse" data the server sends; field names are the JSON keys.
 */
public class RemoteChannelResponse implements Serializable {
    @SerializedName("template")
    @Expose
    private String template;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
