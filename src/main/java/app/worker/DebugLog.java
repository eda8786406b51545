package app.worker;

import android.util.Log;

/**
 * Log of the background work and the SDK glue. The static methods write one-argument lines under
 * this class's tag; get() gives the instance the work runner logs through, with its own tags.
 */
public final class DebugLog {

    private static final String TAG = "DebugLog";
    private static final DebugLog INSTANCE = new DebugLog();

    private DebugLog() {
    }

    public static DebugLog get() {
        return INSTANCE;
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public void verbose(String tag, String message, Throwable throwable) {
        Log.v(tag, message, throwable);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
