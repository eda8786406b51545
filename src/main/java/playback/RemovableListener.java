package playback;

/**
 * A listener that is added to an event dispatcher and can be taken off it again
 * (MixedCallbackAdapter.removeListener marks its entries released).
 */
public interface RemovableListener {
}
