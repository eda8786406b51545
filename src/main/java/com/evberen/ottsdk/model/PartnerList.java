/*
 * Describes one partner entry as Gson reads it: a numeric id, a code, a display name, and two
 * strings, timeFieldName and timeUnits, that are passed through as text. All fields are reference
 * types, so any missing key reads as null. The id is boxed and must be null-checked before
 * unboxing.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "PartnerList" data the server sends; field names are the JSON keys.
 */
public class PartnerList implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Both time strings are stored as received. Nothing here checks that they name a real field or
     * unit, so the caller interprets them.
     */
    @SerializedName("timeFieldName")
    @Expose
    private String timeFieldName;

    @SerializedName("timeUnits")
    @Expose
    private String timeUnits;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeFieldName() {
        return timeFieldName;
    }

    public void setTimeFieldName(String timeFieldName) {
        this.timeFieldName = timeFieldName;
    }

    public String getTimeUnits() {
        return timeUnits;
    }

    public void setTimeUnits(String timeUnits) {
        this.timeUnits = timeUnits;
    }
}
