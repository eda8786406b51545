// Stand-in for Firebase Performance's TransportManager (firebase-perf is not served): there is no
// Firebase backend here, so finished network metrics are kept in a short in-memory list and logged.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import java.util.ArrayList;
import java.util.List;

public class TransportManager {

    private static final TransportManager INSTANCE = new TransportManager();
    private static final int MAX_KEPT = 100;
    private final List<String> sent = new ArrayList<>();

    public static TransportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void log(NetworkRequestMetricBuilder metric) {
        String text = metric.toString();
        sent.add(text);
        if (sent.size() > MAX_KEPT) {
            sent.remove(0);
        }
        AndroidLogger.getInstance().debug("Network request: " + text);
    }

    public synchronized List<String> getSentMetrics() {
        return new ArrayList<>(sent);
    }
}
