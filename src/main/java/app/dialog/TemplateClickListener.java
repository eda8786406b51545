/*
 * Handles a subscription overlay button. It picks a dialog template code from the template info,
 * reports the click, opens one of two custom dialogs depending on that code, and then closes the
 * overlay's own dialog if it is still showing.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import callbacks.OverlayCallback;
import app.constants.DialogType;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;

import java.util.HashMap;

public class TemplateClickListener implements View.OnClickListener {

    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final SubscriptionOverlayCallback holder;

    public TemplateClickListener(SubscriptionOverlayCallback holder, BottomTemplateInfo.TemplateInfo templateInfo) {

        this.holder = holder;
        this.templateInfo = templateInfo;

    }

    @Override
    public void onClick(View v) {


        // Template wins over target button. If both are empty, the target stays "", which contains
        // no "json" and so leads to the suspended dialog.
        String target = "";
        if (!TextUtils.isEmpty(templateInfo.getTemplate())){

            target = templateInfo.getTemplate();
        }
        else if (!TextUtils.isEmpty(templateInfo.getTarget_button()))
            target  = templateInfo.getTarget_button();



        CustomDialogFragment.reportSelectionAnalytics(holder.fragment,"subscription overlay", "button clicked", holder.source , holder.button.getText().toString());

        // For example, a target of "offer.json" opens the subscribe dialog, while "promo" opens
        // the suspended dialog with the target also used as the popup name.
        if (target.contains("json")) {
            HashMap extras = new HashMap<>();
            extras.put("dialog_template_code", target);
            extras.put("dialog_element_subtype", AppConstants.elementSubtype);
            // The OverlayCallback gets 0 here and 1 below, the only difference between the two
            // callbacks.
            NavigationHelper.showCustomDialog(holder.fragment.activity, DialogType.DIALOG_SUBSCRIBE, extras, null, new OverlayCallback(this, 0));
        }else {
            HashMap extras = new HashMap<>();
            extras.put("dialog_template_code", target);
            extras.put("dialog_element_subtype", AppConstants.elementSubtype);
            extras.put("dialog_popup_name", target);
            NavigationHelper.showCustomDialog(holder.fragment.activity, DialogType.DIALOG_SUSPENDED_COCP, extras, null, new OverlayCallback(this, 1));

        }

        // The overlay is dismissed only after the new dialog has been requested, and only when it
        // still exists and is showing.
        Dialog dialog = holder.fragment.dialog;
        if (dialog != null && dialog.isShowing())
            holder.fragment.dialog.dismiss();

    }
}
