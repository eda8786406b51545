/*
 * Receives the result of a media catalog deeplink request made for a CustomDialogFragment. On
 * failure it logs and toasts the error message. On success it records a click event, copies any
 * non-blank content and partner codes from the response into the fragment, stores the deeplink
 * path in the shared RecommendationManager, sends a playback event and opens the deeplink through
 * NavigationHelper.
 */
package app.dialog;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.DeeplinkInfo;

import strings.StringHelpers;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;

import java.util.HashMap;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback<DeeplinkInfo> {
    public final String deeplinkPath;
    public final String deeplinkTag;
    public final String deeplinkSource;
    public final CustomDialogFragment fragment;

    public DeeplinkCallback(CustomDialogFragment customDialogFragment, String deeplinkPath, String deeplinkTag, String deeplinkSource){

        this.fragment = customDialogFragment;
        this.deeplinkPath = deeplinkPath;
        this.deeplinkTag = deeplinkTag;
        this.deeplinkSource = deeplinkSource;
    }


    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        // Both the error and the fragment's context must be present; otherwise the failure is
        // dropped without any message.
        if (error != null && this.fragment.context != null) {
            LogcatLogger.log("detailsFragmentDeepLinkError", StringHelpers.builderOf(" ").append(error.getMessage()).toString());
            Toast.makeText(this.fragment.context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(DeeplinkInfo deeplinkInfo) {
        DeeplinkInfo deeplinkModel = deeplinkInfo;
        Context context = this.fragment.context;

        if(context != null) {
            NavigationHelper.sendAppInAppClick(context, this.deeplinkPath, this.deeplinkTag);
        }

        // A blank or whitespace-only code such as " " is ignored, so the target the fragment
        // already held is kept instead of being overwritten.
        if (deeplinkModel != null && deeplinkModel.getContentCode() != null && deeplinkModel.getContentCode().trim().length() > 0) {

            this.fragment.deeplinkTarget = deeplinkModel.getContentCode();
        }

        if (deeplinkModel != null && deeplinkModel.getPartnerCode() != null && deeplinkModel.getPartnerCode().trim().length() > 0) {

            this.fragment.deeplinkSource = deeplinkModel.getPartnerCode();
        }

        RecommendationManager.getInstance().contentRating = deeplinkPath;
        HashMap playbackDetails = new HashMap();
        playbackDetails.put("value", "1");

        RecommendationManager.getInstance().contentRating = deeplinkPath;
        FragmentActivity activity = (FragmentActivity) this.fragment.context;
        NavigationHelper.sendPlaybackEvent(playbackDetails);
        // This reads the fragment fields as updated above, so a code returned in the response wins
        // over the one the fragment held before the request.
        NavigationHelper.openDeeplinkApp(this.fragment.context, this.fragment.deeplinkTarget, this.deeplinkSource, this.fragment.deeplinkSource);




    }
}
