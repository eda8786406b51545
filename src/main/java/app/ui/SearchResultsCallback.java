/*
 * Applies search responses to a SearchFragment, either building the first result page or appending
 * later pages. The first response, marked by initialLoad, creates the result adapter from the
 * first card's type, caches it in menuCache under the response's source type and shows it. Later
 * responses append to the current results, or to the cached adapter of another source. Both paths
 * save the paging key and order from each response, and canLoadMore turns off once a page returns
 * fewer than 12 items or a request fails.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import app.constants.PosterType;
import app.home.CardPresenter;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;

import java.util.Objects;

public class SearchResultsCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment searchFragment;

    public SearchResultsCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The progress overlay that performSearch put up comes off even when nothing was found.
        searchFragment.applyBackground(false);
        // The cast is unchecked; the response must be SearchSortingData.
        SearchSortingData searchSortingData = (SearchSortingData) response;
        SearchCategoryData searchResultData = searchSortingData.getSearchResults();

        if (searchFragment.initialLoad) {
            // sortKey and sortOrder are overwritten from every response, whether or not it carries
            // data.
            searchFragment.sortKey = searchSortingData.getLastDoc();
            searchFragment.sortOrder = searchSortingData.getLastSearchOrder();

            if (searchResultData.getData() != null && !searchResultData.getData().isEmpty()) {

                androidx.leanback.widget.ArrayObjectAdapter resultsList;
                String source = "";
                String sourceType = searchResultData.getSourceType();
                // The first card's type picks both the poster type and the presenter; when the
                // first item is null or has no type, a default CardPresenter is used and source
                // stays "".
                if (searchResultData.getData().get(0) != null && ((Card) searchResultData.getData().get(0)).getCardType() != null) {
                    source = ((Card) searchResultData.getData().get(0)).getCardType();
                    resultsList = searchFragment.createPresenter(((Card) searchResultData.getData().get(0)).getCardType(), false);
                } else {
                    resultsList = new androidx.leanback.widget.ArrayObjectAdapter(new CardPresenter(searchFragment.activity, "", false));
                }
                for (Object object : searchResultData.getData()) {
                    resultsList.add(object);
                }
                searchFragment.posterType = PosterType.fromValue(source);
                searchFragment.updatePosterType();
                searchFragment.resultsGrid.setNumColumns(searchFragment.columns);
                Objects.requireNonNull(searchFragment);
                if (resultsList.size() > 0) {
                    // Caching under the response's source type lets a later page from the same
                    // source find and update this adapter.
                    searchFragment.menuCache.put(sourceType, new RowHolderWrapper(searchFragment, resultsList));
                }
                searchFragment.resultsFrame.setVisibility(View.VISIBLE);
                searchFragment.currentSource = sourceType;
                searchFragment.results = resultsList;
                // Passing a null error shows the results rather than an error state.
                SearchFragment.showSearchResults(searchFragment, null);
                // On a first page with data, pageIndex always advances; on later pages it advances
                // only while canLoadMore is true.
                searchFragment.pageIndex++;
                searchFragment.suggestionsShown = false;
                searchFragment.applyBackground(false);
            }
            // initialLoad is cleared even when nothing was found, so the next response takes the
            // paging path.
            searchFragment.initialLoad = false;
            // After a voice search, the flag is cleared and the first result gets selection and
            // focus. Otherwise ActionRunnable mode 29 is posted one second later on a Handler
            // bound to the current thread's looper.
            if (searchFragment.isVoiceSearch) {
                if (searchFragment.isVoiceSearch) {
                    searchFragment.isVoiceSearch = false;
                }
                if (searchFragment.resultsGrid != null) {
                    searchFragment.selectedIndex = 0;
                    searchFragment.resultsGrid.setSelectedPosition(0);
                    searchFragment.resultsGrid.scrollToPosition(searchFragment.selectedIndex);
                    searchFragment.resultsGrid.requestFocus();
                }
            } else {
                new Handler().postDelayed(new androidx.activity.ActionRunnable(this, 29), 1000L);
            }
            // The keyboard and result menus are shown only when static menus exist.
            if (searchFragment.staticMenus != null && !searchFragment.staticMenus.isEmpty()) {
                searchFragment.setKeyboardActive(true);
                searchFragment.resultMenu.setVisibility(View.VISIBLE);
                searchFragment.resultMenuLayout.setVisibility(View.VISIBLE);
            }
        } else {
            searchFragment.sortKey = searchSortingData.getLastDoc();
            searchFragment.sortOrder = searchSortingData.getLastSearchOrder();
            androidx.leanback.widget.ArrayObjectAdapter adapter;
            if (searchResultData.getData() != null && !searchResultData.getData().isEmpty()) {
                String source = "";
                String sourceType = searchResultData.getSourceType();
                if (searchResultData.getData().get(0) != null && ((Card) searchResultData.getData().get(0)).getCardType() != null) {
                    source = ((Card) searchResultData.getData().get(0)).getCardType();
                }
                searchFragment.posterType = PosterType.fromValue(source);
                searchFragment.updatePosterType();
                searchFragment.resultsGrid.setNumColumns(searchFragment.columns);

                if (searchFragment.canLoadMore) {
                    searchFragment.pageIndex++;
                }
                // A page from currentSource goes into results, and the cached wrapper for that
                // source is pointed at results when results is non-empty.
                if (searchFragment.currentSource.equalsIgnoreCase(sourceType)) {
                    for (Object object : searchResultData.getData()) {
                        searchFragment.results.add(object);
                    }
                    adapter = searchFragment.results;
                    if (searchFragment.menuCache.containsKey(sourceType)) {
                        RowHolderWrapper arrayObjectAdapter = (RowHolderWrapper) searchFragment.menuCache.get(searchFragment.currentSource);
                        if (adapter.size() != 0 && arrayObjectAdapter != null) {
                            arrayObjectAdapter.row = adapter;
                        }
                        searchFragment.menuCache.put(sourceType, arrayObjectAdapter);
                    }
                } else {
                    // A page from another source is added only to that source's cached wrapper,
                    // which is created with a presenter for the first card's type if missing;
                    // results and currentSource stay unchanged.
                    RowHolderWrapper arrayObjectAdapter;
                    if (searchFragment.menuCache.containsKey(sourceType)) {
                        arrayObjectAdapter = (RowHolderWrapper) searchFragment.menuCache.get(sourceType);
                    } else {
                        arrayObjectAdapter = new RowHolderWrapper(searchFragment, searchFragment.createPresenter(source, false));
                        searchFragment.menuCache.put(sourceType, arrayObjectAdapter);
                    }
                    for (Object object : searchResultData.getData()) {
                        arrayObjectAdapter.row.add(object);
                    }
                }

            }
            searchFragment.resultsFrame.setVisibility(View.VISIBLE);
            searchFragment.suggestionsShown = false;
            searchFragment.applyBackground(false);
        }
        // For example, a page of 8 items stops further paging, while exactly 12 items leaves
        // canLoadMore as it was; null data also leaves it unchanged.
        if (searchResultData.getData() != null && searchResultData.getData().size() < 12) {
            searchFragment.canLoadMore = false;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failure stops paging and passes the error to showSearchResults; a detached fragment
        // ignores it.
        if (searchFragment.isAdded()) {
            searchFragment.applyBackground(false);
            searchFragment.suggestionsShown = false;
            searchFragment.canLoadMore = false;
            SearchFragment.showSearchResults(searchFragment, error);
            searchFragment.resultsFrame.setVisibility(View.VISIBLE);
            if (searchFragment.isVoiceSearch) {
                searchFragment.isVoiceSearch = false;
            }
        }
    }
}
