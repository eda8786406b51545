// Stand-in for Firebase Performance's GaugeManager (firebase-perf is not served): keeps, per session,
// the gauge metadata handed in when collection starts or stops, and logs each flush.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.logging.AndroidLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public class GaugeManager {

    private static final GaugeManager INSTANCE = new GaugeManager();
    private final Map<String, Object> flushed = new LinkedHashMap<>();

    public static GaugeManager getInstance() {
        return INSTANCE;
    }

    /** Records the session's metadata as sent; a later flush for the same session replaces it. */
    public synchronized boolean syncFlush(String sessionId, Object metadata) {
        if (sessionId == null) {
            return false;
        }
        flushed.put(sessionId, metadata);
        AndroidLogger.getInstance().debug("Gauges flushed for session " + sessionId + ": " + metadata);
        return true;
    }

    public synchronized Object getFlushed(String sessionId) {
        return flushed.get(sessionId);
    }
}
