/*
 * Handles the outcome of a watchlist request for a button whose layout, icon and Resources are
 * held by a PlanClickListener, whose holder is a DialogContext. Both kinds handle failure the same
 * way: error code -1000 shows the sign_in_watchlist string, other errors show their own message,
 * then the progress bar is hidden and the button becomes clickable again. On success, kind 0
 * clears the dialog's canDismiss flag and shows the default icon, while other kinds set the flag
 * and show the selected icon. Both then toast any message, update the favorites grid if it is
 * showing, and refresh the home banner. Nothing runs once the dialog fragment is detached.
 */
package app.dialog;

import listeners.DialogContext;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.NavigationHelper;
import app.analytics3.ResultCallback;
import ui.GridFragment;

public class WatchlistCallback implements ResultCallback {

    public final int kind;
    /**
     * Reached through casts: holder.holder is the DialogContext, layout is the button's
     * LinearLayout, view is its icon and extra is the Resources.
     */
    public final PlanClickListener holder;

    public WatchlistCallback(PlanClickListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }


    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (kind) {
            case 0:
                // Skips all UI work once the dialog fragment is detached, so a late result does
                // not touch its views.
                if (((DialogContext) holder.holder).dialogFragment.isAdded()) {
                    if (error != null) {
                        // Code -1000 gets a fixed sign-in prompt in place of the server message;
                        // an error with a different code and no message shows nothing.
                        if (error.getCode().intValue() == -1000) {
                            NavigationHelper.showToast(((DialogContext) holder.holder).dialogFragment.activity,
                                    ((DialogContext) holder.holder).dialogFragment.activity.getResources().getString(R.string.sign_in_watchlist),
                                    true);
                        } else if (error.getMessage() != null) {
                            NavigationHelper.showToast(((DialogContext) holder.holder).dialogFragment.activity,
                                    error.getMessage(), true);
                        }
                    }
                    // The progress bar may be null, so it is hidden only when present.
                    if (((DialogContext) holder.holder).progressBar != null) {
                        ((DialogContext) holder.holder).progressBar.setVisibility(View.GONE);
                    }
                    ((LinearLayout) holder.layout).setClickable(true);
                }
                break;
            default:
                // Same failure handling as kind 0.
                if (((DialogContext) holder.holder).dialogFragment.isAdded()) {
                    if (error != null) {
                        if (error.getCode().intValue() == -1000) {
                            NavigationHelper.showToast(((DialogContext) holder.holder).dialogFragment.activity,
                                    ((DialogContext) holder.holder).dialogFragment.activity.getResources().getString(R.string.sign_in_watchlist),
                                    true);
                        } else if (error.getMessage() != null) {
                            NavigationHelper.showToast(((DialogContext) holder.holder).dialogFragment.activity,
                                    error.getMessage(), true);
                        }
                    }
                    if (((DialogContext) holder.holder).progressBar != null) {
                        ((DialogContext) holder.holder).progressBar.setVisibility(View.GONE);
                    }
                    ((LinearLayout) holder.layout).setClickable(true);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object res) {
        switch (kind) {
            case 0:
                // Kind 0 clears canDismiss, which WatchlistClickListener reads so that its next
                // click calls addToWatchlist.
                if (((DialogContext) holder.holder).dialogFragment.isAdded()) {
                    ((DialogContext) holder.holder).dialogFragment.canDismiss = false;
                    // A focused button keeps the icon untinted, matching the cleared filter
                    // FocusHighlightListener sets on focus; an unfocused one gets the dark gray
                    // tint used when focus leaves.
                    if (((LinearLayout) holder.layout).hasFocus()) {
                        ((AppCompatImageView) holder.view).setImageDrawable(((Resources) holder.extra).getDrawable(R.drawable.ic_watchlist_icon_default));
                        ((AppCompatImageView) holder.view).setColorFilter(null);
                    } else {
                        ((AppCompatImageView) holder.view).setImageDrawable(((Resources) holder.extra).getDrawable(R.drawable.ic_watchlist_icon_default));
                        ((AppCompatImageView) holder.view).setColorFilter(((Resources) holder.extra).getColor(R.color.dark_gray_2));
                    }


                    if (((DialogContext) holder.holder).progressBar != null) {
                        ((DialogContext) holder.holder).progressBar.setVisibility(View.GONE);
                    }
                    // A non-empty result message is shown as a toast; null or empty shows nothing.
                    String msg = (String) res;
                    if (msg != null && !msg.isEmpty()) {
                        NavigationHelper.showToast(((DialogContext) holder.holder).dialogFragment.activity, msg, true);
                    }

                    // When the favorites grid is on screen, MainActivity updates the item at the
                    // dialog's contentPosition with 1, and the position is then reset to 0 even if
                    // the activity is not a MainActivity.
                    Fragment fragment = ((DialogContext) holder.holder).dialogFragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    if (fragment instanceof GridFragment && fragment.getTag().equalsIgnoreCase("favorites")) {
                        if (((DialogContext) holder.holder).dialogFragment.activity instanceof MainActivity) {
                            ((MainActivity) ((DialogContext) holder.holder).dialogFragment.activity).updateWatchlistItem(((DialogContext) holder.holder).dialogFragment.contentPosition, 1);
                        }
                        ((DialogContext) holder.holder).dialogFragment.contentPosition = 0;
                    }
                    // The home banner is refreshed on every success, whether or not the grid was
                    // showing.
                    if (((DialogContext) holder.holder).dialogFragment.activity instanceof MainActivity) {
                        ((MainActivity) ((DialogContext) holder.holder).dialogFragment.activity).refreshHomeBanner();
                    }

                    ((LinearLayout) holder.layout).setClickable(true);
                }
                break;
            default:
                // Other kinds set canDismiss, so the next click in WatchlistClickListener calls
                // removeFromWatchlist, and they show the selected icon untinted whatever the
                // focus.
                if (((DialogContext) holder.holder).dialogFragment.isAdded()) {
                    ((DialogContext) holder.holder).dialogFragment.canDismiss = true;
                    ((AppCompatImageView) holder.view).setImageDrawable(((Resources) holder.extra).getDrawable(R.drawable.watchlist_selected_icon));
                    ((AppCompatImageView) holder.view).setColorFilter(null);

                    if (((DialogContext) holder.holder).progressBar != null) {
                        ((DialogContext) holder.holder).progressBar.setVisibility(View.GONE);
                    }
                    String msg = (String) res;
                    if (msg != null && !msg.isEmpty()) {
                        NavigationHelper.showToast(((DialogContext) holder.holder).dialogFragment.activity, msg, true);
                    }

                    Fragment fragment = ((DialogContext) holder.holder).dialogFragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    // Unlike kind 0, this passes 2 and leaves contentPosition unchanged.
                    if (fragment instanceof GridFragment && fragment.getTag().equalsIgnoreCase("favorites")) {
                        if (((DialogContext) holder.holder).dialogFragment.activity instanceof MainActivity)
                            ((MainActivity) ((DialogContext) holder.holder).dialogFragment.activity).updateWatchlistItem(((DialogContext) holder.holder).dialogFragment.contentPosition, 2);
                    }
                    if (((DialogContext) holder.holder).dialogFragment.activity instanceof MainActivity)
                        ((MainActivity) ((DialogContext) holder.holder).dialogFragment.activity).refreshHomeBanner();

                    ((LinearLayout) holder.layout).setClickable(true);
                }
                break;
        }
    }
}
