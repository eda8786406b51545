// Stand-in for Login with Amazon's RequestContext (com.amazon.identity.auth.device.api.workflow): holds the
// listeners of one screen and hands them the outcome of an authorization once the screen is resumed.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

import java.util.ArrayList;
import java.util.List;

public class RequestContext {
    private final Context context;
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    /** An AuthorizeResult or AuthCancellation that came before any listener. */
    private Object pending;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    /** Delivers an outcome that arrived while no listener was registered. */
    public void onResume() {
        if (pending != null && !listeners.isEmpty()) {
            Object outcome = pending;
            pending = null;
            deliver(outcome);
        }
    }

    /** Hands a completed authorization to the registered listeners on the main thread. */
    public void deliverSuccess(AuthorizeResult result) {
        deliver(result);
    }

    /** Hands the cancellation to the registered listeners on the main thread. */
    public void deliverCancel(AuthCancellation cancellation) {
        deliver(cancellation);
    }

    private void deliver(final Object outcome) {
        if (listeners.isEmpty()) {
            pending = outcome;
            return;
        }
        final List<AuthorizeListener> targets = new ArrayList<>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AuthorizeListener listener : targets) {
                    if (outcome instanceof AuthorizeResult) {
                        listener.onSuccess((AuthorizeResult) outcome);
                    } else {
                        listener.onCancel((AuthCancellation) outcome);
                    }
                }
            }
        });
    }
}
