package player.controls;

import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import metrics.PlaybackSession;
import app.analytics3.SdkManager;

/**
 * With type 0, this binds view references from the presenter and sets visibility once. Any other
 * type refreshes progress, then reposts itself on the fragment's handler.
 */
public class PlaybackUpdater implements Runnable {

    public final int type;
    public final PlaybackOverlayFragment fragment;

    public PlaybackUpdater(PlaybackOverlayFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:

                if (fragment.controlsPresenter != null) {
                    fragment.actionButton = fragment.controlsPresenter.actionButton;
                    fragment.headerView = fragment.controlsPresenter.headerView;
                    fragment.titleView = fragment.controlsPresenter.titleView;

                    fragment.playButton = fragment.controlsPresenter.playButton;
                    fragment.footerView = fragment.controlsPresenter.footerView;
                    fragment.contentView = fragment.controlsPresenter.contentView;
                    fragment.controlsContainer = fragment.controlsPresenter.controlsContainer;
                    // Live playback hides the controls container, and anything else shows it.
                    if (fragment.controlsContainer != null) {
                        if (fragment.isLive) {
                            fragment.controlsContainer.setVisibility(View.GONE);
                        } else {
                            fragment.controlsContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // sProgressContainer is static, so this assignment is shared by every overlay
                    // fragment instance.
                    PlaybackOverlayFragment.sProgressContainer = fragment.controlsPresenter.sProgressContainer;
                    if (PlaybackOverlayFragment.sProgressContainer != null) {
                        ExoPlayerFragment pf = (ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerFragment;
                        boolean b = false;
                        // Any exception while probing track info hides the container instead of
                        // propagating.
                        try {
                            // Shown only when there is more than one video track or an audio track to choose from
                            if (pf.videoQuality != null && pf.videoQuality.getCurrentMappedTrackInfo() != null) {
                                if (pf.videoQuality != null && pf.videoQuality.getCurrentMappedTrackInfo() != null && pf.videoQuality.getCurrentMappedTrackInfo().getTrackGroups(1) != null && pf.videoQuality.getCurrentMappedTrackInfo().getTrackGroups(1).length > 1) {
                                    pf.hasVideoTrack = true;
                                }
                                if (pf.videoQuality != null && pf.videoQuality.getCurrentMappedTrackInfo() != null && pf.videoQuality.getCurrentMappedTrackInfo().getTrackGroups(2) != null && pf.videoQuality.getCurrentMappedTrackInfo().getTrackGroups(2).length >= 1) {
                                    // hasAudioTrack takes defaultAudioFlag, so it can stay false
                                    // even when the count check passes. This method only ever sets
                                    // hasVideoTrack to true and never clears it.
                                    pf.hasAudioTrack = pf.defaultAudioFlag;
                                }
                                if (pf.hasVideoTrack || pf.hasAudioTrack) {
                                    b = true;
                                } else {
                                    b = false;
                                }
                            }
                        } catch (Exception e) {
                            b = false;
                        }
                        if (b) {
                            PlaybackOverlayFragment.sProgressContainer.setVisibility(View.VISIBLE);
                        } else {
                            PlaybackOverlayFragment.sProgressContainer.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                int interval = fragment.computeUpdateInterval();
                // Both values are truncated to int milliseconds and are 0 when there is no player
                // fragment.
                int pos = (fragment.playerFragment == null) ? 0 : (int) ((ExoPlayerFragment) fragment.playerFragment).getPlaybackPosition();
                int dur = (fragment.playerFragment == null) ? 0 : (int) ((ExoPlayerFragment) fragment.playerFragment).getPlaybackDuration();
                if (fragment.progressRow != null) {
                    // The stored duration only grows. A shorter reported duration is ignored, so
                    // the bar never shrinks.
                    if (fragment.progressRow.getDuration() < dur) {
                        fragment.progressRow.duration = dur;
                        fragment.progressRow.notifyDurationChanged();
                    }
                    // Position, buffer, session and up-next updates are all skipped while either
                    // key-handled flag is set.
                    if (fragment.playerFragment != null && !ExoPlayerFragment.keyHandledFlag && !ExoPlayerFragment.keyHandledAltFlag) {
                        fragment.progressRow.setCurrentPosition(pos);
                        int buffered;
                        if (fragment.playerFragment == null) {
                            buffered = pos + 10000;
                        } else {
                            ExoPlayer bufferingPlayer = ((ExoPlayerFragment) fragment.playerFragment).player;
                            buffered = (int) (bufferingPlayer != null ? bufferingPlayer.getBufferedPosition() : 0L);
                        }
                        fragment.progressRow.setBufferedPosition(buffered);

                        SdkManager.getInstance(fragment.hostActivity);
                        // A non-positive position is reported to the session as -1.
                        long position = ((ExoPlayerFragment) fragment.playerFragment).getPlaybackPosition() > 0L ? ((ExoPlayerFragment) fragment.playerFragment).getPlaybackPosition() : -1L;
                        app.analytics.PlaybackTracker session = SdkManager.getSdk();
                        if (session != null) {
                            session.position = position;
                        }
                        // Outside TV mode only, the session duration is written, with -1 when not
                        // positive. In TV mode the session keeps its previous duration.
                        if (!((PlayerActivity) fragment.hostActivity).isTvMode()) {
                            SdkManager.getInstance(fragment.hostActivity);
                            long duration = -1L;
                            if (((ExoPlayerFragment) fragment.playerFragment).getPlaybackDuration() > 0L) {
                                duration = ((ExoPlayerFragment) fragment.playerFragment).getPlaybackDuration();
                            }
                            app.analytics.PlaybackTracker durationSession = SdkManager.getSdk();
                            if (durationSession != null) {
                                durationSession.videoLength = duration;
                            }
                        }

                        // A dynamic window never triggers up next.
                        boolean d = false;
                        if (((ExoPlayerFragment) fragment.playerFragment).player != null) {
                            if (((ExoPlayerFragment) fragment.playerFragment).player.isCurrentWindowDynamic()) {
                                d = true;
                            }
                        }
                        // Up next is triggered either by watched percentage or by seconds left
                        if (!d && dur > 1 && !((PlayerActivity) fragment.hostActivity).blocked) {
                            // Percentage mode example: pos 540000 with dur 600000 is 90%. It fires
                            // if nextVideoDisplayPercentage is at most 90, and passes 60 seconds
                            // left.
                            if (PlayerActivity.nextVideoDisplayType.equalsIgnoreCase("P")) {
                                if ((((double) pos / (double) dur) * 100) >= PlayerActivity.nextVideoDisplayPercentage) {
                                    ((PlayerActivity) fragment.hostActivity).upNextTriggered = true;
                                    ((PlayerActivity) fragment.hostActivity).showUpNext((dur - pos) / 1000);
                                }
                            } else {
                                // Seconds mode example: dur 600000 with nextVideoDisplaySeconds 20
                                // gives timeDiff 580. Up next fires from pos 580000 onward, and
                                // showUpNext is called again on each later tick.
                                int timeDiff = dur / 1000 - PlayerActivity.nextVideoDisplaySeconds;
                                if (pos > 0 && pos / 1000 >= timeDiff) {
                                    ((PlayerActivity) fragment.hostActivity).upNextTriggered = true;
                                    ((PlayerActivity) fragment.hostActivity).showUpNext((dur - pos) / 1000);
                                }
                            }
                        }
                    }
                }
                // Cancels the pending progressRunnable before reposting, so repeated runs don't
                // stack timers.
                fragment.progressHandler.removeCallbacks(fragment.progressRunnable);
                // Updates stop once pos reaches a known positive duration, unless the player
                // reports C.TIME_UNSET. With dur 0 the loop always continues.
                if (dur > 0 && dur <= pos) {
                    if (((ExoPlayerFragment) fragment.playerFragment).getPlaybackDuration() == C.TIME_UNSET) {
                        fragment.progressHandler.postDelayed(this, interval);
                    }
                } else {
                    fragment.progressHandler.postDelayed(this, interval);
                }

                break;
        }
    }
}
