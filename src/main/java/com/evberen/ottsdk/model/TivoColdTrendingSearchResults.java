/*
 * Wraps a single search results record so that Gson can fill it from the "searchResults" key and
 * Android can pass it between components as a Parcelable.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TivoColdTrendingSearchResults implements Parcelable {


    @Expose
    @SerializedName("searchResults")
    private TivoColdSearchResults.SearchResults searchResults;

    public static final Creator<TivoColdTrendingSearchResults> CREATOR = new Creator<TivoColdTrendingSearchResults>() {
        @Override
        public TivoColdTrendingSearchResults createFromParcel(Parcel in) {
            return new TivoColdTrendingSearchResults(in);
        }

        @Override
        public TivoColdTrendingSearchResults[] newArray(int size) {
            return new TivoColdTrendingSearchResults[size];
        }
    };

    public TivoColdSearchResults.SearchResults getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(TivoColdSearchResults.SearchResults searchResults) {
        this.searchResults = searchResults;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name before its contents, or a null
        // marker when searchResults is null. The constructor then reads it back using that class's
        // loader.
        dest.writeParcelable(searchResults, flags);
    }

    public TivoColdTrendingSearchResults(Parcel in) {
        searchResults = in.readParcelable(TivoColdSearchResults.SearchResults.class.getClassLoader());
    }


}
