/*
 * Handles the reply to an OTP request from ForgotPasswordFragment. Success hides the progress bar,
 * restarts the resend timer and toasts the server message, then moves from the email step to step
 * 2 and keeps the reply's reference id. Failure shows the error under the email field when that
 * step is visible.
 */
package app.signin;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;

public class OtpRequestCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public OtpRequestCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The success payload is cast to OTP, which supplies both the toast message and the
        // reference id.
        OTP generateOTPResponse = (OTP) response;
        if (this.fragment.isAdded()) {
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
            this.fragment.resendTimer.start();
            Toast.makeText(this.fragment.activity, generateOTPResponse.getMessage(), Toast.LENGTH_SHORT).show();
            // Only the email step advances, so a resend issued from a later step keeps the user
            // where they are.
            if (this.fragment.emailStep.getVisibility() == View.VISIBLE) {
                this.fragment.showStep(2);
            }
            this.fragment.resendTimerSeconds = generateOTPResponse.getReferenceId();
        }
    }

    @Override
    public void onFailure(Error error) {
        if (this.fragment.isAdded()) {
            if (this.fragment.emailStep.getVisibility() == View.VISIBLE) {
                this.fragment.emailErrorView.setText(error.getMessage());
                this.fragment.emailErrorView.setVisibility(View.VISIBLE);
                this.fragment.emailField.setBackgroundResource(R.drawable.text_field_background_error);
            }
            // The progress bar is hidden on every failure, whichever step is showing.
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
