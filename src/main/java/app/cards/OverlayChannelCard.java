/*
 * Builds a focusable Leanback channel card from an inflated overlay layout and caches its child
 * views in public fields. The poster and info areas get the default card background, and a
 * drawable taken from the style can replace the info area's. Setters fill the title, subtitle,
 * images, badges and progress, and each one also sets its view's visibility. The channel image
 * fades in through the attached flag. fadeInChannelImage zeroes alpha and animates only when
 * attached; otherwise onAttachedToWindow resumes the fade. Detaching cancels it and restores full
 * alpha.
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

public abstract class OverlayChannelCard extends androidx.leanback.widget.BaseCardView {
    public AppCompatTextView cardSubTitle;
    public AppCompatTextView cardTitle;
    public ImageView channelImage;
    public FrameLayout posterField;
    public AppCompatTextView tagBadge;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; fadeInChannelImage animates
     * only while it is true.
     */
    public boolean attached;
    public ViewGroup infoField;
    public ImageView badgeImage;
    public ImageView partnerLogo;
    public TextView topRank;
    public RelativeLayout topRankTag;
    public AppCompatImageView liveBadge;
    public AppCompatImageView freeBadge;
    public AppCompatTextView tagPremium;
    public AppCompatImageView premiumOverlayBadge;
    public ProgressBar seekProgressBar;

    public OverlayChannelCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The layout must be inflated into this card before the findViewById lookups below, which
        // search its views.
        LayoutInflater.from(getContext()).inflate(R.layout.card_overlay, this);

        // With no AttributeSet, attributes resolve from the theme's image card style attribute,
        // falling back to the default Leanback image card style.
        TypedArray attributes = getContext().obtainStyledAttributes((AttributeSet)null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);
        this.posterField = (FrameLayout)this.findViewById(R.id.poster_field);
        this.channelImage = (ImageView)this.findViewById(R.id.card_image);
        this.partnerLogo = (ImageView)this.findViewById(R.id.partner_logo);
        this.topRankTag = this.findViewById(R.id.topRankTag);
        // The rank tag starts GONE; setTVShowRanking shows it when given a non-empty name.
        this.topRankTag.setVisibility(View.GONE);
        this.topRank = (TextView)this.findViewById(R.id.topRank);
        this.seekProgressBar = (ProgressBar)this.findViewById(R.id.marker_seekProgressBar);
        this.infoField = (ViewGroup)this.findViewById(R.id.info_field);
        this.tagBadge = (AppCompatTextView)this.findViewById(R.id.tag_badge);
        this.cardTitle = (AppCompatTextView)this.findViewById(R.id.card_title);
        this.cardSubTitle = (AppCompatTextView)this.findViewById(R.id.card_subtitle);
        this.badgeImage = (ImageView)this.findViewById(R.id.card_badge);
        this.tagPremium = (AppCompatTextView)this.findViewById(R.id.tag_premium);
        this.premiumOverlayBadge = (AppCompatImageView)this.findViewById(R.id.badge_premium_overlay);
        this.freeBadge = (AppCompatImageView)this.findViewById(R.id.badge_free);
        this.liveBadge = (AppCompatImageView)this.findViewById(R.id.badge_live);
        this.topRankTag.setVisibility(View.GONE);
        // Both areas get the default card background first, so the info area keeps it when the
        // style supplies no drawable.
        this.posterField.setBackground(this.getResources().getDrawable(R.drawable.card_bg_default_state));
        this.infoField.setBackground(this.getResources().getDrawable(R.drawable.card_bg_default_state));
        // Index 0 is the first attribute listed in CardStyleable.imageCardView; getDrawable
        // returns null when the style leaves it unset, and the default stays.
        Drawable infoBackground = attributes.getDrawable(0);
        if (infoBackground != null) {
            this.setInfoAreaBackground(infoBackground);
        }

        attributes.recycle();
    }

    /**
     * Zero alpha is also the marker onAttachedToWindow checks, so a fade requested while detached
     * runs after attachment, over the platform's short animation time.
     */
    public final void fadeInChannelImage() {
        this.channelImage.setAlpha(0.0F);
        if (this.attached) {
            this.channelImage.animate().alpha(1.0F).setDuration((long)this.channelImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }

    }

    @Nullable
    public Drawable getBadgeImage() {
        // Returns null when the view is absent or holds no drawable; callers can't tell these two
        // cases apart.
        return this.badgeImage == null ? null : this.badgeImage.getDrawable();
    }

    @Nullable
    public final ImageView getBadgeImageView() {
        return this.badgeImage;
    }

    @Nullable
    public CharSequence getCardSubTitle() {
        return this.cardSubTitle == null ? null : this.cardSubTitle.getText();
    }

    @Nullable
    public CharSequence getCardTitle() {
        return this.cardTitle == null ? null : this.cardTitle.getText();
    }

    @Nullable
    public Drawable getChannelImage() {
        return this.channelImage == null ? null : this.channelImage.getDrawable();
    }

    @NotNull
    public final ImageView getChannelImageView() {
        return this.channelImage;
    }

    @Nullable
    public Drawable getInfoAreaBackground() {
        // Null when there is no info view or it has no background.
        return this.infoField != null ? this.infoField.getBackground() : null;
    }

    @NotNull
    public final ImageView getPartnerLogoImageView() {
        return this.partnerLogo;
    }

    @NotNull
    public final RelativeLayout getTopRankingView() {
        return this.topRankTag;
    }

    /**
     * False lets alpha changes on the card skip an offscreen rendering layer, since its content is
     * treated as non-overlapping.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @NotNull
    public final AppCompatImageView getvTagFree() {
        return this.freeBadge;
    }

    @NotNull
    public final AppCompatImageView getvTagPremium() {
        return this.premiumOverlayBadge;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Only an alpha of exactly 0, left by a fade requested while detached, starts the fade
        // here.
        if (this.channelImage.getAlpha() == 0.0F) {
            this.fadeInChannelImage();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the fade and restoring alpha 1 keeps a detached, reusable card from staying
        // transparent.
        this.attached = false;
        this.channelImage.animate().cancel();
        this.channelImage.setAlpha(1.0F);
        super.onDetachedFromWindow();
    }

    /**
     * A null drawable hides the badge as GONE, freeing its space, unlike the channel image, which
     * turns INVISIBLE.
     */
    public void setBadgeImage(@Nullable Drawable drawable) {
        if (this.badgeImage != null) {
            this.badgeImage.setImageDrawable(drawable);
            if (drawable != null) {
                this.badgeImage.setVisibility(View.VISIBLE);
            } else {
                this.badgeImage.setVisibility(View.GONE);
            }
        }

    }

    public void setCardSubTitle(@Nullable CharSequence text) {
        TextView subTitleView = this.cardSubTitle;
        if (subTitleView != null) {
            subTitleView.setText(text);
            // withAlpha sets the alpha of every color in the current list to 80 of 255, about 31%
            // opacity. Because it replaces the alpha rather than scaling it, repeated calls keep
            // the same 80.
            this.cardSubTitle.setTextColor(this.cardSubTitle.getTextColors().withAlpha(80));
            subTitleView.setVisibility(View.VISIBLE);
        }

    }

    public void setCardTitle(@Nullable CharSequence text) {
        TextView titleView = this.cardTitle;
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null drawable cancels any fade, restores alpha 1 and hides the image as INVISIBLE; a
     * drawable makes it VISIBLE and fades it in.
     */
    public void setChannelImage(@Nullable Drawable drawable) {
        if (this.channelImage != null) {
            this.channelImage.setImageDrawable(drawable);
            if (drawable == null) {
                this.channelImage.animate().cancel();
                this.channelImage.setAlpha(1.0F);
                this.channelImage.setVisibility(View.INVISIBLE);
            } else {
                this.channelImage.setVisibility(View.VISIBLE);
                this.fadeInChannelImage();
            }
        }

    }

    public void setChannelImageAdjustViewBounds(boolean adjustViewBounds) {
        if (this.channelImage != null) {
            this.channelImage.setAdjustViewBounds(adjustViewBounds);
        }

    }

    public void setChannelImageScaleType(@Nullable ImageView.ScaleType scaleType) {
        if (this.channelImage != null) {
            this.channelImage.setScaleType(scaleType);
        }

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

    /**
     * The badge is hidden first, then shown only when the trimmed text equals "live" ignoring
     * case, so " LIVE " shows it; null or any other text leaves it GONE.
     */
    public void setLiveBadge(String liveVersion) {
        this.liveBadge.setVisibility(View.GONE);
        if(liveVersion != null){
            if(liveVersion.trim().equalsIgnoreCase("live")){
                this.liveBadge.setVisibility(View.VISIBLE);
            }else {
                this.liveBadge.setVisibility(View.GONE);
            }
        }else {
            this.liveBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Every call shows the bar; progress is passed as is, so its range is the bar's own maximum.
     */
    public void setMarker_seekProgressBar(int progress) {
        if (this.seekProgressBar != null) {
            this.seekProgressBar.setProgress(progress);
            this.seekProgressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A non-empty name shows the rank tag container but hides its inner topRank text; null or ""
     * hides the whole tag.
     */
    public void setTVShowRanking(String short_name) {

        if(short_name != null && !short_name.isEmpty()){
            this.topRankTag.setVisibility(View.VISIBLE);
            this.topRank.setVisibility(View.GONE);
        }else {
            this.topRankTag.setVisibility(View.GONE);
        }

    }

}
