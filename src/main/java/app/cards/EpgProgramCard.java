/*
 * Leanback card for one programme-guide entry. The constructor inflates the content layout into
 * the card, looks up the image, title, channel icon, status, indicator and badge views, and gives
 * the poster and info areas a default background before any themed one. Several views are exposed
 * under two field names that refer to the same objects. Setters fill in text, images and badges,
 * and most of them skip a missing view. Image fades depend on the attached flag from the window
 * callbacks, and a fade requested off screen starts at the next attach.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import styles.CardStyleable;

public abstract class EpgProgramCard extends BaseCardView {
    public ImageView ePGProgramImage;
    public ImageView partnerLogo;
    public RelativeLayout posterField;
    public ViewGroup infoField;
    public TextView ePGProgramTitle;
    public TextView ePGProgramSubTitle;
    public ImageView epgChannelIcon;
    public FrameLayout ePGIndicatorLayout;
    public TextView ePGProgramStatus;
    public TextView tagEpg;
    public AppCompatTextView tagRecord;
    public AppCompatImageView freeTag;
    public AppCompatImageView premiumTag;
    public AppCompatImageView liveTag;
    public boolean attached;
    /** The same views under the names the presenters use. */
    public ImageView epgProgramImage;
    public TextView epgProgramTitle;
    public TextView epgProgramSubTitle;
    public View badgeFree;
    public View recordMarker;
    public View detailsView;
    public EpgProgramCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Context context2 = getContext();
        LayoutInflater.from(context2).inflate(R.layout.card_content, this);
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        ePGProgramImage = findViewById(R.id.epg_program_image);
        // If the layout has no preset drawable, the image stays hidden but keeps its size until
        // setEPGProgramImage supplies one.
        if (ePGProgramImage.getDrawable() == null) {
            ePGProgramImage.setVisibility(View.INVISIBLE);
        }

        partnerLogo = (ImageView)findViewById(R.id.partner_logo);

        posterField = (RelativeLayout) findViewById(R.id.poster_field);

        infoField =
                (ViewGroup) findViewById(R.id.info_field);

        ePGProgramTitle = (TextView) findViewById(R.id.epg_program_title);
        ePGProgramSubTitle = (TextView) findViewById(R.id.epg_program_sub_title);
        epgChannelIcon = findViewById(R.id.epg_channel_icon);
        ePGIndicatorLayout = findViewById(R.id.epg_indicator_layout);
        ePGProgramStatus = findViewById(R.id.epg_status);
        tagEpg = findViewById(R.id.badge_marker);
        freeTag = findViewById(R.id.badge_free);
        premiumTag = findViewById(R.id.badge_premium);
        liveTag = findViewById(R.id.badge_live);
        tagRecord = findViewById(R.id.record_marker);
        // These run after the lookups above, so each alias holds the same view object as its
        // counterpart. detailsView is the indicator layout and badgeFree is the free tag.
        epgProgramImage = ePGProgramImage;
        epgProgramTitle = ePGProgramTitle;
        epgProgramSubTitle = ePGProgramSubTitle;
        badgeFree = freeTag;
        recordMarker = tagRecord;
        detailsView = ePGIndicatorLayout;

        String lastDeepLink = MainActivity.lastDeepLink;
        // Both areas get the default-state background first. The themed drawable read below then
        // replaces only the info area's background, so the poster area keeps this one.
        posterField.setBackground(getResources().getDrawable(R.drawable.card_bg_default_state));
        infoField.setBackground(getResources().getDrawable(R.drawable.card_bg_default_state));
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        if (drawable != null) {
            setInfoAreaBackground(drawable);
        }
        obtainStyledAttributes.recycle();
    }

    public final void fadeIn() {
        // The fade covers the program image only: alpha drops to 0, and the animation back to 1
        // runs only while attached.
        ePGProgramImage.setAlpha(0.0f);
        if (this.attached) {
            ePGProgramImage.animate().alpha(1.0f).setDuration((long) ePGProgramImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final ImageView getBadgeImageView() {
        if (epgChannelIcon == null) {
            return null;
        }
        return epgChannelIcon;
    }

    public final ImageView getEPGProgramImageView() {
        return this.ePGProgramImage;
    }

    public Drawable getInfoAreaBackground() {
        if (this.infoField != null) {
            return this.infoField.getBackground();
        }
        return null;
    }

    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // An alpha of exactly 0 marks a fade that was requested while detached.
        if (ePGProgramImage.getAlpha() == 0.0f) {
            fadeIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        // Cancel and reset so that a card detached mid-fade returns opaque and is not faded again
        // on reattach.
        ePGProgramImage.animate().cancel();
        ePGProgramImage.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    public void setBadgeImage(Drawable drawable) {
        if (epgChannelIcon == null) {
            return;
        }
        epgChannelIcon.setImageDrawable(drawable);
        // Unlike the program image, a null badge collapses the icon with GONE, so it takes no
        // space.
        if (drawable != null) {
            epgChannelIcon.setVisibility(View.VISIBLE);
            return;
        }
        epgChannelIcon.setVisibility(View.GONE);
    }

    public final void setBadgeMarker(String badgeType) {
        // All three badge views are required; the live badge is handled separately by
        // setLiveBadge.
        if (tagEpg == null || freeTag == null || premiumTag == null) {
            return;
        }
        // All three are hidden first, so at most one of free and premium ends up shown, and the
        // marker view stays hidden.
        tagEpg.setVisibility(View.GONE);
        freeTag.setVisibility(View.GONE);
        premiumTag.setVisibility(View.GONE);
        // Matching ignores case but not surrounding spaces. "Premium" shows the premium tag, while
        // " free " passes the blank check but equals neither word, so no badge is shown.
        if (badgeType == null || badgeType.trim().isEmpty() || badgeType == null || !badgeType.equalsIgnoreCase("free")) {
            if (badgeType == null || badgeType.trim().isEmpty() || badgeType == null || !badgeType.equalsIgnoreCase("premium")) {
                return;
            }
            premiumTag.setVisibility(View.VISIBLE);
            freeTag.setVisibility(View.GONE);
            return;
        }
        freeTag.setVisibility(View.VISIBLE);
        premiumTag.setVisibility(View.GONE);
    }

    /**
     * Takes a drawable resource id, which is passed to setBackgroundResource.
     */
    public final void setEPGIndicatorLayoutBackground(int i) {
        if (ePGIndicatorLayout == null) {
            return;
        }
        ePGIndicatorLayout.setBackgroundResource(i);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public final void setEPGLayoutVisibility(int i) {
        if (ePGIndicatorLayout == null) {
            return;
        }
        ePGIndicatorLayout.setVisibility(i);
    }

    public void setEPGProgramImage(Drawable drawable) {
        if (this.ePGProgramImage != null) {
            this.ePGProgramImage.setImageDrawable(drawable);
            // A null drawable stops any fade at full alpha and hides the image with INVISIBLE,
            // keeping its space. A drawable shows the image and fades it in.
            if (drawable == null) {
                this.ePGProgramImage.animate().cancel();
                this.ePGProgramImage.setAlpha(1.0f);
                this.ePGProgramImage.setVisibility(View.INVISIBLE);
                return;
            }
            this.ePGProgramImage.setVisibility(View.VISIBLE);
            fadeIn();
        }
    }

    public void setEPGProgramSubTitle(CharSequence charSequence) {
        if (ePGProgramSubTitle == null) {
            return;
        }
        ePGProgramSubTitle.setText(charSequence);
        // Setting the text also makes the view visible, so a subtitle hidden earlier reappears
        // with it.
        ePGProgramSubTitle.setVisibility(View.VISIBLE);
    }

    public void setEPGProgramTitle(CharSequence charSequence) {
        if (ePGProgramTitle == null) {
            return;
        }
        ePGProgramTitle.setText(charSequence);
        ePGProgramTitle.setVisibility(View.VISIBLE);
    }

    public final void setEpgStatus(String status) {
        if (ePGProgramStatus == null) {
            return;
        }
        // Unlike the title setters, this leaves visibility unchanged.
        ePGProgramStatus.setText(status);
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (this.infoField != null) {
            this.infoField.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int i) {
        if (this.infoField != null) {
            this.infoField.setBackgroundColor(i);
        }
    }

    public void setLiveBadge(String badgeType) {
        liveTag.setVisibility(GONE);
        // "live" in any letter case shows the tag; null, blank or any other value leaves it
        // hidden.
        if (badgeType == null || badgeType.trim().isEmpty() || badgeType == null || !badgeType.equalsIgnoreCase("live")) {
            liveTag.setVisibility(GONE);
        } else {
            liveTag.setVisibility(VISIBLE);
        }
    }

    /**
     * Only replaces the reference that getPartnerLogoImage returns; the inflated layout is
     * unchanged.
     */
    public void setPartnerLogoImage(ImageView partnerLogoImg) {
        this.partnerLogo = partnerLogoImg;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
