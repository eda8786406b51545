package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "SearchCategoryData" data the server sends; field names are the JSON keys.
 */
public class SearchCategoryData implements Serializable {
    @SerializedName("data")
    @Expose
    private List<Card> data;

    @SerializedName("sourceType")
    @Expose
    private String sourceType;

    public List<Card> getData() {
        return data;
    }

    public void setData(List<Card> data) {
        this.data = data;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
