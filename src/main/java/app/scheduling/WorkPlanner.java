package app.scheduling;

/**
 * The Scheduler an event dispatcher is built with.
 */
public interface WorkPlanner extends Scheduler {
}
