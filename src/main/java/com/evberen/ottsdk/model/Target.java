/*
 * Models a navigation target that Gson fills from JSON and Android passes between components as a
 * Parcelable. Target holds a page type, a path and two nested records. Attributes holds KeyValue
 * pairs of value and data type plus one plain string. PageAttributes is a flat set of strings and
 * one nullable Boolean. Each class writes its fields to a Parcel in a fixed order and reads them
 * back in that same order. Target nests the other records with writeParcelable, so each one
 * decodes itself through its own CREATOR, and setters let callers build or change instances by
 * hand.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level record. The page type and path are plain strings, and the two nested records are
 * written as parcelables, so each carries its own class name in the Parcel and may be null.
 */
public class Target implements Parcelable {


    @Expose
    @SerializedName("pageType")
    private String pageType;
    /**
     * Filled from the JSON object under "attributes" and left null when the key is absent. A null
     * value survives a Parcel round trip because writeParcelable writes a null marker that
     * readParcelable turns back into null.
     */
    @Expose
    @SerializedName("attributes")
    private Attributes attributes;
    @SerializedName("pageAttributes")
    @Expose
    private PageAttributes pageAttributes;
    /**
     * Declared last but written first. The Parcel order is path, pageAttributes, pageType,
     * attributes, which is not declaration order, so the order inside writeToParcel is what
     * counts.
     */
    @SerializedName("path")
    @Expose
    private String path;

