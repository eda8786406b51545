/*
 * Holds a list of search suggestion strings and a display name, which Gson fills from JSON and
 * Android passes between components as a Parcelable. The list is written before the name, and the
 * Parcel constructor reads them back in that order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TivoColdSearchSuggestions implements Parcelable {


    @Expose
    @SerializedName("suggestions")
    private List<String> suggestions;
    @Expose
    @SerializedName("displayName")
    private String displayName;

    public static final Creator<TivoColdSearchSuggestions> CREATOR = new Creator<TivoColdSearchSuggestions>() {
        @Override
        public TivoColdSearchSuggestions createFromParcel(Parcel in) {
            return new TivoColdSearchSuggestions(in);
        }

        @Override
        public TivoColdSearchSuggestions[] newArray(int size) {
            return new TivoColdSearchSuggestions[size];
        }
    };

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes the element count and then each string. A null list is written as
        // a count of -1 and comes back null, while an empty list comes back empty.
        dest.writeStringList(suggestions);
        dest.writeString(displayName);
    }

    public TivoColdSearchSuggestions(Parcel in) {
        // Builds a fresh ArrayList, so the restored list is a different object from the one
        // written.
        suggestions = in.createStringArrayList();
        displayName = in.readString();
    }


}
