package analytics;

/**
 * Values kept between screens for the analytics events: the position of the TV-guide category
 * the user picked last (CategoryClickListener sets it, CategoryAdapter reads it back).
 */
public final class AnalyticsConstants {

    public static int selectedCatPosition;

    private AnalyticsConstants() {
    }
}
