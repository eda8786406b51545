/*
 * On click, optionally overwrites the holder's title and description with the two stored strings,
 * then asks CustomDialogFragment.showResultLayouts to switch the holder's dialog to its result
 * layouts.
 */
package app.dialog;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class OverlayClickListener implements View.OnClickListener {
    public final UpgradeFormCallback holder;
    public final boolean visible;
    public final String text1;
    public final String text2;

    public OverlayClickListener(UpgradeFormCallback holder, boolean visible, String text1, String text2) {
        this.holder = holder;
        this.visible = visible;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public void onClick(View view) {
        // With visible false, the texts already in the views are kept and only the layout switch
        // happens.
        if(visible) {
            holder.titleView.setText(text1);
            holder.descriptionView.setText(text2);
        }
        CustomDialogFragment.showResultLayouts(holder.dialogFragment, holder.contentLayout, holder.headerLayout, holder.formLayout, holder.buttonLayout, holder.radioLayout, holder.titleView, holder.descriptionView, holder.secondaryText, holder.iconView);
    }
}
