/*
 * A network card that, when selected, shows its title in white and uses the presenter's focused
 * overlay; when deselected it uses the white_60 colour and the default overlay.
 */
package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.NetworkCard;

public class NetworkCardView extends NetworkCard {

    public final NetworkCardPresenter presenter;

    public NetworkCardView(NetworkCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
       // The base class updates its selected state before the title colour and overlay change.
       super.setSelected(selected);
        if (selected) {
            cardTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            cardTitle.setTextColor(getResources().getColor(R.color.white_60));
        }

        findViewById(R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);


    }


}
