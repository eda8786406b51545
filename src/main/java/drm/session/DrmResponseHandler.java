/*
 * Applies DRM request outcomes on the playback looper to the owning DefaultDrmSession. Each
 * message holds a pair of request and response, used only while that request is still the
 * session's current one (y for provisioning, x for key), so replies to superseded requests are
 * dropped. Provisioning bytes go to session.b.k and then restart sessions waiting in the
 * ProvisioningManager; key bytes go to session.b.i and the dispatchers hear keysLoaded or
 * keysRemoved. Exceptions, delivered or raised while applying, go to onProvisionError or
 * session.k.
 */
package drm.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.common.collect.ImmutableList;

import java.util.Set;

import provisioning.ProvisioningManager;
import util.LockedSet;

public class DrmResponseHandler extends Handler {
    public final DefaultDrmSession session;
    public DrmResponseHandler(DefaultDrmSession session, Looper playbackLooper) {
        super(playbackLooper);
        this.session = session;
    }

    @Override
    public void handleMessage(Message msg) {
        Pair<Object, Object> requestAndResponse = (Pair<Object, Object>) msg.obj;
        Object request = requestAndResponse.first;
        Object response = requestAndResponse.second;
        switch (msg.what) {

            case 0: // provisioning response
                // Identity check against the current request; the session must also be in state 2
                // or pass i().
                if (request == this.session.y && (this.session.p == 2
                        || this.session.i())){
                    // Cleared first so a second reply for the same request is ignored.
                    this.session.y = null;
                    if (response instanceof Exception) {
                        // The flag is false for a failed request and true, below, for a failure
                        // while applying the response.
                        this.session.c.onProvisionError((Exception) response, false);
                        return;
                    }
                    try {
                        this.session.b.k((byte[]) response);
                    } catch (Exception e) {
                        this.session.c.onProvisionError(e, true);
                        return;
                    }
                    ProvisioningManager provisioningManager = this.session.c;
                    provisioningManager.provisioningSession = null;
                    // Copied and then cleared, so the loop works on a snapshot even if h(true)
                    // changes the pending set.
                    ImmutableList sessions = ImmutableList.copyOf((Set) provisioningManager.pendingSessions);
                    ((Set) provisioningManager.pendingSessions).clear();
                    com.google.common.collect.UnmodifiableListIterator iterator = sessions.listIterator();
                    while (iterator.hasNext()) {
                        DefaultDrmSession pendingSession = (DefaultDrmSession) iterator.next();
                        // Only sessions for which l() returns true are restarted.
                        if (pendingSession.l()) {
                            pendingSession.h(true);
                        }
                    }
                }
                break;

            case 1: // key response
                if (request == this.session.x && this.session.i()) {
                    this.session.x = null;
                    if (response instanceof Exception) {
                        this.session.k((Exception) response, false);
                        return;
                    }
                    try {
                        byte[] responseData = (byte[]) response ;
                        // In mode 3 the response is applied against key set id w, listeners get
                        // keysRemoved and p is left unchanged.
                        if (this.session.e == 3) {
                            this.session.b.i(this.session.w, responseData);
                            for (DrmEventDispatcher eventListener : eventDispatchers()) {
                                eventListener.keysRemoved();
                            }
                         } else {
                            byte[] keySetId = this.session.b.i(this.session.v, responseData);
                             // The returned key set id replaces w only when non-empty and e is 2,
                             // or e is 0 with w already set; for e of 1 it is not kept.
                             if ((this.session.e == 2
                                     || (this.session.e == 0 && this.session.w != null))
                                     && keySetId != null
                                     && keySetId.length != 0) {
                                 this.session.w = keySetId;
                             }
                            // State 4 is set before keysLoaded fires, so listeners already see it.
                            this.session.p = 4;
                            for (DrmEventDispatcher eventListener : eventDispatchers()) {
                                eventListener.keysLoaded();
                            }
                        }
                    } catch (Exception e) {
                        this.session.k(e, true);
                    }
                    break;
                }
                break;
        }
    }

    // Takes the current dispatcher set under the set's lock.
    private Set<DrmEventDispatcher> eventDispatchers() {
        LockedSet dispatchers = this.session.i;
        synchronized (dispatchers.lock) {
            return (Set<DrmEventDispatcher>) dispatchers.elements;
        }
    }
}
