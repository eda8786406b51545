package app.dialog;

import android.view.View;

import com.vimtv.R;

import app.analytics3.NavigationHelper;
import app.analytics3.ResultCallback;

/**
 * Result of the watchlist request sent from the details popup (RatingOrWatchlistClickListener). Mode 0 follows
 * a removal and mode 1 an addition. On success the watchlist icon and isInWatchlist are switched
 * and the server message is shown; on failure the state stays and the error is shown (code -1000
 * shows the sign-in prompt). Either way the progress bar is hidden and the watchlist row is made
 * clickable again.
 */
public class DetailsCallback implements ResultCallback {
    public final DetailsPageDialogFragment fragment;
    public final int mode;

    public DetailsCallback(DetailsPageDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) {
            return;
        }
        if (error != null) {
            if (error.getCode() != null && error.getCode().intValue() == -1000) {
                NavigationHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.sign_in_watchlist), true);
            } else if (error.getMessage() != null) {
                NavigationHelper.showToast(fragment.getActivity(), error.getMessage(), true);
            }
        }
        finish();
    }

    @Override
    public void onSuccess(Object response) {
        if (!fragment.isAdded()) {
            return;
        }
        if (mode == 0) {
            fragment.isInWatchlist = false;
            if (fragment.watchlistIcon != null) {
                fragment.watchlistIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_watchlist_icon_default));
                fragment.watchlistIcon.setColorFilter(fragment.getResources().getColor(R.color.dark_gray_2));
            }
        } else {
            fragment.isInWatchlist = true;
            if (fragment.watchlistIcon != null) {
                fragment.watchlistIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.watchlist_selected_icon));
                fragment.watchlistIcon.clearColorFilter();
            }
        }
        if (response instanceof String && !((String) response).isEmpty()) {
            NavigationHelper.showToast(fragment.getActivity(), (String) response, true);
        }
        finish();
    }

    private void finish() {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.watchlistLayout != null) {
            fragment.watchlistLayout.setClickable(true);
        }
    }
}
