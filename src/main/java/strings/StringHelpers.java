package strings;

/**
 * String building helpers for log messages.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /**
     * A new builder that starts with the given text, so callers can keep appending.
     */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
