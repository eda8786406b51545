/*
 * Adds or removes the current title from the watchlist when the button is clicked. For a logged-in
 * user with an id, it shows the progress bar and uses the dialog's canDismiss flag to choose
 * between addToWatchlist and removeFromWatchlist for the dialog's targetPath. Either call gets a
 * FavouriteToggleCallback, of kind 0 for add and 1 for remove. Without such a user it only shows
 * the sign-in toast.
 */
package app.dialog;

import listeners.DialogContext;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.User;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;

import java.util.Objects;

public class WatchlistClickListener implements View.OnClickListener {
    public final DialogContext state;
    public final AppCompatButton button;


    public WatchlistClickListener(DialogContext holder, String assetId, BottomTemplateInfo info, AppCompatButton button) {
        this.state = holder;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(PlatformNames.getInstance());

        User user = OttApi.getPreferenceManager().getLoggedUser();
        // Both a user and a user id are required; otherwise the sign-in toast is shown and no
        // request is made.
        if (user != null && user.getUserId() != null) {
            CustomDialogFragment dialogFragment = state.dialogFragment;
            ProgressBar progressBar = state.progressBar;
            // May be null; when present, it is shown before the request starts and is also passed
            // to the callback.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            LogcatLogger.log("jordan", "watchlist.." + dialogFragment.canDismiss);
            // canDismiss false leads to an add request and true to a remove request.
            if (!dialogFragment.canDismiss) {
                OttApi.addToWatchlist(dialogFragment.targetPath, dialogFragment.activity,
                        new FavouriteToggleCallback(dialogFragment, progressBar, button, 0));
            } else {
                OttApi.removeFromWatchlist(dialogFragment.targetPath, dialogFragment.activity,
                        new FavouriteToggleCallback(dialogFragment, progressBar, button, 1));
            }
            Objects.requireNonNull(PlatformNames.getInstance());
        } else {
            Activity activity = state.dialogFragment.activity;
            NavigationHelper.showToast(activity,
                    activity.getResources().getString(R.string.sign_in_watchlist), true);
        }
    }
}
