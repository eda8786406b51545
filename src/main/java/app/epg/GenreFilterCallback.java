/*
 * Handles the content page that carries the guide's genre filters. On success it stores the page
 * and takes the first filter's code as fragment.genre. If that filter has items, it builds a
 * GenreAdapter, keeps the saved selection in range, scrolls to it, shows the list, saves the
 * selected code under "key_genres" and calls loadChannels. If there are no items, it marks a
 * pending refresh and hides the list. The success path ends with focus disabled; a failure only
 * disables focus.
 */
package app.epg;

import android.view.View;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;

public class GenreFilterCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment fragment;

    public GenreFilterCallback(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            NewEpgFragment fragment = this.fragment;
            // Failure does nothing beyond disabling focus, whether or not the activity is
            // finishing.
            fragment.setFocusEnabled(false);

            if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        ContentPage page = (ContentPage) object;
        // A detached fragment or missing host activity skips everything, including the final focus
        // change.
        if (fragment.isAdded() && fragment.hostActivity != null) {
            if (page == null) {
                // A null page returns before the focus change at the end.
                return;
            }

            fragment.contentPage = page;
            if (fragment.contentPage.getFilters() != null && fragment.contentPage.getFilters().size() > 0) {
                // The genre code comes from the first filter even when that filter has no items.
                fragment.genre = fragment.contentPage.getFilters().get(0).getCode();
            }
            if (fragment.contentPage != null && fragment.contentPage.getFilters() != null && fragment.contentPage.getFilters().size() > 0 && fragment.contentPage.getFilters().get(0) != null && fragment.contentPage.getFilters().get(0).getFilterItems() != null && fragment.contentPage.getFilters().get(0).getFilterItems().size() > 0) {
                fragment.categoryAdapter = new GenreAdapter(fragment, fragment.contentPage.getFilters().get(0).getFilterItems());
                fragment.categoriesRecyclerView.setAdapter(fragment.categoryAdapter);
                // AppConstants.selectedCategoryPosition is static, so the earlier chosen genre
                // stays selected when this list is rebuilt, as long as it is still in range.
                if (AppConstants.selectedCategoryPosition >= fragment.categoryAdapter.items.size()) {
                    // With 5 genres and a saved position of 7, the selection resets to 0 so the
                    // scroll and get below stay in range.
                    AppConstants.selectedCategoryPosition = 0;
                }
                if (fragment.categoriesRecyclerView.getLayoutManager() != null) {
                    // Scroll to the selected item
                    fragment.categoriesRecyclerView.getLayoutManager().scrollToPosition(AppConstants.selectedCategoryPosition);
                }
                // Only when channels are about to load is pendingRefresh cleared.
                fragment.pendingRefresh = false;
                fragment.categoriesRecyclerView.setVisibility(View.VISIBLE);
                // The code saved is that of the selected item, read after the range check above.
                AppPreferences.getInstance(fragment.hostActivity).putString("key_genres", fragment.categoryAdapter.items.get(AppConstants.selectedCategoryPosition).getCode());
                fragment.loadChannels();
            } else {
                // The flag is set when no genre list could be built, and the hidden list leaves
                // nothing to focus.
                fragment.pendingRefresh = true;
                fragment.categoriesRecyclerView.setVisibility(View.GONE);
            }
            fragment.setFocusEnabled(false);
        }
    }
}
