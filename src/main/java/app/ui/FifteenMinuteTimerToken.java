package app.ui;

import android.util.Log;

import app.analytics3.ResultCallback;

/**
 * Result of the sign-out that BannerItemListener starts (kind 4) before it opens the landing
 * screen. The local session is already cleared by then, so the outcome is only logged: a failed
 * server sign-out leaves nothing to undo on the device.
 */
public final class FifteenMinuteTimerToken implements ResultCallback {
    public final Object owner;
    public final int kind;

    public FifteenMinuteTimerToken(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        Log.d("Logout", "sign-out done (kind " + kind + "): " + response);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Log.d("Logout", "sign-out failed (kind " + kind + "): " + (error != null ? error.getMessage() : null));
    }
}
