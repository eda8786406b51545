package ui;

import android.view.View;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;

/**
 * A loading-state change run on the UI thread. kind 1: the TV guide (EPGFragment.setLoading)
 * shows its progress bar while loading and hides it after.
 */
public final class UiUpdateTask implements Runnable {

    public final Object owner;
    public final boolean loading;
    public final int kind;

    public UiUpdateTask(Object owner, boolean loading, int kind) {
        this.owner = owner;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                EPGFragment fragment = (EPGFragment) owner;
                if (fragment.progressBar2 != null) {
                    fragment.progressBar2.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }
}
