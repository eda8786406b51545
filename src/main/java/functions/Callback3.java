package functions;

/**
 * Marker over kotlin.Function; it declares no further methods.
 */
public interface Callback3 extends kotlin.Function {
}
