/*
 * Holds three strings for one stream session entry (device name, device icon URL and a stream poll
 * key), filled by Gson from server JSON.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "ActiveStreamSessions" data the server sends; field names are the JSON keys.
 */
public class ActiveStreamSessions implements Serializable {
    @SerializedName("deviceIconUrl")
    @Expose
    private String deviceIconUrl;

    @SerializedName("deviceName")
    @Expose
    private String deviceName;

    /**
     * Passed through exactly as received. A missing key leaves it null, so check it before use.
     */
    @SerializedName("streamPollKey")
    @Expose
    private String streamPollKey;

    public String getDeviceIconUrl() {
        return deviceIconUrl;
    }

    public void setDeviceIconUrl(String deviceIconUrl) {
        this.deviceIconUrl = deviceIconUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getStreamPollKey() {
        return streamPollKey;
    }

    public void setStreamPollKey(String streamPollKey) {
        this.streamPollKey = streamPollKey;
    }
}
