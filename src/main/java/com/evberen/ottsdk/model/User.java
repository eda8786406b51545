package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "User" data the server sends; field names are the JSON keys.
 */
public class User implements Serializable {
    @SerializedName("allNetworks")
    @Expose
    private String allNetworks;

    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    @SerializedName("authToken")
    @Expose
    private String authToken;

    @SerializedName("clevertap")
    @Expose
    private Clevertap clevertap;

    @SerializedName("externalUserId")
    @Expose
    private String externalUserId;

    @SerializedName("languages")
    @Expose
    private String languages;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("packages")
    @Expose
    private List<User.UserPackage> packages;

    @SerializedName("partnerDetails")
    @Expose
    private PartnerDetails partnerDetails;

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("profileId")
    @Expose
    private String profileId;

    @SerializedName("profileParentalDetails")
    @Expose
    private ProfileParentalDetails profileParentalDetails;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("subscribedNetworks")
    @Expose
    private String subscribedNetworks;

    @SerializedName("userCategory")
    @Expose
    private Integer userCategory;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("email")
    @Expose
    private String email;

    public String getAllNetworks() {
        return allNetworks;
    }

    public void setAllNetworks(String allNetworks) {
        this.allNetworks = allNetworks;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Clevertap getClevertap() {
        return clevertap;
    }

    public void setClevertap(Clevertap clevertap) {
        this.clevertap = clevertap;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<User.UserPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<User.UserPackage> packages) {
        this.packages = packages;
    }

    public PartnerDetails getPartnerDetails() {
        return partnerDetails;
    }

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public ProfileParentalDetails getProfileParentalDetails() {
        return profileParentalDetails;
    }

    public void setProfileParentalDetails(ProfileParentalDetails profileParentalDetails) {
        this.profileParentalDetails = profileParentalDetails;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubscribedNetworks() {
        return subscribedNetworks;
    }

    public void setSubscribedNetworks(String subscribedNetworks) {
        this.subscribedNetworks = subscribedNetworks;
    }

    public Integer getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(Integer userCategory) {
        this.userCategory = userCategory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public static class ProfileParentalDetails implements Serializable {
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        @SerializedName("langs")
        @Expose
        private String langs;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("profileId")
        @Expose
        private String profileId;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLangs() {
            return langs;
        }

        public void setLangs(String langs) {
            this.langs = langs;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfileId() {
            return profileId;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }
    }

    public static class UserPackage implements Serializable {
        @SerializedName("effectiveFrom")
        @Expose
        private String effectiveFrom;

        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        public String getEffectiveFrom() {
            return effectiveFrom;
        }

        public void setEffectiveFrom(String effectiveFrom) {
            this.effectiveFrom = effectiveFrom;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Attributes implements Serializable {
        @SerializedName("activePackName")
        @Expose
        private String activePackName;

        @SerializedName("circleCode")
        @Expose
        private String circleCode;

        @SerializedName("isTransactional")
        @Expose
        private String isTransactional;

        public String getActivePackName() {
            return activePackName;
        }

        public void setActivePackName(String activePackName) {
            this.activePackName = activePackName;
        }

        public String getCircleCode() {
            return circleCode;
        }

        public void setCircleCode(String circleCode) {
            this.circleCode = circleCode;
        }

        public String getIsTransactional() {
            return isTransactional;
        }

        public void setIsTransactional(String isTransactional) {
            this.isTransactional = isTransactional;
        }
    }

    public static class Clevertap implements Serializable {
        @SerializedName("customerType")
        @Expose
        private String customerType;

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }
    }

    public static class PartnerDetails implements Serializable {
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
