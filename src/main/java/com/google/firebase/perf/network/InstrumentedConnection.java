package com.google.firebase.perf.network;

import android.util.Log;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;

public class InstrumentedConnection {

    public static final com.google.firebase.perf.logging.AndroidLogger logConfig = com.google.firebase.perf.logging.AndroidLogger.getInstance();
    
    public long connectTime = -1L;
    
    public long responseCodeTime = -1L;
    
    public final HttpURLConnection connection;
    
    public final com.google.firebase.perf.metrics.NetworkRequestMetricBuilder networkMetrics;
    
    public final Timer timer;
    
    public InstrumentedConnection(HttpURLConnection connection, Timer timer, com.google.firebase.perf.metrics.NetworkRequestMetricBuilder networkMetrics) {
        this.connection = connection;
        this.networkMetrics = networkMetrics;
        this.timer = timer;
        
        // The URL is recorded at construction, so it is present even when every later call fails.
        networkMetrics.setUrl(connection.getURL().toString());
    }

    /**
     * Instruments the HttpURLConnection connect request
     * @exception java.io.IOException
     */
    public void connect () throws IOException {
        // -1 means no start time yet; only the first of connect or recordRequest sets it, so
        // retries and later calls keep the original start.
        if (connectTime == -1L) {
            timer.reset();
            connectTime = timer.getMicros();
            networkMetrics.setRequestStartTimeMicros(connectTime);
        }
        try {
            connection.connect();
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }
    }

    /**
     * Instruments the HttpURLConnection getContent request for type inference
     * @exception java.io.IOException
     * @return Object content
     */
    public Object getContent() throws IOException {
        // The request method and start time are recorded before the response code is read.
        recordRequest();
        
        networkMetrics.setHttpResponseCode(connection.getResponseCode());

        Object content;
        try {
            content = connection.getContent();
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }

        // Stream content is returned wrapped and handed the same metrics and timer, so the closing
        // calls below are skipped for it.
        if (content instanceof InputStream) {
            networkMetrics.setResponseContentType(connection.getContentType());
            return new com.google.firebase.perf.network.InstrHttpInputStream((InputStream) content, networkMetrics, timer);
        }

        // Non-stream content has already been read, so type, length and the closing calls all
        // happen here.
        networkMetrics.setResponseContentType(connection.getContentType());
        networkMetrics.setResponsePayloadBytes(connection.getContentLength());

        networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        networkMetrics.build();
        return content;
    }

    /**
     * Instruments the HttpURLConnection getContent request with the specified array of types
     * @param classes the Class array indicating the requested types
     * @exception java.io.IOException
     * @return Object content
     */
    public Object getContent(Class[] classes) throws IOException {
        recordRequest();
        
        networkMetrics.setHttpResponseCode(connection.getResponseCode());

        Object content;
        try {
            content = connection.getContent(classes);
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }

        // Same split as getContent(): streams are wrapped, other content closes the record
        // immediately.
        if (content instanceof InputStream) {
            networkMetrics.setResponseContentType(connection.getContentType());
            return new com.google.firebase.perf.network.InstrHttpInputStream((InputStream) content, networkMetrics, timer);
        }

        networkMetrics.setResponseContentType(connection.getContentType());
        networkMetrics.setResponsePayloadBytes(connection.getContentLength());
        networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        networkMetrics.build();

        return content;
    }

    /**
     * Delegates to the HttpURLConnection getDoOutput request
     * @return true if this URLConnection will allow output, and false if not
     * @see java.net.HttpURLConnection#getDoOutput()
     */
    public boolean getDoOutput() {
        return connection.getDoOutput();
    }

    /**
     * Instruments the HttpURLConnection getErrorStream request.
     * Returns an instrumented InputStream.
     * @return instrumented error stream, or null if not set.
     */
    public InputStream getErrorStream() {
        // Unlike the other getters, this never throws. A failed response-code read is only logged
        // when logConfig.b is set, and the error stream is still returned.
        recordRequest();
        try {
            networkMetrics.setHttpResponseCode(connection.getResponseCode());
        } catch (IOException e) {
            if (logConfig.isLogcatEnabled()) {
              Log.d("FirebasePerformance", "IOException thrown trying to obtain the response code");
            }
        }
        InputStream errorStream = connection.getErrorStream();
        // A null error stream is returned as null, not wrapped.
        return errorStream != null ? new com.google.firebase.perf.network.InstrHttpInputStream(errorStream, networkMetrics, timer) : errorStream;
    }

