/*
 * Describes one guide tab: a title and subtitle, a selected flag, and a start time and end time
 * held as longs. The primitive fields fall back to 0 and false when their keys are missing. A tab
 * with no times therefore reads as running from 0 to 0, and a tab with no isSelected key is
 * unselected. The strings stay null when absent.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "EPGTab" data the server sends; field names are the JSON keys.
 */
public class EPGTab implements Serializable {
    /**
     * Nothing here fixes the unit of the times. The values are copied as given, and nothing checks
     * that endTime is after startTime.
     */
    @SerializedName("endTime")
    @Expose
    private long endTime;

    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    @SerializedName("startTime")
    @Expose
    private long startTime;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("title")
    @Expose
    private String title;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
