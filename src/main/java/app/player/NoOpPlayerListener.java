/*
 * Accepts the same four arguments as PlayerListener's callback constructor but keeps none of them,
 * so no player event reaches any of them.
 */
package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.functions.Function0;

public final class NoOpPlayerListener implements Player.Listener {
  public NoOpPlayerListener(Function0 onFirstFrame,
                            PlayerHolder holder,
                            ExoPlayer player,
                            Function0 onEnded) {
  }
}
