package com.evberen.ottsdk.model;

import com.evberen.ottsdk.model.systemfeatures.Fields;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Passcode" data the server sends; field names are the JSON keys.
 */
public class Passcode implements Serializable {
    @SerializedName("passcode")
    @Expose
    private String passcode;

    @SerializedName("fields")
    @Expose
    private Fields fields;

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public Fields getFields() {
        return fields;
    }

    public void setFields(Fields fields) {
        this.fields = fields;
    }
}
