package app.analytics3;

/**
 * Short logging entry points; each hands on to Logger2 at the same level.
 */
public abstract class AppLog {

    public static void debug(String tag, Object message) {
        Logger2.debug(tag, message);
    }

    public static void log(String tag, Object message) {
        Logger2.log(tag, message);
    }

    public static void info(String tag, Object message) {
        Logger2.info(tag, message);
    }
}
