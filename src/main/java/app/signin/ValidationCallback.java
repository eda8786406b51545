/*
 * Handles the reply to OTP validation in ForgotPasswordFragment. Success hides the progress bar
 * and moves from the OTP step to step 3. Failure shows the error under the OTP field, gives it the
 * error background and reveals the resend button. Both paths act only while the fragment is added,
 * and the step changes happen only while the OTP step is visible.
 */
package app.signin;

import android.view.View;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class ValidationCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public ValidationCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String string = (String) response;
        if (this.fragment.isAdded()) {
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
            if (this.fragment.otpStep.getVisibility() == View.VISIBLE) {
                this.fragment.showStep(3);
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        if (this.fragment.isAdded()) {
            if (this.fragment.otpStep.getVisibility() == View.VISIBLE) {
                this.fragment.otpErrorView.setText(error.getMessage());
                this.fragment.otpErrorView.setVisibility(View.VISIBLE);
                this.fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                // The resend button appears after a failed check, which gives a way to request a
                // new code.
                this.fragment.resendOtpButton.setVisibility(View.VISIBLE);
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
