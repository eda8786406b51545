/*
 * Card view for ranked posters: it inflates the top-10 card layout into itself, looks up its child
 * views once in the constructor and fades the poster in when an image arrives. attached tracks the
 * window state set by the attach and detach callbacks, and animatePosterIn animates only while it
 * is true. A poster set before attach stays transparent until onAttachedToWindow sees alpha 0 and
 * starts the fade. Detach cancels the animation and restores full alpha, so a reused card is not
 * left half faded.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import styles.CardStyleable;

import com.vimtv.R;

/*
 * Card view showing a top-10 poster with its rank image, title, subtitle,
 * info layout and partner logo.
 */
public abstract class Top10CardView extends androidx.leanback.widget.BaseCardView {

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; gates the fade animation.
     */
    public boolean attached;
    public ImageView moviePoster;
    public ImageView rankImage;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView partnerLogo;
    public LinearLayout infoLayout;
    public RelativeLayout overlayLayout;


    public Top10CardView(Context context) {
        // imageCardViewStyle is passed as the default style attribute of the base card.
        super(context, null, R.attr.imageCardViewStyle);

        setFocusable(true);
        setFocusableInTouchMode(true);

        Context contextThemeWrapper = getContext();
        Resources res = contextThemeWrapper.getResources();
        int titleColor = res.getColor(R.color.white);
        int contentColor = res.getColor(R.color.card_sub_title_color);

        LayoutInflater inflater = LayoutInflater.from(contextThemeWrapper);
        // The layout is inflated with this view as its root, so its children are attached here and
        // the findViewById calls below can reach them.
        inflater.inflate(R.layout.card_top10, this);

        TypedArray a = contextThemeWrapper.obtainStyledAttributes(null,
                CardStyleable.styleAttrs, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        // The ids come from card_top10; an id that layout lacks leaves its field null.
        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        RelativeLayout infoBaseLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        overlayLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        CardView cardView = (CardView) findViewById(R.id.card_view);
        moviePoster = (ImageView) findViewById(R.id.top_movieImage);
        rankImage = (ImageView) findViewById(R.id.top_rankImage);
        rankImage.setTranslationY(0);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);

        a.recycle();

    }

    /**
     * Alpha is reset to 0 even when detached, so the fade can start later from onAttachedToWindow;
     * when attached the poster fades to 1 over the platform's short animation time.
     */
    public final void animatePosterIn() {
        moviePoster.setAlpha(0f);
        if (attached) {
            moviePoster
                    .animate()
                    .alpha(1f)
                    .setDuration(moviePoster.getResources().getInteger(
                            android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Returning false lets the framework skip an offscreen layer while alpha changes during the
     * fade.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public LinearLayout getInfoLayout() {
        return infoLayout;
    }

    /**
     * This card has no frame layouts, so both frame getters return null.
     */
    public FrameLayout getFrameLayout1() {
        return null;
    }

    public FrameLayout getFrameLayout2() {
        return null;
    }

    public ImageView getMoviePoster() {
        return moviePoster;
    }

    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }
    public ImageView getRankImage() {
        return rankImage;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means a poster was set or a fade was reset before attach, so the fade starts now
        // that it can run.
        if (moviePoster.getAlpha() == 0f) {
            animatePosterIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // attached is cleared first so no new fade starts during teardown, and the poster is left
        // at full alpha.
        attached = false;
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public void setMoviePoster(Drawable drawable) {
        if (moviePoster != null) {
            moviePoster.setImageDrawable(drawable);
            // A null drawable cancels any fade and hides the poster with INVISIBLE, which keeps
            // its space in the layout; a real drawable is shown and faded in.
            if(drawable == null) {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            } else {
                moviePoster.setVisibility(View.VISIBLE);
                animatePosterIn();
            }
        }
    }
}
