/*
 * A Gson-mapped content filter with three nested item lists: Data options, and partner entries
 * split into subscribed and not-subscribed. The outer class and each nested type are Parcelable.
 * Each writes its fields in a fixed order that its Parcel constructor reads back in the same
 * order. Nullable Booleans travel as a three-state byte, and nullable ids as a presence byte
 * followed by the int. Each item also carries a local isSelected flag for selection state.
 */
package com.evberen.ottsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so an instance can travel through either mechanism;
 * the Gson annotations map it from JSON.
 */
public class ContentFilterWithImage implements Serializable, Parcelable {

    @SerializedName("isMultiSelectionSupported")
    @Expose
    public Boolean isMultiSelectionSupported;
    @SerializedName("filterName")
    @Expose
    public String filterName;
    /**
     * Filled from the JSON key notSubscribedPartners, so the Java name and the wire name differ.
     */
    @SerializedName("notSubscribedPartners")
    @Expose
    public List<OtherPartner> otherPartners = null;
    @SerializedName("subscribedPartners")
    @Expose
    public List<SubscribedPartner> subscribedPartners = null;
    @SerializedName("filterCode")
    @Expose
    public String filterCode;
    @SerializedName("data")
    @Expose
    public List<Data> data = null;
    /**
     * Fixed version id for Java serialization of this class.
     */
    private final static long serialVersionUID = 1860082073328931565L;

    /**
     * The read order must match writeToParcel exactly: value, value, list, list, value, list;
     * swapping any two steps shifts every later field.
     */
    public ContentFilterWithImage(Parcel in) {
        this.isMultiSelectionSupported = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.filterName = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(this.otherPartners, (com.evberen.ottsdk.ContentFilterWithImage.OtherPartner.class.getClassLoader()));
        in.readList(this.subscribedPartners, (SubscribedPartner.class.getClassLoader()));
        this.filterCode = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(this.data, (Data.class.getClassLoader()));
    }

    public ContentFilterWithImage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null Boolean or String reads back as
        // null.
        dest.writeValue(isMultiSelectionSupported);
        dest.writeValue(filterName);
        dest.writeList(otherPartners);
        dest.writeList(subscribedPartners);
        dest.writeValue(filterCode);
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One selectable filter option with an image, as delivered in the JSON data array.
     */
    public static class Data implements Serializable, Parcelable
    {

        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("display")
        @Expose
        public Boolean display;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("defaultSelection")
        @Expose
        public Boolean defaultSelection;
        /**
         * It has no SerializedName, so Gson uses the field name; as a primitive it defaults to
         * false when absent.
         */
        @Expose
        private boolean isSelected;

