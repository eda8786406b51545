/*
 * Handles the reply to a request that changes the user's content languages from the settings
 * screen. On success it saves the language string given at construction as the preferred languages
 * and reopens the main activity. On failure it hides the fragment's progress bar and shows a
 * failure dialog holding the error message. Both paths do nothing once the fragment is no longer
 * added.
 */
package app.settings;

import android.view.View;

import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.constants.DialogType;
import network.NetworkUtils;

public class LanguageUpdateCallback implements UserManager.UserCallback {
    public final SettingsFragment fragment;
    /**
     * Held until the server answers and written to preferences only on success, so a failed update
     * leaves the stored selection unchanged.
     */
    public final String languages;

    public LanguageUpdateCallback(SettingsFragment fragment, String languages) {
        this.fragment = fragment;
        this.languages = languages;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.GONE);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("dialog_key_message", error.getMessage());
            // If the host activity fails this check, the progress bar is still hidden but no
            // dialog appears.
            if (NetworkUtils.isContextValid(fragment.hostActivity)) {
                NavigationHelper.showCustomDialog(fragment.hostActivity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, new DialogAndAuthCallbacks(this, 4));
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (fragment.isAdded()) {
            OttApi.getPreferenceManager().setPreferedMultiLanguages(languages);
            NavigationHelper.openMainActivity(fragment.hostActivity, false);
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
