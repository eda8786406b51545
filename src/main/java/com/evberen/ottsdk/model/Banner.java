/*
 * Describes one promotional banner as Gson decodes it, with its text, image, deep link and
 * network, two nested objects (Metadata and Params), and a Target. It implements both Parcelable
 * and Serializable. For Parcels, the whole object, nested ones included, is written as one Gson
 * JSON string and rebuilt from it, which is why Metadata and Params need not be Parcelable
 * themselves. No method transforms data; the accessors only get and set fields.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Banner" data the server sends; field names are the JSON keys.
 */
public class Banner implements Serializable, Parcelable {
    @SerializedName("buttonText")
    @Expose
    private String buttonText;

    @SerializedName("deeplinkUrl")
    @Expose
    private String deeplinkUrl;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Typed as a String, so any flag value arrives as text and callers must compare strings rather
     * than test a boolean.
     */
    @SerializedName("isDeeplinking")
    @Expose
    private String isDeeplinking;

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("networkIcon")
    @Expose
    private String networkIcon;

    /**
     * A boxed Integer, so a missing key stays null; unboxing it to int without a null check throws
     * NullPointerException.
     */
    @SerializedName("networkId")
    @Expose
    private Integer networkId;

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("target")
    @Expose
    private Target target;

    @SerializedName("template")
    @Expose
    private String template;

    @SerializedName("title")
    @Expose
    private String title;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsDeeplinking() {
        return isDeeplinking;
    }

    public void setIsDeeplinking(String isDeeplinking) {
        this.isDeeplinking = isDeeplinking;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public String getNetworkIcon() {
        return networkIcon;
    }

    public void setNetworkIcon(String networkIcon) {
        this.networkIcon = networkIcon;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote, so the two sides must stay
            // symmetric: adding another write there without the matching read here would misalign
            // the parcel.
            return new Gson().fromJson(in.readString(), Banner.class);
        }

        @Override
        public Banner[] newArray(int size) {
            // Parcel calls this to size typed arrays; the slots start null and are filled by
            // createFromParcel.
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh default Gson writes every non-static, non-transient field whether or not it
        // carries @Expose, and it omits fields that are null; the static CREATOR is never written.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Holds the nested "metadata" object; favourite is a boxed Boolean, so it is null rather than
     * false when the key is missing.
     */
    public static class Metadata implements Serializable {
        @SerializedName("favourite")
        @Expose
        private Boolean favourite;

        @SerializedName("favouritebuttontext")
        @Expose
        private String favouritebuttontext;

        public Boolean getFavourite() {
            return favourite;
        }

        public void setFavourite(Boolean favourite) {
            this.favourite = favourite;
        }

        public String getFavouritebuttontext() {
            return favouritebuttontext;
        }

        public void setFavouritebuttontext(String favouritebuttontext) {
            this.favouritebuttontext = favouritebuttontext;
        }
    }

    /**
     * Holds the nested "params" object, of which only streamUrl is mapped; Gson drops any other
     * keys inside it.
     */
    public static class Params implements Serializable {
        @SerializedName("streamUrl")
        @Expose
        private String streamUrl;

        public String getStreamUrl() {
            return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }
    }
}
