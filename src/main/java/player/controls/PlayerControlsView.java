/*
 * Binds the player control bar's views, routes their clicks, keys and focus changes to
 * ControlsPresenter and FocusVisibilityListener, and keeps the time text, seek bar and overlays in
 * step with playback. The constructor looks up every view and tags the focus-tracked buttons with
 * the strings the focus listener compares. updateLiveState switches between live and on-demand
 * layouts and records the duration. updateProgress uses that duration to scale the seek bar and
 * the player fragment's skip and credits timings to show the skip button and the up-next overlay.
 * Set isLive and call updateLiveState before relying on seek progress.
 */
package player.controls;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.RowPresenter;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.home.PlayItemPresenter;
import app.home.PlayItemViewHolder;
import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragmentTask;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.user.Configs;

import ui.menu.UpNextFragment;

/**
 * A leanback row view holder that holds its bound views as public fields, so the presenter and the
 * focus listener read and change them directly.
 */
public class PlayerControlsView extends RowPresenter.ViewHolder {
    public final ViewGroup descriptionDock;
    public final AppCompatSeekBar seekBar;
    public final AppCompatTextView videoQualityText, playPauseText,
            backText, audioSettingText, startOverText,
            ccText, recText, infoText, nextEpisodeText;
    public final LinearLayout startOverLayout,
            subtitlesLayout, bottomControlsLayout;
    public final PlayItemViewHolder descriptionHolder;
    public final FrameLayout progressDock;
    public final RelativeLayout controllersList;
    public boolean isLive = false;
    public final AppCompatButton recButton;
    public final AppCompatButton backButton;
    public final AppCompatButton playPauseButton;
    public final ToggleButton ccButton;
    public FrameLayout bottomFrame;
    public LinearLayout suggestionIndicator;
    public final AppCompatTextView subtitlesText;

    public Drawable scheduledRecordDrawable;
    public Drawable recordedRecordDrawable;
    public Drawable recordDrawable;
    public Configs configs;
    public final AppCompatTextView currentTimeView;
    public final AppCompatTextView totalTimeView;
    public final AppCompatButton goLiveButton;
    public final AppCompatButton startOverButton;
    public final AppCompatButton lastChannelButton;
    public final AppCompatButton nextEpisodeButton;
    public final AppCompatButton videoQualityButton;
    public final LinearLayout audioSettingLayout, videoQualityLayout, nextEpisodeLayout;
    /**
     * -1 marks that no position has been shown yet, so the first updateProgress call always writes
     * the current-time text.
     */
    public long lastPositionMs = -1;
    /**
     * Stays -1 until updateLiveState stores a duration; while it is not positive, updateProgress
     * keeps the seek bar at 0.
     */
    public long durationMs = -1;
    /**
     * Reused buffers passed to ControlsPresenter.formatTime, so each update refills them instead
     * of allocating new builders.
     */
    public StringBuilder durationText = new StringBuilder();
    public StringBuilder positionText = new StringBuilder();

    /**
     * Empty until the constructor loads the play/pause string; FocusVisibilityListener compares
     * focused tags against it.
     */
    public String playPauseLabel = "";
    public final AppCompatTextView browseSuggestionsText;
    public final androidx.fragment.app.PinKeyboardListener fragmentCallbacks;
    public final ControlsPresenter owner;
    /**
     * Created in the constructor and attached to each focus-tracked button; one shared instance
     * serves them all.
     */
    public View.OnFocusChangeListener focusListener;

