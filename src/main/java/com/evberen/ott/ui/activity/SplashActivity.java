/*
 * Runs the launch screen of a TV/OTT client: it checks connectivity, reads comma-separated
 * deeplink data from the launch intent, initializes the OTT SDK and then routes the user to the
 * main screen, user profiles, live TV or a deeplinked page. Work is asynchronous: SDK,
 * configuration, location, country, page and channel requests each receive a callback object built
 * around this activity, and those results come back into the public methods here.
 * applyConfigurations copies server configs and system features into static AppConstants/AppConfig
 * flags and preferences, then runs the geo check through checkCountryAndLoad before fetching
 * countries. proceedAfterSplash and onActivityResult choose the next screen, after checkAppUpdate
 * has had a chance to block navigation with an update dialog.
 */
package com.evberen.ott.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ResultCallbackActions;
import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.utils.PreferencesUtils;

import network.NetworkUtils;

import app.dialogs.ErrorDialogs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.constants.DialogType;
import app.constants.ScreenType;

import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.ConfigCallback;
import app.analytics3.CountriesCallback;
import app.analytics3.NavigationHelper;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import app.callbacks.ActionCallback;
import app.callbacks.TimeZoneCallback;
import app.callbacks.LocationCallback;
import app.callbacks.SplashCallback;
import app.callbacks.SplashOttCallback;

import app.analytics3.AnalyticsTracker;

import text.StringUtils2;

public class SplashActivity extends FragmentActivity {

    public static final int ZERO = 0;
    public final String tag = getClass().getSimpleName();

    /**
     * Weak reference to this activity that getActivityContext reads; it is set first thing in
     * onCreate.
     */
    public WeakReference activityRef;
    public AppPreferences preferenceHelper;
    public RelativeLayout appLogoLayout;
    public ProgressBar progressBar;
    public AppCompatTextView errorTextView;
    public View gioLayout;
    public AppCompatButton tryAgainButton;
    public ProgressBar secondaryProgressBar;
    /**
     * proceedAfterSplash navigates only when launchAttempts is at least maxLaunchAttempts. Both
     * fields are public, and this class never changes them after construction.
     */
    public int launchAttempts = 0;
    public int maxLaunchAttempts = 1;
    /**
     * Raw comma-separated deeplink from the intent extra "key_deep_link_url". For example,
     * "abc,xyz,act" splits into three parts.
     */
    public String deepLinkUrl = "";
    /**
     * Deeplink action: the third part if there are three or more parts, otherwise the second part.
     * It starts as "", so the equalsIgnoreCase checks never see null. If the deeplink has a single
     * part, the field keeps whatever value it already had.
     */
    public String deeplinkAction = "";
    /**
     * Split deeplink parts. Element 0 is used as the content tag or "livetv" marker when
     * navigating, so it must be set whenever deeplinkAction is "act", "Xiaomi" or "Redmi".
     */
    public String[] deeplinkParts;
    public boolean isUserTagMissing = false;
    public boolean isLiveTvDeeplink = false;
    /**
     * Assigned in applyConfigurations (or lazily in openPageFromDeeplink). checkCountryAndLoad,
     * proceedAfterSplash and onActivityResult dereference it, so those paths depend on that
     * assignment having happened.
     */
    public PreferenceManager preferenceManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRef = new WeakReference<>(this);
        preferenceHelper = AppPreferences.getInstance(getActivityContext());

        // The crash-reporting key is set before the task-root check, so it is recorded even for an
        // instance that finishes immediately.
        if (AppConstants.enableFeatureD)
            AnalyticsTracker.getInstance().setCustomKey("DEVICES", AppConfig.deviceType.toString());
        LogcatLogger.debug(tag, Build.BRAND.toLowerCase(Locale.ROOT));

