/*
 * Listens for a user update. When it was created with AppConstants.userRequestCode or the codes
 * 110 or 111, it marks the page as requested and reloads the details page; any other code, and any
 * failure, leaves the page as it is.
 */
package app.details;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import app.analytics3.AppConstants;

/**
 * Reloads the details page after a user update for the matching request codes.
 */
public class UserStateCallback implements UserManager.UserCallback {

    public final SectionDetailsFragment fragment;
    public final int requestCode;

    public UserStateCallback(SectionDetailsFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(Object data) {
        User userState = (User) data;

        if (requestCode == AppConstants.userRequestCode ||
            requestCode == 110 ||
            requestCode == 111) {

            // isPageRequested is set before reloadPage runs.
            fragment.isPageRequested = true;
            fragment.reloadPage();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
    }

    @Override
    public void onEmptySuccess() {
        // An empty response is only logged and does not reload the page.
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
