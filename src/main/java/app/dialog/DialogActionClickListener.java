/*
 * Handles a click on a dialog action button that carries its own text. When CustomDialogFragment
 * yields a deeplink target, the fragment fetches it with the text and label; otherwise the text is
 * passed to the shared static dismiss callback.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import dialog.DialogCallback;
import app.analytics3.PlatformNames;

import java.util.HashMap;
import java.util.Objects;

public class DialogActionClickListener implements View.OnClickListener {



    public final String text;
    public final CustomDialogFragment fragment;
    public final BottomTemplateInfo info;
    public final String code;
    public final String label;
    public final AppCompatButton button;

    public DialogActionClickListener(CustomDialogFragment fragment, String title, String subtitle, BottomTemplateInfo info, HashMap extras, String code, String text, String label, AppCompatButton button){


        this.fragment=fragment;
        this.info=info;
        this.code=code;
        this.text=text;
        this.label=label;
        this.button=button;

    }

    @Override
    public void onClick(View v) {



        PlatformNames platformNames = PlatformNames.getInstance();
        Objects.requireNonNull(platformNames);


        String deeplinkTarget = CustomDialogFragment.getDeeplinkTarget(fragment, info, code);
                        // The dialog is not dismissed on this deeplink branch.
                        if (deeplinkTarget != null) {
                            fragment.fetchDeeplink(deeplinkTarget, text, label);
                        } else {
                                DialogCallback dismissListener = CustomDialogFragment.dismissListener;
                                // The fragment is dismissed only when a callback is registered, so
                                // with no callback the click leaves the dialog showing.
                                if (dismissListener != null){
                                    dismissListener.onButtonClick(button, text);
                                    fragment.dismiss();
                                }
                        }
    }


}
