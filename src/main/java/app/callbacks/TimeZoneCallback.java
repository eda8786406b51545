/*
 * Handles a time-zone related request made from the splash screen, with behaviour chosen by kind.
 * Kind 0, used after updating the user's time zone, saves the new id only on success and applies
 * configurations either way. Other kinds count a launch attempt and continue past the splash,
 * except a failure with error code 1, which shows the check-internet message.
 */
package app.callbacks;

import android.view.View;
import com.vimtv.R;
import com.evberen.ott.ui.activity.SplashActivity;

import app.analytics3.ResultCallback;

public class TimeZoneCallback implements ResultCallback {

	public final int kind;
	public final SplashActivity activity;
	public final String timeZoneId;

	public TimeZoneCallback(SplashActivity activity, String timeZoneId, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.timeZoneId = timeZoneId;
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error e) {
		switch (kind) {
			case 0: {
				SplashActivity splash = activity;
				int zero = SplashActivity.ZERO;
				splash.applyConfigurations();
				break;
			}
			default: {
				if (e.getCode() == 1) {
					activity.progressBar.setVisibility(View.GONE);
					SplashActivity splash = activity;
					splash.errorTextView.setText(splash.getResources().getString(R.string.error_checkinternet));
				} else {
					SplashActivity splash = activity;
					String id = timeZoneId;
					int zero = SplashActivity.ZERO;
					// launchAttempts++ and proceedAfterSplash run under the activity's lock, so
					// concurrent callbacks update the count one at a time.
					synchronized (splash) {
						splash.launchAttempts++;
						splash.proceedAfterSplash(id);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onSuccess(Object data) {
		switch (kind) {
			case 0: {
				activity.preferenceHelper.putString("pref_key_time_zone_id", timeZoneId);
				activity.applyConfigurations();
				break;
			}
			default: {
				SplashActivity splash = activity;
				String id = timeZoneId;
				int zero = SplashActivity.ZERO;
				synchronized (splash) {
					splash.launchAttempts++;
					splash.proceedAfterSplash(id);
				}
				break;
			}
		}
	}
}
