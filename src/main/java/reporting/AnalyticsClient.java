package reporting;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.LogLevel;

/**
 * Stands in for the app's user-analytics service client (the CleverTap API the app was built
 * with; no registry serves it). Nothing is sent anywhere: events and profile updates are kept
 * per process and written to logcat while tracking is enabled and debugLevel is above INFO.
 */
public class AnalyticsClient {
    private static final String TAG = "AnalyticsClient";
    public static int debugLevel = LogLevel.INFO.intValue();
    private static AnalyticsClient instance;

    private final Context context;
    private final Map<String, Object> profile = new HashMap<>();
    private final List<Map.Entry<String, Map>> events = new ArrayList<>();
    private boolean trackingEnabled;
    private Location location;

    private AnalyticsClient(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsClient getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsClient(context.getApplicationContext());
        }
        return instance;
    }

    public void enableTracking(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    /** The location last set, else the most recent fix any provider holds, else null. */
    public Location getLocation() {
        if (this.location != null) {
            return this.location;
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission there is no location.
        }
        return best;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** Records one event with its properties. */
    public synchronized void pushEvent(String eventName, Map properties) {
        if (!this.trackingEnabled || eventName == null) {
            return;
        }
        this.events.add(new AbstractMap.SimpleEntry<>(eventName, properties));
        if (debugLevel > LogLevel.INFO.intValue()) {
            Log.d(TAG, "event " + eventName + " " + properties);
        }
    }

    /** The events recorded so far (name and properties), oldest first. */
    public synchronized List<Map.Entry<String, Map>> events() {
        return new ArrayList<>(this.events);
    }

    /** Merges the given properties into the user's profile. */
    public synchronized void pushProfile(Map properties) {
        if (!this.trackingEnabled || properties == null) {
            return;
        }
        for (Object key : properties.keySet()) {
            Object value = properties.get(key);
            if (key != null && value != null) {
                this.profile.put(String.valueOf(key), value);
            }
        }
        if (debugLevel > LogLevel.INFO.intValue()) {
            Log.d(TAG, "profile " + this.profile);
        }
    }
}