        // A second splash launched on top of an existing task closes at once without inflating a
        // layout, so no startup work is repeated.
        if(!isTaskRoot()){
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Clears any cached genre selection on each fresh start.
        preferenceHelper.putString("key_genres", "");

        appLogoLayout = (RelativeLayout) findViewById(R.id.appLogo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorTextView = (AppCompatTextView) findViewById(R.id.error_text_view);
        gioLayout = (View) findViewById(R.id.gio_layout);
        tryAgainButton = (AppCompatButton) findViewById(R.id.action_try_again);
        VideoView splashBrandVideoView = findViewById(R.id.splash_brand_video);

        // Only the plain logo layout is shown during startup. The brand video, splash image and
        // secondary progress bar stay hidden.
        splashBrandVideoView.setVisibility(View.GONE);
        secondaryProgressBar = (ProgressBar) findViewById(R.id.progress_Bar);
        ImageView splashLogo = (ImageView) findViewById(R.id.splash_logo);
        splashLogo.setVisibility(View.GONE);
        splashBrandVideoView.setVisibility(View.GONE);
        appLogoLayout.setVisibility(View.VISIBLE);
        secondaryProgressBar.setVisibility(View.GONE);

        // Starts the chain network check, then deeplink parsing, then SDK init. The retry button
        // below re-runs the same chain after a failure.
        checkNetworkAndInit();
        tryAgainButton.setOnClickListener(this::onReloadAppClicked);


    }

    private void onReloadAppClicked(View view) {
        checkNetworkAndInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogcatLogger.info(tag, "onResume");

        // Each return to the splash drops the selected content filter. The filter reload flag is
        // reset only while no user is logged in.
        preferenceHelper.putString("pref_key_filter_selected_content", null);
        PreferenceManager mPreferenceManager = OttApi.getPreferenceManager();
        boolean userId = mPreferenceManager.getLoggedUser() != null;
        if (!userId)
            preferenceHelper.putBoolean("pref_key_filter_reload", Boolean.FALSE);
    }


    /**
     * With a network, shows progress and continues into deeplink parsing, which always ends in
     * initSDK. Without one, shows the connectivity error and the retry button; nothing else
     * happens until the user retries.
     */
    public final void checkNetworkAndInit() {
        if (NetworkUtils.isNetworkAvailable(getActivityContext())) {
            progressBar.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.GONE);
            Device deviceType = AppConfig.deviceType;
            parseDeeplink();
        } else {
            progressBar.setVisibility(View.GONE);
            errorTextView.setText(getResources().getString(R.string.error_checkinternet));
            tryAgainButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads deeplink data from the launch intent, adjusts the SDK flags for
     * {@code "act"} and Xiaomi/Redmi deeplinks and then initializes the SDK.
     */
    public final void parseDeeplink() {
        // Every branch below ends in exactly one initSDK call. The "act" and Xiaomi/Redmi branches
        // call configureSdkFlags first, and initSDK then calls it again.
        Intent intent = getIntent();

        if (intent != null) {
            this.deepLinkUrl = intent.getStringExtra("key_deep_link_url");
            this.isUserTagMissing = intent.getBooleanExtra("key_is_user_tag_missing", false);
            this.isLiveTvDeeplink = intent.getBooleanExtra("key_live_tv_deeplink", false);

            if (deepLinkUrl != null && !deepLinkUrl.isEmpty()) {

                // Example: "abc,Xiaomi" gives two parts, so deeplinkAction becomes "Xiaomi".
                // "abc,tok,act" gives three parts, so it becomes "act" and "tok" is used as the
                // SSO token below.
                deeplinkParts = deepLinkUrl.split(",");

                StringUtils2.appendAndLog(new StringBuilder().append(deeplinkParts.toString()).append(" "), deeplinkParts[0], "deeplink_data");
                if (deeplinkParts.length >= 3) {
                    deeplinkAction = deeplinkParts[2];
                } else if (deeplinkParts.length >= 2) {
                    deeplinkAction = deeplinkParts[1];
                }

                if (deeplinkAction.equalsIgnoreCase("Xiaomi") || deeplinkAction.equalsIgnoreCase("Redmi")) {
                    configureSdkFlags();
                    if (deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) {
                        // Clears the static SDK instance again before init when a content tag is
                        // present. configureSdkFlags has already cleared it.
                        OttSDK.sInstance = null;
                        initSDK();
                    } else {
                        initSDK();
                    }
                } else if (deeplinkAction.equalsIgnoreCase("act")) {
                    String deeplinkUrl = deepLinkUrl;
                    configureSdkFlags();

                    // The URL is split again, and the field is reassigned with the same result.
                    String[] deeplinkParts = deeplinkUrl.split(",");
                    this.deeplinkParts = deeplinkParts;

                    // The second part is the SSO token when present. The third part, if any,
                    // overwrites deeplinkAction with the same value the outer split produced.
                    String ssoToken = "";
                    if (deeplinkParts.length >= 2) {
                        ssoToken = deeplinkParts[1];
                    }
                    if (deeplinkParts.length >= 3) {
                        deeplinkAction = deeplinkParts[2];
                    }
                    if (deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) {
                        // A first part of "livetv" (any case) forces the live-TV flag on,
                        // regardless of the intent extra.
                        if (deeplinkParts[0].equalsIgnoreCase("livetv")) {
                            this.isLiveTvDeeplink = true;
                        }
                    }
                    if (deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) {
                        if (!ssoToken.isEmpty()) {
                            // An SSO request body is built from the device unique id, the first
                            // part and the token. Only the SDK reset and init follow it here.
                            final UserAuthSSORequestBody payload = new UserAuthSSORequestBody(OttApi.getPreferenceManager().getDeviceUniqueId(), deeplinkParts[0], ssoToken);
                            OttSDK.sInstance = null;
                            initSDK();
                        } else {
                            initSDK();
                        }
                    } else {
                        initSDK();
                    }
                } else {
                    initSDK();
                }
            } else {
                initSDK();
            }
        } else {
            initSDK();
        }
    }


    /**
     * Static so that callbacks holding only an activity reference can report failures. It hides
     * progress and shows the error text. It also focuses the retry button so a remote control can
     * trigger it immediately. Error code -1001 is replaced by the generic home error string; any
     * other code shows the server message.
     */
    public static void showError(SplashActivity activity, com.evberen.ottsdk.model.Error error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.tryAgainButton.setVisibility(View.VISIBLE);
        activity.errorTextView.setVisibility(View.VISIBLE);
        activity.tryAgainButton.setFocusable(true);
        activity.tryAgainButton.requestFocus();
        if (error.getCode().intValue() == -1001) {
            activity.errorTextView.setText(activity.getResources().getString(R.string.error_msg_home));
        } else {
            activity.errorTextView.setText(error.getMessage());
        }
    }

    /**
     * Requests the country list. The result reaches TimeZoneCallback (mode 1, carrying
     * defaultLanguages) through a CountriesCallback wrapper. Only a synchronous exception from the
     * request call is caught here, and it is reported with a short toast on the application
     * context.
     */
    public final void fetchCountriesList(String defaultLanguages) {
        Context context = OttApplication.appContext;
        TimeZoneCallback callback = new TimeZoneCallback(this, defaultLanguages, 1);
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        WeakReference contextRef = new WeakReference<>(context);
        ErrorDialogs.log("w", " getCountriesList", AnalyticsTracker.getInstance());
        try {
            OttApi.getApplicationManager().getCountriesList(new CountriesCallback(callback));
        } catch (Exception e) {
            Toast.makeText((Context) contextRef.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Geo check. allowedCountriesList is a comma-separated list compared case-insensitively with
     * the IP country code. For example, "IN,US" with country "us" passes. If configs, the list or
     * the IP info is missing, no check is made. Any outcome other than a blocked country leads to
     * fetchCountriesList with the configured default languages, or "" if there are none.
     */
    public final void checkCountryAndLoad(LocationInfo locationInfo, Configs configs) {
        String defaultLanguages = "";
        if (configs != null) {
            String allowedCountriesList = configs.getAllowedCountriesList();
            if (allowedCountriesList != null && !allowedCountriesList.isEmpty() && locationInfo != null
                    && locationInfo.getIpInfo() != null) {
                String[] allowedCountries = allowedCountriesList.split(",");
                String countryCode = locationInfo.getIpInfo().getCountryCode();
                boolean isAllowedCountry = false;
                // The loop stops at the first match. An empty or null country code matches nothing
                // unless the list has a matching entry.
                for (String allowedCountry : allowedCountries) {
                    if (allowedCountry.equalsIgnoreCase(countryCode)) {
                        isAllowedCountry = true;
                        break;
                    }
                }
                if (configs.getDefaultLanguages() != null) {
                    defaultLanguages = configs.getDefaultLanguages();
                }
                // Whether or not this is the initial launch, an allowed country continues to the
                // countries request.
                if (isAllowedCountry) {
                    if (!preferenceManager.getInitialLaunch()) {
                        fetchCountriesList(defaultLanguages);
                        return;
                    }
                    fetchCountriesList(defaultLanguages);
                    return;
                }
                // country is not in the allowed list: show the geo restriction layout
                gioLayout.setVisibility(View.VISIBLE);
                appLogoLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                return;
            }
        }
        if (configs != null && configs.getDefaultLanguages() != null) {
            defaultLanguages = configs.getDefaultLanguages();
        }
        // Reached when no geo check applies. Both initial-launch states fetch the countries list.
        if (!preferenceManager.getInitialLaunch()) {
            fetchCountriesList(defaultLanguages);
        } else {
            fetchCountriesList(defaultLanguages);
        }
    }

    /**
     * Applies server configuration and system features, then continues to the geo check. It uses
     * cached location info if there is any; otherwise it requests location, with LocationCallback
     * carrying configs. Call it only after the SDK is ready, because it reads OttApi's managers
     * and configs.
     */
    public final void applyConfigurations() {
        AppManager appManager = OttApi.getApplicationManager();
        Configs configs = OttApi.getConfigs();
        // When the app manager or configs are missing, only the row count, payment timeout and
        // initial-data steps are skipped; everything after still runs.
        if (appManager != null && configs != null) {
            try {
                if (configs.getPageRowCount() != null) {
                    // A non-numeric row count throws inside the try and leaves the existing
                    // AppConstants.pageRowCount unchanged.
                    AppConstants.pageRowCount = Integer.parseInt(configs.getPageRowCount());
                }
            } catch (Exception e) {
                // keep the default row count
            }
            try {
                if (configs.getPaymentTimeout() != null) {
                    Long.parseLong(configs.getPaymentTimeout());
                    String appTag = AppConstants.appTag;
                }
            } catch (Exception e) {
                // ignore an invalid payment timeout
            }
            try {
                // Initial data is requested through SplashCallback mode 1. A synchronous failure
                // is swallowed so the geo check still runs.
                OttApi.loadInitialData(new SplashCallback(this, 1));
            } catch (Exception e) {
                // startup continues without this data
            }
        }
        // preferenceManager is assigned here, before checkCountryAndLoad needs it.
        preferenceManager = OttApi.getPreferenceManager();
        // With no logged-in user, this launch is marked as the initial launch.
        if (preferenceManager.getLoggedUser() == null) {
            preferenceManager.setInitialLaunch(true);
        }
        if (configs != null && configs.getHelpPageUrl() != null && !configs.getHelpPageUrl().isEmpty()) {
            // The help page URL is stored only when it is non-empty, so an earlier stored URL is
            // otherwise kept.
            preferenceHelper.putString("help_web_page_url", configs.getHelpPageUrl());
        }
        if (configs != null) {
            if (configs.getSectionsToBeRefreshed() != null) {
                preferenceHelper.putString("pref_key_sections_to_be_refreshed", configs.getSectionsToBeRefreshed());
                LogcatLogger.info(tag, configs.getSectionsToBeRefreshed());
            }
            if (configs.getPopularSectionCodes() != null && !configs.getPopularSectionCodes().isEmpty()) {
                AppConstants.popularSectionCodes = configs.getPopularSectionCodes();
            }
            if (!TextUtils.isEmpty(configs.getAmazonLoginShowMobileUi())) {
                configs.getAmazonLoginShowMobileUi().equalsIgnoreCase("true");
                Device deviceType = AppConfig.deviceType;
            }
        }
        Features systemFeatures;
        // Each nested getter is null-checked; missing system features skip every feature flag
        // below.
        if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null
                && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
            systemFeatures = preferenceManager.getSystemFeaturesData().getSystemFeatures();
        } else {
            systemFeatures = null;
        }
        if (systemFeatures != null) {
            if (systemFeatures.getParentalcontrol() != null && systemFeatures.getParentalcontrol().getFields() != null
                    && systemFeatures.getParentalcontrol().getFields().getPin_expiry_duration_in_sec_client() != null) {
                try {
                    // Only the parse is guarded. A non-numeric pin expiry throws
                    // NumberFormatException and is ignored.
                    Long.parseLong(systemFeatures.getParentalcontrol().getFields()
                            .getPin_expiry_duration_in_sec_client());
                    String appTag = AppConstants.appTag;
                } catch (NumberFormatException e) {
                    // ignore an invalid pin expiry duration
                }
            }
            if (systemFeatures.getGlobalsettings() != null && systemFeatures.getGlobalsettings().getFields() != null) {
                // The AppConfig flags here are only ever set to true. A feature reported as off
                // leaves any earlier true value in place.
                if ("true".equalsIgnoreCase(systemFeatures.getGlobalsettings().getFields().getIsMobileSupported())) {
                    AppConfig.mobileSupported = true;
                }
                if ("true".equalsIgnoreCase(systemFeatures.getGlobalsettings().getFields().getIsEmailSupported())) {
                    Device deviceType = AppConfig.deviceType;
                }
            }
            if (systemFeatures.getUserprofiles() != null && systemFeatures.getUserprofiles().getFields() != null
                    && "true".equalsIgnoreCase(systemFeatures.getUserprofiles().getFields().getIsUserprofilesSupported())) {
                // A blank max profile limit skips the parse. Profiles become supported whenever
                // the features report them as supported.
                if (systemFeatures.getUserprofiles().getFields().getMaxProfileLimit() != null
                        && !systemFeatures.getUserprofiles().getFields().getMaxProfileLimit().trim().isEmpty()) {
                    Integer.parseInt(systemFeatures.getUserprofiles().getFields().getMaxProfileLimit());
                    String appTag = AppConstants.appTag;
                }
                AppConfig.userProfilesSupported = true;
            }
            if (systemFeatures.getPasscode() != null && systemFeatures.getPasscode().getFields() != null
                    && systemFeatures.getPasscode().getFields().getIs_enabled()) {
                AppConfig.passcodeEnabled = true;
            }
        }
        // Cached location info is copied to OttApplication and checked straight away. Without it,
        // the location request is sent and its callback carries configs for the later check.
        if (preferenceManager.getLocationInfo() != null) {
            OttApplication.locationInfo = preferenceManager.getLocationInfo();
            checkCountryAndLoad(preferenceManager.getLocationInfo(), configs);
        } else {
            AppManager locationManager = OttApi.getApplicationManager();
            String tenantCode = preferenceManager.getTenantCode();
            String productCode = preferenceManager.getProductCode();
            String deviceName;
            if (preferenceManager != null) {
                // Maps the stored device id to the device name sent with the location request: 40
                // gives "FireTV", 43 "AndroidTV", 47 "stbbox", and any other id "android".
                int yuppDeviceId = preferenceManager.getYuppDeviceId();
                if (yuppDeviceId == 40) {
                    deviceName = "FireTV";
                } else if (yuppDeviceId == 43) {
                    deviceName = "AndroidTV";
                } else if (yuppDeviceId == 47) {
                    deviceName = "stbbox";
                } else {
                    deviceName = "android";
                }
            } else {
                deviceName = "android";
            }
            locationManager.getLocationInfo(tenantCode, productCode, deviceName, new LocationCallback(this, configs));
        }
    }

    /**
     * Initializes the SDK. Its result goes to SplashOttCallback, which receives this activity.
     */
    public final void initSDK() {
        // Resets the feature flags and the static SDK instance before init, so enableFeatureC is
        // false when logging is configured on the next line.
        configureSdkFlags();

        OttSDK.setLogEnabled(AppConstants.enableFeatureC, getActivityContext());
        OttSDK.setSslPinningEnabled(true);

        int ucv = 10;
        // The header value and client version string are written into the SDK preference file
        // before OttSDK.init runs.
        PreferencesUtils.putInt(getApplicationContext(), PreferencesUtils.SDK_PREFERENCE_NAME, "api_header_ucv", ucv);
        String clientAppVersion = "2.4";
        PreferencesUtils.putString(getApplicationContext(), PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", clientAppVersion);
        OttSDK.init(getApplicationContext(), AppConfig.deviceType, NetworkUtils.getTenantBuildType(), 10,
                new SplashOttCallback(this));
    }

    /**
     * Hides the retry button, and makes the error text invisible while keeping its layout space.
     * It sets the play-store build flag and fixed values for the feature toggles. It then clears
     * the static OttSDK.sInstance, so it must come before OttSDK.init, as initSDK ensures.
     */
    public final void configureSdkFlags() {
        tryAgainButton.setVisibility(View.GONE);
        errorTextView.setVisibility(View.INVISIBLE);
        LogcatLogger.info("IS_PLAY_STORE_BUILD", "true");
        OttSDK.setIsPlayStoreBuild(true, getActivityContext());
        AppConstants.enableFeatureB = true;
        AppConstants.enableFeatureC = false;
        AppConstants.enableFeatureD = true;
        String appTag = AppConstants.appTag;
        AppConstants.enableFeatureE = true;
        AppConstants.enableFeatureF = false;

        OttSDK.setLogEnabled(AppConstants.enableFeatureC, getActivityContext());

        OttSDK.sInstance = null;
    }


    /**
     * countryId is not read. After the attempt guard, Xiaomi/Redmi devices with no logged user
     * load content filters, and the launch counter is reset. Navigation then runs unless
     * checkAppUpdate shows a dialog.
     */
    public final void proceedAfterSplash(String countryId) {
        if (launchAttempts >= maxLaunchAttempts) {
            if ((AppConstants.deviceBrand.toLowerCase(Locale.ROOT).equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.toLowerCase(Locale.ROOT).equalsIgnoreCase("Redmi"))) {
                PreferenceManager preferenceManager = OttApi.getPreferenceManager();
                boolean userId = preferenceManager.getLoggedUser() != null;
                if (!userId) {
                    NavigationHelper.loadContentFilters(getActivityContext());
                }
            }
            AppConstants.launchCounter = 0;

            String prefLanguages = OttApi.getPreferenceManager().getPreferedMultiLanguages();
            // Both branches of this preferred-languages check route the same way.
            if (prefLanguages.isEmpty()) {
                if (!checkAppUpdate()) {
                    // "act": when the user tag is missing, a first part of "livetv" opens live TV
                    // and any other first part opens details for that tag; otherwise live TV
                    // opens. Xiaomi/Redmi deeplinks resolve the page for the tag. Any other case
                    // opens profiles (when supported and a user is logged in) or the main screen.
                    if (deeplinkAction.equalsIgnoreCase("act")) {
                        if (isUserTagMissing) {
                            if (deeplinkParts[0].equalsIgnoreCase("livetv")) {
                                NavigationHelper.openLiveTvDeeplink(getActivityContext(), isLiveTvDeeplink);
                            } else {
                                NavigationHelper.openMainWithDetails(getActivityContext(), true, deeplinkParts[0], null);
                            }
                        } else {
                            NavigationHelper.openLiveTvDeeplink(getActivityContext(), isLiveTvDeeplink);
                        }
                    } else if (deeplinkAction.equalsIgnoreCase("Xiaomi") || deeplinkAction.equalsIgnoreCase("Redmi")) {
                        getTargetPathFromDeeplink(deeplinkParts[0]);
                    } else {
                        String appTag = AppConstants.appTag;
                        // Open User Profile
                        if (AppConfig.userProfilesSupported && preferenceManager.getLoggedUser() != null) {
                            openUserProfiles();
                        } else {
                            // Only the main-screen path finishes the splash. The profile screen is
                            // opened for a result and comes back through onActivityResult.
                            NavigationHelper.openMainActivity(this, false);
                            finish();
                        }
                    }
                }
            } else {
                if (!checkAppUpdate()) {
                    if (deeplinkAction.equalsIgnoreCase("act")) {
                        if (isUserTagMissing) {
                            if (deeplinkParts[0].equalsIgnoreCase("livetv")) {
                                NavigationHelper.openLiveTvDeeplink(getActivityContext(), isLiveTvDeeplink);
                            } else {
                                NavigationHelper.openMainWithDetails(getActivityContext(), true, deeplinkParts[0], null);
                            }
                        } else {
                            NavigationHelper.openLiveTvDeeplink(getActivityContext(), isLiveTvDeeplink);
                        }
                    } else if (deeplinkAction.equalsIgnoreCase("Xiaomi") || deeplinkAction.equalsIgnoreCase("Redmi")) {
                        getTargetPathFromDeeplink(deeplinkParts[0]);
                    } else {
                        if (AppConfig.userProfilesSupported && preferenceManager.getLoggedUser() != null) {
                            openUserProfiles();
                        } else {
                            NavigationHelper.openMainActivity(this, false);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the user profile screen from the splash with request code 110, which onActivityResult
     * handles.
     */
    public final void openUserProfiles() {
        NavigationHelper.openFragmentHelper(getActivityContext(), ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, null, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any request closes the splash.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == AppConstants.requestCodeB) {
            proceedAfterSplash("");
        } else if (requestCode == 111 || requestCode == 110 || requestCode == 121) {
            boolean existAppOnAppUpdated = checkAppUpdate();
            if (!existAppOnAppUpdated) {
                if ((AppConfig.userProfilesSupported && preferenceManager.getLoggedUser() != null)) {
                    openUserProfiles();
                } else {
                    NavigationHelper.openMainActivity(getActivityContext(), false);
                    finish();
                    finish();
                }
            }
        } else if (requestCode == 125) {
            AnalyticsTracker.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK");
            if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
                AnalyticsTracker.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK > MI > finish ");
                finish();
            } else {
                AnalyticsTracker.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK > fetchConfigurationDataDeeplink ");
                fetchConfigurationData(NetworkUtils.getTenantBuildType());
            }
        }


    }

    /**
     * Falls back to this activity only when activityRef is null. Once activityRef is set, it
     * returns whatever the weak reference yields.
     */
    public final FragmentActivity getActivityContext() {
        return activityRef != null ? (FragmentActivity) activityRef.get() : this;
    }

    /**
     * Requests configuration data for the given tenant build type. The result reaches
     * SplashCallback mode 0 through a ConfigCallback wrapper. A synchronous exception shows a
     * toast.
     */
    public final void fetchConfigurationData(TenantBuildType tenantId) {
        Context context = OttApplication.appContext;
        SplashCallback callback = new SplashCallback(this, 0);
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        WeakReference contextRef = new WeakReference<>(context);
        ErrorDialogs.log("w", " getConfigurationData", AnalyticsTracker.getInstance());
        try {
            OttApi.getApplicationManager().getConfigurationData(tenantId, new ConfigCallback(callback));
        } catch (Exception e) {
            Toast.makeText((Context) contextRef.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes a deeplinked page. The page's deeplink info string is parsed into network entries,
     * and the first entry supplies the network id and content info; the id is 0 when there are no
     * entries.
     */
    public final void openPageFromDeeplink(ContentPage contentPage) {
        String deeplinkString = contentPage.getPageInfo().getAttributes().getDeeplinkInfo();
        List<NetworkInfo> networkInfoList = NavigationHelper.parseNetworkInfoList(deeplinkString);

        int networkId = 0;
        DeeplinkInfo deeplinkInfo = null;
        if (networkInfoList != null && !networkInfoList.isEmpty() && networkInfoList.get(0) != null) {
            networkId = networkInfoList.get(0).getNetworkId();
            deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
        }
        getActivityContext();
        Networks linkedNetwork = NavigationHelper.getNetworkById(networkId);

        // Networks that support deep linking open their own app, with the content code and type as
        // channel id and name.
        if (linkedNetwork != null && linkedNetwork.getIsDeepLinking()) {
            String channelId = null;
            String channelName = null;
            if (deeplinkInfo != null) {
                channelId = deeplinkInfo.getContentCode();
                channelName = deeplinkInfo.getContentType();
            }

            NavigationHelper.openNetworkApp(getActivityContext(), channelId, channelName, linkedNetwork.getAppPackage(), linkedNetwork.getId(), contentPage.getPageInfo().getPath());
        } else {
            // preferenceManager is fetched lazily because this path can run before
            // applyConfigurations.
            if (preferenceManager == null) {
                preferenceManager = OttApi.getPreferenceManager();
            }
            if (preferenceManager.checkRemoteChannelList()) { //Remote channel list is available, open the player directly
                NavigationHelper.openPlayerFromList(getActivityContext(), null, "", contentPage.getPageInfo().getPath(), false, null, true);

            } else { //No remote channel list yet, fetch it first
                // The page is passed to ResultCallbackActions along with this activity, so the
                // open can continue once the channel list arrives.
                OttApi.getRemoteChannels(OttApplication.appContext, new ResultCallbackActions(this, contentPage, 0));
            }

        }

    }
    /**
     * Loads page content for the deeplink tag with -1 as the second argument. The result goes to
     * SplashCallback mode 2.
     */
    public final void getTargetPathFromDeeplink(String uibTag) {
        logDebug("SplashActivity > getTargetPathFromDeeplink > getPageContent");
        NavigationHelper.getSelectedContentFilter(getActivityContext());
        OttApi.getPageContent(uibTag, -1, new SplashCallback(this, 2));
    }
    public final void logDebug(String message) {
        AnalyticsTracker.getInstance().log(message);
    }

    /**
     * Returns true, and hides progress, only when a dialog was shown because the server's client
     * version is newer than the built-in 16. For example, "17" triggers the dialog and "16" does
     * not. Callers skip navigation on true, so the dialog's callback decides what happens next.
     */
    public final boolean checkAppUpdate() {
        boolean existAppUpdate = false;
        DialogType dialogType = DialogType.DIALOG_APP_UPDATE_POPUP;
        if (OttApi.getSdk() != null && OttApi.getPreferenceManager() != null) {

            LocationInfo.ClientInfo clientInfo = OttApi.getPreferenceManager().getClientInfo();
            if (clientInfo != null) {
                LogcatLogger.debug(tag, "buildVersionCode = 16");
                if (Integer.parseInt(clientInfo.getVersionNumber()) > 16) {
                    // a newer app version is available

                    if (clientInfo.getUpdateType() == 1) {

                        HashMap<String, String> data = new HashMap<>();
                        data.put("dialog_key_message_title", getResources().getString(R.string.f_update_title));
                        data.put("dialog_key_message", clientInfo.getDescription().isEmpty() ? getResources().getString(R.string.f_update_desc) : clientInfo.getDescription());

                        data.put("dialog_key_action_label", getString(R.string.action_proceed));

                        NavigationHelper.showCustomDialog(getActivityContext(), dialogType, data, null, new DialogAndAuthCallbacks(this, 0));
                    } else {

                        HashMap<String, String> data = new HashMap<>();
                        data.put("dialog_key_message_title", getResources().getString(R.string.update_title));
                        data.put("dialog_key_message", clientInfo.getDescription().isEmpty() ? getResources().getString(R.string.update_desc) : clientInfo.getDescription());
                        data.put("dialog_key_action_label", getString(R.string.action_cancel));
                        data.put("dialog_key_action_label2", getString(R.string.action_proceed));
                        data.put("dialog_key_set_cancelable", "true");

                        NavigationHelper.showCustomDialog(getActivityContext(), dialogType, data, null, new ActionCallback(this, 0));
                    }
                    existAppUpdate = true;
                    progressBar.setVisibility(View.GONE);

                }

            }
        }
        return existAppUpdate;
    }

}
