/*
 * Plays one stream at a time in an ExoPlayer shown by a PlayerView, with a leanback controls
 * overlay as a child fragment. playStream resets the per-stream flags and hands the stream to
 * AppDispatchTask kind 3; initializePlayer then releases any earlier player, builds a track
 * selector, player, listener and media source, seeks to the start position and starts analytics.
 * The player sits in three fields (player, exoPlayer, mPlayer) that are set and cleared together.
 * The activity passes keys to handleKeyEvent, where seek runs share the static flags and
 * positionSaved. releaseResources, reached from onDestroyView, clears the handlers, then
 * analytics, then the player.
 */
package com.evberen.ott.ui.fragment.player.exoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.vimtv.R;

import java.util.List;
import java.util.UUID;

import app.analytics3.AppConstants;
import app.analytics4.AnalyticsManager;
import app.player.PlaybackMonitor;
import app.player.PlayerHost;
import player.controls.PlaybackOverlayFragment;
import player.controls.PlayerTaskRunner;
import player.controls.TrackSelectionDialog;
import push.events.AppDispatchTask;

/**
 * The player screen's fragment: one ExoPlayer shown in a PlayerView, fed from the stream response
 * (DASH, HLS, SmoothStreaming or progressive, Widevine when the stream asks for it), with the
 * overlay, skip-intro, seek and message state the activity and the controls read and write.
 */
public class ExoPlayerFragment extends Fragment implements PlayerHost, player.controls.PlaybackListener {

    public static final String TAG = "ExoPlayerFragment";

    /** Set by the activity's key handling on the first press of a run of rewind/forward presses; the key's release clears them. */
    public static boolean rewindSeekActive;
    /**
     * Cleared together with rewindSeekActive and seekForwardActive when a seek key is released in
     * handleKeyEvent.
     */
    public static boolean forwardSeekActive;
    /** Set by the key handling while a key is being consumed; progress updates pause meanwhile. */
    public static boolean keyHandledFlag;
    public static boolean keyHandledAltFlag;

    // player
    public ExoPlayer player;
    /**
     * exoPlayer and mPlayer point at the same instance as player; initializePlayer sets all three
     * and releasePlayer nulls all three.
     */
    public ExoPlayer exoPlayer;
    public ExoPlayer mPlayer;
    public DefaultTrackSelector trackSelector;
    /**
     * The same selector as trackSelector, replaced along with it for each new player.
     */
    public DefaultTrackSelector videoQuality;
    /**
     * Bound to one track selector, so initializePlayer builds a new one for each player.
     */
    public TrackSelectionDialog qualityDialogs;
    /**
     * Passed to buildAudioSubtitleDialog when captions are applied; it starts empty.
     */
    public String trackSelectionListener = "";
    public List<VideoQualitySetting> videoQualitySettings;
    public String lastTrackName;
    /**
     * False for each new player until its first READY state; it also decides whether
     * bindPlaybackOverlay starts the overlay's playback check.
     */
    public boolean preferredTracksApplied;
    public PlayerView playerView;
    /**
     * Kept so releasePlayer can remove the listener from the player before releasing it.
     */
    public Player.Listener playerListener;

    // hosts
    public Activity hostActivity;
    /**
     * Holds the same activity as hostActivity, both set in onAttach.
     */
    public Activity parentActivity;
    public androidx.fragment.app.FragmentActivity playerActivity;
    public PlaybackOverlayFragment playbackOverlay;
    /**
     * overlayFragment and activityHelper are the same fragment as playbackOverlay, assigned when
     * it is created.
     */
    public PlaybackOverlayFragment overlayFragment;
    public PlaybackOverlayFragment activityHelper;
    public AnalyticsManager analyticsManager;
    public PlaybackMonitor playbackMonitor;
    public View.OnKeyListener keyListener;
    public player.controls.HdmiAudioPlugReceiver hdmiAudioPlugReceiver;
    /**
     * Gives the activity a direct way into handleKeyEvent.
     */
    public KeyForwarder keyHandler = new KeyForwarder();
    public OrientationHelper orientationHelper = new OrientationHelper();

    // views
    public View overlayLayout;
    public View bottomView;
    public View loadingView;
    public View playIconView;
    public View progressOverlay;
    public View nextButton;
    public Button skipButton;
    public TextView messageView;
    public TextView titleLabel;
    public TextView pgRatingTitleView;
    public TextView pgRatingSubtitleView;
    public Toast seekToast;

