package events;

/** Something listeners register with for events (components.SubscriberRegistry). */
public interface Registrar {
}
