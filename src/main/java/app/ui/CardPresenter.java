/*
 * Leanback presenter for ranked card rows. It creates focusable card views and binds each Card
 * into a Top10CardView, loading a partner logo, a poster and a rank badge through one shared Glide
 * RequestManager. The badge depends on the card's position in the list given to the constructor,
 * so that list must hold the items the row displays. Title and subtitle appear only when
 * showTitles is set, and unbinding puts the placeholder back into the poster view.
 */
package app.ui;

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

import app.analytics3.OttApi;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import text.StringUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import java.util.List;

public class CardPresenter extends Presenter {
    public Context context;
    public Resources resources;
    /**
     * When true, onCreateViewHolder resizes the card's first child to cardWidth by cardHeight;
     * nothing in this class sets it, so it starts false.
     */
    public boolean fixedSize = false;
    public int cardWidth, cardHeight;
    public RequestManager glide;
    public Drawable focusedDrawable;
    public GradientDrawable focusedBorder;
    public GradientDrawable defaultBorder;
    public Drawable defaultDrawable;
    public Drawable placeholderDrawable;
    /**
     * Searched with indexOf on every bind to find a card's rank.
     */
    public List cards;
    /**
     * Overwritten on each bind, so it only holds the position of the most recently bound card.
     */
    public int cardIndex;
    public boolean showTitles = false;

    /**
     * Drawables and borders are built once here and reused by every bind.
     */
    public CardPresenter(Context context, String type, List list, boolean showTitles) {
        this.context = context;
        this.cards = list;
        resources = context.getResources();

        placeholderDrawable = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);

        focusedBorder = new GradientDrawable();
        focusedBorder.setShape(GradientDrawable.RECTANGLE);
        // Sizes are in dp scaled by density. At density 2.0, the radius is 24px, the focused
        // stroke is (int)5.4 = 5px and the default stroke is 1px.
        focusedBorder.setCornerRadius(12.0f * context.getResources().getDisplayMetrics().density);
        focusedBorder.setStroke((int) (2.7f * context.getResources().getDisplayMetrics().density), resources.getColor(R.color.white));

        defaultBorder = new GradientDrawable();
        defaultBorder.setShape(GradientDrawable.RECTANGLE);
        defaultBorder.setCornerRadius(12.0f * context.getResources().getDisplayMetrics().density);
        defaultBorder.setStroke((int) (0.5f * context.getResources().getDisplayMetrics().density), resources.getColor(R.color.card_border_color));

        glide = Glide.with(context);
        // Pixel sizes read from dimension resources; they matter only when fixedSize is true.
        cardWidth = (int) resources.getDimension(2131165353);
        cardHeight = (int) resources.getDimension(2131165351);
        this.showTitles = showTitles;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The bound view must be a Top10CardView, or this cast throws ClassCastException.
        Top10CardView cardView = (Top10CardView) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card) item;
            Card.PosterDisplay display = card.getDisplay();
            TextView titleView = cardView.getTitleText();
            TextView subtitleView = cardView.getSubtitleText();
            ImageView imageView = cardView.getMoviePoster();
            cardView.getFrameLayout1();
            cardView.getInfoLayout();
            ImageView partnerLogoImage = cardView.getPartnerLogoImage();

            // Hidden first because views are recycled; a card with neither network info nor a
            // partner icon would otherwise keep the previous card's logo.
            if (partnerLogoImage != null) {
                partnerLogoImage.setVisibility(View.GONE);
            }

            // Network info takes priority over the display's partner icon. The first entry's
            // network id names a local file; for example, id 12 gives
            // <filesDir>/partnerLogo12.png.
            if (card.getmNetworkInfo() != null && !card.getmNetworkInfo().isEmpty() &&
                    card.getmNetworkInfo().get(0) != null && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                if (partnerLogoImage != null) {
                    partnerLogoImage.setVisibility(View.VISIBLE);
                }
                String fullPath = context.getFilesDir() + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";
                StringUtils2.log("logo :: ", fullPath, "SheetPoster");
                // Bypasses the memory cache, while AUTOMATIC still allows the disk cache.
                glide.load(fullPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(partnerLogoImage);
            } else if (display.getPartnerIcon() != null && !display.getPartnerIcon().isEmpty()) {
                if (partnerLogoImage != null) {
                    partnerLogoImage.setVisibility(View.VISIBLE);
                }
                String resolvedUrl = OttApi.resolveImagePath(display.getPartnerIcon());
                glide.load(resolvedUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(partnerLogoImage);
            }

            // The placeholder shows while the poster loads and stays if the load fails.
            String posterUrl = OttApi.resolveImagePath(display.getImageUrl());
            glide.load(posterUrl)
                    .error(placeholderDrawable)
                    .placeholder(placeholderDrawable)
                    .into(imageView);

            // indexOf compares with equals and returns the first match. Duplicates therefore share
            // the earlier rank, and a card missing from the list gets -1, which falls to the
            // default case; for example, index 2 loads badge_3.
            cardIndex = cards.indexOf(card);
            if (cardView.getRankImage() != null) {
                // Rank badge for the first ten positions, placeholder for the rest
                switch (cardIndex) {
                    case 0:
                        glide.load(R.drawable.badge_1)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 1:
                        glide.load(R.drawable.badge_2)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 2:
                        glide.load(R.drawable.badge_3)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 3:
                        glide.load(R.drawable.badge_4)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 4:
                        glide.load(R.drawable.badge_5)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 5:
                        glide.load(R.drawable.badge_6)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 6:
                        glide.load(R.drawable.badge_7)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 7:
                        glide.load(R.drawable.badge_8)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 8:
                        glide.load(R.drawable.badge_9)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 9:
                        glide.load(R.drawable.badge_10)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    // Positions from 10 up, and -1, load the placeholder into the rank view, which
                    // replaces any badge left from recycled use.
                    default:
                        glide.load(placeholderDrawable)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                }
            }

            // Both are hidden before the optional reveal so recycled views do not keep old text.
            // Null or whitespace-only text stays hidden even with showTitles on.
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            if (showTitles) {
                if (display.getTitle() != null && !display.getTitle().trim().isEmpty()) {
                    titleView.setText(display.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if (display.getSubtitle1() != null && !display.getSubtitle1().trim().isEmpty()) {
                    subtitleView.setText(display.getSubtitle1());
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Made focusable in touch mode too, so the card can take focus from both D-pad and touch.
        FocusOverlayView cardView = new FocusOverlayView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        if (fixedSize) {
            int width = cardWidth;
            int height = cardHeight;

            try {
                // Any failure, such as a missing first child or a different layout params type, is
                // swallowed and the card keeps its layout size.
                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.getChildAt(0).getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                cardView.getChildAt(0).setLayoutParams(layoutParams);
            } catch (Exception e) {
            }
        }

        Presenter.ViewHolder holder = new Presenter.ViewHolder(cardView);
        return holder;
    }

    /**
     * Putting the placeholder back on unbind means a recycled card shows no stale poster before
     * its next load finishes.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((Top10CardView) viewHolder.view).setMoviePoster(placeholderDrawable);
    }
}
