// Stand-in for CleverTap's com.clevertap.android.sdk.events.EventQueueManager (the CleverTap SDK is
// not served), under the name the tree calls. Like the SDK it flushes a queue only while the device
// is online; the stand-in sends nothing, it logs what a flush would do.
package push.events;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.worker.DebugLog;

public class EventQueue {

    public final CleverTapInstanceConfig config;
    public final DebugLog logger;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public EventQueue(CleverTapInstanceConfig config) {
        this.config = config;
        this.logger = config.d();
    }

    /**
     * Flushes the queue of the given channel on the SDK's background thread, through the tree's
     * LoginTask kind 0 (the SDK's flush task: it logs the channel and calls flushQueueSync).
     */
    public void flushQueue(final Context context, final EventChannel channel) {
        executor.execute(() -> new LoginTask(this, channel, context, 0).call());
    }

    /** Flushes the queue of the given channel now; offline, the queue waits for a later flush. */
    public void flushQueueSync(Context context, EventChannel channel, String caller) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            logger.verbose(config.a, "Network connectivity unavailable. Will retry later");
            return;
        }
        logger.verbose(config.a, "Queue " + channel + (caller != null ? " (" + caller + ")" : "")
                + " flushed: the CleverTap stand-in sends nothing");
    }
}
