/*
 * Applies a section-list load to a GridFragment: the first section's cards become the grid's
 * cards, or an empty-state title is shown when there are none. Both callbacks do nothing once the
 * fragment is no longer added. On the paths they handle, both turn the background off and clear
 * isLoading. Errors either post a details-state runnable or show the error message with a retry
 * action.
 */
package app.ui;

import ui.GridFragment;
import android.app.Activity;

import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import app.analytics3.ResultCallback;
import app.constants.PosterType;
import app.dispatch3.ActionDispatcher;

import java.util.List;

public class FavouritesLoadCallback implements ResultCallback {
    public final GridFragment fragment;
    public FavouritesLoadCallback(GridFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Results that arrive after the fragment is detached are dropped, so none of its views or
        // resources are touched.
        if (fragment.isAdded()) {
            fragment.applyBackground(false);
            fragment.isLoading = false;
            if (error != null && error.getCode() != null) {
                // Error code -1000 posts a DetailsStateRunnable with true and 0 to the UI thread
                // instead of showing text; a null activity skips it. A null error or code does
                // nothing beyond the resets above.
                if (error.getCode() == -1000) {
                    BaseScreenFragment screenFragment = fragment;
                    Activity activity = screenFragment.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new DetailsStateRunnable(screenFragment, true, 0));
                    }
                } else {
                    // Every other code shows the message with an ActionDispatcher in mode 6 as its
                    // action; a null message appears as "null" through string concatenation.
                    fragment.showMessage(true, "" + error.getMessage(), "",
                            new ActionDispatcher(this, 6));
                }
            }
        }
    }
    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded()) {
            fragment.pageList = (List<Section.SectionData>) response;
            // Only the first section counts: a null or empty list, or a first section with no
            // cards, shows the empty title.
            if (fragment.pageList == null || fragment.pageList.isEmpty() ||
                    fragment.pageList.get(0).getCards().size() < 1) {
                fragment.applyBackground(false);
                fragment.setTitle(fragment.activity3.getResources().getString(R.string.watchlist_empty_desc));
                fragment.isLoading = false;
            } else {
                if (fragment.pageList != null &&
                        fragment.pageList.size() > 0 &&
                        fragment.pageList.get(0).getCards().size() > 0) {
                    // The poster type comes from the first card's type, and paginationIndex from
                    // the section's last index.
                    fragment.posterType = PosterType.fromValue(((Card) fragment.pageList.get(0).getCards().get(0)).getCardType());
                    fragment.paginationIndex = fragment.pageList.get(0).getLastIndex();
                    // The old list is cleared before being replaced; after a load, cards and
                    // scrollViewContainer refer to the same list.
                    if (fragment.cards != null) {
                        fragment.cards.clear();
                        fragment.scrollViewContainer.clear();
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter.clear();
                    }
                    fragment.cards = fragment.pageList.get(0).getCards();
                    fragment.scrollViewContainer = fragment.cards;
                    fragment.hasMoreData = fragment.pageList.get(0).getHasMoreData();

                    if (fragment.cards == null || fragment.cards.size() < 1) {
                        fragment.applyBackground(false);
                        fragment.setTitle(fragment.activity3.getResources().getString(R.string.watchlist_empty_desc));
                        return;
                    } else {
                        // These run only after cards, posterType and hasMoreData hold this page's
                        // values.
                        fragment.showContent();
                        fragment.setupGrid();
                        fragment.setupPresenter();
                        fragment.applyBackground(false);
                    }
                }
                // isLoading is reset here after a non-empty page. The empty-result path resets it
                // in its own branch.
                fragment.isLoading = false;
            }
        }

    }
}
