/*
 * Lists the packages of a reply, each reduced to its string id; PackagesV2 reaches it through its
 * "packageInfo" key.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "PackageInfo" data the server sends; field names are the JSON keys.
 */
public class PackageInfo implements Serializable {
    @SerializedName("packages")
    @Expose
    private List<PackageInfo.Package> packages;

    public List<PackageInfo.Package> getPackages() {
        return packages;
    }

    public void setPackages(List<PackageInfo.Package> packages) {
        this.packages = packages;
    }

    /**
     * Package keeps only "id", as a String; Gson skips the other keys of a package entry because
     * no field matches them.
     */
    public static class Package implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
