/*
 * Handles the sign-up dialog's button: when the fragment still has an activity, it records a
 * login-success flag in preferences, opens the splash screen and finishes the current activity so
 * the sign-up screen is not left behind. Dismissing the dialog does nothing.
 */
package app.signup;

import android.widget.Button;

import dialog.DialogCallback;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;

public class SignupDialogCallback implements DialogCallback {
    public final SignUpFormFragment fragment;

    public SignupDialogCallback(SignUpFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        if (this.fragment.activity != null) {
            AppPreferences.getInstance(this.fragment.activity).putBoolean("pref_key_login_success", Boolean.TRUE);
            NavigationHelper.openSplashScreen(this.fragment.activity);
            this.fragment.activity.finish();
        }
    }

    @Override
    public void onDismiss() {
    }
}
