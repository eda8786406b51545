package app.analytics3;

import android.content.Context;
import android.util.Log;

import app.analytics.PlaybackTracker;
import app.analytics.SessionFactory;
import app.callbacks.SessionCallback;

/**
 * Holds the playback tracker and opens the analytics session once.
 */
public class SdkManager {
    public static SdkManager instance;

    public static PlaybackTracker sdk;
    public static String apiKey= "YOUR_SDK_KEY";

    public  SdkManager(Context context)
    {

    }

    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
            // The session is created only with the first instance. On failure the error is logged
            // and the instance is returned but not cached, so the next call retries.
            try {
                apiKey="YOUR_API_KEY";
                SessionFactory.createSession(context, getSdk(), AppConstants.enableFeatureB,
                        apiKey, OttApi.getPreferenceManager().getSessionId(), new SessionCallback());
            } catch (Exception e) {
                Log.e("SdkManager", "Analytics session creation failed", e);
                SdkManager created = instance;
                instance = null;
                return created;
            }
        }
        return instance;
    }

    /**
     * Caches PlaybackTracker.sharedInstance on the first non-null read; while it is null, each call
     * reads it again.
     */
    public static PlaybackTracker getSdk(){
        if (sdk == null)
            sdk = PlaybackTracker.sharedInstance;
        return sdk;
    }

}
