/*
 * Receives the result of an authorization request and sends it to one of two hosts chosen by mode.
 * Mode 0 casts host to LoginWithAmazonActivity, and any other mode casts it to SignUpFormFragment.
 * Success fetches the authorized user's profile with a callback for that host. Error and cancel
 * post a runnable to the UI thread or hide the form's progress. The casts are unchecked, so the
 * mode must match the host's real type or each callback throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;

import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

import app.analytics3.LogcatLogger;
import app.signin.TaskRunnable;
import app.signup.PermissionRetryRunnable;
import app.signup.SignUpFormFragment;

public class AmazonAuthListener extends AuthorizeListener {
    /**
     * Holds a LoginWithAmazonActivity in mode 0 and a SignUpFormFragment in any other mode; every
     * callback casts it to match.
     */
    public final Object host;
    public final int mode;

    public AmazonAuthListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /* Authorization was completed successfully. */
    @Override
    public void onSuccess(AuthorizeResult authorizeResult) {
        switch (mode) {
            /* You will now retrieve account information for the
             * customer who just authorized your app. */
            case 0:
                ((LoginWithAmazonActivity) host).runOnUiThread(new AmazonLoginRunnable(this, 0));
                // The UI-thread runnable queued just above runs on its own, and the profile fetch
                // starts at once without waiting for it; the result goes to a ListenerActions
                // built with code 24.
                final LoginWithAmazonActivity mainActivity = (LoginWithAmazonActivity) host;
                User.fetch(mainActivity, new com.bumptech.glide.manager.ListenerActions(mainActivity, 24));
                break;
            default:
                // The fragment may have been detached while authorization ran, so nothing is
                // fetched unless it is still added.
                if (((SignUpFormFragment) host).isAdded()) {
                    final SignUpFormFragment mainActivity1 = (SignUpFormFragment) host;
                    try {
                        // If the fetch throws, the progress indicator is hidden instead of being
                        // left showing.
                        User.fetch(mainActivity1.activity, new DialogAndAuthCallbacks(mainActivity1, 0));
                    } catch (Exception e) {
                        mainActivity1.showProgress(false);
                    }
                }
                break;
        }
    }

    /* There was an error during the attempt to authorize the application */
    @Override
    public void onError(AuthError authError) {
        switch (mode) {
            case 0:
                ((LoginWithAmazonActivity) host).runOnUiThread(new AmazonLoginRunnable(this, 1));
                break;
            default:
                // Errors that arrive for a detached fragment are dropped without logging.
                if (((SignUpFormFragment) host).isAdded()) {
                    LogcatLogger.debug(((SignUpFormFragment) host).className, "AuthError during authorization" + authError);
                    Activity activity = ((SignUpFormFragment) host).activity;
                    // activity is null once the fragment has lost its host, and then no UI
                    // runnable is posted.
                    if (activity != null) {
                        activity.runOnUiThread(new TaskRunnable(this, authError, 3));
                    }
                }
                break;
        }
    }

    /* Authorization was cancelled before it could be completed. */
    @Override
    public void onCancel(AuthCancellation authCancellation) {
        switch (mode) {
            case 0:
                ((LoginWithAmazonActivity) host).runOnUiThread(new AmazonLoginRunnable(this, 2));
                break;
            default:
                // Cancellation skips the isAdded check that onError uses, and showProgress(false)
                // below runs even when there is no activity to post to.
                LogcatLogger.debug(((SignUpFormFragment) host).className, "User cancelled authorization");
                Activity activity = ((SignUpFormFragment) host).activity;
                if (activity != null) {
                    activity.runOnUiThread(new PermissionRetryRunnable(this, 1));
                }
                ((SignUpFormFragment) host).showProgress(false);
        }
    }

}
