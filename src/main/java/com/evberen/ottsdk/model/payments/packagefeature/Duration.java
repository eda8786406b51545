package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Duration" data the server sends; field names are the JSON keys.
 */
public class Duration implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("timeFieldName")
    @Expose
    private String timeFieldName;

    @SerializedName("timeUnits")
    @Expose
    private Integer timeUnits;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTimeFieldName() {
        return timeFieldName;
    }

    public void setTimeFieldName(String timeFieldName) {
        this.timeFieldName = timeFieldName;
    }

    public Integer getTimeUnits() {
        return timeUnits;
    }

    public void setTimeUnits(Integer timeUnits) {
        this.timeUnits = timeUnits;
    }
}
