/*
 * Declares the start-up GET calls as a Retrofit service; each returns an unexecuted Call whose
 * body is typed as a Gson JsonObject, and nothing is sent until the caller executes or enqueues
 * it.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for app start-up data: initial info, configuration, location, countries, time zones, static content. Paths are relative to the client's base URL.
 */
public interface ApplicationAPI {

    /**
     * currentTimeMillis is a primitive, so it is always appended; a null viuVersion is left out of
     * the query by Retrofit.
     */
    @GET("service/api/v1/app/getConfigurationInfo")
    Call<JsonObject> getConfigurationInfo(@Query("viuVersion") String viuVersion, @Query("currentTimeMillis") long currentTimeMillis);

    @GET("service/api/v1/app/getCountriesList")
    Call<JsonObject> getCountriesList();

    @GET
    Call<JsonObject> getInitialInfo(@Url String url);

    @GET("service/api/v1/app/getLocationInfo")
    Call<JsonObject> getLocationInfo(@Query("tenantCode") String tenantCode, @Query("langCode") String langCode, @Query("countryCode") String countryCode);

    @GET
    Call<JsonObject> getMsisdnFromHeaders(@Url String url);

    @GET("service/api/v1/app/getRemoteChannels")
    Call<JsonObject> getRemoteChannels();

    @GET("service/api/v1/app/getStaticContent")
    Call<JsonObject> getStaticContent();

    @GET
    Call<JsonObject> getStaticContent(@Url String url);

    @GET("service/api/v1/app/getTimeZones")
    Call<JsonObject> getTimeZones();

    @GET("service/api/v1/system/features")
    Call<JsonObject> getSystemFeatures(@Query("features") String features);
}
