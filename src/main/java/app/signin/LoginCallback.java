/*
 * Handles the result of the login call for OtpVerificationFragment: on failure it records the
 * failed attempt and shows the error message in a dialog, and on success it records the login,
 * sets the data-reload preference and hands over to the fragment's post-verification navigation.
 * Both paths do nothing once the fragment is no longer added to its activity.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;
import app.analytics3.NavigationHelper;

public class LoginCallback implements UserManager.UserCallback {

    private final OtpVerificationFragment fragment;

    public LoginCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Results can arrive after the fragment has left its activity, when getActivity would
        // return null, so nothing runs then.
        if (fragment.isAdded()) {
            // Tracking uses the fragment's own phone unless it is empty, and otherwise the
            // logged-in user's; any exception, such as a null phone or user, is swallowed so the
            // dialog still appears.
            try {
                AnalyticsTracker.trackRegistrationFailed(!fragment.phone.isEmpty() ? fragment.phone : OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber(),
                        error.getMessage(), RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ignored) {
            }
            fragment.setLoading(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("dialog_key_message", error.getMessage());
            // The click callback is empty, so no action follows a button press.
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null, (button, item) -> {

            });
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (fragment.isAdded()) {
            fragment.getActivity();
            AnalyticsTracker.postDelayedAction();
            try {
                String phoneNumber = !fragment.phone.isEmpty() ? fragment.phone : OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber();
                AnalyticsTracker.scheduleDataReload(fragment.getActivity(), phoneNumber, "no", "direct",
                        RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ex) {
            }
            PlatformNames.getInstance();
            AnalyticsProperties tracker = app.util.SharedHelpers.analyticsProperties();
            tracker.trackLoginSuccess();
            PlatformNames.getInstance();
            fragment.getActivity();
            // The reload flag is stored before navigateAfterVerify moves on.
            AppPreferences.getInstance(fragment.activity).putBoolean("pref_key_reload_data", true);
            OtpVerificationFragment.navigateAfterVerify(fragment);
        }
    }

    /**
     * Only logs; the loading state and navigation stay as they are.
     */
    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
