/*
 * Flushes an event queue's pending events from a Runnable: kind 0 flushes the regular channel and
 * then the notification-viewed channel, while any other kind logs and flushes only the
 * notification-viewed channel.
 */
package push.events;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import app.worker.DebugLog;

public class NotificationViewedTask implements Runnable {

    /**
     * Only 0 is distinguished; every other value takes the default branch.
     */
    public final int taskKind;
    public final EventQueue pushManager;
    public final Context appContext;

    public NotificationViewedTask(EventQueue pushManager, Context appContext, int taskKind) {
        this.taskKind = taskKind;
        this.pushManager = pushManager;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        switch (taskKind) {
            case 0: {
                EventChannel eventType = EventChannel.REGULAR;
                // The two flushes are separate calls, one per channel, made in this fixed order on
                // the same context.
                pushManager.flushQueue(appContext, eventType);
                EventChannel notifEvent = EventChannel.PUSH_NOTIFICATION_VIEWED;
                pushManager.flushQueue(appContext, notifEvent);
                return;
            }
            default: {
                CleverTapInstanceConfig insConfig = pushManager.config;
                DebugLog log = insConfig.d();
                String tag = insConfig.a;
                log.verbose(tag, "Pushing Notification Viewed event onto queue flush async");

                EventChannel notifEvent = EventChannel.PUSH_NOTIFICATION_VIEWED;
                pushManager.flushQueue(appContext, notifEvent);
                return;
            }
        }
    }
}
