/*
 * Handles a stream fetch result, which arrives as either a StreamResponse or an Error. A response
 * resets per-play state, records asset ID and partner code on the player fragment and picks one
 * stream URL. It then schedules fragment.playStream on the UI thread with that URL, the DRM flag
 * and license key, plus the title, subtitle and retry flag given at construction. Both outcomes
 * then re-apply or reload the activity's content page. An error is routed by message and code to
 * login navigation, a subscription error, a failure popup, the parental PIN dialog or a generic
 * playback error.
 */
package app.callbacks;

import android.view.View;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.HashMap;
import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;
import app.analytics3.StreamResultListener;
import app.constants.DialogType;
import app.constants.ScreenType;

/**
 * Callback for the stream fetch — hands the selected stream to the player.
 */
public class PlayerStreamCallback implements StreamResultListener {

    public final PlayerActivity activity;
    public final ExoPlayerFragment fragment;
    public final String title;
    public final String subtitle;
    public final boolean retryEnabled;

    public PlayerStreamCallback(PlayerActivity activity, ExoPlayerFragment fragment,
                                String title, String subtitle, boolean retryEnabled) {
        this.activity = activity;
        this.fragment = fragment;
        this.title = title;
        this.subtitle = subtitle;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public void onStateChanged(String state, boolean isLoading) {
        activity.runOnUiThread(() -> {
            // Update loading UI
        });
    }

    @Override
    public void onResult(Object data) {
        if (data instanceof StreamResponse) {
            // Success clears initialLoad; the error branch below sets it back to true.
            activity.initialLoad = false;

            // Clear any previous playback errors
            fragment.showPlaybackError(false, "");

            // Reset stream session and token for fresh play
            activity.streamSessionId = "";
            // Both values are emptied before the loop because only a dishaes stream sets them
            // again; without this a widevine or plain stream would carry the previous play's
            // session and token.
            activity.streamToken = "";

            StreamResponse p7Response = (StreamResponse) data;

            // Set content title for recommendations
            if (p7Response != null && p7Response.getPageAttributes() != null
                    && p7Response.getPageAttributes().getContentName() != null) {
                RecommendationManager.getInstance()
                        .setContentTitle(p7Response.getPageAttributes().getContentName());
            }

            // A null or empty stream list shows an "Empty stream response" error and skips both
            // playback and the page reload.
            if (p7Response != null && p7Response.getStreams() != null
                    && p7Response.getStreams().size() != 0) {

                List<Stream> streamList = p7Response.getStreams();

                // Stays empty if no stream has both a URL and a type, and is then passed to
                // playStream as is.
                String streamId = "";

                // Capture asset ID and partner code
                if (p7Response.getPageAttributes() != null && p7Response.getPageAttributes().getAssetId() != null
                        && p7Response.getPageAttributes().getAssetId().trim().length() > 0
                        && !p7Response.getPageAttributes().getAssetId().trim().equalsIgnoreCase("")) {
                    ((ExoPlayerFragment) activity.playerFragment).assetId = p7Response.getPageAttributes().getAssetId();
                }
                // Partner code is first taken from stream 0 when non-blank, and the loop below
                // overwrites it with each visited stream's non-blank code, so the last one seen
                // wins. The asset ID above is likewise written only when non-blank, so a blank one
                // leaves the fragment's previous value.
                if (p7Response.getStreams() != null && p7Response.getStreams().size() > 0
                        && p7Response.getStreams().get(0).getAttributes() != null
                        && p7Response.getStreams().get(0).getAttributes().getPartnerCode() != null
                        && p7Response.getStreams().get(0).getAttributes().getPartnerCode().trim().length() > 0) {
                    ((ExoPlayerFragment) activity.playerFragment).partnerCode =
                            p7Response.getStreams().get(0).getAttributes().getPartnerCode() != null
                            ? p7Response.getStreams().get(0).getAttributes().getPartnerCode() : "";
                }

                // Widevine and dishaes streams end the search; other streams keep the latest URL
                boolean isWidevine = false;
                // Only a widevine stream fills this license key; for every other pick it stays
                // empty.
                String key = "";
                if (streamList != null) {
                    // Worked choice: for types [hls, hls, widevine] the loop ends at index 2 with
                    // the widevine URL and key. For [hls, dishaes, widevine] it stops at the
                    // dishaes stream. For [hls, mpd] the last URL, index 1, is kept because plain
                    // streams never break.
                    for (int i = 0; i < streamList.size(); i++) {
                        Stream stream = streamList.get(i);
                        if (stream == null) continue;
                        String sType = stream.getStreamType();
                        if (sType != null && sType.equalsIgnoreCase("widevine")) {
                            // The key comes from the stream's key object; isWidevine and this key
                            // are passed together to playStream.
                            key = stream.getStreamKeys().getLicenseKey();
                            streamId = stream.getUrl();
                            isWidevine = true;
                            if (p7Response.getStreams().get(i).getAttributes() != null
                                    && p7Response.getStreams().get(i).getAttributes().getPartnerCode() != null
                                    && p7Response.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                                ((ExoPlayerFragment) activity.playerFragment).partnerCode =
                                        p7Response.getStreams().get(i).getAttributes().getPartnerCode() != null
                                        ? p7Response.getStreams().get(i).getAttributes().getPartnerCode() : "";
                            }
                            // Breaking here makes the first widevine stream win over every later
                            // entry.
                            break;
                        } else if (stream.getUrl() != null && sType != null && sType.equalsIgnoreCase("dishaes")) {
                            // A dishaes stream supplies its session ID and token from its params,
                            // each trimmed and kept only when non-blank.
                            Stream.StreamParams streamParams = stream.getParams();
                            streamId = stream.getUrl();

                            if (streamParams != null && streamParams.getSessionid() != null
                                    && streamParams.getSessionid().trim().length() > 0) {
                                activity.streamSessionId = streamParams.getSessionid().trim();
                            }
                            if (streamParams != null && streamParams.getToken() != null
                                    && streamParams.getToken().trim().length() > 0) {
                                activity.streamToken = streamParams.getToken().trim();
                            }
                            // Session and token are logged only as empty or masked with asterisks,
                            // never as their values.
                            LogcatLogger.log("Stream", " session : " + (activity.streamSessionId.isEmpty() ? "" : "****")
                                    + " token : " + (activity.streamToken.isEmpty() ? "" : "****"));

                            if (p7Response.getStreams().get(i).getAttributes() != null
                                    && p7Response.getStreams().get(i).getAttributes().getPartnerCode() != null
                                    && p7Response.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                                ((ExoPlayerFragment) activity.playerFragment).partnerCode =
                                        p7Response.getStreams().get(i).getAttributes().getPartnerCode() != null
                                        ? p7Response.getStreams().get(i).getAttributes().getPartnerCode() : "";
                            }
                            break;
                        } else if (stream.getUrl() != null && sType != null) {
                            // Plain streams need a non-null URL and type. Each one overwrites
                            // streamId and does not break, so a later widevine or dishaes stream
                            // can still take over.
                            streamId = stream.getUrl();
                            if (p7Response.getStreams().get(i).getAttributes() != null
                                    && p7Response.getStreams().get(i).getAttributes().getPartnerCode() != null
                                    && p7Response.getStreams().get(i).getAttributes().getPartnerCode().trim().length() > 0) {
                                ((ExoPlayerFragment) activity.playerFragment).partnerCode =
                                        p7Response.getStreams().get(i).getAttributes().getPartnerCode() != null
                                        ? p7Response.getStreams().get(i).getAttributes().getPartnerCode() : "";
                            }
                        }
                    }
                }

                // Wire up player — must be on UI thread
                final String finalStreamId = streamId;
                final boolean finalIsWidevine = isWidevine;
                final String finalKey = key;
                final StreamResponse finalResponse = p7Response;
                // runOnUiThread runs the call at once when already on the UI thread and otherwise
                // posts it, so the page reload below may run before playback starts.
                activity.runOnUiThread(() -> fragment.playStream(finalResponse, finalStreamId, finalIsWidevine,
                        finalKey, title, subtitle, retryEnabled));

                // The cached content page is re-applied when present; otherwise a fresh page load
                // is started. Both paths pass startPlayback true, showAds false, an empty source
                // and no forced refresh.
                if (activity.contentPage != null) {
                    activity.onPageLoaded(activity.contentPage, true, false, "", false);
                } else {
                    activity.loadPageContent(true, false, "", false);
                }

            } else {
                fragment.showPlaybackError(true, "Empty stream response");
            }

        } else if (data instanceof Error) {
            // An error marks initialLoad true again and stores the trimmed message on the activity
            // before any routing.
            activity.initialLoad = true;
            Error error = (Error) data;
            String message = error.getMessage().trim();
            activity.streamErrorMessage = message;
            int errorCode = error.getCode().intValue();

            // Parental control errors keep the PIN dialog open
            if (errorCode != -823 && errorCode != -821 && errorCode != -820) {
                // The PIN dialog is dismissed for every code except -820, -821 and -823; for those
                // three it is left as is.
                if (activity.parentalPinDialog != null && activity.parentalPinDialog.isShowing()) {
                    activity.parentalPinDialog.dismiss();
                }
            }

            // The content page is refreshed for every error, before the message and code are
            // routed.
            if (activity.contentPage != null) {
                activity.onPageLoaded(activity.contentPage, true, false, "", false);
            } else {
                activity.loadPageContent(true, false, "", false);
            }

            // The message check comes first: an error whose message matches the not-logged-in
            // string navigates from the player to the landing screen whatever its code, even 402.
            if (error.getMessage().trim().equalsIgnoreCase(activity.getResources().getString(R.string.you_are_not_login))) {
                NavigationHelper.openFragmentHelper(activity, ScreenType.LANDING, ScreenType.PLAYER, 110, "Player", "");
            } else if (error.getCode().intValue() == 402) {
                // Code 402 hides the channel icon and shows the subscription error, but only while
                // loadingPageContent is false.
                fragment.setChannelIconVisible(false);
                HashMap<String, String> subParams = new HashMap<>();
                subParams.put("dialog_key_message", error.getMessage());
                subParams.put("dialog_activity_finish", "true");
                subParams.put("dialog_error_code", error.getCode() + "");
                if (!activity.loadingPageContent) {
                    fragment.showSubscriptionError(true, error);
                }
            } else if (error.getCode().intValue() == -14 || error.getCode().intValue() == -15) {
                // Codes -14 and -15 show a failure popup with the message and an okay label,
                // passing a BackPressListener built with this callback and 1.
                if (fragment != null) {
                    fragment.setChannelIconVisible(false);
                }
                HashMap<String, String> failParams = new HashMap<>();
                failParams.put("dialog_key_message", error.getMessage());
                failParams.put("dialog_key_action_label", activity.getString(R.string.action_okay));
                NavigationHelper.showCustomDialog(activity,
                        DialogType.DIALOG_FAILURE_POPUP, failParams,
                        null, new BackPressListener(this, 1));
            } else if (error.getCode().intValue() == -820) {
                // Code -820 opens the parental PIN dialog; -823 opens it and also shows the
                // message in the PIN error field when that field exists.
                PlayerActivity.showParentalPinDialog(activity);
            } else if (error.getCode().intValue() == -823) {
                PlayerActivity.showParentalPinDialog(activity);
                if (activity.pinErrorField != null) {
                    activity.pinErrorField.setText(error.getMessage());
                    activity.pinErrorField.setVisibility(View.VISIBLE);
                }
            } else {
                String sourceManageDevices = AppConstants.sourceManageDevices;
                // Any other error shows the server message as a playback error, posted on the UI
                // thread.
                activity.runOnUiThread(() -> fragment.showPlaybackError(true, error.getMessage()));
            }
        }
    }
}
