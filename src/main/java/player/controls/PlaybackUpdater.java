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
    public final PlaybackOverlayFragment f;

    public PlaybackUpdater(PlaybackOverlayFragment fragment, int type) {
        this.type = type;
        f = fragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:

                if (f.controlsPresenter != null) {
                    f.actionButton = f.controlsPresenter.actionButton;
                    f.headerView = f.controlsPresenter.headerView;
                    f.titleView = f.controlsPresenter.titleView;

                    f.playButton = f.controlsPresenter.playButton;
                    f.footerView = f.controlsPresenter.footerView;
                    f.contentView = f.controlsPresenter.contentView;
                    f.controlsContainer = f.controlsPresenter.controlsContainer;
                    // Live playback hides the controls container, and anything else shows it.
                    if (f.controlsContainer != null) {
                        if (f.isLive) {
                            f.controlsContainer.setVisibility(View.GONE);
                        } else {
                            f.controlsContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // sProgressContainer is static, so this assignment is shared by every overlay
                    // fragment instance.
                    PlaybackOverlayFragment.sProgressContainer = f.controlsPresenter.sProgressContainer;
                    if (PlaybackOverlayFragment.sProgressContainer != null) {
                        ExoPlayerFragment pf = (ExoPlayerFragment) ((PlayerActivity) f.hostActivity).playerFragment;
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
                int interval = f.computeUpdateInterval();
                // Both values are truncated to int milliseconds and are 0 when there is no player
                // fragment.
                int pos = (f.playerFragment == null) ? 0 : (int) ((ExoPlayerFragment) f.playerFragment).getPlaybackPosition();
                int dur = (f.playerFragment == null) ? 0 : (int) ((ExoPlayerFragment) f.playerFragment).getPlaybackDuration();
                if (f.progressRow != null) {
                    // The stored duration only grows. A shorter reported duration is ignored, so
                    // the bar never shrinks.
                    if (f.progressRow.getDuration() < dur) {
                        f.progressRow.duration = dur;
                        f.progressRow.notifyDurationChanged();
                    }
                    // Position, buffer, session and up-next updates are all skipped while either
                    // key-handled flag is set.
                    if (f.playerFragment != null && !ExoPlayerFragment.keyHandledFlag && !ExoPlayerFragment.keyHandledAltFlag) {
                        f.progressRow.setCurrentPosition(pos);
                        int buffered;
                        if (f.playerFragment == null) {
                            buffered = pos + 10000;
                        } else {
                            ExoPlayer bufferingPlayer = ((ExoPlayerFragment) f.playerFragment).player;
                            buffered = (int) (bufferingPlayer != null ? bufferingPlayer.getBufferedPosition() : 0L);
                        }
                        f.progressRow.setBufferedPosition(buffered);

                        SdkManager.getInstance(f.hostActivity);
                        // A non-positive position is reported to the session as -1.
                        long position = ((ExoPlayerFragment) f.playerFragment).getPlaybackPosition() > 0L ? ((ExoPlayerFragment) f.playerFragment).getPlaybackPosition() : -1L;
                        app.analytics.PlaybackTracker session = SdkManager.getSdk();
                        if (session != null) {
                            session.position = position;
                        }
                        // Outside TV mode only, the session duration is written, with -1 when not
                        // positive. In TV mode the session keeps its previous duration.
                        if (!((PlayerActivity) f.hostActivity).isTvMode()) {
                            SdkManager.getInstance(f.hostActivity);
                            long duration = -1L;
                            if (((ExoPlayerFragment) f.playerFragment).getPlaybackDuration() > 0L) {
                                duration = ((ExoPlayerFragment) f.playerFragment).getPlaybackDuration();
                            }
                            app.analytics.PlaybackTracker durationSession = SdkManager.getSdk();
                            if (durationSession != null) {
                                durationSession.videoLength = duration;
                            }
                        }

                        // A dynamic window never triggers up next.
                        boolean d = false;
                        if (((ExoPlayerFragment) f.playerFragment).player != null) {
                            if (((ExoPlayerFragment) f.playerFragment).player.isCurrentWindowDynamic()) {
                                d = true;
                            }
                        }
                        // Up next is triggered either by watched percentage or by seconds left
                        if (!d && dur > 1 && !((PlayerActivity) f.hostActivity).blocked) {
                            // Percentage mode example: pos 540000 with dur 600000 is 90%. It fires
                            // if nextVideoDisplayPercentage is at most 90, and passes 60 seconds
                            // left.
                            if (PlayerActivity.nextVideoDisplayType.equalsIgnoreCase("P")) {
                                if ((((double) pos / (double) dur) * 100) >= PlayerActivity.nextVideoDisplayPercentage) {
                                    ((PlayerActivity) f.hostActivity).upNextTriggered = true;
                                    ((PlayerActivity) f.hostActivity).showUpNext((dur - pos) / 1000);
                                }
                            } else {
                                // Seconds mode example: dur 600000 with nextVideoDisplaySeconds 20
                                // gives timeDiff 580. Up next fires from pos 580000 onward, and
                                // showUpNext is called again on each later tick.
                                int timeDiff = dur / 1000 - PlayerActivity.nextVideoDisplaySeconds;
                                if (pos > 0 && pos / 1000 >= timeDiff) {
                                    ((PlayerActivity) f.hostActivity).upNextTriggered = true;
                                    ((PlayerActivity) f.hostActivity).showUpNext((dur - pos) / 1000);
                                }
                            }
                        }
                    }
                }
                // Cancels the pending progressRunnable before reposting, so repeated runs don't
                // stack timers.
                f.progressHandler.removeCallbacks(f.progressRunnable);
                // Updates stop once pos reaches a known positive duration, unless the player
                // reports C.TIME_UNSET. With dur 0 the loop always continues.
                if (dur > 0 && dur <= pos) {
                    if (((ExoPlayerFragment) f.playerFragment).getPlaybackDuration() == C.TIME_UNSET) {
                        f.progressHandler.postDelayed(this, interval);
                    }
                } else {
                    f.progressHandler.postDelayed(this, interval);
                }

                break;
        }
    }
}
