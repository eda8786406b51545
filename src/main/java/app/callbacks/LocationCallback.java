/*
 * Receives the location lookup made during splash and moves startup on. Success stores the
 * LocationInfo in the static OttApplication.locationInfo and checks the country with the configs
 * passed in, while failure uses the location saved in preferences; both outcomes end in
 * checkCountryAndLoad.
 */
package app.callbacks;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.user.Configs;

public class LocationCallback implements AppManager.AppManagerCallback {

	public final SplashActivity activity;
	public final Configs configs;

	public LocationCallback(SplashActivity activity, Configs configs) {
		this.activity = activity;
		this.configs = configs;
	}

	@Override
	public void onSuccess(Object data) {
		LocationInfo info = (LocationInfo) data;
		// The static field keeps this result for the rest of the process; the failure path leaves
		// it untouched.
		OttApplication.locationInfo = info;
		SplashActivity splash = activity;
		Configs config = configs;
		int zero = SplashActivity.ZERO;
		splash.checkCountryAndLoad(info, config);
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error e) {
		SplashActivity splash = activity;
		// Failure falls back to the saved location and passes null configs, so
		// checkCountryAndLoad must accept null configs.
		LocationInfo cachedInfo = splash.preferenceManager.getLocationInfo();
		splash.checkCountryAndLoad(cachedInfo, null);
	}
}
