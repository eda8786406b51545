/*
 * Receives user-request results for the EPG fragment, with behaviour chosen by kind. For kind 0, a
 * successful reply is stored while the fragment is attached: the user is serialized to JSON with
 * Gson as the logged-in user, and the user's languages are saved with it. For other kinds, a
 * failure calls setFocusEnabled(false) while attached; the remaining outcomes only query isAdded.
 */
package app.epg;

import com.google.gson.Gson;
import com.evberen.ottsdk.model.User;

import app.analytics3.OttApi;
import app.analytics3.ResultCallback;

public class UserCallback implements ResultCallback {
    public final int kind;
    public final NewEpgFragment fragment;

    public UserCallback(NewEpgFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (kind) {
            case 0:
                fragment.isAdded();
                return;
            default:
                if (fragment.isAdded()) {
                    fragment.setFocusEnabled(false);
                    return;
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {
            case 0:
                // Storing is skipped once the fragment is detached, so a late reply changes
                // nothing.
                if (fragment.isAdded()) {
                    User user = (User) response;
                    OttApi.getPreferenceManager().setLoggedInUser(new Gson().toJson(user));
                    OttApi.getPreferenceManager().setPreferedMultiLanguages(user.getLanguages());
                    return;
                }
                return;
            default:
                fragment.isAdded();
                return;
        }
    }
}
