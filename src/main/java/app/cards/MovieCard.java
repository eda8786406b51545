/*
 * Builds a focusable Leanback movie card from an inflated layout and caches its child views in
 * public fields. It starts with the image and logo hidden while they have no drawable, and with
 * the rank tag and view frame gone. Image loading and window attachment meet through the attached
 * flag. setMovieImage shows a drawable and calls fadeInMovieImage, which zeroes alpha and animates
 * only when attached; otherwise onAttachedToWindow finds alpha 0 and starts the fade. Detaching
 * cancels any fade and restores full alpha.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;

import com.vimtv.R;

import styles.CardStyleable;

/**
 * Abstract, so cards are created through subclasses; every instance is styled from the image card
 * style attribute passed to the superclass.
 */
public abstract class MovieCard extends androidx.leanback.widget.BaseCardView {
    public TextView movieTitle;
    public ImageView movieImage;
    public ImageView partnerLogo;
    public AppCompatTextView duration;
    public AppCompatTextView cardTag;
    public ViewGroup infoField;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; fadeInMovieImage reads it to
     * decide whether to animate now or leave the fade to attachment.
     */
    public boolean attached;
    public ProgressBar seekProgressBar;

    public TextView rankingText;
    public RelativeLayout topRankTag;
    public AppCompatImageView freeBadgeRoller;
    public AppCompatImageView premiumBadgeRoller;

    public FrameLayout rootFrame;
    public RelativeLayout freeEpisodeLayout;
    public TextView freeEpisodeText;
    public AppCompatImageView freeEpisodeBadge;
    public FrameLayout epgIndicatorLayout;



    /**
     * Resource id of the rounded-corner tag background, set in the constructor; this class never
     * applies it itself.
     */
    public int tagBackgroundRes;

    public MovieCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflating with this card as root attaches the layout's views to it, so every
        // findViewById below depends on running after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.card_roller, this);

        // With no AttributeSet, values come from the theme's image card style attribute, else the
        // default Leanback image card style; the array is recycled at the end of the constructor.
        TypedArray attributes = getContext().obtainStyledAttributes((AttributeSet)null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);
        epgIndicatorLayout = this.findViewById(R.id.epg_indicator_layout);

        tagBackgroundRes = R.drawable.tags_rounded_corners;

        this.rankingText = this.findViewById(R.id.tvRaking);
        TextView topRank = this.findViewById(R.id.topRank);
        topRankTag = this.findViewById(R.id.topRankTag);
        this.freeBadgeRoller = (AppCompatImageView) this.findViewById(R.id.badge_free_roller);
        this.premiumBadgeRoller = (AppCompatImageView) this.findViewById(R.id.badge_premium_roller);
        freeEpisodeBadge = this.findViewById(R.id.free_episode);
        freeEpisodeLayout = this.findViewById(R.id.layout_badge_free_episode);
        freeEpisodeText = this.findViewById(R.id.text_free_episode);
        seekProgressBar = this.findViewById(R.id.marker_seekProgressBar);

        // The top-rank tag starts GONE, taking no space until a caller shows it through
        // getTopRankingView.
        topRankTag.setVisibility(View.GONE);

        this.cardTag = (AppCompatTextView)this.findViewById(R.id.card_tag);
        this.cardTag.setBackgroundDrawable((Drawable)null);

        this.duration = (AppCompatTextView)this.findViewById(R.id.duration);
        this.duration.setBackgroundDrawable((Drawable)null);
        this.movieImage = (ImageView)this.findViewById(R.id.card_movie_image);
        // INVISIBLE rather than GONE keeps the image's space, so the card keeps its size while
        // waiting for setMovieImage.
        if (this.movieImage.getDrawable() == null) {
            this.movieImage.setVisibility(View.INVISIBLE);
        }

        this.infoField = (ViewGroup)this.findViewById(R.id.info_field);

        this.movieTitle = (TextView)this.findViewById(R.id.card_movie_title);

        this.partnerLogo = (ImageView)this.findViewById(R.id.partner_logo);
        if (this.partnerLogo.getDrawable() == null) {
            this.partnerLogo.setVisibility(View.INVISIBLE);
        }

