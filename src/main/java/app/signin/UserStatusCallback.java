/*
 * Checks the user status returned after OTP verification. Any success on an attached fragment
 * stores the reload flag. Status 1 or 3 counts as signed in and leads to analytics and
 * navigateAfterVerify. Any other status clears loading and shows a failure popup with the user's
 * message, handled by DialogActionHandler with code 0. A request failure records
 * failed-registration analytics and shows the error message with code 1. Nothing happens once the
 * fragment is detached.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

public class UserStatusCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public UserStatusCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (fragment.isAdded()) {
            // The flag is written before the status check, so it is stored even when the status is
            // rejected.
            AppPreferences.getInstance(fragment.activity).putBoolean("pref_key_reload_data", Boolean.TRUE);
            // Only statuses 1 and 3 proceed. For example, a status of 2 falls through to the
            // failure popup.
            if (1 == user.getStatus() || 3 == user.getStatus()) {

                AnalyticsTracker.postDelayedAction();
                try {
                    // The phone falls back to the stored user's number when the fragment's field
                    // is empty. The catch keeps analytics errors from stopping navigation.
                    String phone = fragment.phone.isEmpty() ?
                            OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.phone;
                    AnalyticsTracker.scheduleDataReload(fragment.getActivity(), phone, "no", "direct", RecommendationManager.getInstance().sourceForAnalytics);
                } catch (Exception e) {
                }

                PlatformNames.getInstance();
                app.util.SharedHelpers.analyticsProperties().onLoginSuccess();
                PlatformNames.getInstance();

                OtpVerificationFragment.navigateAfterVerify(fragment);
            } else {
                fragment.setLoading(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("dialog_key_message", user.getMessage());
                // Code 0 tells DialogActionHandler that a status was rejected. The onFailure path
                // passes 1 for a failed request.
                NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null, new DialogActionHandler(this, 0));
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            try {
                String phone = fragment.phone.isEmpty() ?
                        OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.phone;
                // The failure is tracked with the server's error message before the popup is
                // shown.
                AnalyticsTracker.trackRegistrationFailed(phone, error.getMessage(), RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception e) {
            }

            // Loading is cleared before the popup appears so the screen is usable again behind it.
            fragment.setLoading(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("dialog_key_message", error.getMessage());
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null, new DialogActionHandler(this, 1));
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
