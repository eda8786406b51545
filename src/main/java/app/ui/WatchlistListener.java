package app.ui;

import app.analytics3.AppConstants;
import app.error.ErrorDialogs;
import app.listener.ListChangeListener;
import com.vimtv.R;

/**
 * Keeps a grid fragment's card list and header in step with watchlist changes and focus moves.
 */
public class WatchlistListener implements ListChangeListener, androidx.leanback.widget.i1_2 {

    public final GridFragment fragment;

    public WatchlistListener(GridFragment holder) {
        this.fragment = holder;
    }

    @Override
    public void onWatchlistChanged(int index, int itemType) {

        // Item type 1 removes one card and type 2 reloads the whole list. Other types are ignored.
        if (itemType == 1) {
            if (index >= 0) {
                if (this.fragment.loadedCards.size() > 0 && index <= this.fragment.loadedCards.size()) {
                    this.fragment.loadedCards.remove(index);
                    AppConstants.watchlistUpdated = true;
                }

            }
            // Once no cards remain, the empty-state message replaces the grid. A negative index
            // skips the removal but still reaches this check.
            if (this.fragment.loadedCards.size() < 1) {
                androidx.leanback.widget.a_2 adapter = this.fragment.adapter;
                if (adapter != null) {
                    adapter.g();
                }
                this.fragment.showEmptyState(this.fragment.activity3.getResources().getString(R.string.watchlist_empty_desc));
            } else {
                this.fragment.adapter.h(index, 1);
                this.fragment.adapter.a.b(index, 1);
            }
        } else if (itemType==2){
            fragment.loadData(false);
        }
    }

    @Override
    public void h(androidx.leanback.widget.m1_2 viewholder, Object obj, androidx.leanback.widget.v1 viewHolder, Object item) {

        androidx.leanback.widget.q1_2 row = (androidx.leanback.widget.q1_2) item;
        this.fragment.focusedIndex = this.fragment.adapter.c.indexOf(obj);
        this.fragment.updateHeaderVisibility(this.fragment.focusedIndex);
        if (this.fragment.hasMoreData) {
            // Loads the next page when focus is within three rows of the end. With 4 columns and
            // 40 items, that is from index 28 on.
            if (this.fragment.focusedIndex >= this.fragment.adapter.c() - (this.fragment.columnCount * 3)) {
                this.fragment.loadData(true);
            }
        }
        this.fragment.refreshCards();
    }

    public WatchlistListener(GridFragment holder, ErrorDialogs listener) {
        this.fragment = holder;
    }
}
