package functions;

/**
 * Marker over lang.Function; it declares no further methods.
 */
public interface Callback3 extends lang.Function {
}
