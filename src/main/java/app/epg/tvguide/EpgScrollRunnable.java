/*
 * Performs one of several guide refresh or focus jobs, chosen by mode. The typed constructors pick
 * modes 5, 4 and 6 through overload resolution alone. Modes 4 and 5 scroll the guide to the
 * current time when the selected day is the current one, and re-post themselves on the 30-minute
 * and 15-minute handlers. The default branch, which covers mode 6 and any unlisted value, redraws
 * the view and re-posts itself every 30 seconds on firstRefreshHandler. Mode 0 does nothing, and
 * modes 1 to 3 focus the genre item at genreIndex.
 */
package app.epg.tvguide;

import android.view.ViewGroup;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.model.EPGTab;

import text.StringUtils2;

public class EpgScrollRunnable implements Runnable {
    public final EPGFragment fragment;
    public int mode = 0;

    public EpgScrollRunnable(EPGFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // The unused token argument only selects the mode.
    public EpgScrollRunnable(EPGFragment fragment, EpgRefreshTask token) {
        this.mode = 5;
        this.fragment = fragment;
    }

    public EpgScrollRunnable(EPGFragment fragment, StringUtils2 token) {
        this.mode = 4;
        this.fragment = fragment;
    }

    public EpgScrollRunnable(EPGFragment fragment, EpgItemBase token) {
        this.mode = 6;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                return;
            // Stopping this 30-second loop requires removing its callbacks from
            // firstRefreshHandler; a redraw failure does not stop the re-post.
            default:
                try {
                    ViewGroup group = fragment.epgView;
                    group.invalidate();
                    group.requestLayout();
                } catch (Throwable ignored) {
                }
                fragment.firstRefreshHandler.postDelayed(this, 30000L);
                return;
            // Modes 1 and 3 assume the item at genreIndex is laid out, while mode 2 skips when
            // findViewByPosition returns null.
            case 1:
                fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex).setFocusable(true);
                fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex).requestFocus();
                return;
            case 2:
                if (fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex) != null) {
                    fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex).setFocusable(true);
                    fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex).requestFocus();
                }
                return;
            case 3:
                fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex).setFocusable(true);
                fragment.categoriesRecyclerView.getLayoutManager().findViewByPosition(fragment.genreIndex).requestFocus();
                return;
            case 4:
                try {
                    try {
                        // paused takes the selected day tab's selected flag, so scrollToNow runs
                        // only while that tab is the one selected.
                        if (fragment.tabs.size() > 0 && fragment.tabs.get(EPGFragment.selectedDayPosition) != null) {
                            fragment.paused = ((EPGTab) fragment.tabs.get(EPGFragment.selectedDayPosition)).getIsSelected();
                        }
                    } catch (Exception ignored) {
                    }
                    if (fragment.paused && fragment.epgView != null) {
                        fragment.epgView.scrollToNow(true);
                    }
                } catch (Throwable ignored) {
                }
                // The re-post runs even when the scroll throws, so the 30-minute chain only ends
                // when its callbacks are removed.
                fragment.halfHourHandler.postDelayed(this, 30 * 60000);
                return;
            case 5:
                try {
                    try {
                        if (fragment.tabs.size() > 0 && fragment.tabs.get(EPGFragment.selectedDayPosition) != null) {
                            fragment.paused = ((EPGTab) fragment.tabs.get(EPGFragment.selectedDayPosition)).getIsSelected();
                        }
                    } catch (Exception ignored) {
                    }
                    if (fragment.paused && fragment.epgView != null) {
                        fragment.epgView.scrollToNow(true);
                    }
                } catch (Throwable ignored) {
                }
                // Same loop as mode 4, but on refreshHandler with a 15-minute period.
                fragment.refreshHandler.postDelayed(this, 15 * 60000);
                return;
        }
    }
}
