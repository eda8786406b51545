package app.player;

/**
 * Told when the stream of a preview player could not be had or played.
 */
public interface PlayerStateListener {

    void onStreamFailed();
}
