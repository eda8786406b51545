/*
 * Handles ExoPlayer events in one of two modes, chosen by which constructor builds the object. In
 * mode 0, reaching the ready state runs one callback. Reaching the end runs another callback,
 * rewinds the player to the start, pauses it and shows the styled view's controls. In mode 1, the
 * older combined state callback is used instead: an end reached while play is still requested
 * clears keep-screen-on and hides the banner's player and gradient views. The Object fields hold
 * different types per mode, so each cast is reached only after the mode check.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.home.BannerPresenter;

import app.cards.BannerCardView;

import kotlin.jvm.functions.Function0;

import java.util.List;


public class PlayerListener implements Player.Listener {
  // 0 = construtor com callbacks e PlayerHolder, 1 = construtor do banner
  public final int mode;
  /**
   * Mode 0 stores a Function0 here; mode 1 stores the banner's PlayerView.
   */
  public final Object onFirstFrame;
  /**
   * Mode 0 stores a PlayerHolder, which is read when playback ends; mode 1 stores a
   * BannerPresenter that nothing here reads.
   */
  public final Object holder;
  /**
   * The seek and pause in mode 0 go to this player, while the holder's exoPlayer is only checked
   * for null.
   */
  public final ExoPlayer player;
  /**
   * Mode 0 stores a Function0 here; mode 1 stores the BannerCardView.
   */
  public final Object onEnded;

  /**
   * Mode 0 constructor, used by the callback-driven player screen.
   */
  public PlayerListener(Function0 onFirstFrame, PlayerHolder holder, ExoPlayer player, Function0 onEnded) {
    this.mode = 0;
    this.onFirstFrame = onFirstFrame;
    this.holder = holder;
    this.player = player;
    this.onEnded = onEnded;
  }

  // Métodos adicionais exigidos pela interface
  @Override public void onRenderedFirstFrame() {}
  @Override public void onVolumeChanged(float volume) {}
  @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters value) {}
  @Override public void onPlaybackSuppressionReasonChanged(int value) {}
  @Override public void onIsLoadingChanged(boolean value) {}
  @Override public void onCues(List list) {}
  @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}
  @Override public void onDeviceInfoChanged(DeviceInfo value) {}
  @Override public void onMediaItemTransition(MediaItem value, int reason) {}
  @Override public void onLoadingChanged(boolean value) {}
  @Override public void onPlaybackParametersChanged(PlaybackParameters value) {}
  @Override public void onCues(CueGroup value) {}
  @Override public void onTimelineChanged(Timeline value, int reason) {}
  @Override public void onMetadata(Metadata metadata) {}
  @Override public void onIsPlayingChanged(boolean value) {}
  @Override public void onPlayWhenReadyChanged(boolean flag, int value) {}
  @Override public void onRepeatModeChanged(int value) {}
  @Override public void onShuffleModeEnabledChanged(boolean value) {}
  @Override public void onMediaMetadataChanged(MediaMetadata value) {}
  @Override public void onPositionDiscontinuity(int value) {}
  @Override public void onDeviceVolumeChanged(int value, boolean flag) {}
  @Override public void onEvents(Player first, Player.Events second) {}
  @Override public void onAudioAttributesChanged(AudioAttributes value) {}
  @Override public void onAvailableCommandsChanged(Player.Commands value) {}
  @Override public void onSurfaceSizeChanged(int first, int second) {}
  @Override public void onPlaylistMetadataChanged(MediaMetadata value) {}
  @Override public void onSkipSilenceEnabledChanged(boolean value) {}
  @Override public void onAudioSessionIdChanged(int value) {}
  @Override public void onPlayerError(PlaybackException error) {}
  @Override public void onVideoSizeChanged(VideoSize value) {}
  @Override public void onPlayerErrorChanged(PlaybackException error) {}
  @Override public void onTracksChanged(Tracks value) {}

  /**
   * Runs onFirstFrame on every change into STATE_READY, not only the first, so a ready, buffering,
   * ready sequence invokes it twice.
   */
  @Override
  public void onPlaybackStateChanged(int playbackState) {
    // Mode 1 fields hold views, so the Function0 casts below would throw.
    if (mode != 0) {
      return;
    }
    switch (playbackState) {
      case Player.STATE_READY:
        ((Function0) onFirstFrame).invoke();
        break;
      // The end callback runs before the rewind, so it still sees the player at its final
      // position.
      case Player.STATE_ENDED:
        ((Function0) onEnded).invoke();
        PlayerHolder playerHolder = (PlayerHolder) this.holder;
        // If the holder has no exoPlayer, the rewind and the controller display are both skipped,
        // although the end callback has already run.
        if (playerHolder.exoPlayer != null) {
          // Seeking to 0 and clearing playWhenReady leaves the player paused at the start rather
          // than replaying it.
          player.seekTo(0);
          player.setPlayWhenReady(false);
          // A null view skips showing the controls but keeps the rewind.
          StyledPlayerView playerView = (StyledPlayerView) playerHolder.styledPlayerView;
          if (playerView != null) {
            playerView.showController();
          }
        }
        break;
    }
  }

  /**
   * Each mode reacts to state changes through only one of the two state callbacks, so this one
   * returns at once in mode 0.
   */
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    if (mode == 0) {
      return;
    }
    // Acts only when STATE_ENDED arrives while play is still requested.
    if (playbackState == Player.STATE_ENDED && playWhenReady) {
      // The view's context must be an Activity, or the cast on the next lines throws
      // ClassCastException.
      PlayerView playerView = (PlayerView) this.onFirstFrame;
      if (playerView != null) {
        Context context = playerView.getContext();
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

      // The views are hidden only when a player was supplied, while keep-screen-on is cleared
      // whenever the view exists.
      if (player != null && playerView != null) {
        playerView.setVisibility(View.GONE);
        ((BannerCardView) this.onEnded).getViewGradient1().setVisibility(View.GONE);
      }
    }
  }

  /**
   * Mode 1 constructor; the PlayerView goes into onFirstFrame and the BannerCardView into onEnded,
   * reusing the mode 0 field names.
   */
  public PlayerListener(BannerPresenter holder, PlayerView onFirstFrame, ExoPlayer player, BannerCardView onEnded) {
    this.mode = 1;
    this.holder = holder;
    this.onFirstFrame = onFirstFrame;
    this.player = player;
    this.onEnded = onEnded;
  }
}
