package app.analytics4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import java.util.Map;

import analytics.AnalyticsParam;
import app.analytics.AnalyticsSession;
import app.analytics.PlaybackTracker;
import app.analytics.SessionFactory;
import callbacks.ResultListener;
import callbacks.SessionApi;

/**
 * Playback analytics of the players (section trailers, details and the full player): one session
 * per process, fed by the shared PlaybackTracker. initTracker opens the session, reportMetadata
 * hands it the stream's parameters, startAnalytics starts a play session, and the player's
 * seek, stop and release calls report the matching events.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public final Context context;
    public SessionApi session;
    public String analyticsId;
    public boolean sessionReady;

    private AnalyticsManager(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }

    /** The tracker whose state changes are reported to the session. */
    public static PlaybackTracker getTracker() {
        return PlaybackTracker.sharedInstance;
    }

    /** Opens the analytics session for this user session; an open session only takes the new key. */
    public void initTracker(Context context, String sessionKey, String trackerKey) {
        this.analyticsId = trackerKey;
        if (this.session == null) {
            boolean loggingDisabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            this.session = SessionFactory.createSession(context, getTracker(), loggingDisabled, deviceId, sessionKey,
                    new ResultListener() {
                        @Override
                        public void onData(String fileExtractedPath) {
                        }

                        @Override
                        public void onSuccess() {
                            sessionReady = true;
                        }
                    });
        } else if (this.session instanceof AnalyticsSession) {
            ((AnalyticsSession) this.session).sessionKey = sessionKey;
        }
        getTracker().listener = this.session;
    }

    /** Hands the stream's parameters to the session; a session key among them restarts it. */
    public void reportMetadata(Map metadata, String sessionKey, boolean restartSession) {
        if (!(this.session instanceof AnalyticsSession)) {
            return;
        }
        if (this.analyticsId != null && !metadata.containsKey(AnalyticsParam.ANALYTICS_ID.getParamKey())) {
            metadata.put(AnalyticsParam.ANALYTICS_ID.getParamKey(), this.analyticsId);
        }
        if (restartSession && sessionKey != null) {
            metadata.put(AnalyticsParam.SESSION_KEY.getParamKey(), sessionKey);
        }
        ((AnalyticsSession) this.session).normalizeParams(metadata);
    }

    /** Starts a play session: the player has loaded and playback starts. */
    public void startAnalytics() {
        if (!(this.session instanceof AnalyticsSession)) {
            return;
        }
        AnalyticsSession analyticsSession = (AnalyticsSession) this.session;
        if (analyticsSession.requestParams == null || analyticsSession.eventQueue == null) {
            return;
        }
        analyticsSession.playSessionId = System.currentTimeMillis();
        PlaybackTracker tracker = getTracker();
        tracker.setState(14);
        tracker.setState(2);
    }

    /** A seek from lastPosition to position ended; playback goes on or stays paused. */
    public void handleSeekComplete(int position, long lastPosition, boolean playing) {
        if (!isPlaying()) {
            return;
        }
        PlaybackTracker tracker = getTracker();
        tracker.position = (long) position;
        tracker.seekStart = lastPosition;
        tracker.seekEnd = (long) position;
        tracker.setState(12);
        tracker.setState(playing ? 11 : 10);
    }

    /** The user stopped playback: the play session ends. */
    public void stopPlayback() {
        if (isPlaying()) {
            getTracker().endPlayback();
        }
    }

    /** The player is released: an open play session ends. */
    public void release() {
        stopPlayback();
    }

    private boolean isPlaying() {
        return this.session instanceof AnalyticsSession && ((AnalyticsSession) this.session).playSessionId != null;
    }
}
