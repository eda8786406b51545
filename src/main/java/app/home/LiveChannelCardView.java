/*
 * A channel card that, on selection change, sets its title to white or to the white_60 colour and
 * switches the focus overlay between the presenter's focused and default drawables.
 */
package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.ChannelCard;

public class LiveChannelCardView extends ChannelCard {

    public final LiveChannelCardPresenter presenter;

    public LiveChannelCardView(LiveChannelCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
       // The base class updates its selected state first; the colours are applied afterwards.
       super.setSelected(selected);
        if(selected){
          channelTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            channelTitle.setTextColor(getResources().getColor(R.color.white_60));
        }


        findViewById(R.id.focus_overlay)
                .setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);


    }


}
