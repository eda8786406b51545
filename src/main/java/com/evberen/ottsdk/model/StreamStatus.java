package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "StreamStatus" data the server sends; field names are the JSON keys.
 */
public class StreamStatus implements Serializable {
    @SerializedName("seekPositionInMillis")
    @Expose
    private long seekPositionInMillis;

    public long getSeekPositionInMillis() {
        return seekPositionInMillis;
    }

    public void setSeekPositionInMillis(long seekPositionInMillis) {
        this.seekPositionInMillis = seekPositionInMillis;
    }
}
