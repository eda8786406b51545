/*
 * A menu card that shows a circular focus drawable on its focus overlay while selected and clears
 * the overlay background when not.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vimtv.R;

import app.cards.MenuCard;

public class CircleCardView extends MenuCard {


    public CircleCardView(MenuPresenter presenterMenu, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        Drawable bgShapeFocused = null;

        bgShapeFocused = getContext().getResources().getDrawable(R.drawable.circle_card_bg_focus);


        // Passing null on deselect removes the background entirely, so only the selected card
        // shows the circle.
        findViewById(R.id.focus_overlay)
                .setBackground(selected ? bgShapeFocused : null);

    }


}
