/*
 * Handles the catalog lookup for a deep link. On success it copies any non-blank content and
 * partner codes onto the fragment and records the deep-link source on the RecommendationManager
 * singleton. It then sends a playback event and launches the partner app through NavigationHelper
 * with the fragment's pending text, the section name and the pending title. On failure with a
 * non-null error, it logs the message and shows the error through ErrorDialogs with a short
 * duration.
 */
package app.details;

import android.widget.Toast;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.DeeplinkInfo;

import java.util.HashMap;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;
import app.dialogs.ErrorDialogs;

/**
 * Opens the partner app for a resolved deep link.
 */
public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SectionDetailsFragment fragment;
    public final String deepLinkSource;
    public final String sectionName;

    public DeeplinkCallback(SectionDetailsFragment fragment, String deepLinkSource, String sectionId, String sectionName) {
        this.fragment = fragment;
        this.deepLinkSource = deepLinkSource;
        this.sectionName = sectionName;
    }

    @Override
    public void onSuccess(Object data) {
        DeeplinkInfo deeplinkInfo = (DeeplinkInfo) data;
        // A missing or blank code leaves the fragment's earlier pendingText or pendingTitle as it
        // was, so the launch below can reuse a value from an earlier link.
        if (deeplinkInfo != null &&
                deeplinkInfo.getContentCode() != null &&
                deeplinkInfo.getContentCode().trim().length() > 0) {
            fragment.pendingText = deeplinkInfo.getContentCode();
        }

        if (deeplinkInfo != null &&
                deeplinkInfo.getPartnerCode() != null &&
                deeplinkInfo.getPartnerCode().trim().length() > 0) {
            fragment.pendingTitle = deeplinkInfo.getPartnerCode();
        }
        RecommendationManager.getInstance().deepLinkSource = deepLinkSource;


        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The playback event carries a single pair, value set to 1.
        hashMap.put("value", "1");
        RecommendationManager.getInstance().deepLinkSource = deepLinkSource;
        NavigationHelper.sendPlaybackEvent(hashMap);
        NavigationHelper.openDeeplinkApp(fragment.hostActivity, fragment.pendingText,
                sectionName, fragment.pendingTitle);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A null error is ignored: nothing is logged and nothing is shown.
        if (error != null) {
            LogcatLogger.log("detailsFragmentDeepLinkError", " " + error.getMessage());
            ErrorDialogs.showError(error, fragment.hostActivity, Toast.LENGTH_SHORT);
        }
    }
}
