/*
 * Circular card whose focus_overlay view takes the presenter's focused drawable when selected and
 * its default drawable otherwise. On API 27 and below the default is null, which clears the
 * background.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vimtv.R;

import app.cards.CircularCardView;

public class MoviePosterView extends CircularCardView {
    public final MoviePosterPresenter presenter;

    public MoviePosterView(MoviePosterPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        View overlayView = findViewById(R.id.focus_overlay);
        Drawable drawable = selected ? presenter.focusedBgDrawable : presenter.defaultBgDrawable;
        overlayView.setBackground(drawable);
    }
}
