package upstream;

import playback.RemovableListener;

/**
 * One listener in an event dispatcher's list; released is set when the listener is removed, so an
 * event already on its way to it is dropped.
 */
public class ListenerEntry {
    public final RemovableListener listener;
    public boolean released;

    public ListenerEntry(RemovableListener listener) {
        this.listener = listener;
    }
}
