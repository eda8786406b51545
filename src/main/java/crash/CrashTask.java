package crash;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

import settings.SettingsProvider;

/**
 * Records one uncaught exception (stand-in for the crash reporter's crash-writing task): the crash
 * is written to logcat with its thread and time; no report is sent anywhere.
 */
public class CrashTask implements Callable<Task<Void>> {
    public final CrashController controller;
    public final long timestampMillis;
    public final Throwable exception;
    public final Thread thread;
    public final SettingsProvider settingsProvider;
    public final boolean isOnDemand;

    public CrashTask(CrashController controller, long timestampMillis, Throwable exception, Thread thread,
                     SettingsProvider settingsProvider, boolean isOnDemand) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.exception = exception;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
        this.isOnDemand = isOnDemand;
    }

    @Override
    public Task<Void> call() {
        Log.e("CrashReport", "crash at " + timestampMillis + " on thread " + thread.getName(), exception);
        return Tasks.forResult(null);
    }
}
