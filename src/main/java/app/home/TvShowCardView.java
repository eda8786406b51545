/*
 * Card view created by CardPresenter that restyles itself on selection changes. After the
 * superclass handles selection, tvShowTitle turns white or white_60, tvShowSubTitle takes
 * whiteColor or subTitleColor, and focus_overlay gets the presenter's focusedBackground or
 * defaultBackground, drawables shared by every card that presenter creates.
 */
package app.home;

import android.content.Context;

import app.cards.TvShowCard;

public class TvShowCardView extends TvShowCard {

    public final CardPresenter presenter;

    public TvShowCardView(CardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);

        if (selected){

            tvShowTitle.setTextColor(getResources().getColor(com.vimtv.R.color.white));
            tvShowSubTitle.setTextColor(whiteColor);

        } else {


            tvShowTitle.setTextColor(getResources().getColor(com.vimtv.R.color.white_60));
            tvShowSubTitle.setTextColor(subTitleColor);

        }

        findViewById(com.vimtv.R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);

    }
}
