/*
 * Handles the reply to a ForgotPasswordFragment request and, on success, chains straight into a
 * login. The success message is toasted, the progress bar hidden and applyBackground turned on.
 * Login then starts with the fragment's emailText and phoneNumber and hands its result to
 * ProfileLoadCallback. A failure shows the failure popup with a Close label and hides the progress
 * bar.
 */
package app.signin;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.constants.DialogType;

public class ToastLoginCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public ToastLoginCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        if (this.fragment.isAdded()) {
            Toast.makeText(this.fragment.activity, message, Toast.LENGTH_SHORT).show();
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
            // applyBackground goes on here because the login request below is still pending, and
            // ProfileLoadCallback receives its result.
            this.fragment.applyBackground(true);
            OttApi.getSdk().getUserManager().login(this.fragment.emailText, this.fragment.phoneNumber, Boolean.FALSE, new ProfileLoadCallback(this.fragment));
        }
    }

    @Override
    public void onFailure(Error error) {
        if (this.fragment.isAdded()) {
            HashMap hashMap = new HashMap();
            hashMap.put("dialog_key_message", error.getMessage());
            hashMap.put("dialog_key_action_label", this.fragment.getString(R.string.action_close));
            NavigationHelper.showCustomDialog(this.fragment.activity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, null);
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
