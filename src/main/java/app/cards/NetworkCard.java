/*
 * Leanback card showing one image chosen by resource id, a title and a partner logo. The image
 * starts hidden and is revealed with a fade by setCardImage. That fade relies on the attached flag
 * kept by the window attach and detach callbacks.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

public abstract class NetworkCard extends BaseCardView {


    public boolean attached;
    public ImageView cardImage;
    public ImageView partnerLogo;
    public AppCompatTextView cardTitle;
    public RelativeLayout posterField;

    public NetworkCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        // With the card as parent, the inflated layout is attached and the returned view is the
        // card itself, so view.findViewById searches the same tree as findViewById.
        View view = LayoutInflater.from(context).inflate(R.layout.card_network, this);
        posterField = (RelativeLayout) findViewById(R.id.poster_field);

        partnerLogo = (ImageView)findViewById(R.id.partner_logo);

        cardImage = (ImageView) view.findViewById(R.id.card_image);

        cardTitle = (AppCompatTextView) view.findViewById(R.id.card_channel_title);

        // Stays hidden until setCardImage receives a positive resource id.
        cardImage.setVisibility(View.INVISIBLE);
    }

    public final void fadeIn() {
        cardImage.setAlpha(0.0f);
        if (this.attached) {
            cardImage.animate().alpha(1.0f).setDuration((long) cardImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final ImageView getCardImageView() {
        return this.cardImage;
    }

    public AppCompatTextView getCardTitle() {
        return this.cardTitle;
    }

    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (cardImage.getAlpha() == 0.0f) {
            fadeIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        // Reset to opaque so that a card detached mid-fade is not faded again on reattach.
        cardImage.animate().cancel();
        cardImage.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    public void setCardImage(int resId) {
        if (cardImage != null) {
            cardImage.setImageResource(resId);
            // The id is applied before this check. A value of 0 or less counts as no image: any
            // fade stops, alpha resets to 1 and the view is hidden. A positive id shows the image
            // and fades it in.
            if(resId <= 0){
                cardImage.animate().cancel();
                cardImage.setAlpha(1.0f);
                cardImage.setVisibility(View.INVISIBLE);
                return;
            }
            cardImage.setVisibility(View.VISIBLE);
            fadeIn();
        }
    }

    public void setCardTitle(String title) {
        cardTitle.setText(title);
    }

    /**
     * Only replaces the reference that getPartnerLogoImage returns; the inflated layout is
     * unchanged.
     */
    public void setPartnerLogoImage(ImageView imageView) {
        this.partnerLogo = imageView;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
