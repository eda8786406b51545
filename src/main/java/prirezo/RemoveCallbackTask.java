/*
 * Disposable handle for a runnable posted through a HandlerScheduler: dispose asks the scheduler's
 * handler to remove that runnable, cancelling runs that have not yet started.
 */
package prirezo;

import services.CallbackHandle;

public final class RemoveCallbackTask implements CallbackHandle {
    public final HandlerScheduler scheduler;
    public final Runnable callback;

    public RemoveCallbackTask(HandlerScheduler scheduler, Runnable runnable) {
        this.scheduler = scheduler;
        this.callback = runnable;
    }

    @Override
    public final void dispose() {
        this.scheduler.handler.removeCallbacks(this.callback);
    }
}
