/*
 * Declares the application-level calls of the SDK. Asynchronous requests answer once through an
 * AppManagerCallback. Synchronous getters hand back configuration, menus, resource profiles,
 * content languages and networks directly. generateSession alone reports through StatusManager's
 * callback type instead.
 */
package com.evberen.ottsdk.managers.Application;

import com.evberen.ottsdk.model.Error;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.TimeZoneList;
import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import java.util.List;
import org.json.JSONObject;

/**
 * Operations of AppManager; AppManagerImp implements them and OttSDK creates it.
 */
public interface AppManager {

    /**
     * Result of an asynchronous call: onSuccess with the decoded body, or onFailure with the error.
     */
    interface AppManagerCallback<T> {
        void onSuccess(T response);

        /**
         * Error is the SDK model class imported from com.evberen.ottsdk.model, which shadows
         * java.lang.Error inside this file.
         */
        void onFailure(Error error);
    }

    void getConfigurationData(TenantBuildType tenantBuildType, AppManagerCallback<JSONObject> callback);

    Configs getAppConfigurations();

    ClientConfigs getClientConfigurations();

    List<Menu> getMenuList();

    List<ResourceProfile> getResourceProfiles();

    List<ContentLanguage> getContentLanguages();

    List<Networks> getNetworkList();

    void getCountriesList(AppManagerCallback<List<Country>> callback);

    /**
     * Delivers Gson's JsonObject, while getConfigurationData and getSystemFeatures deliver
     * org.json's JSONObject; the two types are not interchangeable.
     */
    void getInitialInfo(final String url, AppManagerCallback<JsonObject> callback);

    void getTimeZoneList(AppManagerCallback<List<TimeZoneList>> callback);

    void getLocationInfo(String tenantCode,String langCode, String countryCode, AppManagerCallback<LocationInfo> callback);

    void getMsisdnFromHeader(AppManagerCallback<String> callback);

    void getStaticContent(String url, AppManagerCallback<StaticContent> callback);

    /**
     * Same result type as the overload above, but the caller supplies no url.
     */
    void getStaticContent(AppManagerCallback<StaticContent> callback);

    void getRemoteChannelsList(AppManagerCallback<List<RemoteChannel>> appManagerCallback);

    void cancelAll();

    void getSystemFeatures(String features, AppManagerCallback<JSONObject> callback);

    void generateSession(StatusManager.StatusCallback<SessionInfo> callback);
}
