/*
 * Inflates card_banner_container into the card itself and keeps references to its layout, title,
 * subtitle and button container. A presenter fills them through the getters, which hand back the
 * same view objects on every call.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BaseCardView;

import com.vimtv.R;

/**
 * Card of a text banner row (VoiceSearchBannerPresenter): a title, a subtitle and a button container
 * (layout card_banner_container).
 */
public class BannerContainerView extends BaseCardView {

    public final ConstraintLayout bannerLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout buttonContainer;

    public BannerContainerView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated views to the card, and it has to run
        // before the lookups below, which would otherwise all find nothing.
        LayoutInflater.from(context).inflate(R.layout.card_banner_container, this);
        bannerLayout = findViewById(R.id.banner_container_layout);
        titleView = findViewById(R.id.banner_container_title);
        subtitleView = findViewById(R.id.banner_container_subtitle);
        buttonContainer = findViewById(R.id.banner_container_button);
    }

    /**
     * The getter names are spelled as the callers use them.
     */
    public TextView getTittle() {
        return titleView;
    }

    public TextView getSubtittle() {
        return subtitleView;
    }

    public LinearLayout getButton() {
        return buttonContainer;
    }

    public ConstraintLayout getBanner() {
        return bannerLayout;
    }
}
