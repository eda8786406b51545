/*
 * Applies the next page of a grid section. On success, the first SectionData supplies the new
 * pagination index, cards and more-data flag before the presenter is rebuilt; on failure, only
 * isLoading is cleared.
 */
package app.ui;

import ui.GridFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

import java.util.List;

public class SectionNextPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final GridFragment fragment;

    public SectionNextPageCallback(GridFragment gridFragment) {
        this.fragment = gridFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.fragment.isAdded()) {
            this.fragment.isLoading = false;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        if (this.fragment.isAdded()) {
            // An empty list changes nothing but still clears isLoading; any entries after the
            // first are ignored.
            if (list.size() > 0) {
                this.fragment.paginationIndex = ((Section.SectionData) list.get(0)).getLastIndex();
                this.fragment.cards = ((Section.SectionData) list.get(0)).getCards();
                this.fragment.hasMoreData = ((Section.SectionData) list.get(0)).getHasMoreData();
                this.fragment.setupPresenter();
            }
            this.fragment.isLoading = false;
        }
    }
}
