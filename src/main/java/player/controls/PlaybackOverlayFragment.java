/*
 * Leanback playback overlay that shows one ProgressRow of player controls over an
 * ExoPlayerFragment host and keeps it in step with the player. bindContent builds the row and
 * adapter (setupRows) and wires the listener fields into the ControlsPresenter. bindMedia and
 * updateContent push the content, duration, position and buffered position into the row. While the
 * fragment is resumed, a Handler runs a PlaybackUpdater runnable after a delay from
 * computeUpdateInterval, and onStop cancels it. Many methods cast playerFragment to
 * ExoPlayerFragment and hostActivity to PlayerActivity, so they depend on those being the actual
 * types.
 */
package player.controls;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.vimtv.R;
import com.evberen.ott.interfaces.GetForwardEnableListener;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;

import java.util.Calendar;

import app.callbacks.ActionCallback;
import app.dispatch3.ActionDispatcher;
import app.dialogs.ErrorDialogs;
import app.home.PlayItemPresenter;
import dialog.DialogCallback;
import app.player.PlayerHost;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;

public class PlaybackOverlayFragment extends androidx.leanback.app.PlaybackSupportFragment {
    public androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    public String titleText;
    public String subtitleText;
    public String descriptionText;
    public String contentType;
    public String dataType;
    public View contentView;
    public Button secondaryButton;
    public String nextButtonLabel;
    public AnalyticsInfo analyticsInfo;
    /**
     * Epoch milliseconds of the pause, compared with System.currentTimeMillis(); 0 means no pause
     * is recorded, and seekFromPauseTime then does nothing.
     */
    public long pauseTimeMillis = 0;
    /**
     * The only row in rowsAdapter, created by setupRows; it is null until then, and most methods
     * check for that.
     */
    public ProgressRow progressRow;

    public LinearLayout buttonContainer;
    public AppCompatTextView statusTextView;
    public AppCompatButton actionButton;
    public View progressView;
    public View infoView;
    /** The controls' views the overlay and the player screen move focus between (set by PlaybackUpdater). */
    public View headerView;
    public TextView titleView;
    public View playButton;
    public View footerView;
    public View controlsContainer;
    /** Set while the start-over question is showing, so a second click opens no second dialog. */
    public boolean automationStarted;
    /** Start of the live programme (epoch ms) that start over goes back to. */
    public long progressStartTime;

    /**
     * Created in onCreate; startProgressUpdates posts progressRunnable to it and
     * stopProgressUpdates removes it.
     */
    public Handler progressHandler;
    public Runnable progressRunnable;
    public OnItemViewClickedListener itemClickListener = new PasscodeFragment(this);
    public OnItemViewSelectedListener rowSelectedListener = new AccountFragment(this, null);

    public DialogCallback dialogCallback = new ActionCallback(this, 1);

