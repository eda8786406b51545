package app.home;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

/**
 * One dot of the banner dots row (DotPresenter). It keeps the row's grid so that, once focused, the
 * row scrolls to show it.
 */
public class GenreFilterAdapter extends View {

    public final DotPresenter presenter;
    public final HorizontalGridView gridView;

    public GenreFilterAdapter(DotPresenter presenter, Context context, HorizontalGridView gridView) {
        super(context);
        this.presenter = presenter;
        this.gridView = gridView;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && gridView != null) {
            int position = gridView.getChildAdapterPosition(this);
            if (position >= 0) {
                gridView.setSelectedPosition(position);
            }
        }
    }
}
