package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "PackageInfo" data the server sends; field names are the JSON keys.
 */
public class PackageInfo implements Serializable {
    @SerializedName("master")
    @Expose
    private Master master;

    @SerializedName("packages")
    @Expose
    private List<Package> packages;

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }
}
