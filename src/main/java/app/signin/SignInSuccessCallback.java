/*
 * Finishes OTP sign-in for OtpVerificationFragment. On success it records analytics and sets the
 * reload flag, then either closes a hosting FragmentHelperActivity with RESULT_OK or calls
 * navigateAfterVerify for any other host. On failure it records the failure, clears loading and
 * shows a failure popup whose actions go to DialogAndAuthCallbacks with code 6. Everything is
 * skipped once the fragment is detached.
 */
package app.signin;

import android.app.Activity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

public class SignInSuccessCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public SignInSuccessCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String msg = (String) response;
        if (fragment.isAdded()) {
            AnalyticsTracker.postDelayedAction();
            try {
                // The phone comes from the fragment, or from the stored user when the field is
                // empty. Any exception here is swallowed so that it cannot block the exit below.
                String phone = fragment.phone.isEmpty() ?
                        OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.phone;
                AnalyticsTracker.scheduleDataReload(fragment.getActivity(), phone, "no", "direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception e) {
            }
            // The reload flag is stored before either exit path, so it is set whichever way the
            // screen closes.
            AppPreferences.getInstance(fragment.activity).putBoolean("pref_key_reload_data", Boolean.TRUE);
            PlatformNames.getInstance();
            app.util.SharedHelpers.analyticsProperties().onLoginSuccess();
            PlatformNames.getInstance();
            // The host type chooses the exit. A FragmentHelperActivity is finished with RESULT_OK,
            // which passes the outcome back to the activity that started it, instead of navigating
            // onward.
            if (fragment.activity instanceof FragmentHelperActivity) {
                fragment.activity.setResult(Activity.RESULT_OK);
                fragment.activity.finish();
            } else {
                OtpVerificationFragment.navigateAfterVerify(fragment);
            }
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
            // 6 is this callback's case value for DialogAndAuthCallbacks, and LoginSuccessCallback
            // uses 7 for the same popup.
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null,
                    new androidx.recyclerview.widget.DialogAndAuthCallbacks(this, 6));
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
