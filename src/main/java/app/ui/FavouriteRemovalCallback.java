/*
 * Reacts to the result of a remove-from-favourites request made for a card. On success, while the
 * fragment is still added, it shows a toast, switches the button's tag and icon to the add state,
 * marks the card's metadata as not favourite and sets a preference asking the grid to reload. On
 * failure it shows the error message only while the fragment is added.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;

import app.analytics3.AppPreferences;

public class FavouriteRemovalCallback implements UserManager.UserCallback {
    public final ProfileCallbackOwner owner;

    /**
     * The view must be a Button, because onSuccess casts it to one.
     */
    public final View buttonView1;

    public FavouriteRemovalCallback(ProfileCallbackOwner owner, View buttonView) {
        this.owner = owner;
        this.buttonView1 = buttonView;
    }

    @Override
    public void onSuccess(Object response) {
        String success = (String) response;
        if (this.owner.holder.fragment.isAdded()) {

            SectionFragment.showToast(this.owner.holder.fragment, "Removed from Favourites");
            Button button = (Button) this.buttonView1;
            button.setTag(this.owner.holder.fragment.activityContext.getResources().getString(R.string.action_add_to_favorites));
            this.owner.card.getMetadata().setFavourite(false);
            button.setBackground(this.owner.holder.fragment.activityContext.getResources().getDrawable(R.drawable.icon_add_to_watchlist));
            // This flag asks the grid screen to reload its data.
            AppPreferences.getInstance(this.owner.holder.fragment.activityContext).putBoolean("pref_key_reload_grid_data", true);
        }
        // The loading background is cleared on success even when the fragment is no longer added.
        this.owner.holder.fragment.applyBackground(false);
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
        // An empty success follows the same path as a normal success, with a null response.
        onSuccess(null);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.owner.holder.fragment.isAdded()) {
            // On failure the loading background is cleared only while the fragment is added.
            this.owner.holder.fragment.applyBackground(false);
            SectionFragment.showToast(this.owner.holder.fragment, error.getMessage());
        }
    }
}
