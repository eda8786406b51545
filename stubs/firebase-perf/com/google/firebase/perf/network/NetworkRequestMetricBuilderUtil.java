// Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (firebase-perf is not served):
// finishes a request record that ended in an error; reads an Apache response's length and type.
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

    /** The response's Content-Length header as a number, or null when it is absent or not a number. */
    public static Long getApacheHttpResponseContentLength(HttpResponse response) {
        Header header = response.getFirstHeader("content-length");
        if (header == null) {
            return null;
        }
        try {
            return Long.parseLong(header.getValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The message's Content-Type header, or null when it is absent. */
    public static String getApacheHttpMessageContentType(HttpMessage message) {
        Header header = message.getFirstHeader("content-type");
        return header == null ? null : header.getValue();
    }
}
