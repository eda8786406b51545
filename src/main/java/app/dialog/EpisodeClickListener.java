/*
 * Handles a click on a dialog button tied to one template entry: it resolves a deeplink for the
 * template key, then either fetches it or hands the button and the entry's browse-episodes target
 * to the shared dismiss listener, and finally dismisses the dialog. The name constructor argument
 * is not stored.
 */
package app.dialog;

import listeners.DialogContext;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import app.analytics3.PlatformNames;

public class EpisodeClickListener implements View.OnClickListener {
    public final DialogContext holder;
    public final BottomTemplateInfo templateInfo;
    public final String templateKey;
    public final BottomTemplateInfo.TemplateInfo templateItem;
    public final String path;
    public final AppCompatButton button;

    public EpisodeClickListener(DialogContext holder, String name, BottomTemplateInfo templateInfo, String templateKey, BottomTemplateInfo.TemplateInfo templateItem, String path, AppCompatButton button) {
        this.holder = holder;
        this.templateInfo = templateInfo;
        this.templateKey = templateKey;
        this.templateItem = templateItem;
        this.path = path;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        PlatformNames.getInstance();

        String deeplinkTarget = CustomDialogFragment.getDeeplinkTarget(holder.dialogFragment, templateInfo, templateKey);
        if (deeplinkTarget != null) {
            // The resolved deeplink, the entry's browse-episodes target and the stored path are
            // passed together.
            holder.dialogFragment.fetchDeeplink(deeplinkTarget, templateItem.getTarget_browse_episodes(), path);
        } else if (CustomDialogFragment.dismissListener != null) {
            CustomDialogFragment.dismissListener.onButtonClick(button, templateItem.getTarget_browse_episodes());
        }
        // Dismissal runs on every path, even when there is no deeplink and no dismiss listener.
        holder.dialogFragment.dismiss();
    }
}
