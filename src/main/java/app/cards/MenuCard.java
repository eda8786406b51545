/*
 * Leanback menu card built from the menu layout, with a background image, an icon and a title. The
 * two images fade in together: fadeIn handles both, so setting either image restarts the fade of
 * both. The attached flag from the window callbacks decides whether the fade runs now or at the
 * next attach.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;
import styles.CardStyleable;

public abstract class MenuCard extends BaseCardView {

    /**
     * Set only between attach and detach; fadeIn animates only while it is true.
     */
    public boolean attached;
    public ImageView bgMenuImage;
    public ImageView menuIcon;
    public TextView menuTitle;

    public MenuCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.card_menu, this);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null,
                CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);
        getContext().getResources().getDrawable(R.drawable.circle_card_bg_focus);


        FrameLayout rootView = (FrameLayout) findViewById(R.id.root_view);

        bgMenuImage = (ImageView) findViewById(R.id.bg_menu_image);

        menuIcon = (ImageView) findViewById(R.id.ic_menu);

        menuTitle = (TextView) findViewById(R.id.menu_title);

        obtainStyledAttributes.recycle();
    }

    public final void fadeIn() {
        // Both views turn transparent even when only one image changed. While the card is detached
        // they stay at 0 until the next attach.
        bgMenuImage.setAlpha(0.0f);
        menuIcon.setAlpha(0.0f);
        if (this.attached) {
            bgMenuImage.animate().alpha(1.0f).setDuration((long) bgMenuImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
            menuIcon.animate().alpha(1.0f).setDuration((long) menuIcon.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public Drawable getBgMenuImage() {
        if (bgMenuImage == null) {
            return null;
        }
        return bgMenuImage.getDrawable();
    }

    public final ImageView getBgMenuImageView() {
        return this.bgMenuImage;
    }

    public final ImageView getMenuIconView() {
        return this.menuIcon;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Either view left at alpha 0 by a fadeIn that ran while detached starts a fade, and that
        // fade covers both views.
        if (bgMenuImage.getAlpha() == 0.0f) {
            fadeIn();
        }
        if (menuIcon.getAlpha() == 0.0f) {
            fadeIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        // Both are cancelled and forced opaque, so a card detached mid-fade comes back fully
        // visible without fading again.
        bgMenuImage.animate().cancel();
        bgMenuImage.setAlpha(1.0f);
        menuIcon.animate().cancel();
        menuIcon.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    public void setBgMenuImage(Drawable drawable) {
        if (this.bgMenuImage != null) {
            this.bgMenuImage.setImageDrawable(drawable);
            // A null drawable hides the background but keeps its space. Any other drawable shows
            // it and, through fadeIn, also fades the icon in again.
            if (drawable == null) {
                this.bgMenuImage.animate().cancel();
                this.bgMenuImage.setAlpha(1.0f);
                this.bgMenuImage.setVisibility(View.INVISIBLE);
                return;
            }
            this.bgMenuImage.setVisibility(View.VISIBLE);
            fadeIn();
        }
    }

    public void setBgMenuImageAdjustViewBounds(boolean adjustViewBounds) {
        if (this.bgMenuImage != null) {
            this.bgMenuImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setBgMenuImageScaleType(ImageView.ScaleType scaleType) {
        if (this.bgMenuImage != null) {
            this.bgMenuImage.setScaleType(scaleType);
        }
    }

    public void setMenuIcon(Drawable drawable) {
        if (this.menuIcon != null) {
            this.menuIcon.setImageDrawable(drawable);
            // Same handling as setBgMenuImage; a non-null icon also fades the background image in
            // again.
            if (drawable == null) {
                this.menuIcon.animate().cancel();
                this.menuIcon.setAlpha(1.0f);
                this.menuIcon.setVisibility(View.INVISIBLE);
                return;
            }
            this.menuIcon.setVisibility(View.VISIBLE);
            fadeIn();
        }
    }

    public void setMenuTitle(String title) {
        if (menuTitle == null) {
            return;
        }
        menuTitle.setText(title);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }


}
