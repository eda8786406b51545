/*
 * Handles a click on a button tied to a network. If the network has an app package,
 * NavigationHelper opens that app with the stored category, title, network id and source;
 * otherwise the shared static dismiss callback receives the button and a fallback message.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;

import dialog.DialogCallback;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;

import java.util.HashMap;
import java.util.Objects;

public class NetworkClickListener implements View.OnClickListener{



    public final String category;
    public final String source;
    public final String title;
    public final CustomDialogFragment fragment;
    public final Networks networks;
    public final AppCompatButton button;
    public final String fallbackMessage;

    public NetworkClickListener(CustomDialogFragment fragment, String subtitle, String message, BottomTemplateInfo info, HashMap extras, Networks networks, String category, String title, String source, AppCompatButton button, String fallbackMessage){

        this.fragment  = fragment;
        this.networks=networks;
        this.category=category;
        this.title=title;
        this.source=source;
        this.button=button;
        this.fallbackMessage=fallbackMessage;

    }

    @Override
    public void onClick(View v) {

                PlatformNames platformNames = PlatformNames.getInstance();
                Objects.requireNonNull(platformNames);

                // A missing network and a network without a package both take this fallback path.
                if (networks == null || networks.getAppPackage()==null){
                    DialogCallback dismissListener = CustomDialogFragment.dismissListener;
                    // With no callback set, the click has no effect here; neither branch dismisses
                    // the dialog.
                    if (dismissListener != null) {
                        dismissListener.onButtonClick(button, fallbackMessage);
                    }
                } else {
                    NavigationHelper.openNetworkApp(fragment.getContext(), category, title, networks.getAppPackage(), networks.getId(), source);
                }
    }
}
