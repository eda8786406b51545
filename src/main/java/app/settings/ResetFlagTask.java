/*
 * Clears the account fragment's activationPending flag when run, reaching the fragment through the
 * callback that scheduled it.
 */
package app.settings;

public class ResetFlagTask implements Runnable {
    public final int index;

    public final PartnerActivationCallback callback;

    public ResetFlagTask(PartnerActivationCallback callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both branches clear the same flag, so the index passed in does not change the outcome.
        switch (index) {
            case 0:
                callback.fragment.activationPending = false;
                break;
            default:
                callback.fragment.activationPending = false;
                break;
        }
    }
}
