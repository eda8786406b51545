/*
 * Handles the result of a bottom-template request for a channel number typed on the remote,
 * working on the owning RemoteKeyFragment's public state. A success does one of three things: it
 * opens a bottom rendering screen when sign-in or subscribe is flagged, hands off to a network app
 * through a deep link and closes the player activity, or tunes to the typed channel or the nearest
 * one above it. After any success that passes the attach check, the typed number is cleared and
 * hidden. A failure only hides it.
 */
package player.controls;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.ResultCallback;
import app.constants.ScreenType;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;

import java.util.List;

public class BottomTemplateCallback implements ResultCallback {

    public final RemoteKeyFragment fragment;

    public BottomTemplateCallback(RemoteKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        // A detached fragment has no usable activity or views, so nothing runs. The number display
        // is then left as it was.
        if (!fragment.isAdded()) {
            return;
        }

        if (object != null) {
            // Any other non-null result type throws ClassCastException here.
            BottomTemplateInfo info = (BottomTemplateInfo) object;

            // Check for sign-in/subscribe
            if (info.getData().getShow_signin().equalsIgnoreCase("true") || info.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                // Both flags are compared as text ignoring case, so only "true" in any casing
                // counts. The rendering screen gets the remote-channel template and pendingInput
                // as the typed input.
                NavigationHelper.openBottomRendering(
                        null,
                        fragment.activity,
                        fragment.preferenceManager.getRemoteChannelTemplate(),
                        fragment.pendingInput,
                        "",
                        "",
                        ScreenType.SECTION_SCREEN,
                        "Bottom_Rendering",
                        "",
                        null
                );
            } else {
                List<NetworkInfo> networkInfoList = NavigationHelper.parseNetworkInfoList(info.getData().getDeeplink_info());

                // Only the first network entry is used. A null or empty list, or a null first
                // entry, skips all navigation and goes straight to clearing the display.
                if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                    // Content code and type are stored on the fragment and then passed on to
                    // openNetworkApp below.
                    fragment.contentCode = networkInfoList.get(0).getDeeplinkInfo().getContentCode();
                    fragment.contentType = networkInfoList.get(0).getDeeplinkInfo().getContentType();

                    FragmentActivity context = fragment.activity;

                    Networks networks = NavigationHelper.getNetworkById(networkInfoList.get(0).getNetworkId());
                    // A network that getNetworkById does not find, or that does not allow deep
                    // linking, falls through to local channel tuning.
                    if (networks != null && networks.getIsDeepLinking()) {
                        // If the network supports deep linking, open the content there
                        NavigationHelper.openNetworkApp(fragment.activity, fragment.contentCode, fragment.contentType, "", networkInfoList.get(0).getNetworkId(), info.getData().getTargetWatchnow());

                        PlatformNames platformNames = PlatformNames.getInstance();
                        String eventPlatform = null;
                        String watchnowPlatform = null;
                        String language = null;

                        if (info.getData() != null) {
                            if (info.getData().getProgramName() != null) {
                                eventPlatform = info.getData().getProgramName();
                            }
                            if (info.getData().getPayType() != null) {
                                watchnowPlatform = info.getData().getPayType();
                            }
                            if (info.getData().getLanguage() != null) {
                                language = info.getData().getLanguage();
                            }
                        }

                        // Only a PlayerActivity host is finished, and its player is released first
                        // when it is an ExoPlayerFragment. Other hosts stay open.
                        if (fragment.activity != null && fragment.activity instanceof PlayerActivity) {
                            LogcatLogger.info("TAG", " mActivity :: " + fragment.activity);
                            if (((PlayerActivity) fragment.activity).playerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) ((PlayerActivity) fragment.activity).playerFragment).releasePlayer();
                            }
                            fragment.activity.finish();
                        }
                    } else {
                        // Otherwise tune to the typed channel, or the next channel above it
                        boolean channelFound = false;
                        // SparseArray keeps its keys in ascending order, so when the exact number
                        // has no channel the loop tunes to the first higher number. Example: with
                        // channels 5, 12 and 40, typing 20 tunes 40.
                        if (fragment.remoteChannels.get(fragment.channelNumber) == null) {
                            for (int i = 0; i < fragment.remoteChannels.size(); i++) {
                                if (fragment.remoteChannels.keyAt(i) >= fragment.channelNumber) {
                                    fragment.tuneToChannel(fragment.remoteChannels.valueAt(i).getTargetPath());
                                    channelFound = true;
                                    break;
                                }
                            }
                        } else {
                            // This branch is reached only when get returned a channel, so
                            // indexOfKey finds the key.
                            fragment.tuneToChannel(fragment.remoteChannels.valueAt(fragment.remoteChannels.indexOfKey(fragment.channelNumber)).getTargetPath());
                            channelFound = true;
                        }
                        LogcatLogger.debug(fragment.tag, "channelFound= " + channelFound);
                        // When no channel exists at or above the typed number, the lowest-numbered
                        // channel is tuned. Example: typing 50 with channels 5, 12 and 40 tunes 5.
                        if (!channelFound) {
                            RemoteChannel firstChannel = fragment.remoteChannels.valueAt(0);
                            if (firstChannel != null) {
                                fragment.tuneToChannel(firstChannel.getTargetPath());
                            }
                        }
                    }
                }
            }
        }

        // Reset channel number display
        fragment.channelNumberView.setText("");
        // Hiding ends this entry. handleKeyEvent appends to the view's text, so the next digit
        // starts a new number.
        fragment.setNumberVisible(false);
    }

    @Override
    public void onFailure(Error error) {
        // On failure nothing is tuned. The typed number is hidden and cleared, but only while the
        // fragment is attached.
        if (fragment.isAdded()) {
            fragment.setNumberVisible(false);
        }
    }
}
