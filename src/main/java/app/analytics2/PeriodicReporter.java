/*
 * Singleton that, on the first start call, creates a one-thread scheduled executor. Unless mode is
 * 1, it then runs a PostedActions task at a fixed rate: first after one second, then every
 * heartbeat interval. Later start calls do nothing once the executor exists, so the interval,
 * callback and params of the first call stay in effect.
 */
package app.analytics2;

import androidx.appcompat.widget.PostedActions;

import app.executor.NamedThreadFactory;
import app.analytics.PlaybackTracker;

import com.bumptech.glide.manager.ListenerActions;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public final class PeriodicReporter {
    public static final PeriodicReporter INSTANCE;

    static {
        // The logger returned here is not kept; only the INSTANCE assignment has an effect.
        Logger.getLogger(PeriodicReporter.class.getSimpleName());
        INSTANCE = new PeriodicReporter();
    }

    public PlaybackTracker callback;
    public ScheduledExecutorService executor;
    public AtomicInteger counter = new AtomicInteger(0);
    public int mode = 2;

    public void start(ListenerActions  data, PlaybackTracker callback, Map params) {
        // The executor is never cleared in this class, so this guard makes start effective only
        // once.
        if (executor != null) return;
        executor = Executors.newScheduledThreadPool(1, new NamedThreadFactory(3));
        // Interval in seconds, 120 when none is given
        long interval = data.heartbeatIntervalSeconds() == null ? 120 : data.heartbeatIntervalSeconds().longValue() ;
        this.callback = callback;

        // With mode 1 the executor and callback are still set, so later start calls stop at the
        // guard above and no task is ever scheduled.
        if  (mode == 1) return;

        PostedActions task = new PostedActions(this, params, 22);
        // Example: with a 30-second interval the task first runs 1 second after start, then at 31,
        // 61, 91 seconds and so on.
        executor.scheduleAtFixedRate(task, 1, interval, TimeUnit.SECONDS);
    }

}
