/*
 * Describes a remote channel as Gson reads it: a name, a network id, a numeric channel id and a
 * target path.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "RemoteChannel" data the server sends; field names are the JSON keys.
 */
public class RemoteChannel implements Serializable {
    @SerializedName("channelName")
    @Expose
    private String channelName;

    /**
     * The network id is a String, so Gson accepts a JSON number too and stores its text; for
     * example 42 becomes "42". Compare network ids as strings.
     */
    @SerializedName("networkId")
    @Expose
    private String networkId;

    /**
     * This is a primitive int, so a missing or null key leaves 0. That default cannot be told
     * apart from a real channel id of 0.
     */
    @SerializedName("remoteChannelId")
    @Expose
    private int remoteChannelId;

    @SerializedName("targetPath")
    @Expose
    private String targetPath;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public int getRemoteChannelId() {
        return remoteChannelId;
    }

    public void setRemoteChannelId(int remoteChannelId) {
        this.remoteChannelId = remoteChannelId;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
