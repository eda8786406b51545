/*
 * Describes one network entry as Gson reads it: identifiers, image URLs, an app package, a raw
 * deep-link string, two flags, and a nested CustomAttributes that holds a partner code. Reference
 * fields stay null when their key is missing. The two primitive boolean flags fall back to false
 * instead, so a missing flag cannot be told apart from an explicit false.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Networks" data the server sends; field names are the JSON keys.
 */
public class Networks implements Serializable {
    @SerializedName("appPackage")
    @Expose
    private String appPackage;

    @SerializedName("bannerImageUrl")
    @Expose
    private String bannerImageUrl;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("customAttributes")
    @Expose
    private CustomAttributes customAttributes;

    /**
     * The field is typed as a plain String, so Gson expects a JSON string or primitive under
     * "deeplinkInfo". A JSON object under that key makes parsing throw a syntax exception instead
     * of filling the field.
     */
    @SerializedName("deeplinkInfo")
    @Expose
    private String deeplinkInfo;

    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    /**
     * The id is a boxed Integer, so an absent id reads as null. Compare ids with equals or check
     * for null; do not unbox them.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * This is a primitive boolean, so an absent or null key leaves false. The accessor is named
     * getIsDeepLinking rather than isDeepLinking, but Gson reads the field itself, so accessor
     * names never affect the JSON key.
     */
    @SerializedName("isDeepLinking")
    @Expose
    private boolean isDeepLinking;

    @SerializedName("isFreeContentNetwork")
    @Expose
    private boolean isFreeContentNetwork;

    @SerializedName("name")
    @Expose
    private String name;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(CustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    public String getDeeplinkInfo() {
        return deeplinkInfo;
    }

    public void setDeeplinkInfo(String deeplinkInfo) {
        this.deeplinkInfo = deeplinkInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean getIsDeepLinking() {
        return isDeepLinking;
    }

    public void setIsDeepLinking(boolean isDeepLinking) {
        this.isDeepLinking = isDeepLinking;
    }

    public boolean getIsFreeContentNetwork() {
        return isFreeContentNetwork;
    }

    public void setIsFreeContentNetwork(boolean isFreeContentNetwork) {
        this.isFreeContentNetwork = isFreeContentNetwork;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This object is nested under "customAttributes". When that key is missing,
     * getCustomAttributes returns null, so reading the partner code needs a null check on the
     * outer object first.
     */
    public static class CustomAttributes implements Serializable {
        @SerializedName("partnerCode")
        @Expose
        private String partnerCode;

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }
    }
}
