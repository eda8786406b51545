/*
 * Poster card whose selection switches the title between the white and white_60 colors. It also
 * sets the focus_overlay background to the presenter's focused or default drawable.
 */
package app.home;

import android.content.Context;

import com.vimtv.R;

import app.cards.MovieCard;

public class PosterCardView extends MovieCard {
        public final PosterCardPresenter posterCardPresenter;
    public PosterCardView(PosterCardPresenter ownerRollerRow, Context context) {
        super(context);
        this.posterCardPresenter = ownerRollerRow;

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected)
            movieTitle.setTextColor(getResources().getColor(R.color.white));
        else
            movieTitle.setTextColor(getResources().getColor(R.color.white_60));
        // The layout must contain a focus_overlay view. Backgrounds come from the shared
        // presenter, not from this card.
        findViewById(R.id.focus_overlay)
                .setBackground(selected?
                        posterCardPresenter.focusedBackground : posterCardPresenter.defaultBackground);
    }
}
