/*
 * Holds one playable stream entry as Gson maps it from JSON. Each field's @SerializedName gives
 * the exact, case-sensitive JSON key, so Java names can change freely while the key strings
 * cannot. Nested JSON objects become the inner classes AdInfo, Attributes, CloseCaptions,
 * StreamParams and StreamKeys, and list entries become AdTimeSlots and CcList, each reached
 * through the getter of the object that owns it. Getters and setters only store and return
 * references, with no checks, copies or defaults. When Gson reads a payload that lacks a key, that
 * field stays null, and this includes Boolean, Integer and List fields.
 */
package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stream {

    /**
     * Read from key "adInfo" and null when the payload carries no ad block, so callers check it
     * before reading the slots or the ad URL.
     */
    @SerializedName("adInfo")
    @Expose
    private AdInfo adInfo;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("closeCaptions")
    @Expose
    private CloseCaptions closeCaptions;
    /**
     * Boolean wrappers hold three states: true, false, or null when the key is missing. Assigning
     * the getter's result directly to a boolean unboxes null and throws NullPointerException.
     */
    @SerializedName("isDefault")
    @Expose
    private Boolean isDefault;
    @SerializedName("isTrailer")
    @Expose
    private Boolean isTrailer;
    @SerializedName("params")
    @Expose
    private StreamParams params;
    @SerializedName("streamType")
    @Expose
    private String streamType;
    @SerializedName("keys")
    @Expose
    private StreamKeys streamkeys;
    @SerializedName("url")
    @Expose
    private String url;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Non-static inner class, so Java code that builds one by hand needs an enclosing Stream, as
     * in stream.new AdInfo(); the same holds for every nested type in this file.
     */
    public class AdInfo {

        @SerializedName("adTimeSlots")
        @Expose
        private List<AdTimeSlots> adTimeSlots = null;
        @SerializedName("streamAdUrl")
        @Expose
        private String streamAdUrl;

        public List<AdTimeSlots> getAdTimeSlots() {
            return adTimeSlots;
        }

        public void setAdTimeSlots(List<AdTimeSlots> adTimeSlots) {
            this.adTimeSlots = adTimeSlots;
        }

        public String getStreamAdUrl() {
            return streamAdUrl;
        }

        public void setStreamAdUrl(String streamAdUrl) {
            this.streamAdUrl = streamAdUrl;
        }

    }

    /**
     * One element of AdInfo's adTimeSlots list. Both values are Integer and stay null when their
     * key is absent, so arithmetic such as offset + durationInSecs throws on unboxing unless both
     * are checked.
     */
    public class AdTimeSlots {

        @SerializedName("durationInSecs")
        @Expose
        private Integer durationInSecs;
        @SerializedName("offset")
        @Expose
        private Integer offset;

        public Integer getDurationInSecs() {
            return durationInSecs;
        }

        public void setDurationInSecs(Integer durationInSecs) {
            this.durationInSecs = durationInSecs;
        }

        public Integer getOffset() {
            return offset;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }

    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Every value here is kept as a raw String, including expiry, and nothing in this class parses
     * or validates them.
     */
    public class Attributes {

        @SerializedName("append_headers")
        @Expose
        private String appendHeaders;
        @SerializedName("partnerCode")
        @Expose
        private String partnerCode;
        @SerializedName("domain")
        @Expose
        private String domain;
        @SerializedName("expiry")
        @Expose
        private String expiry;
        /**
         * The key is "keyPairId" with a capital P, unlike StreamResponse's "keypairId". Gson
         * matches keys case-sensitively, so each string must stay exactly as written for its own
         * payload.
         */
        @SerializedName("keyPairId")
        @Expose
        private String keyPairId;
        @SerializedName("mimeType")
        @Expose
        private String mimeType;
        @SerializedName("networkPayType")
        @Expose
        private String networkPayType;
        @SerializedName("payType")
        @Expose
        private String payType;
        @SerializedName("policy")
        @Expose
        private String policy;
        @SerializedName("signedUrl")
        @Expose
        private String signedUrl;

        public String getAppendHeaders() {
            return appendHeaders;
        }

        public void setAppendHeaders(String appendHeaders) {
            this.appendHeaders = appendHeaders;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getExpiry() {
            return expiry;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public String getKeyPairId() {
            return keyPairId;
        }

        public void setKeyPairId(String keyPairId) {
            this.keyPairId = keyPairId;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getNetworkPayType() {
            return networkPayType;
        }

        public void setNetworkPayType(String networkPayType) {
            this.networkPayType = networkPayType;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getSignedUrl() {
            return signedUrl;
        }

        public void setSignedUrl(String signedUrl) {
            this.signedUrl = signedUrl;
        }

    }

    public CloseCaptions getCloseCaptions() {
        return closeCaptions;
    }

    public void setCloseCaptions(CloseCaptions closeCaptions) {
        this.closeCaptions = closeCaptions;
    }



    /**
     * Caption settings: ccList holds the tracks, while defaultLang and loadDefault are separate
     * values. Nothing here checks that defaultLang equals the language of any CcList entry.
     */
    public class CloseCaptions {

            @SerializedName("ccList")
            @Expose
            private List<CcList> ccList = null;
            @SerializedName("defaultLang")
            @Expose
            private String defaultLang;
            /**
             * Null when absent and distinct from false, so it must not be unboxed unchecked.
             */
            @SerializedName("loadDefault")
            @Expose
            private Boolean loadDefault;

            public List<CcList> getCcList() {
                return ccList;
            }

            public void setCcList(List<CcList> ccList) {
                this.ccList = ccList;
            }

            public String getDefaultLang() {
                return defaultLang;
            }

            public void setDefaultLang(String defaultLang) {
                this.defaultLang = defaultLang;
            }

            public Boolean getLoadDefault() {
                return loadDefault;
            }

            public void setLoadDefault(Boolean loadDefault) {
                this.loadDefault = loadDefault;
            }

        }
    /**
     * One caption track from CloseCaptions' ccList; filePath, fileType and language are stored as
     * the strings received.
     */
    public class CcList {

        @SerializedName("filePath")
        @Expose
        private String filePath;
        @SerializedName("fileType")
        @Expose
        private String fileType;
        @SerializedName("language")
        @Expose
        private String language;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

    }
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsTrailer() {
        return isTrailer;
    }

    public void setIsTrailer(Boolean isTrailer) {
        this.isTrailer = isTrailer;
    }

    public StreamParams getParams() {
        return params;
    }

    public void setParams(StreamParams params) {
        this.params = params;
    }

    /**
     * Playback parameters. Every value except ssaiEnabled is a String, so numeric-looking entries
     * such as duration and messageTimeout must be parsed by callers, and any of them may be null.
     */
    public class StreamParams {

        @SerializedName("drmToken")
        @Expose
        private String drmToken;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("kid")
        @Expose
        private String kid;
        @SerializedName("messageTimeout")
        @Expose
        private String messageTimeout;
        @SerializedName("nationalFeedMessage")
        @Expose
        private String nationalFeedMessage;
        @SerializedName("scrollMessage")
        @Expose
        private String scrollMessage;
        @SerializedName("scrollTitle")
        @Expose
        private String scrollTitle;
        @SerializedName("sessionid")
        @Expose
        private String sessionid;
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("daiAssetKey")
        @Expose
        private String daiAssetKey;
        @SerializedName("daiSDKType")
        @Expose
        private String daiSDKType;
        @SerializedName("ssaiProvider")
        @Expose
        private String ssaiProvider;
        /**
         * The only Boolean in StreamParams; null means the key was missing and is not the same as
         * false.
         */
        @SerializedName("ssaiEnabled")
        @Expose
        private Boolean ssaiEnabled;
        @SerializedName("localNowSessionId")
        @Expose
        private String localNowSessionId;

        public String getDaiAssetKey() {
            return daiAssetKey;
        }

        public void setDaiAssetKey(String daiAssetKey) {
            this.daiAssetKey = daiAssetKey;
        }

        public Boolean getSsaiEnabled() {
            return ssaiEnabled;
        }

        public void setSsaiEnabled(Boolean ssaiEnabled) {
            this.ssaiEnabled = ssaiEnabled;
        }

        public String getSsaiProvider() {
            return ssaiProvider;
        }

        public void setSsaiProvider(String ssai) {
            this.ssaiProvider = ssai;
        }


        public String getDaiSDKType() {
            return daiSDKType;
        }

        public void setDaiSDKType(String daiSDKType) {
            this.daiSDKType = daiSDKType;
        }

        public String getDrmToken() {
            return drmToken;
        }

        public void setDrmToken(String drmToken) {
            this.drmToken = drmToken;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getMessageTimeout() {
            return messageTimeout;
        }

        public void setMessageTimeout(String messageTimeout) {
            this.messageTimeout = messageTimeout;
        }

        public String getNationalFeedMessage() {
            return nationalFeedMessage;
        }

        public void setNationalFeedMessage(String nationalFeedMessage) {
            this.nationalFeedMessage = nationalFeedMessage;
        }

        public String getScrollMessage() {
            return scrollMessage;
        }

        public void setScrollMessage(String scrollMessage) {
            this.scrollMessage = scrollMessage;
        }

        public String getScrollTitle() {
            return scrollTitle;
        }

        public void setScrollTitle(String scrollTitle) {
            this.scrollTitle = scrollTitle;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLocalNowSessionId() {
            return localNowSessionId;
        }

        public void setLocalNowSessionId(String localNowSessionId) {
            this.localNowSessionId = localNowSessionId;
        }
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public StreamKeys getStreamKeys() {
        return streamkeys;
    }

    public void setStreamKeys(StreamKeys streamkeys) {
        this.streamkeys = streamkeys;
    }

    /**
     * Object read from the "keys" key. It stores certificate and licenseKey as strings exactly as
     * received, with no decoding here.
     */
    public class StreamKeys {

        @SerializedName("certificate")
        @Expose
        private String certificate;
        @SerializedName("licenseKey")
        @Expose
        private String licenseKey;

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getLicenseKey() {
            return licenseKey;
        }

        public void setLicenseKey(String licenseKey) {
            this.licenseKey = licenseKey;
        }

    }

}
