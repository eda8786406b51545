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
    private String isFavourite;

    @SerializedName("showFavouriteButton")
    @Expose
    private String showFavouriteButton;

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getShowFavouriteButton() {
        return showFavouriteButton;
    }

    public void setShowFavouriteButton(String showFavouriteButton) {
        this.showFavouriteButton = showFavouriteButton;
    }
}
