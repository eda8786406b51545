package com.google.firebase.perf.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp Instrumented callback that delegates to the wrapped callback while recording
 * the duration of the network call and the response code.
 */
public class InstrumentedCallback implements Callback {

  // Wrapped callback that is delegated to.
  public final Callback callback;
  // Network metrics recorded upon success or failure response to the query
  public final com.google.firebase.perf.metrics.NetworkRequestMetricBuilder networkMetrics;
  // time at which the request was initiated
  public final long startTime;
  // timer used for the end time of the request
  public final Timer timer;

  public InstrumentedCallback(Callback callback,
      com.google.firebase.perf.transport.TransportManager f, Timer timer, long startTime) {

    this.callback = callback;
    // Each callback builds its own metrics object from f, so every call gets a separate record.
    this.networkMetrics = new com.google.firebase.perf.metrics.NetworkRequestMetricBuilder(f);
    this.startTime = startTime;
    this.timer = timer;
  }

  /**
   * Server failed to respond successfully. Record the request details and end time
   * and delegate onFailure to wrapped callback.
   */
  @Override
  public void onFailure(Call original_call, IOException exception) {

    // Nothing was recorded before a failure, so URL and method are copied from the request here;
    // each is skipped when null.
    Request recordedRequest = original_call.request();
    if (recordedRequest != null) {
      HttpUrl url = recordedRequest.url();
      if (url != null) {
        networkMetrics.setUrl(url.url().toString());
      }
      if (recordedRequest.method() != null) {
        networkMetrics.setHttpMethod(recordedRequest.method());
      }
    }

    // The start time comes from the caller, not from this timer.
    networkMetrics.setRequestStartTimeMicros(startTime);
    networkMetrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
    com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil.logError(networkMetrics);

    callback.onFailure(original_call, exception);
  }

  /**
   * Server has responded. Set network metrics and delegate onResponse to wrapped callback.
   * @param response response from the server
   */
  @Override
  public void onResponse(Call call, Response response) throws IOException {
    
    // The end time is taken before delegating, so work in the wrapped callback is excluded from
    // the duration.
    long endTimeUs = timer.getDurationMicros();

    FirebasePerfOkHttpClient.sendNetworkMetric(response, networkMetrics, startTime, endTimeUs);

    callback.onResponse(call, response);
  }
}
