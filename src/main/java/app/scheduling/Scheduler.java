package app.scheduling;

/**
 * Schedules the upload of a transport context's pending events: attemptNumber counts the tries so
 * far, and force schedules even when a job for the context is already pending.
 */
public interface Scheduler {
    void schedule(Object transportContext, int attemptNumber, boolean force);
}
