/*
 * Abstract focusable Leanback card for a square TV-show tile. The constructor inflates
 * card_square, looks up the poster, title, subtitle, progress, badge and overlay views, hides the
 * poster until it has a drawable, and hides the focus overlay. Callers fill the card through the
 * setters and public fields. Poster changes share one fade-in scheme with window attachment:
 * fadeInImage zeroes alpha and animates only when attached, onAttachedToWindow finishes a fade
 * left pending at alpha 0, and onDetachedFromWindow cancels any fade and restores full opacity.
 */
package app.cards;

import styles.CardStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

public abstract class SquareTvShowCard extends BaseCardView
{
    public ViewGroup infoField;
    public ImageView tvShowImage;
    public ProgressBar seekProgressBar;
    public AppCompatImageView premiumBadge;
    public AppCompatImageView freeBadge;
    public AppCompatTextView tagBadge;
    public AppCompatTextView premiumTag;
    public AppCompatTextView leftOverTimeText;
    public TextView titleText;
    public TextView subTitleText;
    public FrameLayout focusOverlay;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fadeInImage reads it to decide
     * whether to animate now or leave alpha at 0 for the attach callback.
     */
    public boolean attached;
    public int tagBackgroundRes;

    public final ImageView getTVShowCardImageView() {
        return tvShowImage;
    }

    public final AppCompatTextView getmTagPremium()
    {
        return tagBadge;
    }

    public final AppCompatImageView getvTagFree()
    {
        return freeBadge;
    }

    public final AppCompatImageView getvTagPremium()
    {
        return premiumBadge;
    }

    public final AppCompatTextView getLeftOverTime()
    {
        return leftOverTimeText;
    }

    public SquareTvShowCard( Context context )
    {
        super( context, null, R.attr.imageCardViewStyle );
        setFocusable( true );
        setFocusableInTouchMode( true );

        tagBackgroundRes = R.drawable.tags_rounded_corners;

        LayoutInflater inflater = LayoutInflater.from( getContext() );
        inflater.inflate( R.layout.card_square, this );
        // Resolves the Leanback image-card attributes from the theme's imageCardViewStyle, falling
        // back to the Widget_Leanback_ImageCardView style; the array must be recycled once read.
        TypedArray styledAttributes = getContext().obtainStyledAttributes( null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView );

        focusOverlay = ( FrameLayout ) findViewById( R.id.focus_overlay );
        // getDimension returns pixels as a float, and the int cast truncates the fraction before
        // it becomes the overlay's height.
        focusOverlay.getLayoutParams().height = ( int ) getResources().getDimension( 2131165356 );
        RelativeLayout posterField = ( RelativeLayout ) findViewById( R.id.poster_field );
        tvShowImage = ( ImageView ) findViewById( R.id.card_tvshow_image );
        // An inflated poster with no drawable stays invisible until setTVShowCardImage supplies
        // one.
        if( tvShowImage .getDrawable() == null)
        {
            tvShowImage.setVisibility( View.INVISIBLE );
        }
        infoField = ( ViewGroup ) findViewById( R.id.info_field );
        leftOverTimeText = ( AppCompatTextView ) findViewById( R.id.leftOverTime );
        titleText = ( TextView ) findViewById( R.id.card_tvshow_title );

        subTitleText = ( TextView ) findViewById( R.id.card_tvshow_sub_title );
        seekProgressBar=findViewById(R.id.marker_seek);
        tagBadge = findViewById( R.id.tag_badge);
        premiumBadge = findViewById( R.id.badge_premium );
        freeBadge = findViewById( R.id.badge_free );
        premiumTag =findViewById(R.id.tag_premium);

        focusOverlay.setVisibility( View.GONE );
        // Index 0 is the first attribute in CardStyleable.imageCardView. The background is applied
        // only when the style defines one, so otherwise the layout's own background stays. It must
        // be read before the recycle below.
        Drawable infoAreaBackground = styledAttributes.getDrawable( 0 );
        if( infoAreaBackground != null )
        {
            setInfoAreaBackground( infoAreaBackground );
        }


        styledAttributes.recycle();
    }
    /**
     * Makes the seek bar visible and sets its value, interpreted against the bar's own max;
     * nothing here hides it again.
     */
    public void setProgress(int progressValue){
        seekProgressBar.setVisibility(View.VISIBLE);
        seekProgressBar.setProgress(progressValue);
    }

    public void setTVShowCardImage(Drawable tvShowDrawableImage){
        if( tvShowImage != null )
        {



            tvShowImage.setImageDrawable( tvShowDrawableImage );
            // A null drawable hides the poster and resets alpha to 1, so a later attach does not
            // treat the empty image as a pending fade.
            if( tvShowDrawableImage == null )
            {
                tvShowImage.animate().cancel();
                tvShowImage.setAlpha( 1f );
                tvShowImage.setVisibility(View.INVISIBLE);

            }
            else
            {
                tvShowImage.setVisibility(View.VISIBLE);
                fadeInImage();
            }


        }
    }

    public void setTVShowCardTitle(CharSequence episodeTitle){
        if( titleText == null )
        {
            return;
        }
        titleText.setText( episodeTitle );

        titleText.setVisibility( View.VISIBLE );

    }
    public void setTVShowCardSubTitle(CharSequence episodeDescription){
        if( subTitleText == null )
        {
            return;
        }
        subTitleText.setText( episodeDescription );
        // An empty subtitle collapses with GONE so it takes no space, while the title setter
        // always leaves its view visible.
        if( episodeDescription.toString().isEmpty()){
            subTitleText.setVisibility( View.GONE );

        }else {
            subTitleText.setVisibility( View.VISIBLE );
        }

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setInfoAreaBackgroundColor( int color )
    {

        if( infoField != null )
        {
            infoField.setBackgroundColor( color );
        }
    }

    /**
     * Replaces the info area's background; the constructor uses it for the style's drawable, and
     * both background setters skip silently when info_field is missing from the layout.
     */
    public void setInfoAreaBackground( Drawable drawable )
    {

        if( infoField != null )
        {
            infoField.setBackground( drawable );
        }
    }
    public final void fadeInImage()
    {
        tvShowImage.setAlpha( 0f );
        if (attached)
        {
            tvShowImage.animate().alpha( 1f ).setDuration( tvShowImage.getResources().getInteger( android.R.integer.config_shortAnimTime ) );
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (tvShowImage.getAlpha() == 0f)
        {
            fadeInImage();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        attached = false;
        // Cancelling and restoring alpha 1 means a card detached mid-fade reappears fully opaque
        // instead of being stuck partway.
        tvShowImage.animate().cancel();
        tvShowImage.setAlpha( 1f );
        super.onDetachedFromWindow();
    }
}
