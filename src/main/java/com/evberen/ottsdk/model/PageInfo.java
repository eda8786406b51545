/*
 * Describes a page as Gson reads it: a code, a page type, a path and a nested Attributes block.
 * Attributes gathers the values the server attaches to an item: content types, language, schedule
 * times, series numbering, recording and payment fields, a template name, a watched position and
 * an embedded "json" string. Nearly all of these are plain strings, and three are boxed Booleans.
 * No method converts or checks any value; callers read the raw text through the accessors and
 * parse it themselves.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "PageInfo" data the server sends; field names are the JSON keys.
 */
public class PageInfo implements Serializable {
    /**
     * This is null when the page JSON has no "attributes" key, so any caller reading an attribute
     * must check it first.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("pageType")
    @Expose
    private String pageType;

    @SerializedName("path")
    @Expose
    private String path;

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Gson matches keys by exact spelling, so clevertapContentType, contentType and
     * mediaContentType are three separate values. Each is filled only from its own key, and a
     * missing key leaves only that field null.
     */
    public static class Attributes implements Serializable {
        @SerializedName("clevertapContentType")
        @Expose
        private String clevertapContentType;

        @SerializedName("language")
        @Expose
        private String language;

        /**
         * Subscribed and isLive are boxed Booleans, so each is true, false or null. Gson's Boolean
         * adapter also accepts the JSON string "true" here, so both true and "true" read as
         * Boolean.TRUE.
         */
        @SerializedName("subscribed")
        @Expose
        private Boolean subscribed;

        @SerializedName("contentType")
        @Expose
        private String contentType;

        @SerializedName("deeplinkInfo")
        @Expose
        private String deeplinkInfo;

        /**
         * The end and start times are stored exactly as the server sent them, and no format is
         * imposed here. Comparing or sorting them therefore needs parsing in the caller, and a
         * null means the key was missing.
         */
        @SerializedName("endTime")
        @Expose
        private String endTime;

        /**
         * Sequence numbers are held as strings, and as text "10" sorts before "2". Numeric
         * ordering needs a parse such as Integer.parseInt, guarded against null or non-numeric
         * input.
         */
        @SerializedName("episodeSeqNo")
        @Expose
        private String episodeSeqNo;

        @SerializedName("genre")
        @Expose
        private String genre;

        @SerializedName("isLive")
        @Expose
        private Boolean isLive;

        /**
         * These flags are held as text. Gson's String adapter turns a JSON true into the string
         * "true", so a JSON true and "true" look the same here. Test them with
         * "true".equals(getIsRecorded()), which also yields false for null.
         */
        @SerializedName("isRecorded")
        @Expose
        private String isRecorded;

        @SerializedName("isRecordingAllowed")
        @Expose
        private String isRecordingAllowed;

        @SerializedName("isTransactional")
        @Expose
        private String isTransactional;

        /**
         * The "json" value is kept as a raw string, and Gson does not parse its contents. If the
         * server sent a JSON object under this key instead of a string, reading the page would
         * throw.
         */
        @SerializedName("json")
        @Expose
        private String json;

        @SerializedName("mediaContentType")
        @Expose
        private String mediaContentType;

        @SerializedName("networkName")
        @Expose
        private String networkName;

        @SerializedName("payType")
        @Expose
        private String payType;

        @SerializedName("recordingForm")
        @Expose
        private String recordingForm;

        @SerializedName("seasonSeqNo")
        @Expose
        private String seasonSeqNo;

        @SerializedName("startTime")
        @Expose
        private String startTime;

        @SerializedName("template")
        @Expose
        private String template;

        @SerializedName("tvShowName")
        @Expose
        private String tvShowName;

        /**
         * The watched position is stored as received text. No unit or range is enforced here, so
         * callers must parse it and handle null.
         */
        @SerializedName("watchedPosition")
        @Expose
        private String watchedPosition;

        public String getClevertapContentType() {
            return clevertapContentType;
        }

        public void setClevertapContentType(String clevertapContentType) {
            this.clevertapContentType = clevertapContentType;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getDeeplinkInfo() {
            return deeplinkInfo;
        }

        public void setDeeplinkInfo(String deeplinkInfo) {
            this.deeplinkInfo = deeplinkInfo;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEpisodeSeqNo() {
            return episodeSeqNo;
        }

        public void setEpisodeSeqNo(String episodeSeqNo) {
            this.episodeSeqNo = episodeSeqNo;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public Boolean getIsLive() {
            return isLive;
        }

        public void setIsLive(Boolean isLive) {
            this.isLive = isLive;
        }

        public String getIsRecorded() {
            return isRecorded;
        }

        public void setIsRecorded(String isRecorded) {
            this.isRecorded = isRecorded;
        }

        public String getIsRecordingAllowed() {
            return isRecordingAllowed;
        }

        public void setIsRecordingAllowed(String isRecordingAllowed) {
            this.isRecordingAllowed = isRecordingAllowed;
        }

        public String getIsTransactional() {
            return isTransactional;
        }

        public void setIsTransactional(String isTransactional) {
            this.isTransactional = isTransactional;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public String getMediaContentType() {
            return mediaContentType;
        }

        public void setMediaContentType(String mediaContentType) {
            this.mediaContentType = mediaContentType;
        }

        public String getNetworkName() {
            return networkName;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRecordingForm() {
            return recordingForm;
        }

        public void setRecordingForm(String recordingForm) {
            this.recordingForm = recordingForm;
        }

        public String getSeasonSeqNo() {
            return seasonSeqNo;
        }

        public void setSeasonSeqNo(String seasonSeqNo) {
            this.seasonSeqNo = seasonSeqNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getTvShowName() {
            return tvShowName;
        }

        public void setTvShowName(String tvShowName) {
            this.tvShowName = tvShowName;
        }

        public String getWatchedPosition() {
            return watchedPosition;
        }

        public void setWatchedPosition(String watchedPosition) {
            this.watchedPosition = watchedPosition;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public Boolean getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(Boolean subscribed) {
            this.subscribed = subscribed;
        }
    }
}
