/*
 * Continues startup once the SDK reports success. It resets the reload flag, sets up analytics
 * once per process, then compares the device time zone with the one saved in preferences. If they
 * differ, it sends the new zone to the server and leaves applying configurations to
 * TimeZoneCallback; otherwise it applies them directly. Failure goes to SplashActivity.showError.
 */
package app.callbacks;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;

import reporting.AnalyticsClient;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.UserPreferenceCallback;
import app.ui.UiTask;

import app.dialogs.ErrorDialogs;



import network.NetworkUtils;

public class SplashOttCallback implements OttSDK.OttSDKCallback {

	public final SplashActivity activity;

	public SplashOttCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		String accessToken = (String) data;
		SplashActivity splash = activity;
		splash.preferenceHelper.putBoolean("pref_key_reload_data_called", Boolean.FALSE);
		Application application = OttApplication.instance;
		Objects.requireNonNull(application);
		// The static flag is set before setup runs, so setup is tried only once per process, even
		// if a step below throws and the catch swallows it.
		if (!OttApplication.adCheckEnabled) {
			OttApplication.adCheckEnabled = true;
			try {
				// A failed getInstance leaves analyticsClient null; the calls below then throw
				// NullPointerException, which the outer catch absorbs, and tracking setup stops
				// there.
				if (OttApplication.analyticsClient == null)
					try {
						OttApplication.analyticsClient = AnalyticsClient.getInstance(application.getApplicationContext());
					} catch (Exception ignored) {
					}
				AnalyticsTracker.tracker = OttApplication.analyticsClient;
				AnalyticsTracker.tracker.enableTracking(true);
				Location location = AnalyticsTracker.tracker.getLocation();
				AnalyticsTracker.tracker.setLocation(location);
				HashMap commonParams = new HashMap<>();
				commonParams.put("device type", "TV");
				commonParams.put("android app version", NetworkUtils.getAppVersion(application));
				commonParams.put("os", "android");
				commonParams.put("Platform", "AndroidTv");
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL;
				// Builds the model label without repeating the maker: model "Foo X1" from maker
				// "Foo" becomes capitalizeFirst("Foo X1"), while model "X1" from maker "foo"
				// becomes capitalizeFirst("foo") + " X1".
				if (model.startsWith(manufacturer)) {
					model = AnalyticsTracker.capitalizeFirst(model);
				} else {
					model = AnalyticsTracker.capitalizeFirst(manufacturer) + " " + model;
				}
				commonParams.put("android model", model);
				commonParams.put("device model", Build.MODEL);
				if (!TextUtils.isEmpty("sampleoperator")) {
					commonParams.put("service name", "sampleoperator");
				} else {
					commonParams.put("service name", "sampleoperator");
				}
				// The common parameters go to UiTask kind 12 one second later, on a Handler bound
				// to the current thread's looper.
				new Handler().postDelayed(new UiTask(commonParams, 12), 1000L);
			} catch (Exception ignored) {
			}
		}
		String timeZoneId = TimeZone.getDefault().getID();
		if (timeZoneId != null && !timeZoneId.equalsIgnoreCase("")) {
			AppPreferences preferences = splash.preferenceHelper;
			if (preferences != null) {
				String timeZoneId2 = preferences.getString("pref_key_time_zone_id");
				// An update is sent only when a saved id exists and differs: saved "UTC" with
				// device "Asia/Tokyo" sends one, while an empty or missing saved id skips it, and
				// this path saves no id.
				if (timeZoneId2 != null && !timeZoneId2.equalsIgnoreCase("") && !timeZoneId.equalsIgnoreCase(timeZoneId2)) {
					Context applicationContext = OttApplication.appContext;
					TimeZoneCallback trackingHelper = new TimeZoneCallback(splash, timeZoneId, 0);
					MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
					WeakReference<Context> activityContext = new WeakReference<>(applicationContext);
					ErrorDialogs.log("w", " updateUserPreference", AnalyticsTracker.getInstance());
					try {
						// This path skips applyConfigurations here; TimeZoneCallback kind 0 calls it
						// on both success and failure.
						OttApi.getSdk().getUserManager().updateUserPreference("timezone", timeZoneId, new UserPreferenceCallback(trackingHelper));
						return;
					} catch (Exception e) {
						// A synchronous throw shows a toast through a weak reference to the
						// application context and returns without calling applyConfigurations.
						Toast.makeText(activityContext.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		}
		splash.applyConfigurations();
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error e) {
		SplashActivity.showError(activity, e);
	}

	@Override
	public void onProgressChanged(double percentage) {

	}
}
