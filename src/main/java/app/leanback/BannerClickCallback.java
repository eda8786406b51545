/*
 * Handles the result of a bottom-template request made when a banner button is pressed. If the
 * template asks for sign-in or subscribe, it opens the bottom rendering for the banner. Otherwise,
 * for banners whose page type is Player, it either hands off to the network's own app through a
 * deep link or opens the in-app player. Each navigation call gets its context from the
 * BannerPagerAdapter that the owning MultiClickListener targets.
 */
package app.leanback;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.ResultCallback;
import app.constants.ContentKind;
import app.constants.ScreenType;
import app.player.ui.MultiClickListener;

import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;
import java.util.Objects;

public class BannerClickCallback implements ResultCallback {

    /**
     * owner.target must be a BannerPagerAdapter whose context is a FragmentActivity, because each
     * navigation path casts it to reach that context.
     */
    public final MultiClickListener owner;
    public final Banner banner;
    public final String sourceScreen;

    public BannerClickCallback(MultiClickListener owner,
                               Banner banner,
                               String sourceScreen) {
        this.owner = owner;
        this.banner = banner;
        this.sourceScreen = sourceScreen;
    }

    @Override
    public void onSuccess(Object response) {
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) response;

        // getData() and the sign-in flag are dereferenced directly, so both must be non-null. The
        // subscribe flag is read only when the sign-in flag is not "true" in any letter case.
        if (bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true")
                || bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {

            String title = null;
            String imageurl = null;

            String sectionId = null;
            // Each of sectionId, title and imageurl stays null when the banner lacks it.
            // banner.getTarget() itself must be non-null.
            if (banner.getTarget().getPath() != null) {
                sectionId = banner.getTarget().getPath();
            }
            if (banner.getTitle() != null) {
                title = banner.getTitle();
            }
            if (banner.getImageUrl() != null) {
                imageurl = banner.getImageUrl();
            }

            NavigationHelper.openBottomRendering(banner, (FragmentActivity) ((BannerPagerAdapter)owner.target).context, sourceScreen, sectionId, title, imageurl, ScreenType.SECTION_SCREEN, "Search_Page", "",  null);

            // Holds the content type only when both the page attributes and their content type
            // exist, and the title only when the banner had one.
            HashMap<String, String> map = new HashMap<>();

            if(banner.getTarget().getPageAttributes()!=null && banner.getTarget().getPageAttributes().getContentType()!=null){
                map.put("param_content_type", banner.getTarget().getPageAttributes().getContentType());
            }

            if(title!=null){
                map.put("content_name", title);
            }

            PlatformNames platformNames = PlatformNames.getInstance();
            Objects.requireNonNull(platformNames);

        } else {
            // Page types other than Player lead to no navigation at all.
            if (ContentKind.fromValue(banner.getTarget().getPageType()).equals(ContentKind.Player)) {
                // The deep-link route needs both a deep-link URL and a network id, and the network
                // must be flagged for deep linking. Any other case falls through to openPlayer
                // with the target path.
                if (banner.getDeeplinkUrl() != null && banner.getNetworkId() != null) {
                    Activity activity = (Activity) ((BannerPagerAdapter)owner.target).context;
                    if (NavigationHelper.getNetworkById(banner.getNetworkId()).getIsDeepLinking()) {
                        NavigationHelper.openNetworkApp(((BannerPagerAdapter)owner.target).context,"", "", "",
                                banner.getNetworkId(), banner.getTarget().getPath());
                        // Returning here keeps openPlayer from also running after the network app
                        // is opened.
                        return;
                    }
                }
                NavigationHelper.openPlayer((FragmentActivity)((BannerPagerAdapter)owner.target).context,"Banner","", banner.getTarget().getPath(),null);
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
    }
}
