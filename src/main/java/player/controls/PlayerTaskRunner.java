package player.controls;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import app.analytics3.AppConstants;

/**
 * One Runnable serving many fragment tasks. Each type value is a separate action meant to be
 * posted to a handler.
 */
public class PlayerTaskRunner implements Runnable {

    public final int type;
    public final ExoPlayerFragment fragment;

    public PlayerTaskRunner(ExoPlayerFragment exoPlayerFragment, int type) {
        this.type = type;
        this.fragment = exoPlayerFragment;
    }

    @Override
    public void run() {
        switch (type) {

            case 0:
                fragment.progressOverlay = null;
                fragment.setOverlayVisibility(View.GONE);
                break;
            case 1:
                fragment.loadingView.setVisibility(View.VISIBLE);
                fragment.setActivityPlayingState(true);
                fragment.setChannelIconVisible(false);
                break;

            case 2:
                // Each press adds 10000 ms. Removing then reposting seekForwardRunnable restarts
                // its 500 ms wait, so a burst of presses coalesces. For example, three quick
                // presses from 60000 leave seekPosition at 90000.
                long seekDelta = 10 * 1000l;
                try {
                    if (fragment.seekForwardActive) {
                        fragment.seekHandler.removeCallbacks(fragment.seekForwardRunnable);
                        fragment.seekHandler.postDelayed(fragment.seekForwardRunnable, 500);
                        fragment.seekPosition += seekDelta;
                        if (fragment.player != null) {
                            if (fragment.seekPosition >= fragment.player.getDuration())
                                fragment.seekPosition = fragment.player.getDuration();
                        }
                        fragment.playbackOverlay.updateProgress(fragment.seekPosition, fragment.seekPosition);
                        fragment.showPlayerOverlay();
                        fragment.playbackOverlay.stopProgressUpdates();
                        // The playback position is saved only while positionSaved is false.
                        if (!fragment.positionSaved) {
                            fragment.savePlaybackPosition();
                        }
                        fragment.forwardHandler.postDelayed(fragment.forwardRunnable, 400);
                    } else if (fragment.maxSeekPosition <= 0 || fragment.seekPosition > fragment.maxSeekPosition) {
                        if ((fragment.playbackOverlay != null) && ((fragment.playbackOverlay.controlsPresenter != null && fragment.playbackOverlay.controlsPresenter.playButton != null && fragment.playbackOverlay.controlsPresenter.playButton.getVisibility() == View.VISIBLE) || fragment.maxSeekPosition > 0)) {
                        }
                        // Cancelling the previous toast keeps repeated refusals from queueing
                        // several toasts.
                        if (fragment.seekToast != null) {
                            fragment.seekToast.cancel();
                            fragment.seekToast = null;
                        }
                        fragment.seekToast = Toast.makeText(fragment.hostActivity, "Can't seek forward", Toast.LENGTH_SHORT);
                        fragment.seekToast.show();
                    } else {
                        fragment.seekHandler.removeCallbacks(fragment.seekForwardRunnable);
                        fragment.seekHandler.postDelayed(fragment.seekForwardRunnable, 500);
                        fragment.seekPosition += seekDelta;
                        if (fragment.player != null) {
                            if (fragment.seekPosition >= fragment.player.getDuration())
                                fragment.seekPosition = fragment.player.getDuration();
                        }
                        fragment.playbackOverlay.updateProgress(fragment.seekPosition, fragment.seekPosition);
                        fragment.showPlayerOverlay();
                        fragment.playbackOverlay.stopProgressUpdates();
                        if (!fragment.positionSaved) {
                            fragment.savePlaybackPosition();
                        }
                        fragment.forwardHandler.postDelayed(fragment.forwardRunnable, 400);
                    }
                } catch (Exception e) {
                }
                break;

            case 3:
                long seekDelta1 = 10 * 1000l;
                try {
                    fragment.rewindHandler.removeCallbacks(fragment.rewindRunnable);
                    fragment.rewindHandler.postDelayed(fragment.rewindRunnable, 500);
                    // Rewind is clamped at 0: one press from 5000 gives 0, not -5000.
                    fragment.rewindPosition -= seekDelta1;
                    if (fragment.rewindPosition < 0) {
                        fragment.rewindPosition = 0;
                    }
                    fragment.playbackOverlay.updateProgress(fragment.rewindPosition, fragment.rewindPosition);
                    fragment.showPlayerOverlay();
                    fragment.playbackOverlay.stopProgressUpdates();
                    if (!fragment.positionSaved) {
                        fragment.savePlaybackPosition();
                    }
                    fragment.rewindDelayHandler.postDelayed(fragment.rewindDelayRunnable, 400);
                } catch (Exception e) {
                }
                break;

            case 4:
                if (fragment.player != null) {
                    // Applies the position accumulated by case 2. Progress updates resume only
                    // while the activity is not blocked.
                    fragment.player.seekTo(fragment.seekPosition);
                }
                if (fragment.playbackOverlay != null && !((PlayerActivity) fragment.hostActivity).blocked) {
                    Log.d("DEBUG ", "startProgressAutomation 6");
                    fragment.playbackOverlay.startProgressUpdates();
                }
                break;

            case 5:
                if (fragment.player != null) {
                    // Applies the position accumulated by case 3, with the same blocked check as
                    // case 4.
                    fragment.player.seekTo(fragment.rewindPosition);
                }
                if (fragment.playbackOverlay != null && !((PlayerActivity) fragment.hostActivity).blocked) {
                    Log.d("DEBUG ", "startProgressAutomation 7");
                    fragment.playbackOverlay.startProgressUpdates();
                }
                break;

            case 6:
                if (fragment.analyticsManager != null && fragment.player != null) {
                    try {
                        fragment.analyticsManager.handleSeekComplete((int) fragment.player.getCurrentPosition(), fragment.lastPlaybackTime, fragment.player != null && fragment.player.getPlayWhenReady());
                    } catch (Exception e) {
                    }
                }
                break;

            case 7:
                if (fragment.playbackOverlay != null) {
                    fragment.playbackOverlay.setControlsVisible(fragment.hasMultipleAudioTracks());
                }
                break;
            case 8:
                if (fragment.playbackOverlay != null) {
                    fragment.playbackOverlay.hideControlsOverlay(true);
                }
                break;
            case 9:
                if (fragment.playbackOverlay != null) {
                    fragment.playbackOverlay.setControlsVisible(fragment.hasMultipleAudioTracks());
                }
                break;
            case 10:
                // The reload fires on the first poll at or after the second that lies 60 s after
                // lastCheckTime. For example, lastCheckTime 1000000000 ms matches from second
                // 1000060 onward. upNextShown limits it to once while it stays true.
                if (fragment.contentPage != null && !fragment.upNextShown) {
                    if (fragment.playState == 1) {
                        long curTime = System.currentTimeMillis() / 1000;
                        long nxtTime = curTime - 60;
                        if (nxtTime >= (fragment.lastCheckTime / 1000)) {
                            fragment.upNextShown = true;
                            if (fragment.getSafeActivity() != null) {
                                if (fragment.hostActivity instanceof PlayerActivity) {
                                    AppConstants.pageReloadRequested = true;
                                    final PlayerActivity activity = (PlayerActivity) fragment.getSafeActivity();
                                    if (!activity.isFinishing()) {
                                        activity.loadPageContent(false, false, "", false);
                                    }
                                }
                            }
                        }
                    }
                }

                // Polls every 1000 ms while pollHandler exists. Removing pollRunnable first keeps
                // a single pending poll, and analytics failures don't stop the loop.
                if (fragment.pollHandler != null) {
                    try {
                        ExoPlayerFragment.updateAnalyticsTimes(fragment);
                    } catch (Exception e) {
                    }
                    fragment.pollHandler.removeCallbacks(fragment.pollRunnable);
                    fragment.pollHandler.postDelayed(fragment.pollRunnable, 1000);
                }
                break;

            default:
                // A visible next button gets the overlay's seek key listener, and its focus moves
                // down to the controls view.
                if (fragment.playbackOverlay != null) {
                    if (fragment.nextButton != null && fragment.nextButton.getVisibility() == View.VISIBLE && fragment.playbackOverlay != null) {
                        fragment.nextButton.setOnKeyListener(fragment.playbackOverlay.altKeyListener);
                        if (fragment.playbackOverlay.getControlsView() != null) {
                            fragment.nextButton.setNextFocusDownId(fragment.playbackOverlay.getControlsView().getId());
                        }
                    }
                }
                if (fragment.titleLabel != null) {
                    fragment.titleLabel.getVisibility();
                    if (fragment.hostActivity != null) {
                        Fragment upNextFragment = ((PlayerActivity) fragment.hostActivity).upNextFragment;
                        if (upNextFragment != null) {
                            upNextFragment.isVisible();
                        }
                    }
                }

                break;
        }
    }
}
