package ui;

/**
 * Scroll position of a {@link GridFragment} reported by its host (MainActivity, as the page
 * listener): x is the focused column and y the focused row; the grid keeps the focused index and
 * its header in line with them.
 */
public final class GridScrollListener {

    public final GridFragment fragment;

    public GridScrollListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollPositionChanged(int x, int y) {
        if (x < 0 || y < 0) {
            return;
        }
        fragment.focusedIndex = y * fragment.columnCount + x;
        fragment.updateHeaderVisibility(fragment.focusedIndex);
    }
}
