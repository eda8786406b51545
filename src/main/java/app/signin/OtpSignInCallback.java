/*
 * Handles the SDK's answer to a sign-in request started from OtpSignInFragment. Each handler acts
 * only while the fragment is still added, so a screen that has already gone is never touched. On
 * success it schedules a data reload tagged with the user's identity, pushes the basic analytics
 * properties, sets the "pref_key_reload_data" flag and finishes the fragment with a result. On
 * failure it records the failed registration, clears the busy background and shows the SDK error
 * through ErrorDialogs. Any exception while picking the identity or tracking is swallowed, so the
 * rest of each flow still runs.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;

import app.dialogs.ErrorDialogs;

public class OtpSignInCallback implements UserManager.UserCallback {
    public final OtpSignInFragment otpFragment;

    public OtpSignInCallback(OtpSignInFragment fragment) {
        this.otpFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast comes before the isAdded check, so a result that is not a UserResponse throws
        // here even for a detached fragment.
        UserResponse response = (UserResponse) result;

        if (otpFragment.isAdded()) {
            otpFragment.getActivity();
            AnalyticsTracker.postDelayedAction();

            try {
                // The pending value wins when it is non-empty; only an empty one falls back to the
                // logged user's phone number.
                String identity = otpFragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : otpFragment.pendingMessage;
                AnalyticsTracker.scheduleDataReload(otpFragment.getActivity(), identity, "no", "direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ignored) {}

            PlatformNames platformNames = PlatformNames.getInstance();
            AnalyticsProperties properties = app.util.SharedHelpers.analyticsProperties();
            platformNames.pushEvent(properties.buildBasicProperties());
            PlatformNames.getInstance();
            otpFragment.getActivity();
            // Set before finishing, so whichever screen comes next can see that data must be
            // reloaded.
            AppPreferences.getInstance(otpFragment.host).putBoolean("pref_key_reload_data", true);

            otpFragment.finishWithResult();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (otpFragment.isAdded()) {
            try {
                AnalyticsTracker.trackRegistrationFailed(
                        otpFragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : otpFragment.pendingMessage,
                        error.getMessage(),
                        RecommendationManager.getInstance().sourceForAnalytics
                );
            } catch (Exception ignored) {}

            // The busy background is cleared before the error dialog appears, so the screen behind
            // it is usable again.
            otpFragment.applyBackground(false);
            ErrorDialogs.showError(error, otpFragment.host, 0);
        }
    }

    @Override
    public void onEmptySuccess() {
        // An empty success is only logged; the fragment is neither finished nor reset.
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
