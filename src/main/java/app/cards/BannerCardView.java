/*
 * Builds a leanback banner card. It inflates the banner layout into itself, stores its child views
 * in public fields, and creates an ExoPlayer plus a PlayerView sized from the screen width. The
 * banner image fades in through the shared attachedToWindow flag. fadeInBannerImage sets alpha to
 * zero and animates only while the card is attached, onAttachedToWindow finishes any fade left at
 * zero, and onDetachedFromWindow cancels the animation and restores full alpha. setBannerImage
 * drives that cycle, while the other getters and setters only hand out or replace the view
 * references.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.viewpager.widget.ViewPager;

import app.player.PlayerFactory;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vimtv.R;

import com.evberen.ott.utils.CirclePageIndicator;
import app.analytics3.LogcatLogger;

public abstract class BannerCardView extends BaseCardView
{
    // Class Members
    public ImageView    bannerImage;
    public RelativeLayout bannerLayout;
    public ImageView    partnerLogo;
    public ViewPager    viewPager;
    public CirclePageIndicator indicator;
    public ImageView    sideLeftImage;
    public ImageView    sideRightImage;
    public Button       watchNowButton;
    public TextView     bannerTitle;
    public TextView     bannerSubTitle;
    public LinearLayout imdbLayout;
    public TextView     imdbText;
    public TextView     descriptionText;
    public View         gradientView;
    public View         gradientView1;
    public Button       languagesButton;
    public Button       settingsButton;
    public TextView     searchHint;
    public ImageView    searchIcon;
    public PlayerView videoPlayerView;
    public ExoPlayer exoPlayer;
    public int     screenWidth;
    /**
     * Half the screen width in pixels, set once in the constructor.
     */
    public int cardWidth;  //px
    /**
     * Derived from the screen width, not the height, using integer math: a 1920-pixel-wide screen
     * gives 1920*4/3 = 2560.
     */
    public int cardHeight;
    // Whether the view is currently attached to a window
    public boolean attachedToWindow;
    
    public BannerCardView (final Context context)
    {
        // Passes imageCardViewStyle as the default style attribute, so the card takes the leanback
        // image-card style unless the theme overrides it.
        super(context, null, R.attr.imageCardViewStyle);
        
        LogcatLogger.log("BannerPresenter", "buildBannerCardView");
        // Inflating with this as the root attaches the layout's views as children, which is why
        // the findViewById calls on this below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.card_banner, this);
        
        // Finding the XML view
        bannerImage     = (ImageView     ) findViewById(R.id.banner_image);
        bannerLayout     = (RelativeLayout      ) findViewById(R.id.banner_layout);
        
        partnerLogo       = (ImageView        ) findViewById(R.id.partner_logo);
        viewPager         = (ViewPager          ) findViewById(R.id.view_pager);
        indicator  = (CirclePageIndicator    ) findViewById(R.id.indicator);
        sideLeftImage      = (ImageView        ) findViewById(R.id.iVSideLeft);
        sideRightImage     = (ImageView        ) findViewById(R.id.iVSideRight);
        watchNowButton    = (Button            ) findViewById(R.id.watchnowbtn);
        bannerTitle       = (TextView      ) findViewById(R.id.bannertittle_txt);
        bannerSubTitle    = (TextView      ) findViewById(R.id.banner_sub_tittle_txt);
        imdbLayout        = (LinearLayout      ) findViewById(R.id.imdb_layout);
        imdbText          = (TextView     ) findViewById(R.id.banner_imdb);
        
        descriptionText   = (TextView        ) findViewById(R.id.decription_txt);
        gradientView      = (View            ) findViewById(R.id.viewGradient);
        gradientView1      = (View            ) findViewById(R.id.viewGradient1);
        
        View             bannerView = (View) findViewById(R.id.banner_view);
        languagesButton            = (Button            ) findViewById(R.id.action_languages);
        settingsButton             = (Button            ) findViewById(R.id.action_settings);
        searchHint                 = (TextView        ) findViewById(R.id.search_hint);
        searchIcon                 = (ImageView        ) findViewById(R.id.search_icon);
        videoPlayerView = (PlayerView) findViewById(R.id.auto_video_play);
        // One player is built per card at construction time and is exposed through getExoPlayer.
        this.exoPlayer= new PlayerFactory(getContext()).build();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeigth = getContext().getResources().getDisplayMetrics().heightPixels;
        cardWidth = screenWidth/2;
        cardHeight = (int)(screenWidth*4/3);
        // The player view gets a fixed size of cardWidth by cardHeight, for example 960 by 2560
        // pixels on a 1920-pixel-wide screen.
        RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(
                cardWidth,
                (int)(cardHeight)
        );
        videoPlayerView.setLayoutParams(temp);
        // The rule is added to the same params object the view already holds, so it still applies
        // when the view is first laid out and pins the player to the parent's right edge.
        temp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    
    // Override method
    @Override
    public boolean hasOverlappingRendering ()
    {
        // Returning false lets the framework apply alpha without an offscreen layer, which keeps
        // the fade cheap.
        return false;
    }
    
    @Override
    public void onAttachedToWindow ()
    {
        super.onAttachedToWindow();
        // Set before the alpha check so that fadeInBannerImage sees the attached state and
        // actually starts the animation.
        attachedToWindow = true;
        // An alpha of exactly zero means fadeInBannerImage ran while the card was detached and
        // left the image hidden, so the fade is started now.
        if(bannerImage.getAlpha() == 0.0f)
        {
            fadeInBannerImage();
        }
    }
    
    @Override
    public void onDetachedFromWindow ()
    {
        attachedToWindow = false;
        // Cancelling the animation and resetting alpha to 1 means an image whose fade was cut
        // short by detaching shows fully on reattach instead of staying half-faded.
        bannerImage.animate().cancel();
        bannerImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }
    
    /**
     * Always hides the image first. The animation to full alpha, lasting the platform short
     * animation time, runs only when attached; otherwise onAttachedToWindow starts it later.
     */
    public final void fadeInBannerImage ()
    {
        bannerImage.setAlpha(0.0f);
        if(attachedToWindow)
        {
            bannerImage.animate().alpha(1.0f).setDuration(bannerImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }
    
    // Getter & Setter
    
    public Button getAction_settings ()
    {
        return settingsButton;
    }
    
    public Drawable getBannerImage ()
    {
        // Returns null both when the view is missing and when no drawable is set on it.
        return (bannerImage == null) ? null : bannerImage.getDrawable();
    }
    
    public ImageView getPartnerImageView ()
    {
        return partnerLogo;
    }
    
    public final RelativeLayout getBannerLayout ()
    {
        return bannerLayout;
    }
    
    public final ViewPager getViewpager ()
    {
        return viewPager;
    }
    
    public ExoPlayer getExoPlayer(){
        return exoPlayer;
    }
    public PlayerView getExoPlayerview(){

        return videoPlayerView;
    }

    public final CirclePageIndicator getCirclePageIndicator ()
    {
        return indicator;
    }
    
    public final ImageView getSideLeftImageView ()
    {
        return sideLeftImage;
    }
    
    public final ImageView getSideRightImageView ()
    {
        return sideRightImage;
    }
    
    public final ImageView getBannerImageView ()
    {
        return bannerImage;
    }
    
    public final Button getmBannerButton ()
    {
        return watchNowButton;
    }
    
    public final TextView getBannerTitle ()
    {
        return bannerTitle;
    }
    
    public final TextView getBannerSubTittle ()
    {
        return bannerSubTitle;
    }
    
    public final LinearLayout getImdbArea ()
    {
        return imdbLayout;
    }
    
    public final TextView getBannerImdbValue ()
    {
        return imdbText;
    }
    
    public final TextView getBannerdescTxt ()
    {
        return descriptionText;
    }
    
    public final View getViewGradient ()
    {
        return gradientView;
    }
    public View getViewGradient1 ()
    {
        return gradientView1;
    }
    
    public final Button getLanguagebtn ()
    {
        return languagesButton;
    }
    
    public final TextView getSerachtxt ()
    {
        return searchHint;
    }
    
    public final ImageView getSearchicon ()
    {
        return searchIcon;
    }
    
    /**
     * Only swaps the reference returned by getAction_settings; the view tree is not touched.
     */
    public void setAction_settings (Button action_settings)
    {
        this.settingsButton = action_settings;
    }
    
    /**
     * A null drawable hides the image at full alpha with no fade. A non-null drawable makes it
     * visible and restarts the fade from zero, so every new image fades in.
     */
    public void setBannerImage (Drawable drawable)
    {
        if (bannerImage != null)
        {
            bannerImage.setImageDrawable(drawable);
            if (drawable == null)
            {
                bannerImage.animate().cancel();
                bannerImage.setAlpha(1f);
                // INVISIBLE keeps the image's space in the layout, unlike GONE.
                bannerImage.setVisibility(View.INVISIBLE);
            }
            else
            {
                bannerImage.setVisibility(View.VISIBLE);
                fadeInBannerImage();
            }
        }
    }
    
    public void setBannerImageAdjustViewBounds (boolean adjustViewBounds)
    {
        if (bannerImage != null)
        {
            bannerImage.setAdjustViewBounds(adjustViewBounds);
        }
    }
    
    public void setBannerImageScaleType (ImageView.ScaleType scaleType)
    {
        if (bannerImage != null)
        {
            bannerImage.setScaleType(scaleType);
        }
    }
    
    /**
     * Only swaps the reference returned by getPartnerImageView; the given view is not added to the
     * layout.
     */
    public void setPartnerImageView (ImageView partnerLogo)
    {
        this.partnerLogo = partnerLogo;
    }
    
    public ImageView getmImageView ()
    {
        return bannerImage;
    }
    
    public void setmImageView (ImageView mImageView)
    {
        // Later fade, attach, detach and setBannerImage calls act on the new view, but this method
        // does not add it to the layout.
        this.bannerImage = mImageView;
    }
}
