package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;

import functions.Callback2;

/**
 * Takes PlayerListener's mode 0 arguments but keeps none and reacts to nothing.
 */
public final class NoOpPlayerListener implements Player.Listener {
  public NoOpPlayerListener(Callback2 onFirstFrame,
                            PlayerHolder holder,
                            ExoPlayer player,
                            Callback2 onEnded) {
  }
}
