package app.analytics3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user-preference events (e.g. Language_Preferences) through the app's analytics
 * tracker as tool 1, the Firebase channel. The map is copied, so the caller's map is not enriched.
 */
public class FirebaseAnalyticsProvider {
    public static final int TOOL_FIREBASE = 1;
    public static final String EVENT_USER_PREFERENCES = "user preferences";

    public static FirebaseAnalyticsProvider instance;

    public static synchronized FirebaseAnalyticsProvider getInstance() {
        if (instance == null) {
            instance = new FirebaseAnalyticsProvider();
        }
        return instance;
    }

    public void logEvent(Context context, Map properties) {
        logEvent(properties);
    }

    public void logEvent(Map properties) {
        if (properties == null || properties.isEmpty()) {
            return;
        }
        AnalyticsTracker.trackEvent(TOOL_FIREBASE, EVENT_USER_PREFERENCES, new HashMap(properties));
    }
}
