/*
 * A dialog callback that ignores its constructor arguments and does nothing on button clicks or on
 * dismissal.
 */
package app.signin;

import android.widget.Button;

import dialog.DialogCallback;

public class DialogActionHandler implements DialogCallback {

    public DialogActionHandler(Object owner, int i) {
    }

    @Override
    public void onButtonClick(Button button, Object item) {
    }

    @Override
    public void onDismiss() {

    }
}
