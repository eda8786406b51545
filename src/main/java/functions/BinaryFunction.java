package functions;

/**
 * The type Binary function.
 */
public interface BinaryFunction extends kotlin.Function {
    /**
     * Apply object.
     *
     * @param t the t
     * @param y the y
     * @return the object
     */
    Object apply(Object t, Object y);
}
