package androidx.recyclerview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.SplashActivity;
import com.vimtv.R;

import app.callbacks.ActionCallback;
import app.dialog.DetailsPageDialogFragment;
import app.prefs.ActionRunnable;
import app.signin.TaskRunnable;
import app.signup.PermissionRetryRunnable;
import app.signup.SignUpFormFragment;
import dialog.DialogCallback;

/**
 * Merged callback lambdas (the app's own code under a shrinker's name in a library package).
 * c is the captured owner; the kind picks the body:
 *  0  SplashActivity: mandatory-update popup. SignUpFormFragment: Login with Amazon User.fetch listener.
 *  1  DetailsPageDialogFragment: user-rating popup. SignUpFormFragment: AuthorizationManager.getToken listener.
 *  3, 4, 6, 7, 8, 11, 12, 13, 14: failure popups of the sign-in, settings and onboarding callbacks;
 *     when the popup closes, focus goes back to the screen that showed it.
 */
public final class u0_2 implements DialogCallback, Listener {
    public final Object c;
    public final int kind;
    private boolean clicked;

    public u0_2(Object owner, int kind) {
        this.c = owner;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object payload) {
        this.clicked = true;
        switch (this.kind) {
            case 0:
                if (this.c instanceof SplashActivity) {
                    // Proceed opens the app's store listing and closes the splash, as for the
                    // optional update.
                    new ActionCallback(this.c, 0).onButtonClick(button, payload);
                }
                break;
            case 1:
                if (this.c instanceof DetailsPageDialogFragment && payload instanceof Integer) {
                    // The rating was saved: the rating button now offers to edit it.
                    DetailsPageDialogFragment fragment = (DetailsPageDialogFragment) this.c;
                    if (fragment.isAdded() && fragment.getRatingTitleView() != null) {
                        fragment.getRatingTitleView().setText(fragment.getString(R.string.edit_rating));
                    }
                    if (fragment.getRatingIcon() != null) {
                        fragment.getRatingIcon().clearColorFilter();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        switch (this.kind) {
            case 0:
                if (this.c instanceof SplashActivity && !this.clicked) {
                    // The update is mandatory: without it the app does not go on.
                    ((SplashActivity) this.c).finish();
                }
                break;
            case 1:
                if (this.c instanceof DetailsPageDialogFragment) {
                    ((DetailsPageDialogFragment) this.c).setCustomDialog(null);
                }
                break;
            case 3:
                focusBack(((app.settings.LoginCallback) this.c).fragment);
                break;
            case 4:
                focusBack(((app.settings.LanguageUpdateCallback) this.c).fragment);
                break;
            case 6:
                focusBack(((app.signin.SignInSuccessCallback) this.c).fragment);
                break;
            case 7:
                focusBack(((app.signin.LoginSuccessCallback) this.c).fragment);
                break;
            case 8:
                focusBack(((app.signin.SignupValidateCallback2) this.c).fragment);
                break;
            case 11:
                focusBack(((app.signin.OtpSignInDialogCallback) this.c).otpFragment);
                break;
            case 12:
                focusBack(((app.signin.PhoneLoginCallback) this.c).fragment);
                break;
            case 13:
                focusBack(((app.signin.LoginReloadCallback) this.c).fragment);
                break;
            case 14:
                focusBack(((app.onboarding.LanguageUpdateCallback) this.c).fragment);
                break;
            default:
                break;
        }
    }

    /** Puts the focus back into the screen once its popup is gone. */
    private static void focusBack(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        View view = fragment.getView();
        if (view != null) {
            View focused = view.findFocus();
            if (focused == null) {
                view.requestFocus();
            }
        }
    }

    /** Login with Amazon result: the user's profile (kind 0) or the access token (kind 1). */
    @Override
    public void onSuccess(Object result) {
        SignUpFormFragment fragment = (SignUpFormFragment) this.c;
        Activity activity = fragment.activity;
        if (activity == null) {
            return;
        }
        if (this.kind == 0) {
            String email = ((User) result).getUserEmail();
            if (email != null) {
                activity.runOnUiThread(new ActionRunnable(this, email, 13));
            }
        } else if (((AuthorizeResult) result).getAccessToken() != null) {
            // Signed in with Amazon already: fetch the profile to fill in the email id.
            activity.runOnUiThread(new PermissionRetryRunnable(this, 0));
            User.fetch(activity, new u0_2(fragment, 0));
        } else {
            // Not signed in yet: the form waits for the user to authorize.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.setLoading(false);
                }
            });
        }
    }

    @Override
    public void onError(Object error) {
        SignUpFormFragment fragment = (SignUpFormFragment) this.c;
        Activity activity = fragment.activity;
        if (activity != null) {
            activity.runOnUiThread(new TaskRunnable(this, (AuthError) error, this.kind == 0 ? 1 : 2));
        }
    }
}