    // stream
    public Object streamResponse;
    public AdUrlResponse adUrlResponse;
    public StreamResponse.SessionInfo sessionInfo;
    public Configs configs;
    public String streamUrl;
    public Bundle playerArgs;
    /**
     * DRM is set up only when this is true and the arguments carry a license URL.
     */
    public boolean drmEnabled;
    /**
     * When true and overlayDelayMs is positive, initializePlayer uses overlayDelayMs as the
     * maximum video bitrate.
     */
    public boolean maxBitrateOverridden;
    public long overlayDelayMs;
    public String assetId;
    public String partnerCode;
    public String sourceSection;
    public String currentTargetPath;
    public Object previousChannelInfo;
    public ContentPage contentPage;
    public ContentPage currentPage;
    public int contentTypeCode;
    public int contentMode;
    public String streamTitle;
    public String streamSubtitle;
    public boolean retryEnabled;
    public String lastStreamPollKey;
    public String distroAnalyticsUrl;
    public boolean impressionSent;
    public boolean klikkSent;
    public long programEndTime;
    public boolean epgLoading;
    public boolean epgLoaded;

    // playback state
    public int playState;
    public boolean resumeFlag = true;
    public boolean trackingDisabled;
    public boolean hasVideoTrack;
    public boolean hasAudioTrack;
    public boolean defaultAudioFlag;
    public boolean noStreamFlag;
    public boolean upNextShown;
    /**
     * False at the start of a seek run; the first forward or rewind step sets it and copies in
     * that run's start position.
     */
    public boolean positionSaved;
    public boolean dialogActionTaken;
    public boolean messageDeferred;
    public String deferredMessage;
    public Object pendingMedia;
    public long watchStartTime;
    public long lastCheckTime;
    public long lastPlaybackTime;
    public long lastPlaybackPosition;
    /**
     * C.TIME_UNSET means no saved position; onPause and releasePlayer store the content position
     * here.
     */
    public long resumePosition = C.TIME_UNSET;

    // skip intro / credits
    public int skipStartMs;
    public int skipEndMs;
    /**
     * 0 means there is no skip target; the skip button only seeks when this lies ahead of the
     * current content position.
     */
    public long skipPosition;
    public boolean skipClicked;
    public boolean skipButtonDismissed;
    public long creditsStartMs;
    public long upNextDurationMs;
    public boolean showWatchCredits = true;

    // seeking
    public long seekPosition;
    public long rewindPosition;
    public long maxSeekPosition;
    /**
     * The position the fast-forward key saw on its press; only the first step of a run copies it
     * into seekPosition.
     */
    public long forwardSeekStart;
    public boolean seekForwardActive;
    /**
     * All five handlers post on the main looper, and releaseResources empties every one of them.
     */
    public Handler seekHandler = new Handler(Looper.getMainLooper());
    public Handler forwardHandler = new Handler(Looper.getMainLooper());
    public Handler rewindHandler = new Handler(Looper.getMainLooper());
    public Handler rewindDelayHandler = new Handler(Looper.getMainLooper());
    public Handler pollHandler = new Handler(Looper.getMainLooper());
    public Runnable seekForwardRunnable = new PlayerTaskRunner(this, 4);
    public Runnable rewindDelayRunnable = new PlayerTaskRunner(this, 5);
    /**
     * The seek steps (PlayerTaskRunner 2 and 3) the activity posts on each press and that repeat while the key is held.
     * A run of presses starts where the activity took the seek bar on its first press; the key's release ends it.
     */
    public Runnable forwardRunnable = () -> {
        // Runs only on the first step of a run, so later steps continue from seekPosition and do
        // not jump back to where the run began.
        if (!positionSaved) {
            seekPosition = forwardSeekStart;
            seekForwardActive = positionSaved = true;
        }
        new PlayerTaskRunner(this, 2).run();
    };
    public Runnable rewindRunnable = () -> {
        // Same guard for rewind: the run's first step fixes its start from lastPlaybackPosition.
        if (!positionSaved) {
            rewindPosition = lastPlaybackPosition;
            positionSaved = true;
        }
        new PlayerTaskRunner(this, 3).run();
    };
    /**
     * Posted one second after each READY state and again by scheduleStreamCheck.
     */
    public Runnable pollRunnable = new PlayerTaskRunner(this, 10);

    /** Hands a key to the fragment (the activity's fast key path). */
    public final class KeyForwarder {
        /**
         * Returns whatever handleKeyEvent decides, so true means the key was used.
         */
        public boolean handleKey(int keyCode, KeyEvent event) {
            return handleKeyEvent(keyCode, event);
        }
    }

    /** Reports the current screen orientation of the host. */
    public final class OrientationHelper {
        public int getOrientation() {
            // Without a live activity it reports landscape.
            Activity activity = getSafeActivity();
            return activity == null ? Configuration.ORIENTATION_LANDSCAPE
                    : activity.getResources().getConfiguration().orientation;
        }
    }

