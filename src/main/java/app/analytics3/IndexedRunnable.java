/*
 * Wraps a BackgroundTask as a Runnable. run hands the task to BackgroundTask.runTask, and every
 * type value reaches that same default branch.
 */
package app.analytics3;

public final class IndexedRunnable implements Runnable {
    public final int type;

    public IndexedRunnable(BackgroundTask task1, int i) {
        this.type = i;
        task = task1;
    }

    public final BackgroundTask task;

    @Override
    public final void run() {
        switch (this.type) {
            default:
                BackgroundTask.runTask(task);
                return;
        }
    }
}
