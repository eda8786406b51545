package androidx.recyclerview.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.enums.Device;
import com.vimtv.R;

import app.analytics3.AppConfig;
import app.prefs.ActionRunnable;
import app.signin.TaskRunnable;
import app.signup.PermissionRetryRunnable;
import app.signup.SignUpFormFragment;
import dialog.DialogCallback;

/**
 * Merged callback lambdas (the app's own code in a library package).
 * owner is the captured owner; the kind picks the body:
 *  0  SplashActivity: mandatory-update popup. SignUpFormFragment: Login with Amazon User.fetch listener.
 *  1  DetailsPageDialogFragment (a DialogFragment): user-rating popup. SignUpFormFragment: AuthorizationManager.getToken listener.
 *  3, 4, 6, 7, 8, 11, 12, 13, 14: failure popups of the sign-in, settings and onboarding callbacks;
 *     when the popup closes, focus goes back to the screen that showed it.
 */
public final class DialogAndAuthCallbacks implements DialogCallback, Listener {
    public final Object owner;
    public final int kind;
    private boolean clicked;

    public DialogAndAuthCallbacks(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object payload) {
        this.clicked = true;
        switch (this.kind) {
            case 0:
                if (this.owner instanceof SplashActivity) {
                    // Proceed opens the app's store listing and closes the splash, as for the
                    // optional update.
                    SplashActivity splash = (SplashActivity) this.owner;
                    if (button.getTag() instanceof String
                            && ((String) button.getTag()).equalsIgnoreCase(splash.getString(R.string.action_proceed))) {
                        openStoreListing(splash);
                        splash.finish();
                    }
                }
                break;
            case 1:
                if (this.owner instanceof DialogFragment && payload instanceof Integer) {
                    // The rating was saved: the details popup's rating button now offers to edit it and shows it.
                    DialogFragment fragment = (DialogFragment) this.owner;
                    Dialog details = fragment.getDialog();
                    if (fragment.isAdded() && details != null) {
                        TextView title = details.findViewById(R.id.rating_title);
                        ImageView icon = details.findViewById(R.id.rating_icon);
                        if (title != null) {
                            title.setText(fragment.getString(R.string.edit_rating));
                        }
                        if (icon != null) {
                            icon.clearColorFilter();
                        }
                        TextView rated = details.findViewById(R.id.rated_value);
                        if (rated != null) {
                            rated.setText(payload + "/5");
                            rated.setVisibility(View.VISIBLE);
                        }
                    }
                    // The rating popup the details page keeps (RatingOrWatchlistClickListener) closes; opened again, it shows this rating.
                    if (fragment instanceof app.dialog.DetailsPageDialogFragment) {
                        app.dialog.DetailsPageDialogFragment detailsPage = (app.dialog.DetailsPageDialogFragment) fragment;
                        detailsPage.analyticsParams.put("dialog_key_action_label", String.valueOf(payload));
                        if (detailsPage.customDialog != null) {
                            detailsPage.customDialog.dismiss();
                        }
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
                if (this.owner instanceof SplashActivity && !this.clicked) {
                    // The update is mandatory: without it the app does not go on.
                    ((SplashActivity) this.owner).finish();
                }
                break;
            case 3:
                focusBack(((app.settings.LoginCallback) this.owner).fragment);
                break;
            case 4:
                focusBack(((app.settings.LanguageUpdateCallback) this.owner).fragment);
                break;
            case 6:
                focusBack(((app.signin.SignInSuccessCallback) this.owner).fragment);
                break;
            case 7:
                focusBack(((app.signin.LoginSuccessCallback) this.owner).fragment);
                break;
            case 8:
                focusBack(((app.signin.SignInOtpRequestCallback) this.owner).fragment);
                break;
            case 11:
                focusBack(((app.signin.OtpSignInDialogCallback) this.owner).otpFragment);
                break;
            case 12:
                focusBack(((app.signin.PhoneLoginCallback) this.owner).fragment);
                break;
            case 13:
                focusBack(((app.signin.LoginReloadCallback) this.owner).fragment);
                break;
            case 14:
                focusBack(((app.onboarding.LanguageUpdateCallback) this.owner).fragment);
                break;
            default:
                break;
        }
    }

    /**
     * Opens this app's listing in the store of the device: the Amazon store on Fire TV (its web
     * page when the store app is missing), Google Play on Android TV and set-top boxes.
     */
    private static void openStoreListing(SplashActivity splash) {
        if (!network.NetworkUtils.isNetworkAvailable(splash)) {
            Toast.makeText(splash, splash.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            return;
        }
        String packageName = splash.getPackageName();
        Device device = AppConfig.device;
        if (device == Device.FIRETV) {
            try {
                splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + packageName)));
            } catch (ActivityNotFoundException e) {
                splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName)));
            }
        } else if (device == Device.ANDROIDTV || device == Device.STBBOX) {
            try {
                splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(splash, "app is not available in playstore", Toast.LENGTH_SHORT).show();
            }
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
        SignUpFormFragment fragment = (SignUpFormFragment) this.owner;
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
            User.fetch(activity, new DialogAndAuthCallbacks(fragment, 0));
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
        SignUpFormFragment fragment = (SignUpFormFragment) this.owner;
        Activity activity = fragment.activity;
        if (activity != null) {
            activity.runOnUiThread(new TaskRunnable(this, (AuthError) error, this.kind == 0 ? 1 : 2));
        }
    }
}
