package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

/**
 * Runs one upload attempt for a transport context, or reschedules it with attempt + 1. completion
 * runs in every case.
 */
public final class UploadTask implements Runnable {

    public final Uploader runtime;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable completion;

    public UploadTask(Uploader runtime, TransportContext transportContext, int attempt, Runnable completion) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.completion = completion;
    }

    /**
     * The transport library's uploader does the attempt: it marks the store's events, uploads when
     * a network is connected, otherwise reschedules the context with attempt + 1, and runs
     * completion in every case.
     */
    @Override
    public final void run() {
        runtime.upload(transportContext, attempt, completion);
    }
}
