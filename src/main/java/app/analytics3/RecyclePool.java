/*
 * Keeps released PoolItem objects in a queue for reuse. release clears each item's data and extra
 * before queuing it, and it is synchronized so that concurrent releases do not corrupt the
 * ArrayDeque. Its failure callback only logs.
 */
package app.analytics3;

import com.evberen.ottsdk.model.Error;

import java.util.ArrayDeque;
import java.util.Queue;

import common.Buffers;
import listeners.ErrorCallback;
import pooling.PoolItem;

public class RecyclePool implements ErrorCallback {

    public final Object pool;

    public RecyclePool() {
        char[] buf = Buffers.buffer;
        // An initial capacity of 0 is allowed; the deque grows on the first offer.
        pool = new ArrayDeque<>(0);
    }

    @Override
    public void onFailure(Error error) {
        LogcatLogger.log(NavigationHelper.logTag, "getActivatePackages > onFailure");
    }

    public synchronized void release(PoolItem item) {
        // Clearing both references before queuing keeps pooled items from holding on to their old
        // data.
        item.data = null;
        item.extra = null;
        ((Queue) pool).offer(item);
    }
}
