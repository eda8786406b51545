/*
 * Clears the stored logged-in user and preferred languages held by OtpSignInFragment's preferences
 * when a logout request succeeds. Failures are ignored, and empty responses are only logged.
 */
package app.signin;

import com.evberen.ottsdk.managers.User.UserManager;

public class LogoutCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;

    public LogoutCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String msg = (String) response;
        // Nothing is cleared when preferences is null.
        if (fragment.preferences != null) {
            fragment.preferences.setLoggedInUser("");
            fragment.preferences.setPreferedLanguages("");
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
