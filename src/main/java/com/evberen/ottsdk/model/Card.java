/*
 * Describes one content card as Gson decodes it. It has a card type and a template string, a
 * PosterDisplay with image, titles, icons and markers, a Hover whose elements are key/value
 * strings, a Target, and a list of NetworkInfo. For Android Parcels, the card is written as a
 * single Gson JSON string and rebuilt from it, so the nested classes only need to be readable by
 * Gson and Serializable, not Parcelable. KeyValue is the one nested class with its own Parcelable
 * support, using the same JSON-string scheme. The accessors only store and return fields.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "Card" data the server sends; field names are the JSON keys.
 */
public class Card implements Serializable, Parcelable {
    /**
     * cardType and template are free strings; nothing here restricts them to known values.
     */
    @SerializedName("cardType")
    @Expose
    private String cardType;

    @SerializedName("display")
    @Expose
    private Card.PosterDisplay display;

    @SerializedName("hover")
    @Expose
    private Hover hover;

    @SerializedName("target")
    @Expose
    private Target target;

    @SerializedName("template")
    @Expose
    private String template;

    /**
     * The JSON key is literally "mNetworkInfo", prefix included; the getter is getmNetworkInfo and
     * the setter is setMNetworkInfo, and neither name affects decoding.
     */
    @SerializedName("mNetworkInfo")
    @Expose
    private List<NetworkInfo> mNetworkInfo;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Card.PosterDisplay getDisplay() {
        return display;
    }

    public void setDisplay(Card.PosterDisplay display) {
        this.display = display;
    }

    public Hover getHover() {
        return hover;
    }

    public void setHover(Hover hover) {
        this.hover = hover;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * Returns the decoded list itself, or null when the key is absent, so callers should check for
     * null before iterating.
     */
    public List<NetworkInfo> getmNetworkInfo() {
        return mNetworkInfo;
    }

    public void setMNetworkInfo(List<NetworkInfo> mNetworkInfo) {
        this.mNetworkInfo = mNetworkInfo;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            // Rebuilds the card, including the nested PosterDisplay, Hover, markers and network
            // list, from the one string that writeToParcel wrote; reads must match writes one for
            // one.
            return new Gson().fromJson(in.readString(), Card.class);
        }

        @Override
        public Card[] newArray(int size) {
            // Parcel calls this to size typed arrays; the slots start null.
            return new Card[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A default Gson writes all non-static, non-transient fields regardless of @Expose and
        // leaves null ones out. A card with no hover therefore yields JSON without that key and
        // reads back with hover still null.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * One element of a Hover list; both parts are plain strings, so any typed value arrives as
     * text.
     */
    public static class HoverElement implements Serializable {
        @SerializedName("key")
        @Expose
        private String key;

        @SerializedName("value")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class KeyValue implements Serializable, Parcelable {
        /**
         * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
         */
        public static final Parcelable.Creator<KeyValue> CREATOR = new Parcelable.Creator<KeyValue>() {
            @Override
            public KeyValue createFromParcel(Parcel in) {
                // The same JSON-string scheme as the card, applied to this class on its own; it
                // must match writeToParcel below.
                return new Gson().fromJson(in.readString(), KeyValue.class);
            }

            @Override
            public KeyValue[] newArray(int size) {
                return new KeyValue[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }
    }

    /**
     * Holds the "display" object; markers keeps the JSON array order, and a missing key leaves it
     * null rather than empty.
     */
    public static class PosterDisplay implements Serializable {
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        @SerializedName("markers")
        @Expose
        private List<Card.PosterDisplay.Marker> markers;

        @SerializedName("parentIcon")
        @Expose
        private String parentIcon;

        @SerializedName("partnerIcon")
        @Expose
        private String partnerIcon;

        @SerializedName("subtitle1")
        @Expose
        private String subtitle1;

        @SerializedName("title")
        @Expose
        private String title;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<Card.PosterDisplay.Marker> getMarkers() {
            return markers;
        }

        public void setMarkers(List<Card.PosterDisplay.Marker> markers) {
            this.markers = markers;
        }

        public String getParentIcon() {
            return parentIcon;
        }

        public void setParentIcon(String parentIcon) {
            this.parentIcon = parentIcon;
        }

        public String getPartnerIcon() {
            return partnerIcon;
        }

        public void setPartnerIcon(String partnerIcon) {
            this.partnerIcon = partnerIcon;
        }

        public String getSubtitle1() {
            return subtitle1;
        }

        public void setSubtitle1(String subtitle1) {
            this.subtitle1 = subtitle1;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One entry of the markers array; its colours and value are strings passed through as they
         * are, with no parsing or checking here.
         */
        public static class Marker implements Serializable {
            @SerializedName("bgColor")
            @Expose
            private String bgColor;

            @SerializedName("markerType")
            @Expose
            private String markerType;

            @SerializedName("textColor")
            @Expose
            private String textColor;

            @SerializedName("value")
            @Expose
            private String value;

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getMarkerType() {
                return markerType;
            }

            public void setMarkerType(String markerType) {
                this.markerType = markerType;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Wraps the "elements" array of HoverElement pairs in order; a missing key leaves the list
     * null.
     */
    public static class Hover implements Serializable {
        @SerializedName("elements")
        @Expose
        private List<Card.HoverElement> elements;

        public List<Card.HoverElement> getElements() {
            return elements;
        }

        public void setElements(List<Card.HoverElement> elements) {
            this.elements = elements;
        }
    }
}
