package app.scheduling;

import app.concurrent.FutureScheduler;
import app.concurrent.ScheduledRunnable;
import app.concurrent.SchedulingExecutor;
import app.inject.ConsumerCallback;
import app.inject.Provider;
import app.logging.ScheduledCallable;
import app.payload.Payload;
import app.persistence.DelayedRequest;
import app.persistence.SqliteEventStore;
import app.sinks.EventSink;
import app.sinks.TimedSink;
import app.sql.SqlCommand;
import text.StringUtils2;
import app.sync.Task2;
import app.time.SystemClock2;
import app.transport.TransportContext;

import com.bumptech.glide.manager.u_2;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The meaning of each field depends on the constructor and method. For execute, they hold runtime,
 * events, context and delay. For schedule, they hold executor, task, delay and TimeUnit. For
 * handle, they hold two strings, a time and a Payload.
 */
public final class SchedulerTask implements Task2, FutureScheduler, ConsumerCallback {

    public final int mode;
    public final Object runtime;
    public final Object events;
    public final long delayMs;
    public final Object transportContext;

    public SchedulerTask(TransportRuntime runtime, Iterable events, TransportContext transportContext, long delayMs) {
        mode = 0;
        this.runtime = runtime;
        this.events = events;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    /**
     * Fields are reused here: runtime is the executor, events is the Runnable or Callable, and
     * transportContext is the TimeUnit.
     */
    public SchedulerTask(Object executor, Object command, long delayMs, Object unit, int mode) {
        this.mode = mode;
        this.runtime = executor;
        this.events = command;
        this.delayMs = delayMs;
        this.transportContext = unit;
    }

    @Override
    public ScheduledFuture schedule(u_2 completer) {

        // Mode 1 schedules a Runnable. Any other mode schedules a Callable. Both are wrapped so
        // the completer sees the outcome.
        switch (mode) {
            case 1:
                SchedulingExecutor executor = (SchedulingExecutor) runtime;
                Runnable runnable = (Runnable) this.events;
                long runDelay = this.delayMs;
                TimeUnit timeUnit = (TimeUnit) this.transportContext;
                return executor.scheduledExecutor.schedule(new ScheduledRunnable(executor, runnable, completer, 1), runDelay, timeUnit);
            default:
                ScheduledExecutorService executorService = ((SchedulingExecutor) runtime).scheduledExecutor;
                Callable command = (Callable) this.events;
                ScheduledCallable callable = new ScheduledCallable((SchedulingExecutor) runtime, command, completer, 1);
                long delay = this.delayMs;
                TimeUnit timeUnit2 = (TimeUnit) this.transportContext;
                return executorService.schedule(callable, delay, timeUnit2);
        }
    }

    @Override
    public Object execute() {
        TransportRuntime r = (TransportRuntime) this.runtime;
        Iterable iterable = (Iterable) this.events;
        TransportContext tc = (TransportContext) this.transportContext;
        long delayMs = this.delayMs;
        SqliteEventStore eventStore = (SqliteEventStore) r.eventStore;
        Objects.requireNonNull(eventStore);
        Iterator iterator = iterable.iterator();

        // Skipped when there are no events, so an empty "IN ()" list is never sent as SQL.
        if (iterator.hasNext()) {
            // All listed events get their attempt count raised in one UPDATE.
            StringBuilder builder = StringUtils2.builderOf("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ");
            builder.append(SqliteEventStore.toIdList(iterable));
            String sql = builder.toString();
            // The second query counts, per transport, the events whose attempts have reached 16.
            SqlCommand command = new SqlCommand(eventStore, sql, "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 2);
            eventStore.inTransaction(command);
        }

        SqliteEventStore eventStore2 = (SqliteEventStore) r.eventStore;
        // Converts the relative delay to an absolute time. For example, now = 1000000 and delayMs
        // = 30000 give 1030000.
        delayMs += ((SystemClock2) r.clock).getTime();
        Objects.requireNonNull(eventStore2);
        DelayedRequest request = new DelayedRequest(delayMs, tc);
        // This runs in a separate transaction from the attempt update. It is recorded even when
        // the event list is empty.
        eventStore2.inTransaction(request);

        return null;
    }

    @Override
    public void handle(Provider provider) {
        // In this path the fields must hold two Strings and a Payload, and the provider must yield
        // a TimedSink.
        String firstValue = (String) this.runtime;
        String secondValue = (String) this.events;
        long time = this.delayMs;
        Payload payload = (Payload) this.transportContext;
        Object object = provider.get();
        ((EventSink) ((TimedSink) object)).record(firstValue, secondValue, time, payload);
    }
}
