/*
 * Builds named threads for three uses, chosen by kind when the factory is created. Kinds 0 and 3
 * wrap the runnable in a plain Thread and number it from a per-factory AtomicInteger that starts
 * at zero. Any other kind goes through the platform default thread factory, wraps the runnable in
 * a WrappedRunnable with this factory, and names the thread from a caller-given prefix plus an
 * AtomicLong counter.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import androidx.arch.core.executor.DefaultTaskExecutor;

import app.dispatch3.WrappedRunnable;

public class NamedThreadFactory implements ThreadFactory {

    // 0: disk I/O threads numbered by an AtomicInteger; 1: name prefix plus AtomicLong counter;
    // 3: analytics reporter threads, numbered by an AtomicInteger
    public final int kind;
    /**
     * Holds the DefaultTaskExecutor for kind 0 and the AtomicLong counter for the prefix form; the
     * int constructor leaves it null.
     */
    public final Object delegate;
    public final Object state;

    public NamedThreadFactory(String threadName, AtomicLong counter) {
        this.kind = 1;
        this.delegate = counter;
        this.state = threadName;
    }

    /** Kind 3: the analytics heartbeat and event reporter threads. */
    public NamedThreadFactory(int kind) {
        this.kind = kind;
        this.delegate = null;
        this.state = new AtomicInteger(0);
    }

    public NamedThreadFactory(DefaultTaskExecutor executor) {
        this.kind = 0;
        this.delegate = executor;
        this.state = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0 -> {
                Thread thread = new Thread(runnable);
                // getAndIncrement returns the value before incrementing, so the first thread is
                // arch_disk_io_0 and the next arch_disk_io_1.
                thread.setName(String.format("arch_disk_io_%d", ((AtomicInteger) state).getAndIncrement()));
                return thread;
            }
            case 3 -> {
                Thread thread = new Thread(runnable);
                thread.setName(String.format("analytics_reporter_%d", ((AtomicInteger) state).getAndIncrement()));
                return thread;
            }
            default -> {
                Thread worker = Executors.defaultThreadFactory().newThread(new WrappedRunnable(this, runnable));
                // The counter comes from the caller and may be shared, so numbering continues
                // across factories; prefix "worker-" with the counter at 7 gives worker-7.
                worker.setName(((String) state) + ((AtomicLong) delegate).getAndIncrement());
                return worker;
            }
        }
    }
}
