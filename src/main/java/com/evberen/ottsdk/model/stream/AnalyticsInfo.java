/*
 * Carries six text values (content type, data type, custom data, data key, id and package type)
 * filled by Gson from server JSON, with one getter and one setter for each value.
 */
package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "AnalyticsInfo" data the server sends; field names are the JSON keys.
 */
public class AnalyticsInfo implements Serializable {
    /**
     * Every field here is a String, so a number or boolean sent under one of these keys is kept as
     * its text. A key missing from the JSON leaves its field null.
     */
    @SerializedName("contentType")
    @Expose
    private String contentType;

    @SerializedName("dataType")
    @Expose
    private String dataType;

    /**
     * Held as one string; this class does not parse whatever structure it carries.
     */
    @SerializedName("customData")
    @Expose
    private String customData;

    @SerializedName("dataKey")
    @Expose
    private String dataKey;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("packageType")
    @Expose
    private String packageType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }
}
