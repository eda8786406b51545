package app.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler a view keeps for posting its own work; owner is the view it belongs to
 * (kind 7: com.evberen.ott.utils.IRecyclerView).
 */
public class RecyclerHandlerCallback extends Handler {
    public final Object owner;
    public final int kind;

    public RecyclerHandlerCallback(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }
}
