/*
 * Carries the server's account reply in one Serializable object: plain fields for identity, token,
 * status and network strings, and five static nested types for the nested objects and lists. Gson
 * fills the whole graph in one pass from the JSON. Every nested type is Serializable as well,
 * because Java serialization of a User walks into each of them. Fields the reply leaves out stay
 * null, except the primitive status, which stays 0.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "User" data the server sends; field names are the JSON keys.
 */
public class User implements Serializable {
    /**
     * allNetworks, languages and subscribedNetworks each arrive as a single string, not a list,
     * and this class does not split them.
     */
    @SerializedName("allNetworks")
    @Expose
    private String allNetworks;

    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    /**
     * Stored exactly as the reply gives it; this class neither checks nor renews it.
     */
    @SerializedName("authToken")
    @Expose
    private String authToken;

    /**
     * attributes, clevertap and partnerDetails are null when the reply omits their keys, so a
     * chain such as getAttributes().getCircleCode() needs a null check first.
     */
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

    /**
     * Each element is parsed into the nested UserPackage; Gson builds an ArrayList here, which
     * keeps the User Serializable.
     */
    @SerializedName("packages")
    @Expose
    private List<User.UserPackage> packages;

    @SerializedName("partnerDetails")
    @Expose
    private PartnerDetails partnerDetails;

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    /**
     * profileId, userCategory and userId are Integer, so a missing key stays null; unboxing one,
     * as in int id = user.getUserId(), then throws NullPointerException.
     */
    @SerializedName("profileId")
    @Expose
    private Integer profileId;

    /**
     * One nested ProfileParentalDetails per entry of the reply's list; null when the key is
     * absent.
     */
    @SerializedName("profileParentalDetails")
    @Expose
    private List<User.ProfileParentalDetails> profileParentalDetails;

    /**
     * A primitive int: a reply without "status" gives 0, which cannot be told apart from a 0 the
     * server sent.
     */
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
    private Integer userId;

    /**
     * Gson matches fields by their SerializedName keys, so the order of the fields has no effect
     * on parsing.
     */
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

    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through getPackages.
     */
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

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public List<User.ProfileParentalDetails> getProfileParentalDetails() {
        return profileParentalDetails;
    }

    public void setProfileParentalDetails(List<User.ProfileParentalDetails> profileParentalDetails) {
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * One profile entry; its profileId is a nullable Integer like the User's own, and langs is a
     * single string as sent.
     */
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
        private Integer profileId;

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

        public Integer getProfileId() {
            return profileId;
        }

        public void setProfileId(Integer profileId) {
            this.profileId = profileId;
        }
    }

    /**
     * One package of the user; effectiveFrom and expiryDate are nullable Long values holding the
     * raw numbers sent, while id is a primitive int that reads 0 when missing.
     */
    public static class UserPackage implements Serializable {
        @SerializedName("effectiveFrom")
        @Expose
        private Long effectiveFrom;

        @SerializedName("expiryDate")
        @Expose
        private Long expiryDate;

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        public Long getEffectiveFrom() {
            return effectiveFrom;
        }

        public void setEffectiveFrom(Long effectiveFrom) {
            this.effectiveFrom = effectiveFrom;
        }

        public Long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        /**
         * isTransactional is text, not a boolean, so any test of it has to compare strings.
         */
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

    /**
     * Wraps the single customerType string of the "clevertap" object.
     */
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

    /**
     * Keeps only the imageUrl of the "partnerDetails" object; other keys there are skipped.
     */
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