    /**
     * Android looks up this public static field by name to rebuild a Target. createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array whose slots are all
     * null.
     */
    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel in) {
            return new Target(in);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };

    /**
     * Used when a caller builds a Target by hand. Gson can also use it to create the instance
     * before filling the fields, and every field starts null.
     */
    public Target() {}

    /**
     * Returns the stored reference itself. Changes made through it show up in this Target and in
     * any Parcel written from it later.
     */
    public Attributes getAttributes() {
        return attributes;
    }

    public PageAttributes getPageAttributes() {
        return pageAttributes;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPath() {
        return path;
    }

    /**
     * Accepts null, which writeToParcel then records as a null marker rather than failing.
     */
    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setPageAttributes(PageAttributes pageAttributes) {
        this.pageAttributes = pageAttributes;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Each attribute arrives as a KeyValue object, not a bare string, except networkPayType. In
     * the Parcel the nine KeyValue fields are written as nested parcelables in a fixed order, and
     * networkPayType follows them as a string.
     */
    public static class Attributes implements Parcelable {

        @Expose
        @SerializedName("previewImage")
        private KeyValue previewImage;
        @Expose
        @SerializedName("lsdkSubtitle")
        private KeyValue lsdkSubtitle;
        @Expose
        @SerializedName("is_external_web")
        private KeyValue isExternalWeb;
        @Expose
        @SerializedName("deeplink_info")
        private KeyValue deeplinkInfo;
        /**
         * Declared in the middle of the class but written last in the Parcel. Its place in
         * writeToParcel, not here, fixes the wire layout.
         */
        @Expose
        @SerializedName("networkPayType")
        private String networkPayType;
        @Expose
        @SerializedName("payType")
        private KeyValue payType;

        /**
         * The key, the field and the accessors all keep the all-lowercase showfavourite spelling.
         * Because Gson matches keys case-sensitively, a JSON key spelled showFavourite would leave
         * this field null.
         */
        @Expose
        @SerializedName("showfavourite")
        private KeyValue showfavourite;

        @Expose
        @SerializedName("squareImage")
        private KeyValue squareImage;

        /**
         * Like is_external_web and deeplink_info, this snake_case key is mapped to a camelCase
         * field only through the annotation.
         */
        @Expose
        @SerializedName("vi_redirection")
        private KeyValue viRedirection;

        /**
         * A separate JSON key from lsdkSubtitle, because the trailing digit is part of the key
         * name. Both fields can be filled at once and are parcelled independently.
         */
        @Expose
        @SerializedName("lsdkSubtitle1")
        private KeyValue lsdkSubtitle1;

        /**
         * Reads the nine KeyValue fields and then networkPayType in exactly the order writeToParcel
         * writes them. Adding or moving a field means making the same change on both sides. A field
         * written as null comes back as null.
         */
        public Attributes(Parcel in) {
            previewImage = in.readParcelable(Card.KeyValue.class.getClassLoader());
            lsdkSubtitle = in.readParcelable(Card.KeyValue.class.getClassLoader());
            isExternalWeb = in.readParcelable(Card.KeyValue.class.getClassLoader());
            deeplinkInfo = in.readParcelable(Card.KeyValue.class.getClassLoader());
            payType = in.readParcelable(Card.KeyValue.class.getClassLoader());
            showfavourite = in.readParcelable(Card.KeyValue.class.getClassLoader());
            squareImage = in.readParcelable(Card.KeyValue.class.getClassLoader());
            viRedirection = in.readParcelable(Card.KeyValue.class.getClassLoader());
            lsdkSubtitle1 = in.readParcelable(Card.KeyValue.class.getClassLoader());
            // Read with readString to match the writeString on the writer side. It must stay after
            // the nine readParcelable calls, or a parcelable read would take this string's bytes
            // as a class name.
            networkPayType = in.readString();
        }

        /**
         * When Target calls readParcelable, the class name stored in the Parcel leads to this
         * CREATOR, which then calls the Parcel constructor above.
         */
        public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
            @Override
            public Attributes createFromParcel(Parcel in) {
                return new Attributes(in);
            }

            @Override
            public Attributes[] newArray(int size) {
                return new Attributes[size];
            }
        };

        public KeyValue getDeeplinkInfo() {
            return deeplinkInfo;
        }

        public KeyValue getIsExternalWeb() {
            return isExternalWeb;
        }

        public KeyValue getLsdkSubtitle() {
            return lsdkSubtitle;
        }

        public KeyValue getLsdkSubtitle1() {
            return lsdkSubtitle1;
        }

        /**
         * The only accessor in Attributes that returns a String rather than a KeyValue.
         */
        public String getNetworkPayType() {
            return networkPayType;
        }

        public KeyValue getPayType() {
            return payType;
        }

        public KeyValue getPreviewImage() {
            return previewImage;
        }

        public KeyValue getShowfavourite() {
            return showfavourite;
        }

        public KeyValue getSquareImage() {
            return squareImage;
        }

        public KeyValue getViRedirection() {
            return viRedirection;
        }

        public void setDeeplinkInfo(KeyValue deeplinkInfo) {
            this.deeplinkInfo = deeplinkInfo;
        }

        public void setIsExternalWeb(KeyValue isExternalWeb) {
            this.isExternalWeb = isExternalWeb;
        }

        public void setLsdkSubtitle(KeyValue lsdkSubtitle) {
            this.lsdkSubtitle = lsdkSubtitle;
        }

        public void setLsdkSubtitle1(KeyValue lsdkSubtitle1) {
            this.lsdkSubtitle1 = lsdkSubtitle1;
        }

        public void setNetworkPayType(String networkPayType) {
            this.networkPayType = networkPayType;
        }

        public void setPayType(KeyValue payType) {
            this.payType = payType;
        }

        public void setPreviewImage(KeyValue previewImage) {
            this.previewImage = previewImage;
        }

        public void setShowfavourite(KeyValue showfavourite) {
            this.showfavourite = showfavourite;
        }

        public void setSquareImage(KeyValue squareImage) {
            this.squareImage = squareImage;
        }

        public void setViRedirection(KeyValue viRedirection) {
            this.viRedirection = viRedirection;
        }

        /**
         * Returns 0 because no field is a file descriptor or other special object that needs
         * flagging.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each writeParcelable call writes the KeyValue's class name followed by its value and
            // dataType, or a null marker when the field is null. The flags argument passes through
            // unchanged.
            dest.writeParcelable(previewImage, flags);
            dest.writeParcelable(lsdkSubtitle, flags);
            dest.writeParcelable(isExternalWeb, flags);
            dest.writeParcelable(deeplinkInfo, flags);
            dest.writeParcelable(payType, flags);
            dest.writeParcelable(showfavourite, flags);
            dest.writeParcelable(squareImage, flags);
            dest.writeParcelable(viRedirection, flags);
            dest.writeParcelable(lsdkSubtitle1, flags);
            dest.writeString(networkPayType);
        }


    }


    /**
     * A pair of strings, value and dataType, kept exactly as Gson read them, with no parsing or
     * checking of one against the other.
     */
    public static class KeyValue implements Parcelable {

        @Expose
        @SerializedName("dataType")
        private String dataType;
        @Expose
        @SerializedName("value")
        private String value;

        public KeyValue() {}

        /**
         * Reads value before dataType, which is the reverse of the declaration order but matches
         * writeToParcel. Either string may come back null if it was written as null.
         */
        public KeyValue(Parcel in) {
            value = in.readString();
            dataType = in.readString();
        }

        public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
            @Override
            public KeyValue createFromParcel(Parcel in) {
                return new KeyValue(in);
            }

            @Override
            public KeyValue[] newArray(int size) {
                return new KeyValue[size];
            }
        };

        public String getDataType() {
            return dataType;
        }

        public String getValue() {
            return value;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: value "x" with dataType null is written as the string "x" and then a null
            // string, and the constructor restores the same pair.
            dest.writeString(value);
            dest.writeString(dataType);
        }


    }


    /**
     * Flat record in which every flag, time and sequence number is kept as text exactly as it
     * arrives, and callers compare or parse it themselves. IsContentAccessible is the only typed
     * field, held as a nullable Boolean.
     */
    public static class PageAttributes implements Parcelable {

        /**
         * Written and read first in the Parcel. Fields declared near it, such as contentName,
         * travel near the end, because the wire order is set by writeToParcel and not by
         * declaration.
         */
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("contentType")
        private String contentType;
        @Expose
        @SerializedName("contentName")
        private String contentName;
        /**
         * Stored as a String, not a boolean. Gson turns a JSON true into the text "true", and any
         * truth test is left to the caller.
         */
        @Expose
        @SerializedName("isTransactional")
        private String isTransactional;
        @Expose
        @SerializedName("bannerPosition")
        private String bannerPosition;

        @Expose
        @SerializedName("subSection")
        private String subSection;
        @Expose
        @SerializedName("isLive")
        private String isLive;


        @Expose
        @SerializedName("isTrailerAvailable")
        private String isTrailerAvailable;


        @Expose
        @SerializedName("trailerStreamType")
        private String trailerStreamType;


        @Expose
        @SerializedName("pageSubtype")
        private String pageSubtype;


        @Expose
        @SerializedName("isRecorded")
        private String isRecorded;

        /**
         * Kept as two independent strings, and nothing here checks that they agree with each other
         * or with isRecorded.
         */
        @Expose
        @SerializedName("isRecordingAllowed")
        private String isRecordingAllowed;

        @Expose
        @SerializedName("isRecordingDisabled")
        private String isRecordingDisabled;
        @Expose
        @SerializedName("recordingForm")
        private String recordingForm;

        /**
         * Kept as an unparsed string, with no format or time zone applied here, and likewise for
         * endTime.
         */
        @Expose
        @SerializedName("startTime")
        private String startTime;
        @Expose
        @SerializedName("endTime")
        private String endTime;
        /**
         * The field name starts with a capital letter to match the JSON key. Its setter therefore
         * assigns without this, since the parameter name differs from the field in case.
         */
        @Expose
        @SerializedName("ClevertapContentType")
        private String ClevertapContentType;
        @Expose
        @SerializedName("isDeeplinking")
        private String isDeeplinking;

        @Expose
        @SerializedName("mediaContentType")
        private String mediaContentType;

        /**
         * A boxed Boolean, so a missing JSON key stays null instead of defaulting to false.
         */
        @Expose
        @SerializedName("IsContentAccessible")
        private Boolean IsContentAccessible;


        /**
         * A plain string, unlike Attributes.payType, which is a KeyValue. The two sit under
         * different JSON objects and are filled separately.
         */
        @Expose
        @SerializedName("payType")
        private String payType;
        @Expose
        @SerializedName("networkName")
        private String networkName;
        /**
         * Shares its JSON key with Attributes.networkPayType, but the two fields are independent
         * and nothing keeps them in step.
         */
        @Expose
        @SerializedName("networkPayType")
        private String networkPayType;
        @Expose
        @SerializedName("genre")
        private String genre;
        @Expose
        @SerializedName("tvShowName")
        private String tvShowName;
        /**
         * Sequence numbers stay strings, so sorting them as text puts "10" before "9". Parse them
         * before any numeric comparison.
         */
        @Expose
        @SerializedName("episodeSeqNo")
        private String episodeSeqNo;
        @Expose
        @SerializedName("seasonSeqNo")
        private String seasonSeqNo;
        @Expose
        @SerializedName("catchupAvailable")
        private String catchupAvailable;
        @Expose
        @SerializedName("showCatchupIcon")
        private String showCatchupIcon;
        /**
         * The key and field use a lowercase id, unlike networkName next to it, and the accessor
         * names follow the field spelling.
         */
        @Expose
        @SerializedName("networkid")
        private String networkid;
        @Expose
        @SerializedName("myRecoContentType")
        private String myRecoContentType;


        @Expose
        @SerializedName("language")
        private String language;


        @Expose
        @SerializedName("template")
        private String template;

        /**
         * The JSON key is "json" while the field is templatejson, and the getter and setter follow
         * the field name rather than the key.
         */
        @Expose
        @SerializedName("json")
        private String templatejson;

        /**
         * Maps the JSON key "LImage" to a field spelled Limage. The key must appear in the JSON
         * exactly as written in the annotation, case included.
         */
        @Expose
        @SerializedName("LImage")
        private String Limage;


        /**
         * Used by Gson and by callers that fill the fields through setters, and every field starts
         * null.
         */
        public PageAttributes() {}

        /**
         * Refills an existing instance with the same sequence as the Parcel constructor. Both
         * readers and writeToParcel must list the same 34 strings and then one Boolean in the same
         * order.
         */
        public void readFromParcel(Parcel in) {


            // Overwrites every field, so any value set before the call is lost. The Parcel's read
            // position must sit at the start of data that writeToParcel produced.
            id = in.readString();
            contentType = in.readString();
            isTransactional = in.readString();
            bannerPosition = in.readString();
            isLive = in.readString();
            pageSubtype = in.readString();
            isRecorded = in.readString();
            isRecordingAllowed = in.readString();
            isRecordingDisabled = in.readString();
            recordingForm = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            ClevertapContentType = in.readString();
            isDeeplinking = in.readString();
            mediaContentType = in.readString();
            payType = in.readString();
            networkName = in.readString();
            genre = in.readString();
            tvShowName = in.readString();
            episodeSeqNo = in.readString();
            seasonSeqNo = in.readString();
            catchupAvailable = in.readString();
            showCatchupIcon = in.readString();
            networkid = in.readString();
            myRecoContentType = in.readString();
            language = in.readString();
            templatejson = in.readString();
            Limage = in.readString();
            contentName = in.readString();
            subSection = in.readString();
            isTrailerAvailable = in.readString();
            trailerStreamType = in.readString();
            networkPayType = in.readString();
            template = in.readString();
            // readValue reads the type tag that writeValue stored, so a null Boolean comes back as
            // null instead of false.
            IsContentAccessible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Repeats readFromParcel line for line, so a change to the wire order must be made here,
         * in readFromParcel and in writeToParcel together.
         */
        public PageAttributes(Parcel in) {
            id = in.readString();
            contentType = in.readString();
            isTransactional = in.readString();
            bannerPosition = in.readString();
            isLive = in.readString();
            pageSubtype = in.readString();
            isRecorded = in.readString();
            isRecordingAllowed = in.readString();
            isRecordingDisabled = in.readString();
            recordingForm = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            ClevertapContentType = in.readString();
            isDeeplinking = in.readString();
            mediaContentType = in.readString();
            payType = in.readString();
            networkName = in.readString();
            genre = in.readString();
            tvShowName = in.readString();
            episodeSeqNo = in.readString();
            seasonSeqNo = in.readString();
            catchupAvailable = in.readString();
            showCatchupIcon = in.readString();
            networkid = in.readString();
            myRecoContentType = in.readString();
            language = in.readString();
            templatejson = in.readString();
            Limage = in.readString();
            contentName = in.readString();
            subSection = in.readString();
            isTrailerAvailable = in.readString();
            trailerStreamType = in.readString();
            networkPayType = in.readString();
            template = in.readString();
            IsContentAccessible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Target's readParcelable locates this CREATOR through the class name that writeParcelable
         * stored ahead of the fields.
         */
        public static final Creator<PageAttributes> CREATOR = new Creator<PageAttributes>() {
            @Override
            public PageAttributes createFromParcel(Parcel in) {
                return new PageAttributes(in);
            }

            @Override
            public PageAttributes[] newArray(int size) {
                return new PageAttributes[size];
            }
        };

        public String getBannerPosition() {
            return bannerPosition;
        }

        public String getCatchupAvailable() {
            return catchupAvailable;
        }

        public String getClevertapContentType() {
            return ClevertapContentType;
        }

        /**
         * Returns null when the key was absent, and assigning that result to a primitive boolean
         * throws NullPointerException.
         */
        public Boolean getContentAccessible() {
            return IsContentAccessible;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentType() {
            return contentType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEpisodeSeqNo() {
            return episodeSeqNo;
        }

        public String getGenre() {
            return genre;
        }

        public String getId() {
            return id;
        }

        public String getIsDeeplinking() {
            return isDeeplinking;
        }

        public String getIsLive() {
            return isLive;
        }

        public String getIsRecorded() {
            return isRecorded;
        }

        public String getIsRecordingAllowed() {
            return isRecordingAllowed;
        }

        public String getIsRecordingDisabled() {
            return isRecordingDisabled;
        }

        public String getIsTrailerAvailable() {
            return isTrailerAvailable;
        }

        public String getIsTransactional() {
            return isTransactional;
        }

        public String getLanguage() {
            return language;
        }

        public String getLimage() {
            return Limage;
        }

        public String getMediaContentType() {
            return mediaContentType;
        }

        public String getMyRecoContentType() {
            return myRecoContentType;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getNetworkPayType() {
            return networkPayType;
        }

        public String getNetworkid() {
            return networkid;
        }

        public String getPageSubtype() {
            return pageSubtype;
        }

        public String getPayType() {
            return payType;
        }

        public String getRecordingForm() {
            return recordingForm;
        }

        public String getSeasonSeqNo() {
            return seasonSeqNo;
        }

        public String getShowCatchupIcon() {
            return showCatchupIcon;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getSubSection() {
            return subSection;
        }

        public String getTemplate() {
            return template;
        }

        public String getTemplatejson() {
            return templatejson;
        }

        public String getTrailerStreamType() {
            return trailerStreamType;
        }

        public String getTvShowName() {
            return tvShowName;
        }

        public void setBannerPosition(String bannerPosition) {
            this.bannerPosition = bannerPosition;
        }

        public void setCatchupAvailable(String catchupAvailable) {
            this.catchupAvailable = catchupAvailable;
        }

        public void setClevertapContentType(String clevertapContentType) {
            ClevertapContentType = clevertapContentType;
        }

        public void setContentAccessible(Boolean contentAccessible) {
            IsContentAccessible = contentAccessible;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEpisodeSeqNo(String episodeSeqNo) {
            this.episodeSeqNo = episodeSeqNo;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDeeplinking(String isDeeplinking) {
            this.isDeeplinking = isDeeplinking;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public void setIsRecorded(String isRecorded) {
            this.isRecorded = isRecorded;
        }

        public void setIsRecordingAllowed(String isRecordingAllowed) {
            this.isRecordingAllowed = isRecordingAllowed;
        }

        public void setIsRecordingDisabled(String isRecordingDisabled) {
            this.isRecordingDisabled = isRecordingDisabled;
        }

        public void setIsTrailerAvailable(String isTrailerAvailable) {
            this.isTrailerAvailable = isTrailerAvailable;
        }

        public void setIsTransactional(String isTransactional) {
            this.isTransactional = isTransactional;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLimage(String limage) {
            Limage = limage;
        }

        public void setMediaContentType(String mediaContentType) {
            this.mediaContentType = mediaContentType;
        }

        public void setMyRecoContentType(String myRecoContentType) {
            this.myRecoContentType = myRecoContentType;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setNetworkPayType(String networkPayType) {
            this.networkPayType = networkPayType;
        }

        public void setNetworkid(String networkid) {
            this.networkid = networkid;
        }

        public void setPageSubtype(String pageSubtype) {
            this.pageSubtype = pageSubtype;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setRecordingForm(String recordingForm) {
            this.recordingForm = recordingForm;
        }

        public void setSeasonSeqNo(String seasonSeqNo) {
            this.seasonSeqNo = seasonSeqNo;
        }

        public void setShowCatchupIcon(String showCatchupIcon) {
            this.showCatchupIcon = showCatchupIcon;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSubSection(String subSection) {
            this.subSection = subSection;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setTemplatejson(String templatejson) {
            this.templatejson = templatejson;
        }

        public void setTrailerStreamType(String trailerStreamType) {
            this.trailerStreamType = trailerStreamType;
        }

        public void setTvShowName(String tvShowName) {
            this.tvShowName = tvShowName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 34 strings and then one Boolean. Because nearly every entry is a string, a
         * mismatch with the readers does not fail. It shifts values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The order below is the wire contract shared with both readers. For example, id is
            // the first string in the Parcel and template is the thirty-fourth, just before the
            // Boolean.
            dest.writeString(id);
            dest.writeString(contentType);
            dest.writeString(isTransactional);
            dest.writeString(bannerPosition);
            dest.writeString(isLive);
            dest.writeString(pageSubtype);
            dest.writeString(isRecorded);
            dest.writeString(isRecordingAllowed);
            dest.writeString(isRecordingDisabled);
            dest.writeString(recordingForm);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(ClevertapContentType);
            dest.writeString(isDeeplinking);
            dest.writeString(mediaContentType);
            dest.writeString(payType);
            dest.writeString(networkName);
            dest.writeString(genre);
            dest.writeString(tvShowName);
            dest.writeString(episodeSeqNo);
            dest.writeString(seasonSeqNo);
            dest.writeString(catchupAvailable);
            dest.writeString(showCatchupIcon);
            dest.writeString(networkid);
            dest.writeString(myRecoContentType);
            dest.writeString(language);
            dest.writeString(templatejson);
            dest.writeString(Limage);
            dest.writeString(contentName);
            dest.writeString(subSection);
            dest.writeString(isTrailerAvailable);
            dest.writeString(trailerStreamType);
            dest.writeString(networkPayType);
            dest.writeString(template);
            // writeValue stores a type tag before the value, which lets a null Boolean be written
            // at all; writeString could not carry it.
            dest.writeValue(IsContentAccessible);
        }
    }

    /**
     * Returns 0, and since both nested records also report 0, nothing in the tree needs special
     * handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a Target with path "p", no pageAttributes, pageType "t" and no attributes is
        // written as "p", a null marker, "t", a null marker. The readers restore two strings and
        // two nulls from that.
        dest.writeString(path);
        dest.writeParcelable(pageAttributes, flags);
        dest.writeString(pageType);
        dest.writeParcelable(attributes, flags);
    }

    /**
     * Refills this Target in writeToParcel's order and replaces all four fields. The nested
     * records come back as new objects built by their CREATORs, not as the previous instances
     * refilled.
     */
    public void readFromParcel(Parcel in) {

        path = in.readString();
        pageAttributes = in.readParcelable(PageAttributes.class.getClassLoader());
        pageType = in.readString();
        attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

    /**
     * Called by CREATOR. It keeps the same four-step order as readFromParcel, so both readers must
     * change whenever writeToParcel does.
     */
    public Target(Parcel in) {
        path = in.readString();
        pageAttributes = in.readParcelable(PageAttributes.class.getClassLoader());
        pageType = in.readString();
        attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

}
