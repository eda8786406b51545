package app.sessionconfig;

/**
 * Getters return null when this source does not set a value, as ManifestSessionConfigs does.
 */
public interface SessionConfigSource {
    Boolean getSessionEnabled();

    kd.a_2 getSessionRestartTimeout();

    Double getSessionSamplingRate();

    Object refreshConfigs(tc.g_2 continuation);
}
