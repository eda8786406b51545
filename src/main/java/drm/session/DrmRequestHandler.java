/*
 * Runs DRM provisioning and key requests on a background looper and hands each outcome back to the
 * session. postRequest wraps a request with a task id, a retry flag and its start time;
 * handleMessage sends it through session.l with session.m and posts a pair of the request and
 * either the bytes or the exception to session.o under the same what code. Only
 * MediaDrmCallbackException can lead to a delayed resend, and the released flag stops both resends
 * and replies.
 */
package drm.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DefaultDrmSession.UnexpectedDrmSessionException;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.ExoMediaDrm.KeyRequest;
import com.google.android.exoplayer2.drm.ExoMediaDrm.ProvisionRequest;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource.CleartextNotPermittedException;
import com.google.android.exoplayer2.upstream.Loader.UnexpectedLoaderException;

import java.io.FileNotFoundException;
import java.io.IOException;

import source.LoadTaskIds;
import app.analytics3.LogcatLogger;

public class DrmRequestHandler extends Handler{
    /**
     * Marks "do not retry"; the backoff formula only yields 0 to 5000 ms, so it never clashes with
     * a real delay.
     */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * Read only inside synchronized (this); once true, no reply is posted and no resend is
     * scheduled.
     */
    public boolean released;
    public final DefaultDrmSession session;
    public DrmRequestHandler(DefaultDrmSession session, Looper backgroundLooper) {
        super(backgroundLooper);
        this.session = session;
    }
    /**
     * what must be 0 (provisioning) or 1 (key); any other code makes handleMessage throw, and that
     * exception is posted back as the response without retry.
     */
    public void postRequest(int what, Object request, boolean allowRetry) {
        obtainMessage(
                what, new RequestInfo(LoadTaskIds.nextId(), allowRetry, SystemClock.elapsedRealtime(), request))
                .sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // A resend is a copy of the same message, so every attempt sees this same RequestInfo and
        // its growing errorCount.
        RequestInfo requestInfo = (RequestInfo) msg.obj;
        Object response;
        try {
            switch (msg.what) {
                case 0: // provisioning request
                    response = this.session.l.executeProvisionRequest(this.session.m,(ProvisionRequest) requestInfo.request);
                    break;
                case 1: // key request
                    response =
                            this.session.l.executeKeyRequest(this.session.m,(KeyRequest) requestInfo.request);
                    break;
                default:
                    throw new RuntimeException();
            }
        } catch (MediaDrmCallbackException e) {
            // When a resend was scheduled nothing is posted now; the delayed copy comes back
            // through handleMessage.
            if (maybeRetryRequest(msg, e)) {
                return;
            }
            response = e;
        } catch (Exception e) {
            LogcatLogger.error("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", e);
            response = e;
        }
        synchronized (this) {
            if (!released) {
                // The second element is either the callback's byte[] or an Exception, so the
                // receiver must test its type.
                this.session.o.obtainMessage(msg.what,Pair.create(requestInfo.request, response)).sendToTarget();
            }
        }
    }

    // Schedules a delayed copy of the message when the request may be retried.
    private boolean maybeRetryRequest(Message originalMessage, MediaDrmCallbackException e) {
        RequestInfo requestInfo = (RequestInfo) originalMessage.obj;
        if (!requestInfo.allowRetry) {
            return false;
        }
        int errorCount = ++requestInfo.errorCount;
        // Counted before this check: if session.j.u(3) returned 3, the fourth failure would give
        // up and be posted.
        if (errorCount > ((androidx.appcompat.widget.p_2)this.session.j).u(3)) {
            return false;
        }
        // An IOException cause is judged as is; any other cause is wrapped as
        // UnexpectedDrmSessionException before the checks below.
        Throwable exception =
                e.getCause() instanceof IOException
                        ? (IOException) e.getCause()
                        : new DefaultDrmSession.UnexpectedDrmSessionException(e.getCause());
        long retryDelayMs;
        if (exception instanceof ParserException
                || exception instanceof FileNotFoundException
                || exception instanceof CleartextNotPermittedException
                || exception instanceof UnexpectedLoaderException) {
            retryDelayMs = TIME_UNSET;
        } else {
            boolean nonRetryableReason = false;
            // Walks the whole cause chain; a DataSourceException with reason 2008 at any depth
            // blocks the retry.
            for (Throwable cause = exception; cause != null; cause = cause.getCause()) {
                if (cause instanceof DataSourceException && ((DataSourceException) cause).reason == 2008) {
                    nonRetryableReason = true;
                    break;
                }
            }
            // Linear backoff capped at 5 s: errorCount 1 gives 0 ms, 2 gives 1000 ms, 3 gives 2000
            // ms, 6 or more gives 5000 ms.
            retryDelayMs = nonRetryableReason ? TIME_UNSET : Math.min((errorCount - 1) * 1000, 5000);
        }
        if (retryDelayMs == TIME_UNSET) {
            return false;
        }
        synchronized (this) {
            if (!released) {
                // Message.obtain copies what and obj, so the resend reuses this RequestInfo and
                // its count.
                sendMessageDelayed(Message.obtain(originalMessage), retryDelayMs);
                return true;
            }
        }
        return false;
    }
}
