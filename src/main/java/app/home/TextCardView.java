/*
 * Program card that marks selection in two ways. The title text turns white when selected and uses
 * the white_60 colour otherwise. The focus_overlay view gets the presenter's focused drawable when
 * selected and no background at all when not.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vimtv.R;

import app.cards.EpgProgramCard;

public class TextCardView extends EpgProgramCard {

    public final EpgProgramCardPresenter presenter;

    public TextCardView(EpgProgramCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected)
            epgProgramTitle.setTextColor(getResources().getColor(R.color.white));
        else
            epgProgramTitle.setTextColor(getResources().getColor(R.color.white_60));
        View overlayView = findViewById(R.id.focus_overlay);
        Drawable bgDrawable = selected ? presenter.focusedDrawable : null;
        overlayView.setBackground(bgDrawable);
    }

}
