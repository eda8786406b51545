package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "UserProfile" data the server sends; field names are the JSON keys.
 */
public class UserProfile implements Serializable {
    @SerializedName("addProfilePinEnable")
    @Expose
    private String addProfilePinEnable;

    @SerializedName("children")
    @Expose
    private String children;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("masterProfile")
    @Expose
    private boolean masterProfile;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("pinAvailable")
    @Expose
    private String pinAvailable;

    @SerializedName("profileId")
    @Expose
    private int profileId;

    @SerializedName("profileLockActive")
    @Expose
    private boolean profileLockActive;

    public String getAddProfilePinEnable() {
        return addProfilePinEnable;
    }

    public void setAddProfilePinEnable(String addProfilePinEnable) {
        this.addProfilePinEnable = addProfilePinEnable;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getMasterProfile() {
        return masterProfile;
    }

    public void setMasterProfile(boolean masterProfile) {
        this.masterProfile = masterProfile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinAvailable() {
        return pinAvailable;
    }

    public void setPinAvailable(String pinAvailable) {
        this.pinAvailable = pinAvailable;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public boolean getProfileLockActive() {
        return profileLockActive;
    }

    public void setProfileLockActive(boolean profileLockActive) {
        this.profileLockActive = profileLockActive;
    }
}
