/*
 * Gson model for a TV guide response that carries the JSON "tabs" array as EPG tab entries and the
 * "channelGenresCount" array as per-genre counts. The outer class only holds the two lists. Each
 * entry is an inner class with boxed fields, so any key missing from the JSON leaves its field
 * null rather than zero or false. @Expose takes effect only when the Gson instance is built to
 * exclude fields without it.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvGuideChannelGenresCount {

    @SerializedName("tabs")
    @Expose
    private List<EPGTab> epgTabsList;

    /**
     * Gson binds this field by the SerializedName key, so the casing difference between the field
     * name and its getter and setter does not affect parsing.
     */
    @SerializedName("channelGenresCount")
    @Expose
    private List<ChannelGenresCount> channelGenresCountlist;

    public List<ChannelGenresCount> getChannelGenresCountList() {
        return channelGenresCountlist;
    }

    public List<EPGTab> getEpgTabsList() {
        return epgTabsList;
    }

    public void setChannelGenresCountList(List<ChannelGenresCount> channelGenresCountlist) {
        this.channelGenresCountlist = channelGenresCountlist;
    }

    public void setEpgTabsList(List<EPGTab> epgTabsList) {
        this.epgTabsList = epgTabsList;
    }

    /**
     * One entry of the "tabs" array: a title, a subtitle, start and end times as boxed longs, and
     * a selection flag.
     */
    public class EPGTab {

        @SerializedName("endTime")
        @Expose
        private Long endTime;
        /**
         * Boxed Boolean that stays null when the key is missing, so a caller that unboxes
         * getIsSelected() in a condition has to check for null first.
         */
        @SerializedName("isSelected")
        @Expose
        private Boolean isSelected;
        @SerializedName("startTime")
        @Expose
        private Long startTime;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;
        @SerializedName("title")
        @Expose
        private String title;

        public Long getEndTime() {
            return endTime;
        }

        public Boolean getIsSelected() {
            return isSelected;
        }

        public Long getStartTime() {
            return startTime;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public void setIsSelected(Boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry of the "channelGenresCount" array, pairing a genre string with its count; the
     * count is null rather than zero when the key is missing.
     */
    public class ChannelGenresCount {

        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("genre")
        @Expose
        private String genre;

        public Integer getCount() {
            return count;
        }

        public String getGenre() {
            return genre;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }
}
