/*
 * Handles the result of an add-to-favorites request by updating the fragment held by the given
 * ButtonClickListener and the button that was pressed. On success it records the change through
 * trackWatchlistChange with false and shows a toast. It then switches the button's tag and icon to
 * the remove state and clears pendingLoad. On failure it hides progress, clears pendingLoad and
 * shows the error message as a toast. An empty success is handled as a success with a null
 * response.
 */
package app.details;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;

/**
 * Callback handler for favorites (add to "bingelist") operations.
 * Manages UI state changes and user feedback for adding content to favorites.
 */
public class AddToFavoritesCallback implements UserManager.UserCallback {
    public final ButtonClickListener fragment;
    public final View view;

    public AddToFavoritesCallback(ButtonClickListener fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Log.e("bingelistIssueCheck", "onSuccess : " + error.getMessage());
        // UI work runs only while the fragment is attached, so a detached fragment gets no toast
        // and no state change.
        if (fragment.fragment.isAdded()) {
            fragment.fragment.showProgress(false);
            fragment.fragment.pendingLoad = false;
            fragment.fragment.showToast(fragment.fragment, error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        Log.e("bingelistIssueCheck", "onSuccess : " + (String) response);
        if (fragment.fragment.isAdded()) {
            fragment.fragment.trackWatchlistChange(fragment.fragment, fragment.fragment.contentPage, false);
            // The toast uses the configured button text when there is one: text "Watchlist" gives
            // "Added to Watchlist". Null configs or empty text give "Added to Favourites".
            if (fragment.fragment.configs != null) {
                if (!TextUtils.isEmpty(fragment.fragment.configs.getFavbuttontxt()))
                    fragment.fragment.showToast(fragment.fragment, "Added to " + fragment.fragment.configs.getFavbuttontxt());
                else
                    fragment.fragment.showToast(fragment.fragment, "Added to Favourites");
            } else {
                fragment.fragment.showToast(fragment.fragment, "Added to Favourites");
            }
            // The view passed in must be a Button, or this cast throws.
            Button button = (Button) view;
            button.setTag(fragment.fragment.getString(R.string.action_remove_to_favorites));
            button.setCompoundDrawablesWithIntrinsicBounds(fragment.fragment.getResources().getDrawable(R.drawable.icon_added_to_watchlist), null, null, null);
            fragment.fragment.pendingLoad = false;
        }
        // Progress is hidden even when the fragment is no longer attached.
        fragment.fragment.showProgress(false);
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
        onSuccess(null);
    }
}
