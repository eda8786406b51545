/*
 * Handles the result of a banner-click request by choosing where the banner leads. When the
 * returned template data asks for sign-in or subscription, it opens the bottom rendering flow;
 * otherwise it sends the banner to a deeplink, the player or a page screen. The fragment, banner
 * and screen identifiers are set at construction and read by both callbacks. On failure it opens
 * the same bottom rendering with the screen id, or shows a no-connection toast when offline.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.ResultCallback;
import app.constants.ContentKind;
import app.constants.ScreenType;
import network.NetworkUtils;

import com.vimtv.R;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;
import java.util.Objects;

public class BannerClickCallback implements ResultCallback {
    public final SectionFragment fragment;
    public final Banner banner;
    public final String screenName;
    public final String screenId;

    public BannerClickCallback(SectionFragment fragment, Banner banner, String screenName, String screenId) {
        this.fragment = fragment;
        this.banner = banner;
        this.screenName = screenName;
        this.screenId = screenId;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast is unchecked, so the caller must deliver a BottomTemplateInfo; any other type
        // fails with ClassCastException.
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) response;
        boolean isSeriesOrPerson;
        LogcatLogger.log("DEBUG", "PageType.getType(banner.getTarget().getPageType() + "+ContentKind.fromValue(banner.getTarget().getPageType()));
        String contentType = banner.getTarget().getPageAttributes() != null ? banner.getTarget().getPageAttributes().getContentType() : null;
        // isSeriesOrPerson is true only when the target's content type equals one of three
        // AppConstants values, ignoring case; further down it stops targets with page type
        // "details" and such a content type from deeplinking.
        if (contentType != null && (contentType.equalsIgnoreCase(AppConstants.contentTypeOne) || contentType.equalsIgnoreCase(AppConstants.contentTypeTwo) || contentType.equalsIgnoreCase(AppConstants.contentTypeThree))) {
            isSeriesOrPerson = true;
        } else {
            isSeriesOrPerson = false;
        }
        // Either flag equal to "true", ignoring case, takes this path and skips all navigation
        // below; for example, show_signin "TRUE" with show_subscribe "false" still opens the
        // bottom rendering.
        if (bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true") || bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
            String pageId = banner.getTarget().getPath();
            // The target path becomes the page id, while the title and image URL may be null and
            // are passed on as they are.
            String pageName = banner.getTitle() != null ? banner.getTitle() : null;
            String imgUrl = banner.getImageUrl() !=null ? banner.getImageUrl() : null;

            NavigationHelper.openBottomRendering(banner, fragment.getActivity(), screenName, pageId, pageName, imgUrl, ScreenType.SECTION_SCREEN, "Home_Menu","", null);
            HashMap<String, String> mtpAttrs = new HashMap<>();
            if (banner.getTarget().getPageAttributes() != null && banner.getTarget().getPageAttributes().getContentType() != null) {
                String fabricType = banner.getTarget().getPageAttributes().getContentType();
                mtpAttrs.put("param_content_type", fabricType);
            }
            if (pageName != null) {
                mtpAttrs.put("content_name", pageName);
            }
            Objects.requireNonNull(PlatformNames.getInstance());
        } else {
            // Player targets and other page types share the same two deeplink checks and differ
            // only in the fallback used when neither check passes.
            if (ContentKind.fromValue(banner.getTarget().getPageType()).equals(ContentKind.Player)) {
                // The page-attribute deeplink flag is checked first, and it passes that
                // attribute's content type; an empty path or a "details" target with a matching
                // content type rules deeplinking out, and the path is passed twice after the
                // banner.
                if (banner.getTarget() != null && banner.getTarget().getPageAttributes() != null && !TextUtils.isEmpty(banner.getTarget().getPageAttributes().getIsDeeplinking()) && banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(banner.getTarget().getPath()) && !(banner.getTarget().getPageType().equalsIgnoreCase("details") && isSeriesOrPerson)) {
                    fragment.playDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(), banner.getTarget().getPageAttributes().getContentType());
                } else if (banner.getTarget() != null && !TextUtils.isEmpty(banner.getIsDeeplinking()) && banner.getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(banner.getTarget().getPath()) && !(banner.getTarget().getPageType().equalsIgnoreCase("details") && isSeriesOrPerson)) {
                    fragment.playDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(), contentType);
                } else {
                    // With no deeplink, a player target opens the player on the target path with
                    // source "Banner".
                    NavigationHelper.openPlayer(fragment.getActivity(), "Banner","", banner.getTarget().getPath(), null);
                }
            } else {
                if (banner.getTarget() != null && banner.getTarget().getPageAttributes() != null && !TextUtils.isEmpty(banner.getTarget().getPageAttributes().getIsDeeplinking()) && banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(banner.getTarget().getPath()) && !(banner.getTarget().getPageType().equalsIgnoreCase("details") && isSeriesOrPerson)) {
                    fragment.playDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(), banner.getTarget().getPageAttributes().getContentType());
                } else if (banner.getTarget() != null && !TextUtils.isEmpty(banner.getIsDeeplinking()) && banner.getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(banner.getTarget().getPath()) && !(banner.getTarget().getPageType().equalsIgnoreCase("details") && isSeriesOrPerson)) {
                    fragment.playDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(), contentType);
                } else {
                    // A missing page type becomes "", so performPageNavigation always receives a
                    // non-null type.
                    String targetPageType = (banner.getTarget() != null && banner.getTarget().getPageType() != null)
                            ? banner.getTarget().getPageType() : "";
                    NavigationHelper.performPageNavigation(fragment.getActivity(), targetPageType, banner, ScreenType.BANNERS, "Banner", banner.getTitle());
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Online, the bottom rendering opens with screenId as the page id and empty name and
        // image; offline, only a short check-internet toast appears.
        if (NetworkUtils.isConnected(fragment.getActivity())) {
            NavigationHelper.openBottomRendering(banner, fragment.getActivity(), screenName, screenId, "", "", ScreenType.SECTION_SCREEN, "Home_Menu","", null);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }
    }
}
