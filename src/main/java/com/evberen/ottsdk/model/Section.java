/*
 * Models one content section of a JSON response: Gson maps it through the @SerializedName keys,
 * and Parcelable lets it pass between Android components. A Section holds four parts: SectionInfo
 * describing the section, SectionControls with view-all and scrolling flags, SectionData with the
 * cards and paging state, and a list of SubSectionInfo entries. Params is a nested block shared by
 * SectionInfo, SectionData and SubSectionInfo. Each class writes its fields to a Parcel in one
 * fixed order and reads them back in that same order through its Parcel constructor or
 * readFromParcel, so any field added or moved must change both sides together. Gson sets fields
 * directly by reflection, so the getters and setters take no part in parsing.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every part is nullable: a part missing from the JSON stays null, and the parcel code below keeps
 * those nulls rather than replacing them with empty objects.
 */
public class Section implements Parcelable {

    @SerializedName("sectionInfo")
    @Expose
    private SectionInfo sectionInfo;
    @SerializedName("sectionControls")
    @Expose
    private SectionControls sectionControls;
    @SerializedName("sectionData")
    @Expose
    private SectionData sectionData;
    /**
     * A missing or null JSON array leaves this null, not empty, so callers must check it before
     * iterating.
     */
    @SerializedName("subSectionInfo")
    @Expose
    private List<SubSectionInfo> subSectionInfo;

    /**
     * Android finds this public static field by the name CREATOR when it reads a Section back, so
     * renaming it breaks unparceling.
     */
    public final static Parcelable.Creator<Section> CREATOR = new Creator<Section>() {

        public Section createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new Section(in);
        }

