/*
 * Banner card whose focus_overlay child shows the presenter's focusDrawable while selected and has
 * no background otherwise.
 */
package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.BannerCardView;

public class FocusOverlayView extends BannerCardView {
        public final BannerPresenter bannerPresenter;
        public FocusOverlayView(BannerPresenter ownerBannerPresenter, Context context) {
            super(context);
            this.bannerPresenter = ownerBannerPresenter;
        }
        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // The layout must contain a focus_overlay view; it is looked up again on every
            // selection change.
            findViewById(R.id.focus_overlay)
                    .setBackground(selected? bannerPresenter.focusDrawable : null);
        }
}
