package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.analytics2.PeriodicReporter;

import config.ConfigLoader;

import java.util.concurrent.ScheduledExecutorService;

/**
 * <p>
 * Handles activity lifecycle to stop the heartbeat and track foreground state.
 * </p>
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final AnalyticsSession session;

    private Activity resumedActivity;

    public ActivityLifecycleTracker(AnalyticsSession session) {
        this.session = session;
    }

    /**
     * The foreground callbacks only set the flag and note the resumed activity. A heartbeat stopped
     * on pause or stop is not restarted here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        session.inForeground = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        session.inForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
        session.inForeground = true;
    }

    /**
     * Pause and stop both shut down the shared heartbeat executor. Nulling it makes the second
     * call a no-op, and shutdownNow interrupts a tick that is already running.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        PeriodicReporter heartbeatState = session.heartbeatState;
        if (heartbeatState != null) {
            ScheduledExecutorService executor = heartbeatState.executor;
            if (executor != null) {
                executor.shutdownNow();
                heartbeatState.executor = null;
            }
        }
        if (!ConfigLoader.loggingDisabled) {
            Log.e("TAG", "Stopped Heart beat:");
        }
        session.inForeground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PeriodicReporter heartbeatState = session.heartbeatState;
        if (heartbeatState != null) {
            ScheduledExecutorService executor = heartbeatState.executor;
            if (executor != null) {
                executor.shutdownNow();
                heartbeatState.executor = null;
            }
        }
        if (!ConfigLoader.loggingDisabled) {
            Log.e("TAG", "Stopped Heart beat:");
        }
        // An older activity stops after the next one resumed; only the resumed one's stop leaves
        // the foreground.
        if (resumedActivity == null || resumedActivity == activity) {
            session.inForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Destruction only updates the flag and leaves the heartbeat to the pause and stop handlers.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (resumedActivity == null || resumedActivity == activity) {
            resumedActivity = null;
            session.inForeground = false;
        }
    }
}
