/*
 * Item decoration that puts a fixed gap, in pixels, below each list item and leaves the
 * rectangle's other offsets as RecyclerView supplied them.
 */
package app.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Value written to rect.bottom; zero adds no space.
     */
    private final int verticalSpaceHeight;

    public SpacingItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the requested spacing below it.
        rect.bottom = verticalSpaceHeight;
    }
}
