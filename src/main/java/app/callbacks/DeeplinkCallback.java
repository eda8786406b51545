/*
 * Drives a deeplink in two stages selected by kind. On success, any nonzero kind fetches the
 * bottom templates with a new kind-0 instance carrying the same settings, and kind 0 then acts on
 * the page. On failure, both kinds reset the activity to home with the error message. With
 * deeplinking enabled, kind 0 reads the first network entry of the page's deeplink info. It then
 * either hands the content to that network's partner app or opens the player for the page path.
 * Without deeplinking, it rebuilds the home menu and content on the activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.lang.ref.WeakReference;
import java.util.List;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.ResultCallback;

public class DeeplinkCallback implements ResultCallback {

    /**
     * 0 means the templates are loaded and the page can be handled; any other value runs the
     * template fetch first.
     */
    public final int kind;
    public final MainActivity activity;
    public final boolean deeplinkEnabled;
    public final ContentPage page;
    /**
     * Passed inverted to openPlayerFromList, so true here sends false as its last argument.
     */
    public final boolean keepStack;

    public DeeplinkCallback(MainActivity activity, boolean deeplinkEnabled, ContentPage page,
                            boolean keepStack, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.deeplinkEnabled = deeplinkEnabled;
        this.page = page;
        this.keepStack = keepStack;

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (kind) {
            case 0:
                MainActivity.resetToHome(activity, error.getMessage());
                break;
            default:
                MainActivity.resetToHome(activity, error.getMessage());
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 0:
                boolean deeplinkEnabled = this.deeplinkEnabled;
                DeeplinkInfo deeplinkInfo = null;
                // Without a usable first network entry, networkId stays 0 and contentCode and
                // contentType stay null; getNetworkById(0) then decides whether the partner app or
                // the player path runs.
                int networkId = 0;
                if (deeplinkEnabled) {
                    FragmentActivity hostActivity = activity;
                    List networkInfoList = NavigationHelper.getNetworkInfoList(
                            page.getPageInfo().getAttributes().getDeeplinkInfo());
                    // Only the first entry is read; any further networks in the list are ignored.
                    if (networkInfoList != null && !networkInfoList.isEmpty() && networkInfoList.get(0) != null) {
                        networkId = ((NetworkInfo) networkInfoList.get(0)).getNetworkId();
                        deeplinkInfo = ((NetworkInfo) networkInfoList.get(0)).getDeeplinkInfo();
                    }
                    String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                    String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                    WeakReference reference = activity.activityRef;
                    if (reference != null) {
                        Activity current = (Activity) reference.get();
                    }
                    Networks networks = NavigationHelper.getNetworkById(networkId);
                    if (networks != null && networks.getIsDeepLinking()) {
                        // The partner app handles the content itself
                        WeakReference currentReference = activity.activityRef;
                        NavigationHelper.openPartnerApp(
                                currentReference != null ? (Context) currentReference.get() : activity,
                                contentCode,
                                contentType,
                                networks.getAppPackage(),
                                networks.getId(),
                                page.getPageInfo().getPath()
                        );
                    } else {
                        // The player opens on the activity held by activityRef when that reference
                        // exists, and otherwise on the activity given to this callback.
                        WeakReference currentReference = activity.activityRef;
                        if (currentReference != null) {
                            hostActivity = (FragmentActivity) currentReference.get();
                        }
                        NavigationHelper.openPlayerFromList(hostActivity, "details_page", "",
                                page.getPageInfo().getPath(), false, null, !keepStack);
                    }
                } else if (activity.isDetailsPageDialog) {
                    // Both home-reset branches run the same steps, except that this one also
                    // clears isDetailsPageDialog. Menu and content are rebuilt first, then
                    // homeMenuIndex and the "home" tab path are set before the slider refresh and
                    // setupHomeMenu.
                    activity.fromDetailsPage = false;
                    activity.isDetailsPageDialog = false;
                    activity.initMenuAndContent(null);
                    activity.selectedMenuIndex = activity.homeMenuIndex;
                    activity.currentTabPath = "home";
                    activity.sliderFragment.refresh();
                    activity.setupHomeMenu(null);
                } else {
                    activity.fromDetailsPage = false;
                    activity.initMenuAndContent(null);
                    activity.selectedMenuIndex = activity.homeMenuIndex;
                    activity.currentTabPath = "home";
                    activity.sliderFragment.refresh();
                    activity.setupHomeMenu(null);
                }
                break;
            default:
                // Loads the bottom templates first, then continues with the handling of kind 0
                OttApi.fetchBottomTemplates(new DeeplinkCallback(activity, this.deeplinkEnabled, page, keepStack, 0));
                break;
        }
    }

}
