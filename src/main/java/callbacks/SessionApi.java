package callbacks;

/**
 * An analytics session of the player (app.analytics.AnalyticsSession). PlaybackTracker keeps it
 * as its listener and reports the playback events to it.
 */
public interface SessionApi {
}
