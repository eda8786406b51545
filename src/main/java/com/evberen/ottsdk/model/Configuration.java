/*
 * Holds the app-wide settings response as six independent, nullable parts: general configs, menus,
 * resource profiles, client configs, content languages and networks. Gson fills the fields
 * straight from JSON, so a key the JSON lacks leaves its field null. The setters only replace the
 * reference they are given. Because the class is Serializable, writing it with Java serialization
 * also needs Configs, Menu, ResourceProfile, ClientConfigs, ContentLanguage and Networks to be
 * Serializable, or the write fails with NotSerializableException.
 */
package com.evberen.ottsdk.model;

import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "Configuration" data the server sends; field names are the JSON keys.
 */
public class Configuration implements Serializable {
    @SerializedName("configs")
    @Expose
    private Configs configs;

    @SerializedName("menus")
    @Expose
    private List<Menu> menus;

    @SerializedName("resourceProfile")
    @Expose
    private List<ResourceProfile> resourceProfile;

    @SerializedName("clientConfigs")
    @Expose
    private ClientConfigs clientConfigs;

    @SerializedName("contentLanguages")
    @Expose
    private List<ContentLanguage> contentLanguages;

    @SerializedName("networks")
    @Expose
    private List<Networks> networks;

    public Configs getConfigs() {
        return configs;
    }

    public void setConfigs(Configs configs) {
        this.configs = configs;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public List<ResourceProfile> getResourceProfile() {
        return resourceProfile;
    }

    public void setResourceProfile(List<ResourceProfile> resourceProfile) {
        this.resourceProfile = resourceProfile;
    }

    public ClientConfigs getClientConfigs() {
        return clientConfigs;
    }

    public void setClientConfigs(ClientConfigs clientConfigs) {
        this.clientConfigs = clientConfigs;
    }

    public List<ContentLanguage> getContentLanguages() {
        return contentLanguages;
    }

    public void setContentLanguages(List<ContentLanguage> contentLanguages) {
        this.contentLanguages = contentLanguages;
    }

    public List<Networks> getNetworks() {
        return networks;
    }

    public void setNetworks(List<Networks> networks) {
        this.networks = networks;
    }
}
