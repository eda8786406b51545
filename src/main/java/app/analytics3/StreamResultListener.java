/*
 * Takes a stream result as an untyped Object, plus tagged state changes flagged as start or not.
 */
package app.analytics3;

public interface StreamResultListener {
    void onResult(Object result);
    void onStateChanged(String tag, boolean isStart);
}