    public final AccountFragment focusChangeListener = new AccountFragment(this, null);

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);

    public final View.OnClickListener controlClickListener = new PlayerControlListener(this);

    public final View.OnKeyListener keyListener = new KeyEventListener(this, 0);
    public final View.OnKeyListener altKeyListener = new KeyEventListener(this, 1);
    public final AccountFragment overlayListener = new AccountFragment(this);

    /**
     * True by default; for live streams it is recomputed from the player position by
     * updateForwardState and refreshForwardState.
     */
    public boolean forwardEnabled = true;
    public boolean isRecorded = false;
    public String playingSameChannelMessage;
    public String playingSameProgramMessage;
    public FragmentActivity hostActivity;
    public AppPreferences preferences;
    public Toast toast;

    public PlayerHost playerFragment;
    public Object currentContent;
    public String streamUrl;

    public static LinearLayout overlayLayout;

    public PlayItemPresenter playItemPresenter;
    public ControlsPresenter controlsPresenter;
    /** The progress bar container of the showing overlay, shared by every overlay (set by PlaybackUpdater). */
    public static LinearLayout sProgressContainer;
    public PlaybackListener playbackListener;
    /**
     * Set by startPlaybackCheck from the player's dynamic window and copied into
     * progressRow.liveFlag and its view holder.
     */
    public boolean isLive = false;
    public GetForwardEnableListener forwardEnableListener;
    /**
     * Reset to false in onViewCreated; while it is true, setAutomationEnabled(true) does nothing,
     * but disabling still works.
     */
    public boolean automationSuspended = false;

    // Seeks to the duration minus the time elapsed since the pause, or to one second when nothing is left
    public static void seekFromPauseTime(PlaybackOverlayFragment fragment) {
        if (fragment.pauseTimeMillis > 0L) {
            // Example: duration 600000 ms and a pause 120000 ms ago give a seek to 480000; a pause
            // longer than the duration leaves remaining at 0 or less, so the seek goes to 1000.
            long remaining = ((ExoPlayerFragment) fragment.playerFragment).getPlaybackDuration() - (System.currentTimeMillis() - fragment.pauseTimeMillis);
            if (remaining > 0L) {
                ((ExoPlayerFragment) fragment.playerFragment).seekTo(remaining);
            } else {
                ((ExoPlayerFragment) fragment.playerFragment).seekTo(1000L);
            }
        }
    }

    public static void refreshForwardState(PlaybackOverlayFragment fragment) {
        if (fragment.isLive) {
            ControlsPresenter presenter = fragment.controlsPresenter;
            PlayerHost host = fragment.playerFragment;
            // For live streams, the host null gives false; otherwise forward is enabled at the
            // live edge (position equals duration), or when it was disabled before. Example:
            // enabled, position 50000, duration 60000 → disabled; the next call sees it disabled →
            // enabled.
            fragment.forwardEnabled = host != null && (((ExoPlayerFragment) host).getPlaybackPosition() == ((ExoPlayerFragment) fragment.playerFragment).getPlaybackDuration() || !fragment.forwardEnabled);
            presenter.setForwardEnabled(fragment.forwardEnabled);
        }
        fragment.focusPlayButton();
    }

    public int getProgressPosition() {
        // Before setupRows there is no row, so this reports 0.
        return progressRow != null ? progressRow.getPosition() : 0;
    }

    public boolean isPlayFocused() {
        if (controlsPresenter != null && controlsPresenter.playButton != null) {
            return controlsPresenter.playButton.isFocused();
        }
        return false;
    }

    public boolean isNextFocused() {
        if (controlsPresenter.nextButton != null) {
            return controlsPresenter.nextButton.isFocused();
        }
        return false;
    }

    public void startPlaybackCheck() {
        if (playerFragment != null) {
            ExoPlayer player = ((ExoPlayerFragment) playerFragment).mPlayer;
            // A dynamic window marks a live stream; no player counts as not live.
            isLive = player != null && player.isCurrentWindowDynamic();
            bindMedia(currentContent);
            // A one-off PlaybackUpdater of kind 0 on a new Handler for the calling thread; it is
            // not kept in progressRunnable, so stopProgressUpdates does not cancel it.
            new Handler().postDelayed(new PlaybackUpdater(this, 0), 1000);
        }
    }

    public View getControlsView() {
        return controlsPresenter != null ? controlsPresenter.rootView : null;
    }

    public void bindContent(Object contentPage, String streamUrl, AnalyticsInfo analytics, GetForwardEnableListener listener) {
        this.forwardEnableListener = listener;

        // Without content, only the stream URL is stored and PageContentTask is started; any
        // exception it throws is dropped, and no rows are built here.
        if (contentPage == null) {
            this.streamUrl = streamUrl;
            try {
                new PageContentTask(this, streamUrl).execute(new String[0]);
            } catch (Exception ignored) {
            }
            return;
        }

        currentContent = contentPage;
        this.analyticsInfo = analytics;

        setupRows();
        setOnItemViewSelectedListener(rowSelectedListener);

        setOnItemViewClickedListener(new ActionDispatcher(this, 15));

        // For a ContentPage whose attributes carry isRecorded, the listener hears whether that
        // value equals "true", ignoring case; a missing page, attributes or value gives no call.
        if (forwardEnableListener != null && contentPage instanceof ContentPage) {
            PageInfo page = ((ContentPage) contentPage).getPageInfo();
            if (page != null) {
                PageInfo.Attributes attrs = page.getAttributes();
                if (attrs != null) {
                    String recorded = attrs.getIsRecorded();
                    if (recorded != null) {
                        isRecorded = recorded.equalsIgnoreCase("true");
                        forwardEnableListener.onForwardEnable(isRecorded);
                    }
                }
            }
        }
    }

    public final void setupRows() {
        // Each call makes new presenters, a new adapter and a new row, replacing the previous
        // ones; ProgressRow is the only class mapped, to controlsPresenter.
        androidx.leanback.widget.ClassPresenterSelector s = new androidx.leanback.widget.ClassPresenterSelector();
        playItemPresenter = new PlayItemPresenter();
        controlsPresenter = new ControlsPresenter(playItemPresenter);
        s.addClassPresenter(ProgressRow.class, controlsPresenter);
        rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(s);
        progressRow = new ProgressRow(currentContent);
        rowsAdapter.add(rowsAdapter.size(), progressRow);
        bindMedia(currentContent);

        setAdapter(rowsAdapter);

        controlsPresenter.clickListener = controlClickListener;
        // One key listener (kind 0) serves as both key listeners of the controls.
        controlsPresenter.keyListener = controlsPresenter.altKeyListener = keyListener;
        // The seek bar seeks the player with the seeking key listener (kind 1).
        controlsPresenter.seekKeyListener = altKeyListener;
        controlsPresenter.checkedChangeListener = checkedChangeListener;
        controlsPresenter.focusListener = focusChangeListener;
        // The player fragment hears the play/pause changes of the controls.
        if (playerFragment instanceof PlaybackListener) {
            // When the host is not a PlaybackListener, playbackListener keeps whatever value it
            // had before.
            playbackListener = (PlaybackListener) playerFragment;
        }
        controlsPresenter.playbackListener = playbackListener;

        setFadeCompleteListener(overlayListener);

    }

    public final void bindMedia(Object contentPage) {
        boolean automationActive = AppConstants.automationActive;
        if (progressRow != null) {
            // With the global automation flag set, bindMedia clicks the automation button whenever
            // the button exists.
            if (automationActive && (controlsPresenter != null && controlsPresenter.automationButton != null)) {
                if (automationActive) {
                    controlsPresenter.automationButton.performClick();
                }
            }
            ProgressRow row = progressRow;

            // Only a row that already holds data gets the new content, a rebind of its view
            // holder, zeroed positions and a cleared next state; a row whose data is null keeps
            // it.
            if (row.data != null) {
                row.data = contentPage;
                if (row.viewHolder != null) {
                    controlsPresenter.bindContent(row.viewHolder, contentPage);
                }
                progressRow.setCurrentPosition(0);
                progressRow.setBufferedPosition(0);
                progressRow.updateNextState(false, false, false, "");
            }
            // Marks the first adapter item changed so the presenter rebinds the row.
            rowsAdapter.notifyArrayItemRangeChanged(0, 1);
            // With no host, duration, position and buffered position are all 0. The casts to int
            // keep millisecond values only up to Integer.MAX_VALUE (about 24.8 days).
            progressRow.duration = playerFragment == null ? 0 : (int) ((ExoPlayerFragment) playerFragment).getPlaybackDuration();
            progressRow.setCurrentPosition(playerFragment == null ? 0 : (int) ((ExoPlayerFragment) playerFragment).getPlaybackPosition());
            int bufferedPosition = 0;
            if (playerFragment != null) {
                ExoPlayer player = ((ExoPlayerFragment) playerFragment).mPlayer;
                bufferedPosition = (int) (player != null ? player.getBufferedPosition() : 0L);
            }
            progressRow.setBufferedPosition(bufferedPosition);
            progressRow.liveFlag = isLive;
            updateNextEpisodeLabel();
            focusPlayButton();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        if (view != null) {
            // hostActivity comes from onAttach, which runs before this callback.
            Resources resources = hostActivity.getResources();
            View playbackFragmentBackground = view.findViewById(com.vimtv.R.id.playback_fragment_background);
            playbackFragmentBackground.setBackgroundColor(resources.getColor(com.vimtv.R.color.app_bg_theme_40));

            playingSameChannelMessage = resources.getString(R.string.playing_same_channel);
            playingSameProgramMessage = resources.getString(R.string.playing_same_program);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        // Both fields are filled here, before onCreate and the view callbacks use them.
        preferences = AppPreferences.getInstance(hostActivity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Made here, so startProgressUpdates before onCreate posts nothing (its null check).
        progressHandler = new Handler();

        int bgType = getBackgroundType();
        // Forces background type 0 when another type is set.
        if (bgType != 0) {
            setBackgroundType(0);
        }

        setControlsOverlayAutoHideEnabled(true);
    }

    public void focusPlayButton() {
        if (controlsPresenter != null && controlsPresenter.playButton != null) {
            controlsPresenter.playButton.requestFocus();
        }
    }

    public void focusPrimaryButton() {
        if (controlsPresenter != null && controlsPresenter.primaryButton != null) {
            controlsPresenter.primaryButton.requestFocus();
        }
    }

    public void updateNextEpisodeLabel() {
        boolean liveFlag1;
        boolean upNextEligible = false;

        if (controlsPresenter != null) {
            // The label is recomputed only when the next button is missing or not visible, the
            // fragment is added, and analyticsInfo is set; the default label is next_episode.
            if ((controlsPresenter.nextButton == null || controlsPresenter.nextButton.getVisibility() != View.VISIBLE) && hostActivity != null && isAdded() && (analyticsInfo != null)) {
                nextButtonLabel = hostActivity.getResources().getString(R.string.next_episode);
                contentType = analyticsInfo.getContentType();
                // dataType is read only when contentType is present; otherwise it keeps its
                // previous value.
                if (contentType != null) {
                    dataType = analyticsInfo.getDataType();
                }

                if (contentType != null && dataType != null) {

                    ErrorDialogs.show(new StringBuilder("data type"), dataType, "playback_dev");
                    // Matches ignore case. A "movie" data type returns here, skipping both
                    // updateNextState calls below. Example: contentType "VOD" with dataType
                    // "Video" → next_video; a non-vod contentType keeps next_episode.
                    if (dataType.equalsIgnoreCase("movie")) {
                        return;
                    } else if (contentType.equalsIgnoreCase("vod") && dataType.equalsIgnoreCase("epg")) {
                        nextButtonLabel = hostActivity.getResources().getString(R.string.next_video);
                    } else if (contentType.equalsIgnoreCase("vod") && dataType.equalsIgnoreCase("video")) {
                        nextButtonLabel = hostActivity.getResources().getString(R.string.next_video);
                    } else if (contentType.equalsIgnoreCase("vod") && dataType.equalsIgnoreCase("movie")) {
                        nextButtonLabel = hostActivity.getResources().getString(R.string.up_next);
                    } else if (contentType.equalsIgnoreCase("vod")) {
                        nextButtonLabel = hostActivity.getResources().getString(R.string.next_episode);
                    }
                    // The activity's flag decides whether the row offers the next item.
                    upNextEligible = ((PlayerActivity) hostActivity).upNextEligible;
                    progressRow.showNext = upNextEligible;
                    progressRow.nextLabel = nextButtonLabel;
                }
                if (progressRow != null) {

                    if (progressRow.viewHolder != null) {
                        liveFlag1 = progressRow.liveFlag;
                        progressRow.viewHolder.isLive = liveFlag1;
                    }

                    progressRow.refreshProgress();
                    progressRow.updateNextState(true, isLive, upNextEligible, nextButtonLabel);
                }
            }
        }

        // This runs even when the block above was skipped, with the activity's current flag and
        // the last nextButtonLabel, which stays null until a label is first computed.
        if (progressRow != null && hostActivity != null) {
            progressRow.updateNextState(true, isLive, ((PlayerActivity) hostActivity).upNextEligible, nextButtonLabel);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (hostActivity instanceof PlayerActivity) {
            // Progress ticks restart only inside PlayerActivity, with a host that is not playing
            // an ad.
            if (playerFragment != null && !((ExoPlayerFragment) playerFragment).isPlayingAd()) {
                Log.d("DEBUG ", "startProgressAutomation 2");
                startProgressUpdates();
            }
        }

    }

    @Override
    public void onStop() {
        // Cancels the pending tick before the fragment stops, so none runs on a stopped fragment.
        stopProgressUpdates();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        automationSuspended = false;
    }

    // Custom method to start a scheduled update
    public void startProgressUpdates() {
        if (progressRow != null && playerFragment != null) {
            // The row is refreshed from the player before the first tick, so the bar is current at
            // once.
            progressRow.duration = (int) ((ExoPlayerFragment) playerFragment).getPlaybackDuration();
            progressRow.liveFlag = isLive;
            if (progressRow.viewHolder != null) {
                progressRow.viewHolder.isLive = isLive;

            }
            progressRow.refreshProgress();
        }

        // Removing the pending tick first leaves one runnable queued however often this is called
        // (onResume, updateContent, setAutomationEnabled).
        stopProgressUpdates();

        progressRunnable = new PlaybackUpdater(this, 1);

        if (progressHandler != null) {
            Log.d("DEBUG ", "mRunnable : reinitiate");
            progressHandler.postDelayed(progressRunnable, computeUpdateInterval());
        }
    }

    public final int computeUpdateInterval() {
        // Content shorter than 5 minutes moves the bar about one pixel per tick, at least 8 ms
        // apart (1000 / 120 in integer math). Example: duration 120000 ms, width 1920 → 120000 /
        // 1920 = 62 ms. Unknown or longer durations, or a width of 0, give 1000 ms.
        return getView() != null && progressRow != null && progressRow.getDuration() > 0 && progressRow.getDuration() < 5 * 60 * 1000 ? (getView().getWidth() > 0 ? Math.max(1000 / 120, progressRow.getDuration() / getView().getWidth()) : 1000) : 1000;
    }

    public void updateForwardState() {
        if (isLive) {
            // For live streams forward is enabled only at the live edge, where the position equals
            // the duration; non-live playback hides the up-next view instead.
            forwardEnabled = playerFragment != null && ((ExoPlayerFragment) playerFragment).getPlaybackPosition() == ((ExoPlayerFragment) playerFragment).getPlaybackDuration();
            controlsPresenter.setForwardEnabled(forwardEnabled);
        } else if (hostActivity != null) {
            ((PlayerActivity) hostActivity).hideUpNext();
        }
    }

    /** Brings the controls up to date with the player: the forward state, then the progress. */
    public void updateControls() {
        updateForwardState();
        if (playerFragment != null) {
            long position = ((ExoPlayerFragment) playerFragment).getPlaybackPosition();
            // The position is passed as both the current and the buffered value.
            updateProgress(position, position);
        }
    }

    // Custom method to stop the scheduled update
    public void stopProgressUpdates() {
        if (progressHandler != null && progressRunnable != null) {
            Log.d("DEBUG ", "mRunnable out : end");
            // Removes only the runnable held in progressRunnable.
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    public void updateProgress(long currentPos, long bufferedPos) {
        if (progressRow != null) {
            progressRow.setCurrentPosition((int) currentPos);
            progressRow.setBufferedPosition((int) bufferedPos);
        }
    }

    public void updateContent(Object object, AnalyticsInfo playbackInfo, GetForwardEnableListener listener) {
        currentContent = object;
        // With the host cleared, bindMedia below sets duration, position and buffered position to
        // 0, and startProgressUpdates skips its row refresh but still posts a tick.
        playerFragment = null;
        this.analyticsInfo = playbackInfo;
        this.forwardEnableListener = listener;
        bindMedia(object);
        Log.d("DEBUG ", "startProgressAutomation 3");

        startProgressUpdates();
        if (forwardEnableListener != null && object instanceof ContentPage) {
            PageInfo page = ((ContentPage) object).getPageInfo();
            if (page != null) {
                PageInfo.Attributes attrs = page.getAttributes();
                if (attrs != null) {
                    String recorded = attrs.getIsRecorded();
                    if (recorded != null) {
                        isRecorded = recorded.equalsIgnoreCase("true");
                        forwardEnableListener.onForwardEnable(isRecorded);
                    }
                }
            }
        }

        // Recording states: "true" with a past end time → REC_ALREADY; a future or equal end time
        // → REC_PROGRESS; any other non-empty value → REC_EMPTY, the only case passing true. An
        // empty or missing value, page or attributes → REC_NOT_SUPPORT.
        if (object instanceof ContentPage && progressRow != null) {
            PageInfo page = ((ContentPage) object).getPageInfo();
            long maxEndTime;
            long nowMillis;
            if (page != null) {
                PageInfo.Attributes attrs = page.getAttributes();
                if (attrs != null) {
                    String recorded = attrs.getIsRecorded();
                    if (recorded != null) {
                        if (!recorded.equalsIgnoreCase("")) {
                            boolean isTrue = recorded.equalsIgnoreCase("true");
                            if (isTrue) {
                                // The end time is compared with epoch milliseconds. Long.parseLong
                                // throws NumberFormatException on a null or non-numeric string,
                                // which gives REC_NOT_SUPPORT.
                                try {
                                    maxEndTime = Long.parseLong(attrs.getEndTime());
                                } catch (NumberFormatException e) {
                                    progressRow.updateRecordingState(false, "REC_NOT_SUPPORT");
                                    return;
                                }
                                Calendar nowCal = Calendar.getInstance();
                                nowCal.setTimeInMillis(System.currentTimeMillis());
                                nowMillis = nowCal.getTimeInMillis();
                                // An end time equal to now counts as still in progress. Example:
                                // an end time of "1000" is long past, giving REC_ALREADY.
                                isTrue = maxEndTime < nowMillis;
                                if (isTrue) {
                                    progressRow.updateRecordingState(false, "REC_ALREADY");
                                } else {
                                    progressRow.updateRecordingState(false, "REC_PROGRESS");
                                }
                            } else {
                                progressRow.updateRecordingState(true, "REC_EMPTY");
                            }
                        } else {
                            progressRow.updateRecordingState(false, "REC_NOT_SUPPORT");
                        }
                    } else {
                        progressRow.updateRecordingState(false, "REC_NOT_SUPPORT");
                    }
                } else {
                    progressRow.updateRecordingState(false, "REC_NOT_SUPPORT");
                }
            } else {
                progressRow.updateRecordingState(false, "REC_NOT_SUPPORT");
            }
        }

    }

    public void setControlsVisible(boolean visible) {
        if (controlsPresenter != null && controlsPresenter.controlsLayout != null) {
            if (visible) {
                controlsPresenter.controlsLayout.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the layout space, unlike INVISIBLE.
                controlsPresenter.controlsLayout.setVisibility(View.GONE);

            }
        }
    }

    // Custom method to start/stop the scheduled update
    public void setAutomationEnabled(boolean isEnabled) {
        if (isEnabled) {
            if (!automationSuspended) {

                Log.d("DEBUG ", "startProgressAutomation 4");

                startProgressUpdates();
                showControlsOverlay(true);
                // The listener hears the row's current position with TRUE here and with FALSE
                // below.
                playbackListener.onPlayPauseChanged(progressRow.getPosition(), Boolean.TRUE);

            }
        } else {
            stopProgressUpdates();
            showControlsOverlay(false);

            playbackListener.onPlayPauseChanged(progressRow.getPosition(), Boolean.FALSE);
        }
    }
}
