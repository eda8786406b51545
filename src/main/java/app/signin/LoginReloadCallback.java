/*
 * Handles the String result of a user call for the OTP sign-in fragment. On success it records
 * analytics, marks that data must be reloaded, pushes basic analytics properties and closes
 * through the fragment's finishWithResult. On failure it tracks the failed registration, resets
 * the background state and shows a failure dialog with the server's message. Both paths do nothing
 * once the fragment is no longer added.
 */
package app.signin;

import android.app.Activity;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

public class LoginReloadCallback implements UserManager.UserCallback<String> {
    public final OtpSignInFragment fragment;

    public LoginReloadCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        // Returns early when the fragment is not added, so nothing is tracked, stored or finished
        // for a detached screen.
        if (!fragment.isAdded()) return;

        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        AnalyticsTracker.postDelayedAction();
        try {
            // The number is pendingMessage unless that is empty, in which case the logged-in
            // user's phone number is used. Any exception thrown while resolving it or tracking is
            // swallowed, so analytics problems do not stop the reload flag or the finish below.
            String mobileNumber = fragment.pendingMessage.isEmpty() ?
                    OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() :
                    fragment.pendingMessage;
            AnalyticsTracker.scheduleDataReload(
                    activity,
                    mobileNumber,
                    "no",
                    "direct",
                    RecommendationManager.getInstance().sourceForAnalytics
            );
        } catch (Exception e) {
            // Ignore analytics errors
        }

        // Stored before finishWithResult so the reload request is already saved when the screen
        // closes.
        AppPreferences.getInstance(fragment.host).putBoolean("pref_key_reload_data", Boolean.TRUE);

        PlatformNames.getInstance().pushEvent(app.util.SharedHelpers.analyticsProperties().buildBasicProperties());

        fragment.finishWithResult();

    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            try {
                String mobileNumber = fragment.pendingMessage.isEmpty() ?
                        OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() :
                        fragment.pendingMessage;
                AnalyticsTracker.trackRegistrationFailed(
                        mobileNumber,
                        error.getMessage(),
                        RecommendationManager.getInstance().sourceForAnalytics
                );
            } catch (Exception e) {
                // Ignore
            }

            // The background is reset before the dialog opens, and the dialog shows the Error's
            // own message.
            fragment.applyBackground(false);

            HashMap<String, Object> dialogParams = new HashMap<>();
            dialogParams.put("dialog_key_message", error.getMessage());
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, dialogParams, null, new androidx.recyclerview.widget.DialogAndAuthCallbacks(this, 13));
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
