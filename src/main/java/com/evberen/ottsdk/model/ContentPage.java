package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "ContentPage" data the server sends; field names are the JSON keys.
 */
public class ContentPage implements Serializable {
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
}
