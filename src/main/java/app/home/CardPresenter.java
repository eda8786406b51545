/*
 * Binds catalog Card items, plus a view-all string entry, to TvShowCard views in a leanback row.
 * For a Card it loads the poster with rounded corners and a partner logo through Glide and
 * optionally sets the title and subtitle. It then walks the card's markers in order to style the
 * tag, badges, seek progress, duration, ranking, live badge, time-left subtitle and free-episode
 * label. After the loop, the text the title views hold decides whether the info area shows.
 * onCreateViewHolder makes TvShowCardView instances, which read focusedBackground and
 * defaultBackground on selection, and onUnbindViewHolder clears the poster image before reuse.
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

import androidx.leanback.widget.Presenter;

import app.cards.TvShowCard;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;
import text.StringUtils2;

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

public class CardPresenter extends Presenter {

    public Context context;
    /**
     * Shared with every TvShowCardView this presenter creates; they set these on their
     * focus_overlay view when selection changes.
     */
    public Drawable defaultBackground;
    public Drawable focusedBackground;
    /**
     * Placeholder and error image for poster loads.
     */
    public Drawable emptyOverlay;
    /**
     * Glide request manager bound to the presenter's context, used for poster loads.
     */
    public RequestManager glideManager;
    /**
     * Poster size from dimens, applied only when fixedSize is true at view creation.
     */
    public int cardWidth;
    public int cardHeight;
    public boolean fixedSize = false;
    /**
     * Row category, matched against the AppConstants list for rank markers; it must be non-null
     * when a rank marker arrives, since isEmpty is called on it.
     */
    public String categoryId;
    /**
     * When false, bind leaves the title and subtitle text untouched.
     */
    public boolean showTitles = false;

    public CardPresenter(Context context, String categoryId, boolean showTitles) {

        this.context = context;
        this.categoryId = categoryId;
        Resources res = context.getResources();
        emptyOverlay = res.getDrawable(R.drawable.card_overlay_empty);
        focusedBackground = res.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground = res.getDrawable(R.drawable.card_bg_default_state);
        glideManager = Glide.with(context);
        cardWidth = (int) res.getDimension(com.vimtv.R.dimen.evergreen_card_horizontal_width);
        cardHeight = (int) res.getDimension(com.vimtv.R.dimen.evergreen_card_horizontal_height);
        this.showTitles = showTitles;
    }

    /**
     * An item that is neither a Card nor a String equal, ignoring case, to
     * AppConstants.defaultViewAll returns at once and leaves the view as it was.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        TvShowCard tvShowImageCard = (TvShowCard) viewHolder.view;

        if (!(item instanceof Card)) {
            if (!(item instanceof String) || !((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
                return;
            }
            // The view-all entry resets seek progress to 0 and shows the card_overlay_view_all
            // drawable with the same rounded corners as posters. It hides ranking, badges, titles,
            // tag and partner logo.
            tvShowImageCard.getTopRankingView().setVisibility(View.GONE);
            tvShowImageCard.getRakingTextView().setVisibility(View.GONE);
            tvShowImageCard.getFreeEpisodeBadge().setVisibility(View.GONE);
            tvShowImageCard.setSeekProgress(0, true);
            RequestOptions override = (RequestOptions) new RequestOptions()
                    .transform(
                            new RoundedCorners(
                                    tvShowImageCard.getContext().getResources().getDimensionPixelSize(
                                            R.dimen.evergreen_card_view_radius
                                    )
                            )
                    );

            Glide.with(tvShowImageCard.getContext())
                    .load(R.drawable.card_overlay_view_all)
                    .apply(override)
                    .into(tvShowImageCard.tvShowImage);

            tvShowImageCard.tvShowImage.setVisibility(View.VISIBLE);
            tvShowImageCard.tvShowSubTitle.setVisibility(View.GONE);
            tvShowImageCard.tvShowTitle.setVisibility(View.GONE);
            if ((tvShowImageCard.freeBadge != null && tvShowImageCard.premiumBadge != null) || tvShowImageCard.liveBadge != null) {
                tvShowImageCard.freeBadge.setVisibility(View.GONE);
                tvShowImageCard.premiumBadge.setVisibility(View.GONE);
                tvShowImageCard.liveBadge.setVisibility(View.GONE);
            }
            tvShowImageCard.cardTag.setVisibility(View.INVISIBLE);
            tvShowImageCard.badge.setVisibility(View.INVISIBLE);
            tvShowImageCard.partnerLogo.setVisibility(View.GONE);
            tvShowImageCard.freeEpisodeLayout.setVisibility(View.GONE);
            return;

        } else {

            Card poster = (Card) item;
            if (tvShowImageCard == null) {
                return;
            }

            // The partner logo starts hidden on every Card bind, so a recycled view does not keep
            // the previous card's logo; the branches below show it again when a logo source
            // exists.
            if (tvShowImageCard.getPartnerlogoImageView() != null) {
                tvShowImageCard.getPartnerlogoImageView().setVisibility(View.GONE);
            }

            Card.PosterDisplay posterDisplay = poster.getDisplay();

            tvShowImageCard.getRakingTextView();

            //Rounded image corner
            RequestOptions roundedRequestOptions = (RequestOptions) new RequestOptions()
                    .transform(new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.evergreen_card_view_radius)));

            // FIT_XY stretches the poster to fill the view without keeping its aspect ratio.
            tvShowImageCard.getTVShowCardImageView().setScaleType(ImageView.ScaleType.FIT_XY);

            // The URL goes through OttApi.resolveImageUrl, and Glide shows emptyOverlay while
            // loading and on failure.
            glideManager
                    .load(OttApi.resolveImageUrl(posterDisplay.getImageUrl()))
                    .apply(roundedRequestOptions)
                    .placeholder(emptyOverlay)
                    .error(emptyOverlay)
                    .into(tvShowImageCard.getTVShowCardImageView());
            //show partner logo
            if (poster.getmNetworkInfo() != null && poster.getmNetworkInfo().size() > 0 && poster.getmNetworkInfo().get(0) != null && ((NetworkInfo) poster.getmNetworkInfo().get(0)).getNetworkId() != null) {

                // A first network entry with an ID takes precedence, and the logo is read from a
                // local file named by that ID; for example, ID "12" gives
                // <filesDir>/partnerLogo12.png. skipMemoryCache(true) makes each load bypass
                // Glide's memory cache.
                tvShowImageCard.getPartnerlogoImageView().setVisibility(View.VISIBLE);
                String imgUrl = context.getFilesDir() + "/partnerLogo" + ((NetworkInfo) poster.getmNetworkInfo().get(0)).getNetworkId() + ".png";
                StringUtils2.logJoined("logo :: ", imgUrl, "SheetPoster");
                Glide.with(context)
                        .load(imgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(tvShowImageCard.getPartnerlogoImageView());


            } else if (posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {
                // Otherwise a non-empty partnerIcon is resolved and loaded; with neither source,
                // the logo stays hidden.
                tvShowImageCard.getPartnerlogoImageView().setVisibility(View.VISIBLE);
                String partnerLogoUrl = OttApi.resolveImageUrl(posterDisplay.getPartnerIcon());
                Glide.with(context)
                        .load(partnerLogoUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(tvShowImageCard.getPartnerlogoImageView());

            }

            tvShowImageCard.getTVShowCardImageView().setVisibility(View.VISIBLE);
            tvShowImageCard.setBackgroundColor(Color.TRANSPARENT);

            // Titles are set only when showTitles is on; a blank title or subtitle then clears that
            // view. With showTitles off, the view keeps its current text, which later decides
            // whether the info area shows.
            if (showTitles) {
                if (posterDisplay.getTitle() != null && !posterDisplay.getTitle().trim().isEmpty()) {
                    tvShowImageCard.setTVShowCardTitle(posterDisplay.getTitle());
                } else {
                    tvShowImageCard.tvShowTitle.setText("");
                }
                if (posterDisplay.getSubtitle1() != null && !posterDisplay.getSubtitle1().trim().isEmpty()) {
                    tvShowImageCard.setTVShowCardSubTitle(posterDisplay.getSubtitle1());
                } else {
                    tvShowImageCard.tvShowSubTitle.setText("");
                }
            }

            // Markers are applied in list order, so when two markers touch the same view, the
            // later one wins.
            List<Card.PosterDisplay.Marker> markers = posterDisplay.getMarkers();

            if (markers != null && !markers.isEmpty()) {

                int eachMarker = 0;
                int total = markers.size();
                // cardTag text is cleared first; the check after the loop uses it to tell whether
                // any tag marker set text.
                tvShowImageCard.cardTag.setText("");

                while (eachMarker < total) {
                    Card.PosterDisplay.Marker marker = markers.get(eachMarker);
                    String markerType = marker.getMarkerType();
                    // Marker types are compared ignoring case, so "Tag" and "TAG" both match;
                    // every marker needs a non-null type, since equalsIgnoreCase is called on it.
                    if (markerType.equalsIgnoreCase("tag")) {
                        String bgColor, txtColor;
                        String tagText = marker.getValue();
                        String colorBg = marker.getBgColor();
                        String textColor = marker.getTextColor();
                        // A tag shows only when cardTag exists and the text is non-blank. Colors
                        // without a leading "#" get one, so "ff0000" becomes "#ff0000".
                        // Color.parseColor throws IllegalArgumentException on text it cannot read.
                        if (tvShowImageCard.cardTag != null && tagText != null && !tagText.trim().isEmpty()) {
                            if (colorBg != null && !colorBg.isEmpty()) {
                                if (colorBg.equalsIgnoreCase("#ffffff") || colorBg.equalsIgnoreCase("#FFFFFF")) {
                                    bgColor = colorBg;
                                } else {
                                    bgColor = colorBg.startsWith("#") ? colorBg : "#" + colorBg;
                                }
                                // The tag background resource is set fresh, and mutate() gives
                                // this view its own drawable state, so setColor does not recolor
                                // other views that use the same resource.
                                tvShowImageCard.cardTag.setBackgroundResource(tvShowImageCard.tagBackgroundRes);
                                GradientDrawable bgShape = (GradientDrawable) tvShowImageCard.cardTag.getBackground().mutate();
                                bgShape.setColor(Color.parseColor(bgColor));
                                tvShowImageCard.cardTag.setBackground(bgShape);
                            }
                            if (textColor != null && !textColor.isEmpty()) {
                                if (textColor.equalsIgnoreCase("#ffffff")) {
                                    txtColor = textColor;
                                } else if (textColor.equalsIgnoreCase("#FFFFFF")) {
                                    txtColor = textColor;
                                } else {
                                    txtColor = textColor.startsWith("#") ? textColor : "#" + textColor;
                                }
                                tvShowImageCard.cardTag.setTextColor(Color.parseColor(txtColor));
                            }
                            tvShowImageCard.cardTag.setText(tagText);
                            tvShowImageCard.cardTag.setVisibility(View.VISIBLE);
                        }
                    } else if (markerType.equalsIgnoreCase("badge")) {
                        String badgeType = marker.getValue();
                        String uiColor = marker.getBgColor();
                        String uiTextColor = marker.getTextColor();

                        // contentLayout is shown and all three badges are hidden first. Then at
                        // most one is shown, matched ignoring case against "free", "premium" or
                        // "free_episode"; any other value leaves all three hidden.
                        tvShowImageCard.contentLayout.setVisibility(View.VISIBLE);
                        tvShowImageCard.freeBadge.setVisibility(View.GONE);
                        tvShowImageCard.premiumBadge.setVisibility(View.GONE);
                        tvShowImageCard.freeEpisode.setVisibility(View.GONE);
                        if (badgeType != null && !badgeType.trim().isEmpty() && badgeType.equalsIgnoreCase("free")) {
                            tvShowImageCard.freeBadge.setVisibility(View.VISIBLE);
                            tvShowImageCard.premiumBadge.setVisibility(View.GONE);
                            tvShowImageCard.freeEpisode.setVisibility(View.GONE);
                        } else if (badgeType != null && !badgeType.trim().isEmpty() && badgeType.equalsIgnoreCase("premium")) {
                            tvShowImageCard.freeBadge.setVisibility(View.GONE);
                            tvShowImageCard.premiumBadge.setVisibility(View.VISIBLE);
                            tvShowImageCard.freeEpisode.setVisibility(View.GONE);
                        } else if (badgeType != null && !badgeType.trim().isEmpty() && badgeType.equalsIgnoreCase("free_episode")) {
                            tvShowImageCard.freeBadge.setVisibility(View.GONE);
                            tvShowImageCard.premiumBadge.setVisibility(View.GONE);
                            tvShowImageCard.freeEpisode.setVisibility(View.VISIBLE);
                        }
                    } else if (markerType.equalsIgnoreCase("seek")) {
                        String seekValue = marker.getValue();
                        if (seekValue != null) {
                            // The value is a fraction scaled to a percent: "0.35" gives 35.0,
                            // which is cast to 35 and passed with false. A non-numeric value makes
                            // parseDouble throw NumberFormatException.
                            double seekProgress = Double.parseDouble(seekValue) * 100.0;
                            tvShowImageCard.setSeekProgress((int) seekProgress, false);
                        }
                    } else if (markerType.equalsIgnoreCase("duration")) {
                        String duration = marker.getValue();
                        String uiColor = marker.getBgColor();
                        String bgColor, textColor = marker.getTextColor();
                        String uiTextColor;
                        // The duration label follows the same rules as the tag: it shows only with
                        // non-blank text, bare colors get a "#", and its background is mutated
                        // before recoloring.
                        if (tvShowImageCard.duration != null && duration != null && !duration.trim().isEmpty()) {
                            if (uiColor != null && !uiColor.isEmpty()) {
                                if (uiColor.equalsIgnoreCase("#ffffff") || uiColor.equalsIgnoreCase("#FFFFFF")) {
                                    bgColor = uiColor;
                                } else {
                                    bgColor = uiColor.startsWith("#") ? uiColor : "#" + uiColor;
                                }
                                tvShowImageCard.duration.setBackgroundResource(tvShowImageCard.tagBackgroundRes);
                                GradientDrawable bgShape = (GradientDrawable) tvShowImageCard.duration.getBackground().mutate();
                                bgShape.setColor(Color.parseColor(bgColor));
                                tvShowImageCard.duration.setBackground(bgShape);
                            }
                            if (textColor != null && !textColor.isEmpty()) {
                                if (textColor.equalsIgnoreCase("#ffffff") || textColor.equalsIgnoreCase("#FFFFFF")) {
                                    uiTextColor = textColor;
                                } else {
                                    uiTextColor = textColor.startsWith("#") ? textColor : "#" + textColor;
                                }
                                tvShowImageCard.duration.setTextColor(Color.parseColor(uiTextColor));
                            }
                            tvShowImageCard.duration.setText(duration);
                            tvShowImageCard.duration.setVisibility(View.VISIBLE);
                        }
                    } else if (markerType.equalsIgnoreCase("rank")) {

                        // AppConstants.emptyString is split on commas into a list of category IDs.
                        // setTvShowRanking gets false when categoryId is non-empty and in that
                        // list, and true otherwise.
                        List<String> listViewAllIds = new ArrayList<String>(Arrays.asList(AppConstants.emptyString.split(",")));
                        if (!listViewAllIds.isEmpty() && listViewAllIds.size() > 0 && !categoryId.isEmpty() && listViewAllIds.contains(categoryId)) {
                            tvShowImageCard.setTvShowRanking(marker.getValue(), false);
                        } else {
                            tvShowImageCard.setTvShowRanking(marker.getValue(), true);
                        }
                    } else if (markerType.equalsIgnoreCase("livebadge")) {
                        tvShowImageCard.setLiveBadge(marker.getValue());
                    } else if (markerType.equalsIgnoreCase("leftOverTime")) {
                        // A leftOverTime marker replaces the subtitle with its value, whatever
                        // showTitles set, and turns the title white.
                        tvShowImageCard.setTVShowCardSubTitle(marker.getValue());
                        tvShowImageCard.getmTVShowCardTitle().setTextColor(context.getResources().getColor(R.color.white));
                    } else if (markerType.equalsIgnoreCase("freeepisodebadge")) {
                        String freeEpisodeValue = marker.getValue();
                        String backgroundColor = marker.getBgColor();
                        String textColor = marker.getTextColor();
                        // A fresh drawable is loaded and mutated for each marker, so the color set
                        // on it stays with this card.
                        Drawable bgShape = ContextCompat.getDrawable(tvShowImageCard.getContext(), R.drawable.border_free_episode_badge);
                        Objects.requireNonNull(bgShape);
                        GradientDrawable gradientDrawable = (GradientDrawable) bgShape.mutate();
                        if (tvShowImageCard.freeEpisodeLayout != null && tvShowImageCard.freeEpisodeText != null) {
                            // Blank text leaves freeEpisodeText as it was, and the layout is still
                            // shown.
                            if (freeEpisodeValue != null && !freeEpisodeValue.trim().isEmpty()) {
                                tvShowImageCard.freeEpisodeText.setText(freeEpisodeValue);
                            }
                            // Unlike tag and duration colors, these get no "#" added, so they must
                            // already be in a form Color.parseColor accepts, such as "#RRGGBB";
                            // otherwise it throws IllegalArgumentException.
                            if (textColor != null && !textColor.isEmpty()) {
                                tvShowImageCard.freeEpisodeText.setTextColor(Color.parseColor(textColor));
                            }
                            if (backgroundColor != null && !backgroundColor.isEmpty()) {
                                gradientDrawable.setColor(Color.parseColor(backgroundColor));
                            }
                            tvShowImageCard.freeEpisodeLayout.setBackground(gradientDrawable);
                            tvShowImageCard.freeEpisodeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    eachMarker++;
                }

                // This runs only when there is at least one marker. cardTag is made visible here
                // only when a tag marker set its text, and the generic badge is hidden.
                tvShowImageCard.posterField.setBackground(null);
                tvShowImageCard.cardTag.setVisibility(TextUtils.isEmpty(tvShowImageCard.cardTag.getText()) ? View.INVISIBLE : View.VISIBLE);
                tvShowImageCard.badge.setVisibility(View.GONE);
                tvShowImageCard.infoField.setPadding(0, 0, 0, (int) tvShowImageCard.getResources().getDimension(R.dimen.margin_default_0));
                // The info area is hidden when the title or subtitle is empty. Otherwise it and both
                // text views are shown.
                if (TextUtils.isEmpty(tvShowImageCard.tvShowTitle.getText()) || TextUtils.isEmpty(tvShowImageCard.tvShowSubTitle.getText()) || tvShowImageCard.tvShowTitle.getText().toString() == null || tvShowImageCard.tvShowSubTitle.getText().toString() == null) {
                    tvShowImageCard.infoField.setVisibility(View.GONE);
                } else {
                    tvShowImageCard.infoField.setVisibility(View.VISIBLE);
                    tvShowImageCard.tvShowTitle.setVisibility(View.VISIBLE);
                    tvShowImageCard.tvShowSubTitle.setVisibility(View.VISIBLE);
                }
                tvShowImageCard.tvShowImage.setVisibility(View.VISIBLE);

            } else {
                // With a null or empty marker list, the ranking, free, premium and free-episode
                // badges are hidden, while the tag, duration, seek progress and info area are left
                // as they were.
                tvShowImageCard.getTopRankingView().setVisibility(View.GONE);
                tvShowImageCard.getRakingTextView().setVisibility(View.GONE);
                tvShowImageCard.getvFreeBadge().setVisibility(View.GONE);
                tvShowImageCard.getvPremiumBadge().setVisibility(View.GONE);
                tvShowImageCard.getFreeEpisodeBadge().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cards are focusable. fixedSize is false unless set after construction, so by default the
     * poster keeps its layout size.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TvShowCardView cardView = new TvShowCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        if (fixedSize) {
            int cardWidth = this.cardWidth;
            int cardHeight = this.cardHeight;
            // When fixedSize is true, the poster field is resized to cardWidth by cardHeight. If
            // its layout params are not BaseCardView.LayoutParams, the cast throws and the catch
            // leaves the size unchanged.
            try {
                FrameLayout.LayoutParams params = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.posterField.getLayoutParams();
                params.width = cardWidth;
                params.height = cardHeight;
                cardView.posterField.setLayoutParams(params);
            } catch (Exception ex) {
            }
        }

        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Clears the poster image with setTVShowCardImage(null) when the view leaves the row.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        TvShowCard tvShowImageCard = (TvShowCard) viewHolder.view;
        tvShowImageCard.setTVShowCardImage(null);

    }
}
