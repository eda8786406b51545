/*
 * Carries the app's start-up settings as Gson decodes them: mostly strings, several under keys
 * ending in URL or Url, plus one boolean support flag. Every member is a plain field with a getter
 * and setter, with no checks or derived values, so a caller reads exactly what the server sent, or
 * null where a key was missing. The @SerializedName strings, not the Java names, fix the JSON
 * keys. Fields and accessors can therefore be renamed freely, but changing an annotation value
 * stops that key from being read.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "AppInitialData" data the server sends; field names are the JSON keys.
 */
public class AppInitialData implements Serializable {
    @SerializedName("product")
    @Expose
    private String product;

    @SerializedName("tenantCode")
    @Expose
    private String tenantCode;

    @SerializedName("api")
    @Expose
    private String api;

    @SerializedName("guideURL")
    @Expose
    private String guideURL;

    @SerializedName("headerEnrichmentUrl")
    @Expose
    private String headerEnrichmentUrl;

    /**
     * A primitive boolean, so when the key is absent or null in the JSON, Gson leaves it at false,
     * and callers cannot tell a value that was not sent from false.
     */
    @SerializedName("isSupported")
    @Expose
    private boolean isSupported;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("otpURL")
    @Expose
    private String otpURL;

    @SerializedName("paymentGateWayUrl")
    @Expose
    private String paymentGateWayUrl;

    @SerializedName("referralURL")
    @Expose
    private String referralURL;

    @SerializedName("search")
    @Expose
    private String search;

    @SerializedName("tivo")
    @Expose
    private String tivo;

    @SerializedName("viAppSectionApiUrl")
    @Expose
    private String viAppSectionApiUrl;

    /**
     * Independent of viAppSectionApiUrl: decoding fills each from its own key, and neither falls
     * back to the other when one is missing.
     */
    @SerializedName("viAppSectionApiUrlV2")
    @Expose
    private String viAppSectionApiUrlV2;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getGuideURL() {
        return guideURL;
    }

    public void setGuideURL(String guideURL) {
        this.guideURL = guideURL;
    }

    public String getHeaderEnrichmentUrl() {
        return headerEnrichmentUrl;
    }

    public void setHeaderEnrichmentUrl(String headerEnrichmentUrl) {
        this.headerEnrichmentUrl = headerEnrichmentUrl;
    }

    /**
     * Named getIsSupported rather than isSupported; Gson reads and writes the field directly, so
     * accessor names have no effect on decoding.
     */
    public boolean getIsSupported() {
        return isSupported;
    }

    public void setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOtpURL() {
        return otpURL;
    }

    public void setOtpURL(String otpURL) {
        this.otpURL = otpURL;
    }

    public String getPaymentGateWayUrl() {
        return paymentGateWayUrl;
    }

    public void setPaymentGateWayUrl(String paymentGateWayUrl) {
        this.paymentGateWayUrl = paymentGateWayUrl;
    }

    public String getReferralURL() {
        return referralURL;
    }

    public void setReferralURL(String referralURL) {
        this.referralURL = referralURL;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getTivo() {
        return tivo;
    }

    public void setTivo(String tivo) {
        this.tivo = tivo;
    }

    public String getViAppSectionApiUrl() {
        return viAppSectionApiUrl;
    }

    public void setViAppSectionApiUrl(String viAppSectionApiUrl) {
        this.viAppSectionApiUrl = viAppSectionApiUrl;
    }

    public String getViAppSectionApiUrlV2() {
        return viAppSectionApiUrlV2;
    }

    public void setViAppSectionApiUrlV2(String viAppSectionApiUrlV2) {
        this.viAppSectionApiUrlV2 = viAppSectionApiUrlV2;
    }
}
