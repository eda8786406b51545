/*
 * Holds the location reply the server sends as four nested parts, which Gson fills from the JSON
 * keys named in each @SerializedName. Gson writes the fields directly, so the accessors take no
 * part in parsing and exist only for callers. Any key the JSON lacks leaves its field null.
 * AnalyticsInfo and ProductInfo declare no fields, so whatever arrives under those keys becomes an
 * empty object and its contents are dropped. Every class here is Serializable, so the whole tree
 * can travel as one Java-serialized object.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "LocationInfo" data the server sends; field names are the JSON keys.
 */
public class LocationInfo implements Serializable {
    /**
     * This is null when the reply has no "analyticsInfo" key. When the key is present it yields an
     * object with no readable data, because the nested type has no fields.
     */
    @SerializedName("analyticsInfo")
    @Expose
    private AnalyticsInfo analyticsInfo;

    /**
     * If the "clientInfo" key is absent this stays null, so a caller must check it before reading
     * the version or update type.
     */
    @SerializedName("clientInfo")
    @Expose
    private ClientInfo clientInfo;

    @SerializedName("ipInfo")
    @Expose
    private IpInfo ipInfo;

    @SerializedName("productInfo")
    @Expose
    private ProductInfo productInfo;

    public AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    public void setAnalyticsInfo(AnalyticsInfo analyticsInfo) {
        this.analyticsInfo = analyticsInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public IpInfo getIpInfo() {
        return ipInfo;
    }

    public void setIpInfo(IpInfo ipInfo) {
        this.ipInfo = ipInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Gson ignores any properties under "analyticsInfo" because this type has no fields to map
     * them to. Only the presence or absence of the key survives, as a non-null or null reference.
     */
    public static class AnalyticsInfo implements Serializable {
    }

    public static class ClientInfo implements Serializable {
        @SerializedName("description")
        @Expose
        private String description;

        /**
         * The value is boxed, so a missing "updateType" reads as null rather than 0. A caller that
         * unboxes it into an int gets a NullPointerException unless it checks for null first.
         */
        @SerializedName("updateType")
        @Expose
        private Integer updateType;

        @SerializedName("versionNumber")
        @Expose
        private String versionNumber;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getUpdateType() {
            return updateType;
        }

        public void setUpdateType(Integer updateType) {
            this.updateType = updateType;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }
    }

    public static class IpInfo implements Serializable {
        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("country")
        @Expose
        private String country;

        @SerializedName("countryCode")
        @Expose
        private String countryCode;

        /**
         * Latitude and longitude are kept as the text the server sent, not as numbers. A caller
         * doing arithmetic must parse them and handle a null or malformed value itself. A JSON
         * number here still arrives as its text, for example 12.5 becomes "12.5".
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;

        @SerializedName("longitude")
        @Expose
        private String longitude;

        @SerializedName("postalCode")
        @Expose
        private String postalCode;

        @SerializedName("region")
        @Expose
        private String region;

        @SerializedName("timezone")
        @Expose
        private String timezone;

        @SerializedName("trueIP")
        @Expose
        private String trueIP;

        public String getTrueIP() {
            return trueIP;
        }

        public void setTrueIP(String trueIP) {
            this.trueIP = trueIP;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }

    /**
     * Like AnalyticsInfo, this type has no fields. Gson reads "productInfo" into an empty object,
     * and on output Gson writes it back as {}.
     */
    public static class ProductInfo implements Serializable {
    }
}
