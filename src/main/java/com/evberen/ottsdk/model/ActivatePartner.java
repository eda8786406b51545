/*
 * Holds the three values of one partner-activation request and lets Gson write them as a JSON
 * object; callers either fill it through the three-argument constructor or build it empty and use
 * the setters.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of user/activatePartner: the user, the partner network, and the action on it
 * ("activate"); field names are the JSON keys.
 */
public class ActivatePartner implements Serializable {
    @SerializedName("userId")
    @Expose
    private Integer userId;

    @SerializedName("networkId")
    @Expose
    private Integer networkId;

    @SerializedName("action")
    @Expose
    private String action;

    /**
     * Gson creates instances through a no-argument constructor when one exists, and this one is
     * needed because declaring the three-argument constructor removes the implicit default.
     */
    public ActivatePartner() {
    }

    /**
     * The ids are Integer, not int, so a null id is left out of the JSON Gson writes rather than
     * sent as 0.
     */
    public ActivatePartner(Integer userId, Integer networkId, String action) {
        this.userId = userId;
        this.networkId = networkId;
        this.action = action;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
