package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.l_2;
import androidx.work.impl.WorkDatabase;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.font.FontCallback;

import app.dispatch.AppComponents;
import app.dispatch3.ReportRequest;
import app.worker.DebugLog;
import app.worker.LogoutCallback;

import app.db.ProfileStore;
import app.reports.ReportSender;
import app.job.TaskListener;
import app.job.TaskState;
import app.future.PendingResult;
import app.work.ResultListener;
import app.work.Scheduler;
import app.work.WorkerRun;
import app.image.ImageRequest;
import app.callback.ResultCallback;
import app.tracking.WorkTracker;
import app.model.WorkSpec;
import app.concurrent.ResultFuture;
import app.store.LocalDataStore;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several unrelated tasks, selected by kind.
public class TaskRunnable implements Runnable {

    public int kind;
    public Object payload;
    public Object target;
    public Object extra;

    public TaskRunnable(ReportSender sender, ReportRequest report, TaskCompletionSource promise, com.bumptech.glide.c_2 glide) {
        this.kind = 11;
        this.target = sender;
        this.payload = report;
        this.extra = promise;
    }

    /**
     * The arguments land in fields that do not match their names. The first argument goes to
     * payload and the third goes to target.
     */
    public TaskRunnable(Object target, String message, Object payload, int kind) {
        this.kind = kind;
        this.payload = target;
        this.extra = message;
        this.target = payload;
    }