        public Section[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the framework to
            // fill.
            return (new Section[size]);
        }

    };

    /**
     * Gson calls this no-argument constructor to create a Section before setting its fields from
     * the JSON.
     */
    public Section() {
    }

    /**
     * Rebuilds a Section in the order writeToParcel wrote it: info, controls, data, then the
     * subsection list.
     */
    public Section(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // this class loader. It returns null when null was written.
        this.sectionInfo = ((SectionInfo) in.readParcelable((SectionInfo.class.getClassLoader())));
        this.sectionControls = ((SectionControls) in.readParcelable((SectionControls.class.getClassLoader())));
        this.sectionData = ((SectionData) in.readParcelable((SectionData.class.getClassLoader())));
        // createTypedArrayList returns null when writeTypedList was given null, so a Section
        // parceled without subsections comes back with a null list, not an empty one.
        this.subSectionInfo = in.createTypedArrayList(SubSectionInfo.CREATOR);
    }

    public SectionControls getSectionControls() {
        return sectionControls;
    }

    public SectionData getSectionData() {
        return sectionData;
    }

    public SectionInfo getSectionInfo() {
        return sectionInfo;
    }

    public List<SubSectionInfo> getSubSectionInfo() {
        return subSectionInfo;
    }

    public void setSectionControls(SectionControls sectionControls) {
        this.sectionControls = sectionControls;
    }

    public void setSectionData(SectionData sectionData) {
        this.sectionData = sectionData;
    }

    public void setSectionInfo(SectionInfo sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    public void setSubSectionInfo(List<SubSectionInfo> subSectionInfo) {
        this.subSectionInfo = subSectionInfo;
    }

    /**
     * This order is the parcel format. Swapping two writes without swapping the matching reads
     * makes the reader decode one part's bytes as another's.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the contents, which is what lets a nested
        // part be null and still round-trip.
        dest.writeParcelable(sectionInfo, flags);
        dest.writeParcelable(sectionControls, flags);
        dest.writeParcelable(sectionData, flags);
        // A null list is written as the length -1. A list of 3 is written as 3 followed by each
        // element.
        dest.writeTypedList(subSectionInfo);
    }

    /**
     * Overwrites every field of an existing instance in the same order as the Parcel constructor.
     * The parcel's position must be at the start of a Section's block.
     */
    public void readFromParcel(Parcel src) {
        this.sectionInfo = ((SectionInfo) src.readParcelable(SectionInfo.class.getClassLoader()));
        this.sectionControls = ((SectionControls) src.readParcelable(SectionControls.class.getClassLoader()));
        this.sectionData = ((SectionData) src.readParcelable(SectionData.class.getClassLoader()));
        this.subSectionInfo = src.createTypedArrayList(SubSectionInfo.CREATOR);
    }


    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Display flags for the section header and for scrolling. The flags are boxed Booleans, so an
     * absent JSON key gives null, a third state distinct from false.
     */
    public static class SectionControls implements Parcelable {


        @SerializedName("showViewAll")
        @Expose
        private Boolean showViewAll;
        @SerializedName("viewAllTargetPath")
        @Expose
        private String viewAllTargetPath = null;
        @SerializedName("infiniteScroll")
        @Expose
        private Boolean infiniteScroll;
        /**
         * The getter and setter are named getThirdPartySection and setThirdPartySection, without
         * the "is" prefix used by the field and the JSON key.
         */
        @SerializedName("isThirdPartySection")
        @Expose
        private Boolean isThirdPartySection;

        public SectionControls() {
        }

        /**
         * Reads the four fields in writeToParcel's order. readValue returns null when null was
         * written, so each flag keeps its three states across a parcel.
         */
        public SectionControls(Parcel in) {
            this.showViewAll = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.viewAllTargetPath = in.readString();
            this.infiniteScroll = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isThirdPartySection = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        }

        public Boolean getInfiniteScroll() {
            return infiniteScroll;
        }

        public Boolean getShowViewAll() {
            return showViewAll;
        }

        public Boolean getThirdPartySection() {
            return isThirdPartySection;
        }

        public String getViewAllTargetPath() {
            return viewAllTargetPath;
        }

        public void setInfiniteScroll(Boolean infiniteScroll) {
            this.infiniteScroll = infiniteScroll;
        }

        public void setShowViewAll(Boolean showViewAll) {
            this.showViewAll = showViewAll;
        }

        public void setThirdPartySection(Boolean thirdPartySection) {
            isThirdPartySection = thirdPartySection;
        }

        public void setViewAllTargetPath(String viewAllTargetPath) {
            this.viewAllTargetPath = viewAllTargetPath;
        }

        /**
         * writeValue stores a type tag before each Boolean so that null survives, and writeString
         * marks a null string itself. Any change in this order must be mirrored in the
         * constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(showViewAll);
            dest.writeString(viewAllTargetPath);
            dest.writeValue(infiniteScroll);
            dest.writeValue(isThirdPartySection);
        }


        public int describeContents() {
            return 0;
        }

        /**
         * Section's constructor reaches this field by name, through readParcelable with
         * SectionControls' class loader.
         */
        public final static Parcelable.Creator<SectionControls> CREATOR = new Creator<SectionControls>() {


            public SectionControls createFromParcel(Parcel in) {
                return new SectionControls(in);
            }

            public SectionControls[] newArray(int size) {
                return (new SectionControls[size]);
            }

        };

    }

    /**
     * Cards and paging state for a section. lastIndex and hasMoreData are boxed, so a response
     * without them leaves null rather than 0 or false.
     */
    public static class SectionData implements Parcelable {


        @SerializedName("dataRequestDelay")
        @Expose
        private Long dataRequestDelay;
        @SerializedName("section")
        @Expose
        private String section;
        /**
         * The JSON key is "data" but the field is cards.
         */
        @SerializedName("data")
        @Expose
        private List<Card> cards = null;
        @SerializedName("lastIndex")
        @Expose
        private Integer lastIndex;
        @SerializedName("hasMoreData")
        @Expose
        private Boolean hasMoreData;
        @SerializedName("params")
        @Expose
        private Params params;
        @SerializedName("myRecoTrackingId")
        @Expose
        private String myRecoTrackingId;

        public SectionData() {
        }

        /**
         * Reads seven fields in the order writeToParcel writes them. readFromParcel repeats this
         * order and must stay in step with both.
         */
        public SectionData(Parcel in) {
            this.dataRequestDelay = ((Long) in.readValue((Long.class.getClassLoader())));
            this.section = in.readString();
            // Card's CREATOR rebuilds each element, and a list written as null comes back null.
            this.cards = in.createTypedArrayList(Card.CREATOR);
            this.lastIndex = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.hasMoreData = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            // params is nested through readParcelable, so a null Params reads back as null.
            this.params = ((Params) in.readParcelable(Params.class.getClassLoader()));
            this.myRecoTrackingId = in.readString();
        }

        public List<Card> getCards() {
            return cards;
        }

        public Long getDataRequestDelay() {
            return dataRequestDelay;
        }

        public Boolean getHasMoreData() {
            return hasMoreData;
        }

        public Integer getLastIndex() {
            return lastIndex;
        }

        public String getMyRecoTrackingId() {
            return myRecoTrackingId;
        }

        public Params getParams() {
            return params;
        }

        public String getSection() {
            return section;
        }

        /**
         * Refills this instance in place. The parcel must be positioned at the start of a
         * SectionData block written by writeToParcel.
         */
        public void readFromParcel(Parcel src) {
            this.dataRequestDelay = ((Long) src.readValue(Long.class.getClassLoader()));
            this.section = src.readString();
            this.cards = src.createTypedArrayList(Card.CREATOR);
            this.lastIndex = ((Integer) src.readValue(Integer.class.getClassLoader()));
            this.hasMoreData = ((Boolean) src.readValue(Boolean.class.getClassLoader()));

            this.params = ((Params) src.readParcelable(Params.class.getClassLoader()));


            this.myRecoTrackingId = src.readString();

        }

        public void setCards(List<Card> cards) {
            this.cards = cards;
        }

        public void setDataRequestDelay(Long dataRequestDelay) {
            this.dataRequestDelay = dataRequestDelay;
        }

        public void setHasMoreData(Boolean hasMoreData) {
            this.hasMoreData = hasMoreData;
        }

        public void setLastIndex(Integer lastIndex) {
            this.lastIndex = lastIndex;
        }

        public void setMyRecoTrackingId(String myRecoTrackingId) {
            this.myRecoTrackingId = myRecoTrackingId;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        public void setSection(String section) {
            this.section = section;
        }

        /**
         * Order: dataRequestDelay, section, cards, lastIndex, hasMoreData, params,
         * myRecoTrackingId. writeValue stores a type tag with each boxed number, so an Integer
         * lastIndex of 20 reads back as Integer 20, and null reads back as null.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(dataRequestDelay);
            dest.writeString(section);
            // writeTypedList writes the size and then each Card through Card's writeToParcel.
            // Card's CREATOR must read exactly what Card writes, or every later field in this
            // block shifts.
            dest.writeTypedList(cards);
            dest.writeValue(lastIndex);
            dest.writeValue(hasMoreData);
            dest.writeParcelable(params, flags);

            dest.writeString(myRecoTrackingId);
        }


        public int describeContents() {
            return 0;
        }


        public static final Parcelable.Creator<SectionData> CREATOR =
                new Parcelable.Creator<SectionData>() {

                    @Override
                    public SectionData createFromParcel(Parcel in) {
                        return new SectionData(in);
                    }

                    @Override
                    public SectionData[] newArray(int size) {
                        return (new SectionData[size]);
                    }
                };

    }

    /**
     * Per-section display options. Every option is a String, even those named like flags or
     * counts, so callers compare or parse the text themselves. Gson's String adapter takes a JSON
     * boolean or number here as its text, so true becomes "true" and 10 becomes "10".
     */
    public static class Params implements Parcelable {

        @SerializedName("isMultiRow")
        @Expose
        private String isMultiRow;
        /**
         * A count held as text. Turning it into a number needs a parse that handles null and
         * non-numeric input.
         */
        @SerializedName("firstRowCount")
        @Expose
        private String firstRowCount;
        @SerializedName("showSectionTitle")
        @Expose
        private String showSectionTitle;
        @SerializedName("showCardTitle")
        @Expose
        private String showCardTitle;

        @SerializedName("hasDynamicName")
        @Expose
        private String hasDynamicName;

        @SerializedName("onVisibilityRefresh")
        @Expose
        private String onVisibilityRefresh;


        public Params() {
        }

        /**
         * Reads six strings in writeToParcel's order. No type tags are involved, because
         * writeString and readString handle null themselves.
         */
        public Params(Parcel in) {
            isMultiRow = in.readString();
            firstRowCount = in.readString();
            showSectionTitle = in.readString();
            showCardTitle = in.readString();
            hasDynamicName = in.readString();
            onVisibilityRefresh = in.readString();


        }

        public String getFirstRowCount() {
            return firstRowCount;
        }

        public String getHasDynamicName() {
            return hasDynamicName;
        }

        public String getIsMultiRow() {
            return isMultiRow;
        }

        public String getOnVisibilityRefresh() {
            return onVisibilityRefresh;
        }

        public String getShowCardTitle() {
            return showCardTitle;
        }

        public String getShowSectionTitle() {
            return showSectionTitle;
        }

        /**
         * The same six reads as the Parcel constructor, applied to an existing instance.
         */
        public void readFromParcel(Parcel src) {
            this.isMultiRow = src.readString();
            this.firstRowCount = src.readString();
            this.showSectionTitle = src.readString();
            this.showCardTitle = src.readString();
            this.hasDynamicName = src.readString();
            this.onVisibilityRefresh = src.readString();

        }

        public void setFirstRowCount(String firstRowCount) {
            this.firstRowCount = firstRowCount;
        }

        public void setHasDynamicName(String hasDynamicName) {
            this.hasDynamicName = hasDynamicName;
        }

        public void setIsMultiRow(String isMultiRow) {
            this.isMultiRow = isMultiRow;
        }

        public void setOnVisibilityRefresh(String onVisibilityRefresh) {
            this.onVisibilityRefresh = onVisibilityRefresh;
        }

        public void setShowCardTitle(String showCardTitle) {
            this.showCardTitle = showCardTitle;
        }

        public void setShowSectionTitle(String showSectionTitle) {
            this.showSectionTitle = showSectionTitle;
        }

        /**
         * A new option must be appended here and read at the same point in both the constructor
         * and readFromParcel.
         */
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(isMultiRow);
            dest.writeString(firstRowCount);
            dest.writeString(showSectionTitle);
            dest.writeString(showCardTitle);
            dest.writeString(hasDynamicName);
            dest.writeString(onVisibilityRefresh);

        }


        public int describeContents() {
            return 0;
        }


        /**
         * Found by name when SectionData and SectionInfo read their params through readParcelable,
         * and when SubSectionInfo reads its params through readValue.
         */
        public static final Parcelable.Creator<Params> CREATOR =
                new Parcelable.Creator<Params>() {

                    @Override
                    public Params createFromParcel(Parcel in) {
                        return new Params(in);
                    }

                    @Override
                    public Params[] newArray(int size) {
                        return (new Params[size]);
                    }
                };


    }

    /**
     * Descriptive metadata for a section: its name, images, filter flags and counts. It carries
     * its own Params, separate from the one in SectionData, and its subSections is a plain String
     * rather than the SubSectionInfo list that Section holds.
     */
    public static class SectionInfo implements Parcelable {


        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("dataSubType")
        @Expose
        private String dataSubType;


        @SerializedName("bannerImage")
        @Expose
        private String bannerImage;
        @SerializedName("showLanguageFilter")
        @Expose
        private Boolean showLanguageFilter;
        @SerializedName("code")
        @Expose
        private String code;
        /**
         * A boxed Integer: a section without an id in the JSON keeps null here, and unboxing that
         * to int throws a NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("showGenreFilter")
        @Expose
        private Boolean showGenreFilter;
        @SerializedName("dataType")
        @Expose
        private String dataType;
        @SerializedName("iconUrl")
        @Expose
        private String iconUrl;
        /**
         * This value comes straight from the JSON. Nothing here ties it to the length of
         * SectionData's card list.
         */
        @SerializedName("cardsCount")
        @Expose
        private Integer cardsCount;
        @SerializedName("seasonType")
        @Expose
        private Integer seasonType;
        @SerializedName("params")
        @Expose
        private Params params;
        @SerializedName("sectionPresentation")
        @Expose
        private String sectionPresentation;

        @SerializedName("subSections")
        @Expose
        private String subSections;

        @SerializedName("clevertapContentType")
        @Expose
        private String clevertapContentType;

        public SectionInfo() {
        }

        /**
         * Reads in writeToParcel's order: name, description, dataSubType, bannerImage,
         * showLanguageFilter, code, id, showGenreFilter, dataType, iconUrl, cardsCount,
         * seasonType, params, sectionPresentation, subSections, clevertapContentType.
         */
        public SectionInfo(Parcel in) {
            this.name = in.readString();
            this.description = in.readString();
            this.dataSubType = in.readString();


            this.bannerImage = in.readString();
            // The boxed Booleans and Integers go through readValue, so a null written by
            // writeValue comes back as null.
            this.showLanguageFilter = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.code = in.readString();
            this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.showGenreFilter = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.dataType = in.readString();
            this.iconUrl = in.readString();
            this.cardsCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.seasonType = ((Integer) in.readValue((Integer.class.getClassLoader())));
            // params sits between seasonType and sectionPresentation in the format. A missing
            // params still takes up a null marker at this point.
            this.params = ((Params) in.readParcelable(Params.class.getClassLoader()));
            this.sectionPresentation = in.readString();
            this.subSections = in.readString();
            this.clevertapContentType = in.readString();

        }

        public String getBannerImage() {
            return bannerImage;
        }

        public Integer getCardsCount() {
            return cardsCount;
        }

        public String getClevertapContentType() {
            return clevertapContentType;
        }

        public String getCode() {
            return code;
        }

        public String getDataSubType() {
            return dataSubType;
        }

        public String getDataType() {
            return dataType;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Params getParams() {
            return params;
        }

        public Integer getSeasonType() {
            return seasonType;
        }

        public String getSectionPresentation() {
            return sectionPresentation;
        }

        public Boolean getShowGenreFilter() {
            return showGenreFilter;
        }

        public Boolean getShowLanguageFilter() {
            return showLanguageFilter;
        }

        public String getSubSections() {
            return subSections;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public void setCardsCount(Integer cardsCount) {
            this.cardsCount = cardsCount;
        }

        public void setClevertapContentType(String clevertapContentType) {
            this.clevertapContentType = clevertapContentType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDataSubType(String dataSubType) {
            this.dataSubType = dataSubType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        public void setSeasonType(Integer seasonType) {
            this.seasonType = seasonType;
        }

        public void setSectionPresentation(String sectionPresentation) {
            this.sectionPresentation = sectionPresentation;
        }

        public void setShowGenreFilter(Boolean showGenreFilter) {
            this.showGenreFilter = showGenreFilter;
        }

        public void setShowLanguageFilter(Boolean showLanguageFilter) {
            this.showLanguageFilter = showLanguageFilter;
        }

        public void setSubSections(String subSections) {
            this.subSections = subSections;
        }

        /**
         * Sixteen entries: strings through writeString, the Boolean and Integer boxes through
         * writeValue, and params through writeParcelable. Pairing a write with a different kind of
         * read for any field would misread every field after it.
         */
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(name);
            dest.writeString(description);
            dest.writeString(dataSubType);


            dest.writeString(bannerImage);
            dest.writeValue(showLanguageFilter);
            dest.writeString(code);
            dest.writeValue(id);
            dest.writeValue(showGenreFilter);
            dest.writeString(dataType);
            dest.writeString(iconUrl);
            dest.writeValue(cardsCount);
            dest.writeValue(seasonType);
            dest.writeParcelable(params, flags);
            dest.writeString(sectionPresentation);
            dest.writeString(subSections);
            dest.writeString(clevertapContentType);
        }

        public int describeContents() {
            return 0;
        }


        /**
         * Uses the qualified name Section.SectionInfo for the same class. Section's constructor
         * reaches this field through readParcelable.
         */
        public static final Parcelable.Creator<Section.SectionInfo> CREATOR =
                new Parcelable.Creator<Section.SectionInfo>() {

                    @Override
                    public Section.SectionInfo createFromParcel(Parcel in) {
                        return new Section.SectionInfo(in);
                    }

                    @Override
                    public Section.SectionInfo[] newArray(int size) {
                        return (new Section.SectionInfo[size]);
                    }
                };


    }

    /**
     * One entry of Section's subSectionInfo list, with its own Params and presentation fields.
     * Unlike the other classes here, it writes every field through writeValue, strings included,
     * so every entry in its parcel block carries a type tag.
     */
    public static class SubSectionInfo implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("dataSubType")
        @Expose
        private String dataSubType;

        @SerializedName("params")
        @Expose
        private Params params;

        @SerializedName("subSections")
        @Expose
        private String subSections;

        @SerializedName("bannerImage")
        @Expose
        private String bannerImage;

        @SerializedName("code")
        @Expose
        private String code;
        /**
         * cardsRepresentation appears only here, not in SectionInfo.
         */
        @SerializedName("cardsRepresentation")
        @Expose
        private String cardsRepresentation;
        @SerializedName("dataType")
        @Expose
        private String dataType;
        @SerializedName("sectionPresentation")
        @Expose
        private String sectionPresentation;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("iconUrl")
        @Expose
        private String iconUrl;

        public SubSectionInfo() {
        }

        /**
         * Twelve reads in writeToParcel's order, each through readValue. Each cast matches the
         * type tag written for that field, and a null written by writeValue reads back as null.
         */
        public SubSectionInfo(Parcel in) {

            this.name = ((String) in.readValue((String.class.getClassLoader())));
            this.description = ((String) in.readValue((String.class.getClassLoader())));
            this.dataSubType = ((String) in.readValue((String.class.getClassLoader())));
            // writeValue stores a Parcelable with its tag and class name, so readValue needs
            // Params' class loader here to rebuild the object through Params' CREATOR.
            this.params = ((Params) in.readValue((Params.class.getClassLoader())));
            this.subSections = ((String) in.readValue((String.class.getClassLoader())));


            this.bannerImage = ((String) in.readValue((String.class.getClassLoader())));
            this.code = ((String) in.readValue((String.class.getClassLoader())));
            this.cardsRepresentation = ((String) in.readValue((String.class.getClassLoader())));
            this.dataType = ((String) in.readValue((String.class.getClassLoader())));
            this.sectionPresentation = ((String) in.readValue((String.class.getClassLoader())));
            this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
            this.iconUrl = ((String) in.readValue((String.class.getClassLoader())));
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public String getCardsRepresentation() {
            return cardsRepresentation;
        }

        public String getCode() {
            return code;
        }

        public String getDataSubType() {
            return dataSubType;
        }

        public String getDataType() {
            return dataType;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public Params getParams() {
            return params;
        }

        public String getSectionPresentation() {
            return sectionPresentation;
        }

        public String getSubSections() {
            return subSections;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public void setCardsRepresentation(String cardsRepresentation) {
            this.cardsRepresentation = cardsRepresentation;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDataSubType(String dataSubType) {
            this.dataSubType = dataSubType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        public void setSectionPresentation(String sectionPresentation) {
            this.sectionPresentation = sectionPresentation;
        }

        public void setSubSections(String subSections) {
            this.subSections = subSections;
        }

        /**
         * Order: name, description, dataSubType, params, subSections, bannerImage, code,
         * cardsRepresentation, dataType, sectionPresentation, imageUrl, iconUrl. Section's
         * writeTypedList calls this for each list element, so a mismatch with the constructor
         * corrupts every later element of the list.
         */
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeValue(name);
            dest.writeValue(description);
            dest.writeValue(dataSubType);
            // Params goes through writeValue here rather than writeParcelable, which matches the
            // readValue on the read side. The two must change together.
            dest.writeValue(params);
            dest.writeValue(subSections);

            dest.writeValue(bannerImage);
            dest.writeValue(code);
            dest.writeValue(cardsRepresentation);
            dest.writeValue(dataType);
            dest.writeValue(sectionPresentation);
            dest.writeValue(imageUrl);
            dest.writeValue(iconUrl);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Section passes this CREATOR to createTypedArrayList to rebuild each element of its list.
         */
        public static final Parcelable.Creator<SubSectionInfo> CREATOR =
                new Parcelable.Creator<SubSectionInfo>() {

                    @Override
                    public SubSectionInfo createFromParcel(Parcel in) {
                        return new SubSectionInfo(in);
                    }

                    @Override
                    public SubSectionInfo[] newArray(int size) {
                        return (new SubSectionInfo[size]);
                    }
                };

    }
}
