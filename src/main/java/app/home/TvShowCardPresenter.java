/*
 * Binds TV show image cards in a Leanback row. The constructor loads the shared drawables, a Glide
 * request manager and the card size once, and onCreateViewHolder builds a focusable CardFocusView
 * around this presenter, optionally resized. onBindViewHolder turns a Card into an image, optional
 * titles, a partner logo and a set of overlays driven by the card's markers, or shows a fixed
 * "view all" tile for the matching String item. Because views are recycled, most branches first
 * clear or hide what an earlier item may have left before setting this item's values.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.cards.TvShowImageCard;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import text.StringUtils2;

public class TvShowCardPresenter extends Presenter {

    public Context context;
    /**
     * Compared in the rank marker branch against a comma-separated list taken from a constant; it
     * must not be null, since isEmpty is called on it.
     */
    public String userId;
    public Drawable emptyOverlayDrawable;
    public Drawable focusedBgDrawable;
    public Drawable defaultBgDrawable;
    public RequestManager imageManager;
    /**
     * When true, onCreateViewHolder sets the card's root layout to cardWidth by cardHeight.
     */
    public boolean useCustomSize = false;
    public int cardWidth;
    public int cardHeight;
    /**
     * When false, onBindViewHolder leaves the title and subtitle text untouched.
     */
    public boolean showTitles = false;

    /**
     * Everything loaded here is shared by all cards this presenter binds, rather than reloaded on
     * each bind.
     */
    public TvShowCardPresenter(Context context, String userId, boolean showTitles) {
        this.context = context;
        this.userId = userId;
        Resources resources = context.getResources();
        emptyOverlayDrawable = resources.getDrawable(R.drawable.card_overlay_empty);

        focusedBgDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultBgDrawable = resources.getDrawable(R.drawable.card_bg_default_state);

        imageManager = Glide.with(context);
        // getDimension returns pixels as a float and the cast truncates, so 240.75 becomes 240.
        cardWidth = (int) resources.getDimension(2131165353);
        cardHeight = (int) resources.getDimension(2131165351);
        this.showTitles = showTitles;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TvShowImageCard tvShowCard = (TvShowImageCard) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card) item;
            // Casting null yields null rather than throwing, so this check is what stops a null
            // view; it covers only the Card branch.
            if(tvShowCard == null) {
                return;
            }
            // The partner logo starts hidden on every bind and is shown again below only when a
            // network id or partner icon is present.
            if(tvShowCard.getPartnerlogoImageView() != null) {
                tvShowCard.getPartnerlogoImageView().setVisibility(View.GONE);
            }
            Card.PosterDisplay display = card.getDisplay();

            String imageUrl;
            // The target's limage value takes precedence over the display image URL; either one
            // then goes through resolveImagePath.
            if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getLimage() != null)
                imageUrl = card.getTarget().getPageAttributes().getLimage();
            else
                imageUrl = display.getImageUrl();
            tvShowCard.getRakingTextView();

            imageUrl = OttApi.resolveImagePath(imageUrl);
            tvShowCard.getTVShowCardImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            // Rounded corners use a pixel radius read from a dimension resource; the empty overlay
            // stands in while loading and on failure.
            imageManager
                    .load(imageUrl)
                    .apply(new RequestOptions().transform(new RoundedCorners(context.getResources().getDimensionPixelSize(2131166002))))
                    .placeholder(emptyOverlayDrawable)
                    .error(emptyOverlayDrawable)
                    .into(tvShowCard.getTVShowCardImageView());

            // A title or subtitle is set only when showTitles is on; blank text then clears that
            // view, so a recycled card does not keep the previous item's text.
            if (showTitles) {
                if (display.getTitle() != null && !display.getTitle().trim().isEmpty()) {
                    tvShowCard.setTVShowCardTitle(display.getTitle());
                } else {
                    tvShowCard.tvShowTitle.setText("");
                }
                if (display.getSubtitle1() != null && !display.getSubtitle1().trim().isEmpty()) {
                    tvShowCard.setTVShowCardSubTitle(display.getSubtitle1());
                } else {
                    tvShowCard.subTitleText.setText("");
                }
            }
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0
                    && card.getmNetworkInfo().get(0) != null
                    && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                tvShowCard.getPartnerlogoImageView().setVisibility(View.VISIBLE);
                // The first network entry's id names a file in the app's files directory; for
                // example, id 12 gives <filesDir>/partnerLogo12.png.
                String logoPath = context.getFilesDir() + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";
                StringUtils2.concatAndLog("logo :: ", logoPath, "SheetPoster");

                // Memory and disk caching are both off, so Glide reads the file on every bind and
                // picks up a logo replaced at the same path.
                Glide.with(context).load(logoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(tvShowCard.getPartnerlogoImageView());
            } else if (display.getPartnerIcon() != null && !display.getPartnerIcon().isEmpty()) {
                // Reached only when no network id is available; a non-empty partner icon is
                // resolved and loaded in the same uncached way.
                tvShowCard.getPartnerlogoImageView().setVisibility(View.VISIBLE);
                String partner_icon = OttApi.resolveImagePath(display.getPartnerIcon());
                Glide.with(context).load(partner_icon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(tvShowCard.getPartnerlogoImageView());
            }
            // The main image is made visible on every Card bind, even one whose image fails to
            // load.
            tvShowCard.getTVShowCardImageView().setVisibility(View.VISIBLE);
            // A transparent colour clears any background colour left on the card.
            tvShowCard.setBackgroundColor(Color.TRANSPARENT);

            // Markers are applied in list order and matched by type, ignoring case. A later marker
            // of the same type overwrites the earlier one's text and colours. getMarkerType must
            // not return null, since equalsIgnoreCase is called on it.
            List<Card.PosterDisplay.Marker> markerList = display.getMarkers();
            if (markerList != null && !markerList.isEmpty()) {
                int size = markerList.size();
                // Clearing the tag text first lets the visibility check after the loop reflect
                // only this card's tag markers.
                tvShowCard.cardTag.setText("");

                for (int i = 0; i < size; i++) {
                    Card.PosterDisplay.Marker marker = markerList.get(i);
                    String markerType = marker.getMarkerType();
                    if (markerType.equalsIgnoreCase("tag")) {
                        String view_string = marker.getValue();
                        String marker_bgcolor = marker.getBgColor();
                        String marker_txtcolor = marker.getTextColor();

                        if (tvShowCard.cardTag != null && view_string != null && !view_string.trim().isEmpty()) {
                            if (marker_bgcolor != null && !marker_bgcolor.isEmpty()) {
                                // The tag background is reset to tagBackgroundRes and then
                                // mutated, so changing its colour does not alter other views using
                                // the same drawable. The resource must be a GradientDrawable, or
                                // the cast throws.
                                tvShowCard.cardTag.setBackgroundResource(tvShowCard.tagBackgroundRes);
                                GradientDrawable gradientDrawable = (GradientDrawable) tvShowCard.cardTag.getBackground().mutate();
                                // Marker colours come without a leading hash, so "FF8800" becomes
                                // "#FF8800"; a malformed value makes parseColor throw
                                // IllegalArgumentException.
                                gradientDrawable.setColor(Color.parseColor("#" + marker_bgcolor));
                                tvShowCard.cardTag.setBackground(gradientDrawable);
                            }
                            if (marker_txtcolor != null && !marker_txtcolor.isEmpty()) {
                                tvShowCard.cardTag.setTextColor(Color.parseColor("#" + marker_txtcolor));
                            }

                            tvShowCard.cardTag.setText(view_string);
                            tvShowCard.cardTag.setVisibility(View.VISIBLE);
                        }
                    } else if (markerType.equalsIgnoreCase("badge")) {
                        String view_string = marker.getValue();
                        marker.getBgColor();
                        marker.getTextColor();
                        // Free and premium badges are hidden first, then at most one badge is
                        // shown by a case-insensitive value match; for example, "Premium" shows
                        // premiumBadge. Any other value leaves both hidden and the free-episode
                        // badge as it was.
                        tvShowCard.contentLayout.setVisibility(View.VISIBLE);
                        tvShowCard.freeBadge.setVisibility(View.GONE);
                        tvShowCard.premiumBadge.setVisibility(View.GONE);


                        if (view_string != null && !view_string.trim().isEmpty() && view_string.equalsIgnoreCase("free")) {
                            tvShowCard.freeBadge.setVisibility(View.VISIBLE);
                            tvShowCard.premiumBadge.setVisibility(View.GONE);
                            tvShowCard.freeEpisodeBadge.setVisibility(View.GONE);
                        } else if (view_string != null && !view_string.trim().isEmpty() && view_string.equalsIgnoreCase("premium")) {
                            tvShowCard.freeBadge.setVisibility(View.GONE);
                            tvShowCard.premiumBadge.setVisibility(View.VISIBLE);
                            tvShowCard.freeEpisodeBadge.setVisibility(View.GONE);
                        } else if (view_string != null && !view_string.trim().isEmpty() && view_string.equalsIgnoreCase("free_episode")) {
                            tvShowCard.freeBadge.setVisibility(View.GONE);
                            tvShowCard.premiumBadge.setVisibility(View.GONE);
                            tvShowCard.freeEpisodeBadge.setVisibility(View.VISIBLE);
                        }
                    } else if (markerType.equalsIgnoreCase("seek")) {
                        String view_string = marker.getValue();
                        if (view_string != null) {
                            // The value is a fraction converted to a percentage, so "0.35" gives
                            // 35; a non-numeric value throws NumberFormatException.
                            double finalProg =Double.parseDouble(view_string);
                            tvShowCard.showProgress((int) (finalProg * 100.0), false);
                        }
                    } else if (markerType.equalsIgnoreCase("duration")) {
                        String view_string = marker.getValue();
                        String marker_bgcolor = marker.getBgColor();
                        String marker_txtcolor = marker.getTextColor();
                        // Duration markers follow the same colour and visibility rules as tag
                        // markers but write to durationText.
                        if (tvShowCard.durationText != null && view_string != null && !view_string.trim()
                                .isEmpty()) {
                            if (marker_bgcolor != null && !marker_bgcolor.isEmpty()) {
                                tvShowCard.durationText.setBackgroundResource(tvShowCard.tagBackgroundRes);
                                GradientDrawable gradientDrawable = (GradientDrawable) tvShowCard.durationText.getBackground().mutate();
                                gradientDrawable.setColor(Color.parseColor("#" + marker_bgcolor));
                                tvShowCard.durationText.setBackground(gradientDrawable);
                            }
                            if (marker_txtcolor != null && !marker_txtcolor.isEmpty()) {
                                tvShowCard.durationText.setTextColor(Color.parseColor("#" + marker_txtcolor));
                            }
                            tvShowCard.durationText.setText(view_string);
                            tvShowCard.durationText.setVisibility(View.VISIBLE);
                        }
                    } else if (markerType.equalsIgnoreCase("rank")) {

                        // The rank is shown with false when userId is non-empty and appears among
                        // the constant's comma-separated entries, and with true otherwise.
                        ArrayList<String> listValues = new ArrayList<>(Arrays.asList(AppConstants.emptyString.split(",")));
                        if (!listValues.isEmpty() && listValues.size() > 0 && !userId.isEmpty() && listValues.contains(userId)) {
                            tvShowCard.setTopRank(marker.getValue(),false);
                        } else {
                            tvShowCard.setTopRank(marker.getValue(),true);
                        }
                    } else if (markerType.equalsIgnoreCase("livebadge")) {
                        tvShowCard.setLiveBadge(marker.getValue());
                    } else if (markerType.equalsIgnoreCase("leftOverTime")) {
                        // The remaining-time text replaces the subtitle, and the title is turned
                        // white.
                        tvShowCard.setTVShowCardSubTitle(marker.getValue());
                        tvShowCard.getmTVShowCardTitle().setTextColor(context.getResources().getColor(R.color.white));
                    } else if (markerType.equalsIgnoreCase("freeepisodebadge")) {
                        String view_string = marker.getValue();
                        String marker_bgcolor = marker.getBgColor();
                        String markerTxtColor = marker.getTextColor();
                        // Unlike tag and duration, these colours are parsed as given, so the value
                        // must already carry its leading hash, such as "#FFAA00". A missing
                        // drawable fails at requireNonNull, and mutate keeps colour changes off
                        // other users of the drawable.
                        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(tvShowCard.getContext(), R.drawable.border_free_episode_badge);
                        Objects.requireNonNull(drawable);
                        GradientDrawable mDrawable = (GradientDrawable) drawable.mutate();
                        if (tvShowCard.freeEpisodeBadgeLayout != null && tvShowCard.freeEpisodeText != null) {
                            if (view_string != null && !view_string.trim().isEmpty()) {
                                tvShowCard.freeEpisodeText.setText(view_string);
                            }
                            if (markerTxtColor != null && !markerTxtColor.isEmpty()) {
                                tvShowCard.freeEpisodeText.setTextColor(Color.parseColor(markerTxtColor));
                            }
                            if (marker_bgcolor != null && !marker_bgcolor.isEmpty()) {
                                mDrawable.setColor(Color.parseColor(marker_bgcolor));
                            }
                            tvShowCard.freeEpisodeBadgeLayout.setBackground(mDrawable);
                            tvShowCard.freeEpisodeBadgeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Applied to every card with at least one marker, after all markers are read. The
                // tag view is made visible here only when a tag marker set its text.
                tvShowCard.rootLayout.setBackground(null);
                // INVISIBLE rather than GONE keeps the tag's space in the layout when it has no
                // text.
                tvShowCard.cardTag.setVisibility(TextUtils.isEmpty(tvShowCard.cardTag.getText()) ? View.INVISIBLE : View.VISIBLE);
                tvShowCard.badgeText.setVisibility(View.GONE);
                tvShowCard.infoField.setPadding(0, 0, 0, (int) tvShowCard.getResources().getDimension(R.dimen.margin_default_0));
                // The info field shows only when both title and subtitle hold text; with
                // showTitles off, these hold whatever text the view already had.
                if (TextUtils.isEmpty(tvShowCard.tvShowTitle.getText()) || TextUtils.isEmpty(tvShowCard.subTitleText.getText()) || tvShowCard.tvShowTitle.getText().toString() == null || tvShowCard.subTitleText.getText().toString() == null) {
                    tvShowCard.infoField.setVisibility(View.GONE);
                } else {
                    tvShowCard.infoField.setVisibility(View.VISIBLE);
                    tvShowCard.tvShowTitle.setVisibility(View.VISIBLE);
                    tvShowCard.subTitleText.setVisibility(View.VISIBLE);
                }
                tvShowCard.tvShowImage.setVisibility(View.VISIBLE);
            } else {
                // Without markers, the rank and badge views are hidden so a recycled card shows
                // none from its previous item.
                tvShowCard.getTopRankingView().setVisibility(View.GONE);
                tvShowCard.getRakingTextView().setVisibility(View.GONE);
                tvShowCard.getvFreeBadge().setVisibility(View.GONE);
                tvShowCard.getvPremiumBadge().setVisibility(View.GONE);
                tvShowCard.getFreeEpisode().setVisibility(View.GONE);
            }
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
            // The view-all tile hides ranking, badges, tag, text and progress, and loads a fixed
            // rounded drawable into the image view.
            tvShowCard.getTopRankingView().setVisibility(View.GONE);
            tvShowCard.getRakingTextView().setVisibility(View.GONE);
            tvShowCard.getFreeEpisode().setVisibility(View.GONE);
            tvShowCard.showProgress(0,true);
            RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(tvShowCard.getContext().getResources().getDimensionPixelSize(2131166002)));
            Glide.with(tvShowCard.getContext()).load(R.drawable.card_overlay_view_all).apply(requestOptions).into(tvShowCard.tvShowImage);
            tvShowCard.tvShowImage.setVisibility(View.VISIBLE);
            tvShowCard.subTitleText.setVisibility(View.GONE);
            tvShowCard.tvShowTitle.setVisibility(View.GONE);
            if (tvShowCard.freeBadge != null && tvShowCard.premiumBadge != null || tvShowCard.liveBadge != null) {
                tvShowCard.freeBadge.setVisibility(View.GONE);
                tvShowCard.premiumBadge.setVisibility(View.GONE);
                tvShowCard.liveBadge.setVisibility(View.GONE);
            }
            tvShowCard.cardTag.setVisibility(View.INVISIBLE);
            tvShowCard.badgeText.setVisibility(View.INVISIBLE);
            tvShowCard.infoField.setVisibility(View.GONE);
            tvShowCard.freeEpisodeBadgeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card is created with this presenter and made focusable both with and without touch
        // mode.
        CardFocusView cardView = new CardFocusView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Only the root layout is resized. If its params are not BaseCardView.LayoutParams or
        // anything else throws, the exception is ignored and the default size stays.
        if (useCustomSize) {
            int width = cardWidth;
            int height = cardHeight;
            try {
                FrameLayout.LayoutParams cardViewParams = (BaseCardView.LayoutParams) cardView.rootLayout.getLayoutParams();
                cardViewParams.width = width;
                cardViewParams.height = height;
                cardView.rootLayout.setLayoutParams(cardViewParams);
            } catch (Exception ignored) {

            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        TvShowImageCard tvShowImageCard = (TvShowImageCard) viewHolder.view;
        // Clears the image when the view is recycled.
        tvShowImageCard.setTVShowCardImage(null);
    }
}
