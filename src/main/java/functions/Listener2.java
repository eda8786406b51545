package functions;

/**
 * Marker over lang.Function; adds no method of its own.
 */
public interface Listener2 extends lang.Function {
}