    @Override
    public boolean equals (Object obj) {
        // Equality and hash both follow the wrapped connection, so they stay consistent with each
        // other.
        return connection.equals(obj);
    }

    /**
     * Instruments the HttpURLConnection getInputStream request.
     * @return Instrumented input stream.
     * @exception java.io.IOException
     */
    public InputStream getInputStream() throws IOException {
        recordRequest();
        
        // An IOException from these two calls propagates without the error recording in the catch
        // below.
        networkMetrics.setHttpResponseCode(connection.getResponseCode());
        networkMetrics.setResponseContentType(connection.getContentType());
        
        try {
            InputStream inputStream = connection.getInputStream();
            return inputStream != null ? new com.google.firebase.perf.network.InstrHttpInputStream(inputStream, networkMetrics, timer) : inputStream;
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }
    }

    /**
     * Instruments the HttpURLConnection getOutputStream request.
     * @return instrumented output stream
     * @exception java.io.IOException
     */
    public OutputStream getOutputStream() throws IOException {
        // No recordRequest here, so writing a body does not set the start time or the method.
        try {
            OutputStream outputStream = connection.getOutputStream();
            return outputStream != null ? new com.google.firebase.perf.network.InstrHttpOutputStream(outputStream, networkMetrics, timer) : outputStream;
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }
    }

    /**
     * Instruments the HttpURLConnection getPermission request.
     * @return The permission object
     * @exception java.io.IOException
     * @see java.net.HttpURLConnection#getPermission()
     */
    public Permission getPermission() throws IOException {
        try {
            return connection.getPermission();
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }
    }

    @Override
    public int hashCode () {
        return connection.hashCode();
    }

    /**
     * Delegates to the HttpURLConnection getRequestMethod request
     * @return String HTTP method
     * @see java.net.HttpURLConnection#getRequestMethod()
     */
    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    /**
     * Instruments the connection's getResponseCode method and logs the http response code returned
     * @return int the Status-Code
     * @exception java.io.IOException
     */
    public int getResponseCode() throws IOException {
        recordRequest();

        // Shared -1 sentinel with getResponseMessage: whichever runs first sets responseCodeTime,
        // before the response is read.
        if (responseCodeTime == -1L) {
            responseCodeTime = timer.getDurationMicros();
            networkMetrics.setTimeToResponseInitiatedMicros(responseCodeTime);
        }
        int responseCode;
        try {
            responseCode = connection.getResponseCode();
            networkMetrics.setHttpResponseCode(responseCode);
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }
        return responseCode;
    }

    /**
     * Instruments the connection's getResponseMessage method and logs the corresponding http
     * response message returned
     * @return String corresponding http response message
     * @exception java.io.IOException
     */
    public String getResponseMessage() throws IOException {
        recordRequest();

        if (responseCodeTime == -1L) {
            responseCodeTime = timer.getDurationMicros();
            networkMetrics.setTimeToResponseInitiatedMicros(responseCodeTime);
        }
        String responseMessage;
        try {
            responseMessage = connection.getResponseMessage();
            // The code is read after the message so the numeric status is recorded as well.
            networkMetrics.setHttpResponseCode(connection.getResponseCode());
        } catch (IOException e) {
            networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);
            throw e;
        }
        return responseMessage;
    }
    
    /**
     * Records the request start time once and the HTTP request method.
     *
     * Without a request method set on the delegate HttpURLConnection, POST is recorded
     * when output is enabled, otherwise GET.
     * @see java.net.HttpURLConnection#getRequestMethod()
     */
    public final void recordRequest() {
        if (connectTime == -1L) {
            timer.reset();
            connectTime = timer.getMicros();
            networkMetrics.setRequestStartTimeMicros(connectTime);
        }
        String requestMethod = getRequestMethod();
        if (requestMethod != null) {
            // A non-null method from the connection always wins over the output-based guess.
            networkMetrics.setHttpMethod(requestMethod);
        } else if (getDoOutput()) {
            networkMetrics.setHttpMethod("POST");
        } else {
            networkMetrics.setHttpMethod("GET");
        }
    }

    @Override
    public String toString() {
        return connection.toString();
    }

}
