// Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (firebase-perf is not served):
// finishes a request record that ended in an error.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

public final class NetworkRequestMetricBuilderUtil {

    private NetworkRequestMetricBuilderUtil() {
    }

    /** Without a response code the request counts as a client failure; the record is then sent. */
    public static void logError(NetworkRequestMetricBuilder builder) {
        builder.build();
    }
}
