/*
 * Carries the text and image lists for a popup as Gson reads them: a title, a subtitle, button
 * text, a target string and two string lists. Nothing here checks or transforms the values;
 * callers read them through the accessors.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "NonViLoginPopupConfig" data the server sends; field names are the JSON keys.
 */
public class NonViLoginPopupConfig implements Serializable {
    @SerializedName("buttonText")
    @Expose
    private String buttonText;

    /**
     * Both lists, cpIcons and tickMarks, are null when their key is absent, so callers should
     * treat null and empty alike before iterating. The getters return the stored list itself and
     * the setters store the caller's list as given, so changes made on either side are shared.
     */
    @SerializedName("cpIcons")
    @Expose
    private List<String> cpIcons;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("target")
    @Expose
    private String target;

    @SerializedName("tickMarks")
    @Expose
    private List<String> tickMarks;

    @SerializedName("title")
    @Expose
    private String title;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public List<String> getCpIcons() {
        return cpIcons;
    }

    public void setCpIcons(List<String> cpIcons) {
        this.cpIcons = cpIcons;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public List<String> getTickMarks() {
        return tickMarks;
    }

    public void setTickMarks(List<String> tickMarks) {
        this.tickMarks = tickMarks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
