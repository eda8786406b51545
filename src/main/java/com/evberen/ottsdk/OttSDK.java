/*
 * Holds one shared SDK object that builds the SDK's managers around a single preference manager.
 * The callback-taking init paths also run an asynchronous startup chain that reports progress and
 * then a result. That chain posts a 10 ms delayed task, checks connectivity and fetches initial
 * info from a URL chosen by build type. It then reuses a stored session or generates one, and may
 * fetch configuration and system features, with progress steps 10, 40, 70, 85 and 100. Public
 * static flags such as debugEnabled, ucvVersion and locationInfoFailed are shared between these
 * steps and the static setters. getInstance returns null until getNewInstance, init or
 * initWithoutConfigsData has created the object, and releaseInstance clears it again.
 */
package com.evberen.ottsdk;

import com.vimtv.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Application.AppManagerImp;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManagerImpl;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Payment.PaymentManagerImpl;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManagerImp;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.Status.StatusManagerImp;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.managers.User.UserManagerImpl;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class OttSDK {

    /**
     * Tag for most log calls here; several callbacks pass their own literal tags instead.
     */
    private static final String TAG = "OTT SDK";

    /**
     * Assigned by the factory methods and the constructors, and again inside session and
     * configuration success callbacks, so it is already non-null before any init callback reports
     * success.
     */
    public static OttSDK sInstance;

    /**
     * Set true only by init and initWithoutConfigsData when they create an instance;
     * releaseInstance resets it.
     */
    private static boolean initialized;

    /**
     * Gates log(); setLogEnabled changes it and releaseInstance resets it to false.
     */
    public static boolean debugEnabled = false;

    public static String brandName;

    /**
     * Written by setIsPlayStoreBuild, which also persists the same value under the
     * is_play_store_build key.
     */
    public static boolean isPlayStoreBuild = false;

    /**
     * Changed only through setChukersEnabled.
     */
    public static boolean chuckersEnabled;

    /**
     * This class only writes false to it: at the start of session generation and configuration
     * fetch, and after initial data is accepted. Any true value comes through the public field.
     * While true, the failure handlers of those steps choose the country restriction message for
     * the five build types checked there.
     */
    public static boolean locationInfoFailed;

    /**
     * Changed through setIsUserInfoEncrypted.
     */
    public static boolean isUserInfoEncrypted=false;

    /**
     * Changed through setSslPinningEnabled.
     */
    public static boolean sslPinningEnabled=false;

    /**
     * Written by init and initWithoutConfigsData before their null check, so a repeated call
     * updates it even when no new instance is made.
     */
    public static int ucvVersion;

    /**
     * Every manager below is constructed with the same preferenceManager instance created just
     * before it.
     */
    private UserManager userManager;

    private MediaCatalogManager mediaCatalogManager;

    private PreferenceManager preferenceManager;

    private StatusManager statusManager;

    private PaymentManager paymentManager;

    private AppManager appManager;

    /**
     * Context given at construction; message lookups below check it for null and fall back to an
     * empty or raw error message.
     */
    private Context mContext;

    /**
     * String device id; only the two-argument constructor assigns it.
     */
    private String deviceId;

    private TenantBuildType tenantBuildType;

    /**
     * Parsed from the device id string and left at 0 when the string is null, blank or not an
     * integer.
     */
    private int deviceID;

    /**
     * Startup and session results. onProgressChanged receives percentages between 10 and 100, and
     * onSuccess receives a plain status string.
     */
    public interface OttSDKCallback<T> {
        void onSuccess(T message);
        void onFailure(Error error);
        void onProgressChanged(double progress);
    }

    /**
     * Logs each profile's URL prefix at error level, one line per entry; a null list produces a
     * single log line instead.
     */
    private void showResourceProfiles(List<ResourceProfile> resourceProfiles) {
        if (resourceProfiles == null) {
            OttLog.error(TAG, "Resource prodile list is null");
            return;
        }
        // Uses get(i) on every entry, so a null element in the list would throw here.
        for (int i = 0; i < resourceProfiles.size(); i++) {
            OttLog.error(TAG, "Resource profiles : " + resourceProfiles.get(i).getUrlPrefix() + "\n");
        }
    }

    /**
     * Logs each menu's display text at error level; a null list logs one message and returns.
     */
    private void showMenus(List<Menu> menus) {
        if (menus == null) {
            OttLog.error(TAG, "Menus list is null");
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            OttLog.error(TAG, "Menus : " + menus.get(i).getDisplayText() + "\n");
        }
    }

    /**
     * Logs in through userManager using the literal arguments shown. On success it logs the user
     * message; an empty success goes to EmptyResponseLogger and a failure does nothing.
     */
    private void signin() {
        userManager.login("demouser", "demouser", false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User data) {
                OttLog.error(TAG, "User response" + data.getMessage() + "");
            }

            @Override
            public void onEmptySuccess() {
                EmptyResponseLogger.logEmptyResponse(this);
            }

            @Override
            public void onFailure(Error error) {
            }

        });
    }

    /**
     * Builds all managers without a build type, so tenantBuildType stays null and deviceID stays
     * 0. No locale, network or session work happens in this path.
     */
    private OttSDK(Context context, String deviceId) {
        mContext = context;
        this.deviceId = deviceId;
        preferenceManager = new PreferenceManagerImp(context, deviceId);
        // The cast holds because preferenceManager was assigned a PreferenceManagerImp on the line
        // above. MediaCatalogManagerImpl takes that concrete type rather than the interface.
        mediaCatalogManager = new MediaCatalogManagerImpl(mContext, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(context, preferenceManager);
        statusManager= new StatusManagerImp(context, preferenceManager);
        paymentManager = new PaymentManagerImpl(context, preferenceManager);
        appManager= new AppManagerImp(context, preferenceManager);
        // Publishes the object before the factory method's own assignment, so both point at the
        // same instance.
        sInstance = this;
    }

    /**
     * Delegates object creation to createAllObjects. Like the two-argument constructor, it starts
     * no startup chain and makes no callbacks.
     */
    private OttSDK(Context context, String deviceId, TenantBuildType tenantBuildType) {
        createAllObjects(context, deviceId, tenantBuildType);
        PreferencesUtils.getBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME, "is_play_store_build", true);
        PreferencesUtils.getBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME, "is_debug_enabled", false);
    }

    /**
     * Shared setup for the three-argument constructor. It stores the build type, parses the device
     * id, builds the managers over one preference manager and publishes the object as sInstance.
     */
    private void createAllObjects(Context context, String deviceId, TenantBuildType tenantBuildType) {
        this.mContext = context;
        this.tenantBuildType = tenantBuildType;
        // Example: "12" gives deviceID 12. "abc" throws NumberFormatException, which is swallowed,
        // so deviceID stays 0. " 12" passes the trim check but is parsed untrimmed, so it also
        // leaves 0. A null or blank string skips parsing.
        if (deviceId != null && deviceId.trim().length() > 0) {
            try {
                deviceID = Integer.parseInt(deviceId);
            } catch (NumberFormatException ne) {
            }
        }
        preferenceManager = new PreferenceManagerImp(mContext, deviceId);
        mediaCatalogManager = new MediaCatalogManagerImpl(mContext, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(mContext, preferenceManager);
        statusManager= new StatusManagerImp(mContext, preferenceManager);
        paymentManager = new PaymentManagerImpl(context, preferenceManager);
        appManager= new AppManagerImp(context, preferenceManager);
        // Setting sInstance here makes the object visible through getInstance as soon as
        // construction finishes.
        sInstance = this;
    }
    /**
     * Full startup: builds the managers, applies the display locale, then runs the delayed startup
     * chain. That chain ends in onSuccess only after configuration, and for most build types after
     * system features as well.
     */
    private OttSDK(Context context, String deviceId, TenantBuildType tenantBuildType, OttSDKCallback ottSDKCallback) {
        mContext = context;
        if (deviceId != null && deviceId.trim().length() > 0) {
            try {
                deviceID = Integer.parseInt(deviceId);
            } catch (NumberFormatException ne) {
            }
        }
        preferenceManager = new PreferenceManagerImp(context, deviceId);
        mediaCatalogManager = new MediaCatalogManagerImpl(context, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(context, preferenceManager);
        statusManager= new StatusManagerImp(context, preferenceManager);
        paymentManager = new PaymentManagerImpl(mContext, preferenceManager);
        appManager= new AppManagerImp(context, preferenceManager);
        this.tenantBuildType=tenantBuildType;
        // Must run after preferenceManager exists, because setDisplayLanguage reads the stored
        // display language through it.
        setDisplayLanguage(tenantBuildType, context);

        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one. The 10 ms delay lets init return and assign sInstance
        // before the first callback fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Progress 10 is always reported first, even when the connectivity check then
                // fails.
                ottSDKCallback.onProgressChanged(10);
                // Without connectivity, it reports code 1 with the check-internet message and
                // makes no request. The check is skipped when the context is null.
                if (mContext != null && !ValidatorUtils.hasInternet(mContext)) {
                    Error rsError = new Error();
                    rsError.setCode(1);
                    rsError.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
                    ottSDKCallback.onFailure(rsError);
                    return;
                }
                // The URL comes from getInitBaseUrl, so a system property override or an unlisted
                // build type changes what is fetched here.
                appManager.getInitialInfo(getInitBaseUrl(tenantBuildType), new AppManager.AppManagerCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject initialData) {
                        // Continues only with a non-null response. A missing stored initial-data
                        // object counts as supported; otherwise its supported flag decides.
                        if (initialData != null && (getPreferenceManager().getAppInitialData() == null ||
                                getPreferenceManager().getAppInitialData().getIsSupported())) {
                            // Clears the flag and the cached location, then starts the location
                            // request. That request's callbacks run on their own schedule,
                            // alongside the session steps below.
                            locationInfoFailed = false;
                            getPreferenceManager().setLocationInfo("");
                            getLocationInfo(ottSDKCallback);
                            // Runs before the session check, so both the stored-session and
                            // new-session branches see these cipher values.
                            CipherUtils.setValues(tenantBuildType, deviceId);
                            String sessionID = getPreferenceManager().getSessionId();
                            // A stored non-empty session skips generation: progress jumps to 70
                            // and configuration is fetched directly.
                            if (sessionID != null && !sessionID.isEmpty()) {
                                sInstance = OttSDK.this;
                                OttLog.error(TAG, "session available");
                                ottSDKCallback.onProgressChanged(70);
                                fetchConfigurationData(ottSDKCallback, tenantBuildType);
                            } else {
                                // With no session, the ten build types named in the first two case
                                // groups only log here. For them, getLocationInfo's success
                                // callback starts session generation. All other build types
                                // generate the session immediately at progress 40.
                                if (tenantBuildType != null) {
                                    switch (tenantBuildType) {
                                        case VIEWLIST_LIVE:
                                        case VIEWLIST_BETA:
                                        case VIEWLIST_UAT: {
                                            OttLog.error(TAG, "session empty (Partner Client) ");
                                            break;
                                        }
                                        case TELEUP_TEST:
                                        case USTVNOW_LIVE:
                                        case USTVNOW_BETA:
                                        case USTVNOW_UAT:
                                        case TELEUP_BRAZIL_LIVE:
                                        case TELEUP_BRAZIL_BETA:
                                        case TELEUP_BRAZIL_UAT: {
                                            OttLog.error(TAG, "session empty (Partner Client) ");
                                            break;
                                        }
                                        default: {
                                            OttLog.error(TAG, "session empty (Non Partner Client) ");
                                            ottSDKCallback.onProgressChanged(40);
                                            generateSession(ottSDKCallback);
                                            break;
                                        }
                                    }
                                } else {
                                    OttLog.error(TAG, "session empty (Tenant Buildtype is Null) ");
                                    ottSDKCallback.onProgressChanged(40);
                                    generateSession(ottSDKCallback);
                                }
                            }
                        } else {
                            // Unsupported or null initial data ends startup with code 0. The
                            // message is empty when there is no context.
                            ottSDKCallback.onFailure(new Error(0, mContext != null ?
                                    mContext.getResources().getString(R.string.error_notsupported) : ""));
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        // Compares enum values case-insensitively to pick a dedicated message for
                        // a fixed group of five build types; all others get the generic
                        // initial-data message.
                        if (tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA.getValue()) ||
                                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA2.getValue()) ||
                                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT.getValue()) ||
                                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT2.getValue()) ||
                                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_LIVE.getValue()) ){
                                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                                        mContext.getResources().getString(R.string.frndly_error_initial_data_failed) : "" + error.getMessage()));
                        }
                        else {
                            ottSDKCallback.onFailure(new Error(0, mContext != null ?
                                    mContext.getResources().getString(R.string.error_initial_data_failed) : "" + error.getMessage()));
                        }
                    }
                });
            }
        }, 10);
    }


    /**
     * Lighter startup that never fetches configuration, system features or location info. A stored
     * session ends at once with progress 100 and success. A new session goes through
     * generateSessionV2, which also ends at 100. For the ten partner build types without a
     * session, this path only logs and reports nothing further to the callback.
     */
    private OttSDK(Context context, String deviceId, TenantBuildType tenantBuildType, boolean withoutConfigs, OttSDKCallback ottSDKCallback) {
        mContext = context;
        if (deviceId != null && deviceId.trim().length() > 0) {
            try {
                deviceID = Integer.parseInt(deviceId);
            } catch (NumberFormatException ne) {
            }
        }
        preferenceManager = new PreferenceManagerImp(context, deviceId);
        mediaCatalogManager = new MediaCatalogManagerImpl(context, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(context, preferenceManager);
        statusManager= new StatusManagerImp(context, preferenceManager);
        paymentManager = new PaymentManagerImpl(mContext, preferenceManager);
        appManager= new AppManagerImp(context, preferenceManager);
        this.tenantBuildType=tenantBuildType;
        // Runs after the managers exist because it reads the stored display language through
        // preferenceManager.
        setDisplayLanguage(tenantBuildType, context);

        // Same delayed start and Looper requirement as the full init path, so sInstance is
        // assigned before callbacks arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ottSDKCallback.onProgressChanged(10);
                // Missing connectivity reports code 1 and stops before getInitialInfo is called.
                if (mContext != null && !ValidatorUtils.hasInternet(mContext)) {
                    Error rsError = new Error();
                    rsError.setCode(1);
                    rsError.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
                    ottSDKCallback.onFailure(rsError);
                    return;
                }
                appManager.getInitialInfo(getInitBaseUrl(tenantBuildType), new AppManager.AppManagerCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject initialData) {
                        // Same acceptance rule as the full path: non-null response, and stored
                        // initial data either absent or marked supported.
                        if (initialData != null && (getPreferenceManager().getAppInitialData() == null ||
                                getPreferenceManager().getAppInitialData().getIsSupported())) {
                            // Cipher values are set before the session branch, so both outcomes
                            // have them.
                            CipherUtils.setValues(tenantBuildType, deviceId);
                            String sessionID = getPreferenceManager().getSessionId();
                            // With a stored session this path reports success immediately, without
                            // any configuration request.
                            if (sessionID != null && !sessionID.isEmpty()) {
                                sInstance = OttSDK.this;
                                OttLog.error(TAG, "session available");
                                ottSDKCallback.onProgressChanged(100);
                                ottSDKCallback.onSuccess("OttSDK is initialised successfully");
                            } else {
                                if (tenantBuildType != null) {
                                    switch (tenantBuildType) {
                                        case VIEWLIST_LIVE:
                                        case VIEWLIST_BETA:
                                        case VIEWLIST_UAT: {
                                            OttLog.error(TAG, "session empty (Partner Client) ");
                                            break;
                                        }
                                        case TELEUP_TEST:
                                        case USTVNOW_LIVE:
                                        case USTVNOW_BETA:
                                        case USTVNOW_UAT:
                                        case TELEUP_BRAZIL_LIVE:
                                        case TELEUP_BRAZIL_BETA:
                                        case TELEUP_BRAZIL_UAT: {
                                            OttLog.error(TAG, "session empty (Partner Client) ");
                                            break;
                                        }
                                        // Non-partner build types without a session use
                                        // generateSessionV2, whose success completes startup.
                                        default: {
                                            OttLog.error(TAG, "session empty (Non Partner Client) ");
                                            ottSDKCallback.onProgressChanged(40);
                                            generateSessionV2(ottSDKCallback);
                                            break;
                                        }
                                    }
                                } else {
                                    OttLog.error(TAG, "session empty (Tenant Buildtype is Null) ");
                                    ottSDKCallback.onProgressChanged(40);
                                    generateSessionV2(ottSDKCallback);
                                }
                            }
                        } else {
                            // Rejected initial data fails with code 0 and the not-supported
                            // message, or an empty message without context.
                            ottSDKCallback.onFailure(new Error(0, mContext != null ?
                                    mContext.getResources().getString(R.string.error_notsupported) : ""));
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        // The initial-info failure message depends on whether the build type is
                        // one of the five listed values.
                        if (tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA.getValue()) ||
                        tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA2.getValue()) ||
                        tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT.getValue()) ||
                        tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT2.getValue()) ||
                        tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_LIVE.getValue()) ){
                            ottSDKCallback.onFailure(new Error(0, mContext != null ?
                                    mContext.getResources().getString(R.string.frndly_error_initial_data_failed) : "" + error.getMessage()));
                        }
                        else {
                            ottSDKCallback.onFailure(new Error(0, mContext != null ?
                                    mContext.getResources().getString(R.string.error_initial_data_failed) : "" + error.getMessage()));
                        }
                    }
                });
            }
        }, 10);
    }

    /**
     * Clears the cached location and turns off RestAdapter caching, then requests location info
     * with the stored tenant and product codes and the client type from getClientType. The
     * LocationInfo argument of the success callback is not read here; only the session state
     * decides what happens next.
     */
    private void getLocationInfo(OttSDKCallback ottSDKCallback) {
        preferenceManager.setLocationInfo("");
        RestAdapter.enableCache(false);
        appManager.getLocationInfo(preferenceManager.getTenantCode(), preferenceManager.getProductCode(), getClientType(), new AppManager.AppManagerCallback<LocationInfo>() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                String sessionID = getPreferenceManager().getSessionId();
                // The session is read when the response arrives, not when the request was sent. A
                // session stored in the meantime therefore suppresses generation here.
                if (sessionID == null || sessionID.isEmpty()) {
                    if (tenantBuildType != null) {
                        // Lists the same ten build types that skipped session generation in the
                        // constructor, so each build type starts at most one generation from these
                        // two places.
                        switch (tenantBuildType) {
                            case TELEUP_BRAZIL_BETA:
                            case TELEUP_BRAZIL_LIVE:
                            case TELEUP_BRAZIL_UAT:
                            case TELEUP_TEST:
                            case VIEWLIST_BETA:
                            case VIEWLIST_LIVE:
                            case VIEWLIST_UAT:
                            case USTVNOW_BETA:
                            case USTVNOW_LIVE:
                            case USTVNOW_UAT: {
                                OttLog.error(TAG, "getting session after Location Info (Partner client) ");
                                ottSDKCallback.onProgressChanged(40);
                                generateSession(ottSDKCallback);
                                break;
                            }
                            // Other build types already started generation in the constructor, so
                            // this branch only logs.
                            default: {
                                OttLog.error(TAG, "get session after Location Info (Non Partner client) ");
                                break;
                            }
                        }
                    } else {
                        OttLog.error(TAG, "Tenant build type null after Location Info ");
                    }
                }
            }

            @Override
            public void onFailure(Error error) {
                // Forwards the location error message with code 0. In the full startup path this
                // can reach the callback in addition to the outcome of the session steps.
                ottSDKCallback.onFailure(new Error(0, error.getMessage()));
            }
        });
    }

    /**
     * Third startup step. It clears locationInfoFailed and requests configuration for the build
     * type. On success, five build types finish at progress 100, others continue to system
     * features at 85, and a null build type finishes at once.
     */
    private void fetchConfigurationData(OttSDKCallback ottSDKCallback, TenantBuildType tenantBuildType) {
        locationInfoFailed=false;
        appManager.getConfigurationData(tenantBuildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Re-publishes this object, so a released instance becomes current again if this
                // response arrives after releaseInstance.
                sInstance = OttSDK.this;
                if (tenantBuildType != null) {
                    switch (tenantBuildType) {
                        case FRNDLYTV_BETA:
                        case FRNDLYTV_BETA2:
                        case FRNDLYTV_UAT:
                        case FRNDLYTV_UAT2:
                        case FRNDLYTV_LIVE: {
                            OttLog.error("platform session","available+++++++");
                            ottSDKCallback.onProgressChanged(100);
                            ottSDKCallback.onSuccess("OttSDK is initialised successfully");
                            break;
                        }
                        default: {
                            OttLog.error(TAG, "getting system features after config... ");
                            ottSDKCallback.onProgressChanged(85);
                            fetchSystemFeaturesData(ottSDKCallback);
                        }
                    }
                } else {
                    OttLog.error("platform session","available+++++++");
                    ottSDKCallback.onProgressChanged(100);
                    ottSDKCallback.onSuccess("OttSDK is initialised successfully");
                }
            }

            @Override
            public void onFailure(Error error) {
                // Failure message selection: for the five listed build types, the country
                // restriction text is chosen when locationInfoFailed is true, else their
                // initial-data text. The raw error message is used without a context. All other
                // build types get the configuration-failed text, or an empty string without a
                // context.
                if (tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA.getValue()) ||
                    tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA2.getValue()) ||
                    tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT.getValue()) ||
                    tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT2.getValue()) ||
                    tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_LIVE.getValue()) ){
                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                            locationInfoFailed ? mContext.getResources().getString(R.string.frndly_country_restriction_error) :
                                    mContext.getResources().getString(R.string.frndly_error_initial_data_failed) : error.getMessage()));
                }
                    else {
                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                            mContext.getResources().getString(R.string.error_config_fetch_failed) : ""));
                }
            }

        });
    }

    /**
     * Final step for build types outside the configuration success group. Passes null as the first
     * argument. Both outcomes report progress 100 and success, so a failure here never fails
     * startup.
     */
    private void fetchSystemFeaturesData(OttSDKCallback ottSDKCallback) {
        appManager.getSystemFeatures(null,new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                OttLog.error("platform session","available+++++++");
                ottSDKCallback.onProgressChanged(100);
                ottSDKCallback.onSuccess("OttSDK is initialised successfully");
            }

            @Override
            public void onFailure(Error error) {
                ottSDKCallback.onProgressChanged(100);
                ottSDKCallback.onSuccess("OttSDK is initialised successfully");
            }

        });
    }

    /**
     * Creates a session for the full startup path. On success it re-publishes this object, logs
     * the new id, reports 70 and continues with fetchConfigurationData using the stored build
     * type.
     */
    private void generateSession(OttSDKCallback ottSDKCallback) {
        // Cleared before the request, so the country message below appears only if the flag
        // becomes true while the request is in flight.
        locationInfoFailed=false;
        statusManager.generateSession(new StatusManager.StatusCallback<SessionInfo>() {
            @Override
            public void onSuccess(SessionInfo sessionInfo) {
                sInstance = OttSDK.this;
                OttLog.error("Generate session  ","init session Id :" + sessionInfo.getSession().getSessionId());
                ottSDKCallback.onProgressChanged(70);
                fetchConfigurationData(ottSDKCallback, tenantBuildType);
            }

            @Override
            public void onFailure(Error error) {
                OttLog.error("failure","generate session " + error.toString());
                // Example: with locationInfoFailed true and a build type in the listed five, the
                // flag is reset and the country restriction text is reported. Any other
                // combination reports the generate-session failure text.
                if(locationInfoFailed && (tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA2.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT2.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_LIVE.getValue()) )){
                    locationInfoFailed=false;
                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                            mContext.getResources().getString(R.string.frndly_country_restriction_error) : "" + error.getMessage()));
                }
                else {
                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                            mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
                }
            }
        });

    }
    /**
     * Session creation for the lighter init path. Success completes startup at progress 100
     * without fetching configuration; failure handling matches generateSession.
     */
    private void generateSessionV2(OttSDKCallback ottSDKCallback) {
        locationInfoFailed=false;
        statusManager.generateSession(new StatusManager.StatusCallback<SessionInfo>() {
            @Override
            public void onSuccess(SessionInfo sessionInfo) {
                sInstance = OttSDK.this;
                OttLog.error("Generate session  ","init session Id :" + sessionInfo.getSession().getSessionId());
                ottSDKCallback.onProgressChanged(100);
                ottSDKCallback.onSuccess("OttSDK is initialised successfully");
            }

            @Override
            public void onFailure(Error error) {
                OttLog.error("failure","generate session " + error.toString());
                // Same message choice as generateSession; the flag is reset only when the country
                // text is selected.
                if(locationInfoFailed && (tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_BETA2.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_UAT2.getValue()) ||
                tenantBuildType.getValue().equalsIgnoreCase(TenantBuildType.FRNDLYTV_LIVE.getValue()) )){
                    locationInfoFailed=false;
                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                            mContext.getResources().getString(R.string.frndly_country_restriction_error) : "" + error.getMessage()));
                }
                else {
                    ottSDKCallback.onFailure(new Error(0, mContext != null ?
                            mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
                }
            }
        });

    }

    /**
     * Returns null, after logging a hint, when no instance has been created or it was released.
     * Callers must check the result or initialize first.
     */
    public static OttSDK getInstance() {
        if (sInstance == null) {
            OttLog.error(TAG, "No OttSDK instance was found, did you forget to initialize it?");
        }
        return sInstance;
    }

    /**
     * Only acts when an instance exists. It clears the instance, initialized and debugEnabled,
     * while the other static fields keep their values. Requests already in flight are not
     * cancelled here, and their success callbacks can assign sInstance again.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            sInstance = null;
            initialized = false;
            debugEnabled = false;
        }
    }

    /**
     * Changes logging for this process only; nothing is stored.
     */
    public static void setLogEnabled(boolean flag) {
        debugEnabled = flag;
    }

    /**
     * Also persists the flag under is_debug_enabled, although debugEnabled itself is always
     * initialized to false when the class loads.
     */
    public static void setLogEnabled(boolean flag, Context context) {
        debugEnabled = flag;
        PreferencesUtils.putBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME, "is_debug_enabled", flag);
    }

    /**
     * Writes at error level and only while debugEnabled is true.
     */
    public static void log(String tag, String message) {
        if (debugEnabled) {
            OttLog.error(tag, message);
        }
    }

    /**
     * The name is kept only in the static field; the preference write does not store the name.
     */
    public static void setBrandName(String brandName, Context context) {
        OttSDK.brandName = brandName;
        PreferencesUtils.putBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME, "brand_name", false);
    }

    /**
     * Keeps the static flag and the stored preference in step.
     */
    public static void setIsPlayStoreBuild(boolean flag, Context context) {
        isPlayStoreBuild = flag;
        PreferencesUtils.putBoolean(context, PreferencesUtils.SDK_PREFERENCE_NAME, "is_play_store_build", flag);
    }

    public static void setSslPinningEnabled(boolean sslPinningEnabled) {
        OttSDK.sslPinningEnabled = sslPinningEnabled;
    }

    public static void setChukersEnabled(boolean enable) {
        chuckersEnabled = enable;
    }

    /**
     * Builds through the two-argument constructor, so no build type is set and no startup chain
     * runs. The callback argument is never invoked. An existing instance is returned unchanged,
     * whatever arguments are passed.
     */
    public static OttSDK getNewInstance(Context context, Device device, OttSDKCallback<String> callback) {
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue());
        }
        return sInstance;
    }

    /**
     * Returns the existing instance if there is one; otherwise builds managers without a build
     * type or network work.
     */
    public static OttSDK getNewInstance(Context context, Device device) {
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue());
        }
        return sInstance;
    }

    /**
     * Builds with a build type but without the startup chain, so no session or configuration is
     * fetched.
     */
    public static OttSDK getNewInstance(Context context, Device device, TenantBuildType tenantBuildType) {
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType);
        }
        return sInstance;
    }
    /**
     * Full asynchronous startup. If an instance already exists, only ucvVersion changes and the
     * callback is never called.
     */
    public static void init(Context context, Device device, TenantBuildType tenantBuildType, int ucvVersion, OttSDKCallback<String> ottSDKCallback) {
        OttSDK.ucvVersion = ucvVersion;
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType, ottSDKCallback);
            initialized = true;
        }
    }

    /**
     * Lighter startup without configuration data. A repeat call with an existing instance updates
     * only ucvVersion and makes no callback.
     */
    public static void initWithoutConfigsData(Context context, Device device, TenantBuildType tenantBuildType, int ucvVersion, OttSDKCallback<String> ottSDKCallback) {
        OttSDK.ucvVersion = ucvVersion;
        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType,true,ottSDKCallback);
            initialized = true;
        }
    }

    /**
     * Cancels through RestAdapter only when both the context and its adapter are available;
     * otherwise it does nothing.
     */
    public void cancelAllRequests() {
        if (mContext != null && RestAdapter.getInstance(mContext) != null) {
            RestAdapter.getInstance(mContext).cancelAll();
        }
    }

    /**
     * Always asks statusManager for a new session, whether or not one is stored. Success
     * re-publishes this object and reports a fixed message without progress events or
     * configuration fetch. Failure reports code 0 with the generate-session text.
     */
    public void generateNewSession(OttSDKCallback ottSDKCallback) {
        statusManager.generateSession(new StatusManager.StatusCallback<SessionInfo>() {
            @Override
            public void onSuccess(SessionInfo sessionInfo) {
                sInstance = OttSDK.this;
                OttLog.error("Generate New session  ","init session Id :" + sessionInfo.getSession().getSessionId());
                ottSDKCallback.onSuccess("New Session Generated ");
            }

            @Override
            public void onFailure(Error error) {
                OttLog.error("failure","generate new session " + error.toString());
                ottSDKCallback.onFailure(new Error(0, mContext != null ?
                        mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
            }

        });

    }

    public void setTrueClientIP(String clientIP) {
        if (mContext != null && RestAdapter.getInstance(mContext) != null && clientIP != null && clientIP.trim().length() > 3) {
            RestAdapter.getInstance(mContext).setTrueClientIP(clientIP);
        }
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public MediaCatalogManager getMediaManager() {
        return mediaCatalogManager;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PaymentManager getPaymentManager() {
        return paymentManager;
    }

    public TenantBuildType getTenantBuildType() {
        return tenantBuildType;
    }

    public AppManager getApplicationManager(){
        return appManager;
    }

    /**
     * Replaces only the object returned by getPaymentManager; the other managers keep their own
     * references.
     */
    public void setPaymentManager(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    /**
     * Depends on the declaration order of TenantBuildType, so inserting or reordering constants
     * changes which build types get which code. Example: ordinal 31 is not listed and gets "eng".
     * A null build type or any exception also yields "eng".
     */
    public String getDefaultDisplayLanguage(){
        try {
            if (tenantBuildType != null) {
                // cases are TenantBuildType ordinals
                switch (tenantBuildType.ordinal()) {
                    case 28:
                    case 29:
                    case 30:
                    case 32: {
                        return "pot";
                    }
                    case 33:
                    case 34:
                    case 35: {
                        return "fre";
                    }

                    default: {
                        return "eng";
                    }
                }
            } else {
                return "eng";
            }
        }catch (Exception e){
            return "eng";
        }
    }

    public StatusManager getStatusManager() {
        return statusManager;
    }

    /**
     * Reads the device id stored in preferenceManager, not the deviceID field, and maps a fixed
     * set of ids to names. Example: 47 gives "stbbox". Any unlisted id, or a null
     * preferenceManager, keeps "android". getLocationInfo sends this value.
     */
    public String getClientType() {
        String typeName = "android";
        if (preferenceManager != null) {
            int deviceId = preferenceManager.getYuppDeviceId();
            if (deviceId == 47) {
                typeName = "stbbox";
            } else if (deviceId == 76) {
                typeName = "APFiber";
            } else if (deviceId == 78) {
                typeName = "JioAndroidTV";
            } else if (deviceId == 57) {
                typeName = "ScopeInternational";
            } else if (deviceId == 40) {
                typeName = "FireTV";

            } else if (deviceId == 74) {
                typeName = "Humax";

            } else if (deviceId == 43) {
                typeName = "AndroidTV";
            }
            else if (deviceId == 105) {
                 typeName = "android_sdk";
            }
        }
        return typeName;
    }

    /** System property that, when set, names the init JSON URL in place of the build type's. */
    public static final String INIT_URL_PROPERTY = "vimtv.init.url";

    /**
     * The system property takes precedence over every build type and is returned exactly as set.
     * Otherwise each listed build type maps to a fixed URL, and several types share the same URL.
     */
    public String getInitBaseUrl(TenantBuildType tenantBuildType) {
        // A setting that points init at another host (the tests' stand-in backend on this machine).
        if (System.getProperty(INIT_URL_PROPERTY) != null) {
            return System.getProperty(INIT_URL_PROPERTY);
        }

        // Build types without a case here fall through to the empty string returned after the
        // switch.
        switch (tenantBuildType) {
            case TELEUP_BRAZIL_BETA:
                return "https://init.ottplatform.example/clients/tenant01/init/test/tenant01-beta.json";
            case TELEUP_BRAZIL_UAT:
                return "https://init.ottplatform.example/clients/tenant03/init/uat/tenant01.json";
            case TELEUP_BRAZIL_LIVE:
                return "https://init.ottplatform.example/clients/tenant02/init/tenant01-v1.json";
            case TELEUP_TEST:
                return "https://init.ottplatform.example/clients/tenant03/init/test/init.json";
            case VIEWLIST_UAT:
                return "https://init.ottplatform.example/clients/tenant03/init/uat/tenant03.json";
            case VIEWLIST_BETA:
                return "https://init.ottplatform.example/clients/tenant02/init/test/tenant02-beta76.json";
            case VIEWLIST_LIVE:
                return "https://init.ottplatform.example/clients/tenant02/init/tenant03-v1.json";
            case USTVNOW_UAT:
                return "https://init.ottplatform.example/clients/tenant03/init/uat/tenant04.json";
            case USTVNOW_BETA:
                return "https://init.ottplatform.example/clients/tenant04/init/test/tenant04-beta.json";
            case USTVNOW_LIVE:
                return "https://init.ottplatform.example/clients/tenant02/init/tenant04-v1.json";
            case FRNDLYTV_BETA:
                return "https://init.ottplatform.example/clients/tenant05/init/test/tenant05-beta-v2.json";
            case FRNDLYTV_BETA2:
                return "https://init.ottplatform.example/clients/tenant05/init/test/tenant05-beta2.json";
            case FRNDLYTV_LIVE:
                return "https://init.ottplatform.example/clients/tenant05/init/live/tenant05-live-v2.json";
            case FRNDLYTV_UAT:
                return "https://init.ottplatform.example/clients/tenant05/init/uat/tenant05-uat-v2.json";
            case FRNDLYTV_UAT2:
                return "https://init.ottplatform.example/clients/tenant05/init/preprod/tenant05-preprod-v2.json";
            case VIMTV_BETA:
                return "https://cdn1.ottcdn.example/test/tenant06.json";
            case VIMTV_FUSION:
                return "https://cdn1.ottcdn.example/stag2/tenant06.json";
            case VIMTV_LIVE:
                return "https://cdn1.ottcdn.example/prod/tenant06.json";
            case VIMTV_UAT:
                return "https://cdn1.ottcdn.example/prod/tenant06_parallel_prod.json";
            case TSAT_LIVE:
                return "https://init.ottplatform.example/clients/tenant07/init/tenant07-v1.json";
            case TSAT_BETA:
                return "https://paas.ottcloud.example/clients/beta1/tenant08/init/tenant08-v2.json";
            case TSAT_BETA_76:
                return "https://paas.ottcloud.example/clients/beta1/tenant08/init/tenant07_dev.json";
            case TSAT_BETA_73:
                return "https://paas.ottcloud.example/clients/beta1/tenant08/init/tenant07_deploy.json";
            case VIUSASA_BETA:
                return "https://paas.ottcloud.example/clients/beta1/tenant10/init/tenant09_deploy.json";
            case VIUSASA_LIVE:
                return "https://init.ottcloud.example/clients/tenant09/init/tenant09-v1.json";
            case VIUSASA_MASTER:
                return "https://init.ottplatform.example/clients/tenant10/init/tenant10-beta.json";
            case VIUSASA_UAT:
                return "https://init.ottcloud.example/clients/uat/init/uat-tenant09-v1.json";
                case AASTHA_MASTER:
                    return "https://init.ottplatform.example/clients/tenant11/init/test/tenant11-master.json";
                case AASTHA_LIVE:
                    return "https://init.ottplatform.example/clients/tenant11/init/tenant11-v1.json";
                case AASTHA_BETA:
                    return "https://init.ottplatform.example/clients/tenant11/init/tenant11_fusion.json";
                case AASTHA_UAT:
                    return "https://init.ottplatform.example/clients/tenant11/init/tenant11_fusion.json";
                case VIEWLIST_FUSION:
                    return "https://init.ottplatform.example/clients/tenant03/init/test/military-init.json";
                case TELEUP_BRAZIL_FUSION:
                    return "https://init.ottplatform.example/clients/tenant01/init/test/tenant01-beta.json";
                case SEVENSTAR_BETA:
                    return "https://paas.ottcloud.example/clients/beta1/tenant12/init/tenant12-beta.json";
                case SEVENSTAR_LIVE:
                    return "https://init.ottplatform.example/clients/tenant12/init/tenant12-v1.json";
            case DIALOG_BETA:
                return "https://paas.ottcloud.example/clients/beta1/tenant13/init/tenant13-demo.json";
            case DIALOG_LIVE:
                return "https://paas.ottcloud.example/clients/beta1/tenant13/init/tenant13-demo.json";
            case LYNKTELECOM_FUSION:
                return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant14.json";
            case LYNKTELECOM_LIVE:
                return "https://init.ottcdn.example/clients/tenant15/init/tenant15.json";
            case LYNKTELECOM_BETA:
                return "https://init.ottplatform.example/clients/tenant15/init/test/tenant15.json";
            case LYNKTELECOM_UAT:
                return "https://init.ottplatform.example/clients/tenant15/init/test/tenant15.json";
            case CINESOFTMEDIA_LIVE:
                return "https://init.ottplatform.example/clients/tenant16/init/tenant16.json";
            case CINESOFTMEDIA_UAT:
                return "https://init.ottplatform.example/clients/tenant16/init/test/tenant16.json";
            case CINESOFTMEDIA_BETA:
                return "https://init.ottplatform.example/clients/tenant16/init/test/tenant16.json";
            case USTVNOW_FUSION:
                return "https://init.ottplatform.example/clients/tenant03/init/test/tenant04-init.json";
            case MOBITEL_BETA:
                return "https://init.ottplatform.example/clients/tenant17/init/test/tenant17-beta.json";
            case MOBITEL_UAT:
                return "https://init.ottplatform.example/clients/tenant17/init/uat/tenant17-uat.json";
            case MOBITEL_LIVE:
                return "https://init.ottplatform.example/clients/tenant17/init/live/tenant17-live.json";
            case MOBITEL_FUSION:
                return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant17.json";
            case BSNL_BETA:
                return "https://init.ottplatform.example/clients/tenant18/init/test/tenant18.json";
            case BSNL_LIVE:
                return "https://init.ottplatform.example/clients/tenant18/init/live/tenant18.json";
            case AIRTEL_LANKA_BETA:
                return "https://init.ottplatform.example/clients/tenant19/init/test/tenant19-test.json";
            case AIRTEL_LANKA_LIVE:
                return "https://init.ottplatform.example/clients/tenant19/init/live/tenant19.json";
            case AIRTEL_LANKA_FUSION:
                return "https://init.ottplatform.example/clients/tenant19/init/test/tenant19-test.json";
                case EDUCATIONAL_BETA:
                    return "https://init.ottplatform.example/clients/tenant20/init/test/tenant20-test.json";
                case EDUCATIONAL_LIVE:
                    return "https://init.ottplatform.example/clients/tenant20/init/live/tenant20.json";
                case REELDRAMA_BETA:
                    return "https://init.ottplatform.example/clients/tenant21/init/test/tenant21.json";
                case REELDRAMA_LIVE:
                    return "https://init.ottplatform.example/clients/tenant21/init/live/tenant21.json";
                case REELDRAMA_FUSION:
                    return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant21.json";
                case FIRSTSHOW_LIVE:
                    return "https://init.ottplatform.example/clients/tenant22/init/live/tenant22.json";
                case FIRSTSHOW_BETA:
                    return "https://init.ottplatform.example/clients/tenant22/init/test/tenant22.json";
                case FIRSTSHOW_FUSION:
                    return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant22.json";
                case AASTHA_FUSION:
                    return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant11.json";
                case TSAT_FUSION:
                    return "https://init.ottplatform.example/clients/tenant07/init/tenant07_fusion.json";
            case GOTV_LIVE:
                return "https://init.ottplatform.example/clients/tenant23/init/live/tenant23.json";
            case GOTV_FUSION:
            case GOTV_BETA:
            case GOTV_UAT:
                return "https://init.ottplatform.example/clients/tenant23/init/uat/tenant23.json";
            case SUPPOSETV_LIVE:
                return "https://init.ottplatform.example/clients/tenant24/init/live/tenant24.json";
            case SUPPOSETV_FUSION:
            case SUPPOSETV_BETA:
            case SUPPOSETV_UAT:
                return "https://init.ottplatform.example/clients/tenant24/init/uat/tenant24.json";
                case YVS_LIVE:
                    return "https://init.ottplatform.example/clients/tenant25/init/live/tenant25.json";
                case YVS_FUSION:
                    return " https://init.ottplatform.example/clients/tenant25/init/test/tenant25-fusion.json";
                case SLT_FUSION:
                    return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant26.json";
                case SLT_LIVE:
                    return "https://init.ottplatform.example/clients/tenant26/live/tenant26-live.json";
                case GAC_LIVE:
                    return "https://init.ottplatform.example/clients/tenant27/live/tenant27.json";
                case GAC_BETA:
                    return "https://init.ottplatform.example/clients/tenant27/beta/tenant27-beta.json";
                case JANYA_LIVE:
                    return "https://init.ottplatform.example/clients/tenant28/init/live/tenant28.json";
           case SLT_UAT:
            case SLT_BETA: {
                return "https://init.ottplatform.example/clients/fusion/init/fusion-tenant17.json";
            }
            case GAC_UAT: {
                return "https://init.ottplatform.example/clients/tenant27/uat/tenant27-uat.json";
            }
            case DISH_LIVE: {
                return "https://cdn2.ottcdn.example/init/tenant29/live/tenant29.json";
            }
            case DISH_BETA: {
                return "https://cdn2.ottcdn.example/init/tenant29/test/tenant29.json";
            }
            case DISH_FUSION: {
                return "https://cdn2.ottcdn.example/init/tenant29/preprod/tenant29.json";
            }
            case DISH_UAT: {
                return "https://cdn2.ottcdn.example/init/tenant29/uat/tenant29.json";
            }
            case DISH_UAT2: {
                return "https://cdn2.ottcdn.example/init/tenant29/uat/tenant29-2.json";
            }
            case MYTV_BETA: {
                return "https://cdn3.ottcdn.example/tenant30/init/test/tenant30.json";
            }
            case MYTV_LIVE : {
                return "https://cdn3.ottcdn.example/tenant30/init/live/tenant30.json";
            }
        }
        // Reached only for build types with no case above; getInitialInfo then receives an empty
        // URL.
        return "";

    }

    /**
     * Returns the same constant on every call, independent of build type and of sslPinningEnabled.
     */
    public String getDomainCertificate() {
        String domainCertificate = "sha256/u3rbb8COgVN+O0EqjmBivieRql7VYTMCSQGAUh/4hGs=";
        return domainCertificate;
    }

    /**
     * Changes both the process default Locale and the application resources' locale, so later
     * getString calls use en_US resources.
     */
    public static void setLocaleEnglish(Context context){
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same as setLocaleEnglish, but with the fr_SN locale.
     */
    public static void setLocaleFrench(Context context){
        Locale locale = new Locale("fr", "SN");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same as setLocaleEnglish, but with the pt_BR locale.
     */
    public static void setLocalePortuguese(Context context){
        Locale locale = new Locale("pt", "BR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }
    /**
     * Called from the init constructors after preferenceManager is built. Only ordinals 28 to 30
     * and 32, and 33 to 35, change the locale; all other build types keep the current one.
     */
    private void setDisplayLanguage(TenantBuildType tenantBuildType, Context context) {
        if (tenantBuildType != null && context != null) {
            // cases are TenantBuildType ordinals
            switch (tenantBuildType.ordinal()) {
                case 28:
                case 29:
                case 30:
                case 32:  {
                    // The stored language is read with the default code as fallback. A value
                    // longer than one character equal to "pot", ignoring case, selects Portuguese;
                    // any other such value selects English. A missing or one-character value
                    // selects Portuguese.
                    if (preferenceManager != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()) != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).trim().length() > 1) {
                        if (preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).equalsIgnoreCase("pot"))
                            setLocalePortuguese(context);
                        else
                            setLocaleEnglish(context);
                    } else {
                        setLocalePortuguese(context);
                    }
                }
                break;
                case 33:
                case 34:
                case 35:{
                    // Example: stored "eng" gives English, stored "FRE" gives French, and an empty
                    // stored value falls back to French.
                    if (preferenceManager != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()) != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).trim().length() > 1) {
                        if (preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).equalsIgnoreCase("Fre"))
                            setLocaleFrench(context);
                        else
                            setLocaleEnglish(context);
                    } else {
                        setLocaleFrench(context);
                    }
                }
                break;

            }
        }
    }

    /**
     * Sets the static flag for the whole process; it is not persisted.
     */
    public static void setIsUserInfoEncrypted(boolean isUserInfoEncrypted) {
        OttSDK.isUserInfoEncrypted = isUserInfoEncrypted;
    }

    /**
     * Checks the default zone first, so the zone stored in the IP info is used only when
     * TimeZone.getDefault returns null. If neither is available, it returns null.
     */
    public String getTimeZone(){
        if (TimeZone.getDefault() != null) {
            TimeZone tz = TimeZone.getDefault();
            OttLog.error(TAG, "TimeZone from default : " + tz.getID());
            return tz.getID();
        }else if(preferenceManager != null && preferenceManager.getIpInfo() != null && preferenceManager.getIpInfo().getTimezone() != null){
            OttLog.error(TAG, "TimeZone from Location : " + preferenceManager.getIpInfo().getTimezone());
            return preferenceManager.getIpInfo().getTimezone();
        }else {
            return null;
        }
    }

}
