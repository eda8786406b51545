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
    private AuthCancellation pendingCancel;
    private AuthorizeResult pendingResult;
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
        if (pendingCancel != null && !listeners.isEmpty()) {
            AuthCancellation cancel = pendingCancel;
            pendingCancel = null;
            deliverCancel(cancel);
        }
        if (pendingResult != null && !listeners.isEmpty()) {
            AuthorizeResult result = pendingResult;
            pendingResult = null;
            deliverSuccess(result);
        }
    }

    /** Hands a completed authorization to the registered listeners on the main thread. */
    public void deliverSuccess(final AuthorizeResult result) {
        if (listeners.isEmpty()) {
            pendingResult = result;
            return;
        }
        final List<AuthorizeListener> targets = new ArrayList<>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AuthorizeListener listener : targets) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /** Hands the cancellation to the registered listeners on the main thread. */
    public void deliverCancel(final AuthCancellation cancellation) {
        if (listeners.isEmpty()) {
            pendingCancel = cancellation;
            return;
        }
        final List<AuthorizeListener> targets = new ArrayList<>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AuthorizeListener listener : targets) {
                    listener.onCancel(cancellation);
                }
            }
        });
    }
}
