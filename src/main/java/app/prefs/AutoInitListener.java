package app.prefs;

import events.EventListener;

/** Subscriber that {@link MessagingAutoInit} registers for auto-init events. */
public final class AutoInitListener implements EventListener {
    /**
     * Back-reference to the instance that registered this listener.
     */
    public final MessagingAutoInit owner;

    public AutoInitListener(MessagingAutoInit owner) {
        this.owner = owner;
    }

}
