/*
 * Receives the result of the SDK logout started by SignOutClickListener. On success it tracks the
 * event, resets the reload flags, clears the logged-in user and resets the preferred languages to
 * every available content language. It then reloads content filters and fetches user info with the
 * departing user's languages. An error with code -1000 is handled as a shorter local sign-out that
 * opens the splash screen; any other error shows a failure toast. Each callback stops first if the
 * host activity is gone or finishing.
 */
package app.settings;

import android.app.Activity;
import android.widget.Toast;

import androidx.leanback.app.ResultCallbackActions;

import com.vimtv.R;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.HashMap;
import java.util.List;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;

public class SignOutCallback implements UserManager.UserCallback {
    public final SignOutClickListener owner;
    public final app.analytics3.AppPreferences prefs;

    public SignOutCallback(SignOutClickListener owner, app.analytics3.AppPreferences prefs, HashMap map) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public void onFailure(Error error) {
        Activity activity = owner.fragment.hostActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        owner.fragment.hideProgressBar();
        // A null error skips this branch and reaches the failure toast below.
        if (error != null && error.getCode() == -1000) {
            Activity activity1 = owner.fragment.hostActivity;
            if (activity1 != null && !activity1.isFinishing()) {
                Toast.makeText(owner.fragment.hostActivity, owner.fragment.resources.getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();

                // Only the user and the reload flags are reset here; languages, filters and the
                // track code are left as they were, unlike onSuccess.
                OttApi.getPreferenceManager().setLoggedInUser("");
                prefs.putBoolean("pref_key_reload_data",true);
                prefs.putBoolean("pref_key_reload_data_called", false);

                prefs.putBoolean("pref_key_last_user_id_log_out",true);

                OttApi.getSdk();
                NavigationHelper.openSplashScreen(owner.fragment.hostActivity);
                return;
            }
        }
        // Reached for a null error, for any code other than -1000, and after the inner activity
        // check fails.
        Toast.makeText(owner.fragment.hostActivity, "Logout failed, try again later", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object o) {
        Activity activity = owner.fragment.hostActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Read before setLoggedInUser("") below clears it, so the phone number and languages
        // belong to the user who is signing out.
        User loggedUser = OttApi.getPreferenceManager().getLoggedUser();
        // The phone number is used only when the user and its id are both non-null; otherwise it
        // is empty and not added to the event.
        String phone = (loggedUser != null && loggedUser.getUserId() != null) ? loggedUser.getPhoneNumber() : "";
        java.util.HashMap<String, String> extras = new java.util.HashMap<>();
        if (!android.text.TextUtils.isEmpty(phone)) {
            extras.put("mobile number", phone);
        }
        AnalyticsTracker.trackEvent(3, "sign out completed", extras);
        prefs.putBoolean("pref_key_reload_data", true);
            prefs.putBoolean("pref_key_reload_data_called", false);
        prefs.preferences.edit().putString("TrackCode","").apply();

        // Captured now for the fetchUserInfo callback below, since the logged-in user is cleared
        // before that call.
        String preferredLangs = loggedUser != null ? loggedUser.getLanguages() : null;

        owner.fragment.hideProgressBar();
        Toast.makeText(owner.fragment.hostActivity, owner.fragment.resources.getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();

        prefs.putBoolean("pref_key_last_user_id_log_out",true);

        OttApi.getPreferenceManager().setLoggedInUser("");

        // Clearing first means a null or empty content language list leaves the preference at "".
        OttApi.getPreferenceManager().setPreferedMultiLanguages("");

        PreferenceManager preferenceManager =  OttApi.getPreferenceManager();

        List<ContentLanguage> languages = OttApi.getApplicationManager().getContentLanguages();
        String savedLanguges = "";
            if (languages != null && languages.size() > 0) {
                for (int i = 0; i < languages.size(); i++) {
                // Codes are joined with commas, so codes "en" and "hi" give "en,hi," before the
                // trim below makes it "en,hi".
                savedLanguges += (languages.get(i).getCode()) + ",";
            }
            if (savedLanguges.endsWith(",")) {
                savedLanguges = savedLanguges.substring(0, savedLanguges.length() - 1);
            }
        }
        LogcatLogger.debug("savedLanguges : ", "+++++++++++" + savedLanguges);
        preferenceManager.setPreferedMultiLanguages(savedLanguges);

        prefs.putString("pref_key_default_selected_networks","");

        NavigationHelper.loadContentFilters(owner.fragment.hostActivity);

            // Only on these two device brands is the selected content filter cleared and filter
            // reloading turned off.
            if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
                prefs.putString("pref_key_filter_selected_content",null);
                prefs.putBoolean("pref_key_filter_reload",false);
            }

        OttApi.getSdk();
        // Runs after the local state is reset, so the fetch starts from the signed-out preferences
        // while the callback still receives the previous user's languages.
        OttApi.fetchUserInfo(new ResultCallbackActions(owner.fragment, preferredLangs, 1));

        PlatformNames.getInstance();
        AnalyticsProperties.getInstance();
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
