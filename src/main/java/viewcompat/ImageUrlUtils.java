package viewcompat;

/**
 * Role type that MultiTypeHolder implements; no method is called through it.
 */
public interface ImageUrlUtils {
}
