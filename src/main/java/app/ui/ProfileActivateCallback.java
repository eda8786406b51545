/*
 * Handles the result of activating a profile for UserProfilesFragment. Success dismisses the
 * loading dialog and requests user info with a UserInfoCallback, which decides where to navigate.
 * If starting that request throws, the progress bar is hidden and the main activity opens
 * directly. Failure keeps the user on this screen and shows the error text in the subtitle.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import app.analytics3.NavigationHelper;

public class ProfileActivateCallback implements UserManager.UserCallback {

    public final UserProfilesFragment fragment;

    public ProfileActivateCallback(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }


    public void onSuccess(Object response) {

        // onEmptySuccess passes null here. A null casts without error and is only logged.
        String successResponse = (String) response;
        app.util.SharedHelpers.logDebug("activate profile success : ", successResponse, "DEBUG");
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }

        // The catch covers exceptions raised while getting the SDK or starting the request.
        // Results of that request are handled by UserInfoCallback.
        try {
            UserManager userManager = OttSDK.getInstance().getUserManager();
            userManager.getUserInfo(new UserInfoCallback(fragment));
        } catch (Exception e) {
            if (fragment.progressBar4 != null) {
                fragment.progressBar4.setVisibility(View.GONE);
            }
            NavigationHelper.openMainActivity(fragment.getActivity(), false);
        }
    }

    /** The activation succeeded without a message: continues as onSuccess. */
    public void onEmptySuccess() {
        onSuccess(null);
    }

    public void onFailure(Error error) {
        Log.d("DEBUG", "activate profile error : " + error.getMessage());
        if (fragment.progressBar4 != null) {
            fragment.progressBar4.setVisibility(View.GONE);
        }
        // The subtitle is made visible so the message shows even when the view was hidden.
        if (fragment.subtitleView != null) {
            fragment.subtitleView.setText(error.getMessage());
            fragment.subtitleView.setVisibility(View.VISIBLE);
        }
    }
}