        /**
         * Mirrors writeToParcel: name, defaultSelection byte, imageUrl, code, display byte,
         * isSelected byte.
         */
        public Data(Parcel in) {
            this.name = in.readString();
            byte defaultSelectionByte = in.readByte();
            // Three-state byte: 0 is null, 1 is true, 2 is false; Boolean.FALSE is written as 2
            // and reads back as valueOf(false).
            this.defaultSelection = defaultSelectionByte == 0 ? null : Boolean.valueOf(defaultSelectionByte == 1);
            this.imageUrl = in.readString();
            this.code = in.readString();
            byte displayByte = in.readByte();
            this.display = displayByte == 0 ? null : Boolean.valueOf(displayByte == 1);
            // Any nonzero byte counts as selected, although the writer only emits 0 or 1.
            this.isSelected = in.readByte() != 0;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            // Encodes the nullable Boolean as 0 for null, 1 for true and 2 for false, matching the
            // reader's decoding.
            dest.writeByte((byte) (defaultSelection == null ? 0 : defaultSelection ? 1 : 2));
            dest.writeString(imageUrl);
            dest.writeString(code);
            dest.writeByte((byte) (display == null ? 0 : display ? 1 : 2));
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform uses this to rebuild Data entries from a parcel, for example when a list of
         * them is read back.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return (new Data[size]);
            }

        }
                ;
    }


    /**
     * A partner the user is not subscribed to; its fields are Data's plus a nullable numeric id.
     */
    public static class OtherPartner implements Serializable, Parcelable
    {
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("display")
        @Expose
        public Boolean display;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("id")
        @Expose
        public Integer id;

        @SerializedName("defaultSelection")
        @Expose
        public Boolean defaultSelection;

        @Expose
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public OtherPartner(Parcel in) {
            this.name = in.readString();
            byte defaultSelectionByte = in.readByte();
            this.defaultSelection = defaultSelectionByte == 0 ? null : Boolean.valueOf(defaultSelectionByte == 1);
            this.imageUrl = in.readString();
            this.code = in.readString();
            // A presence byte comes before the id: 0 means null with no int following, and for id
            // 42 the bytes are 1 then 42.
            if (in.readByte() == 0) {
                this.id = null;
            } else {
                this.id = in.readInt();
            }
            byte displayByte = in.readByte();
            this.display = displayByte == 0 ? null : Boolean.valueOf(displayByte == 1);
            this.isSelected = in.readByte() != 0;
        }



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeByte((byte) (defaultSelection == null ? 0 : defaultSelection ? 1 : 2));
            dest.writeString(imageUrl);
            dest.writeString(code);
            // Parcel ints cannot hold null, and unboxing a null Integer would throw, so a flag
            // byte records whether an int follows.
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(id);
            }
            dest.writeByte((byte) (display == null ? 0 : display ? 1 : 2));
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OtherPartner> CREATOR = new Creator<OtherPartner>() {
            @Override
            public OtherPartner createFromParcel(Parcel in) {
                return new OtherPartner(in);
            }

            @Override
            public OtherPartner[] newArray(int size) {
                return (new OtherPartner[size]);
            }

        }
                ;
    }


    /**
     * A subscribed partner; its parcel layout is field for field the same as OtherPartner's.
     */
    public static class SubscribedPartner implements Serializable, Parcelable
    {

        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("display")
        @Expose
        public Boolean display;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("defaultSelection")
        @Expose
        public Boolean defaultSelection;
        @Expose
        private boolean isSelected;

        public SubscribedPartner(Parcel in) {
            this.name = in.readString();
            byte defaultSelectionByte = in.readByte();
            this.defaultSelection = defaultSelectionByte == 0 ? null : Boolean.valueOf(defaultSelectionByte == 1);
            this.imageUrl = in.readString();
            this.code = in.readString();
            // Same presence-flag scheme as the writer below: 0 means id stays null and no int is
            // read.
            if (in.readByte() == 0) {
                this.id = null;
            } else {
                this.id = in.readInt();
            }
            byte displayByte = in.readByte();
            this.display = displayByte == 0 ? null : Boolean.valueOf(displayByte == 1);
            this.isSelected = in.readByte() != 0;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeByte((byte) (defaultSelection == null ? 0 : defaultSelection ? 1 : 2));
            dest.writeString(imageUrl);
            dest.writeString(code);
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(id);
            }
            dest.writeByte((byte) (display == null ? 0 : display ? 1 : 2));
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }


        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubscribedPartner> CREATOR = new Creator<SubscribedPartner>() {
            @Override
            public SubscribedPartner createFromParcel(Parcel in) {
                return new SubscribedPartner(in);
            }

            @Override
            public SubscribedPartner[] newArray(int size) {
                return (new SubscribedPartner[size]);
            }

        }
                ;
    }

    /**
     * The platform uses this to rebuild a whole filter, including its three lists, from a parcel.
     */
    public static final Creator<ContentFilterWithImage> CREATOR = new Creator<ContentFilterWithImage>() {
        @Override
        public ContentFilterWithImage createFromParcel(Parcel in) {
            return new ContentFilterWithImage(in);
        }

        @Override
        public ContentFilterWithImage[] newArray(int size) {
            return (new ContentFilterWithImage[size]);
        }

    }
            ;
}
