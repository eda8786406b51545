package callbacks;

/**
 * Told how scheduling an event ended: null on success, else the exception that stopped it.
 */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
