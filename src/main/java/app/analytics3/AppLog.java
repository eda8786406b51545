package app.analytics3;

/**
 * Short logging entry points; each hands on to LogcatLogger at the same level.
 */
public abstract class AppLog {

    public static void debug(String tag, Object message) {
        LogcatLogger.debug(tag, message);
    }

    public static void log(String tag, Object message) {
        LogcatLogger.log(tag, message);
    }

    public static void info(String tag, Object message) {
        LogcatLogger.info(tag, message);
    }
}
