/*
 * Routes clicks by mode. Mode 0 treats target as an ExoPlayerFragment and skips ahead, and any
 * other mode treats it as a TrackSelectionDialog and selects its focused track.
 */
package player.controls;

import android.view.View;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class ClickActionListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The skip happens only when a skip point is set and still ahead of playback.
                // Example: skipPosition 90000 at position 30000 seeks, while at 95000 the click
                // does nothing.
                if (((ExoPlayerFragment) target).skipPosition != 0
                        && ((ExoPlayerFragment) target).skipPosition > ((ExoPlayerFragment) target).exoPlayer.getContentPosition()) {
                    ((ExoPlayerFragment) target).skipButton.setVisibility(View.GONE);
                    ((ExoPlayerFragment) target).skipClicked = true;

                    ((ExoPlayerFragment) target).seekToPosition(((ExoPlayerFragment) target).skipPosition);

                }
                break;
            default:
                ((TrackSelectionDialog) target).onTrackClicked(
                        ((TrackSelectionDialog) target).focusedView, ((TrackSelectionDialog) target).selectedTrackName);
                break;
        }
    }
}
