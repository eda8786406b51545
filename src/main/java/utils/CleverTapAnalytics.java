package utils;

/**
 * The app's CleverTap analytics handle; getInstance() returns the one instance, made on first use.
 */
public final class CleverTapAnalytics {
    private static CleverTapAnalytics instance;

    private CleverTapAnalytics() {
    }

    public static synchronized CleverTapAnalytics getInstance() {
        if (instance == null) {
            instance = new CleverTapAnalytics();
        }
        return instance;
    }
}
