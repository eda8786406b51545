package dialog;

import android.widget.Button;

/**
 * Listener of the app's custom popups (CustomDialogFragment.dismissListener): told which button was
 * pressed, with the value the popup hands on (the entered text, the selected item, or null), and
 * told when the popup is dismissed.
 */
public interface DialogCallback {

    void onButtonClick(Button button, Object payload);

    /** Told when the popup is dismissed (after a button too); a popup that needs nothing then keeps this. */
    default void onDismiss() {
    }

    /** A listener that runs action when the popup is dismissed and does nothing on a button. */
    static DialogCallback whenDismissed(final Runnable action) {
        return new DialogCallback() {
            @Override
            public void onButtonClick(Button button, Object payload) {
            }

            @Override
            public void onDismiss() {
                action.run();
            }
        };
    }
}
