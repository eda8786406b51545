/*
 * Handles the replies to the stream player status reports that an ExoPlayerFragment sends through
 * UserManager, with the fragment's poll loop as shared state. On success, for status code 1 or 2
 * and a positive poll interval, it cancels the pending pollRunnable, stores the session's stream
 * poll key in MainActivity.lastDeepLink and posts the runnable again after the interval. On
 * failure it hides the coach screen or overlay and stops the poll. It then shows a
 * concurrent-session dialog for four session-ending error codes, or for other codes reschedules as
 * on success. Both paths return at once when the fragment is no longer added.
 */
package player.controls;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.constants.DialogType;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;

public class StreamStatusCallback implements UserManager.UserCallback {
    public final ExoPlayerFragment fragment;
    /**
     * Only the values 1 and 2 keep the poll running; any other value makes a success do nothing.
     */
    public final byte statusCode;

    public StreamStatusCallback(ExoPlayerFragment fragment, byte statusCode) {
        this.fragment = fragment;
        this.statusCode = statusCode;
    }

    @Override
    public void onSuccess(Object response) {
        if (!fragment.isAdded()) return;
        if ((statusCode == 1 || statusCode == 2) && fragment.sessionInfo != null) {
            Integer statusPollIntervalInMillis = fragment.sessionInfo.getPollIntervalInMillis();
            if (statusPollIntervalInMillis != null && statusPollIntervalInMillis > 0) {
                LogcatLogger.logDebug("TAG", "#sendStreamPlayerStatus#statusCode " + statusCode + "  " + fragment.sessionInfo.getPollIntervalInMillis());
                // Removing before posting leaves a single pending poll.
                fragment.pollHandler.removeCallbacks(fragment.pollRunnable);
                // Cleared first, so lastDeepLink stays empty when the session has no poll key.
                MainActivity.lastDeepLink = "";
                if (fragment.sessionInfo != null) {
                    if (fragment.sessionInfo.getStreamPollKey() != null) {
                        MainActivity.lastDeepLink = fragment.sessionInfo.getStreamPollKey();
                    }
                }
                fragment.pollHandler.postDelayed(fragment.pollRunnable, fragment.sessionInfo.getPollIntervalInMillis());
            }
        }
    }

    /** A reply without a body counts as a success: the poll goes on. */
    @Override
    public void onEmptySuccess() {
        onSuccess(null);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;
        // Every dialog below uses this one type.
        DialogType dialogType = DialogType.DIALOG_CONCURRENT_POPUP;
        if (fragment.playerActivity != null && fragment.isAdded()) {
            // In TV mode, key handling is skipped and the coach screen is hidden; otherwise the
            // overlay is hidden.
            if (((PlayerActivity) fragment.playerActivity).isTvMode()) {
                ((PlayerActivity) fragment.playerActivity).skipKeyHandling = true;
                ((PlayerActivity) fragment.playerActivity).showCoachScreen(false);
            } else {
                fragment.hideOverlay();
            }
            fragment.pollHandler.removeCallbacks(fragment.pollRunnable);
            MainActivity.lastDeepLink = "";
            if (fragment.sessionInfo != null) {
                // The poll key is kept before a session-ending code nulls sessionInfo.
                fragment.lastStreamPollKey = fragment.sessionInfo.getStreamPollKey();
            }
            HashMap<String, String> customDialogData = new HashMap<>();
            // Dialog data: the title is the error message, the text is the details' description or
            // empty, and the second label is close_screen.
            customDialogData.put("dialog_key_message_title", error.getMessage());
            if (error.getDetails() != null) {
                customDialogData.put("dialog_key_message", error.getDetails().getDescription());
            } else {
                customDialogData.put("dialog_key_message", "");
            }
            customDialogData.put("dialog_key_action_label2", fragment.getString(R.string.close_screen));
            PlayerDialogButtonListener keyListeners;
            // Codes -4000, -4001, -4401 and -4402 end the session. sessionInfo is nulled,
            // resources are released, and a dialog is shown whose extra buttons and PlayerDialogButtonListener
            // variant depend on the code.
            if (error.getCode() == -4000) {
                fragment.sessionInfo = null;
                fragment.releaseResources();
                fragment.hideOverlay();
                ((PlayerActivity) fragment.playerActivity).hideOnlyRecommendationFragment();
                // Code -4000 adds view_active_screens and upgrade_plan buttons with listener
                // variant 0.
                customDialogData.put("dialog_key_action_label", fragment.getString(R.string.view_active_screens));
                customDialogData.put("dialog_key_action_label3", fragment.getString(R.string.upgrade_plan));
                keyListeners = new PlayerDialogButtonListener(this, 0);
                NavigationHelper.showCustomDialog(fragment.playerActivity, dialogType, customDialogData, null, keyListeners);
            } else if (error.getCode() == -4001) {
                fragment.sessionInfo = null;
                fragment.releaseResources();
                fragment.hideOverlay();
                ((PlayerActivity) fragment.playerActivity).hideOnlyRecommendationFragment();
                // Code -4001 adds only view_active_screens, with variant 1.
                customDialogData.put("dialog_key_action_label", fragment.getString(R.string.view_active_screens));
                keyListeners = new PlayerDialogButtonListener(this, 1);
                NavigationHelper.showCustomDialog(fragment.playerActivity, dialogType, customDialogData, null, keyListeners);
            } else if (error.getCode() == -4401) {
                fragment.sessionInfo = null;
                fragment.releaseResources();
                fragment.hideOverlay();
                ((PlayerActivity) fragment.playerActivity).hideOnlyRecommendationFragment();
                // Code -4401 adds only upgrade_plan, with variant 2.
                customDialogData.put("dialog_key_action_label", fragment.getString(R.string.upgrade_plan));
                keyListeners = new PlayerDialogButtonListener(this, 2);
                NavigationHelper.showCustomDialog(fragment.playerActivity, dialogType, customDialogData, null, keyListeners);
            } else if (error.getCode() == -4402) {
                fragment.sessionInfo = null;
                fragment.releaseResources();
                fragment.hideOverlay();
                ((PlayerActivity) fragment.playerActivity).hideOnlyRecommendationFragment();
                // Code -4402 keeps just the close label, with variant 3.
                keyListeners = new PlayerDialogButtonListener(this, 3);
                NavigationHelper.showCustomDialog(fragment.playerActivity, dialogType, customDialogData, null, keyListeners);
            } else if ((statusCode == 1 || statusCode == 2) && fragment.sessionInfo != null && fragment.sessionInfo.getPollIntervalInMillis() > 0) {
                fragment.pollHandler.removeCallbacks(fragment.pollRunnable);
                MainActivity.lastDeepLink = "";
                if (fragment.sessionInfo != null) {
                    if (fragment.sessionInfo.getStreamPollKey() != null) {
                        MainActivity.lastDeepLink = fragment.sessionInfo.getStreamPollKey();
                    }

                }
                fragment.pollHandler.postDelayed(fragment.pollRunnable, fragment.sessionInfo.getPollIntervalInMillis());
            }
        }
        // Logged on each failure that reaches this point, which needs the fragment to be added.
        LogcatLogger.logEvent("681_issue", "Exo player send stream player status");
    }
}
