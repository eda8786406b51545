package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Holds a preview player and the view it plays in; the listener rewinds and shows the controls
 * through it when the stream ends.
 */
public class PlayerHolder {

    public ExoPlayer exoPlayer;
    public StyledPlayerView styledPlayerView;

    public PlayerHolder() {
    }

    public PlayerHolder(ExoPlayer exoPlayer, StyledPlayerView styledPlayerView) {
        this.exoPlayer = exoPlayer;
        this.styledPlayerView = styledPlayerView;
    }

    /** Releases the player and detaches it from the view. */
    public void release() {
        if (styledPlayerView != null) {
            styledPlayerView.setPlayer(null);
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
