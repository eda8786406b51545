package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Records a failed upload attempt inside the event store's critical section: every listed event
 * gets one more attempt, and the context's next call time becomes now plus delayMs.
 */
public final class SchedulerTask implements SynchronizationGuard.CriticalSection {

    public final EventStore eventStore;
    public final Clock clock;
    public final Iterable events;
    public final long delayMs;
    public final TransportContext transportContext;

    public SchedulerTask(EventStore eventStore, Clock clock, Iterable events, TransportContext transportContext, long delayMs) {
        this.eventStore = eventStore;
        this.clock = clock;
        this.events = events;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    @Override
    public Object execute() {
        // Skipped when there are no events, so the store is not asked to update an empty list.
        if (events.iterator().hasNext()) {
            eventStore.recordFailure(events);
        }
        // Converts the relative delay to an absolute time. For example, now = 1000000 and delayMs
        // = 30000 give 1030000. It is recorded even when the event list is empty.
        eventStore.recordNextCallTime(transportContext, clock.getTime() + delayMs);
        return null;
    }
}
