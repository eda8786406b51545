/*
 * Acts on a bottom-template result for a FragmentActivity. A sign-in or subscribe flag opens the
 * bottom rendering with the stored remote channel template and pendingSourceName. Otherwise the
 * deeplink info is parsed into NetworkInfo entries, and only the first entry is used: its content
 * code and type go into NavigationHelper's shared pending fields, and its network's app is opened
 * when that network allows deep linking. After opening it, a PlayerActivity host stops playback
 * and finishes.
 */
package app.analytics3;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

import app.constants.ScreenType;

public class BottomTemplateHandler implements ResultCallback {
    public final FragmentActivity fragmentActivity;

    public BottomTemplateHandler(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onSuccess(Object response) {
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) response;
        if (bottomTemplateInfo != null) {
            // Either flag equal to "true" in any letter case opens the bottom rendering; no
            // network app is opened in that case.
            if (bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true") ||
                    bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                NavigationHelper.openBottomRendering(null, fragmentActivity,
                        NavigationHelper.preferenceManager.getRemoteChannelTemplate(), NavigationHelper.pendingSourceName, "", "",
                        ScreenType.SECTION_SCREEN, "Bottom_Rendering", "", null);
            } else {
                // A null or empty parsed list ends handling without any navigation.
                List<NetworkInfo> networkInfoList = NavigationHelper.parseNetworkInfoList(
                        bottomTemplateInfo.getData().getDeeplink_info());
                if (networkInfoList != null && networkInfoList.size() > 0) {
                    if (networkInfoList.get(0) != null) {
                        // These shared fields are written before the deep-link check, so they keep
                        // the new values even when the method returns early below.
                        NavigationHelper.pendingTemplate = networkInfoList.get(0).getDeeplinkInfo().getContentCode();
                        NavigationHelper.pendingId = networkInfoList.get(0).getDeeplinkInfo().getContentType();
                        // The network is looked up by the entry's id; a null result or one without
                        // deep linking returns at the else branch.
                        Networks network = NavigationHelper.getNetworkById(networkInfoList.get(0).getNetworkId());
                        if (network != null && network.getIsDeepLinking()) {
                            // Unlike BottomSheetResponseHandler, this call passes the entry's real
                            // network id and the response's own watch-now target.
                            NavigationHelper.openNetworkApp(fragmentActivity, NavigationHelper.pendingTemplate, NavigationHelper.pendingId,
                                    "", networkInfoList.get(0).getNetworkId(), bottomTemplateInfo.getData().getTargetWatchnow());
                            if (bottomTemplateInfo.getData() != null) {
                                if (bottomTemplateInfo.getData().getProgramName() != null) {
                                    bottomTemplateInfo.getData().getProgramName();
                                }
                                if (bottomTemplateInfo.getData().getPayType() != null) {
                                    bottomTemplateInfo.getData().getPayType();
                                }
                                if (bottomTemplateInfo.getData().getLanguage() != null) {
                                    bottomTemplateInfo.getData().getLanguage();
                                }
                            }
                        } else {
                            // Networks that are missing or not deep-linkable are not handled here
                            return;
                        }
                        PlatformNames.getInstance();
                        // Only a PlayerActivity host is stopped and finished; any other host
                        // activity stays open after the network app is launched.
                        if (fragmentActivity != null && (fragmentActivity instanceof PlayerActivity)) {
                            LogcatLogger.log("TAG", " mActivity :: " + fragmentActivity);
                            ((PlayerActivity) fragmentActivity).stopPlayback();
                            fragmentActivity.finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        // Failures are only logged; no navigation happens.
        LogcatLogger.log(NavigationHelper.logTag, "" + error.getMessage());
    }
}
