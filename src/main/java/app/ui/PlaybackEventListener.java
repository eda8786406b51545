/*
 * Turns ExoPlayer callbacks for a trailer into view changes and analytics for one of two fragment
 * types, chosen by the mode field. onPlaybackStateChanged and onPlayerError cast the stored host
 * according to mode. They then forward either to one of two parallel handlePlaybackState overloads
 * or to a static cleanup method on the fragment's class. On the first READY state, each overload
 * starts a per-fragment BackgroundTask thread and calls AnalyticsTracker.trackVideoStarted. It
 * then builds a string map of stream metadata from the fragment's streamResponse, the preference
 * manager and RecommendationManager, reports it, and starts a PlaybackMonitor on the fragment's
 * player. The listener holds no player of its own and reads and writes the host fragment's fields
 * directly, so flags, sessions and trackers are state shared with the host.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;


import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.BackgroundTask;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;
import app.analytics4.AnalyticsManager;
import app.details.SectionDetailsFragment;
import app.player.PlaybackMonitor;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;


import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a Player.Listener, it reaches the player, the views and the analytics objects only
 * through the host fragment's fields, which it both reads and assigns.
 */
public class PlaybackEventListener implements com.google.android.exoplayer2.Player.Listener {

    public final int mode; // 0 → SectionFragment, otherwise SectionDetailsFragment
    /**
     * Typed as Object so one listener class serves both fragment types; every use casts it
     * according to mode, so a host that does not match mode fails with ClassCastException at its
     * first state change or error.
     */
    public final Object host;
    /**
     * Used only as the URL reported for analytics; a null or empty value skips the metadata report
     * and monitor start in both handlers, although trackVideoStarted and the background task still
     * run.
     */
    public final String streamUrl;

