package functions;

/**
 * Marker over kotlin.Function; declares no method of its own.
 */
public interface Action extends kotlin.Function {
}
