/*
 * Handles the SDK's answer to verifying the code entered on OtpVerificationFragment. A success,
 * delivered as a String, matters only while the fragment is added. It schedules a data reload
 * tagged with the phone number, sets the "pref_key_reload_data" flag, pushes the basic analytics
 * properties and hands off to navigateAfterVerify. A failure is always tracked, whether or not the
 * fragment is attached. Only an attached fragment then clears its busy background and shows the
 * error message as a short toast.
 */
package app.signin;

import android.app.Activity;
import android.widget.Toast;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;

import com.evberen.ottsdk.managers.User.UserManager;

public class OtpVerifyCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment otpFragment;

    public OtpVerifyCallback(OtpVerificationFragment fragment) {
        this.otpFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String message = (String) result;

        if (otpFragment.isAdded()) {
            Activity activity = otpFragment.getActivity();

            AnalyticsTracker.postDelayedAction();

            try {
                // The fragment's phone field is used when non-empty; otherwise the logged user's
                // number becomes the identity. Lookup and tracking errors are swallowed.
                String identity = otpFragment.phone.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : otpFragment.phone;
                AnalyticsTracker.scheduleDataReload(otpFragment.getActivity(), identity, "no","direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ignored) {}

            // The reload flag is set before navigating, so the profile picker or the returning
            // caller sees it.
            AppPreferences.getInstance(otpFragment.activity).putBoolean("pref_key_reload_data", true);

            PlatformNames platformNames = PlatformNames.getInstance();
            AnalyticsProperties properties = app.util.SharedHelpers.analyticsProperties();
            platformNames.pushEvent(properties.buildBasicProperties());

            // Either opens the profile picker or finishes the activity with RESULT_OK, depending
            // on AppConfig.
            OtpVerificationFragment.navigateAfterVerify(otpFragment);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Tracking sits outside the isAdded check, so a failure is recorded even when the screen
        // has already gone.
        try {
            AnalyticsTracker.trackRegistrationFailed(
                    otpFragment.phone.isEmpty()
                            ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber()
                            : otpFragment.phone,
                    error.getMessage(),
                    RecommendationManager.getInstance().sourceForAnalytics
            );
        } catch (Exception ignored) {}

        if (otpFragment.isAdded()) {
            otpFragment.applyBackground(false);
            // The toast uses the stored activity and shows the SDK error message for the short
            // duration.
            Toast.makeText(otpFragment.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
