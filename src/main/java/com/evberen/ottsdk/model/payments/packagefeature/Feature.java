/*
 * Describes one package feature by code, data type, description and name, and moves across Android
 * Parcels as a single Gson JSON string.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Feature" data the server sends; field names are the JSON keys.
 */
public class Feature implements Serializable, Parcelable {
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * dataType is kept as the string sent; this class does not interpret it or any other field.
     */
    @SerializedName("dataType")
    @Expose
    private String dataType;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("name")
    @Expose
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parcelled as its Gson JSON (the payment screen gets the plan's features in its arguments).
     */
    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            // Builds a fresh Feature from the JSON string; a field missing from the string stays
            // null, because Gson writes no null fields.
            return new Gson().fromJson(in.readString(), Feature.class);
        }

        @Override
        public Feature[] newArray(int size) {
            // Lets the framework allocate the array when a Feature[] is read from a Parcel.
            return new Feature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added later is parcelled with no change here, since toJson covers every
        // non-transient field, whether or not it has @Expose.
        dest.writeString(new Gson().toJson(this));
    }
}
