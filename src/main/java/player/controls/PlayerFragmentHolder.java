package player.controls;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Carries one fixed player fragment reference from where it is created to where it is used.
 */
public final class PlayerFragmentHolder {
    public final ExoPlayerFragment fragment;
    public PlayerFragmentHolder(ExoPlayerFragment fragment) {
        this.fragment = fragment;
    }
}
