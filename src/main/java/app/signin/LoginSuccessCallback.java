/*
 * Handles the answer to a login request made from OtpVerificationFragment. On success it records
 * login analytics, sets the "pref_key_reload_data" flag and hands navigation to
 * navigateAfterVerify. On failure it records the failure, clears the loading state and shows a
 * failure popup whose actions go to DialogAndAuthCallbacks with code 7. Both paths do nothing once
 * the fragment is detached, because the response can arrive after the screen has gone.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

public class LoginSuccessCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public LoginSuccessCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String msg = (String) response;
        // The isAdded guard keeps getActivity() and view access from running on a detached
        // fragment.
        if (fragment.isAdded()) {
            AnalyticsTracker.postDelayedAction();
            try {
                // The phone comes from the fragment, or from the stored logged-in user when the
                // field is empty. The catch swallows any exception from this lookup or the
                // tracking call, so analytics never stop navigation.
                String phone = fragment.phone.isEmpty() ?
                        OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.phone;
                AnalyticsTracker.scheduleDataReload(fragment.getActivity(), phone, "no","direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception e) {}
            // The flag is written before navigateAfterVerify runs, so it is already stored when
            // the next screen starts.
            AppPreferences.getInstance(fragment.activity).putBoolean("pref_key_reload_data", Boolean.TRUE);

            PlatformNames.getInstance();
            app.util.SharedHelpers.analyticsProperties().onLoginSuccess();

            OtpVerificationFragment.navigateAfterVerify(fragment);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            try {
                String phone = fragment.phone.isEmpty() ?
                        OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.phone;
                AnalyticsTracker.trackRegistrationFailed(phone, error.getMessage(), RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception e) {
            }

            fragment.setLoading(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("dialog_key_message", error.getMessage());
            // DialogAndAuthCallbacks receives this callback and 7 as its case value.
            // SignInSuccessCallback passes 6 for the same dialog.
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null,
                    new androidx.recyclerview.widget.DialogAndAuthCallbacks(this, 7));
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
