/*
 * A ProfileCard that, after the superclass applies a new selected state, sets its focus_overlay
 * background to the presenter's focused or default drawable.
 */
package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.ProfileCard;

public class ProfileCardView extends ProfileCard {

    public final ProfilePresenter presenter;

    public ProfileCardView(ProfilePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay).setBackground(
                selected ? presenter.focusedDrawable : presenter.defaultDrawable
        );
    }
}
