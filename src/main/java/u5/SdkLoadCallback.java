package u5;

import android.os.Bundle;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Error;

import app.analytics3.ProgressCallback;
import app.dialogs.ErrorDialogs;

/**
 * Callback of OttApi.initSdk. Kind 28: when the SDK is ready, MainActivity builds its menu and
 * content from the saved state it was created with; a failure is shown as an error.
 */
public final class SdkLoadCallback implements ProgressCallback {
    public final Object owner;
    public final Object argument;
    public final int kind;
    public final Object extra;

    public SdkLoadCallback(Object owner, Object argument, int kind, Object extra) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onProgressChanged(double progress) {
        // Only the end of the initialisation matters to the kinds here.
    }

    @Override
    public void onFailure(Error errors) {
        switch (kind) {
            case 28: {
                MainActivity activity = (MainActivity) owner;
                if (!activity.isFinishing()) {
                    ErrorDialogs.showError(errors, activity, 1);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String response) {
        switch (kind) {
            case 28: {
                MainActivity activity = (MainActivity) owner;
                if (!activity.isFinishing()) {
                    activity.setupHomeMenu((Bundle) argument);
                }
                break;
            }
            default:
                break;
        }
    }
}
