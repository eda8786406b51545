package state;

/**
 * One state handed to a StateListener (app.dispatch2.ActionRunnable); the listener reads what it
 * needs from its own source, the snapshot only marks the change.
 */
public final class StateSnapshot {
}
