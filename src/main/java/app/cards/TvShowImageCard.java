/*
 * Abstract focusable Leanback card for a TV-show tile with ranking, badges, duration, partner logo
 * and watch progress, built from card_sheet. The constructor looks up every view, starts the
 * poster hidden when it has no drawable, and hides the view frame and top-rank tag. It also gives
 * the root a default background and clears the backgrounds of the tag, badge and duration texts.
 * Callers fill the card through the setters and public fields, and showProgress repositions the
 * progress bar, partner logo and free-episode badge together. Poster changes use the shared
 * attachment-aware fade.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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

import styles.CardStyleable;

public abstract class TvShowImageCard  extends BaseCardView
{

    public ImageView tvShowImage;
    public TextView tvShowTitle;
    public TextView rankingText;
    public TextView subTitleText;

    /**
     * Colors and tag background resolved once in the constructor and kept as public fields for
     * callers styling the card.
     */
    public int whiteColor;
    public int subTitleColor;
    public int tagBackgroundRes;

    public ViewGroup infoField;
    public AppCompatTextView cardTag;
    public AppCompatImageView freeBadge;
    public AppCompatImageView premiumBadge;
    public AppCompatImageView liveBadge;
    public AppCompatImageView freeEpisodeBadge;
    public AppCompatTextView durationText;
    public ImageView partnerLogo;
    public FrameLayout posterField;
    public RelativeLayout rootLayout;
    public ProgressBar seekProgressBar;
    public RelativeLayout freeEpisodeBadgeLayout;
    public TextView freeEpisodeText;
    public RelativeLayout topRankTag;
    public TextView topRankText;
    public FrameLayout viewFrame;

    public final ImageView getTVShowCardImageView() {
        return tvShowImage;
    }

    public TextView getmTVShowCardTitle() {
        return tvShowTitle;
    }

    public TvShowImageCard( Context context )
    {
        super( context, null, R.attr.imageCardViewStyle );

        setFocusable( true );
        setFocusableInTouchMode( true );
        final Context cardContext = getContext();
        Resources res = cardContext.getResources();
        whiteColor = res.getColor( R.color.white );
        subTitleColor = res.getColor(R.color.card_sub_title_color);
        tagBackgroundRes = R.drawable.tags_rounded_corners;
        LayoutInflater inflater = LayoutInflater.from( cardContext );
        inflater.inflate( R.layout.card_sheet, this );
        // Leanback image-card attributes resolved from imageCardViewStyle with the
        // Widget_Leanback_ImageCardView fallback; recycled at the end of the constructor.
        TypedArray styledAttributes = cardContext.obtainStyledAttributes( null, CardStyleable.imageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView );


        rootLayout=findViewById(R.id.rootCardView);
        posterField = ( FrameLayout ) findViewById( R.id.poster_field );
        viewFrame = ( FrameLayout ) findViewById( R.id.view_frame );
        tvShowImage = ( ImageView ) findViewById( R.id.card_tvshow_image );
        if( tvShowImage.getDrawable() == null)
        {
            tvShowImage.setVisibility( View.INVISIBLE );
        }
        rankingText=findViewById(R.id.tvRaking);
        topRankTag=findViewById(R.id.topRankTag);
        // The view frame and top-rank tag start GONE; setTopRank is what shows the tag again.
        viewFrame.setVisibility(View.GONE);
        rootLayout.setBackground(getResources().getDrawable(R.drawable.card_bg_default_state));
        topRankTag.setVisibility(View.GONE);
        topRankText=findViewById(R.id.topRank);

        partnerLogo = findViewById( R.id.partner_logo );
        cardTag= findViewById( R.id.card_tag );
        // Clearing the background removes any drawable the layout set, leaving the text without
        // its own fill; the badge and duration texts are treated the same way.
        cardTag.setBackgroundDrawable( null );
        seekProgressBar = findViewById( R.id.marker_seekProgressBar );

        badgeText = findViewById( R.id.badge );
        badgeText.setBackgroundDrawable( null );
        contentLayout=findViewById(R.id.vRelativeLayout);

        freeBadge = findViewById( R.id.badge_free );
        premiumBadge = findViewById( R.id.badge_premium );
        liveBadge = findViewById( R.id.badge_live );
        freeEpisodeBadge = findViewById( R.id.free_episode );
        durationText = findViewById( R.id.duration );
        durationText.setBackgroundDrawable( null );
        freeEpisodeBadgeLayout=findViewById(R.id.layout_badge_free_episode);
        freeEpisodeText=findViewById(R.id.text_free_episode);
        infoField = ( ViewGroup ) findViewById( R.id.info_field );

        tvShowTitle = ( TextView ) findViewById( R.id.card_tvshow_title );
        subTitleText = ( TextView ) findViewById( R.id.card_tvshow_sub_title );

        styledAttributes.recycle();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }


    /**
     * Declared after the constructor but still assigned in it; Java field order does not affect
     * that, as these have no initializers.
     */
    public AppCompatTextView badgeText;
    public RelativeLayout contentLayout;

    public void setTVShowCardImage(Drawable tvShowDrawableImage){
        if( tvShowImage != null )
        {
            tvShowImage.setImageDrawable( tvShowDrawableImage );
            // Null hides the poster and resets alpha to 1, so onAttachedToWindow will not fade in
            // an empty image.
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


    public void setTVShowCardSubTitle(CharSequence subTitle){
        if( subTitleText == null )
        {
            return;
        }
        subTitleText.setText( subTitle );

        // The subtitle is made visible even when the text is empty, unlike the square card, which
        // collapses an empty subtitle.
        subTitleText.setVisibility( View.VISIBLE );
    }
    public void setTVShowCardTitle(CharSequence tvShowTitle){
        if( this.tvShowTitle == null )
        {
            return;
        }
        this.tvShowTitle.setText( tvShowTitle );

        this.tvShowTitle.setVisibility( View.VISIBLE );
    }

    public void showProgress( int progress, boolean showLogo )
    {
        if( seekProgressBar == null )
        {
            return;
        }


        // Fresh FrameLayout params replace the bar's current ones on each call, so the bar's
        // parent must be a FrameLayout; width matches the parent and the height set below is 10
        // raw pixels, not density-scaled.
        FrameLayout.LayoutParams layoutParamsProgressBar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsProgressBar.leftMargin = getResources().getDimensionPixelSize(2131165981);
        layoutParamsProgressBar.rightMargin = getResources().getDimensionPixelSize(2131165981);
        layoutParamsProgressBar.bottomMargin = getResources().getDimensionPixelSize(2131166010);
        layoutParamsProgressBar.gravity=Gravity.BOTTOM;
        layoutParamsProgressBar.height=10;
        seekProgressBar.setLayoutParams(layoutParamsProgressBar);

        // The logo's existing params are cast and edited in place, so it must sit in a
        // RelativeLayout; repeated calls write the same margins and leave the layout unchanged.
        RelativeLayout.LayoutParams layoutParamsImage = (RelativeLayout.LayoutParams) partnerLogo.getLayoutParams();
        layoutParamsImage.bottomMargin= getResources().getDimensionPixelSize(2131165885);
        layoutParamsImage.rightMargin= getResources().getDimensionPixelSize(2131165981);
        partnerLogo.setLayoutParams(layoutParamsImage);

        RelativeLayout.LayoutParams layoutParamsFreeEpisode = (RelativeLayout.LayoutParams) freeEpisodeBadge.getLayoutParams();
        layoutParamsFreeEpisode.rightMargin= getResources().getDimensionPixelSize(2131165981);
        freeEpisodeBadge.setLayoutParams(layoutParamsFreeEpisode);

        seekProgressBar.setProgress( progress );
        // The value is stored either way; showLogo true collapses the bar with GONE, false shows
        // it.
        seekProgressBar.setVisibility( showLogo ? View.GONE : View.VISIBLE );

    }

    public void setTopRank(String topRankTextVal,boolean isLandscape)
    {
        // A null or empty value changes nothing, so a tag shown earlier stays visible; otherwise
        // the tag is shown and topRankText inside it is hidden.
        if (topRankTextVal != null && !topRankTextVal.isEmpty())
        {
            topRankTag.setVisibility(View.VISIBLE);
            topRankText.setVisibility(View.GONE);
        }
    }

    public void setLiveBadge( String checkLive )
    {

        // Case-insensitive match on the whole string: "LIVE" shows the badge, while "Live now" or
        // null collapses it with GONE.
        if( checkLive!=null && checkLive.equalsIgnoreCase( "live" ) )
        {

            liveBadge.setVisibility( View.VISIBLE );
        }
        else
            {
                liveBadge.setVisibility( View.GONE );
            }
        }



    public final TextView getRakingTextView()
    {
        return rankingText;
    }
    public final ImageView getPartnerlogoImageView()
    {
        return partnerLogo;
    }
    public final AppCompatImageView getFreeEpisode()
    {
        return freeEpisodeBadge;
    }
    public final AppCompatImageView getvPremiumBadge()
    {
        return premiumBadge;
    }
    public final AppCompatImageView getvFreeBadge()
    {
        return freeBadge;
    }
    public final RelativeLayout getTopRankingView()
    {
        return topRankTag;
    }
    /**
     * Window attachment flag set and cleared by the attach callbacks; fadeInImage animates only
     * while it is true.
     */
    public boolean attached;

    public final void fadeInImage()
    {
        tvShowImage.setAlpha( 0f );

        if (attached)
        {
            tvShowImage.animate().alpha( 1f ).setDuration( tvShowImage.getResources().getInteger( android.R.integer.config_shortAnimTime ) );
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means fadeInImage ran while detached, so the fade starts now that the view can
        // draw.
        if (tvShowImage.getAlpha() == 0f)
        {
            fadeInImage();
        }


    }

    @Override
    public void onDetachedFromWindow()
    {
        attached = false;
        // Cancelling the animator and forcing alpha 1 keeps a card detached mid-fade from coming
        // back partly transparent.
        tvShowImage.animate().cancel();
        tvShowImage.setAlpha( 1f );
        super.onDetachedFromWindow();
    }
}
