/*
 * Holds one user profile (id, name, image URL and flags about PINs, locks, children and the master
 * profile), filled by Gson from server JSON. The fields mix primitive and boxed types, which
 * changes what a missing key turns into.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "UserProfile" data the server sends; field names are the JSON keys.
 */
public class UserProfile implements Serializable {
    /**
     * Primitive: a missing or null key leaves false, so an absent value reads the same as
     * disabled.
     */
    @SerializedName("addProfilePinEnable")
    @Expose
    private boolean addProfilePinEnable;

    /**
     * Boxed, unlike the flags around it: null when the key is absent, so unboxing without a check
     * can throw NullPointerException.
     */
    @SerializedName("children")
    @Expose
    private Boolean children;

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
    private boolean pinAvailable;

    /**
     * Primitive int: an absent key leaves 0, so a profile with no id cannot be told apart from one
     * whose id is 0.
     */
    @SerializedName("profileId")
    @Expose
    private int profileId;

    /**
     * Boxed like children, so treat null separately from false.
     */
    @SerializedName("profileLockActive")
    @Expose
    private Boolean profileLockActive;

    public boolean getAddProfilePinEnable() {
        return addProfilePinEnable;
    }

    public void setAddProfilePinEnable(boolean addProfilePinEnable) {
        this.addProfilePinEnable = addProfilePinEnable;
    }

    public Boolean getChildren() {
        return children;
    }

    public void setChildren(Boolean children) {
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

    public boolean getPinAvailable() {
        return pinAvailable;
    }

    public void setPinAvailable(boolean pinAvailable) {
        this.pinAvailable = pinAvailable;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public Boolean getProfileLockActive() {
        return profileLockActive;
    }

    public void setProfileLockActive(Boolean profileLockActive) {
        this.profileLockActive = profileLockActive;
    }
}
