/*
 * Holds the two optional parts of a user reply that Gson fills from JSON: a userDetails object
 * carrying a message, and a validateUserDetails object carrying an OTP reference id and a
 * reference key. Either part stays null when its key is absent from the reply, so callers
 * null-check before reading it.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "UserResponse" data the server sends; field names are the JSON keys.
 */
public class UserResponse implements Serializable {
    @SerializedName("userDetails")
    @Expose
    private UserDetails userDetails;

    @SerializedName("validateUserDetails")
    @Expose
    private ValidateUserDetails validateUserDetails;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public ValidateUserDetails getValidateUserDetails() {
        return validateUserDetails;
    }

    public void setValidateUserDetails(ValidateUserDetails validateUserDetails) {
        this.validateUserDetails = validateUserDetails;
    }

    /**
     * Implements Serializable because the outer class does; a non-serializable nested field would
     * make Java serialization of a UserResponse fail.
     */
    public static class UserDetails implements Serializable {
        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class ValidateUserDetails implements Serializable {
        @SerializedName("otpReferenceId")
        @Expose
        private String otpReferenceId;

        @SerializedName("referenceKey")
        @Expose
        private String referenceKey;

        public String getOtpReferenceId() {
            return otpReferenceId;
        }

        public void setOtpReferenceId(String otpReferenceId) {
            this.otpReferenceId = otpReferenceId;
        }

        public String getReferenceKey() {
            return referenceKey;
        }

        public void setReferenceKey(String referenceKey) {
            this.referenceKey = referenceKey;
        }
    }
}
