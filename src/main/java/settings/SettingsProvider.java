package settings;

/**
 * Gives the crash handler the settings a crash report is written with (handed on to CrashTask).
 */
public interface SettingsProvider {
}
