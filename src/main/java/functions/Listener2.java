package functions;

/**
 * Marker over kotlin.Function; adds no method of its own.
 */
public interface Listener2 extends kotlin.Function {
}
