/*
 * Builds a focusable leanback card with a poster image and a premium badge, inflating the circular
 * layout into itself. The poster follows a fade cycle tied to the attachedToWindow flag.
 * fadeInPoster zeroes alpha and animates only while the card is attached, onAttachedToWindow
 * resumes a fade left at zero, and onDetachedFromWindow cancels it and restores full alpha.
 * setMoviePoster starts that cycle, and setBadge shows or hides the badge.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

public abstract class CircularCardView extends BaseCardView
{
    // Class Memebers
    public ImageView moviePoster;
    public ImageView premiumBadge;
    /** moviePoster and premiumBadge under the names MoviePosterPresenter uses. */
    public ImageView posterImageView;
    public ImageView premiumBadgeView;
    // Whether the view is currently attached to a window
    public boolean attachedToWindow;
    
    public CircularCardView (final Context context)
    {
        super(context, null, R.attr.imageCardViewStyle);
        
        this.setFocusable(true);
        // Also focusable in touch mode, so the card can take focus even when the device is in
        // touch mode.
        this.setFocusableInTouchMode(true);
        final Context mContext = CircularCardView.this.getContext();
        
        // Look up the card text colors (the values are not applied)
        final Resources res = mContext.getResources();
        int color = res.getColor(R.color.white);
        color = res.getColor(R.color.card_sub_title_color);
        
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.card_circular, this);
        
        // A TypedArray must be recycled after use; this one is recycled at the end of the
        // constructor.
        final TypedArray typedArray = mContext.obtainStyledAttributes(
                null,
                styles.CardStyleable.imageCardView,
                R.attr.imageCardViewStyle,
                R.style.Widget_Leanback_ImageCardView
        );
        
        // Finding the XML View
        ConstraintLayout rootRelativeLayout = (ConstraintLayout) findViewById(R.id.rootRelativeLayout);
        CardView cardView = findViewById(R.id.card_view);
        // The corner radius is set here, to 7 pixels, only on API 27 and lower; newer versions
        // keep the radius from the layout.
        if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.O_MR1 ){
            cardView.setRadius((float) 7.0);
        }
        moviePoster = (ImageView) findViewById(R.id.top_movieImage);
        
        premiumBadge=findViewById(R.id.premium_diamond);
        // These aliases point at the same ImageView objects, so a change made through either name
        // affects the same view.
        posterImageView = moviePoster;
        premiumBadgeView = premiumBadge;
        
        typedArray.recycle();
    }
    
    // Override method
    @Override
    public boolean hasOverlappingRendering ()
    {
        return false;
    }
    
    @Override
    public void onAttachedToWindow ()
    {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // Zero alpha means fadeInPoster ran before attachment and the fade still has to run.
        if(moviePoster.getAlpha() == 0.0f)
        {
            fadeInPoster();
        }
    }
    
    @Override
    public void onDetachedFromWindow ()
    {
        attachedToWindow = false;
        // Resetting to alpha 1 keeps a poster whose fade was interrupted fully visible on
        // reattach.
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }
    
    /**
     * Only a value equal to "premium", ignoring case, shows the badge. Null, blank, or " premium "
     * with spaces all leave it GONE, because the trim is used only for the blank test.
     */
    public final void setBadge(String badge) {
        premiumBadge.setVisibility(View.GONE);
        if (badge != null && !badge.trim().isEmpty() && badge.equalsIgnoreCase("premium")) {
            premiumBadge.setVisibility(View.VISIBLE);
        }else {
            premiumBadge.setVisibility(View.GONE);
        }
    }
    
    public final void fadeInPoster ()
    {
        moviePoster.setAlpha(0.0f);
        if(attachedToWindow)
        {
            moviePoster.animate().alpha(1.0f).setDuration(moviePoster.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }
    
    // Getter & Setter
    public ImageView getMoviePoster ()
    {
        return moviePoster;
    }
    
    /**
     * A null drawable hides the poster at full alpha without a fade; any other drawable makes it
     * visible and fades it in from zero.
     */
    public void setMoviePoster (Drawable drawable)
    {
        if (moviePoster != null)
        {
            moviePoster.setImageDrawable(drawable);
            if (drawable == null)
            {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            }
            else
            {
                moviePoster.setVisibility(View.VISIBLE);
                fadeInPoster();
            }
        }
    }
}
