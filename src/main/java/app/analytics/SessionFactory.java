package app.analytics;

import common.ListUtils;

import android.content.Context;
import android.content.SharedPreferences;

import callbacks.ResultListener;
import callbacks.SessionApi;

import app.analytics2.UrlFetchTask;

import config.ConfigLoader;

import java.util.logging.Logger;

/**
 * <p>
 * Defines factory for creating Analytics Session for Streaming
 * </p>
 */
public abstract class SessionFactory {

    private static final Logger LOG = Logger.getLogger(SessionFactory.class.getSimpleName());

    /**
     * Creates analytics tracking session for Android Player. The session is started at once when
     * the server URL is known, otherwise the URL is fetched first.
     *
     * @param deviceUUID not used
     * @return session object
     */
    public static final SessionApi createSession(Context context, PlaybackTracker playbackTracker, boolean loggingDisabled, String deviceUUID, String sessionKey, ResultListener listener) {
        // ConfigLoader settings are static, so the most recently created session decides logging
        // and the HTTP method for every session.
        AnalyticsSession session = new AnalyticsSession(context, playbackTracker);
        session.sessionKey = sessionKey;
        session.listener = listener;
        ConfigLoader.loggingDisabled = loggingDisabled;
        ConfigLoader.properties.setProperty("http.default.method", "POST");
        SharedPreferences prefs = session.context.getSharedPreferences("EvbeRenAnalyticsPreferences", Context.MODE_PRIVATE);
        session.heartbeatInterval = prefs.getString("heartbeat", "0");

        session.serverUrl = ListUtils.getServerUrl();
        if (session.serverUrl.length() > 0) {
            // A stored interval shorter than two characters becomes "20". For example, the default
            // "0" or "5" becomes "20", while "30" is kept.
            if (session.heartbeatInterval != null && session.heartbeatInterval.length() < 2) {
                session.heartbeatInterval = "20";
            }

            // The listener is told of success only on this branch. When the URL has to be fetched
            // first, it is not called here.
            session.listener.onSuccess();
            session.startSession(session.createStartTask());
        } else {
            new UrlFetchTask(session.heartbeatRunnable).execute(
                    ListUtils.getConfigUrl());
        }
        return session;
    }

}
