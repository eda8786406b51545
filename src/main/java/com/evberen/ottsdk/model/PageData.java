/*
 * Pairs a content object, a content code, a pane type and a section. It adds Parcelable support by
 * writing the whole object as one JSON string and reading it back with Gson. The same field keys
 * therefore serve both the server reply and the parcel round trip, and Content and Section must
 * themselves be readable and writable by Gson.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "PageData" data the server sends; field names are the JSON keys.
 */
public class PageData implements Serializable, Parcelable {
    @SerializedName("content")
    @Expose
    private Content content;

    @SerializedName("contentCode")
    @Expose
    private String contentCode;

    @SerializedName("paneType")
    @Expose
    private String paneType;

    @SerializedName("section")
    @Expose
    private Section section;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getPaneType() {
        return paneType;
    }

    public void setPaneType(String paneType) {
        this.paneType = paneType;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<PageData> CREATOR = new Parcelable.Creator<PageData>() {
        // A plain new Gson() ignores @Expose, so every non-transient field is serialized,
        // including all of Content and Section. A field added to those types crosses the parcel
        // too. Default Gson omits null fields, so nulls come back as null.
        @Override
        public PageData createFromParcel(Parcel in) {
            // Reads exactly one string, matching the single writeString in writeToParcel. Any
            // value added there must be read back here in the same order.
            return new Gson().fromJson(in.readString(), PageData.class);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
