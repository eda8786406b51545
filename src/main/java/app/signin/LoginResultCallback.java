/*
 * Handles the result of an OTP sign-in for OtpSignInFragment. A user whose status is 1 or 3
 * triggers analytics and finishWithResult, and any other status shows the failure popup with the
 * server message. A failure with code 101 opens ActiveDevicesFragment on top, passing the entered
 * identifier and OTP. Other failures are tracked and then shown under the username, on the OTP
 * field and in an error dialog. Every path returns early when the fragment is no longer added.
 */
package app.signin;

import dialog.DialogCallback;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;
import app.settings.ActiveDevicesFragment;

public class LoginResultCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;

    public LoginResultCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
            if (!fragment.isAdded()){
                return;
            }
        // The reload flag is stored before the status check, so it is set even when the status
        // leads to the failure popup.
        AppPreferences.getInstance(this.fragment.host).putBoolean("pref_key_reload_data", true);
        if (user.getStatus() == 1 || user.getStatus() == 3) {
            fragment.getActivity();
            AnalyticsTracker.postDelayedAction();
            try {
                // Analytics identify the user by pendingMessage, falling back to the logged user's
                // phone number when it is empty. A null value or a missing logged user throws, and
                // the catch keeps that from blocking finishWithResult.
                String phoneNumberForAnalytics = fragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingMessage;
                AnalyticsTracker.scheduleDataReload(fragment.getActivity(), phoneNumberForAnalytics, "no", "direct", RecommendationManager.getInstance().sourceForAnalytics);
            } catch (Exception ignored) {
            }
            PlatformNames platformNames = PlatformNames.getInstance();
            AnalyticsProperties analyticsTracker = AnalyticsProperties.getInstance();
            platformNames.pushEvent(analyticsTracker.buildBasicProperties());

            fragment.finishWithResult();
            return;
        }
        this.fragment.applyBackground(false);
        HashMap hashMap = new HashMap();
        hashMap.put("dialog_key_message", user.getMessage());
        // The popup carries only the message key, and dismissing it calls onFailureDialogClosed.
        NavigationHelper.showCustomDialog(this.fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, hashMap, null, DialogCallback.whenDismissed(this::onFailureDialogClosed));
    }

    /**
     * Runs from the dismiss callback set in onSuccess and switches applyBackground off once the
     * popup closes.
     */
    public void onFailureDialogClosed() {
        this.fragment.applyBackground(false);
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()){
            return;
        }
        if (error.getCode() == 101) {
            // Too many devices: open the device manager with the entered number and OTP
            if (this.fragment.pendingMessage != null && !this.fragment.pendingMessage.isEmpty()) {
                OtpSignInFragment otpSignInFragment = this.fragment;
                AppCompatEditText otpText = otpSignInFragment.otpField;
                if (otpText != null) {
                    String identifier = otpSignInFragment.pendingMessage;
                    String otp = otpText.getText().toString();
                    Fragment devicesFragment = new ActiveDevicesFragment(otpSignInFragment.host);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("active_screens_settings", false);
                    bundle.putString(AppConstants.ARG_USER_IDENTIFIER, identifier);
                    // The OTP travels as an int, so it must be all digits within int range or
                    // parseInt throws. A leading zero is dropped, so "0457" becomes 457.
                    bundle.putInt(AppConstants.ARG_OTP, Integer.parseInt(otp));
                    devicesFragment.setArguments(bundle);
                    // getFragmentManager returns null when the fragment is not attached, and then
                    // no screen opens.
                    if (otpSignInFragment.getFragmentManager() != null) {
                        FragmentManager fragmentManager = otpSignInFragment.getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The transaction uses add rather than replace, so the sign-in screen
                        // stays beneath and popping the "manage_devices" entry returns to it.
                        transaction.add(R.id.fragment_helper_layout, devicesFragment, ScreenType.MANAGE_DEVICES.value);
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.addToBackStack("manage_devices");
                        transaction.commit();
                    }
                }
            }
            return;
        }
        try {
            // The identifier follows the same rule as in onSuccess, and a throw here only skips
            // the analytics event.
            AnalyticsTracker.trackRegistrationFailed(this.fragment.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingMessage, error.getMessage(), RecommendationManager.getInstance().sourceForAnalytics);
        } catch (Exception ignored) {
        }
        this.fragment.applyBackground(false);
        // The error is shown three ways: as text under the username, as an error background on the
        // OTP field, and as the dialog from ErrorDialogs.
        this.fragment.userNameErrorText.setText(error.getMessage());
        this.fragment.userNameErrorText.setVisibility(View.VISIBLE);
        this.fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error_2);
        ErrorDialogs.showError(error, this.fragment.host, 0);
    }
    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