    /**
     * episodeNavigator may be null, in which case no description holder is built and the
     * description dock gets no child.
     */
    public PlayerControlsView(ControlsPresenter controlsPresenter, View controlsView, PlayItemPresenter episodeNavigator) {
        super(controlsView);
        fragmentCallbacks = new androidx.fragment.app.PinKeyboardListener(this);
        focusListener = new FocusVisibilityListener(this);
        owner = controlsPresenter;
        Resources resources = controlsView.getContext().getResources();
        scheduledRecordDrawable = resources.getDrawable(R.drawable.ic_rec_scheduled_btn_bg);
        recordedRecordDrawable = resources.getDrawable(R.drawable.ic_rec_recoreded_btn_bg);
        recordDrawable = resources.getDrawable(R.drawable.player_rec_button_bg);
        descriptionDock = controlsView.findViewById(R.id.description_dock);
        
        AppCompatTextView movieSubtitle = controlsView.findViewById(R.id.player_movie_subitle);
        View bottomSpacer = controlsView.findViewById(R.id.bottom_spacer);
        
        // The holder is created with the dock as its parent, but its view is added only in the
        // next step, and only when it is a ViewGroup.
        descriptionHolder = episodeNavigator == null ? null : episodeNavigator.onCreateViewHolder(descriptionDock);

        if (descriptionHolder != null && descriptionHolder.view instanceof ViewGroup) {
            descriptionDock.addView((ViewGroup) descriptionHolder.view);
        }
        progressDock = controlsView.findViewById(R.id.progress_dock);
        TextView startTime = (AppCompatTextView) controlsView.findViewById(R.id.start_time);
        currentTimeView = controlsView.findViewById(R.id.current_time);
        totalTimeView = controlsView.findViewById(R.id.total_time);
        seekBar = controlsView.findViewById(R.id.seekBar);

        // The start-time label is hidden for good here; only the current and total time labels are
        // used afterwards.
        startTime.setVisibility(View.GONE);

        goLiveButton = controlsView.findViewById(R.id.go_live_vi);
        startOverButton = controlsView.findViewById(R.id.start_over);
        lastChannelButton = controlsView.findViewById(R.id.last_ch);
        nextEpisodeButton = controlsView.findViewById(R.id.next_episode_icn);
        recButton = controlsView.findViewById(R.id.rec_button);
        ccButton = controlsView.findViewById(R.id.cc_button);
        Button infoButton = (AppCompatButton) controlsView.findViewById(R.id.info_button);
        backButton = controlsView.findViewById(R.id.player_back_button);
        Button subtitlesButton = (AppCompatButton) controlsView.findViewById(R.id.player_subtitles);
        playPauseButton = controlsView.findViewById(R.id.player_pause_play);
        videoQualityButton = controlsView.findViewById(R.id.video_quality_button);
        Button audioSettingButton = (AppCompatButton) controlsView.findViewById(R.id.audio_setting_button);
        audioSettingLayout = controlsView.findViewById(R.id.audio_setting_ll);
        videoQualityLayout =(LinearLayout) controlsView.findViewById(R.id.video_quality_ll);
        nextEpisodeLayout =(LinearLayout) controlsView.findViewById(R.id.next_episode_ll);
        startOverLayout=(LinearLayout) controlsView.findViewById(R.id.start_over_ll);
        browseSuggestionsText = (AppCompatTextView)controlsView.findViewById(R.id.browse_suggestions_text);
        subtitlesLayout=(LinearLayout) controlsView.findViewById(R.id.player_subtitles_ll);

        suggestionIndicator = (LinearLayout) controlsView.findViewById(R.id.suggestion_indicater);
        bottomFrame = (FrameLayout) controlsView.findViewById(R.id.bottomFL);

        recText = (AppCompatTextView)controlsView.findViewById(R.id.rec_tv);
        ccText =(AppCompatTextView)controlsView.findViewById(R.id.cc_tv);
        infoText = (AppCompatTextView)controlsView.findViewById(R.id.info_tv);
        subtitlesText=(AppCompatTextView)controlsView.findViewById(R.id.subtitles_text);
        startOverText=(AppCompatTextView)controlsView.findViewById(R.id.start_over_text);
        backText=(AppCompatTextView)controlsView.findViewById(R.id.back_button_text);
        nextEpisodeText=(AppCompatTextView)controlsView.findViewById(R.id.next_episode_Text);
        videoQualityText=(AppCompatTextView)controlsView.findViewById(R.id.video_quality_text);
        playPauseText=(AppCompatTextView)controlsView.findViewById(R.id.play_pause_text);
        audioSettingText=(AppCompatTextView)controlsView.findViewById(R.id.audio_setting_tv);
        bottomControlsLayout = (LinearLayout) controlsView.findViewById(R.id.bottom_controls_layout);
        controllersList = (RelativeLayout) controlsView.findViewById(R.id.controllers_list);
        // Set before the saved closed-caption preference is applied below, so setChecked(true)
        // there also notifies the presenter's checked-change listener.
        ccButton.setOnCheckedChangeListener(controlsPresenter.checkedChangeListener);
        Drawable seekFocusDrawable = resources.getDrawable(R.drawable.player_ic_seeker_focus, null);
        Drawable seekDrawable = resources.getDrawable(R.drawable.player_ic_seeker, null);
        seekDrawable.setColorFilter(resources.getColor(R.color.seek_color), PorterDuff.Mode.MULTIPLY);

        // These buttons share one focus listener that chooses a label by tag, so each needs a tag
        // by the time it can gain focus; the tags are assigned further down in this constructor.
        recButton.setOnFocusChangeListener(focusListener);
        ccButton.setOnFocusChangeListener(focusListener);
        infoButton.setOnFocusChangeListener(focusListener);
        subtitlesButton.setOnFocusChangeListener(focusListener);
        nextEpisodeButton.setOnFocusChangeListener(focusListener);
        videoQualityButton.setOnFocusChangeListener(focusListener);

        if (videoQualityButton.isFocused()) {
            String str = AppConstants.sourceManageDevices;
        } else {
            String str = AppConstants.sourceManageDevices;
        }
        startOverButton.setOnFocusChangeListener(focusListener);
        backButton.setOnFocusChangeListener(focusListener);
        nextEpisodeButton.setOnFocusChangeListener(focusListener);
        // The seek bar uses a separate shared focus listener instead of the label listener, since
        // it has no caption label here.
        seekBar.setOnFocusChangeListener(FocusFlagListener.instance);

        // Restores the closed-caption toggle from preferences; an unset or false value leaves the
        // button unchecked.
        if (AppPreferences.getInstance(controlsView.getContext()).getBoolean("pref_key_closed_caption")) {
            ccButton.setChecked(true);
        }


        seekBar.setOnKeyListener(controlsPresenter.seekKeyListener);
        goLiveButton.setOnKeyListener(controlsPresenter.keyListener);
        startOverButton.setOnKeyListener(controlsPresenter.keyListener);
        lastChannelButton.setOnKeyListener(controlsPresenter.keyListener);
        nextEpisodeButton.setOnKeyListener(controlsPresenter.keyListener);
        recButton.setOnKeyListener(controlsPresenter.keyListener);
        ccButton.setOnKeyListener(controlsPresenter.keyListener);
        infoButton.setOnKeyListener(controlsPresenter.keyListener);
        backButton.setOnKeyListener(controlsPresenter.keyListener);
        subtitlesButton.setOnKeyListener(controlsPresenter.keyListener);
        videoQualityButton.setOnKeyListener(controlsPresenter.keyListener);

        // Tags must match the label texts FocusVisibilityListener compares; rec, cc, info and
        // audio buttons take their label's own text object, so those match by the same instance.
        playPauseLabel = resources.getString(R.string.play_pause);
        startOverButton.setTag(resources.getString(R.string.start_over));
        goLiveButton.setTag(resources.getString(R.string.go_live));
        lastChannelButton.setTag(resources.getString(R.string.last_ch));
        nextEpisodeButton.setTag(resources.getString(R.string.next_episode));
        backButton.setTag(resources.getString(R.string.back));
        subtitlesButton.setTag(resources.getString(R.string.subtitles));
        recButton.setTag(recText.getText());
        ccButton.setTag(ccText.getText());
        infoButton.setTag(infoText.getText());
        videoQualityButton.setTag(resources.getString(R.string.video_quality));
        audioSettingButton.setTag(audioSettingText.getText());

        goLiveButton.setOnClickListener(controlsPresenter.clickListener);
        startOverButton.setOnClickListener(controlsPresenter.clickListener);
        lastChannelButton.setOnClickListener(controlsPresenter.clickListener);
        nextEpisodeButton.setOnClickListener(controlsPresenter.clickListener);
        recButton.setOnClickListener(controlsPresenter.clickListener);
        ccButton.setOnClickListener(controlsPresenter.clickListener);
        infoButton.setOnClickListener(controlsPresenter.clickListener);
        videoQualityButton.setOnClickListener(controlsPresenter.clickListener);
        backButton.setOnClickListener(controlsPresenter.clickListener);
        subtitlesButton.setOnClickListener(controlsPresenter.clickListener);
        audioSettingButton.setOnClickListener(controlsPresenter.clickListener);
        configs = OttApi.getAppConfigs();
        if(configs !=null && configs.getEnableClosedcaptions()!=null ){
          boolean  enabled = configs.getEnableClosedcaptions().equalsIgnoreCase("true");
        }
        // The cc button is shown only when configs exist and the closed-caption setting is "true"
        // in any letter case; null configs or a null setting hide it.
        if(configs !=null && configs.getEnableClosedcaptions()!=null && configs.getEnableClosedcaptions().equalsIgnoreCase("true")){
            ccButton.setVisibility(View.VISIBLE);
        }else{
            ccButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the playback position in milliseconds; refreshes the time text and seek bar,
     * then drives the skip button and up-next overlay from the player fragment's timings.
     */
    public void updateProgress(long positionMs) {
        // Integer division truncates, so 61999 ms becomes 61 seconds.
        long positionSeconds = positionMs/1000;
        // The time text is rewritten only when the position has changed, which spares the text
        // view repeated identical updates.
        if (positionMs != lastPositionMs) {
            lastPositionMs = positionMs;
            ControlsPresenter.formatTime(positionSeconds, positionText);
            currentTimeView.setText(positionText + "");
        }
        if (lastPositionMs > 0 && durationMs > 0) {
            // Progress is the position's share of the duration scaled to Integer.MAX_VALUE,
            // matching the on-demand max; e.g. 30000 of 120000 ms gives 0.25 × 2147483647 =
            // 536870911.75, cast down to 536870911.
            seekBar.setProgress((int) (Integer.MAX_VALUE * (lastPositionMs / (double) durationMs)));
        } else {
            seekBar.setProgress(0);
        }

        // Show the skip button inside its time window and open the up-next overlay once credits start.
        PlaybackListener playbackListener = owner.playbackListener;
        // A zero or negative position skips the skip-button and up-next handling.
        if (positionMs > 0) {
            // Requires the presenter's playback listener to be an ExoPlayerFragment hosted by a
            // PlayerActivity; other types throw ClassCastException. The fragment used below is the
            // activity's playerFragment.
            ExoPlayerFragment playerFragment = (ExoPlayerFragment) ((PlayerActivity) ((ExoPlayerFragment) playbackListener).hostActivity).playerFragment;
            int skipEnd = playerFragment.skipEndMs;
            // A skipEndMs of 0 means no skip window, and the else branch hides any existing skip
            // button.
            if (skipEnd != 0) {
                Button skipButton = playerFragment.skipButton;
                if (skipButton != null) {
                    // The window is inclusive at both ends and ignored while the activity is
                    // blocked.
                    if (playerFragment.skipStartMs <= positionMs && positionMs <= skipEnd
                            && !((PlayerActivity) playerFragment.hostActivity).blocked) {
                        if (skipButton.getVisibility() == View.GONE) {
                            // A task with code 11 is posted 700 ms later whenever the button is
                            // still GONE inside the window.
                            new Handler().postDelayed(new PlayerTaskRunner(playerFragment, 11), 700);
                        }
                        // Once the viewer dismisses the skip button, it stays hidden for the rest
                        // of the window.
                        if (!playerFragment.skipButtonDismissed) {
                            playerFragment.skipButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        skipButton.setVisibility(View.GONE);
                    }
                    if (positionMs > playerFragment.skipEndMs) {
                        playerFragment.skipButton.setVisibility(View.GONE);
                    }
                }
            } else {
                Button skipButton = playerFragment.skipButton;
                if (skipButton != null) {
                    skipButton.setVisibility(View.GONE);
                }
            }
            long upNextDuration = playerFragment.upNextDurationMs;
            // Needs a positive up-next duration, a position at or past the credits start, the
            // showWatchCredits flag and an unblocked activity.
            if (upNextDuration > 0 && playerFragment.creditsStartMs <= positionMs && playerFragment.showWatchCredits
                    && !((PlayerActivity) playerFragment.hostActivity).blocked) {
                Bundle bundle = new Bundle();
                String source = AppConstants.sourceManageDevices;
                bundle.putBoolean("show_watch_credits", playerFragment.showWatchCredits);
                // Clearing the flag makes this block run once per time the flag is set, even
                // though progress updates keep arriving.
                playerFragment.showWatchCredits = false;
                PlayerActivity activity = (PlayerActivity) playerFragment.hostActivity;
                // The countdown length is passed in whole seconds, truncated: 15500 ms gives 15.
                int upNextSeconds = (int) (upNextDuration / 1000);
                // An existing up-next fragment is not replaced; a new one is built only with a
                // current card and an unblocked activity.
                if (activity.upNextFragment == null) {
                    Card card = activity.currentCard;
                    if (card != null && !activity.blocked) {
                        bundle.putParcelable("genericitem", card);
                        bundle.putInt("item_name", upNextSeconds);
                        (activity.upNextFragment = new UpNextFragment()).setArguments(bundle);
                        FragmentManager fragmentManager = activity.fragmentManager;
                        if (fragmentManager != null) {
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                            transaction.replace(R.id.up_next_fragment, activity.upNextFragment, null);
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity has saved its state, at the cost of that change possibly
                            // not being restored.
                            transaction.commitAllowingStateLoss();
                        }
                        // The container is shown even when there is no fragment manager to commit
                        // the fragment.
                        activity.upNextContainer.setVisibility(View.VISIBLE);
                    }
                }
                // A task with code 4 is posted after 900 ms every time this block runs, whether or
                // not a new fragment was created.
                new Handler().postDelayed(new ExoPlayerFragmentTask(playerFragment, 4), 900);
            }
        }
    }

    /**
     * Takes the duration in milliseconds and lays out the bar for the current isLive value, so
     * isLive must be set first; also applies the global suggestions settings.
     */
    public void updateLiveState(long j) {

        // An empty title leaves the suggestions text and next-episode layout unchanged, but
        // suggestions are still enabled.
        if (AppConstants.showSuggestions) {
            if (!TextUtils.isEmpty(AppConstants.suggestionsTitle)) {
                browseSuggestionsText.setText(AppConstants.suggestionsTitle);
                // A title of "Episodes" in any letter case shows the next-episode layout; any
                // other non-empty title hides it.
                if (AppConstants.suggestionsTitle.equalsIgnoreCase("Episodes")) {
                    nextEpisodeLayout.setVisibility(View.VISIBLE);
                } else {
                    nextEpisodeLayout.setVisibility((View.GONE));
                }
            }
            owner.setSuggestionsEnabled(true);
        } else {
            owner.setSuggestionsEnabled(false);
        }

        if (isLive) {
            totalTimeView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            progressDock.setVisibility(View.VISIBLE);
            // In live mode the total-time label shows the live string with a dot icon instead of a
            // duration.
            totalTimeView.setText(R.string.live);
            // The font is loaded from assets on every call to this method.
            totalTimeView.setTypeface(Typeface.createFromAsset(totalTimeView.getContext().getAssets(), "fonts/font_style_medium.ttf"));
            totalTimeView.setTextColor(Color.parseColor("#ffffff"));
            totalTimeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_live_dot, 0, 0, 0);
            // The duration is still stored and formatted in live mode, though the label keeps the
            // live text.
            durationMs = j;
            ControlsPresenter.formatTime(durationMs / 1000, durationText);
            // The live max of 100 differs from the Integer.MAX_VALUE scale updateProgress uses.
            seekBar.setMax(100);
            if (isLive) {
                // The net live layout hides the seek bar and current time, shows play/pause and
                // removes start-over, overriding the VISIBLE set just above.
                seekBar.setVisibility(View.INVISIBLE);
                currentTimeView.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                startOverButton.setVisibility(View.GONE);
            }


        } else {
            totalTimeView.setTextColor(Color.parseColor("#ffffff"));
            totalTimeView.setVisibility(View.VISIBLE);
            totalTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            currentTimeView.setVisibility(View.VISIBLE);
            startOverButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            // Outside episode mode the next-episode layout keeps the state the suggestions block
            // left it in.
            if (owner.episodeMode) {
                nextEpisodeLayout.setVisibility(View.VISIBLE);
                nextEpisodeButton.setVisibility(View.VISIBLE);
            }
            progressDock.setVisibility(View.VISIBLE);
            // focusStartOver is a one-shot global flag: it is cleared once start-over takes focus,
            // and otherwise the seek bar gets focus.
            if (AppConstants.focusStartOver) {
                startOverButton.requestFocus();
                AppConstants.focusStartOver = false;
            } else {
                seekBar.requestFocus();
            }
            durationMs = j;
            ControlsPresenter.formatTime(durationMs / 1000, durationText);
            totalTimeView.setText(durationText.toString());
            // The max matches the Integer.MAX_VALUE scale in updateProgress, so a full duration
            // fills the bar.
            seekBar.setMax(Integer.MAX_VALUE);
        }
    }
}
