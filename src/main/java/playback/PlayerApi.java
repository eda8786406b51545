package playback;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The player that an inbox video feed (app.feed.VideoFeedView) plays its items with;
 * app.player.PlayerManager is the one that implements it.
 */
public interface PlayerApi {

    /** bufferingStarted and playerReady are called as the player's state changes. */
    void initialize(Context context, Function0 bufferingStarted, Function0 playerReady);

    /** artworkAsset gives the drawable shown for audio-only items. */
    void setArtworkProvider(Context context, Function0 artworkAsset);

    View getPlayerView();

    void playUri(Context context, String uri, boolean isAudio, boolean isVideo);

    void setPlaying(boolean playing);

    void reset();

    float getVolume();

    void stop();
}
