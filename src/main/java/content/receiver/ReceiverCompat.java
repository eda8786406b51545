package content.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {

    /**
     * Registers a receiver for the given IntentFilter; a non-exported receiver without
     * a broadcast permission gets the app's own receiver permission.
     *
     * @param context the context
     * @param receiver the receiver
     * @param filter the filter
     * @param broadcastPermission the broadcast permission
     * @param scheduler the scheduler
     * @param flags the flags
     * @return the intent
     */
    public static Intent registerReceiverCompat(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler,
            int flags) {
        // A non-exported receiver with no broadcast permission is registered under the app's own
        // receiver permission, through the overload that takes no flags.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
            broadcastPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
        // Otherwise only the RECEIVER_VISIBLE_TO_INSTANT_APPS bit of flags is kept; every other
        // bit is cleared before registering.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    /**
     * Calls {@link Context#startForegroundService(Intent)}.
     *
     * @param context the context
     * @param service the service
     * @return the component name
     */
    public static ComponentName startForegroundServiceCompat(Context context, Intent service) {
        // Needs API level 26 or higher, where Context.startForegroundService was added; no version
        // check is made here.
        return context.startForegroundService(service);
    }
}
