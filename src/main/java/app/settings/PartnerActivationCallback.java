/*
 * Handles the result of a partner activation request from the account screen: it hides the
 * progress bar, logs the outcome, and shows a popup with the returned message and description.
 * Half a second later a ResetFlagTask clears the fragment's activationPending flag. Results that
 * arrive after the fragment is detached are dropped.
 */
package app.settings;

import android.os.Handler;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;

import app.analytics3.LogcatLogger;

public class PartnerActivationCallback implements UserManager.UserCallback {
    public final ManageAccountFragment fragment;

    public PartnerActivationCallback(ManageAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            if (fragment.browseFragment != null)
                fragment.browseFragment.hideProgressBar();
            LogcatLogger.log(fragment.logTag, "onFailure");

            // The description comes from the error details only when details exist, otherwise it
            // is null. The last argument is false here and true on success.
            fragment.showPopup(error.getMessage(), error.getDetails() != null ? error.getDetails().getDescription() : null, false);
            // new Handler() binds to the calling thread's looper, so the reset runs on that same
            // thread after 500 ms.
            new Handler().postDelayed(new ResetFlagTask(this, 1), 500);
        }
    }

    @Override
    public void onSuccess(Object object) {
        ActivatePartnerSuccess success = (ActivatePartnerSuccess) object;
        if (fragment.isAdded()) {
            if (fragment.browseFragment != null)
                fragment.browseFragment.hideProgressBar();
            LogcatLogger.log(fragment.logTag, "onSuccess");
            fragment.showPopup(success.getMessage(), success.getDescription(), true);
            new Handler().postDelayed(new ResetFlagTask(this, 0), 500);
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
