package session;

/**
 * Session state that the application reads first thing in its static initialiser, so that this
 * class is initialised before any screen. state is LOGGED_OUT until a session is started.
 */
public final class LogoutCallback {
    public static final int LOGGED_OUT = 0;

    public static volatile int state = LOGGED_OUT;

    private LogoutCallback() {
    }
}
