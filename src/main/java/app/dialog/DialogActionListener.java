/*
 * Turns a click on one dialog button into a notification to the static dismissListener shared
 * through CustomDialogFragment, usually followed by cancelling the fragment's dialog. The branch
 * is picked by actionId, which is fixed at construction, so one class serves many buttons. Every
 * branch notifies the listener first, passing the stored button and null, so the listener runs
 * while the dialog is still showing. Ids 0 and 1 also hide the background gradient on a
 * MainActivity host. Ids 2 to 9 close the dialog only when the fragment is cancelable, and every
 * other id closes it unconditionally.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.LogcatLogger;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

/**
 * Each instance is bound to one fragment, one button and one action id, and none of them change
 * after construction, so the same button always takes the same branch.
 */
public class DialogActionListener implements View.OnClickListener {

    public final CustomDialogFragment fragment;
    public final Button button;
    /**
     * Selects the branch in onClick; values outside 0 to 13 take the default branch.
     */
    public final int actionId;

    public DialogActionListener(CustomDialogFragment fragment, Button button, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // No code follows the switch, so a return inside a case has the same effect as break.
        switch (this.actionId) {
            case 0:
                // The listener is a static field shared by every dialog built from
                // CustomDialogFragment; when none is registered, the click only closes the dialog.
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                FragmentActivity activity = this.fragment.activity;
                // The gradient is hidden after the cancel, and only for a MainActivity host; any
                // other activity type, or no activity, leaves the background untouched.
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).setBackgroundGradientVisible(false);
                }
                break;
            case 1:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                FragmentActivity activity2 = this.fragment.activity;
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    ((MainActivity) activity2).setBackgroundGradientVisible(false);
                }
                break;
            case 2:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                // When the fragment is not cancelable, the listener has still been told about the
                // click, but the dialog stays open and the method returns at once.
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    break;
                } else {
                    return;
                }
            // Same as case 2, apart from a debug log written before the listener is notified.
            case 3:
                LogcatLogger.debug("jdoe", "dialogAction2");
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    break;
                } else {
                    return;
                }
            // Ids 4 to 9 have the same effect as ids 2 and 3: notify, then cancel only when the
            // fragment is cancelable.
            case 4:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            case 5:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            case 6:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            case 7:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            case 8:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            case 9:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    return;
                } else {
                    return;
                }
            // Ids 10 to 13 do exactly what the default branch does: notify and cancel without
            // checking the cancelable flag or touching the activity.
            case 10:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
            case 11:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
            case 12:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
                }
                this.fragment.dialog.cancel();
                break;
            case 13:
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onButtonClick(this.button, null);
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
