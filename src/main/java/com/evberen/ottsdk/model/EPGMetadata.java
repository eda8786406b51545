package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "EPGMetadata" data the server sends; field names are the JSON keys.
 */
public class EPGMetadata implements Serializable {
    @SerializedName("id")
    @Expose
    private Target.KeyValue id;

    public Target.KeyValue getId() {
        return id;
    }

    public void setId(Target.KeyValue id) {
        this.id = id;
    }
}
