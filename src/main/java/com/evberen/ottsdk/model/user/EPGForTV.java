/*
 * Holds the parsed TV programme guide that Gson fills from JSON: a list of tabs plus a list of
 * per-channel entries, each pairing one channel with its programmes. Each EPGData holds an
 * EPGChannel and a list of EPGProgram. The channel and each programme carry a display block
 * (PosterDisplayChannel or PosterDisplay), a Target, and a list of NetworkInfo. Only the two
 * display classes and their Marker types implement Parcelable. For these, writeToParcel and the
 * Parcel constructor must keep the same field order, because the Parcel holds bare values and no
 * field names.
 */
package com.evberen.ottsdk.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.EPGMetadata;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Target;

import java.util.List;

public class EPGForTV {

    @SerializedName("tabs")
    @Expose
    private List<EPGTab> tabs = null;
    /**
     * One entry per channel row of the guide. It is null when the JSON has no "data" key, so
     * callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<EPGData> data = null;

    public List<EPGData> getData() {
        return data;
    }

    public List<EPGTab> getTabs() {
        return tabs;
    }

    public void setData(List<EPGData> data) {
        this.data = data;
    }

    public void setTabs(List<EPGTab> tabs) {
        this.tabs = tabs;
    }

    /**
     * Static nested, so it can be built with new EPGForTV.PosterDisplayChannel() or by its CREATOR
     * without any EPGForTV instance. EPGChannel uses it as the channel's display block.
     */
    public static class PosterDisplayChannel implements Parcelable {

