/*
 * Handles the "tvguide" page-content response and builds the genre list from the first filter of
 * the page. On success the page is stored on the fragment. If that filter has items, a
 * CategoryAdapter is installed, scrolled to the default genre, shown, and the default genre's code
 * is saved under "key_genres". Otherwise the list is hidden. On failure, category focus is reset,
 * but only while the fragment, its activity and the list still exist.
 */
package app.epg.tvguide;

import android.view.View;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;

public class EpgGenreCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final EPGFragment fragment;

    public EpgGenreCallback(EPGFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ContentPage contentPage = (ContentPage) o;
        if (!fragment.isAdded()) return;
        if (fragment.hostActivity == null || contentPage == null) return;
        fragment.contentPage = contentPage;

        if (fragment.contentPage.getFilters() != null && fragment.contentPage.getFilters().size() > 0) {
            ((Filter) fragment.contentPage.getFilters().get(0)).getCode();
        }

        // Every link of the chain is checked, so a page without filters or with an empty first
        // filter hides the list instead of throwing.
        if (fragment.contentPage != null && fragment.contentPage.getFilters() != null && fragment.contentPage.getFilters().size() > 0 && fragment.contentPage.getFilters().get(0) != null && ((Filter) fragment.contentPage.getFilters().get(0)).getFilterItems() != null && ((Filter) fragment.contentPage.getFilters().get(0)).getFilterItems().size() > 0) {
            fragment.categoriesAdapter = new CategoryAdapter(fragment, ((Filter) contentPage.getFilters().get(0)).getFilterItems());
            fragment.categoriesRecyclerView.setAdapter(fragment.categoriesAdapter);
            if (fragment.categoriesRecyclerView.getLayoutManager() != null) {
                // AppConstants.defaultGenreIndex must be below the item count, because the code
                // lookup below uses it as a list index and throws otherwise.
                fragment.categoriesRecyclerView.getLayoutManager().scrollToPosition(AppConstants.defaultGenreIndex);
            }
            fragment.categoriesRecyclerView.setVisibility(View.VISIBLE);
            AppPreferences.getInstance(fragment.hostActivity).putString("key_genres", ((Filter.FilterItem) fragment.categoriesAdapter.items.get(AppConstants.defaultGenreIndex)).getCode());
        } else {
            fragment.categoriesRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing())
            return;
        if (fragment.categoriesRecyclerView == null)
            return;
        EPGFragment.resetCategoryFocus(fragment);
    }
}
