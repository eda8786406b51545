/*
 * Handles a deeplink lookup for a tapped card. onSuccess fills the RecommendationManager singleton
 * with the source "Carousel" and "Top Banners" and, when the card has page attributes, with its
 * title, id, genre, language, payment status and related fields. It then sends the app-in-app
 * click and playback events, updates NavigationHelper's shared pending template and source from
 * the response, and opens the deeplink app. The order matters, because the events read the
 * singleton's state as set just before them. A failure shows an error dialog.
 */
package app.analytics3;

import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.dialogs.ErrorDialogs;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final Card card;
    public final FragmentActivity fragment;
    public final String path;

    public DeeplinkCallback(Card card, FragmentActivity fragment, String path) {
        this.card = card;
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onSuccess(Object response) {
        DeeplinkInfo deeplinkInfo = (DeeplinkInfo) response;
        // Both positions are reset to -1 on every success, so positions from an earlier tap are
        // not reported with this one.
        RecommendationManager.getInstance().setCarouselPosition(-1);
        RecommendationManager.getInstance().setContentPosition(-1);
        RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
        RecommendationManager.getInstance().setSourceDetailsForAnalytics("Top Banners");
        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");
        // card is declared as Card, so this test is false only when card is null; a null card,
        // target or page attributes skips every content field and leaves values from an earlier
        // event in the singleton.
        if (card instanceof Card) {
            if (((Card) card) != null && ((Card) card).getTarget() != null) {
                if (((Card) card).getTarget().getPageAttributes() != null) {
                    {
                        RecommendationManager.getInstance().setContentTitle(
                                ((Card) card).getTarget().getPageAttributes().getContentName());
                        RecommendationManager.getInstance().setContentID(
                                ((Card) card).getTarget().getPageAttributes().getId());
                        RecommendationManager.getInstance().setContentTvShowName(
                                ((Card) card).getTarget().getPageAttributes().getTvShowName());
                        RecommendationManager.getInstance().setContentGenre(
                                ((Card) card).getTarget().getPageAttributes().getGenre());
                        RecommendationManager.getInstance().setContentType(
                                ((Card) card).getTarget().getPageAttributes().getMediaContentType());
                        RecommendationManager.getInstance().setContentPartnerName(
                                ((Card) card).getTarget().getPageAttributes().getNetworkName());
                        RecommendationManager.getInstance().contentRating = (((Card) card).getTarget().getPath());
                        String subscribedStatus = ((Card) card).getTarget().getPageAttributes().getContentType();
                        if (subscribedStatus != null) {
                            if (!subscribedStatus.equalsIgnoreCase(AppConstants.liveStreamType)) {
                                if (!subscribedStatus.equalsIgnoreCase(AppConstants.epgStreamType)) {
                                    if (subscribedStatus.equalsIgnoreCase(AppConstants.channelStreamType)) {
                                    }
                                }
                            }
                        }

                        // Payment status and payment type are both derived from the card by
                        // NavigationHelper and are stored as the content model and the content
                        // tag.
                        String status = NavigationHelper.getPaymentStatus(card);
                        RecommendationManager.getInstance().setContentModel(status);
                        String language = ((Card) card).getTarget().getPageAttributes().getLanguage();
                        RecommendationManager.getInstance().setContentLanguage(language);

                        String payType = NavigationHelper.getPaymentType(card);
                        RecommendationManager.getInstance().setContentTag(payType);
                    }
                }
            }
        }
        // The click event carries pendingId as left by an earlier handler, because this callback
        // never sets it.
        NavigationHelper.sendAppInAppClick(fragment, path, NavigationHelper.pendingId);
        // Only a non-blank content code replaces pendingTemplate; a null or blank one keeps the
        // earlier value, and openDeeplinkApp then uses that earlier value.
        if (deeplinkInfo != null && deeplinkInfo.getContentCode() != null &&
                deeplinkInfo.getContentCode().trim().length() > 0) {
            NavigationHelper.pendingTemplate = deeplinkInfo.getContentCode();
        }
        // The partner code follows the same rule: only a non-blank value replaces pendingSource.
        if (deeplinkInfo != null && deeplinkInfo.getPartnerCode() != null &&
                deeplinkInfo.getPartnerCode().trim().length() > 0) {
            NavigationHelper.pendingSource = deeplinkInfo.getPartnerCode();
        }
        RecommendationManager.getInstance().contentRating = (path);
        // The playback event carries a single "value" entry of "1".
        HashMap<String, String> playbackParams = new HashMap<>();
        playbackParams.put("value", "1");
        RecommendationManager.getInstance().contentRating = path;
        NavigationHelper.sendPlaybackEvent(playbackParams);
        NavigationHelper.openDeeplinkApp(fragment, NavigationHelper.pendingTemplate, path, NavigationHelper.pendingSource);
    }

    @Override
    public void onFailure(Error error) {
        // A null error shows nothing.
        if (error != null) {
            LogcatLogger.log("detailsFragmentDeepLinkError", " " + error.getMessage());
            ErrorDialogs.showError(error, fragment, Toast.LENGTH_SHORT);
        }
    }
}
