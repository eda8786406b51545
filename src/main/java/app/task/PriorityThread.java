/*
 * Thread that sets its own Android priority at the start of run, since Process.setThreadPriority
 * affects the calling thread, and then runs the runnable.
 */
package app.task;

import android.os.Process;

public class PriorityThread extends Thread {

    public final int priority;

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}
