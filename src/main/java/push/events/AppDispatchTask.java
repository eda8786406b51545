/*
 * Runs one deferred action chosen by taskKind, reading its four constructor refs with a different
 * type in each branch. For kind 3 the refs are the player fragment, its stream response, the
 * stream URL and the DRM license URL. That branch copies response fields onto the fragment, builds
 * the player's argument bundle, calls initializePlayer, and then schedules the stream-inactivity
 * check. Every other kind reads all four refs as strings and turns the non-empty ones into the
 * properties of one analytics event.
 */
package push.events;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.exoplayer2.ParserException;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.HashMap;

import app.analytics3.AppConstants;
import app.analytics3.AnalyticsTracker;
import app.analytics3.ContentHelper;

/**
 * The app's kinds of DispatchTask, split from it (its kinds 0 to 2 belong to the event-delivery
 * libraries): kind 3 sets the player fragment up for a stream response and starts the player;
 * any other kind tracks the registration-completed event. The four refs are cast per kind.
 */
public final class AppDispatchTask implements Runnable {

    /**
     * Chooses the branch in run: 3 for the player set-up, any other value for the analytics event;
     * a ref of the wrong type for its branch throws ClassCastException in run.
     */
    public final int taskKind;
    public final Object ownerRef;
    public final Object contextRef;
    public final Object dataRef;
    public final Object extraRef;

    public AppDispatchTask(Object ownerRef, Object contextRef, Object dataRef, Object extraRef, int taskKind) {
        this.taskKind = taskKind;
        this.ownerRef = ownerRef;
        this.contextRef = contextRef;
        this.dataRef = dataRef;
        this.extraRef = extraRef;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 3: {
                ExoPlayerFragment owner = (ExoPlayerFragment) ownerRef;
                Object response = contextRef;
                Object uriOrString = dataRef;
                String drmKey = (String) extraRef;

                // The response is stored even when null; a null response skips the ad, session,
                // bitrate and rating steps, but the player is still started below.
                owner.streamResponse = response;
                if (response != null) {
                    StreamResponse streamResp = (StreamResponse) response;
                    owner.adUrlResponse = streamResp.getAdUrlResponse();
                    owner.sessionInfo = streamResp.getSessionInfo();

                    // A bitrate cap in the response wins over the configs' one; either lands in
                    // overlayDelayMs, and the configs' string is parsed as a long, so "4000000"
                    // gives 4000000.
                    if (streamResp.getMaxBitrateAllowed() != null) {
                        owner.maxBitrateOverridden = true;
                        owner.overlayDelayMs = streamResp.getMaxBitrateAllowed();
                    } else if (owner.configs != null && owner.configs.getAllowedMaxStreamBitrate() != null) {
                        owner.overlayDelayMs = Long.parseLong(owner.configs.getAllowedMaxStreamBitrate());
                    } else {
                        owner.maxBitrateOverridden = false;
                    }

                    // The rating views change only when the title is non-empty; the subtitle is
                    // written as given, and each view is skipped while it is null.
                    if (streamResp.getPageAttributes() != null &&
                            !TextUtils.isEmpty(streamResp.getPageAttributes().getPgRatingTitle())) {
                        String title = streamResp.getPageAttributes().getPgRatingTitle();
                        String subtitle = streamResp.getPageAttributes().getPgRatingSubtitle();
                        TextView pgTitleView = owner.pgRatingTitleView;
                        if (pgTitleView != null) {
                            pgTitleView.setText(title);
                        }

                        TextView pgSubtitleView = owner.pgRatingSubtitleView;
                        if (pgSubtitleView != null) {
                            pgSubtitleView.setText(subtitle);
                        }
                    }
                }

                // A ref that is not a String leaves streamUrl unchanged, so the bundle carries the
                // URL the fragment already held.
                if (uriOrString instanceof String) {
                    owner.streamUrl = (String) uriOrString;
                }

                // A new bundle on every run, so the DRM entries of an earlier stream do not carry
                // over.
                owner.playerArgs = new Bundle();
                owner.playerArgs.putString("playerurl", owner.streamUrl);

                if (owner.drmEnabled) {
                    // If the scheme lookup throws, the bundle still gets the license URL and the
                    // empty request properties, only without a scheme UUID.
                    try {
                        owner.playerArgs.putString(
                                "drm_scheme_uuid",
                                playerutil.NetworkUtils.parseDrmSchemeUuid("widevine").toString());
                    } catch (ParserException ex) {
                        // ignore
                    }
                    owner.playerArgs.putStringArray("drm_key_request_properties", new String[0]);
                    owner.playerArgs.putString("drm_license_url", drmKey);
                }

                if (owner.contentPage != null) {
                    owner.contentTypeCode =
                            ContentHelper.getContentTypeCode(owner.contentPage);
                }

                owner.initializePlayer(owner.playerArgs);

                try {
                    if (owner.configs != null) {
                        try {
                            String cacheStr = owner.configs.getAllowedStreamInactiveDuration();
                            if (cacheStr != null && !cacheStr.equalsIgnoreCase("")) {
                                // Seconds become milliseconds: "30" gives 30000. A blank or
                                // unparsable value keeps the previous duration, and the check is
                                // scheduled either way, but only when configs exist.
                                AppConstants.cacheDurationLong =
                                        Long.parseLong(cacheStr) * 1000L;
                            }
                        } catch (Exception ignored) {
                            // ignore
                        }
                        owner.scheduleStreamCheck();
                    }
                } catch (Exception ignored) {
                    // ignore
                }
                return;
            }

            default: {
                String param = (String) ownerRef;
                String source = (String) contextRef;
                String mode = (String) dataRef;
                String kind = (String) extraRef;

                // Each non-empty ref adds one property: ownerRef under "source", contextRef under
                // "mobile number", dataRef under "auto login", extraRef under "mode". With all
                // four empty, the event is still tracked, with no properties.
                HashMap props = new HashMap();
                if (!TextUtils.isEmpty(param)) {
                    props.put("source", param);
                }
                if (!TextUtils.isEmpty(source)) {
                    props.put("mobile number", source);
                }
                if (!TextUtils.isEmpty(mode)) {
                    props.put("auto login", mode);
                }
                if (!TextUtils.isEmpty(kind)) {
                    props.put("mode", kind);
                }
                AnalyticsTracker.trackEvent(
                        3,
                        "registration completed",
                        props);
                return;
            }
        }
    }
}
