package app.telemetry;

/**
 * Whether the app process is in the foreground, the background, or moved between the two during
 * a measured span.
 */
public enum AppState {
    UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
