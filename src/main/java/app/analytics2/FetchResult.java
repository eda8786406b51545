package app.analytics2;

/**
 * The outcome of one HTTP exchange of the analytics reporters.
 */
public interface FetchResult {

    boolean isSuccess();
}
