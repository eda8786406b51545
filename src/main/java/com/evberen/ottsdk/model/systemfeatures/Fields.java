/*
 * Holds the settings of any system feature section in one flat class; Gson fills only the keys
 * that section sends and leaves the rest null. The values come in mixed types. Several counts and
 * flags are kept as String, while expiry_duration, length and pull_interval are Integer and
 * is_enabled is Boolean, so callers must convert the text ones themselves.
 */
package com.evberen.ottsdk.model.systemfeatures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Fields" data the server sends; field names are the JSON keys.
 */
public class Fields implements Serializable {
    @SerializedName("signup")
    @Expose
    private String signup;

    /**
     * Text, unlike length below, so parse it before numeric use. For example,
     * Integer.parseInt("6") gives 6, while a value like "six" throws NumberFormatException.
     */
    @SerializedName("otpLength")
    @Expose
    private String otpLength;

    @SerializedName("stream")
    @Expose
    private String stream;

    /**
     * Integer, so Gson accepts 30 or "30", but a value such as 2.5 or "abc" makes the whole parse
     * fail with JsonSyntaxException. An absent key leaves null.
     */
    @SerializedName("expiry_duration")
    @Expose
    private Integer expiry_duration;

    /**
     * Kept as text: a JSON true arrives here as the string "true", so compare strings rather than
     * booleans.
     */
    @SerializedName("isEmailSupported")
    @Expose
    private String isEmailSupported;

    @SerializedName("isMobileSupported")
    @Expose
    private String isMobileSupported;

    @SerializedName("isUserprofilesSupported")
    @Expose
    private String isUserprofilesSupported;

    /**
     * Boxed Boolean: null means the key was absent or null, which is not the same as false.
     */
    @SerializedName("is_enabled")
    @Expose
    private Boolean is_enabled;

    @SerializedName("length")
    @Expose
    private Integer length;

    /**
     * Also text, so parse it before comparing it with a profile count.
     */
    @SerializedName("maxProfileLimit")
    @Expose
    private String maxProfileLimit;

    @SerializedName("pin_expiry_duration_in_sec_client")
    @Expose
    private String pin_expiry_duration_in_sec_client;

    /**
     * Integer like expiry_duration and length; null when the section does not send it.
     */
    @SerializedName("pull_interval")
    @Expose
    private Integer pull_interval;

    public String getSignup() {
        return signup;
    }

    public void setSignup(String signup) {
        this.signup = signup;
    }

    public String getOtpLength() {
        return otpLength;
    }

    public void setOtpLength(String otpLength) {
        this.otpLength = otpLength;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public Integer getExpiry_duration() {
        return expiry_duration;
    }

    public void setExpiry_duration(Integer expiry_duration) {
        this.expiry_duration = expiry_duration;
    }

    public String getIsEmailSupported() {
        return isEmailSupported;
    }

    public void setIsEmailSupported(String isEmailSupported) {
        this.isEmailSupported = isEmailSupported;
    }

    public String getIsMobileSupported() {
        return isMobileSupported;
    }

    public void setIsMobileSupported(String isMobileSupported) {
        this.isMobileSupported = isMobileSupported;
    }

    public String getIsUserprofilesSupported() {
        return isUserprofilesSupported;
    }

    public void setIsUserprofilesSupported(String isUserprofilesSupported) {
        this.isUserprofilesSupported = isUserprofilesSupported;
    }

    public Boolean getIs_enabled() {
        return is_enabled;
    }

    public void setIs_enabled(Boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getMaxProfileLimit() {
        return maxProfileLimit;
    }

    public void setMaxProfileLimit(String maxProfileLimit) {
        this.maxProfileLimit = maxProfileLimit;
    }

    public String getPin_expiry_duration_in_sec_client() {
        return pin_expiry_duration_in_sec_client;
    }

    public void setPin_expiry_duration_in_sec_client(String pin_expiry_duration_in_sec_client) {
        this.pin_expiry_duration_in_sec_client = pin_expiry_duration_in_sec_client;
    }

    public Integer getPull_interval() {
        return pull_interval;
    }

    public void setPull_interval(Integer pull_interval) {
        this.pull_interval = pull_interval;
    }
}
