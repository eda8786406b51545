/*
 * Builds a focusable Leanback TV show card from an inflated layout and caches its child views in
 * public fields. It resolves two colors and a tag background id, starts the image hidden while
 * empty, and starts the view frame and rank tag gone. Setters fill the title, subtitle, image,
 * live badge, ranking and seek progress, and each one sets its view's visibility. The show image
 * fades in through the attached flag. fadeInTvShowImage zeroes alpha and animates only when
 * attached; otherwise onAttachedToWindow resumes the fade. Detaching cancels it and restores full
 * alpha.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;

import com.vimtv.R;

import styles.CardStyleable;

public abstract class TvShowCard extends androidx.leanback.widget.BaseCardView {
    public RelativeLayout rootCardView;
    public FrameLayout posterField;
    public FrameLayout viewFrame;
    public ImageView tvShowImage;

    public TextView topRank;
    public RelativeLayout topRankTag;
    public ImageView partnerLogo;
    public AppCompatTextView duration;

    public RelativeLayout freeEpisodeLayout;

    /**
     * True only while attached to a window; read by fadeInTvShowImage to decide whether to start
     * the animation now.
     */
    public boolean attached;

    public AppCompatImageView freeBadge;

    public AppCompatImageView premiumBadge;

    public AppCompatImageView freeEpisode;

    public AppCompatImageView liveBadge;


    public TextView tvShowTitle;
    public TextView tvShowSubTitle;
    public ViewGroup infoField;
    public ProgressBar seekProgressBar;

    public AppCompatTextView cardTag;
    public TextView rankingText;
    public AppCompatTextView badge;
    public RelativeLayout contentLayout;
    public TextView freeEpisodeText;
    /**
     * Color values resolved once from resources in the constructor and kept for callers.
     */
    public int subTitleColor;
    public int whiteColor;
    public int tagBackgroundRes;



    public TvShowCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Resources resources = getContext().getResources();
        whiteColor = resources.getColor(R.color.white);
        subTitleColor = resources.getColor(R.color.card_sub_title_color);
        tagBackgroundRes = R.drawable.tags_rounded_corners;
        // Inflating into this card must happen before the lookups below, which find views in this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.card_sheet2, this);

        // With no AttributeSet, values come from the theme's image card style attribute or the
        // default Leanback image card style; recycled at the end of the constructor.
        TypedArray attributes = getContext().obtainStyledAttributes((AttributeSet)null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        rootCardView = this.findViewById(R.id.rootCardView);
        posterField = this.findViewById(R.id.poster_field);
        viewFrame = this.findViewById(R.id.view_frame);
        tvShowImage = (ImageView)this.findViewById(R.id.card_tvshow_image);
        // INVISIBLE keeps the image's space until setTVShowCardImage supplies a drawable.
        if (this.tvShowImage.getDrawable() == null) {
            this.tvShowImage.setVisibility(View.INVISIBLE);
        }

        this.rankingText = this.findViewById(R.id.tvRaking);
        this.topRankTag = this.findViewById(R.id.topRankTag);
        // The view frame and rank tag start GONE and take no layout space.
        viewFrame.setVisibility(View.GONE);

        rootCardView.setBackground(this.getResources().getDrawable(R.drawable.card_bg_default_state));
        this.topRankTag.setVisibility(View.GONE);

        topRank = this.findViewById(R.id.topRank);
        this.partnerLogo = (ImageView)this.findViewById(R.id.partner_logo);

        this.cardTag = (AppCompatTextView)this.findViewById(R.id.card_tag);
        this.cardTag.setBackgroundDrawable((Drawable)null);
        seekProgressBar = this.findViewById(R.id.marker_seekProgressBar);


        // Clearing the badge and tag backgrounds leaves only their text showing until a caller
        // sets one.
        this.badge = (AppCompatTextView)this.findViewById(R.id.badge);
        this.badge.setBackgroundDrawable((Drawable)null);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.vRelativeLayout);
        freeBadge = (AppCompatImageView) this.findViewById(R.id.badge_free);
        premiumBadge = (AppCompatImageView)this.findViewById(R.id.badge_premium);
        freeEpisode = (AppCompatImageView)this.findViewById(R.id.free_episode);
        liveBadge = (AppCompatImageView)this.findViewById(R.id.badge_live);

        this.duration = (AppCompatTextView)this.findViewById(R.id.duration);
        this.duration.setBackgroundDrawable((Drawable)null);


        freeEpisodeLayout = (RelativeLayout)this.findViewById(R.id.layout_badge_free_episode);
        freeEpisodeText = this.findViewById(R.id.text_free_episode);

        this.infoField = (ViewGroup)this.findViewById(R.id.info_field);

        this.tvShowTitle = (TextView)this.findViewById(R.id.card_tvshow_title);
        this.tvShowSubTitle = (TextView)this.findViewById(R.id.card_tvshow_sub_title);


        attributes.recycle();


    }

    @Nullable
    public final AppCompatImageView getFreeEpisodeBadge() {
        return this.freeEpisode;
    }

    @NotNull
    public final ImageView getPartnerlogoImageView() {
        return this.partnerLogo;
    }

    @Nullable
    public final TextView getRakingTextView() {
        return this.rankingText;
    }

    @Nullable
    public final ImageView getTVShowCardImageView() {
        return this.tvShowImage;
    }

    @NotNull
    public final RelativeLayout getTopRankingView() {
        return this.topRankTag;
    }

    @NotNull
    public TextView getmTVShowCardTitle() {
        return this.tvShowTitle;
    }

    @Nullable
    public final AppCompatImageView getvFreeBadge() {
        return this.freeBadge;
    }

    @Nullable
    public final AppCompatImageView getvPremiumBadge() {
        return this.premiumBadge;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Exact 0 alpha marks a fade requested while detached, which starts now.
        if (this.tvShowImage.getAlpha() == 0.0F) {
            this.fadeInTvShowImage();
        }

    }

    /**
     * Alpha drops to 0 first so onAttachedToWindow can later find it and finish a fade requested
     * while detached.
     */
    public final void fadeInTvShowImage() {
        this.tvShowImage.setAlpha(0.0F);
        if (this.attached) {
            this.tvShowImage.animate().alpha(1.0F).setDuration((long)this.tvShowImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }

    }


    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Unlike a trimmed comparison, this matches "live" ignoring case but without trimming, so "
     * live" hides the badge.
     */
    public void setLiveBadge(String bage) {
        if (bage != null) {
            if (bage.equalsIgnoreCase("live")) {
                this.liveBadge.setVisibility(View.VISIBLE);
            } else {
                this.liveBadge.setVisibility(View.GONE);
            }
        } else {
            this.liveBadge.setVisibility(View.GONE);
        }
    }

    /**
     * A null drawable cancels any fade, resets alpha to 1 and hides the image as INVISIBLE; a
     * drawable shows it and fades it in.
     */
    public void setTVShowCardImage(@Nullable Drawable drawable) {

        ImageView imageView = this.tvShowImage;

        if (imageView != null) {
            imageView.setImageDrawable(drawable);

            if(drawable == null) {
                tvShowImage.animate().cancel();
                tvShowImage.setAlpha(1.0F);
                this.tvShowImage.setVisibility(View.INVISIBLE);
            } else {
                this.tvShowImage.setVisibility(View.VISIBLE);
                this.fadeInTvShowImage();
            }

        }

    }

    /**
     * Any call, even with null text, makes the subtitle VISIBLE; with no subtitle view the call
     * does nothing.
     */
    public void setTVShowCardSubTitle(@Nullable CharSequence charSequence) {
        if (this.tvShowSubTitle == null) {
            return;
        }

        this.tvShowSubTitle.setText(charSequence);
        tvShowSubTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Any call makes the title VISIBLE; with no title view the call does nothing.
     */
    public void setTVShowCardTitle(@Nullable CharSequence charSequence) {
 if (this.tvShowTitle == null) {
            return;
        }

        this.tvShowTitle.setText(charSequence);
        tvShowTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds new full-width layout params anchored to the bottom, then sets progress.
     * hideProgressBar true makes the bar GONE; false makes it VISIBLE.
     */
    public void setSeekProgress(int progress, boolean hideProgressBar) {

        if (this.seekProgressBar == null) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Side and bottom margins come from dimension resources referenced by id.
        params.leftMargin = getResources()
                .getDimensionPixelSize(2131165981);
        params.rightMargin = getResources()
                .getDimensionPixelSize(2131165981);
        params.bottomMargin = getResources()
                .getDimensionPixelSize(2131166010);
        params.gravity = Gravity.BOTTOM;
        // This height overrides WRAP_CONTENT with a raw 10 pixels, not density-scaled units.
        params.height = 10;


        // Gravity and margins in FrameLayout.LayoutParams take effect when the bar's parent is a
        // FrameLayout.
        this.seekProgressBar.setLayoutParams(params);
        this.seekProgressBar.setProgress(progress);
        this.seekProgressBar.setVisibility(hideProgressBar ? GONE : VISIBLE);

    }

    /**
     * Only ever shows: a non-empty ranking shows the tag and hides its inner text, while null or
     * "" leaves the tag as it was, GONE from the constructor unless shown earlier.
     */
    public void setTvShowRanking(String raking, boolean tVShowWatchList) {
        if(raking != null && !raking.isEmpty()){
            this.topRankTag.setVisibility(View.VISIBLE);
            this.topRank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the fade and restoring alpha 1 keeps a detached card from holding a
        // transparent image.
        this.attached = false;
        this.tvShowImage.animate().cancel();
        this.tvShowImage.setAlpha(1.0F);
        super.onDetachedFromWindow();
    }


}
