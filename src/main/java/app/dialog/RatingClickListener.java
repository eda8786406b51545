/*
 * Opens the user rating dialog from a dialog's rating control. The click is checked in order:
 * network connection first, then a logged-in user, and each failure shows a toast. Only then are
 * the fragment's shared sectionDetails and extras maps filled and the rating dialog built from
 * them.
 */
package app.dialog;

import listeners.DialogContext;
import android.view.View;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import network.NetworkUtils;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;

import java.util.Objects;

public class RatingClickListener implements View.OnClickListener{

    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final DialogContext holder;
    public final BottomTemplateInfo info;

    public RatingClickListener(DialogContext holder, BottomTemplateInfo info, BottomTemplateInfo.TemplateInfo templateInfo){

        this.holder = holder;
        this.info=info;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {

                if ((NetworkUtils.isConnected(holder.fragment.activity))) {
                    PlatformNames platformNames = PlatformNames.getInstance();
                    Objects.requireNonNull(platformNames);

                    // A null logged user means nobody is signed in, so a sign-in prompt is shown
                    // instead of the rating dialog.
                    if (OttApi.getPreferenceManager().getLoggedUser() == null) {
                        NavigationHelper.showToast(holder.fragment.activity, holder.fragment.activity.getResources().getString(R.string.signin_to_rate), true);
                    } else {

                        // These writes change maps owned by the fragment and remain there even
                        // when the activity check below returns early.
                        holder.fragment.sectionDetails.put("controls", "User Rating");
                        holder.fragment.sectionDetails.put("dialog_key_message_title", templateInfo.getName());
                        holder.fragment.extras.put("dialog_key_message_title", templateInfo.getName());
                        holder.fragment.extras.put("target_path", holder.fragment.targetPath);

                        // No dialog is shown for a missing or finishing activity; the click ends
                        // here.
                        if (holder.fragment.activity == null || holder.fragment.activity.isFinishing()) return;

                        holder.fragment.showRatingDialog(holder.fragment.extras, info,  holder.fragment.sectionDetails).show();
                    }
                } else {
                    NavigationHelper.showToast(holder.fragment.activity, holder.fragment.activity.getResources().getString(R.string.error_checkinternet), true);
                }
    }
}
