package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "NetworkInfo" data the server sends; field names are the JSON keys.
 */
public class NetworkInfo implements Serializable {
    @SerializedName("deeplinkInfo")
    @Expose
    private DeeplinkInfo deeplinkInfo;

    @SerializedName("networkId")
    @Expose
    private Integer networkId;

    public DeeplinkInfo getDeeplinkInfo() {
        return deeplinkInfo;
    }

    public void setDeeplinkInfo(DeeplinkInfo deeplinkInfo) {
        this.deeplinkInfo = deeplinkInfo;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }
}
