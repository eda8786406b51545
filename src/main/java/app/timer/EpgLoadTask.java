package app.timer;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.model.Error;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.ResultCallback;
import app.settings.DialogActionListener;
import app.signin.PasscodeSignInFragment;

/**
 * One callback/task shared by several screens; kind decides how owner is cast.
 * 0 MainActivity (bottom templates fetched on resume), 2 CustomDialogFragment (active packages
 * for bottom rendering), 3 ItemClickListener (user info after a logged-out click), 4
 * PasscodeSignInFragment (run after a passcode sign-in), 5 EPGFragment (templates for the guide),
 * 6 DialogActionListener (partner packages activated).
 */
public class EpgLoadTask implements ResultCallback, Runnable {
    public final Object owner;
    public final int kind;

    public EpgLoadTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // Signed in: the passcode screen stops polling for the code.
                PasscodeSignInFragment fragment = (PasscodeSignInFragment) owner;
                fragment.stopped = true;
                fragment.handler.removeCallbacks(fragment.refreshRunnable);
                break;
            }
            case 5:
                // The guide's dialog templates come with the bottom templates.
                OttApi.fetchBottomTemplates(this);
                break;
            default:
                LogcatLogger.debug("EpgLoadTask", "run kind " + kind);
                break;
        }
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {
            case 0:
                // AllBottomTemplatesCallback has already put each template into the shared cache.
                LogcatLogger.debug("EpgLoadTask", "bottom templates cached: " + AppConstants.sharedCache.size());
                break;
            case 2: {
                // The package screen opens next, so the bottom-rendering dialog closes.
                CustomDialogFragment fragment = (CustomDialogFragment) owner;
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                break;
            }
            case 5: {
                EPGFragment fragment = (EPGFragment) owner;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(fragment::restoreSelectedEvent);
                }
                break;
            }
            case 6: {
                // Newly activated partners change what the browse rows may show.
                Object target = ((DialogActionListener) owner).target;
                if (target instanceof FragmentActivity) {
                    NavigationHelper.refreshBrowseFragment((FragmentActivity) target);
                }
                break;
            }
            default:
                // 3: UserInfoCallback has already passed the user id on to analytics.
                LogcatLogger.debug("EpgLoadTask", "kind " + kind + " done");
                break;
        }
    }

    @Override
    public void onFailure(Error error) {
        LogcatLogger.debug("EpgLoadTask", "kind " + kind + " failed: " + (error != null ? error.getMessage() : ""));
        if (kind == 2) {
            CustomDialogFragment fragment = (CustomDialogFragment) owner;
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }
}
