package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Gson model of the "TivoColdSearchResults" data the server sends; field names are the JSON keys.
 */
public class TivoColdSearchResults implements Serializable {
    public static class SearchResults implements Serializable, Parcelable {
        /**
         * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
         */
        public static final Parcelable.Creator<SearchResults> CREATOR = new Parcelable.Creator<SearchResults>() {
            @Override
            public SearchResults createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), SearchResults.class);
            }

            @Override
            public SearchResults[] newArray(int size) {
                return new SearchResults[size];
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
}
