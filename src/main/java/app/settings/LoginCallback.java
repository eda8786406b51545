/*
 * Handles the result of an OTP login for ActiveDevicesFragment, as started after a device is
 * delinked. Each result that reaches an attached fragment sets the reload-data preference. A
 * status of 1 or 3 then records analytics and asks the fragment's listener2 to finish with a
 * result; any other status ends loading and shows the server's message in a failure popup. A
 * request failure records a registration-failed event, ends loading and shows the error.
 */
package app.settings;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;

import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import app.dialogs.ErrorDialogs;

import java.util.HashMap;

public class LoginCallback implements UserManager.UserCallback {
    public final ActiveDevicesFragment fragment;

    public LoginCallback(ActiveDevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        User user = (User) result;
        if (!fragment.isAdded()) {
            return;
        }

        // Set before the status is checked, so the reload flag is stored for rejected logins as
        // well.
        AppPreferences.getInstance(fragment.activity).putBoolean("pref_key_reload_data", Boolean.TRUE);

        int status = user.getStatus();
        // Any other status, for example 2, takes the failure-popup branch below.
        if (status == 1 || status == 3) {
            Activity activity = fragment.getActivity();
            AnalyticsTracker.postDelayedAction();

            try {
                // An empty fragment number falls back to the logged-in user's phone number; if
                // anything in this block throws, the catch skips only the reload scheduling, and
                // the success steps below still run.
                String phoneNumber = fragment.mobileNumber.isEmpty()
                        ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber()
                        : fragment.mobileNumber;
                AnalyticsTracker.scheduleDataReload(
                        fragment.getActivity(),
                        phoneNumber,
                        "no",
                        "direct",
                        RecommendationManager.getInstance().sourceForAnalytics
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            PlatformNames platformNames = PlatformNames.getInstance();
            AnalyticsProperties analyticsProperties = app.util.SharedHelpers.analyticsProperties();
            FragmentActivity activity2 = fragment.activity;
            platformNames.pushEvent(analyticsProperties.buildBasicProperties());

            // The fragment is finished only when listener2 is set, and setLoading(false) is not
            // called on this path.
            if (fragment.listener2 != null) {
                fragment.listener2.finishWithResult();
            }
        } else {
            fragment.setLoading(false);
            HashMap dialogData = new HashMap<>();
            // The server's message goes in under the popup's message key, and a
            // DialogAndAuthCallbacks built with this callback is passed as the popup's callbacks.
            dialogData.put("dialog_key_message", user.getMessage());
            NavigationHelper.showCustomDialog(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, dialogData, null,
                    new DialogAndAuthCallbacks(this, 3));
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) {
            return;
        }

        try {
            // This uses the same number fallback as onSuccess; an analytics error is printed and
            // does not stop the loading reset and error display below.
            String phoneNumber = fragment.mobileNumber.isEmpty()
                    ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber()
                    : fragment.mobileNumber;
            AnalyticsTracker.trackRegistrationFailed(
                    phoneNumber,
                    error.getMessage(),
                    RecommendationManager.getInstance().sourceForAnalytics
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setLoading(false);
        ErrorDialogs.showError(error, fragment.activity, Toast.LENGTH_SHORT);
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
