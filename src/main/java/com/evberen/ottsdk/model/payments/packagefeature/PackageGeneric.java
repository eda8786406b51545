/*
 * Groups partner, package, duration and feature lists plus one display-buttons object, all filled
 * by Gson from server JSON.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import com.evberen.ottsdk.model.PartnerList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "PackageGeneric" data the server sends; field names are the JSON keys.
 */
public class PackageGeneric implements Serializable {
    /**
     * There are no setters because Gson sets these fields by reflection. Any list whose key is
     * absent stays null, not empty.
     */
    @SerializedName("partners")
    @Expose
    private List<PartnerList> partners;

    @SerializedName("packages")
    @Expose
    private List<PackageResponse> packages;

    @SerializedName("durations")
    @Expose
    private List<Duration> durations;

    @SerializedName("features")
    @Expose
    private List<Feature> features;

    @SerializedName("displayButtons")
    @Expose
    private DisplayButtons displayButtons;

    public List<PartnerList> getPartners() {
        return partners;
    }

    /**
     * Each entry wraps a PackageInfo, which pairs one Master with its list of Package items.
     */
    public List<PackageResponse> getPackages() {
        return packages;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public DisplayButtons getDisplayButtons() {
        return displayButtons;
    }
}
