// Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (firebase-perf is not served):
// finishes a request record that ended in an error; reads the length and type of an Apache HTTP response.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import org.apache.http.Header;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;

public final class NetworkRequestMetricBuilderUtil {

    private NetworkRequestMetricBuilderUtil() {
    }

    /** Without a response code the request counts as a client failure; the record is then sent. */
    public static void logError(NetworkRequestMetricBuilder builder) {
        builder.build();
    }

    /** The Content-Length header as a number; null when it is absent or not a number. */
    public static Long getApacheHttpMessageContentLength(HttpMessage message) {
        Header header = message.getFirstHeader("content-length");
        if (header == null || header.getValue() == null) {
            return null;
        }
        try {
            return Long.parseLong(header.getValue().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The Content-Type header's value; null when it is absent. */
    public static String getApacheHttpResponseContentType(HttpResponse response) {
        Header header = response.getFirstHeader("content-type");
        return header == null ? null : header.getValue();
    }
}
