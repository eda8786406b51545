package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the SSO sign-in request, written to JSON with Gson; field names are the JSON keys.
 */
public class UserAuthSSORequestBody implements Serializable {
    @SerializedName("box_id")
    @Expose
    private String boxId;

    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("token")
    @Expose
    private String token;

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

public UserAuthSSORequestBody() {
}

/**
 * The request of an SSO sign-in: the device's box id, the deep-link path it came with and the
 * partner's token.
 */
public UserAuthSSORequestBody(String boxId, String path, String token) {
    this.boxId = boxId;
    this.path = path;
    this.token = token;
}
}
