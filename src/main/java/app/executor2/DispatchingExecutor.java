/*
 * Runs each command through one of two targets, picked by mode at construction. Mode 0 posts it on
 * the Handler held by an AppComponents target, and every other mode hands it, wrapped, to a target
 * Executor.
 */
package app.executor2;

import android.os.Handler;

import androidx.activity.DeferredActions;

import app.dispatch.AppComponents;

import java.util.concurrent.Executor;

public class DispatchingExecutor implements Executor {

    public final int mode;
    public final Object target;

    public DispatchingExecutor(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void execute(Runnable command) {

        // The target's type must match the mode, or the cast throws ClassCastException on every
        // execute.
        switch (mode) {
            case 0:
                AppComponents component = (AppComponents) target;
                Handler handler = (Handler) component.handler;
                handler.post(command);
                break;
            default:
                Executor executor = (Executor) target;
                // The command is wrapped in DeferredActions(command, 20) before being handed on, rather than
                // passed directly.
                executor.execute(new DeferredActions(command, 20));
                break;
        }
    }
}
