/*
 * A View whose setSelected passes focus changes of a HorizontalGridView to the presenter's focus
 * handler. When a handler is set, the grid's selected position is first copied into the static
 * DotPresenter.selectedPosition, so the handler reads the current value. The value is then
 * mirrored into AppConstants.invalidIndex and stored under the key built for currentSelectedPos.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import text.StringUtils2;
import app.analytics3.AppConstants;
import app.dialogs.ErrorDialogs;

public class GridFocusView extends View {

    public final DotPresenter presenter;
    public final HorizontalGridView gridView;

    public GridFocusView(DotPresenter presenter, Context context, HorizontalGridView gridView) {
        super(context);
        this.presenter = presenter;
        this.gridView = gridView;
    }

    @Override
    public void setSelected(boolean selected) {
        if (presenter.focusHandler != null) {
            DotPresenter.selectedPosition = gridView.getSelectedPosition();
            presenter.focusHandler.onItemFocusChanged(this, selected);
            AppConstants.invalidIndex = DotPresenter.selectedPosition;
            ErrorDialogs.store(StringUtils2.buildKey("currentSelectedPos"), DotPresenter.selectedPosition, "currentSelectedPos");
        }
        // Runs after the handler, so the callback sees the previous selected state.
        super.setSelected(selected);
    }
}
