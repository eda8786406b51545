/*
 * Holds a name and a nested Attributes object (currency symbol, header text, icon path and two
 * nullable flags), filled by Gson from server JSON. Besides Java serialization, it can cross
 * Android Parcels. writeToParcel turns the whole object into one JSON string with Gson, and
 * CREATOR parses that string back, so the nested classes need no Parcel code of their own. The
 * write side and the read side must stay paired: each handles exactly one string for the whole
 * object.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Master" data the server sends; field names are the JSON keys.
 */
public class Master implements Serializable, Parcelable {
    /**
     * Null when the JSON has no "attributes" key, so check it before reading nested values.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    @SerializedName("name")
    @Expose
    private String name;

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<Master> CREATOR = new Parcelable.Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote. Gson by default leaves null
            // fields out when writing and leaves missing keys null when reading, so nulls survive
            // the round trip.
            return new Gson().fromJson(in.readString(), Master.class);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };

    @Override
    public int describeContents() {
        // Only a string is written and no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: name "Gold" with null attributes is written as {"name":"Gold"}, and
        // createFromParcel gives back a Master with name "Gold" and attributes null.
        dest.writeString(new Gson().toJson(this));
    }

    public static class Attributes implements Serializable {
        @SerializedName("currencySymbol")
        @Expose
        private CurrencySymbol currencySymbol;

        @SerializedName("headerText")
        @Expose
        private String headerText;

        @SerializedName("iconPath")
        @Expose
        private String iconPath;

        /**
         * Boxed, so a missing key stays null rather than false; unboxing it directly can throw
         * NullPointerException.
         */
        @SerializedName("purchased")
        @Expose
        private Boolean purchased;

        @SerializedName("showPaymentButton")
        @Expose
        private Boolean showPaymentButton;

        public CurrencySymbol getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(CurrencySymbol currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public String getHeaderText() {
            return headerText;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public Boolean getPurchased() {
            return purchased;
        }

        public void setPurchased(Boolean purchased) {
            this.purchased = purchased;
        }

        public Boolean getShowPaymentButton() {
            return showPaymentButton;
        }

        public void setShowPaymentButton(Boolean showPaymentButton) {
            this.showPaymentButton = showPaymentButton;
        }

        public static class CurrencySymbol implements Serializable {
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
}
