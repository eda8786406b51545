/*
 * Wraps one page of search results together with the lastDoc and lastSearchOrder strings, all read
 * by Gson. searchResults nests a SearchCategoryData that holds the card list and its source type.
 * Reaching the cards therefore takes two null checks: one for this field, then one for its data
 * list.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "SearchSortingData" data the server sends; field names are the JSON keys.
 */
public class SearchSortingData implements Serializable {
    /**
     * Both strings are held as opaque text. Nothing here reads, builds or validates them.
     */
    @SerializedName("lastDoc")
    @Expose
    private String lastDoc;

    @SerializedName("lastSearchOrder")
    @Expose
    private String lastSearchOrder;

    @SerializedName("searchResults")
    @Expose
    private SearchCategoryData searchResults;

    public String getLastDoc() {
        return lastDoc;
    }

    public void setLastDoc(String lastDoc) {
        this.lastDoc = lastDoc;
    }

    public String getLastSearchOrder() {
        return lastSearchOrder;
    }

    public void setLastSearchOrder(String lastSearchOrder) {
        this.lastSearchOrder = lastSearchOrder;
    }

    public SearchCategoryData getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(SearchCategoryData searchResults) {
        this.searchResults = searchResults;
    }
}
