/*
 * Maps the server's system feature settings into six sections: encrypt APIs list, global settings,
 * OTP authentication, parental control, passcode and user profiles. Gson fills each section from
 * its own JSON key. Four nested classes and FeaturesInfo each wrap a single "fields" object of the
 * shared Fields type, so those sections read their settings from the same flat class, and keys a
 * section does not send stay null there. SystemFeatures holds one Features under the key
 * "systemFeatures".
 */
package com.evberen.ottsdk.model.systemfeatures;

import com.evberen.ottsdk.model.Passcode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Features" data the server sends; field names are the JSON keys.
 */
public class Features implements Serializable {
    /**
     * Uses FeaturesInfo rather than a nested class, but has the same shape: one "fields" object.
     */
    @SerializedName("encryptApisList")
    @Expose
    private FeaturesInfo encryptApisList;

    /**
     * Gson matches keys exactly as written, so "globalsettings" and "parentalcontrol" must stay
     * lowercase to match the JSON.
     */
    @SerializedName("globalsettings")
    @Expose
    private Globalsettings globalsettings;

    @SerializedName("otpAuthentication")
    @Expose
    private OtpAuthentication otpAuthentication;

    @SerializedName("parentalcontrol")
    @Expose
    private Parentalcontrol parentalcontrol;

    /**
     * Uses the Passcode type from the parent model package instead of a Fields wrapper.
     */
    @SerializedName("passcode")
    @Expose
    private Passcode passcode;

    @SerializedName("userprofiles")
    @Expose
    private Userprofiles userprofiles;

    public FeaturesInfo getEncryptApisList() {
        return encryptApisList;
    }

    public void setEncryptApisList(FeaturesInfo encryptApisList) {
        this.encryptApisList = encryptApisList;
    }

    public Globalsettings getGlobalsettings() {
        return globalsettings;
    }

    public void setGlobalsettings(Globalsettings globalsettings) {
        this.globalsettings = globalsettings;
    }

    public OtpAuthentication getOtpAuthentication() {
        return otpAuthentication;
    }

    public void setOtpAuthentication(OtpAuthentication otpAuthentication) {
        this.otpAuthentication = otpAuthentication;
    }

    public Parentalcontrol getParentalcontrol() {
        return parentalcontrol;
    }

    public void setParentalcontrol(Parentalcontrol parentalcontrol) {
        this.parentalcontrol = parentalcontrol;
    }

    public Passcode getPasscode() {
        return passcode;
    }

    public void setPasscode(Passcode passcode) {
        this.passcode = passcode;
    }

    public Userprofiles getUserprofiles() {
        return userprofiles;
    }

    public void setUserprofiles(Userprofiles userprofiles) {
        this.userprofiles = userprofiles;
    }

    /**
     * The four classes below differ only by name. Each must be Serializable because Features holds
     * them in fields, and serializing a Features with a non-serializable value set would fail.
     */
    public static class Globalsettings implements Serializable {
        @SerializedName("fields")
        @Expose
        private Fields fields;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }
    }

    public static class OtpAuthentication implements Serializable {
        @SerializedName("fields")
        @Expose
        private Fields fields;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }
    }

    public static class Parentalcontrol implements Serializable {
        @SerializedName("fields")
        @Expose
        private Fields fields;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }
    }

    public static class Userprofiles implements Serializable {
        @SerializedName("fields")
        @Expose
        private Fields fields;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }
    }
}
