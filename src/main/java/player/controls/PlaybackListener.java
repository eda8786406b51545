package player.controls;

/**
 * Hears the play/pause changes the player controls make (the player fragment implements it): the
 * overlay reports the position and whether playback is to go on.
 */
public interface PlaybackListener {

    void onPlayPauseChanged(int positionMs, Boolean playing);
}
