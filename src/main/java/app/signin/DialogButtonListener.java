/*
 * Implements the dialog callback with a constructor and both handlers left empty, so button clicks
 * and dismissals do nothing.
 */
package app.signin;

import android.widget.Button;

import dialog.DialogCallback;

public class DialogButtonListener implements DialogCallback {
    public DialogButtonListener(Object host, int requestCode) {
    }

    @Override
    public void onButtonClick(Button button, Object payload) {
    }

    @Override
    public void onDismiss() {
    }
}
