/*
 * Reacts to a button press in a dialog on the settings screen. Every press is tracked as a "Sign
 * Out" popup event with the button's text and the main activity's selected menu title. A press of
 * the cancel button stops there; any other press shows the progress bar, stores the current user's
 * email and starts the SDK logout. SignOutCallback then completes the sign-out.
 */
package app.settings;

import android.widget.Button;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import dialog.DialogCallback;

public class SignOutClickListener implements DialogCallback {

    public final SettingsFragment fragment;

    public SignOutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Button button, Object o) {
        String intentFrom = "";
        if(fragment.getActivity()!=null) {
            // The cast assumes the host activity is MainActivity; any other activity would throw
            // ClassCastException here.
            intentFrom =((MainActivity) fragment.getActivity()).getSelectedMenuTitle();
        }
        AnalyticsTracker.trackPopup("Sign Out", "button clicked","button", button!=null && button.getText()!=null ? button.getText().toString() : "", "", "", "", "", "", "hamburger menu", "", intentFrom, "", "", "", -1,-1,"");
        AppPreferences prefs = AppPreferences.getInstance(fragment.hostActivity);
        // Tracking happens before this check, so cancel presses are still recorded.
        if (button != null && button.getId() == R.id.action_cancel) {
            return;
        }

        fragment.showProgressBar();
        AnalyticsProperties analyticsProperties = AnalyticsProperties.getInstance();
        HashMap<String, Object> properties = analyticsProperties.buildBasicProperties();

        try {
            // String.valueOf turns a null email into "null"; if reading the user throws, the old
            // value stays and logout goes ahead anyway.
            prefs.putString("pref_key_last_user_id_login", String.valueOf(OttApi.getPreferenceManager().getLoggedUser().getEmail()));

        } catch (Exception e) {
            // no logged user to remember
        }

        // The properties map is handed to the callback along with this listener, which gives it
        // access to the fragment.
        OttApi.getSdk().getUserManager().logout(new SignOutCallback(this,prefs,properties));
    }

    @Override
    public void onDismiss() {
        PlatformNames.getInstance();
        AnalyticsProperties analyticsProperties = app.util.SharedHelpers.analyticsProperties();
        analyticsProperties.buildBasicProperties();
    }
}
