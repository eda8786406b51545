package app.telemetry;

import proto.ProtoEnum;

public enum TelemetryVerbosity implements ProtoEnum {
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
