package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.ChannelCard2;

public class PosterCardView4 extends ChannelCard2 {
    public final ChannelCardPresenter2 presenter;

    public PosterCardView4(ChannelCardPresenter2 presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * The overlay drawables are read from the ChannelCardPresenter2 on every call, so they must be set
     * before any card is selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);


    }


}
