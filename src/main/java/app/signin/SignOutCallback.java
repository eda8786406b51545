/*
 * Handles the sign-out response for the passcode sign-in screen. A success clears the stored
 * logged-in user and preferred languages in the owner's PreferenceManager. A failure does nothing,
 * and an empty success is only logged.
 */
package app.signin;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class SignOutCallback implements UserManager.UserCallback {

    public final PasscodeSignInFragment owner;

    public SignOutCallback(PasscodeSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        String response = (String) data;
        PreferenceManager manager = owner.preferenceManager;
        // When the owner has no preference manager yet, nothing is cleared.
        if (manager != null) {
            manager.setLoggedInUser("");
            owner.preferenceManager.setPreferedLanguages("");
        }
    }

    @Override
    public void onFailure(Error error) {
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
