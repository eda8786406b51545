package events;

/** Marks a subscriber of SubscriberRegistry events (app.prefs.AutoInitListener). */
public interface EventListener {
}