        @SerializedName("subtitle3")
        @Expose
        private String subtitle3;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Uses this class's own Marker type. It is a different class from PosterDisplay.Marker
         * even though both have the same fields, so lists of one cannot be assigned to the other.
         */
        @SerializedName("markers")
        @Expose
        private List<Marker> markers = null;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        public PosterDisplayChannel() {
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<Marker> getMarkers() {
            return markers;
        }

        public String getSubtitle3() {
            return subtitle3;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMarkers(List<Marker> markers) {
            this.markers = markers;
        }

        public void setSubtitle3(String subtitle3) {
            this.subtitle3 = subtitle3;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Android uses this to rebuild instances from a Parcel. newArray only allocates an array
         * of nulls of the given size.
         */
        public static final Creator<PosterDisplayChannel> CREATOR = new Creator<PosterDisplayChannel>() {
            @Override
            public PosterDisplayChannel createFromParcel(Parcel in) {
                return new PosterDisplayChannel(in);
            }

            @Override
            public PosterDisplayChannel[] newArray(int size) {
                return new PosterDisplayChannel[size];
            }
        };

        /**
         * Writes only markers, then imageUrl. The Parcel constructor reads exactly these two in
         * the same order, so title and subtitle3 are not carried through a Parcel and stay null on
         * the rebuilt object. Adding a field means adding it at the same position in both methods.
         */
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList records a null list as a length of -1, and createTypedArrayList turns
            // that back into null. A null markers field therefore survives the round trip as null,
            // not as an empty list.
            dest.writeTypedList(markers);
            dest.writeString(imageUrl);
        }

        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A single badge on a channel poster: a marker type string and its value, both as given in
         * the JSON. Writing and reading both use the order markerType, then value, so the two
         * strings cannot be swapped in one method alone.
         */
        public static class Marker implements Parcelable {

            @SerializedName("markerType")
            @Expose
            private String markerType;
            @SerializedName("value")
            @Expose
            private String value;

            public Marker() {
            }

            public String getMarkerType() {
                return markerType;
            }

            public String getValue() {
                return value;
            }

            public void setMarkerType(String markerType) {
                this.markerType = markerType;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public static final Creator<Marker> CREATOR = new Creator<Marker>() {
                @Override
                public Marker createFromParcel(Parcel in) {
                    return new Marker(in);
                }

                @Override
                public Marker[] newArray(int size) {
                    return new Marker[size];
                }
            };

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(markerType);
                dest.writeString(value);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Reads in the order writeToParcel wrote, markerType then value. Inside
             * writeTypedList/createTypedArrayList, each non-null element follows a presence flag
             * the framework writes.
             */
            public Marker(Parcel in) {
                markerType = in.readString();
                value = in.readString();
            }
        }

        /**
         * Mirrors writeToParcel: first the typed marker list, then imageUrl. For example, a
         * channel with two markers and an image parcels as a count of 2, two flagged markers, then
         * the URL string.
         */
        public PosterDisplayChannel(Parcel in) {
            // Marker.CREATOR here resolves to PosterDisplayChannel.Marker.CREATOR, the nearest
            // enclosing Marker, not to PosterDisplay's.
            markers = in.createTypedArrayList(Marker.CREATOR);
            imageUrl = in.readString();
        }
    }

    /**
     * Display block of one programme, used by EPGProgram. Like PosterDisplayChannel it is static
     * nested and Parcelable, but it carries more JSON fields, such as language and the two
     * pay-type strings.
     */
    public static class PosterDisplay implements Parcelable {

        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("networkPayType")
        @Expose
        private String networkPayType;
        @SerializedName("payType")
        @Expose
        private String payType;
        @SerializedName("subtitle5")
        @Expose
        private String subtitle5;
        /**
         * Holds PosterDisplay.Marker items, a separate class from PosterDisplayChannel.Marker with
         * the same shape.
         */
        @SerializedName("markers")
        @Expose
        private List<Marker> markers = null;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        public PosterDisplay() {
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLanguage() {
            return language;
        }

        public List<Marker> getMarkers() {
            return markers;
        }

        public String getNetworkPayType() {
            return networkPayType;
        }

        public String getPayType() {
            return payType;
        }

        public String getSubtitle5() {
            return subtitle5;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMarkers(List<Marker> markers) {
            this.markers = markers;
        }

        public void setNetworkPayType(String networkPayType) {
            this.networkPayType = networkPayType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setSubtitle5(String subtitle5) {
            this.subtitle5 = subtitle5;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static final Creator<PosterDisplay> CREATOR = new Creator<PosterDisplay>() {
            @Override
            public PosterDisplay createFromParcel(Parcel in) {
                return new PosterDisplay(in);
            }

            @Override
            public PosterDisplay[] newArray(int size) {
                return new PosterDisplay[size];
            }
        };

        /**
         * Parcels only markers, title and imageUrl, in that order. Language, networkPayType,
         * payType and subtitle5 are not written, so they come back null after unparcelling. The
         * constructor below must read the same three fields in the same order.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(markers);
            dest.writeString(title);
            dest.writeString(imageUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same layout and parcel order as PosterDisplayChannel.Marker: markerType, then value.
         */
        public static class Marker implements Parcelable {

            @SerializedName("markerType")
            @Expose
            private String markerType;
            @SerializedName("value")
            @Expose
            private String value;

            public Marker() {
            }

            public String getMarkerType() {
                return markerType;
            }

            public String getValue() {
                return value;
            }

            public void setMarkerType(String markerType) {
                this.markerType = markerType;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public static final Creator<Marker> CREATOR = new Creator<Marker>() {
                @Override
                public Marker createFromParcel(Parcel in) {
                    return new Marker(in);
                }

                @Override
                public Marker[] newArray(int size) {
                    return new Marker[size];
                }
            };

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(markerType);
                dest.writeString(value);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Reads markerType then value, matching writeToParcel above.
             */
            public Marker(Parcel in) {
                markerType = in.readString();
                value = in.readString();
            }
        }

        /**
         * Reads the list, then title, then imageUrl, in the order writeToParcel wrote them.
         * Reordering either side would put the title string into imageUrl.
         */
        public PosterDisplay(Parcel in) {
            markers = in.createTypedArrayList(Marker.CREATOR);
            title = in.readString();
            imageUrl = in.readString();
        }
    }

    /**
     * A non-static inner class, so Java code that creates one directly needs an EPGForTV instance,
     * as in guide.new EPGChannel(). It is not Parcelable, even though its display field is.
     */
    public class EPGChannel {

        @SerializedName("display")
        @Expose
        private PosterDisplayChannel display;
        @SerializedName("metadata")
        @Expose
        private EPGMetadata metadata;

        @SerializedName("target")
        @Expose
        private Target target;
        /**
         * Filled from the JSON key "networkInfo". The "m" prefix shows up in the accessor names
         * getmNetworkInfo and setmNetworkInfo.
         */
        @SerializedName("networkInfo")
        @Expose
        private List<NetworkInfo> mNetworkInfo;

        public PosterDisplayChannel getDisplay() {
            return display;
        }

        public EPGMetadata getMetadata() {
            return metadata;
        }

        public Target getTarget() {
            return target;
        }

        public List<NetworkInfo> getmNetworkInfo() {
            return mNetworkInfo;
        }

        public void setDisplay(PosterDisplayChannel display) {
            this.display = display;
        }

        public void setMetadata(EPGMetadata metadata) {
            this.metadata = metadata;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public void setmNetworkInfo(List<NetworkInfo> networkInfo) {
            mNetworkInfo = networkInfo;
        }
    }

    /**
     * One row of the guide: the channel plus the programmes listed for it. It is an inner class,
     * so it needs an enclosing EPGForTV instance when created directly in code.
     */
    public class EPGData {

        @SerializedName("channel")
        @Expose
        private EPGChannel channel;
        /**
         * Kept in JSON order, with no sorting or time filtering here. It is null when the key is
         * absent.
         */
        @SerializedName("programs")
        @Expose
        private List<EPGProgram> programs = null;

        public EPGChannel getChannel() {
            return channel;
        }

        public List<EPGProgram> getPrograms() {
            return programs;
        }

        public void setChannel(EPGChannel channel) {
            this.channel = channel;
        }

        public void setPrograms(List<EPGProgram> programs) {
            this.programs = programs;
        }

    }

    /**
     * One programme entry. It is an inner class like EPGChannel, and it holds a PosterDisplay
     * rather than a PosterDisplayChannel.
     */
    public class EPGProgram {

        @SerializedName("display")
        @Expose
        private PosterDisplay display;
        /**
         * Kept as the raw JSON string. Nothing in this class interprets it.
         */
        @SerializedName("template")
        @Expose
        private String template;
        @SerializedName("target")
        @Expose
        private Target target;
        @SerializedName("networkInfo")
        @Expose
        private List<NetworkInfo> mNetworkInfo;

        public PosterDisplay getDisplay() {
            return display;
        }

        public Target getTarget() {
            return target;
        }

        public String getTemplate() {
            return template;
        }

        public List<NetworkInfo> getmNetworkInfo() {
            return mNetworkInfo;
        }

        public void setDisplay(PosterDisplay display) {
            this.display = display;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setmNetworkInfo(List<NetworkInfo> networkInfo) {
            mNetworkInfo = networkInfo;
        }
    }
}
