/*
 * Declares two overloads of one GET to the token endpoint. Each returns a Call that stays idle
 * until it is executed or enqueued. The Retrofit instance's converter turns the body into
 * SessionInfo.
 */
package com.evberen.ottsdk.rest.api;

import com.evberen.ottsdk.model.SessionInfo;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for session status: session generation and config polling. Paths are relative to the client's base URL.
 */
public interface StatusClientAPI {
    /**
     * Eight query parameters. Retrofit leaves out any key whose argument is null, so a missing
     * timezone or app_version drops that key from the URL instead of sending it empty.
     */
    @GET("service/api/v1/get/token")
    Call<SessionInfo> getSession(@Query("box_id") String deviceUniqueId, @Query("device_id") String yuppDeviceId, @Query("tenant_code") String tenantCode, @Query("device_sub_type") String deviceSubType, @Query("product") String productCode, @Query("display_lang_code") String displayLanguage, @Query("timezone") String timezone, @Query("app_version") String appVersion);

    /**
     * The same request with brand appended. The shorter overload sends the same URL as this one
     * with a null brand, because a null query value is omitted.
     */
    @GET("service/api/v1/get/token")
    Call<SessionInfo> getSession(@Query("box_id") String deviceUniqueId, @Query("device_id") String yuppDeviceId, @Query("tenant_code") String tenantCode, @Query("device_sub_type") String deviceSubType, @Query("product") String productCode, @Query("display_lang_code") String displayLanguage, @Query("timezone") String timezone, @Query("app_version") String appVersion, @Query("brand") String brand);
}
