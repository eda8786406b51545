/*
 * Abstract focusable Leanback card for a ranked poster tile. The constructor inflates
 * card_top10_roller_overlay_poster and keeps references to the poster, rank image, title,
 * subtitle, info layout, partner logo and the CardView frame. setMoviePoster shows or hides the
 * poster and starts the same attachment-aware fade used by the other cards. Alpha is zeroed and
 * animated at once only while attached; otherwise onAttachedToWindow resumes the fade, and
 * detaching forces alpha back to 1.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

import styles.CardStyleable;

public abstract class Top10PosterCard extends BaseCardView {

    public ImageView moviePoster;
    public ImageView rankImage;
    public TextView titleText;
    public TextView subtitleText;
    public RelativeLayout posterLayout;
    public LinearLayout infoLayout;
    public ImageView partnerLogo;

    /**
     * Window attachment flag, true only between the attach and detach callbacks; it decides
     * whether fadeInPoster animates immediately.
     */
    public boolean attached;
    /** The card_view frame that holds the poster; presenters size it. */
    public View cardContainer;

    public Top10PosterCard( Context context )
    {
        super( context, null, R.attr.imageCardViewStyle );
        setFocusable( true );
        setFocusableInTouchMode( true );
        final Context cardContext = getContext();
        Resources res = cardContext.getResources();
        int whiteColor = res.getColor( R.color.white );
        int subTitleColor = res.getColor(R.color.card_sub_title_color);

        LayoutInflater inflater = LayoutInflater.from( cardContext );
        inflater.inflate( R.layout.card_top10_roller_overlay_poster, this );
        // Reads the Leanback image-card attributes with the same theme attribute and fallback
        // style as the other cards, then recycles the array at the end of the constructor.
        TypedArray styledAttributes = cardContext.obtainStyledAttributes( null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView );

        RelativeLayout rootRelativeLayout=findViewById(R.id.rootRelativeLayout);
        RelativeLayout relativeLayout=findViewById(R.id.relativeLayout);
        posterLayout=findViewById(R.id.relativeLayout2);
        infoLayout=findViewById(R.id.info_layout);

        CardView cardView=findViewById(R.id.card_view);
        cardContainer = cardView;

        moviePoster=findViewById(R.id.top_movieImage);
        rankImage=findViewById(R.id.top_rankImage);

        titleText=findViewById(R.id.title_text);
        subtitleText=findViewById(R.id.subtitle_text);

        partnerLogo=findViewById(R.id.partner_logo);
        styledAttributes.recycle();
    }

    public ImageView getMoviePoster() {
        return moviePoster;
    }

    public void setMoviePoster(Drawable poster) {
        if (moviePoster != null) {
            moviePoster.setImageDrawable(poster);
            // Null hides the poster with alpha reset to 1, so onAttachedToWindow will not start a
            // fade on an empty image.
            if (poster == null) {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            } else {
                moviePoster.setVisibility(View.VISIBLE);
                fadeInPoster();
            }
        }
    }

    public ImageView getRankImage() {
        return rankImage;
    }

    /**
     * Setters like this swap the stored reference only; the inflated view stays in the tree, and
     * later getters return the supplied view instead.
     */
    public void setRankImage(ImageView rankImage) {
        this.rankImage = rankImage;
    }

    public ImageView getPartnerLogo() {
        return partnerLogo;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public void setSubtitleText(TextView subtitleText) {
        this.subtitleText = subtitleText;
    }
    public LinearLayout getInfoLayout() {
        return infoLayout;
    }

    public void setInfoLayout(LinearLayout infoLayout) {
        this.infoLayout=infoLayout;
    }


    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public final void fadeInPoster()
    {
        moviePoster.setAlpha( 0f );
        if (attached)
        {
            // Fades over the platform's short animation time; when detached, alpha stays 0 and
            // onAttachedToWindow restarts the fade.
            moviePoster.animate().alpha( 1f ).setDuration( moviePoster.getResources().getInteger( android.R.integer.config_shortAnimTime ) );
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 marks a fade set up while detached; any other alpha means the poster is already
        // shown or hidden.
        if (moviePoster.getAlpha() == 0f)
        {
            fadeInPoster();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        attached = false;
        moviePoster.animate().cancel();
        moviePoster.setAlpha( 1f );
        super.onDetachedFromWindow();
    }
}
