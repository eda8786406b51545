/*
 * Handles the reply to a request that sends or resends a one-time code. On success it clears and
 * hides the error view, restores the input's focused background, toasts the server message and
 * starts resendTimer. On failure it clears loading, re-enables resend so the user can retry at
 * once, and toasts the error message.
 */
package app.signin;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;

public class OtpSubmitCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public OtpSubmitCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String msg = (String) response;
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.otpErrorView.setText("");
            fragment.otpErrorView.setVisibility(View.INVISIBLE);
            fragment.otpInputView.setBackgroundResource(R.drawable.text_field_background_focused);
            Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
            // The countdown starts only after a confirmed send. The failure path re-enables resend
            // instead of starting it.
            fragment.resendTimer.start();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.setResendEnabled(true);
            Toast.makeText(fragment.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
