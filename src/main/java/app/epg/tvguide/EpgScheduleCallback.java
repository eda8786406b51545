/*
 * Handles the first schedule response for the guide. It fills the fragment's day tabs, selects the
 * tab titled "Today", and passes the data for that tab's start time to processEpgData. When no
 * data comes back it shows the empty-guide layout instead. Unless the host activity is gone, a
 * success is always followed by a "tvguide" page-content request whose result is handled by
 * EpgGenreCallback.
 */
package app.epg.tvguide;

import android.os.Handler;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.user.EPGForTV;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;

import java.util.List;

public class EpgScheduleCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final EPGFragment fragment;

    public EpgScheduleCallback(EPGFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        EPGForTV epg = (EPGForTV) o;

        if (fragment.isAdded()) {
            if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
                fragment.setLoading(false);
                return;
            }

            List<EPGForTV.EPGData> data;
            int size;
            if (epg != null && (data = epg.getData()) != null && !data.equals("[]") && (size = data.size()) > 0) {
                List<EPGTab> tabs = epg.getTabs();
                if (tabs != null) {
                    int tabCount = tabs.size();
                    for (int i = 0; i < tabCount; i++) {
                        EPGTab tab = tabs.get(i);
                        fragment.tabs.add(tab);
                        // The title match ignores case, and a later "Today" overrides an earlier
                        // one; without a match, selectedIndex keeps its prior value.
                        if (tab.getTitle().equalsIgnoreCase("Today")) {
                            fragment.selectedIndex = i;
                            EPGFragment.selectedDayPosition = i;
                            fragment.currentTabIndex = i;
                        }
                    }
                    // The day list is made non-focusable while the data loads; the delayed mode-0
                    // EpgFocusRunnable then requests focus on it and scrolls it to the selected
                    // day.
                    fragment.daysRecyclerView.setFocusable(false);
                    fragment.daysAdapter.focusable = false;
                    fragment.daysAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new EpgFocusRunnable(fragment, 0), 50);
                    EPGFragment.processEpgData(fragment, "", data, size, tabs.get(fragment.selectedIndex).getStartTime(), null, 0, true, false);
                }
            } else {
                // With no data the empty state is shown and loading ends here, because
                // processEpgData is never reached.
                fragment.noEpgLayout.setVisibility(View.VISIBLE);
                fragment.noEpgText.setVisibility(View.VISIBLE);
                fragment.progressBar2.setVisibility(View.GONE);
                fragment.setLoading(false);
                try {
                    // This assumes the fragment's listener is a MainActivity; a cast failure is
                    // swallowed.
                    fragment.daysRecyclerView.setFocusable(false);
                    ((MainActivity) fragment.listener).refreshBrowseIfVisible();
                } catch (Exception ignored) {
                }
            }
        }
        OttApi.getMediaCatalogManager().getPageContent("tvguide", NavigationHelper.getPageParams(fragment.hostActivity), new EpgGenreCallback(fragment));
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failure shows the empty state and hides the bottom layout, and no genre request
        // follows.
        if (!fragment.isAdded()) return;
        fragment.setLoading(false);
        fragment.progressBar2.setVisibility(View.GONE);
        fragment.noEpgText.setVisibility(View.VISIBLE);
        fragment.noEpgLayout.setVisibility(View.VISIBLE);
        fragment.bottomLayout.setVisibility(View.GONE);
        try {
            fragment.daysRecyclerView.setFocusable(false);
            ((MainActivity) fragment.listener).refreshBrowseIfVisible();
            fragment.epgView.setFocusable(false);
        } catch (Exception ignored) {
        }
    }

}
