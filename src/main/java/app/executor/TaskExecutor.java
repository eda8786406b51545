/*
 * Singleton Architecture Components task executor that forwards disk I/O posting, main-thread
 * posting and the main-thread check to a replaceable delegate, which is a DefaultTaskExecutor by
 * default.
 */
package app.executor;

import androidx.arch.core.executor.DefaultTaskExecutor;

import app.dispatch.ExecutorDispatcher;

import java.util.concurrent.Executor;

public class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {

    public static volatile TaskExecutor INSTANCE;
    public static final Executor DISK_IO = new ExecutorDispatcher(2);

    public androidx.arch.core.executor.TaskExecutor delegate = new DefaultTaskExecutor();

    public static TaskExecutor getInstance() {
        // The fast path reads the volatile field without locking; the synchronized block rechecks
        // it so only one instance is created even when threads race past the first check.
        if (INSTANCE != null) return INSTANCE;

        synchronized (TaskExecutor.class) {
            if (INSTANCE == null) {
                INSTANCE = new TaskExecutor();
            }
            return INSTANCE;
        }

    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
