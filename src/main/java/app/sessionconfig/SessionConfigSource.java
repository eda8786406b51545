/*
 * Common shape of a session settings source: three nullable getters and one suspending refresh.
 */
package app.sessionconfig;

public interface SessionConfigSource {
    Boolean getSessionEnabled();

    kotlin.time.Duration getSessionRestartTimeout();

    Double getSessionSamplingRate();

    Object refreshConfigs(kotlin.coroutines.Continuation continuation);
}
