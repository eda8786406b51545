/*
 * A ListRowPresenter with two modes chosen at construction. Mode 0 uses a focus zoom factor of 2,
 * rounded shadow options and no default shadow, and applies selectedPosition as the gravity of the
 * row's container_list grid. Mode 1 uses the given zoom factor and the default shadow. After each
 * ListRow bind it selects either selectedPosition or, when that is -1, the row's last item.
 */
package app.home;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.ListRowPresenter;

import com.vimtv.R;

import app.dialogs.ErrorDialogs;

public class SelectableGridPresenter extends ListRowPresenter {
    // Grid gravity in mode 0, position to select in mode 1.
    public int selectedPosition;
    public int mode = 0;

    /**
     * Builds a mode 1 presenter through the three-argument constructor, then replaces its default
     * of -1 with the requested position.
     */
    public SelectableGridPresenter(int zoomFactor, int selectedPosition) {
        this(zoomFactor, 1, null);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected ShadowOverlayHelper.Options createShadowOverlayOptions() {
        switch (mode) {
            case 0:
                // Mode 0 gets a fresh options object with a corner radius of 12. Other modes share the
                // static DEFAULT instance.
                return new ShadowOverlayHelper.Options().roundedCornerRadius(12);
            default:
                return ShadowOverlayHelper.Options.DEFAULT;
        }
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        switch (mode) {
            case 0:
                ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
                // Layouts without container_list keep their default gravity.
                if (vh.view.findViewById(R.id.container_list) != null) {
                    ((VerticalGridView) vh.view.findViewById(R.id.container_list)).setGravity(selectedPosition);
                }
                return vh;
            default:
                return super.createRowViewHolder(parent);
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        switch (mode) {
            case 1:
                // In mode 1, an item that is not a ListRow is not bound at all.
                if (item instanceof ListRow) {
                    super.onBindRowViewHolder(vh, item);

                    final ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) vh;
                    final ListRow listHolder = (ListRow) item;
                    androidx.leanback.widget.HorizontalGridView gridView = viewHolder.getGridView();
                    if (gridView != null) {
                        // With selectedPosition -1 and 5 items in the adapter, position 4 is
                        // selected; an empty adapter passes -1.
                        if (selectedPosition > -1)
                            gridView.setSelectedPosition(selectedPosition);
                        else
                            gridView.setSelectedPosition(listHolder.getAdapter().size() - 1);
                    }
                }
                break;
            default:
                super.onBindRowViewHolder(vh, item);
        }
    }

    @Override
    public boolean isUsingDefaultShadow() {
        switch (mode) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    // The last parameter is not used.
    public SelectableGridPresenter(int zoomFactor, int mode, ErrorDialogs unused) {
        // Only mode 1 uses zoomFactor; every other mode passes 2 to ListRowPresenter.
        super(mode == 1 ? zoomFactor : 2);
        this.mode = mode;
        switch (mode) {
            case 1:
                selectedPosition = -1;
                break;
            default:
                selectedPosition = Gravity.CENTER;
        }
    }

    /**
     * Gives the same state as mode 0 from the three-argument constructor.
     */
    public SelectableGridPresenter() {
        super(2);
        this.mode = 0;
        selectedPosition = Gravity.CENTER;
    }
}
