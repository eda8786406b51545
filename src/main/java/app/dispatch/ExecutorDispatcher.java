package app.dispatch;

import app.executor.TaskExecutor;


import java.util.concurrent.Executor;

/**
 * Chooses where a command runs by mode: 2 posts it to the main thread, 3 hands it to the disk-IO executor,
 * and anything else runs it inline on the caller's thread.
 */
public class ExecutorDispatcher implements Executor {
    public final int mode;

    public ExecutorDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        switch (this.mode) {
            case 2:
                TaskExecutor.getInstance().delegate.postToMainThread(command);
                return;
            case 3:
                TaskExecutor.getInstance().executeOnDiskIO(command);
                return;
            default:
                command.run();
                return;
        }
    }
}
