/*
 * Wraps the application-level REST requests: configuration, countries, time zones, initial info,
 * location, the subscriber number from header enrichment, static content, remote channels and
 * system features, plus session creation. Each request builds a Retrofit call and records it in
 * callMap under a type prefix plus call.toString(). The callback removes that entry when a
 * response or failure arrives, and until then cancelAll can reach it. Most successful bodies are
 * parsed through DataHelper, stored in PreferenceManager and handed to the caller's callback.
 * Several requests react to a 401 error inside a 200 body by calling generateSession and rerunning
 * themselves once with retried set to true.
 */
package com.evberen.ottsdk.managers.Application;

import android.content.Context;
import android.util.Log;

import app.util.SharedHelpers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.vimtv.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.RemoteChannelResponse;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.TimeZoneList;
import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.ApplicationAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance holds the context, the preference store and the pending-call map, and every request
 * method below shares them.
 */
public class AppManagerImp implements AppManager {
    /**
     * Store for every cached result written here (configuration, countries, initial data,
     * location, static content, channels, session), and the source of device and tenant values for
     * the session request.
     */
    private PreferenceManager preferenceManager;
    private Context mContext;
    public String TAG = AppManagerImp.class.getSimpleName();
    /**
     * Pending calls keyed by a request-type prefix plus the call's toString. Each callback
     * rebuilds the key from the call it receives to remove its entry. Values are stored as Object
     * and cast back to Call in cancelAll.
     */
    private Map<String, Object> callMap;

    /**
     * The context is used for string resources, connectivity checks and creating API services.
     */
    public AppManagerImp(Context pContext, PreferenceManager pPreferenceManager){
        mContext = pContext;
        preferenceManager = pPreferenceManager;
        callMap = new HashMap<>();
    }

    /**
     * The public entry always starts with retried false, so exactly one session-renewal retry is
     * allowed per caller request.
     */
    @Override
    public void getConfigurationData(TenantBuildType tenantBuildType, AppManagerCallback<JSONObject> callback) {
        getConfigurationData(tenantBuildType, callback, false);
    }

