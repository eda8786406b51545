/*
 * Finishes a banner click once OttApi.getBottomTemplateInfo answers. On success, a "true" sign-in
 * or subscribe flag opens bottom rendering for the banner. Otherwise the banner is routed the way
 * the click listener routes banners without a template: deeplink first, then the player for Player
 * pages, or a page for others. On failure it opens bottom rendering from the template and path
 * alone when the network is up, and shows a short error toast when it is not. The banner and
 * presenter are read through the owning BannerClickListener.
 */
package app.home;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;
import java.util.Map;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.ResultCallback;
import app.constants.ContentKind;
import app.constants.ScreenType;
import network.NetworkUtils;

/**
 * Template and path are captured at click time, so onFailure can open bottom rendering without
 * touching the banner.
 */
public class BannerTemplateCallback implements ResultCallback {
        public final String path;
        public final String template;
        public final BannerClickListener ownerBannerClickListener;

    public BannerTemplateCallback(BannerClickListener ownerBannerClickListener,String template, String path) {
        this.ownerBannerClickListener = ownerBannerClickListener;
        this.template=  template;
        this.path=  path;
    }
    @Override
    public void onSuccess(Object resultObj) {
        // The result must be a BottomTemplateInfo. Its data and both flag strings must be
        // non-null, because the flags are compared directly.
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) resultObj;
        // This log line reads the banner target without a check, so the target must be non-null by
        // this point.
        LogcatLogger.debug("DEBUG","PageType.getType(banner.getTarget().getPageType() + " + ContentKind.fromValue(ownerBannerClickListener.banner.getTarget().getPageType()));
        // Either flag equal to "true", ignoring case, opens bottom rendering. For example,
        // show_signin "TRUE" with show_subscribe "false" takes this branch.
        if(bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true") || bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true"))
        {
            // The deeplink is the target path. Title and image URL stay null when the banner has
            // none.
            String deeplinkUrl=ownerBannerClickListener.banner.getTarget().getPath();
            String title=null;
            String imageUrl=null;
            if(ownerBannerClickListener.banner.getTitle()!=null)
                title=ownerBannerClickListener.banner.getTitle();
            if(ownerBannerClickListener.banner.getImageUrl()!=null)
                imageUrl=ownerBannerClickListener.banner.getImageUrl();
            // Bottom rendering is opened as a section screen with source "Home_Menu", an empty
            // extra string and a null last argument.
            NavigationHelper.openBottomRendering(ownerBannerClickListener.banner,(FragmentActivity) ownerBannerClickListener.presenter.context, template, deeplinkUrl, title, imageUrl, ScreenType.SECTION_SCREEN,"Home_Menu","",null);

            Map<String, Object> loginDetails = new HashMap<>();
            if (ownerBannerClickListener.banner.getTarget().getPageAttributes()!=null&&ownerBannerClickListener.banner.getTarget().getPageAttributes().getContentType() != null) {
                loginDetails.put("param_content_type", ownerBannerClickListener.banner.getTarget().getPageAttributes().getContentType());
            }
            if (title != null) {
                loginDetails.put("content_name", title);
            }
            PlatformNames.getInstance();
        }
        else
        {
            // Page type is checked before the deeplink flags here, unlike the click listener. A
            // Player page still prefers a deeplink and only then opens the player.
            if(ContentKind.fromValue(ownerBannerClickListener.banner.getTarget().getPageType()).equals(ContentKind.Player)) {

                // The page-attribute deeplink flag is tried first, then the banner's own flag, and
                // both need a non-empty path. The second branch passes a null content type when
                // page attributes are missing. The path is passed as both URL arguments.
                if(ownerBannerClickListener.banner.getTarget()!=null && ownerBannerClickListener.banner.getTarget().getPageAttributes()!=null
                        && !TextUtils.isEmpty(ownerBannerClickListener.banner.getTarget().getPageAttributes().getIsDeeplinking()) && ownerBannerClickListener.banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(ownerBannerClickListener.banner.getTarget().getPath()))
                    ownerBannerClickListener.presenter.loadDeeplink(ownerBannerClickListener.banner, ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPageAttributes().getContentType());
                else if (ownerBannerClickListener.banner.getTarget()!=null && !TextUtils.isEmpty(ownerBannerClickListener.banner.getIsDeeplinking()) && ownerBannerClickListener.banner.getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(ownerBannerClickListener.banner.getTarget().getPath()))
                    ownerBannerClickListener.presenter.loadDeeplink(ownerBannerClickListener.banner, ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPageAttributes() != null ? ownerBannerClickListener.banner.getTarget().getPageAttributes().getContentType() : null);
                else {
                    // The player opens with an empty image URL and the target path.
                    NavigationHelper.openPlayer((FragmentActivity) ownerBannerClickListener.presenter.context, "Banner", "", ownerBannerClickListener.banner.getTarget().getPath(), null);
                }
            } else {
                // Non-Player pages try the same two deeplink flags in the same order before
                // navigating.
                if(ownerBannerClickListener.banner.getTarget()!=null && ownerBannerClickListener.banner.getTarget().getPageAttributes()!=null
                        && !TextUtils.isEmpty(ownerBannerClickListener.banner.getTarget().getPageAttributes().getIsDeeplinking()) && ownerBannerClickListener.banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(ownerBannerClickListener.banner.getTarget().getPath()))
                    ownerBannerClickListener.presenter.loadDeeplink(ownerBannerClickListener.banner, ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPageAttributes().getContentType());
                else if (ownerBannerClickListener.banner.getTarget()!=null && !TextUtils.isEmpty(ownerBannerClickListener.banner.getIsDeeplinking()) && ownerBannerClickListener.banner.getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(ownerBannerClickListener.banner.getTarget().getPath()))
                    ownerBannerClickListener.presenter.loadDeeplink(ownerBannerClickListener.banner, ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPath(), ownerBannerClickListener.banner.getTarget().getPageAttributes() != null ? ownerBannerClickListener.banner.getTarget().getPageAttributes().getContentType() : null);
                else {
                    // Missing target or page type falls back to an empty pageType.
                    String pageType = "";
                    if(ownerBannerClickListener.banner.getTarget() != null && ownerBannerClickListener.banner.getTarget().getPageType() != null) {
                        pageType = ownerBannerClickListener.banner.getTarget().getPageType();
                    }
                    NavigationHelper.navigateToPage((FragmentActivity) ownerBannerClickListener.presenter.context, pageType, ownerBannerClickListener.banner, ScreenType.BANNERS, "Banner", ownerBannerClickListener.banner.getTitle());
                }
            }

        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error e) {
        // Connectivity decides the fallback. Bottom rendering gets a null banner and empty title
        // and image, so only the template and path drive it.
        if (NetworkUtils.isNetworkAvailable(ownerBannerClickListener.presenter.context))
        {
            NavigationHelper.openBottomRendering(null,(FragmentActivity) ownerBannerClickListener.presenter.context, template, path, "", "", ScreenType.SECTION_SCREEN,"Home_Menu","",null);
        }
        else
            Toast.makeText(ownerBannerClickListener.presenter.context,ownerBannerClickListener.presenter.context.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
    }
}