    public TaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        // What payload, target and extra hold depends entirely on kind. Each case casts them to
        // the types it expects.
        switch (kind) {
            case 0 -> {
                l_2 self = (l_2) payload;
                Typeface typeface = (Typeface) extra;
                FontCallback result = (FontCallback) self.a;
                // With no callback set, the typeface is dropped.
                if (result != null) {
                    result.onFontRetrieved(typeface);
                }
            }
            case 1 -> ((ResultCallback) payload).onResult(extra);
            case 2 -> {
                Object result = null;
                try {
                    // Any exception is swallowed and leaves result null. The callback is still
                    // posted and receives null.
                    result = ((Callable<?>) payload).call();
                } catch (Exception ignored) {
                }
                ResultCallback callback = (ResultCallback) extra;
                ((Handler) target)
                        .post(new TaskRunnable(this, callback, result, 1));
            }
            case 3 -> {
                // If the wait is interrupted or fails, success stays true.
                boolean success = true;
                try {
                    success = ((Boolean) ((PendingResult) target).get());
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((ResultListener) payload).onExecuted((String) extra, success);
            }
            case 4 -> {
                // The work starts only after the payload future completes. Any throwable from the
                // wait or from startWork is handed to the result future.
                try {
                    ((PendingResult) payload).get();
                    DebugLog.get()
                            .debug(WorkerRun.TAG,
                                    String.format("Starting work for %s",
                                            ((WorkerRun) target).workSpec.workerClassName));
                    ((WorkerRun) target).innerFuture = ((WorkerRun) target).worker.startWork();
                    ((ResultFuture) extra)
                            .setFuture(((WorkerRun) target).innerFuture);
                } catch (Throwable t) {
                    ((ResultFuture) extra).setException(t);
                }
            }
            case 5 -> {
                try {
                    try {
                        LogoutCallback res = (LogoutCallback) ((ResultFuture) payload).get();
                        // A null result is only logged, and the previous result is left in place.
                        if (res == null) {
                            DebugLog.get()
                                    .error(WorkerRun.TAG,
                                            String.format("%s returned a null result. Treating it as a failure.",
                                                    ((WorkerRun) target).workSpec.workerClassName));
                        } else {
                            DebugLog.get()
                                    .debug(WorkerRun.TAG,
                                            String.format("%s returned a %s result.",
                                                    ((WorkerRun) target).workSpec.workerClassName, res));
                            ((WorkerRun) target).result = res;
                        }
                    } catch (CancellationException e) {
                        // Cancellation is logged at info level. Other failures are logged as
                        // errors.
                        DebugLog.get()
                                .info(WorkerRun.TAG,
                                        String.format("%s was cancelled", (String) extra), e);
                    } catch (InterruptedException | ExecutionException e2) {
                        DebugLog.get()
                                .error(WorkerRun.TAG,
                                        String.format("%s failed because it threw an exception/error",
                                                (String) extra), e2);
                    }
                } finally {
                    ((WorkerRun) target).onWorkFinished();
                }
            }
            case 6 -> {
                WorkSpec workSpec = ((WorkDatabase) payload).q().getWorkSpec((String) extra);
                // A missing spec, or one without constraints, is not tracked.
                if ((workSpec == null) || (!workSpec.hasConstraints())) {
                    break;
                }
                // The map, the pending list and the notifier update are made under one lock so
                // they stay consistent with each other.
                synchronized (((WorkTracker) target).lock) {
                    ((WorkTracker) target).workSpecs.put((String) extra, workSpec);
                    ((WorkTracker) target).pending.add(workSpec);
                    ((WorkTracker) target).notifier.replace(((WorkTracker) target).pending);
                }
            }
            case 7 -> ((Scheduler) payload).registry.launch((String) extra, (AppComponents) target);
            case 8 -> {
                // The helper is created on first use.
                if (((LocalDataStore) target).helper == null) {
                    ((LocalDataStore) target).helper = new ProfileStore((Context) payload, ((LocalDataStore) target).config);
                }
                synchronized (((LocalDataStore) target).profiles) {
                    try {
                        JSONObject logs = ((LocalDataStore) target).helper.loadProfile((String) extra, ((LocalDataStore) target).settings.getProfileId());
                        // A null profile leaves the existing entries untouched.
                        if (logs != null) {
                            Iterator<String> keys = logs.keys();
                            while (keys.hasNext()) {
                                try {
                                    String key = keys.next();
                                    Object back = logs.get(key);
                                    // JSON objects and arrays are stored as they are. Strings are
                                    // passed through the parser first, and the raw value is kept
                                    // when decoding returns null.
                                    if (back instanceof JSONObject) {
                                        ((LocalDataStore) target).profiles.put(key, logs.getJSONObject(key));
                                    } else if (back instanceof JSONArray) {
                                        ((LocalDataStore) target).profiles.put(key, logs.getJSONArray(key));
                                    } else {
                                        if (back instanceof String) {
                                            back = ((LocalDataStore) target).parser.decode(((String) back), key);
                                            if (back == null) {
                                                back = logs.get(key);
                                            }
                                        }
                                        ((LocalDataStore) target).profiles.put(key, back);
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                            ((LocalDataStore) target).logger().info(((LocalDataStore) target).config.logTag,
                                    "Local Data Store - Inflated local profile " + ((LocalDataStore) target).profiles);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            case 9 -> {
                // The id of the running thread is recorded before the task starts.
                LocalDataStore.lastThreadId = Thread.currentThread().getId();
                try {
                    ((LocalDataStore) target).logger().info(((LocalDataStore) target).config.logTag, "Local Data Store Executor service: Starting task - "
                            + ((String) payload));
                    ((Runnable) extra).run();
                } catch (Throwable t) {
                    ((LocalDataStore) target).logger().error(((LocalDataStore) target).config.logTag, "Executor service: Failed to complete the scheduled task", t);
                }
            }
            case 10 -> {
                Object result = null;
                try {
                    ((android.support.v4.media.d) target).h = TaskState.RUNNING;
                    ((android.support.v4.media.d) target).c(
                            (String) ((android.support.v4.media.d) target).a + " Task: " + ((String) payload) + " starting on..."
                                    + Thread.currentThread().getName(), null);
                    // The state moves from RUNNING to SUCCESS or FAILED. Success listeners in g
                    // receive the result, and failure listeners in e receive the exception.
                    result = ((Callable<?>) extra).call();
                    ((android.support.v4.media.d) target).c(
                            (String) ((android.support.v4.media.d) target).a + " Task: " + ((String) payload) + " executed successfully on..."
                                    + Thread.currentThread().getName(), null);
                    ((android.support.v4.media.d) target).h = TaskState.SUCCESS;
                    ((android.support.v4.media.d) target).f = result;
                    for (TaskListener listener : (List<TaskListener>) ((android.support.v4.media.d) target).g) {
                        listener.onComplete(((android.support.v4.media.d) target).f);
                    }
                } catch (Exception e) {
                    ((android.support.v4.media.d) target).h = TaskState.FAILED;
                    // On failure the state is FAILED before the listeners run, and they run before
                    // the failure is logged.
                    for (TaskListener listener : (List<TaskListener>) ((android.support.v4.media.d) target).e) {
                        listener.onComplete(e);
                    }

                    ((android.support.v4.media.d) target).c(
                            (String) ((android.support.v4.media.d) target).a + " Task: " + ((String) payload) + " failed to execute on..."
                                    + Thread.currentThread().getName(), e);
                    e.printStackTrace();
                }
            }
            case 11 -> {
                ReportSender sender = (ReportSender) target;
                ReportRequest report = (ReportRequest) payload;
                sender.send(report, (TaskCompletionSource) extra);
                ((AtomicInteger) sender.throttle.counter).set(0);
                // The delay is 60000 / sendsPerMinute * base^exponent ms, capped at 3600000 ms.
                // For example, 60 sends per minute with base 2 and exponent 3 gives 1000 * 8 =
                // 8000 ms, logged as 8.00 s.
                double delayConstant = 60000.0 / sender.sendsPerMinute;
                double delay = Math.min((double) 3600000L, delayConstant * Math.pow(sender.base, sender.exponent()));
                String delayStr = "Delay for: " + String.format(
                        Locale.US,
                        "%.2f",
                        delay / 1000.0
                ) + " s for report: " + report.id;
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", delayStr, null);
                }

                // This blocks the thread for the whole delay. An interrupt ends the wait early and
                // clears the interrupt flag.
                try {
                    Thread.sleep((long) delay);
                } catch (InterruptedException ignored) {
                }
            }
            case 12 -> {
                try {
                    // The bitmap is loaded on the calling thread. A null bitmap or any exception
                    // leaves the view unchanged.
                    Bitmap bitmap = (Bitmap) com.bumptech.glide.f_2.o((ImageRequest) payload).c;
                    if (bitmap != null) {
                        ((AppCompatImageView) extra).setImageBitmap(bitmap);
                    }
                } catch (Exception ignored) {

                }
            }
            case 13 -> {
                try {
                    // This is the same as kind 12, but for a plain ImageView.
                    Bitmap bitmap = (Bitmap) com.bumptech.glide.f_2.o((ImageRequest) payload).c;
                    if (bitmap != null) {
                        ((ImageView) extra).setImageBitmap(bitmap);
                    }
                } catch (Exception ignored) {

                }
            }
            // Shows the player view, then starts playback.
            default -> {
                ((PlayerView) payload).setVisibility(View.VISIBLE);
                ((ExoPlayer) extra).setPlayWhenReady(true);
            }
        }
    }
}
