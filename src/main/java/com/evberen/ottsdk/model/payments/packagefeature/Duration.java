/*
 * Describes a package duration by a code, a time field name and a count of units. It crosses
 * Android Parcels by writing itself as one Gson JSON string and reading that string back.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Duration" data the server sends; field names are the JSON keys.
 */
public class Duration implements Serializable, Parcelable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("timeFieldName")
    @Expose
    private String timeFieldName;

    /**
     * Integer, so a missing "timeUnits" stays null rather than 0.
     */
    @SerializedName("timeUnits")
    @Expose
    private Integer timeUnits;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTimeFieldName() {
        return timeFieldName;
    }

    public void setTimeFieldName(String timeFieldName) {
        this.timeFieldName = timeFieldName;
    }

    public Integer getTimeUnits() {
        return timeUnits;
    }

    public void setTimeUnits(Integer timeUnits) {
        this.timeUnits = timeUnits;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<Duration> CREATOR = new Parcelable.Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote; the two must stay a single
            // writeString/readString pair, or the Parcel position goes out of step for whatever
            // follows.
            return new Gson().fromJson(in.readString(), Duration.class);
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A default Gson ignores @Expose and skips null fields, so a Duration with only timeUnits
        // 3 is written as {"timeUnits":3} and read back with code and timeFieldName null again.
        dest.writeString(new Gson().toJson(this));
    }
}
