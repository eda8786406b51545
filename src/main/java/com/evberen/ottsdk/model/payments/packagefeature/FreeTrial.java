/*
 * Holds free-trial details read by Gson from JSON and carries them through Android Parcels. It
 * writes its four values with writeValue in the order durationQuantity, durationCode,
 * durationText, expiryDate and reads them back in the same order, so null values survive the round
 * trip.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeTrial implements Parcelable {

    /**
     * The quantity and its code are kept as separate strings; nothing here combines them or checks
     * that they agree with durationText.
     */
    @SerializedName("durationQuantity")
    @Expose
    private String durationQuantity;
    @SerializedName("durationCode")
    @Expose
    private String durationCode;
    @SerializedName("durationText")
    @Expose
    private String durationText;
    /**
     * This is a boxed Long, so a missing JSON key leaves null, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("expiryDate")
    @Expose
    private Long expiryDate;

    public FreeTrial() {
    }

    public final static Parcelable.Creator<FreeTrial> CREATOR = new Creator<FreeTrial>() {


        @SuppressWarnings({
                "unchecked"
        })
        public FreeTrial createFromParcel(Parcel in) {
            return new FreeTrial(in);
        }

        public FreeTrial[] newArray(int size) {
            return (new FreeTrial[size]);
        }

    }
            ;

    /**
     * The Long cast on the fourth value depends on expiryDate being written last. Reordering
     * writeToParcel without changing this constructor would raise ClassCastException here.
     */
    public FreeTrial(Parcel in) {
        this.durationQuantity = ((String) in.readValue((String.class.getClassLoader())));
        this.durationCode = ((String) in.readValue((String.class.getClassLoader())));
        this.durationText = ((String) in.readValue((String.class.getClassLoader())));
        this.expiryDate = ((Long) in.readValue((Long.class.getClassLoader())));
    }

    public String getDurationCode() {
        return durationCode;
    }

    public String getDurationQuantity() {
        return durationQuantity;
    }

    public String getDurationText() {
        return durationText;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setDurationCode(String durationCode) {
        this.durationCode = durationCode;
    }

    public void setDurationQuantity(String durationQuantity) {
        this.durationQuantity = durationQuantity;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(durationQuantity);
        dest.writeValue(durationCode);
        dest.writeValue(durationText);
        dest.writeValue(expiryDate);
    }

    public int describeContents() {
        return 0;
    }

}
