/*
 * Decides where to go after the template lookup for a program chosen to watch live. On failure, or
 * when the response asks for sign-in or subscription, it opens the bottom template page for the
 * program's channel. Otherwise the first network entry of the deeplink info decides: a
 * deep-linking network gets the content code and type in its own app. Failing that, the in-app
 * player opens, on the template's watch-live target when showWatchlive is "true", and
 * AppPreferences records that the guide should refresh. Nothing happens once the fragment is no
 * longer added.
 */
package app.epg;

import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

import app.constants.ScreenType;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.ResultCallback;

public class WatchliveCallback implements ResultCallback {
    /**
     * Supplies the host activity, template name, event name, prefs and focused category for
     * navigation.
     */
    public final NewEpgFragment fragment;
    public final EpgProgram programInfo;

    public WatchliveCallback(NewEpgFragment fragment, EpgProgram programInfo) {
        this.fragment = fragment;
        this.programInfo = programInfo;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A response for a fragment that is no longer attached is dropped.
        if (fragment.isAdded()) {
            fragment.setFocusEnabled(false);
            NewEpgFragment fragment = this.fragment;
            NavigationHelper.openBottomRendering(null, fragment.hostActivity, fragment.templateName, programInfo.getChannelId(), "", "", ScreenType.SECTION_SCREEN, fragment.eventName, "", null);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.isAdded()) {
            BottomTemplateInfo templateInfo = (BottomTemplateInfo) object;
            // If either flag equals "true" in any case, the else branch shows the template page
            // instead of playing.
            if (!templateInfo.getData().getShow_signin().equalsIgnoreCase("true") && !templateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                List<NetworkInfo> networkInfos = NavigationHelper.parseNetworkInfoList(templateInfo.getData().getDeeplink_info());

                // An empty or null list, or a null first entry, leaves networkId at 0 and the
                // deeplink id and type null.
                int networkId = 0;
                DeeplinkInfo deeplinkInfo = null;

                if (networkInfos != null && networkInfos.size() > 0 && networkInfos.get(0) != null) {
                    networkId = networkInfos.get(0).getNetworkId();
                    deeplinkInfo = networkInfos.get(0).getDeeplinkInfo();
                }

                Networks networkById = NavigationHelper.getNetworkById(networkId);
                String id = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String type = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                // Deep linking needs a known network with its deep-linking flag set; otherwise the
                // player opens.
                if (networkById != null && networkById.getIsDeepLinking()) {
                    NavigationHelper.openNetworkApp(fragment.getContext(), id, type, networkById.getAppPackage(), networkById.getId(), templateInfo.getData().getTargetWatchlive());
                } else {
                    fragment.prefs.getString("pref_key_last_channel");

                    String channelId = programInfo.getChannelId();
                    // For a program on channel "101" with showWatchlive "TRUE" and target "205",
                    // the player opens "205"; any other value of the flag keeps "101".
                    if (templateInfo.getData() != null && templateInfo.getData().getShowWatchlive() != null && templateInfo.getData().getShowWatchlive().equalsIgnoreCase("true")) {
                        channelId = templateInfo.getData().getTargetWatchlive();
                    }

                    String focusedCategoryKey = NewEpgFragment.getFocusedCategoryKey(fragment);
                    // The title still comes from the program, even when the channel was replaced
                    // by the watch-live target.
                    NavigationHelper.openPlayer(fragment.hostActivity, focusedCategoryKey, programInfo.getTitle(), channelId, null);
                    AppPreferences instance = AppPreferences.getInstance(fragment.hostActivity);
                    // The refresh flag and a timestamp in epoch milliseconds, stored as a string,
                    // are saved after playback starts.
                    instance.putBoolean("pref_key_tv_guide_last_play_refresh", Boolean.TRUE);
                    instance.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "");
                }
            } else {
                NewEpgFragment fragment = this.fragment;
                // The sign-in or subscribe case opens the same template page as the failure path.
                NavigationHelper.openBottomRendering(null, fragment.hostActivity, fragment.templateName, programInfo.getChannelId(), "", "", ScreenType.SECTION_SCREEN, fragment.eventName, "", null);
            }
        }
    }
}
