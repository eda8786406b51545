/*
 * Protobuf lite enum for session telemetry verbosity. getNumber returns the wire numbers 0 and 1
 * given to its two constants.
 */
package app.telemetry;

import com.google.protobuf.Internal;

public enum TelemetryVerbosity implements Internal.EnumLite {
  SESSION_VERBOSITY_NONE(0),
  GAUGES_AND_SYSTEM_EVENTS(1),
  ;

  private final int value;

  TelemetryVerbosity(int value) {
    this.value = value;
  }

  @Override
  public final int getNumber() {
    return value;
  }

}
