/*
 * On dismissal of the track-selection dialog, turns tracking back on for the player fragment and
 * asks it to focus the skip-intro control. Both modes run the same steps.
 */
package player.controls;

import android.content.DialogInterface;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ExoPlayerFragment player;
    public final int mode;

    public DialogDismissListener(TrackSelectionDialog trackSelectionDialog, ExoPlayerFragment playerFragment, int mode) {
        this.mode = mode;
        this.player = playerFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                player.trackingDisabled = false;
                player.requestSkipIntroFocus();
                break;
            default:
                player.trackingDisabled = false;
                player.requestSkipIntroFocus();
                break;
        }
    }
}
