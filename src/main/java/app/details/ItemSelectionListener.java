package app.details;

import androidx.fragment.app.y;
import androidx.leanback.widget.a_2;
import androidx.leanback.widget.d1_2;
import androidx.leanback.widget.i1_2;
import androidx.leanback.widget.m1_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.v1;

import app.analytics3.Logger2;
import app.analytics3.OttApi;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import helpers.ErrorDialogs;
import textutil.StringUtils2;

public class ItemSelectionListener implements i1_2 {
    public final SectionDetailsFragment fragment;

    public ItemSelectionListener(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void h(m1_2 viewHolder, Object item, v1 rowViewHolder, Object row) {
        q1_2 listRow = (q1_2) row;

        if (listRow instanceof s0_2) {
            d1_2 adapter = ((s0_2) listRow).d;
            if (adapter instanceof a_2) {
                // selectedIndex is -1 when the item is not found in the row adapter. That value
                // also blocks the hover card below.
                this.fragment.selectedIndex = ((a_2) adapter).c.indexOf(item);
                ErrorDialogs.logWithValue(StringUtils2.builder("onItemSelected = "), this.fragment.selectedIndex, this.fragment.logTag);

                if (this.fragment.selectedIndex == -1 && ((MainActivity) this.fragment.hostActivity).isSliderAnimating()) {
                    ((MainActivity) this.fragment.hostActivity).updateSliderState(false);
                }
            }
        }

        y activity = this.fragment.hostActivity;
        // Paging runs only while this fragment is at the top of the back stack. Any host that is
        // not a PlayerActivity is cast to MainActivity.
        if (activity != null && !(activity instanceof PlayerActivity) && ((MainActivity) activity).isTopOfBackStack(this.fragment)) {
            SectionDetailsFragment currentFragment = this.fragment;
            // More sections load near the end of the list. For example, if rowAdapter.c() returns
            // 10, any value from listRow.a() above 6 triggers a request.
            if (currentFragment.isPageLoaded && currentFragment.hasMoreSections
                    && listRow.a() > this.fragment.rowAdapter.c() - 4) {

                String sectionNames = "";
                // A request carries at most 8 section codes, joined with a trailing comma, for
                // example "A,B,". itemCount advances so each section is requested only once.
                int totalSections = Math.min(this.fragment.moreSections.size(), 8);

                for (int i = 0; i < totalSections; i++) {
                    if (this.fragment.itemCount < this.fragment.moreSections.size()) {
                        sectionNames += this.fragment.moreSections.get(this.fragment.itemCount++)
                                .getSectionInfo().getCode() + ",";
                    }
                }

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

                // isPageLoaded is cleared whether or not a request was sent. Only
                // SectionLoadCallback sets it back to true.
                this.fragment.isPageLoaded = false;
            }
        }

        if (item != null && item instanceof Card) {
            Card content = (Card) item;
            // The hover card appears only when the item was found in its row and the rows view has
            // focus.
            if (this.fragment.selectedIndex >= 0 && this.fragment.rowsFragment.c != null && this.fragment.rowsFragment.c.hasFocus()) {
                this.fragment.showHoverCard(content);
                this.fragment.scrollToTopHidden();
                Logger2.logDebug(this.fragment.logTag, "content.getTitle() = " + content.getDisplay().getTitle());
            }
        }
    }
}
