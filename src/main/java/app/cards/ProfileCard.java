/*
 * Abstract Leanback card that inflates a user-profile layout into itself and exposes its image,
 * name, kids-label, lock and overlay views for callers to fill. Setting the card image starts a
 * fade-in whose timing depends on window attachment. The fade is armed by zeroing alpha and runs
 * at once only while the card is attached; otherwise onAttachedToWindow starts it. Detaching
 * cancels the fade and restores full opacity.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

public abstract class ProfileCard extends BaseCardView 
{
    public AppCompatImageView cardImage;
    public AppCompatTextView profileName;
    public AppCompatTextView profileKids;
    public AppCompatImageView lockImage;
    public RelativeLayout posterField;

    /**
     * Tracks window attachment so fadeInCardImage only animates when the view can draw; set in
     * onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    public boolean attached;
    /** Image over the whole card (the view-all tile). */
    public AppCompatImageView overlayImage;

    public ProfileCard( Context context )
    {
        super( context, null, R.attr.imageCardViewStyle );
        LayoutInflater inflater = LayoutInflater.from( context );
        // Inflating with this as root attaches the layout to the card, so the returned view is the
        // card itself and each lookup below searches the inflated children.
        View view = inflater.inflate( R.layout.card_user_profiles, this );
        posterField = ( RelativeLayout ) findViewById( R.id.poster_field );

        cardImage = view.findViewById( R.id.card_image );
        lockImage = view.findViewById( R.id.profile_lock );
        profileName = view.findViewById( R.id.profile_name );
        profileKids = view.findViewById( R.id.profile_kids );
        overlayImage = view.findViewById( R.id.overlay_image );
    }

    public final AppCompatImageView getCardImageView()
    {
        return cardImage;
    }
    public final AppCompatImageView getLockImageView()
    {
        return lockImage;
    }
    public final AppCompatTextView getProfileChildrenView()
    {
        return profileKids;
    }
    public final AppCompatTextView getProfileNameView()
    {
        return profileName;
    }

    public void setCardImage( int drawable )
    {
        if( cardImage != null )
        {
            cardImage.setImageResource( drawable );
            // Zero or negative resource ids hide the image; alpha is reset to 1 so a later attach
            // does not mistake the hidden image for a pending fade.
            if( drawable <= 0 )
            {
                cardImage.animate().cancel();
                cardImage.setAlpha( 1f );
                cardImage.setVisibility(View.INVISIBLE);
            }
            else
            {
                cardImage.setVisibility(View.VISIBLE);
                fadeInCardImage();
            }
        }
    }

    public final void fadeInCardImage()
    {
        cardImage.setAlpha( 0f );
        if (attached)
        {
            cardImage.animate().alpha( 1f ).setDuration( cardImage.getResources().getInteger( android.R.integer.config_shortAnimTime ) );
        }
    }

    @Override
    public void onAttachedToWindow() 
    {
        super.onAttachedToWindow();
        attached = true;
        if( cardImage.getAlpha() == 0f )
        {
            fadeInCardImage();
        }
    }

    @Override
    public void onDetachedFromWindow() 
    {
        attached = false;
        cardImage.animate().cancel();
        cardImage.setAlpha( 1f );
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
