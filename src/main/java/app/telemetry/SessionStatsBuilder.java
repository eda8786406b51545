/*
 * Builder for a session-statistics protobuf lite message of type AnalyticsConstants, kept in the
 * inherited field c. Every setter calls j() before writing to c and returns this, so calls can be
 * chained. The recorder passed to the constructor is not stored.
 */
package app.telemetry;

import java.util.Objects;

import com.google.protobuf.a_2;

import com.google.protobuf.MapFieldLite;
import session.SwtmSessionRecorder;

public final class SessionStatsBuilder extends a_2 {
  public SessionStatsBuilder(SwtmSessionRecorder recorder) {
    super(AnalyticsConstants.newBuilder());
  }

  public SessionStatsBuilder putCounter(String key, long value) {
    // A null key is rejected before j() runs or the counters map is touched. Putting a key that
    // already exists replaces its earlier value.
    Objects.requireNonNull(key);
    j();
    ((MapFieldLite) AnalyticsConstants.getCountersMap((AnalyticsConstants)c)).put(key, value);
    return this;
  }

  /**
   * Stores the value as given, with no check against the end time.
   */
  public SessionStatsBuilder setStartTime(long startTimeEpoch) {
    j();
    AnalyticsConstants.setStartTime((AnalyticsConstants)c, startTimeEpoch);
    return this;
  }

  public SessionStatsBuilder setEndTime(long endTimeEpoch) {
    j();
    AnalyticsConstants.setEndTime((AnalyticsConstants)c, endTimeEpoch);
    return this;
  }

  public SessionStatsBuilder setSessionId(String sessionId) {
    j();
    AnalyticsConstants.setSessionId((AnalyticsConstants)c, sessionId);
    return this;
  }

}
