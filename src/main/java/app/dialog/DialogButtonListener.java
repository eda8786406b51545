/*
 * Sends a click on an AppCompatButton in a custom dialog to the static dismissListener of
 * CustomDialogFragment and then closes the dialog, with the exact steps chosen by actionId. Most
 * ids notify with a null second argument and cancel at once. Ids 2 and 3 cancel only when the
 * fragment is cancelable, id 5 only notifies and leaves the dialog open, and ids 6 and 7 pass an
 * empty string instead of null before cancelling.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class DialogButtonListener implements View.OnClickListener {

    public final CustomDialogFragment fragment;
    public final AppCompatButton button;
    /**
     * Chosen once at construction; values other than 0 to 7 fall back to notify-then-cancel.
     */
    public final int actionId;

    public DialogButtonListener(CustomDialogFragment fragment, AppCompatButton button, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
            case 1:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
            case 2:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                // A non-cancelable fragment keeps its dialog open, even though the listener has
                // already seen the click.
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    break;
                } else {
                    return;
                }
            case 3:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            case 4:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
            case 5:
                if (CustomDialogFragment.dismissListener != null) {
                    // Id 5 never cancels the dialog. It only reports the click, and with no
                    // listener registered the click has no effect at all.
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                    break;
                } else {
                    return;
                }
            case 6:
                if (CustomDialogFragment.dismissListener != null) {
                    // Ids 6 and 7 differ from the other ids only in passing an empty string rather
                    // than null, so a listener that inspects the second argument gets a non-null
                    // value here.
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, "");
                }
                this.fragment.dialog.cancel();
                break;
            case 7:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, "");
                }
                this.fragment.dialog.cancel();
                break;
            default:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
        }
    }
}
