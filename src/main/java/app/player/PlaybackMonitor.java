package app.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * Follows one player at a time and keeps its playback state for the analytics tracker: one shared
 * instance, attached to a tracker and a player, started and stopped around each stream.
 */
public class PlaybackMonitor {

    /** The shared instance; cleared by the screen that releases it. */
    public static PlaybackMonitor currentInstance;
    /** The content the visible preview player shows; cleared when the preview goes away. */
    public static Object visibleContent;

    /** Keeps the last and the previous playback state. */
    public static class StateTracker {
        public int previousState = -1;
        public int state = -1;
        public long stateSince;

        public void setState(int newState) {
            if (newState != state) {
                previousState = state;
                state = newState;
                stateSince = System.currentTimeMillis();
            }
        }
    }

    public final StateTracker tracker = new StateTracker();
    public Object analyticsTracker;
    public ExoPlayer player;
    public boolean running;
    public long playedMs;
    public long lastTick;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            tracker.setState(playbackState);
        }
    };

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            if (player != null && player.isPlaying()) {
                playedMs += now - lastTick;
            }
            lastTick = now;
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized PlaybackMonitor getInstance() {
        if (currentInstance == null) {
            currentInstance = new PlaybackMonitor();
        }
        return currentInstance;
    }

    public void attach(Object analyticsTracker, ExoPlayer player) {
        this.analyticsTracker = analyticsTracker;
        this.player = player;
    }

    public void start(ExoPlayer exoPlayer) {
        stop();
        player = exoPlayer;
        if (player == null) {
            return;
        }
        player.addListener(listener);
        tracker.setState(player.getPlaybackState());
        running = true;
        playedMs = 0;
        lastTick = System.currentTimeMillis();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        if (player != null) {
            player.removeListener(listener);
        }
    }

    public void release() {
        stop();
        player = null;
        analyticsTracker = null;
    }
}
