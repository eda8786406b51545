// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (firebase-perf is not served):
// collects one network request's URL, method, code, content type, size and timings, and hands the
// record to the TransportManager on build().
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class NetworkRequestMetricBuilder {

    private final TransportManager transportManager;
    private String url;
    private String httpMethod;
    private int httpResponseCode = -1;
    private String responseContentType;
    private long requestPayloadBytes = -1L;
    private long responsePayloadBytes = -1L;
    private long requestStartTimeMicros = -1L;
    private long timeToResponseInitiatedMicros = -1L;
    private long timeToResponseCompletedMicros = -1L;
    private boolean built;

    public NetworkRequestMetricBuilder(TransportManager transportManager) {
        this.transportManager = transportManager;
    }

    public static NetworkRequestMetricBuilder builder(TransportManager transportManager) {
        return new NetworkRequestMetricBuilder(transportManager);
    }

    public NetworkRequestMetricBuilder setUrl(String url) {
        // The URL is kept exactly as given, while the public class strips user info from it and
        // shortens long URLs.
        this.url = url;
        return this;
    }

    public NetworkRequestMetricBuilder setHttpMethod(String method) {
        // Any method name is kept, upper-cased, where the public class maps it onto a fixed set of
        // methods.
        this.httpMethod = method == null ? null : method.toUpperCase();
        return this;
    }

    public NetworkRequestMetricBuilder setHttpResponseCode(int code) {
        this.httpResponseCode = code;
        return this;
    }

    public NetworkRequestMetricBuilder setResponseContentType(String contentType) {
        this.responseContentType = contentType;
        return this;
    }

    public NetworkRequestMetricBuilder setRequestPayloadBytes(long bytes) {
        this.requestPayloadBytes = bytes;
        return this;
    }

    public NetworkRequestMetricBuilder setResponsePayloadBytes(long bytes) {
        this.responsePayloadBytes = bytes;
        return this;
    }

    public NetworkRequestMetricBuilder setRequestStartTimeMicros(long micros) {
        this.requestStartTimeMicros = micros;
        return this;
    }

    public NetworkRequestMetricBuilder setTimeToResponseInitiatedMicros(long micros) {
        this.timeToResponseInitiatedMicros = micros;
        return this;
    }

    public NetworkRequestMetricBuilder setTimeToResponseCompletedMicros(long micros) {
        this.timeToResponseCompletedMicros = micros;
        return this;
    }

    public long getTimeToResponseInitiatedMicros() {
        return timeToResponseInitiatedMicros;
    }

    public boolean hasHttpResponseCode() {
        return httpResponseCode != -1;
    }

    /** Sends the record once; later calls do nothing. */
    public NetworkRequestMetricBuilder build() {
        if (!built) {
            built = true;
            transportManager.log(this);
        }
        // Returns the builder itself, while the public build() returns the finished metric
        // message.
        return this;
    }

    @Override
    public String toString() {
        return httpMethod + " " + url + " -> " + httpResponseCode + " (" + responseContentType + ", req "
                + requestPayloadBytes + " B, resp " + responsePayloadBytes + " B, start " + requestStartTimeMicros
                + " us, initiated " + timeToResponseInitiatedMicros + " us, completed " + timeToResponseCompletedMicros + " us)";
    }
}
