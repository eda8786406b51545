/*
 * Sets up leanback list rows so that the focused item in each row sits near the left edge of the
 * row, not in the centre. The constructor turns off the select effect. createRowViewHolder adjusts
 * the grid of each new row view once, and binding is left to the base presenter.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;

public class CenteredRowPresenter extends ListRowPresenter {
    public CenteredRowPresenter(int memberViewTypes) {
        super(memberViewTypes);

        // With the select effect off, rows keep their normal brightness as focus moves between
        // them.
        setSelectEffectEnabled(false);

    }


    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The alignment changes apply only when the row view is a ListRowView with a non-null grid.
        RowPresenter.ViewHolder holder = super.createRowViewHolder(parent);
        View view = holder.view;
        if (view != null && view instanceof ListRowView) {
            androidx.leanback.widget.HorizontalGridView gridView = ((ListRowView) view).getGridView();
            if (gridView != null) {


                // With low-edge alignment and a zero percent offset, the focused item's position
                // is measured from the left edge only, so the pixel offset set next is the whole
                // inset.
                gridView.setWindowAlignment(androidx.leanback.widget.HorizontalGridView.WINDOW_ALIGN_LOW_EDGE);
                gridView.setWindowAlignmentOffsetPercent(0);
                gridView.setWindowAlignmentOffset(parent.getResources().getDimensionPixelSize(2131165635));
                gridView.setItemAlignmentOffsetPercent(0);
            }
        }

        return holder;
    }


    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ListRowPresenter.ViewHolder gridHolder = (ListRowPresenter.ViewHolder) holder;
        ListRow rowItem = (ListRow) item;


    }
}
