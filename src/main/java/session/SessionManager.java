package session;

/**
 * The session a ListenerRegistry (app.dispatch2) belongs to; the registry only keeps it.
 */
public class SessionManager {
}
