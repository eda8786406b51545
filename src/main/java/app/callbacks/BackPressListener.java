package app.callbacks;

import android.widget.Button;

import dialog.DialogCallback;

/**
 * Goes back when the dialog's button is pressed or the dialog is dismissed.
 */
public class BackPressListener implements DialogCallback {
    public final PlayerStreamCallback host;

    public BackPressListener(PlayerStreamCallback playerStreamCallback, int n) {
        this.host = playerStreamCallback;
    }

    @Override
    public void onButtonClick(Button cancelButton, Object context) {
        host.activity.onBackPressed();
    }

    @Override
    public void onDismiss() {
        host.activity.onBackPressed();
    }
}
