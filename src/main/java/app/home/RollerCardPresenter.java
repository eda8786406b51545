/*
 * Binds ranked poster cards. Each Card is drawn into a Top10PosterCard with its poster, a partner
 * logo, an optional title and subtitle, and a rank badge picked from the card's index in the items
 * list passed to the constructor. onCreateViewHolder builds RollerCardView instances, which read
 * focusedDrawable and defaultDrawable from this presenter when their selection changes. The
 * constructor prepares the drawables, two rounded borders and the shared Glide RequestManager, and
 * onUnbindViewHolder puts the placeholder poster back.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Presenter.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import app.cards.Top10PosterCard;
import app.analytics3.OttApi;
import text.StringUtils2;

import java.util.List;

public class RollerCardPresenter extends Presenter {

    /**
     * focusedBorder has a 2.7dp white stroke and defaultBorder a 0.5dp stroke in
     * card_border_color, both with 12dp corners.
     */
    public GradientDrawable focusedBorder;
    public GradientDrawable defaultBorder;
    public Drawable placeholderDrawable;
    public Drawable focusedDrawable;
    public Drawable defaultDrawable;
    public int cardWidth;
    public int cardHeight;
    public boolean fixedSize;
    public RequestManager imageLoader;
    public Resources resources;
    /**
     * The order of this list sets the rank badges; it may be null.
     */
    public List items;
    public boolean showTitles = false;

    public Context context;

    public RollerCardPresenter(Context context, String type, List items, boolean showTitles) {

        this.context = context;
        this.items = items;
        resources = context.getResources();

        placeholderDrawable = resources.getDrawable(R.drawable.roller_default_card);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);

        focusedBorder = new GradientDrawable();
        focusedBorder.setShape(GradientDrawable.RECTANGLE);
        // Sizes are dp multiplied by density. At density 2.0 the radius is 24px, the focused
        // stroke (int)5.4 = 5px and the default stroke (int)1.0 = 1px.
        focusedBorder.setCornerRadius(12.0f *context.getResources().getDisplayMetrics().density);
        focusedBorder.setStroke((int)(2.7f*context.getResources().getDisplayMetrics().density),resources.getColor(R.color.white));

        defaultBorder = new GradientDrawable();
        defaultBorder.setShape(GradientDrawable.RECTANGLE);
        defaultBorder.setCornerRadius(12.0f *context.getResources().getDisplayMetrics().density);
        defaultBorder.setStroke((int)(0.5f*context.getResources().getDisplayMetrics().density),resources.getColor(R.color.card_border_color));

        this.imageLoader = Glide.with(context);

        // Both sizes are truncated from float pixels to int.
        this.cardWidth = (int) resources.getDimension(2131165331);
        this.cardHeight = (int) resources.getDimension(2131165330);
        this.showTitles = showTitles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each view keeps this presenter so its setSelected can switch the overlay drawable.
        RollerCardView view = new RollerCardView(this,context);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // fixedSize is read only here, so it must be set before the first view is created;
        // cardContainer is then forced to cardWidth by cardHeight.
        if (fixedSize) {
            // Layout params of another type leave the card size unchanged.
            try {
                FrameLayout.LayoutParams params = (androidx.leanback.widget.BaseCardView.LayoutParams) view.cardContainer.getLayoutParams();
                params.width = cardWidth;
                params.height = cardHeight;
                view.cardContainer.setLayoutParams(params);
            } catch (Exception e) {

            }
        }
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast runs before the item type check, and items that are not a Card leave the view
        // unchanged.
        final Top10PosterCard mMovieCard = (Top10PosterCard) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card) item;
            Card.PosterDisplay display = card.getDisplay();
            TextView mTitleView = mMovieCard.getTitleText();
            TextView mContentView = mMovieCard.getSubtitleText();
            ImageView mPartnerLogo = mMovieCard.getPartnerLogo();
            // The logo is hidden first and shown only by one of the branches below, so a recycled
            // card with no logo source shows none.
            if (mPartnerLogo != null) {
                mPartnerLogo.setVisibility(View.GONE);
            }
            if (mPartnerLogo != null && card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                mPartnerLogo.setVisibility(View.VISIBLE);
                // The file name comes from the first network's id: id 7 gives
                // <filesDir>/partnerLogo7.png.
                String logoUrl = context.getFilesDir().toString() + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";

                StringUtils2.log("logo :: ", logoUrl, "SheetPoster");
                // skipMemoryCache keeps this path's bitmap out of Glide's memory cache; the disk
                // cache still stores all versions.
                imageLoader.load(logoUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(mPartnerLogo);
            } else if (mPartnerLogo != null && display.getPartnerIcon() != null && !display.getPartnerIcon().isEmpty()) {
                mPartnerLogo.setVisibility(View.VISIBLE);
                String partnerIcon = display.getPartnerIcon();
                partnerIcon = OttApi.resolveImagePath(partnerIcon);
                imageLoader.load(partnerIcon).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(mPartnerLogo);
            }
            String imageUrl = OttApi.resolveImagePath(display.getImageUrl());
            // The placeholder is both the loading and the error image, so a failed URL still shows
            // the default roller card.
            imageLoader.load(imageUrl).placeholder(placeholderDrawable).error(placeholderDrawable)
                    .into(mMovieCard.getMoviePoster());

            // indexOf compares with equals and returns the first match, so duplicate cards share a
            // rank. A card missing from the list gives -1, which falls to the default case, and a
            // null list gives 0 and the first badge.
            int pos = items != null ? items.indexOf(card) : 0;
            if (mMovieCard.getRankImage() != null) {
                // Positions 0 to 9 map to badge_1 to badge_10, so index 3 shows badge_4; any other
                // position shows the placeholder.
                switch (pos) {
                    case 0:
                        imageLoader.load(R.drawable.badge_1).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 1:
                        imageLoader.load(R.drawable.badge_2).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 2:
                        imageLoader.load(R.drawable.badge_3).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 3:
                        imageLoader.load(R.drawable.badge_4).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 4:
                        imageLoader.load(R.drawable.badge_5).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 5:
                        imageLoader.load(R.drawable.badge_6).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 6:
                        imageLoader.load(R.drawable.badge_7).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 7:
                        imageLoader.load(R.drawable.badge_8).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 8:
                        imageLoader.load(R.drawable.badge_9).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    case 9:
                        imageLoader.load(R.drawable.badge_10).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                        break;
                    default:
                        imageLoader.load(placeholderDrawable).placeholder(placeholderDrawable).error(placeholderDrawable)
                                .into(mMovieCard.getRankImage());
                }
            }


            // Both text views are hidden first, so they stay hidden when showTitles is false.
            // Otherwise each is shown only for text that is non-blank after trim.
            mTitleView.setVisibility(View.GONE);
            mContentView.setVisibility(View.GONE);

            if (showTitles) {
                if (display.getTitle() != null && !display.getTitle().trim().isEmpty()) {
                    mTitleView.setText(display.getTitle());
                    mTitleView.setVisibility(View.VISIBLE);
                } else {
                    mTitleView.setVisibility(View.GONE);
                }
                if (display.getSubtitle1() != null && !display.getSubtitle1().trim().isEmpty()) {
                    mContentView.setText(display.getSubtitle1());
                    mContentView.setVisibility(View.VISIBLE);
                } else {
                    mContentView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        final Top10PosterCard cardView = (Top10PosterCard) viewHolder.view;
        // Unbinding restores the placeholder instead of clearing the poster, so a reused view does
        // not keep the previous item's poster.
        cardView.setMoviePoster(placeholderDrawable);
    }

}
