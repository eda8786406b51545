package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the crash reporter's controller (no registry serves the crash-reporting library):
 * crash work runs one task at a time on its background worker.
 */
public class CrashController {

    /** Runs crash work in order on one background thread. */
    public static class BackgroundWorker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public <T> Task<T> submitTask(final Callable<Task<T>> callable) {
            final TaskCompletionSource<T> source = new TaskCompletionSource<>();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Task<T> task = callable.call();
                        if (task.isSuccessful()) {
                            source.setResult(task.getResult());
                        } else {
                            Exception e = task.getException();
                            source.setException(e != null ? e : new IllegalStateException("crash task failed"));
                        }
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
            return source.getTask();
        }
    }

    public final BackgroundWorker backgroundWorker = new BackgroundWorker();
}
