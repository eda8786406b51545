/*
 * Reacts to focus moving between items in the details page rows. It records the item's index
 * within its row and loads more sections when the focused row is near the end of the adapter. It
 * also shows a hover card for a focused Card. Paging is coordinated with SectionLoadCallback
 * through the fragment's isPageLoaded, hasMoreSections, moreSections and itemCount fields. This
 * listener advances itemCount and clears isPageLoaded, and the callback sets isPageLoaded again.
 */
package app.details;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import app.dialogs.ErrorDialogs;
import text.StringUtils2;

public class ItemSelectionListener implements OnItemViewSelectedListener {
    public final SectionDetailsFragment fragment;

    public ItemSelectionListener(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Row listRow = row;

        if (listRow instanceof ListRow) {
            ObjectAdapter adapter = ((ListRow) listRow).getAdapter();
            if (adapter instanceof ArrayObjectAdapter) {
                // indexOf gives -1 when the item is not in that row's adapter.
                this.fragment.selectedIndex = ((ArrayObjectAdapter) adapter).indexOf(item);
                ErrorDialogs.logWithValue(StringUtils2.builder("onItemSelected = "), this.fragment.selectedIndex, this.fragment.logTag);

                // An index of -1 while the slider menu is animating passes false to
                // updateSliderState.
                if (this.fragment.selectedIndex == -1 && this.fragment.hostActivity instanceof MainActivity
                        && ((MainActivity) this.fragment.hostActivity).isSliderAnimating()) {
                    ((MainActivity) this.fragment.hostActivity).updateSliderState(false);
                }
            }
        }

        FragmentActivity activity = this.fragment.hostActivity;
        // Paging runs only when the host is not a PlayerActivity and this fragment is on top of
        // the back stack. The cast requires any other non-null host to be a MainActivity.
        if (activity != null && !(activity instanceof PlayerActivity) && ((MainActivity) activity).isTopOfBackStack(this.fragment)) {
            SectionDetailsFragment currentFragment = this.fragment;
            // Loading starts within the last three rows: with 10 rows in the adapter, row ids 7, 8
            // and 9 pass the id > 6 test.
            if (currentFragment.isPageLoaded && currentFragment.hasMoreSections
                    && listRow.getId() > this.fragment.rowAdapter.size() - 4) {

                String sectionNames = "";
                // Up to 8 section codes are joined, each followed by a comma, starting from
                // itemCount. With 20 sections and itemCount 16, only codes 16 to 19 are added and
                // itemCount ends at 20.
                int totalSections = Math.min(this.fragment.moreSections.size(), 8);

                for (int i = 0; i < totalSections; i++) {
                    if (this.fragment.itemCount < this.fragment.moreSections.size()) {
                        sectionNames += this.fragment.moreSections.get(this.fragment.itemCount++)
                                .getSectionInfo().getCode() + ",";
                    }
                }

                // No request is sent when every section has already been requested.
                if (!sectionNames.isEmpty()) {
                    this.fragment.showProgress(true);
                    MediaCatalogManager mediaCatalogManager = OttApi.getMediaCatalogManager();
                    mediaCatalogManager.getPageSectionContent(
                            this.fragment.pageType,
                            sectionNames,
                            -1,
                            this.fragment.sectionPageSize,
                            null,
                            null,
                            new SectionLoadCallback(this.fragment)
                    );
                }

                // Later selections send no new request until SectionLoadCallback sets this back to
                // true.
                this.fragment.isPageLoaded = false;
            }
        }

        if (item != null && item instanceof Card) {
            Card content = (Card) item;
            // The hover card appears only for an item found in its row while the rows grid has
            // focus.
            if (this.fragment.selectedIndex >= 0 && this.fragment.rowsFragment.getVerticalGridView() != null && this.fragment.rowsFragment.getVerticalGridView().hasFocus()) {
                this.fragment.showHoverCard(content);
                this.fragment.scrollToTopHidden();
                LogcatLogger.logDebug(this.fragment.logTag, "content.getTitle() = " + content.getDisplay().getTitle());
            }
        }
    }
}
