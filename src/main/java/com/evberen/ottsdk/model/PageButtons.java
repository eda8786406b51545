/*
 * Two optional flags for a page's favourite button, read by Gson. Both are boxed Booleans, so each
 * has three states: true, false, or null when the key is missing. Unboxing a null into a boolean
 * throws a NullPointerException.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "PageButtons" data the server sends; field names are the JSON keys.
 */
public class PageButtons implements Serializable {
    @SerializedName("isFavourite")
    @Expose
    private Boolean isFavourite;

    @SerializedName("showFavouriteButton")
    @Expose
    private Boolean showFavouriteButton;

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Boolean getShowFavouriteButton() {
        return showFavouriteButton;
    }

    public void setShowFavouriteButton(Boolean showFavouriteButton) {
        this.showFavouriteButton = showFavouriteButton;
    }
}
