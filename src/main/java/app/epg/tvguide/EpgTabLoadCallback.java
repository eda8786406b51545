/*
 * Handles one page of programs for an EPG tab, keeping the tab key, filter, sort type and
 * load-more flag of the request so the result is processed with the same parameters. A non-empty
 * list goes to EPGFragment.processEpgData with the start time of the fragment's selected tab. An
 * empty list stops paging for the tab, while a null response only clears the loading flags.
 */
package app.epg.tvguide;

import android.view.View;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

import ads.schedule.AdGroup;

/**
 * Receives a page of EPG programs for a specific tab.
 * On success: passes the programs to appendPrograms.
 * On failure: stops loading and hides the progress bar.
 */
public class EpgTabLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final EPGFragment fragment;
    public final String tabKey;
    public final AdGroup filter;
    public final int sortType;
    public final boolean isLoadMore;

    public EpgTabLoadCallback(EPGFragment fragment, String tabKey, AdGroup filter,
                              int sortType, boolean isLoadMore) {
        this.fragment = fragment;
        this.tabKey = tabKey;
        this.filter = filter;
        this.sortType = sortType;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(Object response) {
        EPGForTV epgForTV = (EPGForTV) response;
        // A detached fragment returns at once, without clearing loading, since its views may no
        // longer exist.
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            fragment.setLoading(false);
            return;
        }

        if (epgForTV != null) {
            List<EPGForTV.EPGData> list = epgForTV.getData();
            int count;
            if (list != null && (count = list.size()) > 0) {
                // The tab is read at response time, so if the selection changed while the request
                // ran, the newly selected tab's start time is used.
                EPGTab returnedTab = (EPGTab) fragment.tabs.get(fragment.selectedIndex);
                long startTime = returnedTab.getStartTime();
                EPGFragment.processEpgData(fragment, tabKey, list, count, startTime, filter, sortType, false, isLoadMore);
            } else {
                // API returned no data for this tab - stop loading
                fragment.loading = false;
                // Paging forward is turned off, so no further pages are requested for this tab
                // after an empty page.
                fragment.epgView.setIsPagingNext(false);
                fragment.epgView.setIsPagingLoading(false);
                // The grid is made focusable again so focus is not lost once loading stops.
                fragment.epgView.setFocusable(true);
                fragment.progressBar2.setVisibility(View.GONE);
            }
            // Runs after both the processed and the empty case.
            fragment.setLoading(false);
        } else {
            // A null response clears loading but leaves paging forward unchanged, unlike an empty
            // list.
            fragment.loading = false;
            fragment.epgView.setIsPagingLoading(false);
            fragment.setLoading(false);
            fragment.progressBar2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // On failure only the loading state and spinner are cleared; paging flags are left as they
        // are.
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.progressBar2.setVisibility(View.GONE);
        }
    }
}
