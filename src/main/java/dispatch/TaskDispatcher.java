package dispatch;

import java.util.ArrayDeque;

/**
 * Runs queued tasks on an underlying dispatcher with at most parallelism workers at a time. A worker
 * (app.signin.TaskRunnable, default kind) takes tasks one after another through nextTask(), and
 * after a batch it hands itself back to the dispatcher when the dispatcher asks for it.
 */
public class TaskDispatcher {

    /** Where the workers run. */
    public interface Dispatcher {
        /** True when a long-running worker should give its thread back. */
        boolean shouldDispatch(TaskDispatcher owner);

        void dispatch(TaskDispatcher owner, Runnable worker);
    }

    public final Dispatcher dispatcher;
    private final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int runningWorkers;

    public TaskDispatcher(Dispatcher dispatcher, int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    /** Queues task and starts a worker for it when fewer than parallelism are running. */
    public void execute(Runnable task) {
        synchronized (queue) {
            if (runningWorkers >= parallelism) {
                queue.addLast(task);
                return;
            }
            runningWorkers++;
        }
        dispatcher.dispatch(this, new app.signin.TaskRunnable(this, task, -1));
    }

    /** The next queued task, or null when the queue is empty; the asking worker then ends. */
    public Runnable nextTask() {
        synchronized (queue) {
            Runnable next = queue.pollFirst();
            if (next == null) {
                runningWorkers--;
            }
            return next;
        }
    }
}
