package app.player.ui;

import android.view.View;

/**
 * Hides one of the host's two views when run, which lets it be posted with a delay.
 */
public final class HideViewRunnable implements Runnable {
    public final DelayedFocusAction host;
    public final int kind;

    public HideViewRunnable(DelayedFocusAction host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        // Kind 0 hides primaryView, and any other kind hides secondaryView.
        switch (this.kind) {
            case 0:
                this.host.primaryView.setVisibility(View.GONE);
                return;
            default:
                this.host.secondaryView.setVisibility(View.GONE);
                return;
        }
    }
}
