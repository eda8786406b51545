/*
 * Handles the result of saving the language preference for LanguageFragment. Both result paths
 * first check that the fragment is still added, because the reply comes back after the request and
 * the fragment may be gone by then. On success it refreshes the user info and then leaves the
 * screen according to the fragment's screenType. On failure it switches the background state off
 * and shows the error message in a dialog, or a no-internet toast when offline.
 */
package app.onboarding;

import android.app.Activity;
import android.widget.Toast;

import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.callbacks.ActionCallback;
import app.constants.DialogType;
import app.constants.ScreenType;
import network.NetworkUtils;
import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

public class LanguageUpdateCallback implements UserManager.UserCallback {
    public final LanguageFragment fragment;
    public LanguageUpdateCallback(LanguageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded()) {
            OttApi.getUserInfo(new ActionCallback(fragment, false, 2));
            // OTP_VERIFY navigates on and finishes, LANDING finishes with RESULT_OK, and any other
            // non-null type only logs and keeps the screen open.
            if (fragment.screenType != null && !fragment.screenType.toString().isEmpty()) {
                if (fragment.screenType.equals(ScreenType.OTP_VERIFY)) {
                    LogcatLogger.log(fragment.tag, "in otp verify case" + fragment.screenType);
                    NavigationHelper.navigate(fragment.activity, true);
                    fragment.activity.finish();
                } else if (fragment.screenType.equals(ScreenType.LANDING)) {
                    LogcatLogger.log(fragment.tag, "in otp landing case" + fragment.screenType);
                    // Returns the same result as the default path.
                    fragment.activity.setResult(Activity.RESULT_OK);
                    fragment.activity.finish();
                } else {
                    LogcatLogger.log(fragment.tag, "in otp else case" + fragment.screenType);
                }
            } else {
                LogcatLogger.log(fragment.tag, "in else case" + fragment.screenType);
                // With no screen type, two reload flags are set in preferences before finishing
                // with RESULT_OK.
                AppPreferences.getInstance(fragment.activity)
                        .putBoolean("pref_key_reload_data", true);
                AppPreferences.getInstance(fragment.activity)
                        .putBoolean("pref_key_reload_data_catchup", true);
                fragment.activity.setResult(Activity.RESULT_OK);
                fragment.activity.finish();
            }
        }
    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.applyBackground(false);
            HashMap hashMap = new HashMap();
            hashMap.put("dialog_key_message", error.getMessage());
            if (NetworkUtils.isConnected(fragment.activity)) {
                // The dialog shows the error's own message; the extra callback is built with this
                // object.
                NavigationHelper.showCustomDialog(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, new DialogAndAuthCallbacks(this, 14));
            } else {
                Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onEmptySuccess() {
        // onSuccess never reads its response, so an empty success takes exactly the same path.
        onSuccess(null);
    }
}
