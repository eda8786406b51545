/*
 * Handles the answer to a load-more request for sections, acting only while its SectionFragment is
 * added and visible. Success turns the page data into parallel lists of section data and section
 * info and hands them to SectionFragment.onMoreSectionsLoaded. Failure re-enables paging and
 * restores the background.
 */
package app.ui;

import android.util.Log;

import app.dispatch3.ActionDispatcher;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.PageData;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionFragment fragment;

    public LoadMoreCallback(SectionFragment sectionFragment) {
        fragment = sectionFragment;
    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Log.e("#requestLoadMore", " getPageSectionContent onFailure : ");
        // rowsLoaded is set true so that a later selection can request the batch again; the error
        // header appears only when no rows exist at all.
        if (fragment.isAdded() && fragment.isVisible()) {
            fragment.rowsLoaded = true;
            fragment.applyBackground(false);

            if (fragment.rowsAdapter.size() < 1) {
                fragment.setHeader(true, error.getMessage(), "", new ActionDispatcher(this, 8));
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        List<PageData> pageData = (List<PageData>) data;
        Log.e("#requestLoadMore", " getPageSectionContent onSuccess : ");
        if (fragment.isAdded() && fragment.isVisible()) {
            List iconsListData = new ArrayList<>();
            List sectionInfo = new ArrayList<>();
            // Index i in both lists describes the same section.
            for (int i = 0; i < pageData.size(); i++) {
                iconsListData.add(pageData.get(i).getSection().getSectionData());
                sectionInfo.add(pageData.get(i).getSection().getSectionInfo());
            }
            SectionFragment.onMoreSectionsLoaded(fragment, sectionInfo, iconsListData);
        }
    }
}
