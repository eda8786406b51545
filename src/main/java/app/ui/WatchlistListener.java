/*
 * Keeps a GridFragment in step with watchlist changes and with grid selection. onWatchlistChanged
 * drops a removed item from the fragment's loadedCards list and its adapter, or shows the empty
 * state once the list is empty; type 2 reloads the data instead. onItemSelected records the
 * focused index, updates the header and asks for more data when focus nears the end of the
 * adapter, then refreshes the cards.
 */
package app.ui;

import ui.GridFragment;
import app.analytics3.AppConstants;
import app.dialogs.ErrorDialogs;
import app.listener.ListChangeListener;
import com.vimtv.R;

public class WatchlistListener implements ListChangeListener, androidx.leanback.widget.OnItemViewSelectedListener {

    public final GridFragment fragment;

    public WatchlistListener(GridFragment holder) {
        this.fragment = holder;
    }

    @Override
    public void onWatchlistChanged(int index, int itemType) {

        // Type 1 removes one item at index, type 2 reloads from scratch with loadData(false), and
        // other types do nothing.
        if (itemType == 1) {
            if (index >= 0) {
                // A negative or out-of-range index leaves loadedCards untouched, while a valid
                // removal sets the global favouritesUpdated flag.
                if (this.fragment.loadedCards.size() > 0 && index < this.fragment.loadedCards.size()) {
                    this.fragment.loadedCards.remove(index);
                    AppConstants.favouritesUpdated = true;
                }

            }
            // Once the list is empty, the adapter is cleared and the empty message shown instead
            // of removing a single row.
            if (this.fragment.loadedCards.size() < 1) {
                androidx.leanback.widget.ArrayObjectAdapter adapter = this.fragment.adapter;
                if (adapter != null) {
                    adapter.clear();
                }
                this.fragment.showEmptyState(this.fragment.activity3.getResources().getString(R.string.watchlist_empty_desc));
            } else if (index >= 0) {
                // The adapter row is removed at the same index as the list entry, so the list and
                // the adapter must hold items in the same order.
                this.fragment.adapter.removeItems(index, 1);
                this.fragment.adapter.notifyArrayItemRangeChanged(index, 1);
            }
        } else if (itemType==2){
            fragment.loadData(false);
        }
    }

    @Override
    public void onItemSelected(androidx.leanback.widget.Presenter.ViewHolder viewholder, Object selectedItem, androidx.leanback.widget.RowPresenter.ViewHolder viewHolder, androidx.leanback.widget.Row item) {

        androidx.leanback.widget.Row row = (androidx.leanback.widget.Row) item;
        // indexOf gives -1 when the selected item is not in the adapter, and that value is passed
        // on to updateHeaderVisibility unchanged.
        this.fragment.focusedIndex = this.fragment.adapter.indexOf(selectedItem);
        this.fragment.updateHeaderVisibility(this.fragment.focusedIndex);
        if (this.fragment.hasMoreData) {
            // Paging starts when focus comes within three rows of the end: with 4 columns and 40
            // items, focusing index 28 or later calls loadData(true).
            if (this.fragment.focusedIndex >= this.fragment.adapter.size() - (this.fragment.columnCount * 3)) {
                this.fragment.loadData(true);
            }
        }
        // Cards are refreshed on every selection, whether or not more data was requested.
        this.fragment.refreshCards();
    }

    public WatchlistListener(GridFragment holder, ErrorDialogs listener) {
        this.fragment = holder;
    }
}
