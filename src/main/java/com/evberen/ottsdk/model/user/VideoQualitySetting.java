/*
 * Describes one selectable video quality as Gson reads it: a code, a title for display, and a
 * bit-rate range given by the min and max values.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "VideoQualitySetting" data the server sends; field names are the JSON keys.
 */
public class VideoQualitySetting implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("displayTitle")
    @Expose
    private String displayTitle;

    /**
     * Boxed Integer, so a reply without this key leaves null rather than 0, and unboxing the
     * getter's result into an int throws on that null.
     */
    @SerializedName("maxBitRate")
    @Expose
    private Integer maxBitRate;

    /**
     * Same null rule as maxBitRate applies here.
     */
    @SerializedName("minBitRate")
    @Expose
    private Integer minBitRate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public Integer getMaxBitRate() {
        return maxBitRate;
    }

    public void setMaxBitRate(Integer maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public Integer getMinBitRate() {
        return minBitRate;
    }

    public void setMinBitRate(Integer minBitRate) {
        this.minBitRate = minBitRate;
    }
}
