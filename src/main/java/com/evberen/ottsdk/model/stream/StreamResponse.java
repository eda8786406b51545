/*
 * Models the top-level JSON reply that carries a list of Stream entries together with
 * response-wide data: ad URL data, analytics, signing values, a bitrate cap, page attributes,
 * session polling info, a status and player settings. Gson fills it by the exact, case-sensitive
 * keys given in @SerializedName. Nested objects land in the inner classes PlayerSetting,
 * SessionInfo and PageAttributes, or in the imported AdUrlResponse and StreamStatus types.
 * Accessors pass references through unchanged with no checks or defaults, and keys missing from
 * the payload leave fields null, lists included.
 */
package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.StreamStatus;
import com.evberen.ottsdk.model.ads.AdUrlResponse;

import java.util.List;

/**
 * Root of the object tree, so one Gson read of this type also builds every Stream, PlayerSetting,
 * SessionInfo and PageAttributes beneath it.
 */
public class StreamResponse {

    @SerializedName("adUrlResponse")
    @Expose
    private AdUrlResponse adUrlResponse;
    @SerializedName("analyticsInfo")
    @Expose
    private AnalyticsInfo analyticsInfo;
    /**
     * Integer taken from "count". Nothing here keeps it equal to the size of streams, so loops
     * should rely on the list itself, and the value may be null.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * expiry, keypairId, policy and signedUrl reuse names found in Stream.Attributes but are
     * separate fields. At this level the key is "keypairId" with a lowercase p, and Gson's key
     * match is case-sensitive.
     */
    @SerializedName("expiry")
    @Expose
    private String expiry;
    @SerializedName("keypairId")
    @Expose
    private String keypairId;
    /**
     * A Long rather than an Integer, so values above 2147483647 still fit. It is null when absent,
     * so unboxing it into a long needs a guard.
     */
    @SerializedName("maxBitrateAllowed")
    @Expose
    private Long maxBitrateAllowed;
    @SerializedName("pageAttributes")
    @Expose
    private PageAttributes pageAttributes;
    @SerializedName("policy")
    @Expose
    private String policy;
    @SerializedName("sessionInfo")
    @Expose
    private SessionInfo sessionInfo;
    @SerializedName("signedUrl")
    @Expose
    private String signedUrl;
    @SerializedName("streamStatus")
    @Expose
    private StreamStatus streamStatus;
    /**
     * The explicit null default means a reply without "streams" gives null, not an empty list.
     * Each element is a Stream whose own nested objects may also be null.
     */
    @SerializedName("streams")
    @Expose
    private List<Stream> streams = null;
    @SerializedName("playerSettings")
    @Expose
    private List<PlayerSetting> playerSettings = null;

    public AdUrlResponse getAdUrlResponse() {
        return adUrlResponse;
    }

    public void setAdUrlResponse(AdUrlResponse adUrlResponse) {
        this.adUrlResponse = adUrlResponse;
    }

