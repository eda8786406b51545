package metrics;

/**
 * The playback state of the stream now playing, as the player's progress loop last wrote it:
 * position and duration in milliseconds, -1 while not known.
 */
public class PlaybackSession {
    public long position = -1L;
    public long duration = -1L;
}
