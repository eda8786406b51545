package functions;

/**
 * Marker over lang.Function; declares no method of its own.
 */
public interface Action extends lang.Function {
}
