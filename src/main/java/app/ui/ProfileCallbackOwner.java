package app.ui;

import android.view.View;

import com.evberen.ottsdk.model.Banner;
import com.vimtv.R;

import app.analytics3.OttApi;

/**
 * Click on the watchlist button of the banner on display (BannerItemListener). The button's tag is
 * the action it offers: the "add" label adds the banner's content to the favourites
 * (FavouriteCallback), the "remove" label takes it out (FavouriteRemovalCallback). The progress shows
 * while the request runs; both callbacks hide it and restyle the button.
 */
public final class ProfileCallbackOwner implements View.OnClickListener {
    public final BannerItemListener holder;
    public final Banner card;

    public ProfileCallbackOwner(BannerItemListener holder, Banner banner) {
        this.holder = holder;
        this.card = banner;
    }

    @Override
    public void onClick(View view) {
        SectionFragment fragment = holder.fragment;
        if (!fragment.isAdded() || card.getTarget() == null) {
            return;
        }
        String contentPath = card.getTarget().getPath();
        String addLabel = fragment.getResources().getString(R.string.action_add_to_favorites);
        fragment.applyBackground(true);
        if (addLabel.equals(view.getTag())) {
            OttApi.getSdk().getUserManager().addUserFavourite(contentPath, new FavouriteCallback(this, view));
        } else {
            OttApi.getSdk().getUserManager().removeUserFavourite(contentPath, new FavouriteRemovalCallback(this, view));
        }
    }
}
