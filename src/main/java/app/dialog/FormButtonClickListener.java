/*
 * Handles clicks on form dialog buttons: type 0 closes the dialog, and any other type reads a plan
 * action from the clicked view's tag and asks the dialog fragment to fetch the subscribe or
 * upgrade rendering.
 */
package app.dialog;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import app.constants.PlanAction;

public class FormButtonClickListener implements View.OnClickListener {
    public final FormDialogCallback formHolder;
    public final int type;

    public FormButtonClickListener(FormDialogCallback holder, int type) {
        this.type = type;
        this.formHolder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                if (this.formHolder.fragment.dialog != null) {
                    this.formHolder.fragment.dialog.dismiss();
                }
                return;
            }
            default: {
                // The tag must be a String, and a null tag throws on equalsIgnoreCase. An empty
                // tag, or one matching neither subscribe nor upgrade (ignoring case), does
                // nothing.
                String action = (String) v.getTag();
                if (!action.equalsIgnoreCase("")) {
                    if (action.equalsIgnoreCase("subscribe")) {
                        CustomDialogFragment.fetchBottomRendering(this.formHolder.fragment, PlanAction.SUBSCRIBE_PLAN);
                    }
                    else if (action.equalsIgnoreCase("upgrade")) {
                        CustomDialogFragment.fetchBottomRendering(this.formHolder.fragment, PlanAction.UPGRADE_PLAN);
                    }
                }
                return;
            }
        }
    }
}
