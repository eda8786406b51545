/*
 * Runs one of two deferred UI actions on the guide fragment, chosen by mode. Mode 0 focuses the
 * day list and scrolls it to the shared selectedDayPosition. Any other mode redraws and relays out
 * the guide view if it exists.
 */
package app.epg.tvguide;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;

import java.util.Objects;

public final class EpgFocusRunnable implements Runnable
{
    public final int mode;
    public final EPGFragment fragment;

    public EpgFocusRunnable(final EPGFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                final EPGFragment fragment = this.fragment;
                final int refreshCount = EPGFragment.EpgRefreshTimerTask.refreshCount;
                final ViewGroup epgView = fragment.epgView;
                if (epgView != null) {
                    epgView.invalidate();
                    epgView.requestLayout();
                    break;
                }
                break;
            }
            case 0: {
                final EPGFragment fragment2 = this.fragment;
                fragment2.daysRecyclerView.requestFocus();
                // requireNonNull throws if the day list has no layout manager yet, so mode 0 must
                // run after the list is set up.
                final RecyclerView.LayoutManager layoutManager = fragment2.daysRecyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                layoutManager.scrollToPosition(EPGFragment.selectedDayPosition);
                break;
            }
        }
    }
}
