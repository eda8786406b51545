/*
 * Holds one leanback row adapter; the fragment argument is not kept.
 */
package app.ui;

public class RowHolderWrapper {
    public androidx.leanback.widget.ArrayObjectAdapter row;

    public RowHolderWrapper(SearchFragment fragment, androidx.leanback.widget.ArrayObjectAdapter row) {
        this.row = row;
    }
}
