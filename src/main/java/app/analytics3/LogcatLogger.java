/*
 * Several method names write at one level: debug, logMessage, logDebug, log, logValue, logParam
 * and logEvent all go to Log.d, info and logInfo to Log.i, verbose and trace to Log.v, and only
 * error goes to Log.e. AppLog forwards its debug, log and info calls here. Nothing is filtered or
 * buffered, so every call reaches logcat whatever the build type.
 */
package app.analytics3;

import android.util.Log;

/**
 * Static logging helpers: each writes one line to logcat under the caller's tag at the level its
 * name says. A null message is written as "null".
 */
public abstract class LogcatLogger {

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logValue(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logParam(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logEvent(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void verbose(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void trace(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    /**
     * Log.e prints the throwable's stack trace after the message line.
     */
    public static void error(String tag, Object message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
