package dialog;

import android.widget.Button;

/**
 * Listener of the app's custom popups (CustomDialogFragment.dismissListener): told which button was
 * pressed, with the value the popup hands on (the entered text, the selected item, or null), and
 * told when the popup is dismissed.
 */
public interface DialogCallback {

    void onButtonClick(Button button, Object payload);

    void onDismiss();
}
