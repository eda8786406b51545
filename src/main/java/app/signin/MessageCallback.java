/*
 * Completes OTP verification when the server replies with a message string. Success clears
 * loading, fires login analytics, shows the message as a long toast and calls navigateAfterVerify.
 * Failure clears loading and shows an error dialog. Both are skipped once the fragment is
 * detached.
 */
package app.signin;

import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;

import app.analytics3.AnalyticsTracker;
import app.analytics3.PlatformNames;
import app.dialogs.ErrorDialogs;

public class MessageCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public MessageCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String msg = (String) response;
        if (fragment.isAdded()) {
            AnalyticsTracker.postDelayedAction();
            fragment.setLoading(false);
            PlatformNames.getInstance();
            app.util.SharedHelpers.analyticsProperties().onLoginSuccess();
            // Unlike LoginSuccessCallback, this path sets no reload flag and schedules no data
            // reload before navigating.
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
            OtpVerificationFragment.navigateAfterVerify(fragment);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            ErrorDialogs.showError(error, fragment.getActivity(), 1);
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
