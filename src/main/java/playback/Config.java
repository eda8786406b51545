package playback;

/**
 * Player settings of the video feed. mode is 1 (the default player) or 2 (the feed's own player
 * set-up); VideoFeedView builds PlayerManager(0) or PlayerManager(1) from it.
 */
public final class Config {

    public static final int MODE_COUNT = 2;

    public static int mode = 1;

    private Config() {
    }
}