    /**
     * Stores its arguments as given with no checks; mode 0 must come with a SectionFragment host
     * and any other mode with a SectionDetailsFragment host.
     */
    public PlaybackEventListener(Object host, String streamUrl, int mode) {
        this.host = host;
        this.streamUrl = streamUrl;
        this.mode = mode;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only 0 is a distinct case, so values such as 1, 2 or -1 all take the default branch and
        // cast host to SectionDetailsFragment.
        switch (mode) {
            case 0 -> handlePlaybackState(playbackState, (SectionFragment) host);
            default -> handlePlaybackState(playbackState, (SectionDetailsFragment) host);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        switch (mode) {
            case 0 -> {
                Log.e("DEBUG", "Player error occurred.", error);
                SectionFragment.resetBannerState((SectionFragment) host);
            }
            default -> {
                Log.e("DEBUG", "Player error occurred.", error);
                SectionDetailsFragment.hidePlayer((SectionDetailsFragment) host);
            }
        }
    }

    /**
     * For the list fragment only READY and ENDED change anything, while IDLE and BUFFERING are
     * just logged; READY does its work only while isPlayerPlaying is false, and ENDED resets the
     * banner through the fragment's static helper.
     */
    private void handlePlaybackState(int playbackState, SectionFragment fragment) {
        Log.d("DEBUG", "Playback State Changed: " + playbackState);

        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.d("DEBUG", "Video idle.");
                break;

            case Player.STATE_BUFFERING:
                Log.d("DEBUG", "Video buffering.");
                break;

            case Player.STATE_READY:
                Log.d("DEBUG", "Ready to play.");

                // ExoPlayer reports READY again after every rebuffer or seek, so this guard stops
                // the view swap and analytics from repeating; this listener sets the flag true at
                // the end of the block and never clears it.
                if (!fragment.isPlayerPlaying) {
                    // The banner is swapped for the player view only here, so the video surface
                    // appears once playback can start rather than while the stream is still
                    // buffering.
                    fragment.bannerLayout.setVisibility(View.GONE);
                    fragment.playerView.setVisibility(View.VISIBLE);

                    // These are snapshots of the object RecommendationManager.getInstance()
                    // returns when READY arrives; some locals read differently named fields, such
                    // as trackingId from contentDescription, contentPath from contentRating and
                    // secondaryUrl from backgroundImage.
                    String sourcem_taud = RecommendationManager.getInstance().sourceForAnalytics;
                    String sourceDetailstackingStatsrce = RecommendationManager.getInstance().sourceDetailsForAnalytics;
                    String sourceSubmodulee = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
                    String contentIddd = RecommendationManager.getInstance().contentID;
                    String genreString = RecommendationManager.getInstance().contentGenre;
                    String partnerName = RecommendationManager.getInstance().contentPartnerName;
                    String showName = RecommendationManager.getInstance().contentTvShowName;
                    // Payment status and type come from the fragment's streamResponse through
                    // NavigationHelper, not from RecommendationManager like the values around
                    // them.
                    String paymentStatus = NavigationHelper.getPaymentStatus(fragment.streamResponse);
                    String language = RecommendationManager.getInstance().contentLanguage;
                    String contentttTitle = RecommendationManager.getInstance().contentTitle;
                    String paymentType = NavigationHelper.getPaymentType(fragment.streamResponse);
                    String trackingId = RecommendationManager.getInstance().contentDescription;
                    int rowIndex = RecommendationManager.getInstance().contentPosition;
                    int itemIndex = RecommendationManager.getInstance().carouselPosition;
                    String contentPath = RecommendationManager.getInstance().contentRating;
                    String secondaryUrl = RecommendationManager.getInstance().backgroundImage;

                    // Stays empty when trackingId is null or empty and becomes a fixed label
                    // otherwise; unlike the details handler, trackingId itself is passed on
                    // unchanged, so it can reach trackVideoStarted as null or empty.
                    String detailsManager = "";
                    if (!TextUtils.isEmpty(trackingId)) {
                        detailsManager = "MyReco";
                    }

                    // The task is created once per fragment and kept on it for later READY events.
                    // prepare is called before thread.start, so keep that order. The inner null
                    // check only skips prepare and start when the new BackgroundTask already
                    // carries a thread.
                    if (fragment.playerAnalytics == null) {
                        fragment.playerAnalytics = new BackgroundTask(fragment);
                        if (fragment.playerAnalytics.thread == null) {
                            fragment.playerAnalytics.thread = new Thread(fragment.playerAnalytics.runnable);
                            fragment.playerAnalytics.prepare();
                            fragment.playerAnalytics.thread.start();
                        }
                    }

                    // instanceof is false both for a null activity and for any other activity
                    // class, so a detached fragment gets the NA fallback instead of throwing.
                    String sourceTab = fragment.getActivity() instanceof MainActivity
                            ? ((MainActivity) fragment.getActivity()).getSourceTab() : "NA";

                    // Arguments are positional and both handlers use the same slot order, with
                    // carouselPosition (itemIndex) before contentPosition (rowIndex) and the
                    // literal "trailer" as content type. This call differs from the details
                    // handler only in detailsManager, trackingId and the empty string in the last
                    // string slot, where that handler passes contentId.
                    AnalyticsTracker.trackVideoStarted(
                            contentPath,
                            secondaryUrl,
                            sourcem_taud,
                            sourceDetailstackingStatsrce,
                            sourceSubmodulee,
                            itemIndex,
                            rowIndex,
                            contentIddd,
                            contentttTitle,
                            language,
                            partnerName,
                            paymentStatus,
                            paymentType,
                            "trailer",
                            genreString,
                            false,
                            false,
                            showName,
                            0,
                            sourceTab,
                            detailsManager,
                            trackingId,
                            false,
                            "",
                            false,
                            "",
                            true,
                            true
                    );

                    // captured is only an alias for fragment; the code below reads and assigns the
                    // fragment's playerSession, streamTracker, lastRowSelection and
                    // lastItemSelection fields.
                    SectionFragment captured = fragment;
                    Context context = captured.playerView.getContext();
                    ExoPlayer exoPlayer = captured.player;

                    String playbackUrl = streamUrl;
                    // The analytics session is created lazily and stored on the fragment, so any
                    // later pass through here reuses it instead of calling getInstance again.
                    if (context != null && captured.playerSession == null) {
                        captured.playerSession = AnalyticsManager.getInstance(context);
                    }

                    // initTracker runs on every pass with the stored session id, or an empty
                    // string when none exists; any exception it throws is swallowed, so a tracker
                    // failure never stops playback or the steps below.
                    if (context != null && captured.playerSession != null) {
                        PreferenceManager pref2 = OttApi.getPreferenceManager();
                        String key = pref2.getSessionId() != null ? pref2.getSessionId() : "";
                        try {
                            captured.playerSession.initTracker(context, key, AppConstants.trackerKey);
                        } catch (Exception ignored) {
                        }
                    }

                    // The report and monitor start need both a session and a non-empty stream URL;
                    // an existing streamTracker is stopped even when streamResponse then turns out
                    // null and nothing new is started.
                    if (captured.playerSession != null && playbackUrl != null && !playbackUrl.isEmpty()) {
                        if (captured.streamTracker != null) captured.streamTracker.stop();
                        if (captured.streamResponse != null) {
                            PreferenceManager pref = OttApi.getPreferenceManager();
                            String mKey = pref.getSessionId() != null ? pref.getSessionId() : "";

                            // lastRowSelection and lastItemSelection are refreshed only when
                            // analytics info is present; otherwise values left on the fragment
                            // from an earlier stream are reused below as chInfo and subscriber.
                            if (captured.streamResponse.getAnalyticsInfo() != null) {
                                // Null, empty or whitespace-only custom data becomes the sentinel
                                // "-1", which the JSON parsing below treats as no custom data.
                                captured.lastRowSelection = captured.streamResponse.getAnalyticsInfo().getCustomData() != null
                                        && !captured.streamResponse.getAnalyticsInfo().getCustomData().trim().isEmpty()
                                        ? captured.streamResponse.getAnalyticsInfo().getCustomData() : "-1";

                                String packageType = captured.streamResponse.getAnalyticsInfo().getPackageType() != null
                                        ? captured.streamResponse.getAnalyticsInfo().getPackageType() : "";
                                // The comparison ignores case, so "Regular" or "PROMO" gives "1";
                                // any other value, including a missing package type turned into an
                                // empty string, gives "0".
                                if (packageType.equalsIgnoreCase("regular") || packageType.equalsIgnoreCase("promo"))
                                    captured.lastItemSelection = "1";
                                else
                                    captured.lastItemSelection = "0";
                            }

                            AnalyticsManager pa = captured.playerSession;
                            // metaDataID below is the data key, not the analytics id; "-1" is the
                            // fallback used for unknown values throughout this map.
                            String contentId1 = captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getDataKey() : "-1";
                            String from = captured.sourceComing;
                            String chInfo = captured.lastRowSelection;
                            String subscriber = captured.lastItemSelection;

                            HashMap<String, String> meta = new HashMap<>();
                            PreferenceManager p = OttApi.getPreferenceManager();
                            // Each location field falls back to "-1" on its own, so IP info with a
                            // country but no city reports the country and "-1" for city.
                            String ip = "-1", country = "-1", city = "-1", state = "-1";
                            if (p.getIpInfo() != null) {
                                ip = p.getIpInfo().getTrueIP() != null && !p.getIpInfo().getTrueIP().isEmpty() ? p.getIpInfo().getTrueIP() : "-1";
                                country = p.getIpInfo().getCountry() != null && !p.getIpInfo().getCountry().isEmpty() ? p.getIpInfo().getCountry() : "-1";
                                city = p.getIpInfo().getCity() != null && !p.getIpInfo().getCity().isEmpty() ? p.getIpInfo().getCity() : "-1";
                                state = p.getIpInfo().getRegion() != null && !p.getIpInfo().getRegion().isEmpty() ? p.getIpInfo().getRegion() : "-1";
                            }

                            // Defaults for the fields parsed from custom data; customInfo starts
                            // as the raw custom data string and is replaced by enriched JSON only
                            // when parsing succeeds and page attributes exist.
                            String seasonNo = "-1", subCategory = "-1", channelID = "-1", episodeNo = "-1", networkID = "-1", networkName = "-1", customInfo = chInfo;

                            // Built independently of the custom data, so a parse failure further
                            // down does not change a2; if a put here throws, trackerJson keeps the
                            // keys added before it.
                            JSONObject trackerJson = new JSONObject();
                            try {
                                trackerJson.put("originMedium", RecommendationManager.getInstance().sourceForAnalytics);
                                // trackingId and contentPath here read contentDescription and
                                // contentRating, the same fields the locals passed to
                                // trackVideoStarted came from.
                                trackerJson.put("trackingId", RecommendationManager.getInstance().contentDescription);
                                trackerJson.put("contentPath", RecommendationManager.getInstance().contentRating);
                                trackerJson.put("contentPosition", RecommendationManager.getInstance().contentPosition);
                                trackerJson.put("originSource", "");
                                trackerJson.put("carouselPosition", RecommendationManager.getInstance().carouselPosition);
                                trackerJson.put("originName", RecommendationManager.getInstance().originName);
                                trackerJson.put("myRecoContentId", RecommendationManager.getInstance().contentID);
                                // Falls back to "-1" when page attributes are missing or their
                                // content type is null or empty.
                                trackerJson.put("myRecoContentType", captured.streamResponse.getPageAttributes() != null && !TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getContentType()) ? captured.streamResponse.getPageAttributes().getContentType() : "-1");
                                // This handler uses the fragment's own sourceTab field here, not
                                // the locally computed sourceTab passed to trackVideoStarted
                                // above, so the two can differ.
                                trackerJson.put("sourceTab", captured.sourceTab);
                            } catch (JSONException ignored) {
                            }

                            JSONObject jsonObject = null;
                            try {
                                // Custom data that is not valid JSON throws here and jumps to the
                                // catch, skipping every meta.put in this try, so the map has no
                                // seasonNumber, programID or channelName keys. Example:
                                // {"seasonNumber":"2","networkName":"N"} gives seasonNumber 2,
                                // partnerName and channelName N, and "-1" for the other parsed
                                // fields.
                                if (chInfo != null && !chInfo.equalsIgnoreCase("-1"))
                                    jsonObject = new JSONObject(chInfo);
                                if (jsonObject != null && jsonObject.has("seasonNumber"))
                                    seasonNo = jsonObject.getString("seasonNumber");
                                if (jsonObject != null && jsonObject.has("subCategory"))
                                    subCategory = jsonObject.getString("subCategory");
                                if (jsonObject != null && jsonObject.has("channelId"))
                                    channelID = jsonObject.getString("channelId");
                                if (jsonObject != null && jsonObject.has("episodeNumber"))
                                    episodeNo = jsonObject.getString("episodeNumber");
                                if (jsonObject != null && jsonObject.has("networkId"))
                                    networkID = jsonObject.getString("networkId");
                                if (jsonObject != null && jsonObject.has("networkName"))
                                    networkName = jsonObject.getString("networkName");

                                // These keys are put even when jsonObject is null, with their "-1"
                                // defaults, because the null checks above are per field rather
                                // than around the block.
                                meta.put("seasonNumber", seasonNo);
                                meta.put("subCategory", subCategory);
                                meta.put("channelID", channelID);
                                meta.put("episodeNumber", episodeNo);
                                meta.put("partnerID", networkID);
                                meta.put("partnerName", networkName);
                                meta.put("contentType", "trailer");
                                // programID, dataType and dataKey fall back to "-1" only when
                                // analytics info is missing as a whole.
                                meta.put("programID", captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getId().toString() : "-1");
                                meta.put("dataType", captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getDataType() : "-1");
                                meta.put("dataKey", captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getDataKey() : "-1");
                                meta.put("audioTrackName", "NA");
                                meta.put("vodStreamPosition", "NA");
                                // channelName repeats the networkName lookup, so it equals
                                // partnerName whenever that key exists and is "-1" otherwise.
                                meta.put("channelName", jsonObject != null && jsonObject.has("networkName") ? jsonObject.getString("networkName") : "-1");

                                // grouplistName, genreCode and languageCode go into the JSON, and
                                // genre and language into the map, only when both parsed custom
                                // data and page attributes exist; otherwise the map has no genre
                                // or language entry at all.
                                if (jsonObject != null && captured.streamResponse.getPageAttributes() != null) {
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getTvShowName()))
                                        jsonObject.put("grouplistName", captured.streamResponse.getPageAttributes().getTvShowName());
                                    else
                                        jsonObject.put("grouplistName", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getGenreCode()))
                                        jsonObject.put("genreCode", captured.streamResponse.getPageAttributes().getGenreCode());
                                    else
                                        jsonObject.put("genreCode", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getLanguageCode()))
                                        jsonObject.put("languageCode", captured.streamResponse.getPageAttributes().getLanguageCode());
                                    else
                                        jsonObject.put("languageCode", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getGenre()))
                                        meta.put("genre", captured.streamResponse.getPageAttributes().getGenre());
                                    else
                                        meta.put("genre", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getLanguage()))
                                        meta.put("language", captured.streamResponse.getPageAttributes().getLanguage());
                                    else
                                        meta.put("language", "-1");
                                    // The enriched JSON then replaces the raw custom data as the
                                    // a1 value put below.
                                    customInfo = jsonObject.toString();
                                }
                            } catch (JSONException ignored) {
                            }

                            // Everything from here on is put whatever the outcome of the parsing
                            // above.
                            meta.put("metaDataID", contentId1);
                            meta.put("deviceID", AppConfig.deviceId.getValue());
                            meta.put("navigationFrom", from);
                            meta.put("vendorID", p.getTenantCode());
                            meta.put("isSubscribed", subscriber);
                            // a1 is left out only when customInfo is null, which follows from the
                            // fragment's lastRowSelection being null.
                            if (customInfo != null)
                                meta.put("a1", customInfo);
                            meta.put("a2", trackerJson.toString());
                            meta.put("boxID", p.getDeviceUniqueId());
                            // Concatenating with an empty string turns the user id into its string
                            // form whatever its type.
                            if (p.getLoggedUser() != null)
                                meta.put("userID", "" + p.getLoggedUser().getUserId());
                            else
                                meta.put("userID", "-1");
                            // getTenantName is evaluated twice, once for this log line and again
                            // for productName.
                            Log.d("tenantCode", " " + captured.getTenantName(p));
                            meta.put("deviceType", "androidMobile");
                            meta.put("deviceClient", "Android Mobile");
                            // deviceType, deviceClient and autoPlay are fixed literals on this
                            // trailer path.
                            meta.put("autoPlay", "true");
                            meta.put("programName", RecommendationManager.getInstance().contentTitle);
                            meta.put("clientIP", ip);
                            meta.put("productName", captured.getTenantName(p));

                            // report the stream URL without its query string
                            String url = playbackUrl;
                            // Pattern.quote is needed because split takes a regular expression in
                            // which ? is a special character; with several question marks only the
                            // text before the first is kept, so a?b?c gives a.
                            String[] parts = playbackUrl.split(Pattern.quote("?"));
                            if (parts.length > 1) url = parts[0];

                            // url is empty only when playbackUrl starts with ?, for example
                            // ?token=1 splits into an empty first part and a second part, and
                            // streamUrl is then reported as "-1".
                            if (url.equalsIgnoreCase(""))
                                meta.put("streamUrl", "-1");
                            else
                                meta.put("streamUrl", url);

                            meta.put("adType", "-1");
                            meta.put("country", country);
                            meta.put("city", city);
                            meta.put("state", state);

                            // The map is reported under mKey, the session id or an empty string
                            // when none is stored.
                            pa.reportMetadata(meta, mKey, false);

                            // The order is: the map is reported, the monitor returned by
                            // getInstance is stopped, it is attached to the tracker from
                            // AnalyticsManager.getTracker() and this fragment's player, the
                            // session's analytics start, and only then the monitor starts on the
                            // player. Keep this order when editing.
                            PlaybackMonitor.getInstance().stop();
                            captured.streamTracker = PlaybackMonitor.getInstance();
                            captured.streamTracker.attach(AnalyticsManager.getTracker(), exoPlayer);

                            captured.playerSession.startAnalytics();
                            captured.streamTracker.start(exoPlayer);
                        }
                    }
                    // Set even when the analytics block was skipped, so a missing session or URL
                    // is not retried on a later READY.
                    fragment.isPlayerPlaying = true;
                }
                break;

            // This listener does not clear isPlayerPlaying on ENDED; only resetBannerState acts on
            // the fragment here.
            case Player.STATE_ENDED:
                Log.d("DEBUG", "Video ended.");
                SectionFragment.resetBannerState(fragment);
                break;
        }
    }

    /**
     * Mirrors the list handler step for step, but guards on isPlayerActive, leaves view visibility
     * unchanged, keeps its background task in playbackLauncher and hides the player on ENDED.
     */
    private void handlePlaybackState(int playbackState, SectionDetailsFragment fragment) {
        Log.d("DEBUG", "Playback State Changed: " + playbackState);

        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.d("DEBUG", "Video idle.");
                break;
            case Player.STATE_BUFFERING:
                Log.d("DEBUG", "Video buffering.");
                break;
            case Player.STATE_READY:
                Log.d("DEBUG", "Ready to play.");

                // Same guard against READY events that repeat after rebuffering or seeking; the
                // flag is set true at the end of this block.
                if (!fragment.isPlayerActive) {

                    // metaDataId and contentId read the same contentID field; the first fills the
                    // content id slot of trackVideoStarted and the second its last string slot.
                    String metaDataId = RecommendationManager.getInstance().contentID;
                    String contentTitle = RecommendationManager.getInstance().contentTitle;
                    String contentGenre = RecommendationManager.getInstance().contentGenre;
                    String paymentStatus = NavigationHelper.getPaymentStatus(fragment.streamResponse);
                    String contentLanguage = RecommendationManager.getInstance().contentLanguage;
                    String contentId = RecommendationManager.getInstance().contentID;
                    String paymentType = NavigationHelper.getPaymentType(fragment.streamResponse);
                    String contentPartnerName = RecommendationManager.getInstance().contentPartnerName;
                    String tvShowName = RecommendationManager.getInstance().contentTvShowName;
                    String sourceDetailstackingStatsrce = RecommendationManager.getInstance().sourceForAnalytics;
                    String sourceSub = RecommendationManager.getInstance().sourceDetailsForAnalytics;
                    String subsourceee = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
                    int columnPosition = RecommendationManager.getInstance().contentPosition;
                    int metaDataIdNumber = RecommendationManager.getInstance().carouselPosition;

                    String trackingId = RecommendationManager.getInstance().contentDescription;
                    // An empty or null trackingId is replaced by NA here along with
                    // detailsManager, so this path never passes an empty tracking id to
                    // trackVideoStarted.
                    String detailsManager = "";
                    if (!TextUtils.isEmpty(trackingId)) {
                        detailsManager = "MyReco";
                    } else {
                        detailsManager = "NA";
                        trackingId = "NA";
                    }

                    // Stays NA when the activity is null or not a MainActivity.
                    String taskManager = "NA";
                    if (fragment.getActivity() instanceof MainActivity)
                        taskManager = ((MainActivity) fragment.getActivity()).getSourceTab();

                    // Same once-per-fragment task creation as the list handler, with an extra true
                    // constructor argument and prepare still called before thread.start.
                    if (fragment.playbackLauncher == null) {
                        fragment.playbackLauncher = new BackgroundTask(fragment, true);
                        if (fragment.playbackLauncher.thread == null) {
                            fragment.playbackLauncher.thread = new Thread(fragment.playbackLauncher.runnable);
                            fragment.playbackLauncher.prepare();
                            fragment.playbackLauncher.thread.start();
                        }
                    }

                    // Both stay false; they fill the slots where the list handler passes false
                    // literals.
                    boolean isDownload = false, isMylist = false;
                    String contentPath = RecommendationManager.getInstance().contentRating;
                    String secondaryUrl = RecommendationManager.getInstance().backgroundImage;

                    // Same slot order as the list handler, with taskManager in the source tab
                    // slot, the NA substitutions for detailsManager and trackingId, and contentId
                    // in the last string slot.
                    AnalyticsTracker.trackVideoStarted(
                            contentPath,
                            secondaryUrl,
                            sourceDetailstackingStatsrce,
                            sourceSub,
                            subsourceee,
                            metaDataIdNumber,
                            columnPosition,
                            metaDataId,
                            contentTitle,
                            contentLanguage,
                            contentPartnerName,
                            paymentStatus,
                            paymentType,
                            "trailer",
                            contentGenre,
                            false,
                            false,
                            tvShowName,
                            0,
                            taskManager,
                            detailsManager,
                            trackingId,
                            isDownload,
                            "",
                            isMylist,
                            contentId,
                            true,
                            true
                    );

                    SectionDetailsFragment captured = fragment;
                    // The context comes from the player view, so playerView must be set on the
                    // fragment before READY arrives.
                    Context context = captured.playerView.getContext();
                    ExoPlayer exoPlayer = captured.player;

                    String playbackUrl = streamUrl;
                    // Lazily creates and stores the session, as in the list handler.
                    if (context != null && captured.playerSession == null) {
                        captured.playerSession = AnalyticsManager.getInstance(context);
                    }

                    if (context != null && captured.playerSession != null) {
                        PreferenceManager pref2 = OttApi.getPreferenceManager();
                        String key = pref2.getSessionId() != null ? pref2.getSessionId() : "";
                        try {
                            // Exceptions from initTracker are swallowed, so playback and the steps
                            // below continue after a tracker failure.
                            captured.playerSession.initTracker(context, key, AppConstants.trackerKey);
                        } catch (Exception ignored) {
                        }
                    }

                    // Without a session or a non-empty URL, only trackVideoStarted records the
                    // start for this fragment.
                    if (captured.playerSession != null && playbackUrl != null && !playbackUrl.isEmpty()) {
                        if (captured.streamTracker != null) captured.streamTracker.stop();
                        if (captured.streamResponse != null) {
                            PreferenceManager pref = OttApi.getPreferenceManager();
                            String mKey = pref.getSessionId() != null ? pref.getSessionId() : "";

                            // As in the list handler, missing analytics info leaves
                            // lastRowSelection and lastItemSelection from an earlier stream in
                            // place.
                            if (captured.streamResponse.getAnalyticsInfo() != null) {
                                captured.lastRowSelection = captured.streamResponse.getAnalyticsInfo().getCustomData() != null
                                        && !captured.streamResponse.getAnalyticsInfo().getCustomData().trim().isEmpty()
                                        ? captured.streamResponse.getAnalyticsInfo().getCustomData() : "-1";

                                String packageType = captured.streamResponse.getAnalyticsInfo().getPackageType() != null
                                        ? captured.streamResponse.getAnalyticsInfo().getPackageType() : "";
                                // "regular" or "promo" in any letter case gives "1", and anything
                                // else gives "0".
                                if (packageType.equalsIgnoreCase("regular") || packageType.equalsIgnoreCase("promo"))
                                    captured.lastItemSelection = "1";
                                else
                                    captured.lastItemSelection = "0";
                            }

                            AnalyticsManager pa = captured.playerSession;
                            String contentId1 = captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getDataKey() : "-1";
                            String from = captured.sourceComing;
                            String chInfo = captured.lastRowSelection;
                            String subscriber = captured.lastItemSelection;

                            HashMap<String, String> meta = new HashMap<>();
                            PreferenceManager p = OttApi.getPreferenceManager();
                            String ip = "-1", country = "-1", city = "-1", state = "-1";
                            // Each location field falls back to "-1" separately.
                            if (p.getIpInfo() != null) {
                                ip = p.getIpInfo().getTrueIP() != null && !p.getIpInfo().getTrueIP().isEmpty() ? p.getIpInfo().getTrueIP() : "-1";
                                country = p.getIpInfo().getCountry() != null && !p.getIpInfo().getCountry().isEmpty() ? p.getIpInfo().getCountry() : "-1";
                                city = p.getIpInfo().getCity() != null && !p.getIpInfo().getCity().isEmpty() ? p.getIpInfo().getCity() : "-1";
                                state = p.getIpInfo().getRegion() != null && !p.getIpInfo().getRegion().isEmpty() ? p.getIpInfo().getRegion() : "-1";
                            }
                            // pendingMessage keeps its previous value when the activity is not a
                            // MainActivity, and whatever it holds becomes sourceTab in trackerJson
                            // below.
                            if (captured.getActivity() instanceof MainActivity)
                                captured.pendingMessage = ((MainActivity) captured.getActivity()).getSourceTab();

                            String seasonNo = "-1", subCategory = "-1", channelID = "-1", episodeNo = "-1", networkID = "-1", networkName = "-1", customInfo = chInfo;

                            JSONObject trackerJson = new JSONObject();
                            try {
                                trackerJson.put("originMedium", RecommendationManager.getInstance().sourceForAnalytics);
                                trackerJson.put("trackingId", RecommendationManager.getInstance().contentDescription);
                                trackerJson.put("contentPath", RecommendationManager.getInstance().contentRating);
                                trackerJson.put("contentPosition", RecommendationManager.getInstance().contentPosition);
                                trackerJson.put("originSource", "");
                                trackerJson.put("carouselPosition", RecommendationManager.getInstance().carouselPosition);
                                trackerJson.put("originName", RecommendationManager.getInstance().originName);
                                trackerJson.put("myRecoContentId", RecommendationManager.getInstance().contentID);
                                trackerJson.put("myRecoContentType", captured.streamResponse.getPageAttributes() != null && !TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getContentType()) ? captured.streamResponse.getPageAttributes().getContentType() : "-1");
                                trackerJson.put("sourceTab", captured.pendingMessage);
                            } catch (JSONException ignored) {
                            }

                            // Same parsing as the list handler: invalid custom data skips every
                            // meta.put in this try, while "-1" or null leaves every parsed field
                            // at its default.
                            JSONObject jsonObject = null;
                            try {
                                if (chInfo != null && !chInfo.equalsIgnoreCase("-1"))
                                    jsonObject = new JSONObject(chInfo);
                                if (jsonObject != null && jsonObject.has("seasonNumber"))
                                    seasonNo = jsonObject.getString("seasonNumber");
                                if (jsonObject != null && jsonObject.has("subCategory"))
                                    subCategory = jsonObject.getString("subCategory");
                                if (jsonObject != null && jsonObject.has("channelId"))
                                    channelID = jsonObject.getString("channelId");
                                if (jsonObject != null && jsonObject.has("episodeNumber"))
                                    episodeNo = jsonObject.getString("episodeNumber");
                                if (jsonObject != null && jsonObject.has("networkId"))
                                    networkID = jsonObject.getString("networkId");
                                if (jsonObject != null && jsonObject.has("networkName"))
                                    networkName = jsonObject.getString("networkName");

                                meta.put("seasonNumber", seasonNo);
                                meta.put("subCategory", subCategory);
                                meta.put("channelID", channelID);
                                meta.put("episodeNumber", episodeNo);
                                meta.put("partnerID", networkID);
                                meta.put("partnerName", networkName);
                                meta.put("contentType", "trailer");
                                meta.put("programID", captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getId().toString() : "-1");
                                meta.put("dataType", captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getDataType() : "-1");
                                meta.put("dataKey", captured.streamResponse.getAnalyticsInfo() != null ? captured.streamResponse.getAnalyticsInfo().getDataKey() : "-1");
                                meta.put("audioTrackName", "NA");
                                meta.put("vodStreamPosition", "NA");
                                meta.put("channelName", jsonObject != null && jsonObject.has("networkName") ? jsonObject.getString("networkName") : "-1");

                                // The enrichment needs both parsed custom data and page
                                // attributes, as in the list handler.
                                if (jsonObject != null && captured.streamResponse.getPageAttributes() != null) {
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getTvShowName()))
                                        jsonObject.put("grouplistName", captured.streamResponse.getPageAttributes().getTvShowName());
                                    else
                                        jsonObject.put("grouplistName", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getGenreCode()))
                                        jsonObject.put("genreCode", captured.streamResponse.getPageAttributes().getGenreCode());
                                    else
                                        jsonObject.put("genreCode", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getLanguageCode()))
                                        jsonObject.put("languageCode", captured.streamResponse.getPageAttributes().getLanguageCode());
                                    else
                                        jsonObject.put("languageCode", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getGenre()))
                                        meta.put("genre", captured.streamResponse.getPageAttributes().getGenre());
                                    else
                                        meta.put("genre", "-1");
                                    if (!TextUtils.isEmpty(captured.streamResponse.getPageAttributes().getLanguage()))
                                        meta.put("language", captured.streamResponse.getPageAttributes().getLanguage());
                                    else
                                        meta.put("language", "-1");
                                    customInfo = jsonObject.toString();
                                }
                            } catch (JSONException ignored) {
                            }

                            meta.put("metaDataID", contentId1);
                            meta.put("deviceID", AppConfig.deviceId.getValue());
                            meta.put("navigationFrom", from);
                            meta.put("vendorID", p.getTenantCode());
                            meta.put("isSubscribed", subscriber);
                            // a1 is left out when the fragment's lastRowSelection is null.
                            if (customInfo != null)
                                meta.put("a1", customInfo);
                            meta.put("a2", trackerJson.toString());
                            meta.put("boxID", p.getDeviceUniqueId());
                            if (p.getLoggedUser() != null)
                                meta.put("userID", "" + p.getLoggedUser().getUserId());
                            else
                                meta.put("userID", "-1");
                            Log.d("tenantCode", " " + captured.getTenantName(p));
                            meta.put("deviceType", "androidMobile");
                            meta.put("deviceClient", "Android Mobile");
                            meta.put("autoPlay", "true");
                            meta.put("programName", RecommendationManager.getInstance().contentTitle);
                            meta.put("clientIP", ip);
                            meta.put("productName", captured.getTenantName(p));

                            // report the stream URL without its query string
                            String url = playbackUrl;
                            // Splits on a literal question mark, keeping only the text before the
                            // first one.
                            String[] parts = playbackUrl.split(java.util.regex.Pattern.quote("?"));
                            if (parts.length > 1) url = parts[0];

                            // An empty url, which comes from a playbackUrl starting with ?, is
                            // reported as "-1".
                            if (url.equalsIgnoreCase(""))
                                meta.put("streamUrl", "-1");
                            else
                                meta.put("streamUrl", url);

                            meta.put("adType", "-1");
                            meta.put("country", country);
                            meta.put("city", city);
                            meta.put("state", state);

                            // The report happens before the monitor is replaced and started, in
                            // the same order as the list handler.
                            pa.reportMetadata(meta,mKey,false);

                            // Stops whatever PlaybackMonitor.getInstance() returns, whether or not
                            // it is this fragment's streamTracker, and then stores that same
                            // reference on the fragment.
                            PlaybackMonitor.getInstance().stop();
                            captured.streamTracker = PlaybackMonitor.getInstance();
                            captured.streamTracker.attach(AnalyticsManager.getTracker(), exoPlayer);

                            captured.playerSession.startAnalytics();
                            captured.streamTracker.start(exoPlayer);
                        }
                    }

                    // Set whether or not analytics started, so a missing session or URL is not
                    // retried on a later READY.
                    fragment.isPlayerActive = true;
                }
                break;
            // Hides the player through the fragment's static helper; isPlayerActive is not cleared
            // by this listener.
            case Player.STATE_ENDED:
                Log.d("DEBUG", "Video ended.");
                SectionDetailsFragment.hidePlayer(fragment);
                break;
        }
    }

    /**
     * This callback and every one below has an empty body, so rendering, loading, timeline, track,
     * volume and other player changes affect neither analytics nor the host fragment.
     */
    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {

    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
    }

    @Override
    public void onEvents(com.google.android.exoplayer2.Player trackGroups, com.google.android.exoplayer2.Player.Events trackSelections) {
    }

    @Override
    public void onCues(com.google.android.exoplayer2.text.CueGroup cueGroup) {

    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    @Override
    public void onDeviceVolumeChanged(int repeatMode, boolean shuffleModeEnabled) {
    }

    /**
     * Errors are handled in onPlayerError. This overload ignores its PlaybackException.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem reason, int mediaItemIndex) {
    }

    public void v() {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
    }

    /**
     * Pauses and resumes are not reported; only READY and ENDED in onPlaybackStateChanged drive
     * analytics and view changes.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters trackGroups) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean isPlaying) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {
    }

    @Override
    public void onPlaylistMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks playerError) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onPositionDiscontinuity(int mediaItemIndex) {
    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onAudioSessionIdChanged(int count) {
    }

    @Override
    public void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands errorInfo) {

    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
    }

    /**
     * Left empty, so this older combined callback does nothing and all state handling runs through
     * onPlaybackStateChanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }
}
