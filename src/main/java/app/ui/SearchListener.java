/*
 * Handles search screen events for a SearchFragment. A click on a suggestion starts a new search
 * for the query stored in the view's tag. Selecting an item near the end of the result grid loads
 * the next page. Both paths post the fragment's debounceRunnable on its handler; the focus
 * callbacks and ViewHolderTask.run do nothing.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Presenter;
import android.view.View;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Row;

import app.analytics3.AnalyticsProperties;
import app.analytics3.PlatformNames;
import app.analytics3.RecyclerItemListener;
import app.dialogs.ErrorDialogs;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;

public class SearchListener implements RecyclerItemListener, androidx.leanback.widget.ViewHolderTask, OnItemViewSelectedListener {
	public final SearchFragment fragment;

	public SearchListener(SearchFragment searchFragment, ErrorDialogs errorDialogs) {
		super();
		this.fragment = searchFragment;
	}
	public SearchListener(SearchFragment searchFragment) {
		super();
		this.fragment = searchFragment;
	}

	@Override
	public void onItemClick(IRecyclerView parent, View view, int position) {
		if (! fragment.suggestionsShown) {
			try {
				// A new search restarts at page 0 with no sort and the first static menu selected;
				// the result menu is redrawn only if it is visible.
				fragment.pageIndex = 0;
				fragment.sortKey = "";
				fragment.sortOrder = "";
				fragment.selectedMenuCode = ((SearchStaticMenus) fragment.staticMenus.get(0)).getCode();
				if(fragment.resultMenu != null && fragment.resultMenu.getVisibility() == View.VISIBLE){
					fragment.resultMenuAdapter.notifyDataSetChanged();
				}
				String query = (String) view.getTag();
				// An empty query changes only the paging and menu state above. A null tag throws,
				// and the catch swallows that like any other exception.
				if (query.length() > 0) {
					fragment.resetSearchState();
					fragment.results.clear();
					// Removing any pending debounceRunnable before posting keeps a single run
					// queued for this query.
					fragment.handler.removeCallbacks(fragment.debounceRunnable);
					fragment.searchQuery = query;
					fragment.handler.post(fragment.debounceRunnable);
					fragment.progressBar.setVisibility(View.VISIBLE);
					fragment.delayHandler.removeCallbacks(fragment.hideRunnable);
					fragment.delayHandler.post(fragment.hideRunnable);
					PlatformNames.getInstance().pushEvent(
							AnalyticsProperties.getInstance().buildSearchProperties(
									query,
									fragment.selectedMenuCode
							));

					fragment.logSearch(
							"Search_Query",
							query,
							fragment.suggestionItems.toString()
					);
				}
			} catch (Exception ignored) {}
		}
	}

	@Override
	public void onItemUnfocused(IRecyclerView parent, View view, int position) {

	}

	@Override
	public void onItemFocused(IRecyclerView parent, View view, int position, int direction) {

	}

	@Override
	public void run(RecyclerView.ViewHolder holder) {

	}

	@Override
	public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
			Row row) {
		Row gridRow = (Row) row;
		// indexOf returns -1 for an item that isn't in results, and -1 never reaches the threshold
		// below.
		fragment.selectedIndex = fragment.results.indexOf(item);
		if (fragment.canLoadMore && (fragment.sortKey != null) && ! fragment.sortKey.trim().isEmpty() && ! fragment.suggestionsShown) {
			// With columns 4 and 40 results, the threshold is 40 - 8 = 32, so selecting index 32
			// or later, within the last two rows, loads more.
			if (fragment.selectedIndex >= (fragment.results.size() - (
					fragment.columns * 2
			))) {
				fragment.loadMoreResults(true);
				fragment.handler.removeCallbacks(fragment.debounceRunnable);
				fragment.handler.post(fragment.debounceRunnable);
			}
		}
	}
}
