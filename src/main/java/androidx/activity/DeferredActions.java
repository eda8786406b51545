package androidx.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

import org.json.JSONObject;

import analytics.events.EventPayload;
import analytics.events.EventReporter;
import app.dialog.LanguageFilterDialogFragment;
import app.dispatch.ViewClickHandler;
import drm.session.MixedCallbackAdapter;

/**
 * Merged Runnable lambdas (the app's own code in a library package); target is the captured
 * value and the kind picks the body:
 *  20 a command handed to DispatchingExecutor: runs it.
 *  26 EventReporter: the publisher tick, sends every queued analytics event.
 *  28 MixedCallbackAdapter: Login with Amazon sign-out succeeded, the activity shows logged out.
 *  29 LanguageFilterDialogFragment: once the list is attached, the first language takes focus.
 */
public final class DeferredActions implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredActions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 20:
                ((Runnable) this.target).run();
                return;
            case 26: {
                EventReporter reporter = (EventReporter) this.target;
                if (reporter.eventQueue == null) {
                    return;
                }
                Object item;
                while ((item = reporter.eventQueue.poll()) != null) {
                    if (item instanceof EventPayload) {
                        EventPayload event = (EventPayload) item;
                        String data = event.params == null ? "{}" : new JSONObject(event.params).toString();
                        EventReporter.sendEvent(reporter, event, data);
                    }
                }
                return;
            }
            case 28: {
                MixedCallbackAdapter adapter = (MixedCallbackAdapter) this.target;
                LoginWithAmazonActivity activity = (LoginWithAmazonActivity) ((ViewClickHandler) adapter.target).target;
                LoginWithAmazonActivity.resetLoginState(activity);
                return;
            }
            case 29: {
                LanguageFilterDialogFragment fragment = (LanguageFilterDialogFragment) this.target;
                RecyclerView recycler = fragment.recycler;
                if (recycler != null && recycler.getChildCount() > 0) {
                    View first = recycler.getChildAt(0);
                    first.requestFocus();
                }
                return;
            }
            default:
                return;
        }
    }
}
