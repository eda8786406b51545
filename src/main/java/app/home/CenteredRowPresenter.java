package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.v1;
import androidx.leanback.widget.x0_2;
import androidx.leanback.widget.y0_2;
import androidx.leanback.widget.z0_2;

/**
 * Row presenter that adjusts the alignment of each row's grid after the superclass builds it.
 */
public class CenteredRowPresenter extends y0_2 {
    public CenteredRowPresenter(int memberViewTypes) {
        super(memberViewTypes);

        c = false;

    }


    @Override
    public v1 h(ViewGroup parent) {
        // The alignment changes apply only when the row view is a z0_2 with a non-null grid.
        v1 holder = super.h(parent);
        View view = holder.a;
        if (view != null && view instanceof z0_2) {
            androidx.leanback.widget.n gridView = ((z0_2) view).getGridView();
            if (gridView != null) {


                gridView.setWindowAlignment(1);
                // An offset percent of 0 plus a pixel offset keeps the focused item at a fixed
                // distance from the grid's start. The offset does not scale with grid width.
                gridView.setWindowAlignmentOffsetPercent(0);
                gridView.setWindowAlignmentOffset(parent.getResources().getDimensionPixelSize(2131165635));
                gridView.setItemAlignmentOffsetPercent(0);
            }
        }

        return holder;
    }


    @Override
    public void o(v1 holder, Object item) {
        super.o(holder, item);
        x0_2 gridHolder = (x0_2) holder;
        s0_2 rowItem = (s0_2) item;


    }
}
