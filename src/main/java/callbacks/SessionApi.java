package callbacks;

/**
 * An open analytics session (app.analytics.AnalyticsSession), as the trackers hold it.
 */
public interface SessionApi {
}
