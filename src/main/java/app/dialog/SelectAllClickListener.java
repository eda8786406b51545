/*
 * Click handler that changes the partner selection of a PartnerFilterDialogFragment. Kind 0 reads
 * the cancel button's label: if it reads clear_all the selected partners are emptied, if it reads
 * select_all every non-null network code is added, and otherwise the dialog is dismissed. Any
 * other kind always adds all the network codes. Each path that changes the selection ends in
 * scheduleUpdate with a label string, or with null when the activity or its resources are gone.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.vimtv.R;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

public final class SelectAllClickListener implements View.OnClickListener {
    public final int kind;
    public final PartnerFilterDialogFragment owner;

    public SelectAllClickListener(PartnerFilterDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        // Loop counter and label shared by both kinds.
        int index = 0;
        String label = null;
        switch (kind) {
            case 0: {
                Button actionButton = owner.cancelButton;
                // A null button gives the string "null" instead of causing a NullPointerException
                // on the equals below.
                String buttonText = String.valueOf(actionButton != null ? actionButton.getText() : null);
                Activity activity = owner.getActivity();
                Resources resources;
                String clearAll;
                // Without an activity or resources, clearAll is null, equals returns false, and
                // the code moves on to the select-all check.
                if (activity != null && (resources = activity.getResources()) != null) {
                    clearAll = resources.getString(R.string.clear_all);
                } else {
                    clearAll = null;
                }
                if (buttonText.equals(clearAll)) {
                    owner.selectedPartners.clear();
                    Activity current = owner.getActivity();
                    if (current != null) {
                        Resources currentResources = current.getResources();
                        if (currentResources != null) {
                            label = currentResources.getString(R.string.clear_all);
                        }
                    }
                    // After clearing, scheduleUpdate receives the clear_all label, the same
                    // label passed after selecting all.
                    owner.scheduleUpdate(label);
                } else {
                    Button button = owner.cancelButton;
                    String text = String.valueOf(button != null ? button.getText() : null);
                    Activity current = owner.getActivity();
                    Resources currentResources;
                    String selectAll;
                    if (current != null && (currentResources = current.getResources()) != null) {
                        selectAll = currentResources.getString(R.string.select_all);
                    } else {
                        selectAll = null;
                    }
                    // Matching select_all adds the codes; a label that matches neither string
                    // closes the dialog.
                    if (text.equals(selectAll)) {
                        List networks = owner.networks;
                        int count = networks != null ? networks.size() : 0;
                        // The size is read once before the loop, while the list is read again and
                        // null-checked on each pass.
                        for (; index < count; index++) {
                            List list = owner.networks;
                            if (list != null) {
                                Networks item = (Networks) list.get(index);
                                if (item != null) {
                                    String code = item.getCode();
                                    if (code != null) {
                                        owner.selectedPartners.add(code);
                                    }
                                }
                            }
                        }
                        Activity latest = owner.getActivity();
                        if (latest != null) {
                            Resources latestResources = latest.getResources();
                            if (latestResources != null) {
                                // After selecting all, clear_all is passed on as the label, the
                                // same label passed after clearing.
                                label = latestResources.getString(R.string.clear_all);
                            }
                        }
                        owner.scheduleUpdate(label);
                    } else {
                        // Any other label closes the partner dialog and leaves the selection as it
                        // is.
                        owner.dismiss();
                    }
                }
                return;
            }
            // Selects every partner without checking the button label, then passes select_all as
            // the label.
            default: {
                List networks = owner.networks;
                int count = networks != null ? networks.size() : 0;
                for (; index < count; index++) {
                    List list = owner.networks;
                    if (list != null) {
                        Networks item = (Networks) list.get(index);
                        if (item != null) {
                            String code = item.getCode();
                            if (code != null) {
                                owner.selectedPartners.add(code);
                            }
                        }
                    }
                }
                Activity activity = owner.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        label = resources.getString(R.string.select_all);
                    }
                }
                owner.scheduleUpdate(label);
                return;
            }
        }
    }
}
