package app.home;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.v1;
import androidx.leanback.widget.x0_2;
import androidx.leanback.widget.y0_2;

import com.vimtv.R;

import app.dialogs.ErrorDialogs;

/**
 * Grid presenter with two modes. Mode 0 applies selectedPosition as gravity to the container_list
 * grid. Mode 1 selects a child position on bind.
 */
public class SelectableGridPresenter extends y0_2 {
    // Grid gravity in mode 0, position to select in mode 1.
    public int selectedPosition;
    public int mode = 0;

    /**
     * This form uses mode 1. Here selectedPosition is a position, and a negative value selects the
     * last item.
     */
    public SelectableGridPresenter(int zoomFactor, int selectedPosition) {
        this(zoomFactor, 1, null);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public aa.b_2 A() {
        switch (mode) {
            case 0:
                // Mode 0 gets a fresh options object with a = 12. Other modes share the static
                // aa.b_2.i instance.
                aa.b_2 options = new aa.b_2();
                options.a = 12;
                return options;
            default:
                return aa.b_2.i;
        }
    }

    @Override
    public v1 h(ViewGroup parent) {
        switch (mode) {
            case 0:
                x0_2 vh = (x0_2) super.h(parent);
                // A layout without container_list keeps its default gravity.
                if (vh.view.findViewById(R.id.container_list) != null) {
                    ((VerticalGridView) vh.view.findViewById(R.id.container_list)).setGravity(selectedPosition);
                }
                return vh;
            default:
                return super.h(parent);
        }
    }

    @Override
    public void o(v1 vh, Object item) {
        switch (mode) {
            case 1:
                if (item instanceof s0_2) {
                    super.o(vh, item);

                    final x0_2 viewHolder = (x0_2) vh;
                    final s0_2 listHolder = (s0_2) item;
                    androidx.leanback.widget.n gridView = viewHolder.n;
                    if (gridView != null) {
                        // A negative position selects the index before the count: a count of 5
                        // selects 4. An empty list gives -1.
                        if (selectedPosition > -1)
                            gridView.setSelectedPosition(selectedPosition);
                        else
                            gridView.setSelectedPosition(listHolder.d.c() - 1);
                    }
                }
                break;
            default:
                super.o(vh, item);
        }
    }

    @Override
    public boolean B() {
        switch (mode) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    // The last parameter is not used.
    public SelectableGridPresenter(int zoomFactor, int mode, ErrorDialogs unused) {
        // Mode 1 passes zoomFactor to the superclass. Every other mode uses 2.
        super(mode == 1 ? zoomFactor : 2);
        this.mode = mode;
        switch (mode) {
            case 1:
                selectedPosition = -1;
                break;
            default:
                // Modes other than 1 store Gravity.CENTER, which mode 0 applies as grid gravity.
                selectedPosition = Gravity.CENTER;
        }
    }

    /**
     * Same as mode 0 with zoom 2 and centered gravity.
     */
    public SelectableGridPresenter() {
        super(2);
        this.mode = 0;
        selectedPosition = Gravity.CENTER;
    }
}
