/*
 * Handles the SDK's answer to OTP verification for OtpVerificationFragment when the success result
 * is a UserResponse. Both handlers do nothing once the fragment is no longer added. On success it
 * schedules a data reload tagged with the user's phone number, pushes basic analytics properties,
 * sets the "pref_key_reload_data" flag and calls navigateAfterVerify. On failure it records the
 * failed registration, clears the busy background and shows the error message in a short toast.
 * Exceptions while choosing the identity or tracking are swallowed, so navigation or the toast
 * still happens.
 */
package app.signin;

import android.app.Activity;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;

public class OtpVerifyToastCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment otpFragment;

    public OtpVerifyToastCallback(OtpVerificationFragment fragment) {
        this.otpFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast happens before the isAdded check, so any other result type throws even for a
        // detached fragment.
        UserResponse response = (UserResponse) result;

        if (otpFragment.isAdded()) {
            Activity activity = otpFragment.getActivity();

            AnalyticsTracker.postDelayedAction();

            try {
                // A non-empty phone field wins; an empty one falls back to the logged user's
                // number.
                String identity = otpFragment.phone.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : otpFragment.phone;
                AnalyticsTracker.scheduleDataReload(otpFragment.getActivity(), identity, "no","direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ignored) {}

            PlatformNames platformNames = PlatformNames.getInstance();
            AnalyticsProperties properties = app.util.SharedHelpers.analyticsProperties();
            platformNames.pushEvent(properties.buildBasicProperties());
            PlatformNames.getInstance();
            otpFragment.getActivity();

            // The flag is raised before navigation so the next screen reloads its data.
            AppPreferences.getInstance(otpFragment.activity).putBoolean("pref_key_reload_data", true);
            // Opens the profile picker when profiles are supported, otherwise finishes the
            // activity with RESULT_OK.
            OtpVerificationFragment.navigateAfterVerify(otpFragment);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (otpFragment.isAdded()) {
            try {
                // Unlike OtpVerifyCallback, failure tracking here happens only while the fragment
                // is attached.
                AnalyticsTracker.trackRegistrationFailed(
                        otpFragment.phone.isEmpty()
                                ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber()
                                : otpFragment.phone,
                        error.getMessage(),
                        RecommendationManager.getInstance().sourceForAnalytics
                );
            } catch (Exception ignored) {}

            // The busy background is cleared first, so the user can retry once the toast appears.
            otpFragment.applyBackground(false);
            Toast.makeText(otpFragment.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
