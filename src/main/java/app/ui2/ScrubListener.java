package app.ui2;

/**
 * Receives scrub start, move and stop events with the position.
 */
public interface ScrubListener {
    void onScrubStart(MediaTrack timeBar, long position);

    void onScrubMove(MediaTrack timeBar, long position, boolean fromUser);

    void onScrubStop(MediaTrack timeBar, long position);
}