        rootFrame = (FrameLayout)this.findViewById(R.id.rootFrame_layout);

        FrameLayout viewFrame = (FrameLayout)this.findViewById(R.id.view_frame);
        viewFrame.setVisibility(View.GONE);
        this.rootFrame.setBackground(this.getResources().getDrawable(R.drawable.card_bg_default_state));

        topRankTag.setVisibility(View.GONE);
        // Only bottom padding is set, from a dimension resource; left, top and right padding
        // become zero.
        this.infoField.setPadding(0, 0, 0, (int) this.getResources().getDimension(R.dimen.margin_default_0));

        attributes.recycle();
    }

    @Nullable
    public final AppCompatImageView getFreeEpisodeBadge() {
        return this.freeEpisodeBadge;
    }

    /**
     * Alpha drops to 0 even when detached, because that zero is the marker onAttachedToWindow
     * checks to start the fade later. The duration is the platform's short animation time.
     */
    public final void fadeInMovieImage() {
        this.movieImage.setAlpha(0.0F);
        if (this.attached) {
            this.movieImage.animate().alpha(1.0F).setDuration((long)this.movieImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }

    }

    @Nullable
    public final ImageView getMovieImageView() {
        return this.movieImage;
    }

    @NotNull
    public final ImageView getPartnerLogoImageView() {
        return this.partnerLogo;
    }

    @Nullable
    public final TextView getRakingTextView() {
        return this.rankingText;
    }

    @NotNull
    public final RelativeLayout getTopRankingView() {
        return this.topRankTag;
    }

    @NotNull
    public TextView getmRollerCardTitle() {
        return this.movieTitle;
    }

    @Nullable
    public final AppCompatImageView getvFreeBadge() {
        return this.freeBadgeRoller;
    }

    @Nullable
    public final AppCompatImageView getvPremiumBadge() {
        return this.premiumBadgeRoller;
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Exact 0 alpha means a fade was requested while detached; any other alpha leaves the
        // image untouched.
        if (this.movieImage.getAlpha() == 0.0F) {
            this.fadeInMovieImage();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and resetting alpha to 1 keeps a detached card from holding a half-faded or
        // transparent image; the next fadeInMovieImage sets it back to 0.
        this.attached = false;
        this.movieImage.animate().cancel();
        this.movieImage.setAlpha(1.0F);
        super.onDetachedFromWindow();
    }

    /**
     * Any call, even with null text, makes the title VISIBLE; with no title view the call does
     * nothing.
     */
    public void setCardTitle(@Nullable CharSequence charSequence) {

        if (this.movieTitle == null) {
            return;
        }

        this.movieTitle.setText(charSequence);
        movieTitle.setVisibility(View.VISIBLE);

    }


    public void setInfoAreaBackground(@Nullable Drawable drawable) {
        if (this.infoField != null) {
            this.infoField.setBackground(drawable);
        }

    }

    public void setInfoAreaBackgroundColor(@ColorInt int color) {
        if (this.infoField != null) {
            this.infoField.setBackgroundColor(color);
        }

    }


    public void setMovieImage(@Nullable Drawable drawable) {

        ImageView imageView = this.movieImage;

        if (imageView != null) {
            imageView.setImageDrawable(drawable);

            // A null drawable stops any running fade and restores alpha 1 before hiding the view,
            // so a later drawable starts from a known state; a non-null one is shown and faded in.
            if(drawable == null) {
                movieImage.animate().cancel();
                movieImage.setAlpha(1.0F);
                this.movieImage.setVisibility(View.INVISIBLE);
            } else {
                this.movieImage.setVisibility(View.VISIBLE);
                this.fadeInMovieImage();
            }

        }

    }


    /**
     * A non-null drawable makes the logo VISIBLE, so a logo hidden as INVISIBLE in the
     * constructor is shown once a drawable is set.
     */
    public void setPartnerImage(Drawable drawable) {

        // A null drawable clears the image but keeps the current visibility, so an already shown
        // logo stays VISIBLE and empty.
        this.partnerLogo.setImageDrawable(drawable);
        if (drawable != null) {
            this.partnerLogo.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returning false tells the framework the card's content does not overlap, so alpha changes
     * can be drawn without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
