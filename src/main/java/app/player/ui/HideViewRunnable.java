/*
 * Hides one of two views of a MessageViewHolder when run, picked by the kind fixed at
 * construction; both kind 1 and kind 5 hide the volume button.
 */
package app.player.ui;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final MessageViewHolder host;
    public final int kind;

    public HideViewRunnable(MessageViewHolder host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        // Kind 0 hides the overlay, and any other kind hides the volume button.
        switch (this.kind) {
            case 0:
                this.host.overlay.setVisibility(View.GONE);
                return;
            default:
                this.host.volumeButton.setVisibility(View.GONE);
                return;
        }
    }
}
