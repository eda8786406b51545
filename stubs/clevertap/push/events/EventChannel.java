// Stand-in for CleverTap's com.clevertap.android.sdk.events.EventGroup (the CleverTap SDK is not
// served), under the name the tree calls: the queue an event goes to, regular events or
// notification-viewed events.
package push.events;

public enum EventChannel {
    REGULAR(""),
    PUSH_NOTIFICATION_VIEWED("-spiky");

    /** Suffix of the endpoint the queue is sent to. */
    public final String httpResource;

    EventChannel(String httpResource) {
        this.httpResource = httpResource;
    }
}
