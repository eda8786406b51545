/*
 * Forwards a dialog's dismiss event to the CustomDialogFragment's own onDismiss. The switch has
 * only a default branch, so every kind value takes the same path.
 */
package app.dialog;

import android.content.DialogInterface;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener(CustomDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        switch (this.kind) {
            default:
                this.fragment.onDismiss(dialog);
                return;
        }

    }

    public final int kind;
    public final CustomDialogFragment fragment;
}
