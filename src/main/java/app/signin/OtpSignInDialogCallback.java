/*
 * Handles the SDK's answer to a sign-in request from OtpSignInFragment, showing failures as a
 * custom popup rather than the shared error dialog. Both handlers do nothing once the fragment is
 * no longer added. On success it schedules a data reload tagged with the user's identity, pushes
 * basic analytics properties, sets "pref_key_reload_data" and finishes the fragment with a result.
 * On failure it tracks the failed registration, clears the busy background and opens the failure
 * popup carrying the error message. Exceptions from the identity lookup and the tracking calls are
 * swallowed so the visible flow continues.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

public class OtpSignInDialogCallback implements UserManager.UserCallback {
    public final OtpSignInFragment otpFragment;

    public OtpSignInDialogCallback(OtpSignInFragment fragment) {
        this.otpFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // This callback expects a String result; the value is cast but not otherwise used.
        String successMsg = (String) result;

        if (otpFragment.isAdded()) {
            otpFragment.getActivity();

            AnalyticsTracker.postDelayedAction();

            try {
                // The pending value is used when non-empty; otherwise the logged user's phone
                // number becomes the analytics identity.
                String accountId = otpFragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : otpFragment.pendingMessage;
                AnalyticsTracker.scheduleDataReload(otpFragment.getActivity(), accountId, "no","direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ignored) {}

            PlatformNames platformNames = PlatformNames.getInstance();
            AnalyticsProperties properties = app.util.SharedHelpers.analyticsProperties();
            platformNames.pushEvent(properties.buildBasicProperties());
            PlatformNames.getInstance();
            otpFragment.getActivity();
            // Raising the reload flag before finishing lets the next screen refresh its data.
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

            otpFragment.applyBackground(false);

            // The popup reads its text from the "dialog_key_message" entry, so the SDK error
            // message is placed under that key.
            HashMap dialogArgs = new HashMap<>();
            dialogArgs.put("dialog_key_message", error.getMessage());

            // The popup is opened on the fragment's activity with a DialogAndAuthCallbacks that
            // wraps this callback.
            NavigationHelper.showCustomDialog(otpFragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, dialogArgs, null,
                new androidx.recyclerview.widget.DialogAndAuthCallbacks(this, 11));
        }
    }

    @Override
    public void onEmptySuccess() {
        // An empty success only logs the response and leaves the screen as it is.
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
