/*
 * Handles the reply to an OTP resend from OtpSignInFragment. The outcome is tracked for analytics
 * first, even when the fragment is gone, and the UI changes follow only while it is added. Success
 * clears the username error, restores the focused field background, toasts the message and
 * restarts the resend timer. Failure re-enables resend and shows an error dialog.
 */
package app.signin;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.analytics3.AnalyticsTracker;
import app.analytics3.RecommendationManager;
import app.dialogs.ErrorDialogs;

public class ResendCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;

    public ResendCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The payload is the server's message, which is shown verbatim in the toast.
        String string = (String) response;
        AnalyticsTracker.trackOtpGenerated("success", "", RecommendationManager.getInstance().sourceDetailsForAnalytics);
        if (this.fragment.isAdded()) {
            this.fragment.applyBackground(false);
            this.fragment.userNameErrorText.setText("");
            this.fragment.userNameErrorText.setVisibility(View.INVISIBLE);
            this.fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
            Toast.makeText(this.fragment.host, string, Toast.LENGTH_SHORT).show();
            this.fragment.resendTimer.start();
        }
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.trackOtpGenerated("failed", error.getMessage(), RecommendationManager.getInstance().sourceDetailsForAnalytics);
        if (this.fragment.isAdded()) {
            this.fragment.applyBackground(false);
            // Resend is enabled again so another request can be made after a failed one.
            this.fragment.setResendEnabled(true);
            ErrorDialogs.showError(error, this.fragment.host, 0);
        }
    }
    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
