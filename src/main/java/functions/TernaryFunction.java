package functions;

/**
 * The type Ternary function.
 */
public interface TernaryFunction extends kotlin.Function {
    /**
     * Apply object.
     *
     * @param t the t
     * @param u the u
     * @param v the v
     * @return the object
     */
    Object apply(Object t, Object u, Object v);
}
