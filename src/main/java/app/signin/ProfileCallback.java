/*
 * Completes sign-in for OtpSignInFragment once the user profile response arrives. Success records
 * login analytics, sets the reload flag and calls finishWithResult. Failure records
 * failed-registration analytics and, if the fragment is still added, clears loading and shows an
 * error dialog on host.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.dialogs.ErrorDialogs;

public class ProfileCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;

    public ProfileCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        UserResponse userResponse = (UserResponse) response;
        if (fragment.isAdded()) {
            AnalyticsTracker.postDelayedAction();
            try {
                // pendingMessage serves as the phone value here. When it is empty, the stored
                // logged-in user's number is used instead.
                String phone = fragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingMessage;
                AnalyticsTracker.scheduleDataReload(fragment.getActivity(), phone, "no", "direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception e) {}
            AppPreferences.getInstance(fragment.host).putBoolean("pref_key_reload_data", Boolean.TRUE);

            PlatformNames.getInstance();
            app.util.SharedHelpers.analyticsProperties().onLoginSuccess();

            fragment.finishWithResult();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure analytics run before the isAdded check, so they are recorded even after
        // detachment. The catch keeps a lookup error from preventing the dialog.
        try {
            String phone = fragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingMessage;
            AnalyticsTracker.trackRegistrationFailed(phone, error.getMessage(), RecommendationManager.getInstance().sourceForAnalytics);
        } catch (Exception e) {}

        if (fragment.isAdded()) {
            fragment.setLoading(false);
            // The error dialog is shown on host rather than getActivity(), with 0 as the last
            // argument.
            ErrorDialogs.showError(error, fragment.host, 0);
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
