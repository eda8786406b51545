/*
 * Models one page response: banners, filters, page buttons, page data, page info, stream status,
 * tab info and an optional error object. Gson fills it from JSON, and the same Gson conversion
 * carries the whole page through a Parcel as a single string. It is also Serializable, so Java
 * serialization needs Banner, Error, Filter, PageButtons, PageData, PageInfo, StreamStatus and
 * TabsInfo to be Serializable too.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "ContentPage" data the server sends; field names are the JSON keys.
 */
public class ContentPage implements Serializable, Parcelable {
    /**
     * The page's banners; empty (not null) when the response has none.
     */
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = new ArrayList<>();

    /**
     * Null unless the response carries an "error" object; see Error for its code, message and
     * details.
     */
    @SerializedName("error")
    @Expose
    private Error error;

    @SerializedName("filters")
    @Expose
    private List<Filter> filters;

    @SerializedName("pageButtons")
    @Expose
    private PageButtons pageButtons;

    @SerializedName("pageData")
    @Expose
    private List<PageData> pageData;

    @SerializedName("pageInfo")
    @Expose
    private PageInfo pageInfo;

    @SerializedName("streamStatus")
    @Expose
    private StreamStatus streamStatus;

    @SerializedName("tabsInfo")
    @Expose
    private TabsInfo tabsInfo;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public PageButtons getPageButtons() {
        return pageButtons;
    }

    public void setPageButtons(PageButtons pageButtons) {
        this.pageButtons = pageButtons;
    }

    public List<PageData> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageData> pageData) {
        this.pageData = pageData;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }

    public TabsInfo getTabsInfo() {
        return tabsInfo;
    }

    public void setTabsInfo(TabsInfo tabsInfo) {
        this.tabsInfo = tabsInfo;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<ContentPage> CREATOR = new Parcelable.Creator<ContentPage>() {
        @Override
        public ContentPage createFromParcel(Parcel in) {
            // Parses the string written by writeToParcel. Gson builds the page through its
            // no-argument constructor, so banners starts as an empty list and stays that way when
            // the JSON omits the key.
            return new Gson().fromJson(in.readString(), ContentPage.class);
        }

        @Override
        public ContentPage[] newArray(int size) {
            // Required by Parcelable for typed arrays; every slot starts as null.
            return new ContentPage[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Default Gson leaves null fields out. A page whose banners was set to null therefore
        // comes back with an empty list after crossing the parcel, because the constructor's
        // initial list is kept.
        dest.writeString(new Gson().toJson(this));
    }
}
