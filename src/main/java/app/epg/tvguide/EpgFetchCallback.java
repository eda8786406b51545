/*
 * Handles the result of an EPG request for the EPG fragment. A non-empty program list goes to
 * EPGFragment.processEpgData with no tab key, a zero start time and no filter. A null or empty
 * list shows the no-EPG views instead, clears loading and paging flags, and moves focus to the
 * current genre in the categories list.
 */
package app.epg.tvguide;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

public class EpgFetchCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final EPGFragment fragment;

    public EpgFetchCallback(EPGFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        EPGForTV epgForTV = (EPGForTV) obj;
        // Responses arriving after the fragment was detached are dropped without touching its
        // views.
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            // Loading is cleared before this guard, so a finishing activity or a null response
            // still stops the loading state.
            if (fragment.hostActivity == null || fragment.hostActivity.isFinishing() || epgForTV == null) return;

            List<EPGForTV.EPGData> list = epgForTV.getData();
            if (list != null) {
                int count = list.size();
                if (count > 0) {
                    // An empty tab key, start time 0, no filter and sort 0 are passed, with the
                    // first flag true and the load-more flag false.
                    EPGFragment.processEpgData(fragment, "", list, count, 0L, null, 0, true, false);
                    return;
                }
            }

            // No programs
            fragment.noEpgLayout.setVisibility(View.VISIBLE);
            fragment.epgView.setVisibility(View.GONE);
            fragment.noEpgText.setVisibility(View.VISIBLE);
            fragment.progressBar2.setVisibility(View.GONE);

            // Focus goes to the categories list so the user can pick another genre when this one
            // has no programs.
            fragment.categoriesRecyclerView.setFocusable(true);
            fragment.categoriesRecyclerView.scrollToPosition(fragment.genreIndex);
            View view =
                    fragment.categoriesRecyclerView.getLayoutManager()
                            .findViewByPosition(fragment.genreIndex);
            if (view != null) {
                view.setFocusable(true);
                view.requestFocus();
            }

            fragment.setLoading(false);
            fragment.epgView.pagingLoading = false;
            fragment.loading = false;
            fragment.genreFocused = true;
            // Any exception is swallowed, including a listener that is not a MainActivity; if
            // setFocusable throws, the refresh is skipped as well.
            try {
                fragment.daysRecyclerView.setFocusable(false);
                ((MainActivity) fragment.listener).refreshBrowseIfVisible();
            } catch (Exception e) {}
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failure only clears loading; the no-EPG views are not shown.
        if (fragment.isAdded()) {
            fragment.setLoading(false);
        }
    }
}
