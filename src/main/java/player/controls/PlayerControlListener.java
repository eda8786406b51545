/*
 * Routes clicks on the player overlay's controls by matching each view's tag, ignoring case,
 * against localized string resources, so only a tag equal to one of those labels does anything.
 * The listener keeps no state of its own: every branch reads and writes the shared
 * PlaybackOverlayFragment and static flags in AppConstants and ContentHelper. Most branches send a
 * player analytics event first. They then switch channel, open a quality, settings, info or
 * recording dialog, toggle pause, or seek for start-over and go-live. Nothing happens unless the
 * host is a PlayerActivity and a player fragment is set.
 */
package player.controls;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.user.Configs;

import java.util.HashMap;

import app.analytics3.AppConstants;
import app.analytics3.ContentHelper;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.constants.DialogType;
import dialog.DialogCallback;

public class PlayerControlListener implements View.OnClickListener {
    /**
     * Shared overlay state; every branch depends on what the fragment has set in these fields
     * before a click arrives.
     */
    public final PlaybackOverlayFragment state;

    public PlayerControlListener(PlaybackOverlayFragment fragmentState) {
        this.state = fragmentState;
    }

    @Override
    public void onClick(View view) {
        Object viewTag = view.getTag();
        // A missing tag stays null instead of becoming the text "null", so the guard below drops
        // it.
        String tag = viewTag != null ? viewTag.toString() : null;
        // After this guard the PlayerActivity casts below cannot fail; playerFragment is cast to
        // ExoPlayerFragment without a check, so it must be that type whenever it is set.
        if (tag == null || TextUtils.isEmpty(tag) || state.playerFragment == null || !(state.hostActivity instanceof PlayerActivity)) {
            return;
        }
        if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.last_ch))) {
            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("last channel");
            // The stored last channel id is written as the current channel before navigating, so
            // the preference already names the target when the switch happens.
            String lastStreamId = state.preferences.getString("pref_key_last_channel");
            state.preferences.setString("pref_key_current_channel", lastStreamId);
            NavigationHelper.handlePlayerClick(state.hostActivity, lastStreamId,
                    state.hostActivity.getResources().getString(R.string.last_ch));
        } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.video_quality))) {
            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("video quality settings");
            ((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).

                    showVideoQualityDialog();

            ((PlayerActivity)state.hostActivity).setPlayerFlag(true);
        } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.back))) {
            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("player back");
            ((PlayerActivity)state.hostActivity).onBackPressed();
        } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.next_episode))) {
            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("next video");
            // Start-over mode is cleared before the next item is requested, and it is cleared even
            // when no next item is played.
            AppConstants.isStartOverPlayback = false;
            // With upNextEligible false the click only records analytics and clears the flag.
            if (((PlayerActivity)state.hostActivity).upNextEligible) {
                ((PlayerActivity)state.hostActivity).playNextItem(true);
            }
        } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.record_tag))) {
            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("record");

            // Any exception while building the recording dialog is caught and ignored, so such a
            // failure shows nothing, not even the toast.
            try {
                String imageUrl = null;
                String title = null;
                // Title and image come from the progress row; without one they stay null and go
                // into the payload as null values.
                if (state.progressRow != null) {
                    imageUrl = state.progressRow.imageUrl;
                    title = state.progressRow.title;
                }
                // Recording is offered only for a ContentPage whose isRecorded is "false" and
                // whose isRecordingAllowed is "true", ignoring case. For example, "FALSE" and
                // "True" open the dialog, while null or any other value falls through to the
                // generic toast.
                if (state.currentContent != null && state.currentContent instanceof ContentPage) {
                    PageInfo pageInfo = ((ContentPage) state.currentContent).getPageInfo();

                    if (pageInfo != null && pageInfo.getAttributes() != null) {
                        PageInfo.Attributes attributes = pageInfo.getAttributes();
                        if (attributes != null) {
                            if (attributes.getIsRecorded() != null && attributes.getIsRecorded().equalsIgnoreCase("false")) {
                                if (attributes.getIsRecordingAllowed() != null && attributes.getIsRecordingAllowed().equalsIgnoreCase("true")) {
                                    // The page path becomes the target path the recording dialog
                                    // acts on.
                                    String id = pageInfo.getPath();
                                    HashMap<String, Object> payload = new HashMap<>();


                                    // These keys make up the payload for the
                                    // DIALOG_BOTTOM_PLAYER_RENDERING dialog; the form code comes
                                    // from the page attributes.
                                    payload.put("dialog_template_code", attributes.getRecordingForm());
                                    payload.put("dialog_key_target_path", id);
                                    payload.put("dialog_key_message_title", title);
                                    payload.put("dialog_key_image_url", imageUrl);


                                    payload.put("navigation_fragment", "navigation_player_fragment");


                                    // This callback runs after the click has returned, outside the
                                    // surrounding try. It reacts only to the view-recordings
                                    // button, and dismissing does nothing.
                                    NavigationHelper.showCustomDialog(state.hostActivity, DialogType.DIALOG_BOTTOM_PLAYER_RENDERING, payload, null, new DialogCallback() {
                                        @Override
                                        public void onDismiss() {
                                        }

                                        @Override
                                        public void onButtonClick(Button button, Object data) {
                                            // Every button in this dialog must carry a non-null
                                            // tag, since toString is called on it directly.
                                            String tag = button.getTag().toString();

                                            if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.view_recordings))) {
                                                NavigationHelper.handleRecordingsClick(state.hostActivity);
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(state.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(state.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(state.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(state.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Each failed precondition above ends in the same generic toast, so the
                    // message does not reveal which check failed.
                    Toast.makeText(state.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.info_tag))) {
            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("info");

            // Info needs a progress row; without one the click sends analytics and shows nothing.
            try {
                String title = null;
                String subtitle = null;
                String imageUrl = null;
                if (state.progressRow != null) {
                    imageUrl = state.progressRow.imageUrl;
                    title = state.progressRow.title;
                    String message = state.progressRow.description;
                    subtitle = state.progressRow.subTitle;

                    HashMap<String, Object> payload = new HashMap<>();

                    payload.put("dialog_key_message_title", title);
                    payload.put("dialog_key_message_sub_title", subtitle);
                    payload.put("dialog_key_message", message);
                    payload.put("dialog_key_image_url", imageUrl);
                    // The player-info marker is stored as the text "true", not as a Boolean.
                    payload.put("navigation_player_info", "true");
                    String status = AppConstants.sourceManageDevices;

                    // The overlay's subtitleText and descriptionText fields are passed under the
                    // bitrate keys.
                    payload.put("bitrate_values", state.subtitleText);
                    payload.put("bitrate_need_to_show",state.descriptionText);




                    // Both callbacks are empty, so the info dialog only displays its content.
                    NavigationHelper.showCustomDialog(state.hostActivity, DialogType.DIALOG_BOTTOM_PLAYER_RENDERING, payload, null, new DialogCallback() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onButtonClick(Button button, Object data) {
                        }
                    });
                }
            } catch (Exception e) {
            }
        } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.subtitles))) {
            ((PlayerActivity)state.hostActivity).showSettingsDialog();
            ((PlayerActivity)state.hostActivity).setPlayerFlag(true);
        } else {
            // Audio and subtitles open the same settings dialog and set the same player flag; only
            // the audio path sends analytics.
            if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.audio_setting))) {
                ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("audio settings");
                ((PlayerActivity)state.hostActivity).showSettingsDialog();
                ((PlayerActivity)state.hostActivity).setPlayerFlag(true);
            } else if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.play_pause))) {
                if ((state.hostActivity) instanceof PlayerActivity) {
                    // isPlaying stays false when the player is not an ExoPlayerFragment, which
                    // routes the click to showPausedState.
                    boolean isPlaying = false;
                    if (((PlayerActivity)state.hostActivity).playerFragment instanceof ExoPlayerFragment) {
                        isPlaying = ((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).isContentPlaying();
                    }
                    // When playing, the player is paused and the overlay's action button and title
                    // switch to the resume icon and play label. The overlay and each view are
                    // null-checked separately, so a missing one is skipped.
                    if (isPlaying) {
                        if (((PlayerActivity)state.hostActivity).playerFragment instanceof ExoPlayerFragment) {
                            ((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).pausePlayer();
                            if (((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).playbackOverlay != null) {
                                if (((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).playbackOverlay.actionButton != null) {
                                    ((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).playbackOverlay.actionButton.setBackgroundResource(R.drawable.ic_player_resume);
                                }
                            }
                            if (((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).playbackOverlay != null) {
                                if (((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).playbackOverlay.titleView != null) {
                                    ((ExoPlayerFragment) ((PlayerActivity)state.hostActivity).playerFragment).playbackOverlay.titleView.setText(((PlayerActivity)state.hostActivity).getResources().getString(R.string.play));
                                }
                            }
                        }
                    } else {
                        ((PlayerActivity)state.hostActivity).showPausedState();
                    }
                    // Forward state is refreshed after both the pause path and the paused-state
                    // path.
                    state.updateForwardState();
                }
            } else {
                // Start over and go live share one path; the button pressed changes only the
                // analytics label and the footer focus, while forwardEnabled and isLive choose the
                // seek behaviour.
                if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.start_over))
                        || tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.go_live))) {
                    if (state.playerFragment != null) {
                        if (tag.equalsIgnoreCase(state.hostActivity.getResources().getString(R.string.start_over))) {
                            AppConstants.startOverClicked = true;
                            // Start over moves focus to the footer only while it is visible.
                            if (state.footerView != null) {
                                if (state.footerView.getVisibility() == View.VISIBLE) {
                                    state.footerView.requestFocus();
                                }
                            }
                            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("start over");
                        } else {
                            ((ExoPlayerFragment) state.playerFragment).sendPlayerBackAnalytics("go live");
                        }
                        if (state.forwardEnabled) {
                            if (state.isLive) {
                                long duration = ((ExoPlayerFragment) state.playerFragment).getPlaybackDuration();
                                // ContentHelper.lastChannelId must hold a numeric millisecond
                                // timestamp, since it is compared with System.currentTimeMillis. A
                                // non-numeric value makes parseLong throw NumberFormatException
                                // out of onClick.
                                state.progressStartTime = Long.parseLong(ContentHelper.lastChannelId);
                                // Example: with a start of 1,000,000 ms, a duration of 7,200,000
                                // ms and now at 8,300,000 ms, the elapsed 7,300,000 exceeds the
                                // duration and the dialog path runs. At 8,000,000 ms the elapsed
                                // 7,000,000 does not, so playback starts over directly.
                                long currentTimeMillis = System.currentTimeMillis();
                                // Past the seekable window: ask before starting over
                                if (currentTimeMillis - state.progressStartTime > duration) {
                                    // automationStarted lets the dialog open once, with progress
                                    // automation switched off first; later clicks while it stays
                                    // true skip the dialog but still clear isStartOverAllowed.
                                    if (!state.automationStarted) {
                                        state.automationStarted = true;
                                        state.setAutomationEnabled(false);
                                        String message = null;
                                        Configs configs = OttApi.getAppConfigs();
                                        if (configs != null) {
                                            message = configs.getStartOverTextMessage();
                                        }
                                        // A configured message that is null or only whitespace
                                        // falls back to the start_over_msg resource. That resource
                                        // is formatted with the max DVR display text, or with an
                                        // empty string when no configs are loaded.
                                        if (message == null || message.trim().length() <= 0) {
                                            message = state.hostActivity.getResources().getString(R.string.start_over_msg, configs != null ? configs.getMaxDvrDisplayText() : "");
                                        }
                                        HashMap<String, Object> payload = new HashMap<>();
                                        payload.put("dialog_key_message_title", ContentHelper.currentTitle);
                                        payload.put("dialog_key_message", message);
                                        payload.put("dialog_key_action_label", state.hostActivity.getResources().getString(R.string.start_over));
                                        payload.put("dialog_key_action_label2", state.hostActivity.getResources().getString(R.string.action_cancel));


                                        // state.dialogCallback receives this dialog's button
                                        // presses.
                                        NavigationHelper.showCustomDialog(state.hostActivity, DialogType.DIALOG_POPUP_MESSAGE, payload, null, state.dialogCallback);
                                    }
                                    // Start over is marked not allowed whether or not the dialog
                                    // was shown.
                                    AppConstants.isStartOverAllowed = false;
                                } else {
                                    // Inside the window, start-over mode is set and automation is
                                    // re-enabled before the forward-state refresh and the progress
                                    // updates run.
                                    AppConstants.isStartOverPlayback = true;
                                    state.setAutomationEnabled(true);
                                    PlaybackOverlayFragment.refreshForwardState(state);

                                    state.startProgressUpdates();
                                }
                            } else {
                                ((ExoPlayerFragment) state.playerFragment).seekToPosition(0L);
                                PlatformNames.getInstance();
                                // Non-live content restarts at position zero. Up-next is hidden
                                // only while playback is active, progress updates then restart,
                                // and the paused state is shown if the player is not playing.
                                if (state.hostActivity != null && ((PlayerActivity) state.hostActivity).isPlaybackActive()) {
                                    ((PlayerActivity) state.hostActivity).hideUpNext();
                                }
                                Log.d("DEBUG ", "startProgressAutomation 5");

                                state.startProgressUpdates();
                                if (state.hostActivity instanceof PlayerActivity) {
                                    boolean isPlaying = false;
                                    if (((PlayerActivity) state.hostActivity).playerFragment instanceof ExoPlayerFragment) {
                                        isPlaying = ((ExoPlayerFragment) ((PlayerActivity) state.hostActivity).playerFragment).isContentPlaying();
                                    }
                                    if (!isPlaying) {
                                        ((PlayerActivity) state.hostActivity).showPausedState();

                                    }
                                }
                            }
                        } else {
                            // With forward disabled, either button hides up-next when playback is
                            // active, jumps to the default position, refreshes forward state,
                            // shows the paused state, leaves start-over mode and updates the
                            // resume position.
                            if (state.hostActivity != null && ((PlayerActivity) state.hostActivity).isPlaybackActive()) {
                                ((PlayerActivity) state.hostActivity).hideUpNext();
                            }
                            ((ExoPlayerFragment) state.playerFragment).seekToDefaultPosition();
                            PlaybackOverlayFragment.refreshForwardState(state);
                            if (state.hostActivity instanceof PlayerActivity) {
                                ((PlayerActivity) state.hostActivity).showPausedState();
                            }
                            AppConstants.isStartOverPlayback = false;

                            ((ExoPlayerFragment) ((PlayerActivity) state.hostActivity).playerFragment).updateResumePosition();
                            // Focus returns to the action button only when it is visible.
                            if (state.actionButton != null) {
                                if (state.actionButton.getVisibility() == View.VISIBLE) {
                                    state.actionButton.requestFocus();
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
