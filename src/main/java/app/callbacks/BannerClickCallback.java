/*
 * Handles the result of a bottom-template request for a tapped banner and decides where the banner
 * leads. On failure it opens the section's default page when the network is up, and otherwise
 * shows a no-internet toast. On success it opens the bottom rendering when the response asks for
 * sign-in or subscription. Otherwise it plays the target through the section fragment's deeplink
 * player when deeplinking is flagged. Failing that, it opens the player or falls back to generic
 * page navigation, depending on whether the target's page type is Player.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Target;

import java.util.HashMap;

import app.analytics3.AppConstants;
import app.analytics3.AnalyticsTracker;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.ResultCallback;
import app.constants.ContentKind;
import app.constants.ScreenType;
import network.NetworkUtils;
import app.ui.SectionFragment;

public class BannerClickCallback implements ResultCallback {

    public final MainActivity activity;
    public final Target target;
    public final Banner banner;
    public final String section;
    public final Fragment fragment;
    /**
     * Page type that onFailure opens, when the network is available, in place of the banner's
     * target.
     */
    public final String defaultPageType;

    public BannerClickCallback(MainActivity activity, Target target, Banner banner,
                               String section, Fragment fragment, String defaultPageType) {
        this.activity = activity;
        this.target = target;
        this.banner = banner;
        this.section = section;
        this.fragment = fragment;
        this.defaultPageType = defaultPageType;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // With connectivity, a failure still leads somewhere: the section's default page. Without
        // it, only a toast is shown and no navigation happens.
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            NavigationHelper.openBottomRendering(null, (FragmentActivity) activity.context, section, defaultPageType, "", "",
                    ScreenType.SECTION_SCREEN, "Home_Menu", "", null);
        } else {
            Toast.makeText(activity.context, activity.context.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        BottomTemplateInfo response = (BottomTemplateInfo) result;

        LogcatLogger.debug("DEBUG", "PageType.getType(target.getPageType() + " + ContentKind.fromValue(target.getPageType()));

        // Both flags are strings compared case-insensitively with "true", so "TRUE" also counts;
        // either flag alone sends the user to the bottom rendering instead of the target.
        if (response.getData().getShow_signin().equalsIgnoreCase("true") ||
                response.getData().getShow_subscribe().equalsIgnoreCase("true")) {

            String title = banner.getTitle() != null ? banner.getTitle() : null;
            NavigationHelper.openBottomRendering(banner, (FragmentActivity) activity.context, section,
                    target.getPath(), title,
                    banner.getImageUrl() != null ? banner.getImageUrl() : null, ScreenType.SECTION_SCREEN, "Home_Menu", "", null);
            // Gathers the target's content type and the banner title under these two keys; each
            // entry is added only when its value is present.
            HashMap<String, Object> values = new HashMap<>();
            if (target.getPageAttributes() != null &&
                    banner.getTarget().getPageAttributes().getContentType() != null) {
                values.put("param_content_type", target.getPageAttributes().getContentType());
            }
            if (title != null) {
                values.put("content_name", title);
            }
            AnalyticsTracker.getInstance();

        } else {
            // The deeplink checks in this branch and the next are the same; only the final
            // fallback differs, with the player opened on the target path here and generic page
            // navigation in the other branch.
            if (ContentKind.fromValue(target.getPageType()).equals(ContentKind.Player)) {

                boolean isLive = false;
                String contentType = target.getPageAttributes() != null ? target.getPageAttributes().getContentType() : null;
                // Live, EPG and channel stream types all count as live. For example, content type
                // AppConstants.epgStreamType with page type "details" fails the last clause of
                // both deeplink conditions below.
                if (contentType != null && (contentType.equalsIgnoreCase(AppConstants.liveStreamType) ||
                        contentType.equalsIgnoreCase(AppConstants.epgStreamType) ||
                        contentType.equalsIgnoreCase(AppConstants.channelStreamType))) {
                    isLive = true;
                }

                // Live details pages are not deeplinked
                if (target != null && target.getPageAttributes() != null &&
                        !TextUtils.isEmpty(target.getPageAttributes().getIsDeeplinking()) &&
                        target.getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") &&
                        !TextUtils.isEmpty(target.getPath()) &&
                        (!target.getPageType().equalsIgnoreCase("details") || !isLive)) {
                    ((SectionFragment) fragment).playDeeplink(banner, target.getPath(), target.getPath(), target.getPageAttributes().getContentType());

                } else if (target != null && !TextUtils.isEmpty(banner.getIsDeeplinking()) &&
                        banner.getIsDeeplinking().equalsIgnoreCase("true") &&
                        !TextUtils.isEmpty(target.getPath()) &&
                        (!target.getPageType().equalsIgnoreCase("details") || !isLive)) {
                    ((SectionFragment) fragment).playDeeplink(banner, target.getPath(), target.getPath(), contentType);
                } else {
                    // Reached when neither deeplink flag is "true", the target path is empty, or
                    // the target is a live details page.
                    NavigationHelper.openPlayer((FragmentActivity) activity.context, "Banner", "", target.getPath(), null);
                }

            } else {
                boolean isLive = false;
                String targetContentType = target.getPageAttributes() != null ? target.getPageAttributes().getContentType() : null;
                if (targetContentType != null && (targetContentType.equalsIgnoreCase(AppConstants.liveStreamType) ||
                        targetContentType.equalsIgnoreCase(AppConstants.epgStreamType) ||
                        targetContentType.equalsIgnoreCase(AppConstants.channelStreamType))) {
                    isLive = true;
                }

                // The target's page-attribute flag is checked first, and the banner's own
                // isDeeplinking flag only when that attribute is empty or not "true". For example,
                // attribute "false" and banner "true" on a non-live target still plays the
                // deeplink, passing the content type computed above.
                if (target != null && target.getPageAttributes() != null &&
                        !TextUtils.isEmpty(target.getPageAttributes().getIsDeeplinking()) &&
                        target.getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") &&
                        !TextUtils.isEmpty(target.getPath()) &&
                        (!target.getPageType().equalsIgnoreCase("details") || !isLive)) {
                    ((SectionFragment) fragment).playDeeplink(banner, target.getPath(), target.getPath(), target.getPageAttributes().getContentType());

                } else if (target != null && !TextUtils.isEmpty(banner.getIsDeeplinking()) &&
                        banner.getIsDeeplinking().equalsIgnoreCase("true") &&
                        !TextUtils.isEmpty(target.getPath()) &&
                        (!target.getPageType().equalsIgnoreCase("details") || !isLive)) {
                    ((SectionFragment) fragment).playDeeplink(banner, target.getPath(), target.getPath(), targetContentType);
                } else {
                    // Defaults to an empty string so performPageNavigation is not handed null when
                    // the target has no page type.
                    String pageType = "";
                    if (target != null && target.getPageType() != null) {
                        pageType = target.getPageType();
                    }
                    NavigationHelper.performPageNavigation(activity, pageType, banner, ScreenType.BANNERS, "Banner", banner.getTitle());
                }
            }
        }
    }
}
