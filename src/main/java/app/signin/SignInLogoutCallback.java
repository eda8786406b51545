/*
 * Handles the SDK's answer to a logout started from SignInFragment. On success, if the fragment is
 * added and has a preference manager, it stores empty strings as the logged-in user and the
 * preferred languages. Failures and empty successes change nothing; an empty success is only
 * logged.
 */
package app.signin;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;

public class SignInLogoutCallback implements UserManager.UserCallback {
    public final SignInFragment profileFragment;

    public SignInLogoutCallback(SignInFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a String or this cast throws; its value is not used.
        String s = (String) result;

        if (profileFragment.isAdded()) {
            PreferenceManager prefManager = profileFragment.preferenceManager;
            // With no preference manager, nothing is cleared.
            if (prefManager != null) {
                prefManager.setLoggedInUser("");
                profileFragment.preferenceManager.setPreferedLanguages("");
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        profileFragment.isAdded();
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
