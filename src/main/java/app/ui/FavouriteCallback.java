/*
 * Handles the result of a favourite request for one card and updates that card's button and the
 * owning fragment. A success or an empty success retags and redraws the button and marks the card
 * metadata as a favourite. A failure shows only the error message.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;

public class FavouriteCallback implements UserManager.UserCallback {
    public final ProfileCallbackOwner owner;
    public final View view;

    public FavouriteCallback(final ProfileCallbackOwner owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String)response;
        if (this.owner.holder.fragment.isAdded()) {
            SectionFragment.showToast(this.owner.holder.fragment, "Added to Favourites");

            // The view passed at construction must be a Button, or this cast throws.
            Button button = (Button)this.view;
            button.setTag(this.owner.holder.fragment.activityContext.getResources().getString(R.string.action_remove_to_favorites));
            this.owner.card.getMetadata().setFavourite(true);
            button.setBackground(this.owner.holder.fragment.getResources().getDrawable(R.drawable.icon_added_to_watchlist));
        }
        // Runs even when the fragment is detached, unlike the toast and button updates above.
        this.owner.holder.fragment.applyBackground(false);
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
        // An empty reply is treated as an ordinary success, because the String cast in onSuccess
        // accepts null.
        onSuccess(null);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.owner.holder.fragment.isAdded()) {
            this.owner.holder.fragment.applyBackground(false);
            SectionFragment.showToast(this.owner.holder.fragment, error.getMessage());
        }
    }
}
