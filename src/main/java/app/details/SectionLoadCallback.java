/*
 * Receives the result of a request for more page sections and turns each returned section into a
 * carousel row. Each entry is matched by section id against the fragment's moreSections to get its
 * name, controls and info, then added to rowList. The new rows then reach the screen through
 * addRowsToAdapter. Both outcomes set isPageLoaded, so the selection listener can page again.
 */
package app.details;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

import rows.CarouselItem;

import java.util.List;

public class SectionLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionDetailsFragment fragment;

    public SectionLoadCallback(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Setting isPageLoaded on failure lets a later selection near the end try paging again.
        this.fragment.isPageLoaded = true;
        this.fragment.showProgress(false);
        // The error view is shown only when rowAdapter.size() is below 1; otherwise the failure
        // leaves the existing rows on screen.
        if (this.fragment.rowAdapter.size() < 1) {
            // The error view's FocusHandler reloads the whole page from onPageShown.
            this.fragment.showError(true, error.getMessage(), "", new app.focus.FocusHandler() {
                @Override
                public void onPageShown() {
                    fragment.reloadPage();
                }
            });
        }
    }

    @Override
    public void onSuccess(Object result) {
        List<Section.SectionData> list = (List) result;
        if (list.size() > 0) {
            // One Section object is reused, with its data replaced for each returned entry.
            Section section = new Section();
            for (int sectionIndex = 0; sectionIndex < list.size(); sectionIndex++) {
                section.setSectionData(list.get(sectionIndex));
                // Entries become rows only when moreSections has items, since each row's metadata
                // comes from its matching entry.
                if (this.fragment.moreSections.size() > 0) {
                    int matchIndex = -1;
                    for (int moreSectionIndex = 0; moreSectionIndex < this.fragment.moreSections.size(); moreSectionIndex++) {
                        if (this.fragment.moreSections.get(moreSectionIndex).getSectionData().getSection().equals(section.getSectionData().getSection())) {
                            matchIndex = moreSectionIndex;
                            break;
                        }
                    }
                    // Sections without cards add no row and use up no header index.
                    if (list.get(sectionIndex).getCards().size() > 0) {
                        // Header indexes grow by one for each added row, and the row's card type
                        // is taken from its first card.
                        HeaderItemWithControls headerItemWithControls = new HeaderItemWithControls(this.fragment.headerIndex++, this.fragment.moreSections.get(matchIndex).getSectionInfo().getName(), this.fragment.pageType, list.get(sectionIndex).getCards().get(0).getCardType(), this.fragment.moreSections.get(matchIndex).getSectionControls(), section.getSectionData().getMyRecoTrackingId(), this.fragment.moreSections.get(matchIndex).getSectionInfo());
                        this.fragment.rowList.add(new CarouselItem("section", headerItemWithControls, list.get(sectionIndex).getCards()));
                        // Paging goes on while moreSections holds sections not yet requested.
                        this.fragment.hasMoreSections = this.fragment.itemCount < this.fragment.moreSections.size();
                    }
                }
            }
            this.fragment.isPageLoaded = true;
            this.fragment.addRowsToAdapter();
        }
        // An empty result adds nothing. isPageLoaded is set and the progress indicator
        // is hidden in both cases.
        this.fragment.isPageLoaded = true;
        this.fragment.showProgress(false);
    }
}
