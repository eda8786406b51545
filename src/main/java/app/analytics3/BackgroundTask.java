package app.analytics3;

import android.app.Activity;

/**
 * Counts the seconds a preview or trailer plays on its own thread, and reports them with the
 * "video stopped" event when the owner sends the playback event. owner is the screen that plays
 * (SectionFragment, or SectionDetailsFragment when fromDetails is set).
 */
public class BackgroundTask {
    public final Object owner;
    public final boolean fromDetails;
    public Thread thread;
    public final Runnable runnable = new IndexedRunnable(this, 0);
    public volatile boolean running;
    public long startTimeMillis;
    public volatile long playedSeconds;

    public BackgroundTask(Object owner) {
        this(owner, false);
    }

    public BackgroundTask(Object owner, boolean fromDetails) {
        this.owner = owner;
        this.fromDetails = fromDetails;
    }

    /** Starts counting from zero; called before the thread starts. */
    public void prepare() {
        startTimeMillis = System.currentTimeMillis();
        playedSeconds = 0;
        running = true;
    }

    /** The thread body: one tick per second until the event is sent. */
    public static void runTask(BackgroundTask task) {
        while (task.running) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                break;
            }
            if (task.running) {
                task.playedSeconds++;
            }
        }
    }

    /**
     * Stops the count and sends "video stopped" with the seconds played. The completed percent is
     * taken against contentDuration (seconds) when that is known, else 0.
     */
    public void sendPlaybackEvent(Activity activity, String contentPath, String imageUrl, String source,
                                  String sourceDetails, String subSourceDetails, int carouselPosition,
                                  int contentPosition, String contentId, String contentName, String language,
                                  String partnerName, String contentModel, String contentTag, String contentType,
                                  String genre, boolean isBackgroundVideo, boolean isDownloaded, String tvShowName,
                                  long contentDuration, String tab, String moduleTrackingName,
                                  String moduleTrackingId, boolean subtitleStatus, String subtitleLanguage,
                                  boolean chromecastEnabled, String episodeNumber, String seasonNumber,
                                  String audioLanguage, boolean isAutoStartVideo) {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
        long viewed = playedSeconds;
        long completed = contentDuration > 0 ? Math.min(100L, viewed * 100L / contentDuration) : 0L;
        AnalyticsProperties context = AnalyticsProperties.getInstance();
        context.episodeNumber = episodeNumber != null ? episodeNumber : "";
        context.seasonNumber = seasonNumber != null ? seasonNumber : "";
        AnalyticsTracker.trackVideoStopped(contentPath, imageUrl, source, sourceDetails, subSourceDetails,
                carouselPosition, contentPosition, contentId, contentName, language, partnerName, contentModel,
                contentTag, contentType, genre, isBackgroundVideo, isDownloaded, tvShowName, contentDuration,
                viewed, completed, tab, moduleTrackingName, moduleTrackingId, subtitleStatus, subtitleLanguage,
                chromecastEnabled, audioLanguage, false, isAutoStartVideo);
    }
}
