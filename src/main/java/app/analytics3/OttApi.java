/*
 * Static access point to the SDK. getSdk returns the registered SDK instance, or builds one from
 * the application context, and lazily filled static fields cache the managers and configuration
 * taken from it. The request methods log through OTT, then pass the call to an SDK manager with an
 * adapter callback that relays the outcome to the caller's ResultCallback. The later one-line
 * methods route to those same few methods under other names. Nothing in this class resets the
 * cached fields, so they keep what the first lookup returned.
 */
package app.analytics3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.constants.PlanAction;
import logging.OTT;
import network.NetworkUtils;

public abstract class OttApi {
    /**
     * Each cache stays null until its getter first runs with a non-null result.
     */
    public static PreferenceManager preferenceManager;
    public static AppManager appManager;
    public static MediaCatalogManager mediaCatalogManager;
    /**
     * Read from the application manager on first access and held afterwards, so getAppConfigs
     * keeps returning that first configuration.
     */
    public static Configs appConfigs;

    public static void addToFavourites(String contentId, Context context, ResultCallback callback) {
        WeakReference<Context> mainContext = new WeakReference<>(context);
        OTT.getInstance().log("w" + " addToFavourites");
        LogcatLogger.logInfo("FavouritesConcept", "add to favourites is called");
        // Only exceptions thrown while starting the request reach this catch. Failures reported
        // later arrive through AddFavouriteCallback instead of the toast.
        try {
            getSdk().getUserManager().addUserFavourite(contentId, new AddFavouriteCallback(callback));
        } catch (Exception e) {
            Toast.makeText(mainContext.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Synchronized on the OttApi class, so only the start of template requests is serialized, not
     * their responses. If starting the request throws, the exception is swallowed and the callback
     * gets neither onSuccess nor onFailure.
     */
    public static synchronized void fetchBottomTemplates(ResultCallback callback) {
        OTT.getInstance().log("w fetchTemplate");
        try {
            getMediaCatalogManager().getAllBottomTemplates(new AllBottomTemplatesCallback(callback));
        } catch (Exception e) {
        }
    }

    public static String getLocalFilePath(String path) {
        String result = getMediaCatalogManager().getImageAbsolutePath(path);
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the input path is
        // returned unchanged.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return path;
    }

    public static void getBottomTemplateInfo(String pageCode, String sectionCode, ResultCallback callback) {
        OTT.getInstance().log("w getBottomTemplateInfo");
        // Unlike fetchBottomTemplates, there is no try here, so an exception while starting the
        // request reaches the caller.
        getMediaCatalogManager().getBottomTemplateInfo(pageCode, sectionCode, new BottomTemplateCallback(callback));
    }

    public static void fetchActivePackages(final Activity activity, PlanAction listener, String from, final ResultCallback callback) {
        new WeakReference<>(activity);
        OTT.getInstance().log("w getMyPaymentGateway");
        // The activity, plan action and source label go to PaymentGatewayCallback along with the
        // caller's callback.
        getSdk().getPaymentManager().getActivePackages(new PaymentGatewayCallback(activity, callback, listener, from));
    }

    /**
     * Builds a fresh SDK instance and sets its logging and store-build flags. It then copies the
     * page row count, popular section codes and banner scroll time from the configuration into
     * AppConstants.
     */
    public static OttSDK createSdk(Context context) {
        WeakReference<Context> mainContext = new WeakReference<>(context);
        OttSDK sdk = newSdkInstance(mainContext.get());
        OttSDK.setLogEnabled(AppConstants.isSdkLogEnabled, mainContext.get());
        OttSDK.setIsPlayStoreBuild(true, mainContext.get());

        Configs appConfigurations = getAppConfigs();
        if (appConfigurations != null) {
            try {
                // A missing value is only logged. A non-numeric one is caught, and pageRowCount
                // keeps its earlier value in both cases.
                if ((appConfigurations.getPageRowCount() != null)) {
                    AppConstants.pageRowCount = Integer.parseInt(appConfigurations.getPageRowCount());
                } else {
                    LogcatLogger.log("w", "appConfigurations.getPageRowCount()= " + (appConfigurations.getPageRowCount()));
                }
            } catch (Exception ex) {
                LogcatLogger.log("w", "applicationManager exception " + ex.getMessage());
            }
            try {
                if ((appConfigurations.getPaymentTimeout() != null)) {
                    Long.parseLong(appConfigurations.getPaymentTimeout());
                }
            } catch (Exception ex) {

            }

            // Only a non-null, non-empty section list replaces the earlier value.
            if ((appConfigurations.getPopularSectionCodes() != null) && !appConfigurations.getPopularSectionCodes().isEmpty()) {
                AppConstants.popularSectionCodes = appConfigurations.getPopularSectionCodes();
            }
            // This parse is outside any try, so a non-numeric scroll time propagates to the caller
            // of createSdk.
            if ((appConfigurations.getBannersautoscrolltime() != null)) {
                AppConstants.bannerAutoScrollTime = Integer.parseInt(appConfigurations.getBannersautoscrolltime());
            }

        } else {
            LogcatLogger.log("w", "applicationManager is null");
        }
        return sdk;
    }

    public static OttSDK getSdk() {
        WeakReference<Context> context = new WeakReference<>(OttApplication.appContext);
        // A new SDK is built only when OttSDK.getInstance() returns null, using the context held
        // in OttApplication.appContext.
        return OttSDK.getInstance() != null ? OttSDK.getInstance() : createSdk(context.get());
    }

    public static OttSDK newSdkInstance(Context context) {
        // The app key and current network info are passed on every new instance.
        return OttSDK.getNewInstance((new WeakReference<>(context).get()), AppConfig.appKey, NetworkUtils.getNetworkInfo());
    }

    public static void getPageContent2(final String pageCode, int page, ResultCallback onResultCallback) {
        OTT.getInstance().log("w getPageContentAPI");
        RestAdapter.enableCache(false);
        // Page -1 requests the whole page unpaged. Any other value is a page number fetched with
        // the configured section page count as the size, or 10 when none is configured. For
        // example, page 2 with a count of 20 requests "2" and "20".
        if (page != -1) {
            int pageSize = 10;
            if (getAppConfigs() != null && getAppConfigs().getSectionPageCount() != null) {
                pageSize = getAppConfigs().getSectionPageCount();
            }
            Log.e("DELAY_DEBUG", "getPageContentAPI 136");
            getMediaCatalogManager().getPageContent(pageCode,
                    String.valueOf(page),
                    String.valueOf(pageSize), new PageContentCallback(onResultCallback));
        } else {
            getMediaCatalogManager().getPageContent(pageCode,
                    true, new UnpagedPageContentCallback(onResultCallback));
        }
    }


    public static void getRemoteChannels(Context context, ResultCallback callback) {
        WeakReference<Context> mainContext = new WeakReference<>(context);
        OTT.getInstance().log("w" + " getRemoteChannelsList");
        try {
            // Goes through the application manager rather than the media catalog. An exception
            // while starting the request shows a toast and does not call back.
            getApplicationManager().getRemoteChannelsList(new RemoteChannelsCallback(callback));
        } catch (Exception ex) {
            Toast.makeText(mainContext.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public static void getUserInfo(ResultCallback callback) {
        OTT.getInstance().log("w getUserInfo");
        getSdk().getUserManager().getUserInfo(new UserInfoCallback(callback));
    }

    public static Configs getAppConfigs() {
        // A null configuration is not cached, so the next call asks the application manager again.
        if (appConfigs == null) {
            appConfigs = getApplicationManager().getAppConfigurations();
        }
        return appConfigs;
    }

    public static AppManager getApplicationManager() {
        // Same lazy pattern as getAppConfigs: the first non-null manager is kept, and a null one
        // is requested again on the next call.
        if (appManager == null) {
            appManager = getSdk().getApplicationManager();
        }
        return appManager;
    }

    public static PreferenceManager getPreferenceManager() {
        if (preferenceManager == null) {
            preferenceManager = getSdk().getPreferenceManager();
        }
        return preferenceManager;
    }

    public static MediaCatalogManager getMediaCatalogManager() {
        if (mediaCatalogManager == null) {
            mediaCatalogManager = getSdk().getMediaManager();
        }
        return mediaCatalogManager;
    }

    public static void initSdk(Context context, ProgressCallback callback) {
        WeakReference<Context> mainContext = new WeakReference<>(context);
        OTT.getInstance().log("w initSDK");
        // SdkInitCallback receives the weak context and relays progress, failure and success to
        // the ProgressCallback.
        OttSDK.init(mainContext.get(), AppConfig.appKey, NetworkUtils.getNetworkInfo(), 10, new SdkInitCallback(mainContext, callback));
    }

    public static void removeFromFavourites(String contentId, Context context, ResultCallback callback) {
        WeakReference<Context> mainContext = new WeakReference<>(context);
        OTT.getInstance().log("w" + " removeFromFavourites");
        LogcatLogger.logInfo("FavouritesConcept", "remove from favourites is called");
        try {
            getSdk().getUserManager().removeUserFavourite(contentId, new RemoveFavouriteCallback(callback));
        } catch (Exception e) {
            Toast.makeText(mainContext.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public static void updateUserFilterPreferences(Context context, String networks, ResultCallback callback) {
        new WeakReference<>(context);
        OTT.getInstance().log("w" + " updateUserFilterPreferences");
        try {
            // The networks string is saved under the "networks" preference key. An exception while
            // starting the request is swallowed, leaving the callback uncalled.
            getSdk().getUserManager().updateUserPreference("networks", networks, new FilterPreferenceCallback(callback));
        } catch (Exception ex) {
        }
    }

    // The accessors below are the same managers and values under the names the screens use.

    public static OttSDK getOttSdk() {
        // Unlike getSdk, this returns whatever OttSDK.getInstance() gives, possibly null, and
        // never builds an instance.
        return OttSDK.getInstance();
    }

    public static OttSDK getSdkInstance() {
        return getSdk();
    }

    public static OttSDK initOttSdk(Context context) {
        // Always builds a new instance through createSdk, even when one already exists.
        return createSdk(context);
    }

    /** The logged user and the session are kept by the preference manager. */
    public static PreferenceManager getSession() {
        return getPreferenceManager();
    }

    public static PreferenceManager getFilterManager() {
        return getPreferenceManager();
    }

    public static PreferenceManager getStaticContent() {
        return getPreferenceManager();
    }

    public static AppManager getMenuManager() {
        return getApplicationManager();
    }

    public static MediaCatalogManager getMediaCatalog() {
        return getMediaCatalogManager();
    }

    public static MediaCatalogManager getMediaManager() {
        return getMediaCatalogManager();
    }

    public static MediaCatalogManager getContentManager() {
        return getMediaCatalogManager();
    }

    public static UserManager getUserManager() {
        // Not cached like the other managers: the user manager is fetched from getSdk() on every
        // call.
        return getSdk().getUserManager();
    }

    public static Configs getConfigs() {
        return getAppConfigs();
    }

    public static Configs getAppConfig() {
        return getAppConfigs();
    }

    /** An image path made absolute by the catalog; the given path when the catalog has none. */
    public static String resolveImagePath(String path) {
        return getLocalFilePath(path);
    }

    public static String resolveImageUrl(String path) {
        return getLocalFilePath(path);
    }

    public static String getImageUrl(String path) {
        return getLocalFilePath(path);
    }

    public static String resizeImageUrl(String path) {
        return getLocalFilePath(path);
    }

    public static void getBannerTemplateInfo(String pageCode, String sectionCode, ResultCallback callback) {
        getBottomTemplateInfo(pageCode, sectionCode, callback);
    }

    public static void getTemplateData(String pageCode, String sectionCode, ResultCallback callback) {
        getBottomTemplateInfo(pageCode, sectionCode, callback);
    }

    public static void fetchTemplate(String pageCode, String sectionCode, ResultCallback callback) {
        getBottomTemplateInfo(pageCode, sectionCode, callback);
    }

    /**
     * Loads the remote channel list (stored by the SDK) once the configuration is known: the player's number keys
     * and the voice zap read it, and the deeplink route fetches it only when none is stored yet.
     */
    public static void loadInitialData(ResultCallback callback) {
        getRemoteChannels(OttApplication.appContext, callback);
    }

    public static void getPageContent(String pageCode, int page, ResultCallback callback) {
        getPageContent2(pageCode, page, callback);
    }

    public static void loadPage(String pageCode, int page, ResultCallback callback) {
        getPageContent2(pageCode, page, callback);
    }

    /** Refreshes the logged user's info, then calls back. */
    public static void fetchUserInfo(ResultCallback callback) {
        getUserInfo(callback);
    }

    public static void runOnUi(ResultCallback callback) {
        // Requests the user info exactly as fetchUserInfo does.
        getUserInfo(callback);
    }

    /** Runs the task on the main thread. */
    public static void runTask(Runnable task) {
        // A new main-Looper Handler is made per call. The task is queued, so it runs later even
        // when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Drops the catalog requests still in flight, so no pending load shows its result. */
    public static void hideLoader() {
        getMediaCatalogManager().cancelAll();
    }

    public static void addToWatchlist(String contentPath, Context context, ResultCallback callback) {
        // Passes the path on as the content id of a favourite.
        addToFavourites(contentPath, context, callback);
    }

    public static void removeFromWatchlist(String contentPath, Context context, ResultCallback callback) {
        removeFromFavourites(contentPath, context, callback);
    }

    public static void updateFilterPreferences(Context context, String networks, ResultCallback callback) {
        updateUserFilterPreferences(context, networks, callback);
    }

    /** Signs the user out on the server. */
    public static void logOutFunction(ResultCallback callback) {
        OTT.getInstance().log("w logout");
        // Logout reuses FilterPreferenceCallback to relay the server's reply to the caller.
        getSdk().getUserManager().logout(new FilterPreferenceCallback(callback));
    }
}
