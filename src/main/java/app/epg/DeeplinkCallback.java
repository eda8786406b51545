/*
 * Decides where to go after the template lookup for a chosen guide program returns. On failure, or
 * when the response asks for sign-in or subscription, it opens the bottom template page for the
 * program's channel. Otherwise it takes the first network entry from the deeplink info. If that
 * network supports deep linking, it hands the content code and type to the network's app. If not,
 * it opens the in-app player on the program's channel and records in AppPreferences that the TV
 * guide should refresh. Nothing happens once the fragment is no longer added to its activity.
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

public class DeeplinkCallback implements ResultCallback {
    /**
     * Supplies the host activity, template name, event name, prefs and focused category used to
     * navigate.
     */
    public final NewEpgFragment fragment;
    public final EpgProgram programInfo;

    public DeeplinkCallback(NewEpgFragment fragment, EpgProgram programInfo) {
        this.fragment = fragment;
        this.programInfo = programInfo;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A late response for a detached fragment is dropped, since its host activity would no
        // longer be shown.
        if (fragment.isAdded()) {
            fragment.setFocusEnabled(false);
            NewEpgFragment fragment = this.fragment;
            // On failure the template page gets the channel id, as the sign-in path below does.
            NavigationHelper.openBottomRendering(null, fragment.hostActivity, fragment.templateName, programInfo.getChannelId(), "", "", ScreenType.SECTION_SCREEN, fragment.eventName, "", null);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.isAdded()) {
            BottomTemplateInfo templateInfo = (BottomTemplateInfo) object;
            // Either flag equal to "true" (any case) sends the user to the template page in the
            // else branch; only when both are something else is playback attempted.
            if (!templateInfo.getData().getShow_signin().equalsIgnoreCase("true") && !templateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                List<NetworkInfo> networkInfos = NavigationHelper.parseNetworkInfoList(templateInfo.getData().getDeeplink_info());

                // With an empty or null list, or a null first entry, networkId stays 0 and
                // deeplinkInfo stays null, so getNetworkById is asked for 0 and the id and type
                // below are null.
                int networkId = 0;
                DeeplinkInfo deeplinkInfo = null;

                if (networkInfos != null && networkInfos.size() > 0 && networkInfos.get(0) != null) {
                    networkId = networkInfos.get(0).getNetworkId();
                    deeplinkInfo = networkInfos.get(0).getDeeplinkInfo();
                }

                Networks networkById = NavigationHelper.getNetworkById(networkId);
                String id = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String type = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                // Deep linking needs both a known network and its deep-linking flag; any other
                // case falls back to the in-app player.
                if (networkById != null && networkById.getIsDeepLinking()) {
                    // The template's target watch-live value is passed to the network app along
                    // with the content code and type.
                    NavigationHelper.openNetworkApp(fragment.getContext(), id, type, networkById.getAppPackage(), networkById.getId(), templateInfo.getData().getTargetWatchlive());
                } else {
                    fragment.prefs.getString("pref_key_last_channel").equalsIgnoreCase(programInfo.getChannelId());
                    // The currently focused genre key goes to the player with the program's title
                    // and channel.
                    String focusedCategoryKey = NewEpgFragment.getFocusedCategoryKey(fragment);
                    NavigationHelper.openPlayer(fragment.hostActivity, focusedCategoryKey, programInfo.getTitle(), programInfo.getChannelId(), null);
                    AppPreferences instance = AppPreferences.getInstance(fragment.hostActivity);
                    // The refresh flag and a timestamp in epoch milliseconds, stored as a string,
                    // are saved after playback starts.
                    instance.putBoolean("pref_key_tv_guide_last_play_refresh", Boolean.TRUE);
                    instance.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "");
                }
            } else {
                // The sign-in or subscribe case renders the same template page that the failure
                // path opens.
                NewEpgFragment fragment = this.fragment;
                NavigationHelper.openBottomRendering(null, fragment.hostActivity, fragment.templateName, programInfo.getChannelId(), "", "", ScreenType.SECTION_SCREEN, fragment.eventName, "", null);
            }
        }
    }
}
