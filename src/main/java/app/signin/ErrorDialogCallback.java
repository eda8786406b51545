/*
 * Reports the outcome of a ForgotPasswordFragment request that returns a plain message string. A
 * success toasts the message and restarts the fragment's resend timer. A failure opens the shared
 * failure popup with a Cancel label and makes the resend button focusable again. Both paths first
 * switch applyBackground off, and both act only while the fragment is still added.
 */
package app.signin;

import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.constants.DialogType;

public class ErrorDialogCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public ErrorDialogCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The success payload is cast to String, so this callback fits only calls whose result is
        // a message.
        String message = (String) response;
        if (this.fragment.isAdded()) {
            this.fragment.applyBackground(false);
            Toast.makeText(this.fragment.activity, message, Toast.LENGTH_SHORT).show();
            this.fragment.resendTimer.start();
        }
    }

    @Override
    public void onFailure(Error error) {
        if (this.fragment.isAdded()) {
            this.fragment.applyBackground(false);
            String message = error.getMessage();
            HashMap hashMap = new HashMap();
            hashMap.put("dialog_key_message", message);
            hashMap.put("dialog_key_action_label", this.fragment.getString(R.string.action_cancel));
            NavigationHelper.showCustomDialog(this.fragment.activity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, null);
            // The resend button regains focusability once the failure popup has been requested.
            this.fragment.resendOtpButton.setFocusable(true);
        }
    }
    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
