/*
 * Holds a package's feature values as Gson reads them from snake_case JSON keys, all as strings,
 * and carries them through Android Parcels. writeValue and readValue tag each value with its type,
 * so nulls round-trip. The Parcel order (hdAvailable, cancelAnyTimeOnline, first7DaysFree,
 * packagePricing, concurrentScreens, liveHannelsPlusOnDemand, unlimitedDvrRecording) differs from
 * the field declaration order. The two Parcel methods, not the field list, are what must stay in
 * step.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Features implements Parcelable {

    /**
     * Each key must match the incoming JSON exactly, including case, such as the capital S in
     * concurrent_Screens and the spelling live_hannels_plus_on_demand. A key that differs leaves
     * its field null.
     */
    @SerializedName("package_pricing")
    @Expose
    private String packagePricing;
    @SerializedName("concurrent_Screens")
    @Expose
    private String concurrentScreens;
    /**
     * Flag-like entries such as this one are stored as text, so callers compare or parse the
     * string themselves.
     */
    @SerializedName("first_7_days_free")
    @Expose
    private String first7DaysFree;
    @SerializedName("cancel_any_time_online")
    @Expose
    private String cancelAnyTimeOnline;
    @SerializedName("hd_available")
    @Expose
    private String hdAvailable;
    @SerializedName("live_hannels_plus_on_demand")
    @Expose
    private String liveHannelsPlusOnDemand;
    @SerializedName("unlimited_dvr_recording")
    @Expose
    private String unlimitedDvrRecording;

    /**
     * No-argument constructor for Gson or for building by hand; all fields start null.
     */
    public Features() {
    }

    public final static Parcelable.Creator<Features> CREATOR = new Creator<Features>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Features createFromParcel(Parcel in) {
            return new Features(in);
        }

        public Features[] newArray(int size) {
            return (new Features[size]);
        }

    }
            ;

    /**
     * Reads hdAvailable first, matching writeToParcel rather than the declaration order. Swapping
     * two lines here would quietly put one feature's text into another field, since every value is
     * a String and no cast fails.
     */
    public Features(Parcel in) {
        this.hdAvailable = ((String) in.readValue((String.class.getClassLoader())));
        this.cancelAnyTimeOnline = ((String) in.readValue((String.class.getClassLoader())));
        this.first7DaysFree = ((String) in.readValue((String.class.getClassLoader())));
        this.packagePricing = ((String) in.readValue((String.class.getClassLoader())));
        this.concurrentScreens = ((String) in.readValue((String.class.getClassLoader())));
        this.liveHannelsPlusOnDemand = ((String) in.readValue((String.class.getClassLoader())));
        this.unlimitedDvrRecording = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getCancelAnyTimeOnline() {
        return cancelAnyTimeOnline;
    }

    public String getConcurrentScreens() {
        return concurrentScreens;
    }

    public String getFirst7DaysFree() {
        return first7DaysFree;
    }

    public String getHdAvailable() {
        return hdAvailable;
    }

    public String getLiveHannelsPlusOnDemand() {
        return liveHannelsPlusOnDemand;
    }

    public String getPackagePricing() {
        return packagePricing;
    }

    public String getUnlimitedDvrRecording() {
        return unlimitedDvrRecording;
    }

    public void setCancelAnyTimeOnline(String cancelAnyTimeOnline) {
        this.cancelAnyTimeOnline = cancelAnyTimeOnline;
    }

    public void setConcurrentScreens(String concurrentScreens) {
        this.concurrentScreens = concurrentScreens;
    }

    public void setFirst7DaysFree(String first7DaysFree) {
        this.first7DaysFree = first7DaysFree;
    }

    public void setHdAvailable(String hdAvailable) {
        this.hdAvailable = hdAvailable;
    }

    public void setLiveHannelsPlusOnDemand(String liveHannelsPlusOnDemand) {
        this.liveHannelsPlusOnDemand = liveHannelsPlusOnDemand;
    }

    public void setPackagePricing(String packagePricing) {
        this.packagePricing = packagePricing;
    }

    public void setUnlimitedDvrRecording(String unlimitedDvrRecording) {
        this.unlimitedDvrRecording = unlimitedDvrRecording;
    }

    /**
     * The writing order here defines the Parcel layout that the constructor above reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(hdAvailable);
        dest.writeValue(cancelAnyTimeOnline);
        dest.writeValue(first7DaysFree);
        dest.writeValue(packagePricing);
        dest.writeValue(concurrentScreens);
        dest.writeValue(liveHannelsPlusOnDemand);
        dest.writeValue(unlimitedDvrRecording);
    }

    public int describeContents() {
        return 0;
    }
}
