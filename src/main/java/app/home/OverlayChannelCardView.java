package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.OverlayChannelCard;

public class OverlayChannelCardView extends OverlayChannelCard {
    public final LiveChannelCardPresenter presenter;

    public OverlayChannelCardView(LiveChannelCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * The overlay drawables are read from the LiveChannelCardPresenter on every call, so they must be set
     * before any card is selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);


    }


}
