/*
 * Square show card that keeps its focus_overlay view visible and swaps its background between the
 * presenter's focused and default drawables on each selection change. Both drawables are read from
 * the presenter at that moment rather than stored in the view.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vimtv.R;

import app.cards.SquareTvShowCard;

public class OverlayCardView extends SquareTvShowCard {
    public final SquareTvShowCardPresenter presenter;

    public OverlayCardView(SquareTvShowCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        View overlayView = findViewById(R.id.focus_overlay);
        overlayView.setVisibility(View.VISIBLE);
        Drawable drawable = selected ? presenter.focusedDrawable : presenter.defaultDrawable;
        overlayView.setBackground(drawable);
    }
}
