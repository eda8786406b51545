/*
 * Gson model for a titled list of TV guide channels, read from the JSON keys "tiltle" and "data".
 * Each channel entry nests a display block, a metadata block and a Target. The display block in
 * turn nests markers, which hold a live badge and a special value. Every class is a plain holder
 * with getters and setters and computes nothing. Nested objects stay null when their keys are
 * missing, so callers that walk from display to markers to livebadge must check each level.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvGuideChannelsFromGenres {

    /**
     * The field and its JSON key are both spelled "tiltle". Gson matches that key exactly, so
     * editing the annotation string changes which JSON key fills this field.
     */
    @SerializedName("tiltle")
    @Expose
    private String tiltle;
    /**
     * Filled from the "data" array. It is null if the key is missing and an empty list if the
     * array is empty.
     */
    @SerializedName("data")
    @Expose
    private List<TvGuideChannelData> tvGuideChannelDataList;

    public String getTiltle() {
        return tiltle;
    }

    public List<TvGuideChannelData> getTvGuideChannelDataList() {
        return tvGuideChannelDataList;
    }

    public void setTiltle(String tiltle) {
        this.tiltle = tiltle;
    }

    public void setTvGuideChannelDataList(List<TvGuideChannelData> tvGuideChannelDataList) {
        this.tvGuideChannelDataList = tvGuideChannelDataList;
    }

    /**
     * One channel in the "data" array. The Integer id here comes from the channel object's own
     * "id" key. It is separate from the String id inside TvGuideChannelMetadata, which is read
     * from the nested "metadata" object.
     */
    public class TvGuideChannelData {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("display")
        @Expose
        private TvGuideChannelDisplay tvGuideChannelDisplay;
        @SerializedName("metadata")
        @Expose
        private TvGuideChannelMetadata tvGuideChannelMetadata;
        /**
         * Filled from the "target" key with the Target type of this package; it is null when the
         * key is missing.
         */
        @SerializedName("target")
        @Expose
        private Target target;

        public Integer getId() {
            return id;
        }

        public Target getTarget() {
            return target;
        }

        public TvGuideChannelDisplay getTvGuideChannelDisplay() {
            return tvGuideChannelDisplay;
        }

        public TvGuideChannelMetadata getTvGuideChannelMetadata() {
            return tvGuideChannelMetadata;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public void setTvGuideChannelDisplay(TvGuideChannelDisplay tvGuideChannelDisplay) {
            this.tvGuideChannelDisplay = tvGuideChannelDisplay;
        }

        public void setTvGuideChannelMetadata(TvGuideChannelMetadata tvGuideChannelMetadata) {
            this.tvGuideChannelMetadata = tvGuideChannelMetadata;
        }
    }

    /**
     * Text and image for drawing a channel: an image URL, a title, three subtitle lines and an
     * optional markers block. Each field is filled only from its own key.
     */
    public class TvGuideChannelDisplay {

        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("subtitle1")
        @Expose
        private String subtitle1;
        @SerializedName("subtitle2")
        @Expose
        private String subtitle2;
        @SerializedName("subtitle3")
        @Expose
        private String subtitle3;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Read from the JSON key "markers"; the longer Java name has no effect on parsing.
         */
        @SerializedName("markers")
        @Expose
        private TvGuideChannelMarkers tvGuideChannelMarkers;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSubtitle1() {
            return subtitle1;
        }

        public String getSubtitle2() {
            return subtitle2;
        }

        public String getSubtitle3() {
            return subtitle3;
        }

        public String getTitle() {
            return title;
        }

        public TvGuideChannelMarkers getTvGuideChannelMarkers() {
            return tvGuideChannelMarkers;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubtitle1(String subtitle1) {
            this.subtitle1 = subtitle1;
        }

        public void setSubtitle2(String subtitle2) {
            this.subtitle2 = subtitle2;
        }

        public void setSubtitle3(String subtitle3) {
            this.subtitle3 = subtitle3;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTvGuideChannelMarkers(TvGuideChannelMarkers tvGuideChannelMarkers) {
            this.tvGuideChannelMarkers = tvGuideChannelMarkers;
        }
    }

    /**
     * Optional badges for a channel, each null when its key ("livebadge" or "special") is missing
     * from the markers object.
     */
    public class TvGuideChannelMarkers {

        @SerializedName("livebadge")
        @Expose
        private Livebadge livebadge;
        @SerializedName("special")
        @Expose
        private Special special;

        public Livebadge getLivebadge() {
            return livebadge;
        }

        public Special getSpecial() {
            return special;
        }

        public void setLivebadge(Livebadge livebadge) {
            this.livebadge = livebadge;
        }

        public void setSpecial(Special special) {
            this.special = special;
        }
    }

    /**
     * Extra channel data: a String id and a monochrome image string, both taken as received.
     */
    public class TvGuideChannelMetadata {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("monochromeImage")
        @Expose
        private String monochromeImage;

        public String getId() {
            return id;
        }

        public String getMonochromeImage() {
            return monochromeImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMonochromeImage(String monochromeImage) {
            this.monochromeImage = monochromeImage;
        }
    }

    /**
     * Live badge with a value text plus background and text colors. The colors are kept as plain
     * strings, so any conversion to a color is up to the caller.
     */
    public class Livebadge {

        @SerializedName("bgColor")
        @Expose
        private String bgColor;
        @SerializedName("textColor")
        @Expose
        private String textColor;
        @SerializedName("value")
        @Expose
        private String value;

        public String getBgColor() {
            return bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getValue() {
            return value;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Special marker that carries only a single value string.
     */
    public class Special {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
