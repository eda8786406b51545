/*
 * Binds program cards in a Leanback presenter. onCreateViewHolder builds a focusable card view and
 * can force its image to cardWidth by cardHeight. onBindViewHolder fills a recycled EpgProgramCard
 * either from a Card or, for the view-all string, with bundled artwork. Before applying a Card,
 * binding resets the titles, EPG layout, indicator background and status, so these carry nothing
 * over from an earlier item. Poster and badge images go through the RequestManager created in the
 * constructor, and onUnbindViewHolder clears both images when a view is released.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Presenter.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import app.cards.EpgProgramCard;
import app.analytics3.AppConstants;
import app.analytics3.OttApi;

import java.util.List;
import java.util.Objects;

public class EpgProgramCardPresenter extends Presenter {

    /**
     * Used both while the poster loads and when the load fails.
     */
    public Drawable placeholderDrawable;
    public Drawable focusedDrawable;
    public int cardWidth;
    public int cardHeight;
    /**
     * False unless a caller sets it, and only onCreateViewHolder reads it, so it must be set
     * before views are created to take effect.
     */
    public boolean fixedSize;
    /**
     * One Glide RequestManager bound to the constructor's context, shared by every bind.
     */
    public RequestManager imageLoader;
    public Context context;
    /**
     * When false, the title and subtitle of every card stay empty.
     */
    public boolean showTitles = false;

    public EpgProgramCardPresenter(Context context, boolean showTitles) {

        this.context = context;

        Resources res = context.getResources();
        placeholderDrawable = res.getDrawable(R.drawable.card_overlay_empty);
        focusedDrawable = res.getDrawable(R.drawable.card_bg_focused_state);
        Drawable defaultDrawable = res.getDrawable(R.drawable.card_bg_default_state);
        String record = res.getString(R.string.record);
        String stopRecord = res.getString(R.string.stop_recording);

        this.imageLoader = Glide.with(context);

        // getDimension returns pixels as a float and the cast truncates, so 240.75 becomes 240.
        this.cardWidth = (int) res.getDimension(2131165326);
        this.cardHeight = (int) res.getDimension(2131165324);
        this.showTitles = showTitles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        Context context = parent.getContext();
        TextCardView cardView = new TextCardView(this, context);

        // Focusable in both key and touch mode so the grid can move focus onto each card.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (fixedSize) {
            // Layout params of another type leave the image size unchanged.
            try {
                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.epgProgramImage.getLayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                cardView.epgProgramImage.setLayoutParams(layoutParams);
            } catch (Exception e) {
            }
        }

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items that are neither a Card nor the view-all string leave the view untouched.
        if (item instanceof Card) {
            Card card = (Card) item;
            EpgProgramCard cardView = (EpgProgramCard) viewHolder.view;

            Card.PosterDisplay display = card.getDisplay();

            ImageView mEpgProgramImage = cardView.getEPGProgramImageView();
            ImageView ivPartnerLogo = cardView.getPartnerLogoImage();

            // The same radius is used for the view-all artwork below, so both kinds of card have
            // matching corners.
            int radius = context.getResources().getDimensionPixelSize(2131166002);
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius));
            String imUrl = OttApi.resolveImagePath(display.getImageUrl());
            // The placeholder doubles as the error image, so a failed load still leaves a
            // card-shaped image.
            imageLoader.load(imUrl).apply(requestOptions).placeholder(placeholderDrawable).error(placeholderDrawable)
                    .into(mEpgProgramImage);

            String badgeImageUrl = display.getParentIcon();

            // Without a parent icon the badge view is left as it was; onUnbindViewHolder clears it
            // between items.
            if (!badgeImageUrl.isEmpty()) {
                ImageView badgeImage = cardView.getBadgeImageView();
                if (badgeImage != null) {
                    badgeImageUrl = OttApi.resolveImagePath(badgeImageUrl);
                    float dimensionf = 0.1f;
                    // thumbnail(0.1f) first shows a copy at a tenth of the target size while the
                    // full badge loads.
                    imageLoader.load(badgeImageUrl).thumbnail(dimensionf).into(badgeImage);
                    badgeImage.setVisibility(View.VISIBLE);
                }
            }

            // Title and subtitle are cleared first, then set only when they are non-blank after
            // trim.
            cardView.setEPGProgramTitle("");
            cardView.setEPGProgramSubTitle("");
            if (showTitles) {
                if (display.getTitle() != null && !display.getTitle().trim().isEmpty()) {
                    cardView.setEPGProgramTitle(display.getTitle());
                }
                if (display.getSubtitle1() != null && !display.getSubtitle1().trim().isEmpty()) {
                    cardView.setEPGProgramSubTitle(display.getSubtitle1());
                }
            }

            // A locally stored partner logo, named after the first network's id, wins over the
            // display's partner icon. For example, network id 42 gives
            // <filesDir>/partnerLogo42.png. With neither source, the logo view is cleared so a
            // recycled card shows no stale logo.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                String logoUrl = context.getFilesDir() + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";
                // skipMemoryCache keeps this path's bitmap out of Glide's memory cache.
                Glide.with(context).load(logoUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(ivPartnerLogo);
            } else if (!display.getPartnerIcon().isEmpty()) {
                String partnerIcon = display.getPartnerIcon();
                partnerIcon = OttApi.resolveImagePath(partnerIcon);
                Glide.with(context).load(partnerIcon).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(ivPartnerLogo);
            } else {
                ivPartnerLogo.setImageDrawable(null);
            }

            // These defaults are set before the markers loop, which may make the EPG layout
            // visible again.
            cardView.setEPGLayoutVisibility(View.GONE);

            cardView.setEPGIndicatorLayoutBackground(0);

            cardView.setEpgStatus("");

            List<Card.PosterDisplay.Marker> markers = display.getMarkers();
            // card specific labels marker
            if (markers != null && markers.size() > 0) {
                int markersSize = markers.size();
                for (int i = 0; i < markersSize; i++) {
                    Card.PosterDisplay.Marker marker = markers.get(i);
                    String markerType = marker.getMarkerType();
                    // Each badge marker overwrites the one before it, so with several badge
                    // markers the last value shows.
                    if (markerType != null && !markerType.equalsIgnoreCase("") && markerType.equalsIgnoreCase("badge")) {
                        cardView.setEPGLayoutVisibility(View.VISIBLE);
                        cardView.setBadgeMarker(marker.getValue());
                    }
                }
            }

            mEpgProgramImage.setVisibility(View.VISIBLE);
            cardView.infoField.setPadding(0, 0, 0, (int) cardView.getResources().getDimension(R.dimen.margin_default_0));
            // The info field is shown only when both title and subtitle have text; otherwise its
            // visibility is left as it was.
            if (!TextUtils.isEmpty(cardView.epgProgramTitle.getText()) && !TextUtils.isEmpty(cardView.epgProgramSubTitle.getText()) && cardView.epgProgramTitle.getText().toString() != null && cardView.epgProgramSubTitle.getText().toString() != null) {
                cardView.infoField.setVisibility(View.VISIBLE);
            }
            cardView.epgProgramImage.setVisibility(View.VISIBLE);
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
                // The view-all card shows bundled artwork with the same rounded corners and hides
                // the info, details and optional marker views.
                EpgProgramCard mTvShowCard = (EpgProgramCard) viewHolder.view;

                Objects.requireNonNull(mTvShowCard);

                int radius = mTvShowCard.getContext().getResources().getDimensionPixelSize(2131166002);
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius));
                Glide.with(mTvShowCard.getContext())
                        .load(R.drawable.content_card_view_all)
                        .apply(requestOptions)
                        .into(mTvShowCard.epgProgramImage);
                mTvShowCard.epgProgramImage.setVisibility(View.VISIBLE);
                // badgeFree and recordMarker may be absent from the card layout, hence the null
                // checks.
                if (mTvShowCard.badgeFree != null) {
                    mTvShowCard.badgeFree.setVisibility(View.GONE);
                }
                mTvShowCard.infoField.setVisibility(View.GONE);
                mTvShowCard.detailsView.setVisibility(View.GONE);
                if (mTvShowCard.recordMarker != null) {
                    mTvShowCard.recordMarker.setVisibility(View.GONE);
                }
            }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        EpgProgramCard cardView = (EpgProgramCard) viewHolder.view;
        // Both images are cleared on unbind so a reused view starts without the previous item's
        // pictures.
        cardView.setEPGProgramImage(null);
        cardView.setBadgeImage(null);
    }
}
