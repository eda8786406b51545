// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (firebase-perf is not served): the
// Perf plugin's replacement for Call.enqueue/execute. It hands the call on to OkHttp and records the
// request's timings, code and sizes in a NetworkRequestMetricBuilder.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        NetworkRequestMetricBuilder builder = NetworkRequestMetricBuilder.builder(TransportManager.getInstance());
        Timer timer = new Timer();
        long startTime = timer.getMicros();
        try {
            Response response = call.execute();
            sendNetworkMetric(response, builder, startTime, timer.getDurationMicros());
            return response;
        } catch (IOException e) {
            // Unlike the public class, which skips URL and method when the call has no request,
            // this stub reads them without a null check.
            Request request = call.request();
            builder.setUrl(request.url().url().toString());
            builder.setHttpMethod(request.method());
            builder.setRequestStartTimeMicros(startTime);
            builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(builder);
            throw e;
        }
    }

    public static void enqueue(Call call, final Callback callback) {
        final Timer timer = new Timer();
        final long startTime = timer.getMicros();
        final NetworkRequestMetricBuilder builder = NetworkRequestMetricBuilder.builder(TransportManager.getInstance());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                // As in execute, the public class checks for a null request here and this stub
                // does not.
                Request request = failed.request();
                builder.setUrl(request.url().url().toString());
                builder.setHttpMethod(request.method());
                builder.setRequestStartTimeMicros(startTime);
                builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
                NetworkRequestMetricBuilderUtil.logError(builder);
                callback.onFailure(failed, e);
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                sendNetworkMetric(response, builder, startTime, timer.getDurationMicros());
                callback.onResponse(done, response);
            }
        });
    }

    /** Fills the record from a finished response and sends it. */
    public static void sendNetworkMetric(Response response, NetworkRequestMetricBuilder builder, long startTimeMicros,
                                         long responseCompletedTimeMicros) throws IOException {
        Request request = response.request();
        if (request == null) {
            return;
        }
        builder.setUrl(request.url().url().toString());
        builder.setHttpMethod(request.method());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            long length = requestBody.contentLength();
            if (length != -1L) {
                builder.setRequestPayloadBytes(length);
            }
        }
        ResponseBody body = response.body();
        if (body != null) {
            long length = body.contentLength();
            if (length != -1L) {
                builder.setResponsePayloadBytes(length);
            }
            if (body.contentType() != null) {
                builder.setResponseContentType(body.contentType().toString());
            }
        }
        builder.setHttpResponseCode(response.code());
        builder.setRequestStartTimeMicros(startTimeMicros);
        builder.setTimeToResponseCompletedMicros(responseCompletedTimeMicros);
        builder.build();
    }
}
