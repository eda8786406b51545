package app.details;

import app.analytics3.ResultCallback;

/**
 * An empty implementation of ResultCallback that doesn't perform any operations.
 */
public class NoOpCallback implements ResultCallback {
    /**
     * Does nothing when the operation succeeds.
     *
     * @param bundle The result data from the successful operation (ignored)
     */
    @Override
    public void onSuccess(Object bundle) {}

    /**
     * Does nothing when the operation fails.
     *
     * @param error The error object describing the failure (ignored)
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {}

    /**
     * Creates the callback; both arguments are ignored.
     *
     * @param listener The owning listener (ignored)
     * @param value The value associated with the callback (ignored)
     */
    public NoOpCallback(ButtonClickListener listener, int value) {
    }
}
