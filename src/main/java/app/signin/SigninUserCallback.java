/*
 * Handles the User returned by the sign-in call for the OTP sign-in fragment. While the fragment
 * is added, it sets the reload flag and then treats status 1 or 3 as success, recording analytics,
 * pushing basic properties, marking activation and closing through finishWithResult. Any other
 * status, and any failure, resets the background and shows a failure dialog whose message comes
 * from the User or the Error.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

public class SigninUserCallback implements UserManager.UserCallback<User> {
    public final OtpSignInFragment fragment;

    public SigninUserCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(User user) {
        if (!fragment.isAdded()) return;

        // Set before the status check, so it is stored even when the status leads to the failure
        // dialog.
        AppPreferences.getInstance(fragment.host).putBoolean("pref_key_reload_data", Boolean.TRUE);

        // Status 1 and 3 mean the sign-in went through
        if (user.getStatus() == 1 || user.getStatus() == 3) {
            fragment.getActivity();
            AnalyticsTracker.postDelayedAction();
            try {
                // pendingMessage is used unless it is empty, otherwise the logged-in user's phone
                // number. Exceptions from the lookup or the tracking are swallowed, so the finish
                // below still runs.
                String mobileNumber = fragment.pendingMessage.isEmpty() ?
                        OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() :
                        fragment.pendingMessage;
                AnalyticsTracker.scheduleDataReload(
                        fragment.getActivity(),
                        mobileNumber,
                        "no",
                        "direct",
                        RecommendationManager.getInstance().sourceForAnalytics
                );
            } catch (Exception e) {
                // Ignore analytics errors
            }

            PlatformNames.getInstance().pushEvent(app.util.SharedHelpers.analyticsProperties().buildBasicProperties());
            PlatformNames.getInstance().markActivation(fragment.getActivity());

            fragment.finishWithResult();
        } else {
            fragment.applyBackground(false);
            HashMap<String, Object> dialogParams = new HashMap<>();
            dialogParams.put("dialog_key_message", user.getMessage());
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, dialogParams, null, new DialogButtonListener(this, 0));
        }
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            // Track registration failure
            try {
                // Failure tracking uses the same number choice as success; unlike the success
                // path, this path leaves the reload flag unchanged.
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

            fragment.applyBackground(false);

            HashMap<String, Object> dialogParams = new HashMap<>();
            dialogParams.put("dialog_key_message", error.getMessage());
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, dialogParams, null, new DialogButtonListener(this, 1));
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
