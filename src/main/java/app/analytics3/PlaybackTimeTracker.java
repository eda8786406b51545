/*
 * Measures how long a player fragment has played, in whole seconds. startTracking records a start
 * time and clears the totals, and pauseTracking closes the span up to now and adds it to
 * totalPlayedSeconds. The getters then report that total plus one second, as seconds or as
 * minutes. parseTimeToSeconds converts clock strings without touching tracker state.
 */
package app.analytics3;

import android.text.TextUtils;
import android.util.Log;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ui.UiTask;

public class PlaybackTimeTracker {
    public boolean isTracking = false;
    public boolean isPaused = false;
    public boolean isActive = false;
    public long startTimeMillis = 0;
    public long pausedTimeMillis = 0;
    public long playedSeconds = 0;

    public long totalPlayedSeconds = 0;
    public Thread timerThread = null;
    public final Runnable timerRunnable = new UiTask(this, 13);
    public ExoPlayerFragment player ;
    public PlaybackTimeTracker(ExoPlayerFragment player) {
        this.player = player;
    }

    /**
     * Also clears the accumulated total, so the total counts only spans closed since the most
     * recent start.
     */
    public void startTracking() {
        totalPlayedSeconds=0;
        playedSeconds=0;
        pausedTimeMillis =0;
        startTimeMillis =System.currentTimeMillis();
        isTracking =true;
        Log.d("MOUTracker","checktime startVideoTime  "+new Date(startTimeMillis));

    }

    /**
     * Closes the span from startTimeMillis to the pause time, adds it to the total and leaves
     * isTracking false. startTimeMillis is not moved.
     */
    public void pauseTracking() {
        // While an ad plays, the pause time is not refreshed and its previous value, or the start
        // time when none is set since that start, is used below.
        if(player==null||!player.isPlayingAd())
        pausedTimeMillis = System.currentTimeMillis();
        else if(pausedTimeMillis<startTimeMillis)
        pausedTimeMillis = startTimeMillis;
        // Each timestamp is truncated to whole seconds before subtracting, so a start at 10.9 s
        // and a pause at 12.1 s add 2 seconds. During an ad whose stored pause time is earlier
        // than the start, 0 is added.
        long playedSeconds = TimeUnit.MILLISECONDS.toSeconds(pausedTimeMillis)-TimeUnit.MILLISECONDS.toSeconds(startTimeMillis);
        this.playedSeconds = playedSeconds;
        isTracking =false;
        Log.d("MOUTracker","checktime pausedAt  "+new Date(pausedTimeMillis));
        Log.d("MOUTracker","checktime currentTime  "+startTimeMillis+"  paused time "+pausedTimeMillis);
        Log.d("MOUTracker","checktime pausedAt  playedTime in seconds "+this.playedSeconds);
        this.totalPlayedSeconds+=this.playedSeconds;
        this.playedSeconds=0;
        isTracking =false;
        Log.d("MOUTracker","checktime totalPlayedTime() totalPlayedTime in seconds "+this.totalPlayedSeconds);
        Log.d("MOUTracker","checktime totalPlayedTime() totalPlayedTime in minutes " +  TimeUnit.SECONDS.toMinutes(this.totalPlayedSeconds));

    }

    /**
     * "01:02:03" gives 3723, "02:03" gives 123 and "45" gives 45. With four or more parts only the
     * first is read, so "1:2:3:4" gives 1.
     */
    public final long parseTimeToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        } else {
            String[] vectorTime = time.split(":");
            long seconds = 0;

            try {
                if (vectorTime.length == 3) { // Format: HH:MM:SS
                    seconds += Integer.parseInt(vectorTime[0]) * 3600; // hours to seconds
                    seconds += Integer.parseInt(vectorTime[1]) * 60;  // minutes to seconds
                    seconds += Integer.parseInt(vectorTime[2]);       // seconds
                } else if (vectorTime.length == 2) { // Format: MM:SS
                    seconds += Integer.parseInt(vectorTime[0]) * 60; // minutes to seconds
                    seconds += Integer.parseInt(vectorTime[1]);      // seconds
                } else { // Format: SS
                    seconds = Integer.parseInt(vectorTime[0]);
                }
            } catch (Exception e) {
                // Any part that is not an integer makes the whole result 0, for example "1:xx"
                // gives 0.
                seconds = 0;
                Log.e("Exception", Objects.requireNonNull(e.getMessage()));
            }

            return seconds;
        }
    }


    /**
     * Adds one second to the stored total, so a total of 0 reports 1 and a total of 119 reports
     * 120.
     */
    public long getElapsedSecondsWithOffset() {

        Log.d("MOUTracker","checktime Player closed total time is in minutes" + TimeUnit.SECONDS.toMinutes(this.totalPlayedSeconds));

        return this.totalPlayedSeconds + 1;
    }

    /**
     * Whole minutes of the offset total, rounded down: 119 stored seconds become 120, which is 2
     * minutes, while 58 become 59, which is 0 minutes.
     */
    public long getTotalMinutes() {
        Log.d("MOUTracker","checktime Player closed total time is in minutes"+ TimeUnit.SECONDS.toMinutes(getElapsedSecondsWithOffset()));

        return TimeUnit.SECONDS.toMinutes(getElapsedSecondsWithOffset());
    }
    public long getTotalSecondsDetailed() {
        Log.d("MOUTracker","checktime Player closed total time is in minutes "+ TimeUnit.SECONDS.toMinutes(getElapsedSecondsWithOffset()) + " totalSeconds: " + getElapsedSecondsWithOffset());

        return getElapsedSecondsWithOffset();
    }
}
