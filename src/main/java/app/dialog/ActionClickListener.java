/*
 * Handles a click on a dialog action button. It asks CustomDialogFragment for a deeplink target
 * for the stored template info and code. If one exists, the fragment held by the DialogContext
 * fetches it; otherwise the click goes to the shared static dismiss callback. In both cases the
 * dialog fragment is dismissed afterward.
 */
package app.dialog;

import listeners.DialogContext;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import dialog.DialogCallback;
import app.analytics3.PlatformNames;

import java.util.Objects;

public class ActionClickListener implements View.OnClickListener {



    public final DialogContext holder;
    public final BottomTemplateInfo info;
    public final String code;
    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final String label;
    public final AppCompatButton button;

    public ActionClickListener(DialogContext holder, String name, BottomTemplateInfo info, String code, BottomTemplateInfo.TemplateInfo templateInfo, String label, AppCompatButton button){
        this.holder = holder;
        this.info=info;
        this.code=code;
        this.templateInfo = templateInfo;
        this.label=label;
        this.button=button;

    }

    @Override
    public void onClick(View v) {

                PlatformNames platformNames = PlatformNames.getInstance();
                Objects.requireNonNull(platformNames);

                    // A null result means no deeplink applies; the template info's resume target
                    // and the label go with the fetch.
                    String deeplinkTarget = CustomDialogFragment.getDeeplinkTarget(holder.fragment, info, code);
                    if (deeplinkTarget != null) {
                        holder.fragment.fetchDeeplink(deeplinkTarget, templateInfo.getTarget_resume(), label);

                    }else {
                        // The static callback may be unset, so it is read once and checked; the
                        // button is passed with no message text.
                        DialogCallback dismissListener = CustomDialogFragment.dismissListener;
                        if (dismissListener != null) {
                            dismissListener.onButtonClick(button, null);
                        }
                    }

                    // This runs on both branches, so the dialog closes even when neither a fetch
                    // nor a callback happened.
                    holder.fragment.dismiss();
    }
}
