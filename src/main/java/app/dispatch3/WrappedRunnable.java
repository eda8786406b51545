package app.dispatch3;

import android.os.Process;

/**
 * Body of a worker thread made by a thread factory: the thread drops to background priority, then
 * runs the task it was created for.
 */
public final class WrappedRunnable implements Runnable {
    public final Object factory;
    public final Runnable task;

    public WrappedRunnable(Object factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
