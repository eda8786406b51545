/*
 * Application object that sets up process-wide state at startup and tracks activity lifecycle.
 * onCreate registers a separate set of lifecycle callbacks once, guarded by a static flag. It then
 * publishes the context and this instance in static fields, builds a user-agent string, starts a
 * single-thread executor for startup work and registers itself as a lifecycle listener. The
 * activity list and foreground flag change as activities are created, started and destroyed, and
 * when ad checks are on each started activity triggers a delayed action. createApiService builds
 * an HTTP data source whose client keeps cookies in shared preferences.
 */
package com.evberen.ott;

import com.google.android.exoplayer2.util.Util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import app.util.SharedHelpers;
import com.vimtv.R;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.LocationInfo;

import session.LogoutCallback;

import network.OkHttpSourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.worker.DebugLog;

import app.analytics3.LogcatLogger;

import ld.GlidePriority;

import okhttp3.OkHttpClient;

import app.analytics3.AnalyticsTracker;

import app.prefs.ActionRunnable;

import reporting.AnalyticsClient;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import base.BaseApplication;

public class OttApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    public String appName;
    public Object sessionToken;
    /**
     * Reset to false in onCreate; while true, onActivityStarted schedules a delayed action for
     * each activity that starts.
     */
    public static boolean adCheckEnabled = false;
    public static Context appContext = null;
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static OttApplication instance = null;
    public static LocationInfo locationInfo = null;
    public static AnalyticsClient analyticsClient;
    public Banner banner = null;
    /** Whether a guest (no signed-in user) sees the banner on the main pages; guests see it. */
    public boolean showBannerForGuest = true;
    public ExecutorService executor = null;
    public boolean initialized = false;
    public final String logTag = getClass().getSimpleName();
    public Boolean foregroundFlag = Boolean.FALSE;
    /**
     * Set true whenever an activity starts and false only once the activity list is empty;
     * stopping an activity does not clear it.
     */
    public boolean isForeground = false;
    public List<Activity> activities = new ArrayList();
    /**
     * Wall-clock milliseconds of the most recent activity stop, 0 before any activity has stopped.
     */
    public long lastStoppedTime = 0;

    static {
        // Reading the field makes sure LogoutCallback is initialized first.
        int state = LogoutCallback.state;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Server cookies are cached in memory and persisted through shared preferences, so they
     * survive process restarts; appName is passed along and is null until onCreate has set it.
     */
    public HttpDataSource.Factory createApiService(DefaultBandwidthMeter drmSessionConfig) {
        return new OkHttpSourceFactory(new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this))).build(), this.appName, drmSessionConfig);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogcatLogger.log("OTTApplication", "onActivityCreated");
        // Recreates the list if it was set to null, so adding never throws.
        if (this.activities == null) {
            this.activities = new ArrayList();
        }
        this.activities.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        List<Activity> list = this.activities;
        // Removal is skipped on a null or empty list; afterwards the list is checked again to
        // decide whether the app has left the foreground.
        if (list != null && list.size() > 0) {
            this.activities.remove(activity);
        }
        List<Activity> list2 = this.activities;
        // Foreground ends only when no tracked activity is left, e.g. destroying the second of two
        // created activities empties the list and clears the flag.
        if (list2 == null || list2.size() <= 0) {
            this.isForeground = false;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.isForeground = true;
        if (adCheckEnabled) {
            try {
                // The Handler is bound to the calling thread, which is the main thread for
                // lifecycle callbacks, and runs the action 1000 ms later; any exception while
                // posting is ignored.
                new Handler().postDelayed(new ActionRunnable(this, activity, 5), 1000L);
            } catch (Exception e) {
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        this.lastStoppedTime = System.currentTimeMillis();
    }

    @Override // android.app.Application
    public void onCreate() {
        // The static flag limits this registration to once per process; unregistering before
        // registering keeps the same callbacks from being added twice.
        if (GlidePriority.registered) {
            DebugLog.warn("Lifecycle callbacks have already been registered");
        } else {
            GlidePriority.current = null;
            GlidePriority.registered = true;
            Application.ActivityLifecycleCallbacks callbacks = GlidePriority.lifecycleCallbacks;
            unregisterActivityLifecycleCallbacks(callbacks);
            registerActivityLifecycleCallbacks(callbacks);
            DebugLog.info("Activity Lifecycle Callback successfully registered");
        }
        // The superclass runs after the callbacks above are registered, so they already see any
        // activity events that follow.
        super.onCreate();
        getCacheDir().setWritable(true);
        LogcatLogger.log(this.logTag, "onCreate");
        appContext = getApplicationContext();
        instance = this;
        adCheckEnabled = false;
        // ExoPlayer's Util.getUserAgent builds the user-agent string from the app name and the
        // app's version.
        this.appName = Util.getUserAgent(this, getString(R.string.app_name));
        // A single worker runs submitted startup tasks one at a time in submission order, off the
        // main thread.
        ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.executor = executorServiceNewSingleThreadExecutor;
        executorServiceNewSingleThreadExecutor.execute(new androidx.activity.ActionRunnable(this, 19));
        // Registered last, so activity tracking begins only after the fields above are set.
        registerActivityLifecycleCallbacks(this);
    }

    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
        super.onLowMemory();
        String logTag = this.logTag;
        LogcatLogger.log(logTag, "#onLowMemory");
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        SharedHelpers.logAtLevel(new StringBuilder(), logTag, " onLowMemory", analyticsTracker);
    }

}
