package com.evberen.ottsdk.model.systemfeatures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "SystemFeatures" data the server sends; field names are the JSON keys.
 */
public class SystemFeatures implements Serializable {
    @SerializedName("systemFeatures")
    @Expose
    private Features systemFeatures;

    public Features getSystemFeatures() {
        return systemFeatures;
    }

    public void setSystemFeatures(Features systemFeatures) {
        this.systemFeatures = systemFeatures;
    }
}
