/*
 * Handles the result of a remove-from-favorites request, mirroring AddToFavoritesCallback with the
 * opposite state. On success, while the fragment is attached, it tracks the change with true and
 * shows a toast. It then resets the button's tag and icon to the add state, clears pendingLoad and
 * sets a reload flag in preferences. A failure hides progress, clears pendingLoad and shows the
 * error as a toast.
 */
package app.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;

import app.analytics3.AppPreferences;

/**
 * Callback handler for removing content from favorites.
 * Manages UI state changes and user feedback for watchlist operations.
 */
public class ButtonKeyListener implements UserManager.UserCallback {
    public final ButtonClickListener fragment;
    public final View view;


    public ButtonKeyListener(ButtonClickListener fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Nothing is updated on failure once the fragment has been detached.
        if (fragment.fragment.isAdded()) {
            fragment.fragment.showProgress(false);
            fragment.fragment.pendingLoad = false;
            fragment.fragment.showToast(fragment.fragment, error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {

        String bundle = (String) response;

        if (fragment.fragment.isAdded()) {
            fragment.fragment.trackWatchlistChange(fragment.fragment, fragment.fragment.contentPage, true);
            // The toast text follows the same rule as adding: configured text "Watchlist" gives
            // "Removed from Watchlist", and anything else gives "Removed from Favourites".
            if (fragment.fragment.configs != null) {
                if (!TextUtils.isEmpty(fragment.fragment.configs.getFavbuttontxt()))
                    fragment.fragment.showToast(fragment.fragment, "Removed from " + fragment.fragment.configs.getFavbuttontxt());
                else
                    fragment.fragment.showToast(fragment.fragment, "Removed from Favourites");
            } else {
                fragment.fragment.showToast(fragment.fragment, "Removed from Favourites");
            }
            Button button = (Button) view;
            button.setTag(fragment.fragment.getString(R.string.action_add_to_favorites));
            button.setCompoundDrawablesWithIntrinsicBounds(fragment.fragment.getResources().getDrawable(R.drawable.add_to_bingelist_cta), null, null, null);
            fragment.fragment.pendingLoad = false;
            // Only a successful removal sets pref_key_reload_grid_data to true; the add callback
            // never writes it.
            AppPreferences.getInstance(fragment.fragment.hostActivity).putBoolean("pref_key_reload_grid_data", Boolean.TRUE);
        }
        // Progress is hidden whether or not the fragment is still attached.
        fragment.fragment.showProgress(false);
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
        onSuccess(null);
    }
}