    /**
     * Keeping the activity lets getSafeActivity still find it when getActivity returns null.
     */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
            parentActivity = hostActivity;
            if (context instanceof androidx.fragment.app.FragmentActivity) {
                playerActivity = (androidx.fragment.app.FragmentActivity) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_exo_player, container, false);
        // The app configuration is loaded once per view creation.
        configs = app.analytics3.OttApi.getAppConfigs();
        // Registered here and unregistered in onDestroyView; the two must stay paired or the
        // receiver outlives the view.
        hdmiAudioPlugReceiver = new player.controls.HdmiAudioPlugReceiver(this);
        requireContext().registerReceiver(hdmiAudioPlugReceiver, new android.content.IntentFilter(android.media.AudioManager.ACTION_HDMI_AUDIO_PLUG));
        playerView = root.findViewById(R.id.exofrag_player_view);
        overlayLayout = root.findViewById(R.id.exofrag_overlay_layout);
        bottomView = root.findViewById(R.id.exofrag_bottom_view);
        loadingView = root.findViewById(R.id.exofrag_loading);
        playIconView = root.findViewById(R.id.exofrag_play_icon);
        nextButton = root.findViewById(R.id.exofrag_next_button);
        skipButton = root.findViewById(R.id.exofrag_skip_button);
        messageView = root.findViewById(R.id.exofrag_message);
        titleLabel = root.findViewById(R.id.exofrag_title);
        pgRatingTitleView = root.findViewById(R.id.exofrag_pg_rating_title);
        pgRatingSubtitleView = root.findViewById(R.id.exofrag_pg_rating_subtitle);
        // The built-in controller is turned off because the overlay fragment added below supplies
        // the controls.
        if (playerView != null) {
            playerView.setUseController(false);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        // The leanback controls overlay sits over the video and follows this player.
        if (playbackOverlay == null) {
            // Created only once; when the view is created again the existing overlay fragment is
            // reused and only attached to this fragment again.
            playbackOverlay = new PlaybackOverlayFragment();
            overlayFragment = playbackOverlay;
            activityHelper = playbackOverlay;
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.exofrag_controls, playbackOverlay).commitAllowingStateLoss();
        }
        playbackOverlay.playerFragment = this;
        if (skipButton != null) {
            // Example: skipPosition 90000 with content at 30000 hides the button and seeks to
            // 90000; once playback is past 90000 the click does nothing.
            skipButton.setOnClickListener(v -> {
                if (skipPosition != 0 && exoPlayer != null && skipPosition > exoPlayer.getContentPosition()) {
                    skipButton.setVisibility(View.GONE);
                    skipClicked = true;
                    seekToPosition(skipPosition);
                }
            });
        }
        return root;
    }

    /**
     * Null also for a finishing activity; callers take null to mean they should do nothing.
     */
    public Activity getSafeActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = hostActivity;
        }
        return activity == null || activity.isFinishing() ? null : activity;
    }

    // ------------------------------------------------------------------ stream start

    /**
     * Starts the stream of the response: the stream data goes through the fragment's stream task
     * (AppDispatchTask kind 3), which fills the fields and calls {@link #initializePlayer(Bundle)}.
     */
    public void playStream(StreamResponse response, String streamId, boolean isWidevine, String key,
                           String title, String subtitle, boolean retry) {
        drmEnabled = isWidevine;
        streamTitle = title;
        streamSubtitle = subtitle;
        retryEnabled = retry;
        currentTargetPath = streamId;
        // Clears the flags of the stream before it, so seek runs, up next and skip intro start
        // fresh for this stream.
        positionSaved = false;
        upNextShown = false;
        skipClicked = false;
        skipButtonDismissed = false;
        // Hides any error message left from the earlier stream.
        showPlaybackError(false, "");
        // The activity's up-next lookup reads the stream's kind ("vod") and data type ("epg" or other).
        if (hostActivity instanceof PlayerActivity && response != null && response.getAnalyticsInfo() != null) {
            ((PlayerActivity) hostActivity).contentType = response.getAnalyticsInfo().getContentType();
            ((PlayerActivity) hostActivity).sourceType = response.getAnalyticsInfo().getDataType();
        }
        // Runs synchronously on this thread.
        new AppDispatchTask(this, response, streamId, key, 3).run();
    }

    /** Builds the player from the arguments (playerurl, drm_scheme_uuid, drm_license_url) and starts it. */
    public void initializePlayer(Bundle args) {
        // Without a live activity or arguments, the current player is left as it is.
        Activity activity = getSafeActivity();
        if (activity == null || args == null) {
            return;
        }
        String url = args.getString("playerurl");
        // An empty URL shows the error and does not release the player already running.
        if (TextUtils.isEmpty(url)) {
            showPlaybackError(true, "Empty stream url");
            return;
        }
        // Releasing first keeps one player alive at a time, and stores its resume position before
        // it goes.
        releasePlayer();
        trackSelector = new DefaultTrackSelector(activity);
        // Example: overlayDelayMs 3000000 caps video at 3000000 bps; a value larger than
        // Integer.MAX_VALUE is clamped to it before the cast.
        if (maxBitrateOverridden && overlayDelayMs > 0) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate((int) Math.min(Integer.MAX_VALUE, overlayDelayMs)));
        }
        videoQuality = trackSelector;
        player = new ExoPlayer.Builder(activity).setTrackSelector(trackSelector).build();
        exoPlayer = player;
        mPlayer = player;
        qualityDialogs = new TrackSelectionDialog(activity, trackSelector, null);
        // The configuration's quality bands name the video tracks; the quality chosen in settings is the one to start with.
        videoQualitySettings = app.analytics3.OttApi.getPreferenceManager().getVideoQualitySettings();
        // The name of the quality last chosen in settings; applyPreferredTracks uses it on the
        // first READY.
        lastTrackName = app.analytics3.AppPreferences.getInstance(activity).getString("VideoQualityText");
        preferredTracksApplied = false;
        playerListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Kept for readers outside the listener; the loading view shows only while
                // buffering.
                playState = state;
                if (loadingView != null) {
                    loadingView.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                }
                // Tracks are applied and the overlay check started once per player, on the first
                // READY only.
                if (state == Player.STATE_READY && !preferredTracksApplied) {
                    applyPreferredTracks();
                    if (playbackOverlay != null) {
                        playbackOverlay.startPlaybackCheck();
                    }
                }
                // On every READY the poll is removed and posted again, so only one poll is ever
                // pending and the next check comes one second later.
                if (state == Player.STATE_READY) {
                    // the ready signal that lets PlayerActivity.showUpNext make one attempt
                    if (hostActivity instanceof PlayerActivity) {
                        ((PlayerActivity) hostActivity).playerReady = true;
                    }
                    lastCheckTime = System.currentTimeMillis();
                    pollHandler.removeCallbacks(pollRunnable);
                    pollHandler.postDelayed(pollRunnable, 1000);
                }
                // Passes each state change on to the analytics tracker when monitoring runs.
                if (playbackMonitor != null && playbackMonitor.tracker != null) {
                    playbackMonitor.tracker.setState(state);
                }
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                // Records whether the stream has video and audio tracks the device can play.
                hasVideoTrack = tracks.isTypeSupported(C.TRACK_TYPE_VIDEO);
                hasAudioTrack = tracks.isTypeSupported(C.TRACK_TYPE_AUDIO);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e(TAG, "playback error", error);
                // showPlaybackError also pauses the player, so an error leaves playback stopped
                // behind the message.
                showPlaybackError(true, error.getMessage());
            }
        };
        player.addListener(playerListener);
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        // The source has to be set before prepare, and seekTo follows prepare so it acts on the
        // new source.
        player.setMediaSource(buildMediaSource(url, args));
        player.prepare();
        // takeStartPosition clears the start-over flags, so it gives an answer once per start.
        long start = takeStartPosition(streamResponse);
        if (start != C.TIME_UNSET) {
            player.seekTo(start);
        }
        player.setPlayWhenReady(true);
        // startAnalyticsSession sets this again when monitoring starts.
        watchStartTime = System.currentTimeMillis();
        startAnalyticsSession(player);
        bindPlaybackOverlay(url);
    }

    /**
     * Where a stream starts, read once: at the start the stream allows (0, a live window's earliest position) when a
     * start-over or from-the-beginning button or the player's start-over popup asked for it, else at the server's
     * resume position; C.TIME_UNSET for the stream's default (a live stream's live edge). The flags are cleared.
     */
    public static long takeStartPosition(Object response) {
        // flagBUpper counts as a from-start request but stays set; only the other five flags are
        // reset here.
        boolean fromStart = AppConstants.playFromBeginning || AppConstants.isStartOver || AppConstants.startOver
                || AppConstants.isStartOverLive || AppConstants.startOverLive || AppConstants.flagBUpper;
        AppConstants.playFromBeginning = AppConstants.isStartOver = AppConstants.startOver = false;
        AppConstants.isStartOverLive = AppConstants.startOverLive = false;
        int resume = app.analytics3.ContentHelper.getSeekPositionMillis(response);
        // Example: any flag set gives 0; no flags with a resume of 120000 gives 120000; no flags
        // with a resume of 0 gives C.TIME_UNSET.
        return fromStart ? 0 : resume > 0 ? resume : C.TIME_UNSET;
    }

    /** Gives the controls overlay the content being played and lets it follow the new player. */
    public void bindPlaybackOverlay(String url) {
        // Without an overlay there is nothing to bind.
        if (playbackOverlay == null) {
            return;
        }
        playbackOverlay.playerFragment = this;
        if (contentPage != null) {
            com.evberen.ottsdk.model.stream.AnalyticsInfo analytics = streamResponse instanceof StreamResponse
                    ? ((StreamResponse) streamResponse).getAnalyticsInfo() : null;
            // The host activity is passed as the forward-seek listener only when it implements the
            // interface.
            com.evberen.ott.interfaces.GetForwardEnableListener forwardListener = hostActivity instanceof com.evberen.ott.interfaces.GetForwardEnableListener
                    ? (com.evberen.ott.interfaces.GetForwardEnableListener) hostActivity : null;
            // A null progressRow means this is the overlay's first binding; otherwise it updates
            // the content it already has and is attached to this fragment again.
            if (playbackOverlay.progressRow == null) {
                playbackOverlay.bindContent(contentPage, url, analytics, forwardListener);
            } else {
                playbackOverlay.updateContent(contentPage, analytics, forwardListener);
                playbackOverlay.playerFragment = this;
            }
        }
        // Live or not is known from the stream's timeline, once it is ready (before, a placeholder counts as live).
        if (preferredTracksApplied) {
            playbackOverlay.startPlaybackCheck();
        }
    }

    /**
     * Chooses the source type from the URI, with a DRM session manager added when DRM is
     * requested.
     */
    public MediaSource buildMediaSource(String url, Bundle args) {
        Uri uri = Uri.parse(url);
        // Redirects between http and https are followed, which some stream hosts need.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(requireContext(), "vimtv"))
                .setAllowCrossProtocolRedirects(true);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        DefaultDrmSessionManager drmSessionManager = null;
        String licenseUrl = args.getString("drm_license_url");
        String scheme = args.getString("drm_scheme_uuid");
        // Without drmEnabled or a license URL the stream plays without a DRM session.
        if (drmEnabled && !TextUtils.isEmpty(licenseUrl)) {
            // A null scheme falls back to Widevine; a string that is not a UUID makes
            // UUID.fromString throw IllegalArgumentException.
            UUID uuid = scheme != null ? UUID.fromString(scheme) : C.WIDEVINE_UUID;
            HttpMediaDrmCallback callback = new HttpMediaDrmCallback(licenseUrl, dataSourceFactory);
            String[] props = args.getStringArray("drm_key_request_properties");
            // Properties come in key/value pairs: {"A","1","B"} sets A to 1 and ignores the lone
            // trailing "B".
            for (int i = 0; props != null && i + 1 < props.length; i += 2) {
                callback.setKeyRequestProperty(props[i], props[i + 1]);
            }
            drmSessionManager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(callback);
        }
        // A final copy so the provider lambdas below can capture it.
        final DefaultDrmSessionManager drm = drmSessionManager;
        // inferContentType looks at the URI, for example .mpd for DASH and .m3u8 for HLS; anything
        // it cannot place plays as progressive media.
        switch (Util.inferContentType(uri)) {
            case C.CONTENT_TYPE_DASH: {
                DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);
                if (drm != null) factory.setDrmSessionManagerProvider(item -> drm);
                return factory.createMediaSource(mediaItem);
            }
            case C.CONTENT_TYPE_SS: {
                SsMediaSource.Factory factory = new SsMediaSource.Factory(dataSourceFactory);
                if (drm != null) factory.setDrmSessionManagerProvider(item -> drm);
                return factory.createMediaSource(mediaItem);
            }
            case C.CONTENT_TYPE_HLS: {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                if (drm != null) factory.setDrmSessionManagerProvider(item -> drm);
                return factory.createMediaSource(mediaItem);
            }
            default: {
                ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
                if (drm != null) factory.setDrmSessionManagerProvider(item -> drm);
                return factory.createMediaSource(mediaItem);
            }
        }
    }

    /** Takes the page the activity loaded for the running stream; the up-next check counts from now. */
    public void setStreamData(ContentPage page, boolean showOverlay) {
        contentPage = page;
        currentPage = page;
        if (page != null) {
            // The type code is updated only for a non-null page, so a null page keeps the earlier
            // code.
            contentTypeCode = app.analytics3.ContentHelper.getContentTypeCode(page);
        }
        // Restarting the clock and clearing upNextShown lets up next be offered again for this
        // page.
        lastCheckTime = System.currentTimeMillis();
        upNextShown = false;
        // The page comes after the stream started: the controls overlay is bound to it now.
        if (page != null && player != null) {
            // Binds only when a player exists; before that, initializePlayer binds the overlay
            // itself.
            bindPlaybackOverlay(streamUrl);
        }
        if (showOverlay) {
            showPlayerOverlay();
        }
    }

    // ------------------------------------------------------------------ playback control

    public void togglePlayer(boolean play) {
        if (player != null) {
            player.setPlayWhenReady(play);
        }
    }

    /** The overlay's controls pause (playing false) or go on with (playing true) the stream. */
    @Override
    public void onPlayPauseChanged(int positionMs, Boolean playing) {
        // A null playing counts as pause.
        if (Boolean.TRUE.equals(playing)) {
            // The start-over popup's Start Over (ActionCallback kind 1) resumes here, at the start the stream allows.
            if (AppConstants.flagBUpper) {
                // While flagBUpper is set, takeStartPosition returns 0, so resuming from the
                // start-over popup begins at the stream's start.
                seekTo(takeStartPosition(streamResponse));
            }
            resumePlayback();
        } else {
            pausePlayer();
        }
    }

    public void pausePlayer() {
        togglePlayer(false);
    }

    public void resumePlayback() {
        togglePlayer(true);
    }

    public boolean isPlayingAd() {
        return player != null && player.isPlayingAd();
    }

    public boolean isContentPlaying() {
        // Buffering or paused both count as not playing, since this needs play-when-ready and the
        // READY state together.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    public long getPlaybackPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getPlaybackDuration() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        // An unknown duration, such as a live stream's, is reported as 0.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            // Negative targets are clamped to 0, so a rewind past the start lands at the
            // beginning.
            player.seekTo(Math.max(0, positionMs));
        }
    }

    public void seekToPosition(long positionMs) {
        seekTo(positionMs);
        // Also moves the overlay's progress to the target at once, without waiting for the next
        // progress update.
        lastPlaybackTime = positionMs;
        if (playbackOverlay != null) {
            playbackOverlay.updateProgress(positionMs, positionMs);
        }
    }

    public void seekToDefaultPosition() {
        if (player != null) {
            player.seekToDefaultPosition();
        }
    }

    public void savePlaybackPosition() {
        if (player != null) {
            // seekPosition, rewindPosition and lastPlaybackPosition all take the current position,
            // so either kind of seek run starts from here.
            seekPosition = player.getCurrentPosition();
            rewindPosition = seekPosition;
            lastPlaybackPosition = seekPosition;
        }
    }

    public void updateResumePosition() {
        if (player != null) {
            // The content position leaves out ad time, and it is clamped to 0 or above.
            resumePosition = Math.max(0, player.getContentPosition());
            lastPlaybackTime = resumePosition;
        }
    }

    public boolean hasMultipleAudioTracks() {
        if (player == null) {
            return false;
        }
        // Counts tracks across every audio group: one group of two tracks, or two groups of one
        // track each, both give 2 and so true.
        int audioGroups = 0;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                audioGroups += group.length;
            }
        }
        return audioGroups > 1;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // A seek key's release runs first and stops any repeating steps, whatever else the key-up
        // does.
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
            // The release ends a run of seek presses: the step stops repeating, and the next press starts a new run.
            forwardHandler.removeCallbacks(forwardRunnable);
            rewindHandler.removeCallbacks(rewindRunnable);
            forwardSeekActive = rewindSeekActive = seekForwardActive = positionSaved = false;
        }
        // With no player, or for anything other than a key press, only the activity's key-up
        // handling can use the event.
        if (player == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            // Key-ups (the activity's onKeyUp hands them here) get the activity's own handling: Back leaves.
            return event.getAction() == KeyEvent.ACTION_UP && hostActivity instanceof PlayerActivity && ((PlayerActivity) hostActivity).handleKeyUp(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // With the controls shown, or up next or the recommendations on screen, OK goes to the focused control.
                PlayerActivity activity = hostActivity instanceof PlayerActivity ? (PlayerActivity) hostActivity : null;
                // When none of these hold there is no break, so OK drops through and toggles
                // play/pause like the play/pause key.
                if (activity != null && (playbackOverlay != null && playbackOverlay.isControlsOverlayVisible()
                        || activity.isUpNextContainerVisible() && activity.upNextContainer.hasFocus() || activity.isRecommendationVisible())) {
                    return activity.dispatchKey(keyCode, event);
                }
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayer(!player.getPlayWhenReady());
                // Showing the overlay after toggling keeps the controls visible to confirm the new
                // state.
                showPlayerOverlay();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                togglePlayer(true);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                togglePlayer(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // The position is taken on every press, but only the first step of a run copies it
                // in, because positionSaved is still false then.
                forwardSeekStart = getPlaybackPosition();
                forwardRunnable.run();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // Rewind's counterpart: lastPlaybackPosition becomes the run's start on its first
                // step.
                lastPlaybackPosition = getPlaybackPosition();
                rewindRunnable.run();
                return true;
            default:
                // The activity's own handling: the controls and the focused control get the key, Back leaves.
                return hostActivity instanceof PlayerActivity && ((PlayerActivity) hostActivity).dispatchKey(keyCode, event);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // The resume position is stored while the player still exists, before the release.
            updateResumePosition();
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            player.release();
        }
        // The aliases are nulled even when no player existed, so no field keeps a released
        // instance.
        player = null;
        exoPlayer = null;
        mPlayer = null;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }

    /**
     * Also forgets the resume position and the stream, so the next stream does not take them over.
     */
    public void releasePlayerAndClear() {
        releasePlayer();
        resumePosition = C.TIME_UNSET;
        streamUrl = null;
        playerArgs = null;
        positionSaved = false;
    }

    public void releaseResources() {
        // Handlers are emptied first so no posted poll or seek step runs against a released
        // player; watch time is sent before the player goes.
        pollHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        forwardHandler.removeCallbacksAndMessages(null);
        rewindHandler.removeCallbacksAndMessages(null);
        rewindDelayHandler.removeCallbacksAndMessages(null);
        releaseAnalytics(true);
        releasePlayerAndClear();
    }

    /** Starts the stream status check: the poll runs every poll interval of the session. */
    public void scheduleStreamCheck() {
        pollHandler.removeCallbacks(pollRunnable);
        // Defaults to one second; a session poll interval of 5000 posts the next check after 5 s,
        // replacing any check already waiting.
        long interval = 1000;
        if (sessionInfo != null && sessionInfo.getPollIntervalInMillis() != null) {
            interval = sessionInfo.getPollIntervalInMillis();
        }
        pollHandler.postDelayed(pollRunnable, interval);
    }

    // ------------------------------------------------------------------ overlay and views

    public void setOverlayVisibility(int visibility) {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(visibility);
        }
    }

    public void showOverlayLayout() {
        setOverlayVisibility(View.VISIBLE);
    }

    /**
     * Hiding the overlay also stops its progress updates; showPlayerOverlay starts them again.
     */
    public void hideOverlay() {
        setOverlayVisibility(View.GONE);
        if (playbackOverlay != null) {
            playbackOverlay.stopProgressUpdates();
        }
    }

    public void showPlayerOverlay() {
        showOverlayLayout();
        if (playbackOverlay != null) {
            // tickle keeps the controls on screen for a while before they hide again.
            playbackOverlay.tickle();
            playbackOverlay.startProgressUpdates();
        }
    }

    public void refreshOverlay() {
        if (overlayFragment != null) {
            overlayFragment.updateControls();
        }
    }

    public void updateControlsFlag() {
        refreshOverlay();
    }

    public void onRecommendationsShown() {
        // Subtitle padding is dropped to 0 while the recommendations cover the lower part of the
        // screen.
        setSubtitleBottomPadding(0);
        hideOverlay();
    }

    public void setFullScreenMode(boolean fullScreen) {
        if (playerView != null) {
            ViewGroup.LayoutParams params = playerView.getLayoutParams();
            // Only the full-screen case changes the size; false leaves the layout as it is and
            // only hides the bottom view.
            if (params != null && fullScreen) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(params);
            }
        }
        if (bottomView != null) {
            bottomView.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        }
    }

    public void setSubtitleBottomPadding(int paddingPx) {
        if (playerView != null && playerView.getSubtitleView() != null) {
            View subtitles = playerView.getSubtitleView();
            // Only the bottom padding changes; the other three sides keep their values.
            subtitles.setPadding(subtitles.getPaddingLeft(), subtitles.getPaddingTop(), subtitles.getPaddingRight(), paddingPx);
        }
    }

    /**
     * The loading argument sets the activity's blocked flag directly.
     */
    public void setActivityPlayingState(boolean loading) {
        if (hostActivity instanceof PlayerActivity) {
            ((PlayerActivity) hostActivity).blocked = loading;
        }
    }

    public void setChannelIconVisible(boolean visible) {
        if (playIconView != null) {
            playIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isSeekBarFocused() {
        // The progress container is static, so this reflects the overlay that created it last.
        return PlaybackOverlayFragment.sProgressContainer != null && PlaybackOverlayFragment.sProgressContainer.hasFocus();
    }

    public boolean isSkipIntroVisible() {
        return skipButton != null && skipButton.getVisibility() == View.VISIBLE;
    }

    public boolean isSkipIntroFocused() {
        return isSkipIntroVisible() && skipButton.isFocused();
    }

    public void requestSkipIntroFocus() {
        if (isSkipIntroVisible()) {
            skipButton.requestFocus();
        }
    }

    /**
     * Once the stream's tracks are known: the quality chosen in settings and, with captions on, the
     * subtitles, each built into the track dialog unshown and applied as its Apply button applies the checked row.
     */
    public void applyPreferredTracks() {
        // Set before the checks so the first READY applies tracks once, even when it returns
        // early.
        preferredTracksApplied = true;
        Activity activity = getSafeActivity();
        // With no mapped track info yet there is nothing to select.
        if (activity == null || trackSelector.getCurrentMappedTrackInfo() == null) {
            return;
        }
        // Builds the quality dialog unshown with the saved track name, then clicks its selected
        // row, as its Apply button applies the checked row.
        if (videoQualitySettings != null && !TextUtils.isEmpty(lastTrackName)) {
            qualityDialogs.buildDialog(activity, this, trackSelector, 0, false, lastTrackName);
            qualityDialogs.onTrackClicked(qualityDialogs.focusedView, qualityDialogs.selectedTrackName);
        }
        if (app.analytics3.AppPreferences.getInstance(activity).getBoolean("pref_key_closed_caption")) {
            qualityDialogs.buildAudioSubtitleDialog(activity, this, trackSelector, 1, false, trackSelectionListener);
            // The subtitle row is clicked only when a selection exists and subtitles are not set
            // to off.
            if (qualityDialogs.subtitleSelection != null && !qualityDialogs.subtitleOff) {
                qualityDialogs.onTrackClicked(qualityDialogs.focusedView, qualityDialogs.selectedTrackName);
            }
        }
    }

    public void showVideoQualityDialog() {
        Activity activity = getSafeActivity();
        if (activity != null && trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null) {
            // Created on demand in case this runs before any dialog exists.
            if (qualityDialogs == null) {
                qualityDialogs = new TrackSelectionDialog(activity, trackSelector, null);
            }
            qualityDialogs.buildDialog(activity, this, trackSelector, 0, true, lastTrackName);
        }
    }

    // ------------------------------------------------------------------ messages

    public void showPlaybackError(boolean show, String message) {
        if (messageView == null) {
            return;
        }
        // Showing an error always pauses; an empty message falls back to the generic playback
        // error text.
        if (show) {
            togglePlayer(false);
            messageView.setText(TextUtils.isEmpty(message) ? getString(R.string.p7_playback_error) : message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void showSubscriptionError(boolean show, Error error) {
        if (messageView == null) {
            return;
        }
        if (show) {
            // A subscription error releases the player outright, storing the resume position as it
            // does, rather than only pausing.
            releasePlayer();
            messageView.setText(R.string.p7_subscription_error);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /** Tells the viewer the stream was stopped by the concurrent-stream check (poll key kept for the report). */
    public static void showPollFragment(ExoPlayerFragment fragment, String pollKey) {
        Activity activity = fragment.getSafeActivity();
        if (activity == null) {
            return;
        }
        // Pauses the stream before the dialog; the dialog's only button just dismisses it.
        fragment.togglePlayer(false);
        Log.d(TAG, "stream poll stopped playback, key " + pollKey);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.p7_stream_limit)
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show();
    }

    // ------------------------------------------------------------------ analytics

    public void startAnalyticsSession(ExoPlayer exoPlayer) {
        // Does nothing without a player or when tracking is disabled.
        if (exoPlayer == null || trackingDisabled) {
            return;
        }
        // Stops the earlier monitor before the shared instance is attached to the new player.
        if (playbackMonitor != null) {
            playbackMonitor.stop();
        }
        playbackMonitor = PlaybackMonitor.getInstance();
        // attach has to come before start, so the monitor knows the manager and the player it
        // reports on.
        playbackMonitor.attach(analyticsManager, exoPlayer);
        playbackMonitor.start(exoPlayer);
        watchStartTime = System.currentTimeMillis();
    }

    public void releaseAnalytics(boolean sendWatchTime) {
        if (sendWatchTime) {
            sendWatchTimeAnalytics();
        }
        if (playbackMonitor != null) {
            playbackMonitor.stop();
        }
    }

    public void sendWatchTimeAnalytics() {
        // A watchStartTime of 0 means no session was started, so nothing is reported.
        if (watchStartTime > 0) {
            long watchedMs = System.currentTimeMillis() - watchStartTime;
            Log.d(TAG, "watch time " + watchedMs + " ms, asset " + assetId + ", partner " + partnerCode);
            // Restarting the clock makes the next report count only the time after this one, so no
            // time is counted twice.
            watchStartTime = System.currentTimeMillis();
        }
    }

    public void sendPlayerBackAnalytics(String action) {
        Log.d(TAG, "player action " + action + " at " + getPlaybackPosition() + " ms, asset " + assetId);
    }

    /** Called every poll tick: keeps the last playback time the seek analytics compare with. */
    public static void updateAnalyticsTimes(ExoPlayerFragment fragment) {
        if (fragment.player != null) {
            fragment.lastPlaybackTime = fragment.player.getCurrentPosition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the resume position so a release or a later resume can use it.
        updateResumePosition();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the release and then nulled, so a second onDestroyView does not
        // unregister it again.
        if (hdmiAudioPlugReceiver != null) {
            requireContext().unregisterReceiver(hdmiAudioPlugReceiver);
            hdmiAudioPlugReceiver = null;
        }
        releaseResources();
        super.onDestroyView();
    }
}
