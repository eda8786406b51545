/*
 * Banner container view that ignores its presenter argument and adds nothing to its parent's
 * selection handling.
 */
package app.home;

import android.content.Context;

import app.banner.BannerContainerView;

public class BannerView extends BannerContainerView {

    public BannerView(VoiceSearchBannerPresenter banner, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
