/*
 * Card view that holds a TvShowCardPresenter and restyles itself on selection changes. After the
 * superclass handles selection, the title turns white or white_60, the subtitle takes whiteColor
 * or subTitleColor, and focus_overlay gets the presenter's focusedBgDrawable or defaultBgDrawable.
 */
package app.home;

import android.content.Context;

import app.cards.TvShowImageCard;

public class CardFocusView extends TvShowImageCard {

    public final TvShowCardPresenter presenter;

    public CardFocusView(TvShowCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);


        if (selected){
            tvShowTitle.setTextColor(getResources().getColor(com.vimtv.R.color.white));
            subTitleText.setTextColor(whiteColor);
        } else {

            tvShowTitle.setTextColor(getResources().getColor(com.vimtv.R.color.white_60));
            subTitleText.setTextColor(subTitleColor);

        }

        findViewById(com.vimtv.R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBgDrawable : presenter.defaultBgDrawable);

    }
}
