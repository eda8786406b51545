/*
 * Gives grid cells fixed 4-pixel gaps. Each horizontal gap is shared between neighbouring columns,
 * and only the first row gets a top gap.
 */
package app.analytics3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        int spacing =  4;

        // Apply spacing on left, right, top, bottom
        outRect.left = spacing - column * spacing / spanCount;
        // With spanCount 3, columns 0, 1 and 2 get left offsets 4, 3, 2 and right offsets 1, 2, 4
        // through integer division, so each adjacent pair sums to 4.
        outRect.right = (column + 1) * spacing / spanCount;

        if (position < spanCount) { // top edge
            outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
    }
}
