package listeners;

import state.StateSnapshot;

/** Told of each new state snapshot (app.dispatch2.ActionRunnable hands it on). */
public interface StateListener {

    void onStateChanged(StateSnapshot snapshot);
}
