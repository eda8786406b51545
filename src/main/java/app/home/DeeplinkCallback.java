/*
 * Handles the catalog manager's reply to BannerPresenter.loadDeeplink. A failure with a non-null
 * error is logged under detailsFragmentDeepLinkError and shown as a toast. A success records an
 * in-app click, copies non-blank content and partner codes into the presenter, sets the
 * recommendation content ID, sends a playback event, and opens the deeplinked app with the
 * presenter's codes and the source ID.
 */
package app.home;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.DeeplinkInfo;

import java.util.HashMap;

import app.analytics3.AppLog;
import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;
import text.StringUtils2;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final BannerPresenter presenter;
    public final String contentId;
    public final String partnerId;
    public final String sourceId;

    public DeeplinkCallback(BannerPresenter bannerPresenter, Banner banner, String contentId, String partnerId, String sourceId) {
        this.presenter = bannerPresenter;
        this.contentId = contentId;
        this.partnerId = partnerId;
        this.sourceId = sourceId;

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A null error shows nothing. Otherwise the message is logged and toasted.
        if (error != null) {
            BannerPresenter bannerPresenter = this.presenter;
            AppLog.log("detailsFragmentDeepLinkError", StringUtils2.builder(" ").append(error.getMessage()).toString());
            Toast.makeText(bannerPresenter.context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object response) {
        DeeplinkInfo deeplinkInfo = (DeeplinkInfo) response;
        NavigationHelper.sendAppInAppClick(this.presenter.context, this.contentId, this.partnerId);
        // A null response or a blank code leaves the presenter's field as loadDeeplink reset it.
        if (deeplinkInfo != null && deeplinkInfo.getContentCode() != null && deeplinkInfo.getContentCode().trim().length() > 0) {
            this.presenter.contentCode = deeplinkInfo.getContentCode();
        }
        if (deeplinkInfo != null && deeplinkInfo.getPartnerCode() != null && deeplinkInfo.getPartnerCode().trim().length() > 0) {
            this.presenter.partnerCode = deeplinkInfo.getPartnerCode();
        }
        RecommendationManager.getInstance().contentID = this.contentId;
        // The playback event carries a single entry, with "value" mapped to "1".
        HashMap hashMap = new HashMap();
        hashMap.put("value", "1");
        RecommendationManager.getInstance().contentID = this.contentId;
        // presenter.context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentActivity activity = (FragmentActivity) this.presenter.context;
        NavigationHelper.sendPlaybackEvent(hashMap);
        BannerPresenter bannerPresenter = this.presenter;
        // The codes are read back from the presenter after the updates above, so they reflect this
        // response.
        Context context = bannerPresenter.context;
        String contentCode = bannerPresenter.contentCode;
        NavigationHelper.openDeeplinkApp(context, contentCode, this.sourceId, bannerPresenter.partnerCode);
    }
}
