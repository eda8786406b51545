/*
 * Handles a click on a top-banner card and routes the user from it. It first records carousel
 * position, content details and source labels on the RecommendationManager singleton, then reports
 * the click through AnalyticsProperties with the selected menu code and the banner title. A banner
 * with a non-empty template asks OttApi for bottom-template info, and BannerTemplateCallback
 * finishes the routing. Any other banner goes straight to a deeplink, the player or a page through
 * BannerPresenter and NavigationHelper. The presenter's autoScrolling flag is state shared with a
 * delayed UiTask.
 */
package app.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Networks;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.ContentKind;
import app.constants.ScreenType;
import app.packages.UiTask;

/**
 * Holds one banner and its presenter. BannerTemplateCallback reads both fields through this
 * listener after the template request returns.
 */
public class BannerClickListener implements View.OnClickListener {
        public final Banner banner;
        public final BannerPresenter presenter;

    public BannerClickListener(BannerPresenter presenter,Banner banner1) {
        this.presenter = presenter;
        banner = banner1;
    }
    @Override
    public void onClick(View v) {
        // autoScrolling doubles as a click guard. This method sets it and UiTask kind 16 clears it
        // 1 s later; clicks in between return at once.
        if (presenter.autoScrolling) return;
        presenter.autoScrolling = true;

        // Top banners always report carousel position 1, and the content position is the
        // presenter's current index. Both values are written again further down, after the content
        // fields.
        RecommendationManager.getInstance().setCarouselPosition(1);
        RecommendationManager.getInstance().setContentPosition(presenter.currentPosition);
        RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
        RecommendationManager.getInstance().setSourceDetailsForAnalytics("Top Banners");
        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");

        // Content fields are written only when the target and its page attributes exist. Without
        // them this method leaves the singleton's content fields untouched.
        if (banner instanceof Banner && (banner !=null && banner.getTarget()!=null && banner.getTarget().getPageAttributes()!=null)) {
            RecommendationManager.getInstance().setContentTitle(banner.getTarget().getPageAttributes().getContentName());
            RecommendationManager.getInstance().setContentID(banner.getTarget().getPageAttributes().getId());
            RecommendationManager.getInstance().setContentTvShowName(banner.getTarget().getPageAttributes().getTvShowName());
            RecommendationManager.getInstance().setContentGenre(banner.getTarget().getPageAttributes().getGenre());
            RecommendationManager.getInstance().setContentType(banner.getTarget().getPageAttributes().getMediaContentType());
            RecommendationManager.getInstance().setContentPartnerName(banner.getTarget().getPageAttributes().getNetworkName());
            RecommendationManager.getInstance().contentRating = banner.getTarget().getPath();
            String contentType = banner.getTarget().getPageAttributes().getContentType();
            if (contentType != null && !contentType.equalsIgnoreCase(AppConstants.CONTENT_TYPE_EPISODE)
                    && !contentType.equalsIgnoreCase(AppConstants.CONTENT_TYPE_SEASON)) {
                contentType.equalsIgnoreCase(AppConstants.CONTENT_TYPE_TV_SHOW);
            }
            // NavigationHelper derives the content model and tag from the whole banner, not from
            // the page attributes alone.
            String contentModel = NavigationHelper.getContentModel(banner);
            RecommendationManager.getInstance().setContentModel(contentModel);
            String language = banner.getTarget().getPageAttributes().getLanguage();
            RecommendationManager.getInstance().setContentLanguage(language);
            String contentTag = NavigationHelper.getContentTag(banner);
            RecommendationManager.getInstance().setContentTag(contentTag);
        }

        // clickMenu stays empty unless the context is MainActivity. In that case it is the code of
        // the selected menu entry, which needs selectedMenuIndex to be inside menuList.
        String clickMenu="";
        if(presenter.context instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) presenter.context);
            clickMenu= mainActivity.menuList.get(mainActivity.selectedMenuIndex).getCode();
        }
        RecommendationManager.getInstance().setCarouselPosition(1);
        RecommendationManager.getInstance().setContentPosition(presenter.currentPosition);
        String description = "";
        RecommendationManager.getInstance().contentDescription = description;
        PlatformNames.getInstance();
        AnalyticsProperties tracker = app.util.SharedHelpers.analyticsProperties();
        // The analytics event pairs the menu code from above with the banner title.
        tracker.linkClicked(clickMenu,banner.getTitle());
        // A Handler created with no arguments binds to the calling thread's looper, which is the
        // UI thread in a click callback. The UiTask therefore runs there one second later.
        new Handler().postDelayed(new UiTask(this,16),1000);
        String template = banner.getTemplate();
        // The path is null when the banner has no target; later branches check the target.
        String path = (banner.getTarget() != null) ? banner.getTarget().getPath() : null;
        // A null or empty template chooses the direct routing in the else branch. Any other
        // template hands routing to the asynchronous callback.
        if (template != null && !template.equalsIgnoreCase("")) {
            Networks network = null;
            // A network is looked up only when the banner carries a network id, so it stays null
            // for banners without one.
            if (banner.getNetworkId() != null) {
                network = NavigationHelper.getNetworkById(banner.getNetworkId());
            }
            if (network != null) {
                PlatformNames.getInstance();
                network.getCode();
            }
            PlatformNames.getInstance();
            banner.getTitle();

            // The callback gets this listener, the template and the path, so it can route the
            // banner or fall back to bottom rendering on failure.
            OttApi.getBottomTemplateInfo(template, path, new BannerTemplateCallback(this,template,path));
        } else {
            // Routing order is: the page-attribute deeplink flag, then the banner's own deeplink
            // flag (both need a non-empty path), then a Player page type, then a path containing
            // "/play/", else a page. For example, path "/Movies/Play/7" with no flags and page
            // type "details" lowercases to ".../play/7" and opens the player.
            if(banner.getTarget()!=null && banner.getTarget().getPageAttributes()!=null
                    && !TextUtils.isEmpty(banner.getTarget().getPageAttributes().getIsDeeplinking()) && banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                    && !TextUtils.isEmpty(banner.getTarget().getPath()))
                presenter.loadDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(), banner.getTarget().getPageAttributes().getContentType());
            else if (banner.getTarget()!=null && !TextUtils.isEmpty(banner.getIsDeeplinking()) && banner.getIsDeeplinking().equalsIgnoreCase("true")
                    && !TextUtils.isEmpty(banner.getTarget().getPath()))
                presenter.loadDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(),
                        (banner.getTarget().getPageAttributes() != null) ? banner.getTarget().getPageAttributes().getContentType() : null);
            else if (banner.getTarget() != null && banner.getTarget().getPageType() != null && !banner.getTarget().getPageType().equalsIgnoreCase("") && ContentKind.fromValue(banner.getTarget().getPageType()).equals(ContentKind.Player)) {
                // A null image URL becomes "". The cast requires the presenter's context to be a
                // FragmentActivity.
                NavigationHelper.openPlayer((FragmentActivity)presenter.context, "Banner", (banner.getImageUrl()!=null)?banner.getImageUrl():"", path,null);
            } else if(banner.getTarget() != null && banner.getTarget().getPath() != null && banner.getTarget().getPath().toLowerCase().contains("/play/")) {
                NavigationHelper.openPlayer((FragmentActivity)presenter.context, "Banner", (banner!=null)?banner.getImageUrl():"", path,null);
            } else {
                // pageType falls back to "" when the target or its page type is missing, so
                // navigateToPage never receives null here.
                String pageType = "";
                if(banner.getTarget() != null && banner.getTarget().getPageType() != null) {
                    pageType = banner.getTarget().getPageType();
                }
                NavigationHelper.navigateToPage((FragmentActivity)presenter.context, pageType, banner, ScreenType.BANNERS, "Banner", banner.getTitle());
            }
        }
    }
}
