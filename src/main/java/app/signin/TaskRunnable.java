/*
 * A single Runnable whose behaviour is picked by kind, with owner and payload cast to the types
 * that kind expects. Kind 0 renders a QR ImageRequest into OtpSignInFragment's image view. Kinds 1
 * to 3 toast an AuthError message on a SignUpFormFragment reached through owner, and kinds 4 to 6
 * request layout on a PopupWindow's content view. Any other kind drains a TaskDispatcher queue. A
 * mismatched owner or payload type throws ClassCastException, except in kind 0, which catches its
 * exceptions.
 */
package app.signin;

import android.graphics.Bitmap;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.amazon.identity.auth.device.AuthError;

import app.callbacks.AmazonAuthListener;
import app.signup.SignUpFormFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import dispatch.TaskDispatcher;
import qrcode.ImageRequest;

public class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * payload is not final because the default branch replaces it with each next task it runs.
     */
    public Object payload;
    public final Object owner;

    public TaskRunnable(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                try {
                    Bitmap qrBitmap = ((ImageRequest) payload).render();
                    // A null bitmap leaves the previous image in place.
                    if (qrBitmap != null) {
                        ((OtpSignInFragment) owner).qrCodeImage.setImageBitmap(qrBitmap);
                    }
                } catch (Exception e) {
                    // ignore
                }
                return;
            case 1:
                // In kinds 1 and 2, owner is a DialogAndAuthCallbacks whose own owner is the
                // SignUpFormFragment.
                Toast.makeText(((SignUpFormFragment) ((androidx.recyclerview.widget.DialogAndAuthCallbacks) owner).owner).activity,
                        ((AuthError) payload).getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 2:
                Toast.makeText(((SignUpFormFragment) ((androidx.recyclerview.widget.DialogAndAuthCallbacks) owner).owner).activity,
                        ((AuthError) payload).getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 3:
                // Kind 3 reaches the fragment through the listener's host field instead.
                Toast.makeText(((SignUpFormFragment) ((AmazonAuthListener) owner).host).activity,
                        ((AuthError) payload).getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 4:
                ((PopupWindow) payload).getContentView().requestLayout();
                return;
            case 5:
                ((PopupWindow) payload).getContentView().requestLayout();
                return;
            case 6:
                ((PopupWindow) payload).getContentView().requestLayout();
                return;
            default:
                // Runs queued tasks in a loop. Each task's Throwable goes to the coroutine
                // exception handler, so one failure does not stop the rest. The loop ends when
                // nextTask returns null.
                int runs = 0;
                do {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable t) {
                        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, t);
                    }
                    Runnable next = ((TaskDispatcher) owner).nextTask();
                    if (next == null) {
                        return;
                    }
                    payload = next;
                    runs += 1;
                    // runs is never reset, so from the 16th task on the dispatcher is asked after
                    // every task. For example, with 20 queued tasks and shouldDispatch true, 16
                    // tasks run here and this runnable is re-dispatched holding the 17th.
                    if (runs < 16) continue;
                    // after 16 tasks hand the worker back to the dispatcher if it asks for it
                    if (((TaskDispatcher) owner).dispatcher.shouldDispatch((TaskDispatcher) owner)) {
                        ((TaskDispatcher) owner).dispatcher.dispatch((TaskDispatcher) owner, this);
                        return;
                    }
                } while (true);
        }
    }
}
