/*
 * Models the channel list for the guide: a list of ChannelData entries and the EPGTab tabs shown
 * with it. Each ChannelData has an id and a Display holding an image URL, a title and a subtitle3
 * string. Gson fills both lists in JSON order, and a missing key leaves the list or object null
 * rather than empty.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "EPGUserChannels" data the server sends; field names are the JSON keys.
 */
public class EPGUserChannels implements Serializable {
    @SerializedName("data")
    @Expose
    private List<EPGUserChannels.ChannelData> data;

    /**
     * Tabs arrive as full EPGTab objects, so each one brings its own isSelected flag. Nothing here
     * makes sure that exactly one tab is selected.
     */
    @SerializedName("tabs")
    @Expose
    private List<EPGTab> tabs;

    public List<EPGUserChannels.ChannelData> getData() {
        return data;
    }

    public void setData(List<EPGUserChannels.ChannelData> data) {
        this.data = data;
    }

    public List<EPGTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<EPGTab> tabs) {
        this.tabs = tabs;
    }

    public static class ChannelData implements Serializable {
        @SerializedName("display")
        @Expose
        private Display display;

        @SerializedName("id")
        @Expose
        private String id;

        public Display getDisplay() {
            return display;
        }

        public void setDisplay(Display display) {
            this.display = display;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Display text for one channel. Each string is null when its key is absent, and subtitle3
         * is read only from that exact key.
         */
        public static class Display implements Serializable {
            @SerializedName("imageUrl")
            @Expose
            private String imageUrl;

            @SerializedName("subtitle3")
            @Expose
            private String subtitle3;

            @SerializedName("title")
            @Expose
            private String title;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSubtitle3() {
                return subtitle3;
            }

            public void setSubtitle3(String subtitle3) {
                this.subtitle3 = subtitle3;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
