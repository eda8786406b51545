/*
 * Holds one discount's JSON values for Gson and passes them through Android Parcels. writeValue
 * and readValue tag each value with its type, so null fields round-trip without separate flags.
 * The seven fields are written and read back in one fixed sequence, startTime first and
 * discountAmount last, and any change to one list must be mirrored in the other.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountInfo implements Parcelable {

    @SerializedName("startTime")
    @Expose
    private Long startTime;
    @SerializedName("discountType")
    @Expose
    private String discountType;
    @SerializedName("durationText")
    @Expose
    private String durationText;
    @SerializedName("discountCode")
    @Expose
    private String discountCode;
    @SerializedName("endTime")
    @Expose
    private Long endTime;
    @SerializedName("durationQuantity")
    @Expose
    private String durationQuantity;
    @SerializedName("discountAmount")
    @Expose
    private Double discountAmount;

    /**
     * No-argument constructor, used when Gson or a caller builds the object; every field starts
     * null.
     */
    public DiscountInfo() {
    }

    /**
     * Static CREATOR that Android uses to rebuild instances; newArray only allocates an array
     * whose slots are all null.
     */
    public final static Parcelable.Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public DiscountInfo createFromParcel(Parcel in) {
            return new DiscountInfo(in);
        }

        public DiscountInfo[] newArray(int size) {
            return (new DiscountInfo[size]);
        }

    }
            ;

    /**
     * Each cast must match the type written at the same position, and a mismatch throws
     * ClassCastException here. The class loader argument only matters for Parcelable or
     * Serializable values and has no effect for these boxed and String types.
     */
    public DiscountInfo(Parcel in) {
        this.startTime = ((Long) in.readValue((Long.class.getClassLoader())));
        this.discountType = ((String) in.readValue((String.class.getClassLoader())));
        this.durationText = ((String) in.readValue((String.class.getClassLoader())));
        this.discountCode = ((String) in.readValue((String.class.getClassLoader())));
        this.endTime = ((Long) in.readValue((Long.class.getClassLoader())));
        this.durationQuantity = ((String) in.readValue((String.class.getClassLoader())));
        this.discountAmount = ((Double) in.readValue((Double.class.getClassLoader())));
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDurationQuantity() {
        return durationQuantity;
    }

    public String getDurationText() {
        return durationText;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDurationQuantity(String durationQuantity) {
        this.durationQuantity = durationQuantity;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * The order matches the Parcel constructor exactly: startTime, discountType, durationText,
     * discountCode, endTime, durationQuantity, discountAmount.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(startTime);
        dest.writeValue(discountType);
        dest.writeValue(durationText);
        dest.writeValue(discountCode);
        dest.writeValue(endTime);
        dest.writeValue(durationQuantity);
        dest.writeValue(discountAmount);
    }

    public int describeContents() {
        return 0;
    }
}
