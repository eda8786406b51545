/*
 * Builds a leanback channel card whose image starts invisible and fades in once a positive
 * drawable resource id is set. The attachedToWindow flag links setCardImage, fadeInCardImage and
 * the window attach and detach callbacks. A fade requested while detached runs on attach, and one
 * cut short by detach is reset to full alpha.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

public abstract class ChannelCardView extends BaseCardView
{
    // Class Members
    public ImageView cardImage;
    public FrameLayout focusOverlay;
    // Whether the view is currently attached to a window
    public boolean attachedToWindow;

    public ChannelCardView(final Context context)
    {
        super(context, null, R.attr.imageCardViewStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as the root, inflate attaches the layout and returns this, so v and this find
        // the same views.
        View v = inflater.inflate(R.layout.card_channel, this);

        this.focusOverlay = (FrameLayout) findViewById(R.id.focus_overlay);


        cardImage = (ImageView) v.findViewById(R.id.card_image);
        // The image stays hidden until setCardImage receives a positive resource id.
        cardImage.setVisibility(View.INVISIBLE);
    }

    // Overriding method.
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // An alpha of zero here means a fade was requested while the card was detached, so it runs
        // now.
        if(cardImage.getAlpha() == 0.0f)
            fadeInCardImage();
    }

    @Override
    public void onDetachedFromWindow() {
        attachedToWindow = false;
        cardImage.animate().cancel();
        // Restoring full alpha keeps an image whose fade was interrupted fully visible after
        // reattach.
        cardImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public final void fadeInCardImage() {
        cardImage.setAlpha(0.0f);
        if(attachedToWindow)
        {
            cardImage.animate().alpha(1.0f).setDuration(cardImage.getResources().getInteger(
                    android.R.integer.config_shortAnimTime));
        }
    }

    // Gettr & Setter
    public FrameLayout getFocusOverlay() {
        return focusOverlay;
    }

    public final ImageView getCardImageView() {
        return cardImage;
    }

    public void setCardImage(int resourceId){
        if (cardImage != null) {
            cardImage.setImageResource(resourceId);

            // A zero or negative id counts as no image: the card image is hidden at full alpha
            // with no fade.
            if(resourceId<=0)
            {
                cardImage.animate().cancel();
                cardImage.setAlpha(1f);
                cardImage.setVisibility(View.INVISIBLE);
            }
            else
            {
                cardImage.setVisibility(View.VISIBLE);
                fadeInCardImage();
            }
        }

    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        if (cardImage != null) {
            cardImage.setScaleType(scaleType);
        }
    }
}