    public AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    public void setAnalyticsInfo(AnalyticsInfo analyticsInfo) {
        this.analyticsInfo = analyticsInfo;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getKeypairId() {
        return keypairId;
    }

    public void setKeypairId(String keypairId) {
        this.keypairId = keypairId;
    }

    public Long getMaxBitrateAllowed() {
        return maxBitrateAllowed;
    }

    public void setMaxBitrateAllowed(Long maxBitreateAllowed) {
        this.maxBitrateAllowed = maxBitreateAllowed;
    }

    public PageAttributes getPageAttributes() {
        return pageAttributes;
    }

    public void setPageAttributes(PageAttributes pageAttributes) {
        this.pageAttributes = pageAttributes;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public List<PlayerSetting> getPlayerSettings() {
        return playerSettings;
    }

    public void setPlayerSettings(List<PlayerSetting> playerSettings) {
        this.playerSettings = playerSettings;
    }

    /**
     * Name and value pair from the playerSettings list. The list may repeat a fieldCode and
     * nothing here resolves duplicates, so any lookup decides which entry wins. Being a non-static
     * inner class, a hand-built instance needs an enclosing StreamResponse, as in response.new
     * PlayerSetting().
     */
    public class PlayerSetting {

        @SerializedName("fieldCode")
        @Expose
        private String fieldCode;
        /**
         * The value is always stored as text, so any numeric or boolean meaning is parsed by the
         * caller.
         */
        @SerializedName("value")
        @Expose
        private String value;

        public String getFieldCode() {
            return fieldCode;
        }

        public void setFieldCode(String fieldCode) {
            this.fieldCode = fieldCode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * Polling data made of a key and an interval. pollIntervalInMillis is an Integer that stays
     * null if absent, so a scheduler that unboxes it without a check throws NullPointerException.
     */
    public class SessionInfo {

        @SerializedName("streamPollKey")
        @Expose
        private String streamPollKey;
        @SerializedName("pollIntervalInMillis")
        @Expose
        private Integer pollIntervalInMillis;

        public Integer getPollIntervalInMillis() {
            return pollIntervalInMillis;
        }

        public void setPollIntervalInMillis(Integer pollIntervalInMillis) {
            this.pollIntervalInMillis = pollIntervalInMillis;
        }

        public String getStreamPollKey() {
            return streamPollKey;
        }

        public void setStreamPollKey(String streamPollKey) {
            this.streamPollKey = streamPollKey;
        }

    }

    /**
     * Page and playback metadata stored entirely as strings, including flags and times such as
     * showNextButton, startTime, introStartTime and creditsDuration. Nothing here parses, orders
     * or validates them, so an introEndTime earlier than introStartTime passes through unchanged.
     */
    public class PageAttributes {

        @SerializedName("assetId")
        @Expose
        private String assetId;
        @SerializedName("contentName")
        @Expose
        private String contentName;
        @SerializedName("contentType")
        @Expose
        private String contentType;
        @SerializedName("genre")
        @Expose
        private String genre;
        @SerializedName("genreCode")
        @Expose
        private String genreCode;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("languageCode")
        @Expose
        private String languageCode;
        @SerializedName("networkPayType")
        @Expose
        private String networkPayType;
        @SerializedName("nextButtonTitle")
        @Expose
        private String nextButtonTitle;
        @SerializedName("payType")
        @Expose
        private String payType;
        @SerializedName("pgRatingTitle")
        @Expose
        private String pgRatingTitle;
        @SerializedName("pgRatingSubtitle")
        @Expose
        private String pgRatingSubtitle;
        @SerializedName("recommendationText")
        @Expose
        private String recommendationText;
        /**
         * A String, not a Boolean, so a test for it needs a string comparison such as
         * "true".equals(getShowNextButton()), which also returns false when the key was absent and
         * the field is null.
         */
        @SerializedName("showNextButton")
        @Expose
        private String showNextButton;
        @SerializedName("startTime")
        @Expose
        private String startTime;
        @SerializedName("tvShowId")
        @Expose
        private String tvShowId;
        @SerializedName("tvShowName")
        @Expose
        private String tvShowName;
        /**
         * The credits and intro timing values are kept as text with no unit conversion or parsing
         * in this class.
         */
        @SerializedName("creditsDuration")
        @Expose
        private String creditsDuration;
        @SerializedName("creditsStartTime")
        @Expose
        private String creditsStartTime;
        @SerializedName("creditsLabel")
        @Expose
        private String creditsLabel;
        @SerializedName("introLabel")
        @Expose
        private String introLabel;
        @SerializedName("introStartTime")
        @Expose
        private String introStartTime;
        @SerializedName("introEndTime")
        @Expose
        private String introEndTime;
        /**
         * Last field of PageAttributes; like the others, it is null when the reply omits its key.
         */
        @SerializedName("firstEpisodeFreeFullAccessText")
        @Expose
        private String firstEpisodeFreeFullAccessText;


        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getGenreCode() {
            return genreCode;
        }

        public void setGenreCode(String genreCode) {
            this.genreCode = genreCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getNetworkPayType() {
            return networkPayType;
        }

        public void setNetworkPayType(String networkPayType) {
            this.networkPayType = networkPayType;
        }

        public String getNextButtonTitle() {
            return nextButtonTitle;
        }

        public void setNextButtonTitle(String nextButtonTitle) {
            this.nextButtonTitle = nextButtonTitle;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPgRatingTitle() {
            return pgRatingTitle;
        }

        public void setPgRatingTitle(String pgRatingTitle) {
            this.pgRatingTitle = pgRatingTitle;
        }

        public String getPgRatingSubtitle() {
            return pgRatingSubtitle;
        }

        public void setPgRatingSubtitle(String pgRatingSubtitle) {
            this.pgRatingSubtitle = pgRatingSubtitle;
        }

        public String getRecommendationText() {
            return recommendationText;
        }

        public void setRecommendationText(String recommendationText) {
            this.recommendationText = recommendationText;
        }

        public String getShowNextButton() {
            return showNextButton;
        }

        public void setShowNextButton(String showNextButton) {
            this.showNextButton = showNextButton;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTvShowId() {
            return tvShowId;
        }

        public void setTvShowId(String tvShowId) {
            this.tvShowId = tvShowId;
        }

        public String getTvShowName() {
            return tvShowName;
        }

        public void setTvShowName(String tvShowName) {
            this.tvShowName = tvShowName;
        }

        public String getCreditsDuration() {
            return creditsDuration;
        }

        public void setCreditsDuration(String creditsDuration) {
            this.creditsDuration = creditsDuration;
        }

        public String getCreditsStartTime() {
            return creditsStartTime;
        }

        public void setCreditsStartTime(String creditsStartTime) {
            this.creditsStartTime = creditsStartTime;
        }

        public String getCreditsLabel() {
            return creditsLabel;
        }

        public void setCreditsLabel(String creditsLabel) {
            this.creditsLabel = creditsLabel;
        }

        public String getIntroLabel() {
            return introLabel;
        }

        public void setIntroLabel(String introLabel) {
            this.introLabel = introLabel;
        }

        public String getIntroStartTime() {
            return introStartTime;
        }

        public void setIntroStartTime(String introStartTime) {
            this.introStartTime = introStartTime;
        }

        public String getIntroEndTime() {
            return introEndTime;
        }

        public void setIntroEndTime(String introEndTime) {
            this.introEndTime = introEndTime;
        }

        public String getFirstEpisodeFreeFullAccessText() {
            return firstEpisodeFreeFullAccessText;
        }

        public void setFirstEpisodeFreeFullAccessText(String firstEpisodeFreeFullAccessText) {
            this.firstEpisodeFreeFullAccessText = firstEpisodeFreeFullAccessText;
        }
    }

}
