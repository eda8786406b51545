package app.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import kotlin.jvm.functions.Function0;
import playback.PlayerApi;

/**
 * The one player of the inbox video feed (VideoFeedView): an ExoPlayer and the view it plays in,
 * which the feed moves into the row being played. Mode 0 and 1 are the feed's two player set-ups
 * (playback.Config.mode); both play through ExoPlayer here, mode 1 starting muted.
 */
public class PlayerManager implements PlayerApi {
    public final int mode;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public Function0 bufferingStarted;
    public Function0 playerReady;
    public Function0 artworkAsset;

    public PlayerManager(int mode) {
        this.mode = mode;
    }

    /** Builds the player once; buffering and ready states are told to the two callbacks. */
    public void initialize(Context context, Function0 bufferingStarted, Function0 playerReady) {
        this.bufferingStarted = bufferingStarted;
        this.playerReady = playerReady;
        if (player != null) {
            return;
        }
        player = new ExoPlayer.Builder(context).build();
        if (mode == 1) {
            player.setVolume(0f);
        }
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_BUFFERING) {
                    if (PlayerManager.this.bufferingStarted != null) {
                        PlayerManager.this.bufferingStarted.invoke();
                    }
                } else if (state == Player.STATE_READY) {
                    if (PlayerManager.this.playerReady != null) {
                        PlayerManager.this.playerReady.invoke();
                    }
                }
            }
        });
    }

    /** Builds the player view once; audio messages show the artwork the callback gives. */
    public void setArtworkProvider(Context context, Function0 artworkAsset) {
        this.artworkAsset = artworkAsset;
        if (playerView == null) {
            playerView = new StyledPlayerView(context);
            playerView.setBackgroundColor(0xFF000000);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setUseController(false);
            playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        }
        playerView.setDefaultArtwork((Drawable) artworkAsset.invoke());
        playerView.setPlayer(player);
    }

    public View getPlayerView() {
        return playerView;
    }

    /** Plays the media at uri from the start; audio shows the controls and the artwork. */
    public void playUri(Context context, String uri, boolean isAudio, boolean isVideo) {
        if (player == null) {
            return;
        }
        if (playerView != null) {
            playerView.setUseController(isAudio);
            playerView.setUseArtwork(isAudio);
            if (isAudio) {
                playerView.showController();
            }
        }
        player.setMediaItem(MediaItem.fromUri(Uri.parse(uri)));
        player.prepare();
        player.setPlayWhenReady(isAudio || isVideo);
    }

    public void setPlaying(boolean playing) {
        if (player != null) {
            player.setPlayWhenReady(playing);
        }
    }

    /** The volume button: mutes an audible player and unmutes a muted one. */
    public void reset() {
        if (player != null) {
            player.setVolume(player.getVolume() > 0f ? 0f : 1f);
        }
    }

    public float getVolume() {
        return player == null ? 0f : player.getVolume();
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }
}
