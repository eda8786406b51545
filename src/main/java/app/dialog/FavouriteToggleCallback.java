/*
 * Reacts to the outcome of a favourite request made from a dialog by updating the dialog's
 * progress bar, button label and toasts, and then refreshing the main screen. The variant given at
 * construction picks the branch in both callbacks. Variant 0 sets the fragment's canDismiss flag
 * to true and shows a remove label. Any other variant sets the flag to false, shows an add label
 * and dismisses the dialog. Every branch first checks that the fragment is still added, so a
 * result that arrives after it is detached changes nothing, and PlanClickListener reads the same
 * canDismiss flag to decide whether its next click removes or adds.
 */
package app.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.vimtv.R;
import app.analytics3.NavigationHelper;
import app.analytics3.ResultCallback;
import ui.GridFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Error;

/**
 * Handles the result of adding (variant 0) or removing (any other variant) a favourite from the dialog.
 */
public class FavouriteToggleCallback implements ResultCallback {
    public final ProgressBar progressBar;
    public final AppCompatButton favouriteButton;
    public final CustomDialogFragment fragment;
    /**
     * Selects the branch in both callbacks: 0 has its own case and every other value falls to
     * default.
     */
    public final int variant;

    public FavouriteToggleCallback(CustomDialogFragment fragment, ProgressBar progressBar, AppCompatButton favouriteButton, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.favouriteButton = favouriteButton;
    }

    @Override
    public void onFailure(final Error error) {
        // Both branches do the same work, so the variant makes no difference on failure.
        switch (variant) {
            default: {
                if (this.fragment.isAdded()) {
                    if (error != null) {
                        // Code -1000 shows the localized sign-in prompt instead of the server
                        // text. Other errors show their message only when it is non-null, so a
                        // null error, or one without a message, only hides the progress bar.
                        if (error.getCode() == -1000) {
                            NavigationHelper.showToast(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.sign_in_watchlist), true);
                        } else if (error.getMessage() != null) {
                            NavigationHelper.showToast(this.fragment.activity, error.getMessage(), true);
                        }
                    }
                    // The progress bar may be absent, hence the null check; the button text is
                    // left as it was on failure.
                    if (this.progressBar != null) {
                        this.progressBar.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 0: {
                if (this.fragment.isAdded()) {
                    if (error != null) {
                        if (error.getCode() == -1000) {
                            NavigationHelper.showToast(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.sign_in_watchlist), true);
                        } else if (error.getMessage() != null) {
                            NavigationHelper.showToast(this.fragment.activity, error.getMessage(), true);
                        }
                    }
                    if (this.progressBar != null) {
                        this.progressBar.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }

    }

    @Override
    public void onSuccess(final Object result) {
        switch (variant) {
            case 0: {
                if (this.fragment.isAdded()) {
                    // true marks the item as now in favourites, so PlanClickListener sends the
                    // next click to removeFromFavourites.
                    this.fragment.canDismiss = true;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    favouriteButton.setText("Remove Favourite");
                    // The result is cast to String, so any other type throws ClassCastException; a
                    // null or empty message shows no toast.
                    String message = (String) result;
                    if (message != null && !message.isEmpty()) {
                        NavigationHelper.showToast(this.fragment.activity, message, true);
                    }
                    // The grid item at contentPosition is updated with mode 2 only when the main
                    // browse container holds a GridFragment tagged favorites, compared ignoring
                    // case.
                    final Fragment fragment = this.fragment.activity.getSupportFragmentManager()
                            .findFragmentById(R.id.main_browse_fragment);
                    if (fragment instanceof GridFragment && fragment.getTag() != null &&
                            fragment.getTag().equalsIgnoreCase("favorites")) {
                        if (this.fragment.activity instanceof MainActivity) {
                            ((MainActivity) this.fragment.activity).updateGridItem(this.fragment.contentPosition, 2);
                        }
                    }

                    // The home banner is refreshed whenever the host is MainActivity, whether or
                    // not a grid matched.
                    if (this.fragment.activity instanceof MainActivity) {
                        ((MainActivity) this.fragment.activity).refreshHomeBanner();
                    }
                }
                return;
            }
            default: {
                if (this.fragment.isAdded()) {
                    // false marks the item as no longer in favourites, so the next click adds it
                    // again.
                    this.fragment.canDismiss = false;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    favouriteButton.setText("Add to favourite");
                    String message = (String) result;
                    if (message != null && !message.isEmpty()) {
                        NavigationHelper.showToast(this.fragment.activity, message, true);
                    }

                    // Unlike variant 0, this branch closes the dialog after the toast.
                    if (this.fragment.dialog != null) {
                        this.fragment.dialog.dismiss();
                    }
                    final Fragment fragment = this.fragment.activity.getSupportFragmentManager()
                            .findFragmentById(R.id.main_browse_fragment);
                    // Here the grid must carry the tag gridFragmentTag, and its item is updated
                    // with mode 1.
                    if (fragment instanceof GridFragment && fragment.getTag() != null &&
                            fragment.getTag().equalsIgnoreCase("gridFragmentTag")) {
                        if (this.fragment.activity instanceof MainActivity) {
                            ((MainActivity) this.fragment.activity).updateGridItem(this.fragment.contentPosition, 1);
                        }
                        // contentPosition goes back to 0 only when the grid matched, even if the
                        // host is not MainActivity.
                        this.fragment.contentPosition = 0;
                    }

                    if (this.fragment.activity instanceof MainActivity) {
                        ((MainActivity) this.fragment.activity).refreshHomeBanner();
                    }
                }
                return;
            }
        }
    }
}
