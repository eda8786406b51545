/*
 * Wraps an Apache HttpClient ResponseHandler so each response is measured before it is handled. It
 * records the completion time from the shared timer and the status code, plus the payload length
 * and content type when they are available. It then builds the metric and passes the response to
 * the wrapped handler.
 */
package com.google.firebase.perf.network;

import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class InstrumentedResponseHandler implements ResponseHandler {

    public final ResponseHandler handler;
    
    public final Timer timer;
    
    public final com.google.firebase.perf.metrics.NetworkRequestMetricBuilder networkMetrics;
    
    public InstrumentedResponseHandler(ResponseHandler handler, Timer timer, com.google.firebase.perf.metrics.NetworkRequestMetricBuilder networkMetrics) {
        this.handler = handler;
        this.timer = timer;
        this.networkMetrics = networkMetrics;
    }
    
    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        // The time is read first, so the recorded duration ends at receipt and excludes the
        // wrapped handler's own processing.
        networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        
        networkMetrics.setHttpResponseCode(response.getStatusLine().getStatusCode());
        
        Long contentLength = NetworkRequestMetricBuilderUtil.getApacheHttpResponseContentLength(response);
        // A null length or type leaves that field unset without stopping the build.
        if (contentLength != null) {
            networkMetrics.setResponsePayloadBytes(contentLength);
        }
        
        String contentType = NetworkRequestMetricBuilderUtil.getApacheHttpMessageContentType(response);
        if (contentType != null) {
            networkMetrics.setResponseContentType(contentType);
        }
        
        // The metric is built before delegation, so it is recorded even if the wrapped handler
        // throws.
        networkMetrics.build();
        
        return handler.handleResponse(response);
    }
    
}
