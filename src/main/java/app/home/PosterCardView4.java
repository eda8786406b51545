package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.ChannelCard2;

public class PosterCardView4 extends ChannelCard2 {
    public final DetailsFragment4 presenter;

    public PosterCardView4(DetailsFragment4 presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * The overlay drawables are read from the DetailsFragment4 on every call, so they must be set
     * before any card is selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);


    }


}
