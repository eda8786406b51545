package com.evberen.ottsdk.model.user;

import com.evberen.ottsdk.model.Filter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "FilterItemsList" data the server sends; field names are the JSON keys.
 */
public class FilterItemsList implements Serializable {
    @SerializedName("filterItems")
    @Expose
    private List<Filter.FilterItem> filterItems;

    public List<Filter.FilterItem> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<Filter.FilterItem> filterItems) {
        this.filterItems = filterItems;
    }
}
