/*
 * Binds square show cards. onCreateViewHolder creates focusable OverlayCardView views, and
 * onBindViewHolder fills them as SquareTvShowCard from either a Card or the view-all string. For a
 * Card it loads the rounded poster, sets the optional title and subtitle, and hides all time and
 * tag views. It then walks the display's markers to set progress, remaining time, a free or
 * premium badge and a coloured text tag, and shows the info field only when both texts are
 * present. onUnbindViewHolder clears the poster image.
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
import androidx.leanback.widget.Presenter.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;

import app.cards.SquareTvShowCard;
import app.analytics3.AppConstants;
import app.analytics3.OttApi;

import java.util.List;

public class SquareTvShowCardPresenter extends Presenter {

    public Drawable placeholderDrawable;
    public Drawable focusedDrawable;
    public Drawable defaultDrawable;

    public RequestManager imageLoader;
    public boolean showTitles = false;


    public Context context;

    public SquareTvShowCardPresenter(Context context, boolean showTitles) {

        this.context = context;

        Resources res = context.getResources();
        // The placeholder serves as both the loading and the error image for posters.
        placeholderDrawable = res.getDrawable(R.drawable.card_square_empty);
        focusedDrawable = res.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = res.getDrawable(R.drawable.card_bg_default_state);

        this.imageLoader = Glide.with(context);

        res.getDimension(2131165357);
        res.getDimension(R.dimen.card_square_height);
        this.showTitles = showTitles;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is created with this presenter, and onBindViewHolder later reads the same view
        // as a SquareTvShowCard.
        FrameLayout posterLayout = new OverlayCardView(this, context);
        posterLayout.setFocusable(true);
        posterLayout.setFocusableInTouchMode(true);
        return new ViewHolder(posterLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {


        // The cast comes before the item checks; items that are neither a Card nor the view-all
        // string leave the view as it was.
        SquareTvShowCard mTvShowCard = (SquareTvShowCard) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card) item;


            Card.PosterDisplay display = card.getDisplay();

            if (display != null) {
                // Without a display or image URL no load starts and the view keeps its current
                // image; onUnbindViewHolder clears it between items.
                if (display.getImageUrl() != null) {
                    String imUrl = OttApi.resolveImagePath(display.getImageUrl());
                    int radius = context.getResources().getDimensionPixelSize(2131166002);
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius));
                    // FIT_XY stretches the poster to fill the square view, ignoring its aspect
                    // ratio.
                    mTvShowCard.getTVShowCardImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.load(imUrl).apply(requestOptions).placeholder(placeholderDrawable).error(placeholderDrawable)
                            .into(mTvShowCard.getTVShowCardImageView());
                }
            }


            // Title and subtitle are set only when they are non-blank after trim. A blank value
            // clears the view, so the info-field check below reads this item's text.
            if (showTitles && display != null) {
                if (display.getTitle() != null && !display.getTitle().trim().isEmpty()) {
                    mTvShowCard.setTVShowCardTitle(display.getTitle());
                } else {
                    mTvShowCard.titleText.setText("");
                }
                if (display.getSubtitle1() != null && !display.getSubtitle1().trim().isEmpty()) {
                    mTvShowCard.setTVShowCardSubTitle(display.getSubtitle1());
                } else {
                    mTvShowCard.subTitleText.setText("");
                }
            }
            // All time and tag views are hidden before the markers loop, which turns on only those
            // that the current item's markers call for.
            mTvShowCard.getLeftOverTime().setVisibility(View.GONE);
            mTvShowCard.getvTagPremium().setVisibility(View.GONE);
            mTvShowCard.getvTagFree().setVisibility(View.GONE);
            mTvShowCard.getmTagPremium().setVisibility(View.GONE);
            mTvShowCard.premiumTag.setVisibility(View.GONE);
            mTvShowCard.getTVShowCardImageView().setVisibility(View.VISIBLE);
            mTvShowCard.getLeftOverTime().setVisibility(View.GONE);
            // A transparent colour clears any background colour set by an earlier bind.
            mTvShowCard.setBackgroundColor(Color.TRANSPARENT);
            List<Card.PosterDisplay.Marker> markers = display.getMarkers();

            if (markers != null) {
                for (int i = 0; i < markers.size(); i++) {
                    Card.PosterDisplay.Marker marker = markers.get(i);
                    // A seek value is a fraction: "0.35" gives progress 35 after truncation. A
                    // non-numeric value makes parseDouble throw NumberFormatException.
                    if (marker != null && marker.getMarkerType() != null && marker.getMarkerType().equalsIgnoreCase("seek") && marker.getValue() != null) {
                        mTvShowCard.setProgress((int) (Double.parseDouble(marker.getValue()) * 100));
                    } else if (marker != null && marker.getMarkerType() != null && marker.getMarkerType().equalsIgnoreCase("leftOverTime")) {
                        // A leftOverTime marker with no value shows the view but leaves its text
                        // unchanged.
                        mTvShowCard.getLeftOverTime().setVisibility(View.VISIBLE);
                        if (marker.getValue() != null)
                            mTvShowCard.getLeftOverTime().setText(marker.getValue());
                    }
                    // A marker can match both the branch above and one of the type checks below.
                    // Badge and tag types are matched case-insensitively and need a non-null
                    // value.
                    if (marker != null && marker.getMarkerType() != null && marker.getValue() != null) {
                        if (marker.getMarkerType().equalsIgnoreCase("badge")) {
                            String value = marker.getValue();
                            String bgColor = marker.getBgColor();
                            String textColor = marker.getTextColor();
                            // Each badge marker first hides all three badge views, so with several
                            // badge markers only the last one decides. Values other than free or
                            // premium leave all three hidden.
                            if (mTvShowCard.tagBadge != null && mTvShowCard.premiumBadge != null && mTvShowCard.freeBadge != null) {
                                mTvShowCard.tagBadge.setVisibility(View.GONE);
                                mTvShowCard.freeBadge.setVisibility(View.GONE);
                                mTvShowCard.premiumBadge.setVisibility(View.GONE);
                                if (value != null && !value.trim().isEmpty() && value.equalsIgnoreCase("free")) {
                                    mTvShowCard.freeBadge.setVisibility(View.VISIBLE);
                                    mTvShowCard.premiumBadge.setVisibility(View.GONE);
                                } else if (value != null && !value.trim().isEmpty() && value.equalsIgnoreCase("premium")) {
                                    mTvShowCard.freeBadge.setVisibility(View.GONE);
                                    mTvShowCard.premiumBadge.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (marker.getMarkerType().equalsIgnoreCase("tag")) {
                            String value = marker.getValue();
                            String bgColor = marker.getBgColor();
                            String textColor = marker.getTextColor();
                            // Both colours arrive as hex without '#': bgColor "FF0000" becomes
                            // "#FF0000". A missing colour is skipped; Color.parseColor throws
                            // IllegalArgumentException for a malformed one.
                            if (mTvShowCard.premiumTag != null) {
                                mTvShowCard.premiumTag.setBackgroundResource(mTvShowCard.tagBackgroundRes);
                                // The background is reset from tagBackgroundRes on each tag
                                // marker. mutate gives this view its own drawable state, so
                                // setting the colour does not change other views that share the
                                // resource.
                                GradientDrawable gradientDrawable = (GradientDrawable) mTvShowCard.premiumTag.getBackground().mutate();
                                if (bgColor != null && !bgColor.isEmpty())
                                    gradientDrawable.setColor(Color.parseColor("#" + bgColor));
                                if (textColor != null && !textColor.isEmpty())
                                    mTvShowCard.premiumTag.setTextColor(Color.parseColor("#" + textColor));
                                mTvShowCard.premiumTag.setBackground(gradientDrawable);
                                mTvShowCard.premiumTag.setText(value);
                                mTvShowCard.premiumTag.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }


            mTvShowCard.infoField.setPadding(0, 0, 0, (int) mTvShowCard.getResources().getDimension(R.dimen.margin_default_0));
            // Both texts must be non-empty for the info field to show, so a card with a title but
            // no subtitle hides the whole field.
            if (!TextUtils.isEmpty(mTvShowCard.titleText.getText()) && !TextUtils.isEmpty(mTvShowCard.subTitleText.getText()) && mTvShowCard.titleText.getText().toString() != null && mTvShowCard.subTitleText.getText().toString() != null) {
                mTvShowCard.infoField.setVisibility(View.VISIBLE);
                mTvShowCard.titleText.setVisibility(View.VISIBLE);
                if (!mTvShowCard.subTitleText.getText().toString().isEmpty())
                    mTvShowCard.subTitleText.setVisibility(View.VISIBLE);
                else
                    mTvShowCard.subTitleText.setVisibility(View.GONE);
            } else {
                mTvShowCard.infoField.setVisibility(View.GONE);
            }

        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {

            // The view-all card hides every badge and tag, loads bundled artwork with the same
            // corner radius, and hides the text fields.
            mTvShowCard.tagBadge.setVisibility(View.GONE);
            if (mTvShowCard.premiumBadge != null) {
                mTvShowCard.premiumBadge.setVisibility(View.GONE);
                mTvShowCard.freeBadge.setVisibility(View.GONE);
            }

            mTvShowCard.premiumTag.setVisibility(View.GONE);
            int radius = mTvShowCard.getContext().getResources().getDimensionPixelSize(2131166002);
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius));
            Glide.with(mTvShowCard.getContext())
                    .load(R.drawable.card_square_view_all)
                    .apply(requestOptions)
                    .into(mTvShowCard.tvShowImage);
            mTvShowCard.tvShowImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image height is overwritten on its existing layout params from a dimension
            // resource.
            mTvShowCard.tvShowImage.getLayoutParams().height = (int) mTvShowCard.getResources().getDimension(2131165356);
            mTvShowCard.infoField.setVisibility(View.GONE);
            mTvShowCard.titleText.setVisibility(View.GONE);
            mTvShowCard.subTitleText.setVisibility(View.GONE);
            mTvShowCard.tvShowImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        SquareTvShowCard mTvShowCard = (SquareTvShowCard) viewHolder.view;
        // Clearing the poster on unbind keeps a reused view from showing the previous item's
        // image.
        mTvShowCard.setTVShowCardImage(null);
    }
}
