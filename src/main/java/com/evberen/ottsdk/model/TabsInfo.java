/*
 * Holds the tab bar of a reply: whether tabs are shown, which one is selected, and the tab
 * entries, each parsed by Gson into the Tabs model.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "TabsInfo" data the server sends; field names are the JSON keys.
 */
public class TabsInfo implements Serializable {
    /**
     * Kept as the text the server sends; nothing here checks it against the codes in the tabs
     * list.
     */
    @SerializedName("selectedTab")
    @Expose
    private String selectedTab;

    /**
     * A primitive boolean, so a reply without "showTabs" reads as false.
     */
    @SerializedName("showTabs")
    @Expose
    private boolean showTabs;

    @SerializedName("tabs")
    @Expose
    private List<Tabs> tabs;

    public String getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    public boolean getShowTabs() {
        return showTabs;
    }

    public void setShowTabs(boolean showTabs) {
        this.showTabs = showTabs;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tabs> tabs) {
        this.tabs = tabs;
    }
}
