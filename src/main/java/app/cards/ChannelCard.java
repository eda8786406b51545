/*
 * Leanback card for one live channel. The constructor inflates the card layout into the card
 * itself, keeps its child views in public fields and applies the themed info-area background. The
 * setters fill in the channel image, icon, title and info background, and each one does nothing
 * when its view is absent. Image changes go through fadeIn, which reads the attached flag that the
 * window attach and detach callbacks maintain. A fade asked for while the card is off screen
 * starts at the next attach.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;
import styles.CardStyleable;

public abstract class ChannelCard extends BaseCardView {


    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; fadeIn animates only while it
     * is set.
     */
    public boolean attached;
    public RelativeLayout channelStrip;
    public ImageView channelImage;
    public ImageView channelIcon;
    public TextView tagPremium;
    public TextView tagLive;
    /**
     * Holds a drawable resource id, not a loaded drawable.
     */
    public int tagBackground;
    public ImageView partnerLogo;
    public AppCompatTextView cardTag;
    public RelativeLayout posterField;
    public ViewGroup infoField;
    public TextView channelTitle;


    public ChannelCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.card_live, this);
        // A TypedArray must be recycled after reading, which the constructor does as its last
        // step.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null,
                CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        channelStrip = (RelativeLayout) findViewById(R.id.channel_strip);

        channelImage = (ImageView) findViewById(R.id.live_program_image);

        channelIcon = (ImageView) findViewById(R.id.channel_icon);

        tagPremium = (TextView) findViewById(R.id.tag_premium);

        tagLive = (TextView) findViewById(R.id.tag_live);

        tagBackground = R.drawable.tags_rounded_corners;

        partnerLogo = (ImageView)findViewById(R.id.partner_logo);

        cardTag = (AppCompatTextView) findViewById(R.id.card_tag);
        // Removes any background the layout gave the tag view.
        cardTag.setBackgroundDrawable(null);

        posterField = (RelativeLayout) findViewById(R.id.poster_field);

        infoField = (ViewGroup) findViewById(R.id.info_field);

        channelTitle = (TextView) findViewById(R.id.channel_title);

        // Index 0 of the styleable is the info-area background. It is applied only after infoField
        // has been looked up above, because setInfoAreaBackground ignores a null field. When the
        // theme supplies no drawable, the layout's own background stays.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        if (drawable != null) {
            setInfoAreaBackground(drawable);
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Always makes the image fully transparent. The fade back to opaque over the platform's short
     * animation time runs only when attached; otherwise the image stays at alpha 0 until
     * onAttachedToWindow sees that and calls this again.
     */
    public final void fadeIn() {
        channelImage.setAlpha(0.0f);
        if (this.attached) {
            channelImage.animate().alpha(1.0f).setDuration((long) channelImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public Drawable getChannelIconImage() {
        if (channelIcon == null) {
            return null;
        }
        return channelIcon.getDrawable();
    }

    public final ImageView getChannelIconImageView() {
        return this.channelIcon;
    }

    public Drawable getChannelImage() {
        if (channelImage == null) {
            return null;
        }
        return channelImage.getDrawable();
    }

    public final ImageView getChannelImageView() {
        return this.channelImage;
    }

    public CharSequence getChannelTitle() {
        if (channelTitle == null) {
            return null;
        }
        return channelTitle.getText();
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
        // An alpha of exactly 0 means a fade was requested while detached, so it starts now.
        if (channelImage.getAlpha() == 0.0f) {
            fadeIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the fade and forcing alpha to 1 means a card detached mid-fade comes back
        // fully opaque. Because its alpha is no longer 0, it is not faded again on the next
        // attach.
        this.attached = false;
        channelImage.animate().cancel();
        channelImage.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    public void setChannelIconImage(Drawable drawable) {
        if (channelIcon != null) {
            channelIcon.setImageDrawable(drawable);
            // A null drawable stops any fade, resets alpha to 1 and hides the icon with INVISIBLE,
            // so its layout space is kept.
            if (drawable == null) {
                channelIcon.animate().cancel();
                channelIcon.setAlpha(1.0f);
                channelIcon.setVisibility(View.INVISIBLE);
                return;
            }
            channelIcon.setVisibility(View.VISIBLE);
            // fadeIn fades channelImage, not the icon, so setting an icon restarts the channel
            // image's fade.
            fadeIn();
        }
    }

    public void setChannelIconImageAdjustViewBounds(boolean adjustViewBounds) {
        if (channelIcon != null) {
            channelIcon.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setChannelIconImageScaleType(ImageView.ScaleType scaleType) {
        if (channelIcon != null) {
            channelIcon.setScaleType(scaleType);
        }
    }

    public void setChannelImage(Drawable drawable) {
        if (channelImage != null) {
            // Same handling as the icon: null hides the view but keeps its space, and any other
            // drawable shows it and fades it in.
            channelImage.setImageDrawable(drawable);
            if (drawable == null) {
                channelImage.animate().cancel();
                channelImage.setAlpha(1.0f);
                channelImage.setVisibility(View.INVISIBLE);
                return;
            }
            channelImage.setVisibility(View.VISIBLE);
            fadeIn();
        }
    }

    public void setChannelImageAdjustViewBounds(boolean adjustViewBounds) {
        if (channelImage != null) {
            channelImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setChannelImageScaleType(ImageView.ScaleType scaleType) {
        if (channelImage != null) {
            channelImage.setScaleType(scaleType);
        }
    }

    public void setChannelTitle(CharSequence charSequence) {
        if (channelTitle == null) {
            return;
        }
        channelTitle.setText(charSequence);
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (this.infoField != null) {
            this.infoField.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int color) {
        if (this.infoField != null) {
            this.infoField.setBackgroundColor(color);
        }
    }

    /**
     * Only replaces the reference that getPartnerLogoImage returns; the view in the inflated
     * layout stays where it is.
     */
    public void setPartnerLogoImage(ImageView imageView) {
        this.partnerLogo = imageView;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
