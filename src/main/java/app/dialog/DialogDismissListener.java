/*
 * Handles clicks that close a custom dialog without a button to report, choosing the steps by
 * actionId. Id 0 calls the static dismissListener's onDismiss and cancels only when the fragment
 * is cancelable. Ids 1 to 3 cancel without notifying anyone. Any other id dismisses instead of
 * cancelling and hides the gradient when the host is a FragmentHelperActivity.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.LogcatLogger;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class DialogDismissListener implements View.OnClickListener {

    public final CustomDialogFragment fragment;
    public final int actionId;

    public DialogDismissListener(CustomDialogFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0:
                LogcatLogger.debug("jdoe", "dialogAction3");
                if (CustomDialogFragment.dismissListener != null) {
                    CustomDialogFragment.dismissListener.onDismiss();
                }
                if (this.fragment.cancelable) {
                    this.fragment.dialog.cancel();
                    break;
                } else {
                    return;
                }
            case 1:
                this.fragment.dialog.cancel();
                break;
            case 2:
                this.fragment.dialog.cancel();
                break;
            case 3:
                this.fragment.dialog.cancel();
                break;
            default:
                // dismiss() closes the dialog without firing an OnCancelListener, unlike cancel()
                // in the other branches.
                this.fragment.dialog.dismiss();
                FragmentActivity activity = this.fragment.activity;
                if (activity instanceof FragmentHelperActivity) {
                    ((FragmentHelperActivity) activity).setGradientVisible(false);
                    break;
                }
        }
    }
}