    // retried is true for the one request sent again after a 401 and a new session.
    private void getConfigurationData(TenantBuildType tenantBuildType, AppManagerCallback<JSONObject> callback, boolean retried) {
        // Clears the stored config request timestamp that getCountriesList passes to its
        // cache-expiry check. Only a successful country fetch sets it to a real time again.
        preferenceManager.setConfigRequestTimeinMillis(0L);
            // Stays null when tenantBuildType is null or is not one of the listed types, and the
            // request is then sent with a null version.
            String viuVersion = null;
            if (tenantBuildType != null) {
                switch (tenantBuildType) {
                    case FRNDLYTV_UAT:
                    case FRNDLYTV_UAT2:
                    case FRNDLYTV_BETA:
                    case FRNDLYTV_BETA2:
                    case FRNDLYTV_LIVE:
                        // The first group of build types sends "3" and the second sends "v3". No
                        // other case assigns a value.
                        viuVersion = "3";
                        break;
                    case VIUSASA_UAT:
                    case VIUSASA_MASTER:
                    case VIUSASA_LIVE:
                    case VIUSASA_BETA:
                        viuVersion = "v3";
                        break;
                }
            }
        // Without a connection, the callback gets error code 1 with the check-internet message and
        // no call is made. The same pattern recurs in most methods below.
        if (!ValidatorUtils.hasInternet(mContext)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // The client is reset before the service is created, so this call is built after the
        // reset. A retry passes through this line again.
        RestAdapter.getInstance(mContext).resetClient();
        // The second argument is the current time in milliseconds, so every request carries a
        // different value.
        Call<JsonObject> homeServiceCall = ((ApplicationAPI) SharedHelpers.createApiService(mContext, ApplicationAPI.class)).getConfigurationInfo(viuVersion, System.currentTimeMillis());
        callMap.put("configuration"+homeServiceCall.toString(), homeServiceCall);
        homeServiceCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    OttLog.error(TAG, "Config data: "+response.code());
                    OttLog.error(TAG, "Config data : "+response.toString());
                    // The entry is removed before any branch runs, so the map no longer holds this
                    // call whatever the outcome.
                    callMap.remove("configuration"+call.toString());
                    if(response.code() == 200) {
                        // getResponseObject yields either an Error model or, as the cast in the
                        // success branch requires, a JSONObject.
                        Object response1 = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());
                        if (response1 instanceof com.evberen.ottsdk.model.Error) {
                            // generate session and retry Config Data
                            com.evberen.ottsdk.model.Error error = (com.evberen.ottsdk.model.Error) response1;
                            // A 401 can arrive inside a 200 body. A new session is generated and
                            // the whole method runs again once, including the reset and
                            // connectivity check above. A 401 on that second round is reported.
                            if(error.getCode() == 401 && !retried){
                                generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                    @Override
                                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                                        // A failed session renewal is passed straight to the
                                        // caller with no further retry.
                                        callback.onFailure(error);
                                    }
                                    @Override
                                    public void onSuccess(SessionInfo sessionInfo) {
                                        // Resets again once the new session is stored. The rerun
                                        // then has retried set to true, so a second 401 reaches
                                        // the else branch and is reported.
                                        RestAdapter.getInstance(mContext).resetClient();
                                        getConfigurationData(tenantBuildType, callback, true);
                                    }
                                });
                            } else {
                                callback.onFailure(error);
                            }
                        } else {
                            // The getters below read this stored configuration, so they return
                            // data only after a successful call here.
                            preferenceManager.setConfigurationData(response1.toString());

                            OttLog.error(TAG, "Config Data : " + preferenceManager.toString());

                            callback.onSuccess((JSONObject) response1);
                        }
                    }else {
                        // Any HTTP status other than 200 is reported with the server's code and
                        // message.
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("configuration"+call.toString());
                    // Transport errors, including a call cancelled through cancelAll (Retrofit
                    // reports cancellation here), all produce API_REQUEST_FAILED with the timeout
                    // message.
                    callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }
            });
    }

    /**
     * Reads from the configuration stored by getConfigurationData. No network call is made.
     */
    @Override
    public Configs getAppConfigurations() {
        // Returns null when no configuration has been stored yet, for example before the first
        // successful getConfigurationData.
        if(preferenceManager.getConfigurationData() != null){
            return preferenceManager.getConfigurationData().getConfigs();
        }
        return null;
    }

    /**
     * Follows the same null rule as getAppConfigurations, for the client configs section.
     */
    @Override
    public ClientConfigs getClientConfigurations() {
        if(preferenceManager.getConfigurationData() != null){
            return preferenceManager.getConfigurationData().getClientConfigs();
        }
        return null;
    }

    /**
     * Follows the same null rule, returning the stored menus.
     */
    @Override
    public List<Menu> getMenuList() {
        if(preferenceManager.getConfigurationData() != null){
            return preferenceManager.getConfigurationData().getMenus();
        }
        return null;
    }

    /**
     * Follows the same null rule, returning the stored resource profiles.
     */
    @Override
    public List<ResourceProfile> getResourceProfiles() {
        if(preferenceManager.getConfigurationData() != null){
            return preferenceManager.getConfigurationData().getResourceProfile();
        }
        return null;
    }

    /**
     * Follows the same null rule, returning the stored content languages.
     */
    @Override
    public List<ContentLanguage> getContentLanguages() {
        if(preferenceManager.getConfigurationData() != null){
            return preferenceManager.getConfigurationData().getContentLanguages();
        }
        return null;
    }

    /**
     * Follows the same null rule, returning the stored networks.
     */
    @Override
    public List<Networks> getNetworkList() {
        if(preferenceManager.getConfigurationData() != null){
            return preferenceManager.getConfigurationData().getNetworks();
        }
        return null;
    }

    /**
     * Starts with retried false, allowing one session renewal on a 401.
     */
    @Override
    public void getCountriesList(AppManagerCallback<List<Country>> callback) {
        getCountriesList(callback, false);
    }

    private void getCountriesList(AppManagerCallback<List<Country>> callback, boolean retried) {

        // While the cache window counted from the stored timestamp has not expired, the stored
        // list is returned without a request, whatever it holds.
        if (!ValidatorUtils.isConfigRequestCacheExpired(mContext, preferenceManager)) {
            OttLog.error(TAG, "countrylist validity not expired ");
            callback.onSuccess(preferenceManager.getCountriesList());
            return;
        }
        // After expiry, a non-empty stored list is returned without a request only when there is
        // no connection. Otherwise the list is fetched again from the network.
        if (!ValidatorUtils.hasInternet(mContext) && preferenceManager.getCountriesList() != null && preferenceManager.getCountriesList().size() > 0) {
            callback.onSuccess(preferenceManager.getCountriesList());
            return;
        }
            // Reached without a connection only when the stored list is null or empty, so the
            // caller gets the code 1 error.
            if(!ValidatorUtils.hasInternet(mContext)) {
                com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
                error.setCode(1);
                error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
                callback.onFailure(error);
                return;
            }
            Call<JsonObject> homeServiceCall = ((ApplicationAPI) SharedHelpers.createApiService(mContext, ApplicationAPI.class)).getCountriesList();
            callMap.put("countries" + homeServiceCall.toString(), homeServiceCall);
            homeServiceCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("countries" + call.toString());
                    if (response.code() == 200) {
                        // getResponseArrayObject yields either an Error model or, as the cast in
                        // the success branch requires, a JSONArray.
                        Object response1 = DataHelper.getInstance(mContext).getResponseArrayObject(response.body().toString());
                        if (response1 instanceof com.evberen.ottsdk.model.Error) {
                            com.evberen.ottsdk.model.Error error = (com.evberen.ottsdk.model.Error) response1;
                            if (error.getCode() == 401 && !retried) {
                                // generate session and retry country data
                                generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                    @Override
                                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                                        callback.onFailure(error);
                                    }

                                    @Override
                                    public void onSuccess(SessionInfo sessionInfo) {
                                        RestAdapter.getInstance(mContext).resetClient();
                                        getCountriesList(callback, true);
                                    }
                                });
                            } else {
                                callback.onFailure(error);
                            }
                        } else {
                            // The array is converted to Country objects, stored, and the timestamp
                            // is set to now. Example: a second call inside the validity window is
                            // answered from storage at the first check. Calling
                            // getConfigurationData sets the timestamp back to 0 before that.
                            List<Country> countryList = DataHelper.getInstance(mContext).getDataFromArray((JSONArray) response1, Country.class);
                            preferenceManager.setCountriesList(countryList);
                            Calendar cal=Calendar.getInstance();
                            preferenceManager.setConfigRequestTimeinMillis(cal.getTimeInMillis());
                            callback.onSuccess(countryList);
                        }
                    } else {
                        // Non-200 statuses pass through with the server's code and message, and
                        // the stored list and timestamp stay as they were.
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("countries" + call.toString());
                    callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }
            });
    }

    /**
     * There is no 401 handling here. The connectivity check comes before the URL check, so an
     * empty URL while offline reports the check-internet error.
     */
    @Override
    public void getInitialInfo(final String url, AppManagerCallback<JsonObject> callback){
        if(!ValidatorUtils.hasInternet(mContext)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // A null or empty URL fails with API_REQUEST_FAILED and the no-init-URL message, and no
        // call is made.
        if(url == null || url.length() < 1){
            callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_no_init_url)));
            return;
        }
            // Built from RestAdapter's Retrofit instance rather than SharedHelpers, and the given
            // URL is passed to the API method.
            Call<JsonObject> homeServiceCall = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class).getInitialInfo(url);
            callMap.put("initialinfo"+homeServiceCall.toString(), homeServiceCall);
            homeServiceCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("initialinfo"+call.toString());
                    if(response.code() == 200) {
                        OttLog.error(TAG, "Initial data: "+response.code());
                        OttLog.error(TAG, "Initial data : "+response.toString());
                        // The raw body is serialized again with Gson and stored as initial data.
                        // getMsisdnFromHeader later reads its header enrichment URL from it.
                        preferenceManager.setAppInitialData(new Gson().toJson(response.body()));
                        OttLog.error(TAG, "Initial Data : " + preferenceManager.toString());
                        // The body is handed over unparsed as a Gson JsonObject.
                        callback.onSuccess(response.body());
                    }else {
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("initialinfo"+call.toString());
                    callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }
            });

    }

    /**
     * Starts with retried false, allowing one session renewal on a 401.
     */
    @Override
    public void getTimeZoneList(AppManagerCallback<List<TimeZoneList>> callback) {
        getTimeZoneList(callback, false);
    }

    private void getTimeZoneList(AppManagerCallback<List<TimeZoneList>> callback, boolean retried) {

        // Time zones are never cached here, so every call needs a connection and makes a request.
        if(!ValidatorUtils.hasInternet(mContext)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

            Call<JsonObject> homeServiceCall = ((ApplicationAPI) SharedHelpers.createApiService(mContext, ApplicationAPI.class)).getTimeZones();
            callMap.put("timezonelist"+homeServiceCall.toString(), homeServiceCall);
            homeServiceCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("timezonelist"+call.toString());
                    if (response.code() == 200) {
                        Object response1 = DataHelper.getInstance(mContext).getResponseArrayObject(response.body().toString());
                        if (response1 instanceof com.evberen.ottsdk.model.Error) {
                            com.evberen.ottsdk.model.Error error = (com.evberen.ottsdk.model.Error) response1;
                            if (error.getCode() == 401 && !retried) {
                                // generate session and retry time zone data
                                generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                    @Override
                                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                                        callback.onFailure(error);
                                    }

                                    @Override
                                    public void onSuccess(SessionInfo sessionInfo) {
                                        RestAdapter.getInstance(mContext).resetClient();
                                        getTimeZoneList(callback, true);
                                    }
                                });
                            } else {
                                callback.onFailure(error);
                            }
                        } else {
                            // The converted list goes only to the callback. Nothing is stored.
                            List<TimeZoneList> timeZoneList = DataHelper.getInstance(mContext).getDataFromArray((JSONArray) response1, TimeZoneList.class);
                            callback.onSuccess(timeZoneList);
                        }
                    } else {
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("timezonelist" + call.toString());
                    callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }
            });

    }

    /**
     * There is no connectivity check and no 401 handling. The request goes through RestAdapter's
     * location client.
     */
    @Override
    public void getLocationInfo(String tenantCode,String langCode, String countryCode, AppManagerCallback<LocationInfo> callback) {
            // The static flag is cleared at the start, so it reflects only the outcome of the
            // latest location request.
            OttSDK.locationInfoFailed = false;
            Call<JsonObject> locationInfoService = RestAdapter.getInstance(mContext).getLocationClient().create(ApplicationAPI.class).getLocationInfo(tenantCode,langCode, countryCode);
            callMap.put("location"+locationInfoService.toString(),locationInfoService);
            locationInfoService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("location"+call.toString());
                    if (response.code() == 200) {
                        JSONObject locationInfo = null;
                        try {
                            locationInfo = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                        }
                        // The body is stored as a JSON string and then mapped to LocationInfo for
                        // the callback.
                        preferenceManager.setLocationInfo(locationInfo.toString());
                        callback.onSuccess((LocationInfo) DataHelper.getInstance(mContext).getDataFromJSONObject(locationInfo, LocationInfo.class));
                    }else {
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(),response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("location"+call.toString());
                    // On transport failure, a tenant code containing the marker string sets the
                    // static flag and reports code 0 with a country-restriction message, or an
                    // empty message when the context is null. All other tenants get the usual
                    // timeout error.
                    if(tenantCode.contains("frndlytv")) {
                        OttSDK.locationInfoFailed=true;
                        callback.onFailure(new com.evberen.ottsdk.model.Error(0, mContext != null?mContext.getResources().getString(R.string.frndly_country_restriction_error) : ""));
                    }else {
                        callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                    }
                }
            });

    }

    /**
     * Depends on getInitialInfo having stored initial data that contains a header enrichment URL.
     * The request goes through RestAdapter's header client.
     */
    @Override
    public void getMsisdnFromHeader(AppManagerCallback<String> callback) {

        if(!ValidatorUtils.hasInternet(mContext)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // The checks short-circuit left to right. A missing store, missing initial data, null URL
        // or blank URL all fail with "Request url not available" before any call is made.
        if(preferenceManager == null || preferenceManager.getAppInitialData() == null || preferenceManager.getAppInitialData().getHeaderEnrichmentUrl() == null || preferenceManager.getAppInitialData().getHeaderEnrichmentUrl().trim().length() <= 0) {
            callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, "Request url not available"));
            return;
        }

        String url = preferenceManager.getAppInitialData().getHeaderEnrichmentUrl();
        retrofit2.Call<JsonObject> homeServiceCall = RestAdapter.getInstance(mContext).getHeaderClient().create(ApplicationAPI.class).getMsisdnFromHeaders(url);
        callMap.put("headerenrichment"+homeServiceCall.toString(), homeServiceCall);
        homeServiceCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                OttLog.error(TAG, "Config data: "+response.code());
                OttLog.error(TAG, "Config data : "+response.toString());
                callMap.remove("headerenrichment"+call.toString());
                if(response.code() == 200) {
                    response.headers();
                    String responseMessage = "";
                    String headerValue = null;
                    try{
                        JSONObject jObj1 = new JSONObject(response.body().toString());
                        // "x-msisdn" takes precedence over "msisdn". If neither key exists, or
                        // parsing throws, headerValue stays null and the request fails with
                        // "Header not available".
                        if(jObj1.has("x-msisdn"))
                            headerValue = jObj1.getString("x-msisdn");
                        else if(jObj1.has("msisdn"))
                            headerValue = jObj1.getString("msisdn");
                        responseMessage = jObj1.toString();
                        OttLog.error("appManagerImpl", "header from response message "+ responseMessage);
                    }catch (Exception ex){

                    }
                     // Example: a body {"msisdn":"123"} stores "123" as the header MSISDN and
                     // passes the whole body text to onSuccess, not just the number.
                     if(headerValue != null) {
                         SharedHelpers.logSdkDebug("msisdn from header : ", headerValue, TAG);

                         preferenceManager.setMsisdnFromHeader(headerValue);
                         callback.onSuccess(responseMessage);
                     }else {
                         callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, "Header not available"));
                     }
                }else {
                    // Non-200 statuses pass through with the server's code and message, and
                    // nothing is stored.
                    callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("headerenrichment"+call.toString());
                callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }
        });

    }
    /**
     * There is no connectivity check and no 401 handling. This overload shares the "staticContent"
     * key prefix and storage slot with the no-argument version, so the last response to arrive is
     * what stays stored.
     */
    @Override
    public void getStaticContent(String url, AppManagerCallback<StaticContent> callback) {
            Call<JsonObject> locationInfoService = ((ApplicationAPI) SharedHelpers.createApiService(mContext, ApplicationAPI.class)).getStaticContent(url);
            callMap.put("staticContent"+locationInfoService.toString(),locationInfoService);
            locationInfoService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("staticContent"+call.toString());
                    if (response.code() == 200) {
                        JSONObject staticContent = null;
                        try {
                            staticContent = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                        }
                        // The body is stored as a JSON string and mapped to StaticContent for the
                        // callback.
                        preferenceManager.setStaticContent(staticContent.toString());
                        callback.onSuccess((StaticContent) DataHelper.getInstance(mContext).getDataFromJSONObject(staticContent, StaticContent.class));
                    }else {
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(),response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("staticContent"+call.toString());
                    callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                }
            });

    }

    /**
     * Same flow as the URL overload, but the service supplies its own endpoint.
     */
    @Override
    public void getStaticContent(AppManagerCallback<StaticContent> callback) {
        Call<JsonObject> locationInfoService = ((ApplicationAPI) SharedHelpers.createApiService(mContext, ApplicationAPI.class)).getStaticContent();
        callMap.put("staticContent"+locationInfoService.toString(),locationInfoService);
        locationInfoService.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("staticContent"+call.toString());
                if (response.code() == 200) {
                    JSONObject staticContent = null;
                    try {
                        staticContent = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                    }
                    // Overwrites whatever static content either overload stored before.
                    preferenceManager.setStaticContent(staticContent.toString());
                    callback.onSuccess((StaticContent) DataHelper.getInstance(mContext).getDataFromJSONObject(staticContent, StaticContent.class));
                }else {
                    callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(),response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("staticContent"+call.toString());
                callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }
        });

    }

    /**
     * Starts with retried false, allowing one session renewal on a 401.
     */
    @Override
    public void getRemoteChannelsList(AppManagerCallback<List<RemoteChannel>> appManagerCallback) {
        getRemoteChannelsList(appManagerCallback, false);
    }

    private void getRemoteChannelsList(AppManagerCallback<List<RemoteChannel>> appManagerCallback, boolean retried) {
        if(!ValidatorUtils.hasInternet(mContext)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            appManagerCallback.onFailure(error);
            return;
        }
        Call<JsonObject> remoteChannelList = ((ApplicationAPI) SharedHelpers.createApiService(mContext, ApplicationAPI.class)).getRemoteChannels();
        callMap.put("remotechannellist"+remoteChannelList.toString(), remoteChannelList);
        remoteChannelList.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("remotechannellist"+call.toString());
                if (response.code() == 200) {
                    JSONObject object = null;
                    JSONArray response1 = null;
                    try {
                        // An Error model here means the server reported an error inside the 200
                        // body. Otherwise the result is used as a JSONObject.
                        Object data = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());
                        if (data instanceof com.evberen.ottsdk.model.Error) {
                            com.evberen.ottsdk.model.Error error = (com.evberen.ottsdk.model.Error) data;
                            if (error.getCode() == 401 && !retried) {
                                // generate session and retry remote channel data
                                generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                    @Override
                                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                                        appManagerCallback.onFailure(error);
                                    }

                                    @Override
                                    public void onSuccess(SessionInfo sessionInfo) {
                                        RestAdapter.getInstance(mContext).resetClient();
                                        getRemoteChannelsList(appManagerCallback, true);
                                    }
                                });
                            } else {
                                appManagerCallback.onFailure(error);
                            }
                            // Returning here keeps the error path from falling through into the
                            // list parsing below.
                            return;
                        }
                        object = (JSONObject) data;
                        // The channel list comes from the "data" array. Without that key,
                        // response1 stays null when it is passed to getDataFromArray.
                        if(object.has("data")){
                            response1 = object.getJSONArray("data");
                        }
                    }catch (JSONException ex){
                    }

                    List<RemoteChannel> remoteChannelsList = DataHelper.getInstance(mContext).getDataFromArray(response1, RemoteChannel.class);
                    // The whole object is also mapped to RemoteChannelResponse so that its
                    // template can be stored.
                    RemoteChannelResponse remoteChannelResponse = (RemoteChannelResponse) DataHelper.getInstance(mContext).getDataFromJSONObject(object, RemoteChannelResponse.class);
                    // The list and the template are stored separately, and the callback gets only
                    // the list.
                    preferenceManager.setRemoteChannelList(remoteChannelsList);
                    preferenceManager.setRemoteChannelTemplate(remoteChannelResponse.getTemplate());

                    OttLog.error(TAG, "Remote Channels Template : " + remoteChannelResponse.getTemplate());
                    OttLog.error(TAG, "Remote Channels : " + preferenceManager.getRemoteChannelList());

                    appManagerCallback.onSuccess(remoteChannelsList);
                }else {
                    appManagerCallback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("remotechannellist"+call.toString());
                appManagerCallback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Cancels every registered call but leaves the map entries in place. Each cancelled call's
     * onFailure removes its own entry and reports the timeout error to its caller.
     */
    @Override
    public void cancelAll(){
            for (String url : callMap.keySet()) {
                Log.e("Cancel request", "type" + url);
                ((Call) callMap.get(url)).cancel();
            }
        }


    /**
     * Creates a new session for this device, stores it, and then updates the language preferences
     * before reporting back. The 401 handlers above call this and retry their own request once on
     * success.
     */
    public void generateSession(StatusManager.StatusCallback<SessionInfo> callback) {

                // Logs the device id and device type that the session request sends.
                OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
                OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));

                // Without a connection, the callback gets the code 1 error and the stored session
                // is left as it was.
                if (!ValidatorUtils.hasInternet(mContext)) {
                    com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
                    error.setCode(1);
                    error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
                    callback.onFailure(error);
                    return;
                }

                // The logged-in user, session id and session info are cleared before the request
                // is sent, so they stay empty if generation fails.
                preferenceManager.setLoggedInUser("");
                preferenceManager.setSessionId("");
                preferenceManager.setSessionInfo("");
                // Turns off RestAdapter's cache before the session request goes out.
                RestAdapter.enableCache(false);
                // The time zone is null when no SDK instance exists. The app version is read from
                // SDK preferences and falls back to "NA".
                String timezone = (OttSDK.getInstance() != null) ? OttSDK.getInstance().getTimeZone() : null;
                String appversion = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", "NA");
                Call<SessionInfo> statusServiceCall = ((StatusClientAPI) SharedHelpers.createApiService(mContext, StatusClientAPI.class))
                        .getSession(preferenceManager.getDeviceUniqueId(),
                                Integer.toString(preferenceManager.getYuppDeviceId()),
                                preferenceManager.getTenantCode(),
                                preferenceManager.getDeviceSubType(),
                                preferenceManager.getProductCode(),
                                preferenceManager.getDisplayLanguage(),
                                timezone, appversion);
                statusServiceCall.enqueue(new Callback<SessionInfo>() {
                    @Override
                    public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                        // Success needs status 200 and a non-null body. A 200 with an empty body
                        // falls to the inner else branch and is reported with that code.
                        if (response != null && response.code() == 200) {
                            SessionInfo newSessionInfo = response.body();
                            if (newSessionInfo != null) {
                                OttLog.error(TAG, "generate session : "+response.code());
                                OttLog.error(TAG, "generate session : "+response.toString());

                                Gson gson = new Gson();
                                // The whole session is stored as Gson JSON, and its session id is
                                // also stored on its own.
                                String sessionInfoString = gson.toJson(newSessionInfo);

                                preferenceManager.setSessionInfo(sessionInfoString);
                                preferenceManager.setSessionId(newSessionInfo.getSession().getSessionId());
                                OttLog.error(TAG, "generate session : "+preferenceManager.toString());

                                // The reset comes after both session values are stored.
                                RestAdapter.getInstance(mContext).resetClient();
                                // The display-language update starts without waiting for its
                                // result, and that result is ignored.
                                updateUserDisplayLanguagePreference();
                                // The caller's callback is resolved inside
                                // updateUserLanguagePreference, so onSuccess fires only after that
                                // step.
                                updateUserLanguagePreference(callback,response.body());

                            }else {
                                callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                            }
                        }else {
                            callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SessionInfo> call, Throwable t) {
                        // Transport errors report API_REQUEST_FAILED with the timeout message, and
                        // the cleared session values stay empty.
                        callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
                    }
                });

    }

    /**
     * Reads the preferred languages from the SDK preference store. Example: "eng" is sent as an
     * update, while "eng,hin" or an empty value skips the update and succeeds at once.
     */
    private void updateUserLanguagePreference(StatusManager.StatusCallback<SessionInfo> callback, SessionInfo sessionInfo) {
        String displayLanguage = "";
        if (OttSDK.getInstance() != null) {
            displayLanguage = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        }
        SharedHelpers.logSdkDebug("SDK prefered Language  : ", displayLanguage, TAG);

        if (displayLanguage == null || displayLanguage.length() < 1 || displayLanguage.contains(",")) {
            callback.onSuccess(sessionInfo);
            return;
        }
        if (OttSDK.getInstance() != null) {
            // Both outcomes of the update report success with the new session, so a failed
            // preference update never fails session creation.
            OttSDK.getInstance().getUserManager().updateUserPreferences(displayLanguage, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(sessionInfo);
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    callback.onSuccess(sessionInfo);
                }

                @Override
                public void onEmptySuccess() {
                    EmptyResponseLogger.logEmptyResponse(this);
                }
            });
        }
    }

    /**
     * Sends the stored display language to the user service. Its success and failure handlers do
     * nothing, and a null language skips the call.
     */
    private void updateUserDisplayLanguagePreference() {
        String displayLanguage = "";
        if (OttSDK.getInstance() != null) {
            displayLanguage = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        }

        if (displayLanguage == null) {
            return;
        }
        if (OttSDK.getInstance() != null) {
            OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displayLanguage, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {

                }

                @Override
                public void onEmptySuccess() {
                    EmptyResponseLogger.logEmptyResponse(this);
                }
            });
        }
    }

    /**
     * Loads the system features (sign-up fields, OTP, passcode, user profiles, parental control)
     * and stores the "response" object for PreferenceManager.getSystemFeaturesData before
     * onSuccess gets it. features names the feature set to ask for; null asks for all of them.
     */
    @Override
    public void getSystemFeatures(String features, AppManagerCallback<JSONObject> callback) {
        // Without a connection, the callback gets the code 1 error and no call is made.
        if (!ValidatorUtils.hasInternet(mContext)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // Built with RestAdapter.createAPI. There is no 401 retry in this method.
        Call<JsonObject> call = RestAdapter.createAPI(mContext, ApplicationAPI.class).getSystemFeatures(features);
        callMap.put("systemfeatures" + call.toString(), call);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("systemfeatures" + call.toString());
                // A 200 with a null body is treated like any other failed status, using the
                // response's code and message.
                if (response.code() == 200 && response.body() != null) {
                    Object data = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());
                    // An error model inside the body is passed straight to the caller, and nothing
                    // is stored.
                    if (data instanceof com.evberen.ottsdk.model.Error) {
                        callback.onFailure((com.evberen.ottsdk.model.Error) data);
                    } else {
                        // The object is stored as a string first, then handed to the caller as a
                        // JSONObject.
                        preferenceManager.setSystemFeaturesData(data.toString());
                        callback.onSuccess((JSONObject) data);
                    }
                } else {
                    callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("systemfeatures" + call.toString());
                // Transport errors and cancellation report API_REQUEST_FAILED with the timeout
                // message.
                callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }
        });
    }
}
