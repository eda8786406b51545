package logging;

import android.util.Log;

import app.analytics3.AnalyticsTracker;

/**
 * Log of the app's calls into the OTT SDK. Each line goes to logcat and, as a breadcrumb, to the
 * crash log kept by AnalyticsTracker, so that a crash report shows the SDK calls made before it.
 */
public final class OTT {
    public static final String TAG = "OTT";
    private static OTT instance;

    private OTT() {
    }

    public static synchronized OTT getInstance() {
        if (instance == null) {
            instance = new OTT();
        }
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, message);
        AnalyticsTracker.getInstance().log(message);
    }
}
