package player.controls;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Keys on the player controls. Kind 0 (the control buttons): any key press but Back keeps the
 * controls shown for the overlay's auto-hide time, the key itself goes on to the button. Kind 1 (seeking): left and right seek the player
 * back or forward by ten seconds (forward only while the overlay allows it) and the progress row
 * shows the new position at once.
 */
public class KeyEventListener implements View.OnKeyListener {
    public static final long SEEK_STEP_MS = 10000L;

    public final PlaybackOverlayFragment overlay;
    public final int kind;

    public KeyEventListener(PlaybackOverlayFragment overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (kind == 0) {
            // Back is the overlay's own: it hides the shown controls, or leaves the player.
            if (overlay.isAdded() && keyCode != KeyEvent.KEYCODE_BACK) {
                overlay.tickle();
            }
            return false;
        }
        if (!(overlay.playerFragment instanceof ExoPlayerFragment)
                || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        ExoPlayerFragment player = (ExoPlayerFragment) overlay.playerFragment;
        long position = player.getPlaybackPosition();
        long duration = player.getPlaybackDuration();
        long target;
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!overlay.forwardEnabled) {
                return true;
            }
            target = position + SEEK_STEP_MS;
            if (duration > 0 && target > duration) {
                target = duration;
            }
        } else {
            target = Math.max(0L, position - SEEK_STEP_MS);
        }
        player.seekTo(target);
        overlay.updateProgress(target, target);
        return true;
    }
}
