/*
 * Builds and drives a right-hand side panel for choosing the video quality, audio language or
 * subtitle track of an ExoPlayer DefaultTrackSelector. showQualityDialog sends renderer type 0 to
 * buildDialog, which groups video formats into quality bands from the player fragment's
 * videoQualitySettings, and other types to buildAudioSubtitleDialog, which lists audio and text
 * tracks named through the shared language filter list. Both builders copy the selector's current
 * parameters into selectionController, preselect a row, then call the refresh methods to paint
 * check marks, colours and focus. A row click or Apply runs through onClick(View) into
 * onTrackClicked, which turns the row's tag into a SelectionOverride, writes it to
 * selectionController and pushes it to the selector with setParameters. The override fields,
 * option-view arrays and focusedView are instance state shared by these steps, so a build has to
 * run before any click is handled.
 */
package player.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import text.StringUtils2;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.user.VideoQualitySetting;

import app.dialogs.ErrorDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;

import app.ui.KeyHandler;

import org.apache.commons.lang3.StringUtils;

import app.dialog.Helpers;

import app.player.ui.MultiClickListener;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;

/**
 * A dialog for selecting tracks.
 */
public final class TrackSelectionDialog implements View.OnClickListener, DialogInterface.OnClickListener {


    /**
     * Activity used for resources, strings and preferences; the build methods replace it with
     * their host activity on each call.
     */
    public Activity context;

    /**
     * Renderer index the open dialog works on: the titles set in buildDialog treat 0 as video
     * quality, 1 as audio and 2 as captions, and onTrackClicked forces it to 2 when a subtitle row
     * is chosen.
     */
    public int rendererType;
    /**
     * Track mapping read from the selector at the start of each build; the group arrays and
     * support checks below come from it.
     */
    public MappedTrackInfo mappedTrackInfo;
    /**
     * One row of views per video track group, indexed [group][track]; a group stays null when no
     * quality settings exist, which refreshVideoSelection tolerates.
     */
    public CheckedTextView[][] videoOptionViews;
    public CheckedTextView[][] audioOptionViews;
    public CheckedTextView[][] subtitleOptionViews;
    public CheckedTextView videoOffView;
    /**
     * The "Auto" row of the quality list; only added to the layout for renderer type 0, but always
     * created, since refreshVideoSelection and onClick touch it.
     */
    public CheckedTextView autoView;
    public CheckedTextView subtitleOffView;
    /**
     * Video override being built or applied; the audio and caption preselection code in both
     * builders also writes single-track overrides here.
     */
    public SelectionOverride videoSelection;
    public SelectionOverride audioSelection;
    public SelectionOverride subtitleSelection;
    /**
     * Per group, true only when a track-selection factory was given, the renderer reports adaptive
     * support for the group, and the group has more than one track.
     */
    public boolean[] videoGroupEnabled;
    public boolean[] audioGroupEnabled;
    public boolean[] subtitleGroupEnabled;
    /**
     * Holds the video renderer's disabled flag, not an auto mode: true means the "off" row is in
     * effect, false lets the selector or an override pick the track.
     */
    public boolean isAutoVideo;
    /**
     * True when the subtitle renderer is to be disabled; refreshSubtitleSelection checks the off
     * row from it and onTrackClicked passes it to setRendererDisabled.
     */
    public boolean subtitleOff;
    public boolean audioAutoFlag;
    /**
     * Mirror of subtitleOff taken in refreshSubtitleSelection, so no track row is checked while
     * captions are off.
     */
    public boolean subtitleOffSelected;
    public ExoPlayerFragment playerFragment;
    public TrackGroupArray videoTrackGroups;
    public TrackGroupArray audioTrackGroups;
    public TrackGroupArray subtitleTrackGroups;
    public Dialog dialog;
    public String preferredTrack;
    public String settingsCategory;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters.Builder selectionController;
    /**
     * Snapshot of the selector parameters, rebuilt from selectionController in each build before
     * the disabled flags and overrides are read.
     */
    public DefaultTrackSelector.Parameters selectionState;
    public final com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory featureFlags;
    /**
     * Horizontal padding in pixels for every row, read from a dimension resource in each build.
     */
    public int itemPadding;

    /**
     * This list is cleared at the start of each video list build of one instance.
     */
    public ArrayList<Integer> selectedTrackIndices = new ArrayList<>();
    /**
     * Per row of the quality list, false when that row matches the remembered selection and its
     * override should be written into selectionController during the build.
     */
    public boolean videoSelectionPending = false;
    /**
     * Set once an audio or caption row has been preselected; the flags are never reset in this
     * class, so they persist across builds of the same instance.
     */
    public boolean audioSelectionDone = false, captionSelectionDone = false;
    public String preferredCaption = "";
    /**
     * visibleTrackCount only feeds the list height choice; audioTrackCount counts audio formats
     * whose display name is not "unknown" and decides whether audio rows are refreshed.
     */
    public int visibleTrackCount = 0, audioTrackCount;
    /**
     * Label of the last chosen row; onClick sets it from the row's text and buildDialog hands it
     * to refreshVideoSelection to recheck that row.
     */
    public String selectedTrackName = "";
    /**
     * Names already used by any list of this instance; it is never cleared here, so it accumulates
     * across builds and renderer types.
     */
    public List<String> seenTrackNames = new ArrayList<>();
    /**
     * Becomes true on the first audio build, which takes the first audio format's language as the
     * preferred track; applyTrackCode also reads it.
     */
    public boolean audioInitialized = false;

    public boolean hasSubtitleTracks;

    /**
     * Static, so every dialog instance shares the list loaded by loadLanguageFilters;
     * getTrackTitle maps language codes to titles with it.
     */
    public static List<Filter.FilterItem> languageFilters = new ArrayList<>();
    public boolean audioUserSelected = false;
    /**
     * Preferred audio code at the time the audio list was built; the analytics call on an audio
     * click reports its title as the previous language.
     */
    public String initialAudioTrack = "";
    /**
     * Row that currently holds the selection; Apply hands it to onTrackClicked, so it must point
     * at a row with the right content description and tag.
     */
    public View focusedView;

    public Button applyButton;
    public Button cancelButton;
    public Activity hostActivity;

    public int subtitleTrackCount;
    public int subtitleGroupIndex;
    public int subtitleGroupCount;
    public int currentSubtitleTrackCount;
    /**
     * Group of the last checked subtitle row, -1 until refreshSubtitleSelection first checks one;
     * later builds reuse it when no caption language is preferred.
     */
    public int lastSubtitleGroup = -1;

    /**
     * Creates a dialog for selecting tracks.
     *
     * @param trackSelector       The {@link TrackSelector}.
     */
    public TrackSelectionDialog(Activity context, DefaultTrackSelector trackSelector, com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory featureFlags) {
        // Only takes a first snapshot of the selector parameters; each build method reads them
        // again, so later changes on the selector are picked up.
        this.context = context;
        this.trackSelector = trackSelector;
        this.selectionState = trackSelector.getParameters();
        this.selectionController = trackSelector.getParameters().buildUpon();
        this.featureFlags = featureFlags;
    }

    /**
     * Returns a new array one longer than the override's tracks with trackIndex at the end; the
     * override's own array is left unchanged because Arrays.copyOf copies it. Example: tracks [2,
     * 5] and index 7 give [2, 5, 7].
     */
    public static int[] appendTrack(SelectionOverride selectionOverride, int trackIndex) {
        int[] tracks = selectionOverride.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = trackIndex;
        return tracks;
    }

    /**
     * Turns a format into a language title: the first filter whose code matches the format's
     * language, or else its label, wins, otherwise the capitalised language code is returned.
     */
    public final String getTrackTitle(Format format) {
        // Labels and languages equal to "und", the undetermined language code, are treated like
        // missing values so they never match a filter.
        String language = TextUtils.isEmpty(format.label) || "und".equals(format.label) ? "" : format.label;
        String localeLanguage = TextUtils.isEmpty(format.language) || "und".equals(format.language)
                ? "" : format.language;
        if(languageFilters != null) {
            for (Filter.FilterItem item : languageFilters) {
                // Codes are trimmed and compared case-insensitively, so a filter code "EN "
                // matches a format language "en"; within one filter the language is tried before
                // the label.
                if (item.getCode() != null && item.getCode().trim().toLowerCase().equalsIgnoreCase(localeLanguage.trim().toLowerCase())) {
                    return item.getTitle();
                }
                if (item.getCode() != null && item.getCode().trim().toLowerCase().equalsIgnoreCase(language.trim().toLowerCase())) {
                    return item.getTitle();
                }
            }
        }
        // Fallback when no filter matches, e.g. language "fr" becomes "Fr"; a format with no
        // language gives an empty title, which getTrackDisplayName turns into "unknown".
        return StringUtils.capitalize(localeLanguage);
    }

    /**
     * Gives the row text for a format: a quality title for video, a language title for audio and
     * anything else, and "unknown" when the format or fragment is null or no title was found.
     */
    public final String getTrackDisplayName(Format format, ExoPlayerFragment exoPlayerFragment) {
        String trackName = "";
        if (format != null) {
            if (exoPlayerFragment != null) {
                if (MimeTypes.isVideo(format.sampleMimeType)) {
                    // Converts bits per second to the unit the quality settings use by dividing by
                    // one million and multiplying by 1024; -1 marks an unknown bitrate and becomes
                    // 0. Example: 5,000,000 bps gives 5.0 × 1024 = 5120.
                    int bitrate = format.bitrate == -1 ? 0 : Math.round((format.bitrate / 1000000F) * 1024f);

                    if (exoPlayerFragment.videoQualitySettings != null && exoPlayerFragment.videoQualitySettings.size() > 0) {
                        int size = exoPlayerFragment.videoQualitySettings.size();
                        List<VideoQualitySetting> videoQualitySettings = exoPlayerFragment.videoQualitySettings;
                        for (int i = 0; i < size; i++) {
                            final Integer minBitRate = videoQualitySettings.get(i).getMinBitRate();
                            final Integer maxBitRate = videoQualitySettings.get(i).getMaxBitRate();
                            if (minBitRate != null && maxBitRate != null) {
                                // A setting matches when the bitrate is above its minimum and at
                                // most its maximum; the first matching setting in list order names
                                // the track, and settings with a null bound are skipped.
                                if (bitrate > minBitRate && bitrate <= maxBitRate) {
                                    trackName = videoQualitySettings.get(i).getDisplayTitle();
                                    break;
                                }
                            }
                        }
                    }
                } else if (MimeTypes.isAudio(format.sampleMimeType)) {
                    trackName = getTrackTitle(format);
                } else {
                    trackName = getTrackTitle(format);
                }
            } else {
                trackName = "";
            }
        } else {
            trackName = "";
        }
        // The callers filter rows and counts by this "unknown" text, so every path with no title
        // must end here.
        if (trackName.length() == 0) {
            trackName = "unknown";
        }
        return trackName;
    }

    /**
     * Stores a video override of the given tracks in the group; it only sets the field and does
     * not touch selectionController.
     */
    public final void setVideoOverride(int groupIndex, int[] tracks) {
        videoSelection = new SelectionOverride(groupIndex, tracks, 0);
        Log.e("OverRide", StringUtils2.builderWithInt("Setoverrid : grp index : ", groupIndex, " override length").append(videoSelection.length).toString());
    }

    /**
     * Builds the video quality panel. Each call reloads selector state, rebuilds every view and
     * replaces the dialog field; the dialog is only shown when downloadSettings is true, otherwise
     * the caller shows it later.
     */
    public void buildDialog(final Activity hostActivity,
            final ExoPlayerFragment exoPlayerFragment,
            DefaultTrackSelector trackSelector,
            int rendererType, boolean downloadSettings, String preferredTrack) {

        this.trackSelector = trackSelector;
        this.selectionState = trackSelector.getParameters();
        this.selectionController = trackSelector.getParameters().buildUpon();
        // getCurrentMappedTrackInfo is dereferenced right below, so this method needs the selector
        // to have mapped tracks already, i.e. a media source prepared.
        this.mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        this.rendererType = rendererType;
        this.context = hostActivity;
        this.hostActivity = hostActivity;
        this.preferredTrack = preferredTrack;
        playerFragment = exoPlayerFragment;

        videoTrackGroups = mappedTrackInfo.getTrackGroups(rendererType);
        videoGroupEnabled = new boolean[videoTrackGroups.length];
        for (int i = 0; i < videoTrackGroups.length; i++) {
            // The factory, the adaptive-support result and the group size must all allow it before
            // a group counts as adaptive.
            videoGroupEnabled[i] = (featureFlags != null)
                    && (mappedTrackInfo.getAdaptiveSupport(rendererType, i, /* includeCellularOnlyTracks= */
                            false) != 0)
                    && videoTrackGroups.get(i).length > 1;
        }
        // Rebuilding from the builder makes the disabled flag and override below reflect the
        // parameters just read from the selector.
        selectionState = selectionController.build();
        isAutoVideo = selectionState.getRendererDisabled(rendererType);
        // An existing override for this renderer lets refreshVideoSelection check its row when no
        // name is remembered.
        videoSelection = selectionState.getSelectionOverride(rendererType, videoTrackGroups);

        if(videoSelection != null)
            ErrorDialogs.logAppendedInt(StringUtils2.startBuilder("dialog : grp index : ").append(videoSelection.groupIndex).append(" trackIndex : "), videoSelection.tracks.length, "OverRide");


        dialog = new Dialog(hostActivity, R.style.video_audio_quality);
        dialog.setOnDismissListener(new DialogDismissListener(this, exoPlayerFragment, 0));
        final Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(R.color.gradient_overlay);
        WindowManager.LayoutParams params = window.getAttributes();
        // The panel hugs the right edge and the FLAG_DIM_BEHIND bit is cleared so the video behind
        // stays undimmed.
        params.gravity = Gravity.RIGHT;
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);


        // Panel width is 30 percent of the screen width, e.g. 1920 pixels wide gives 576; the
        // height is the full screen height.
        final int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.3);
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        final int maxHeight = context.getResources().getDisplayMetrics().heightPixels;

        visibleTrackCount = 0;
        if (rendererType == 0) {
            // For video the count is the track count of group 0 plus one for the Auto row; other
            // types count audio formats with a known display name.
            visibleTrackCount = ((TrackGroup) videoTrackGroups.get(rendererType)).length + 1;
        } else {
            for (int i = 0; i < videoTrackGroups.length; i++) {
                for (int j = 0; j < videoTrackGroups.get(i).length; j++) {
                    if (MimeTypes.isAudio(videoTrackGroups.get(i).getFormat(j).sampleMimeType) &&
                            !getTrackDisplayName(videoTrackGroups.get(i).getFormat(j), exoPlayerFragment).equalsIgnoreCase("unknown")) {
                        visibleTrackCount += 1;
                    }
                }
            }
        }

        // every size currently uses the full screen height
        int listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
        switch (visibleTrackCount) {
            case 1:
            case 2:
                listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                break;
            case 3:
                listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                break;
            case 4:
                listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                break;
            case 5:
                listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                break;
            case 6:
            case 7:
                listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                break;
            default:
                listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                break;
        }
        final int maxHeightBottom = context.getResources().getDisplayMetrics().heightPixels;

        // Window features must be requested before setContentView, which runs at the end of the
        // method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater dialogInflater = LayoutInflater.from(dialog.getContext());
        View dialogView = dialogInflater.inflate(R.layout.track_selection, null);
        final ViewGroup root = (ViewGroup) dialogView.findViewById(R.id.root);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        root.setVisibility(View.VISIBLE);

        final ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scroll_view);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.height = listViewHeight;
        Typeface fontFamily = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");

        dialogTitle.setTypeface(fontFamily);
        if (rendererType == 0) {
            dialogTitle.setText("Video Quality");
            settingsCategory = "Video Quality";
        } else if (rendererType == 1) {
            dialogTitle.setText("Audio");
            settingsCategory = "Audio";
        } else if (rendererType == 2) {
            dialogTitle.setText("Captions");
            settingsCategory = "Captions";
        }

        // itemPadding is shared with the track rows below, so it must be set before any row is
        // inflated.
        itemPadding = (int) hostActivity.getResources().getDimension(2131166302);
        autoView = (CheckedTextView) dialogInflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
        autoView.setText("Auto");
        // The content description is what onClick and onTrackClicked compare to route a click, so
        // every quality row, Auto included, carries the same video string.
        autoView.setContentDescription(context.getString(R.string.video));
        autoView.setTextSize(19);
        autoView.setPadding(itemPadding, 0, itemPadding, 0);
        autoView.setTextColor(this.hostActivity.getResources().getColor(R.color.white50));
        autoView.setFocusable(true);
        Typeface fontFamily2 = Typeface.createFromAsset(hostActivity.getAssets(),
                "fonts/font_style_book.ttf");
        autoView.setTypeface(fontFamily2);
        autoView.setOnClickListener(this);
        autoView.setOnFocusChangeListener(new FocusColorListener(this, hostActivity,0));
        autoView.setOnKeyListener(new OptionKeyListener(this, 0));

        // The Auto row is only shown in the video list, yet it is built for every type because the
        // click and refresh code reference it.
        if (rendererType == 0) {
            root.addView(autoView);
        }
        // Per-track views.
        videoOptionViews = new CheckedTextView[videoTrackGroups.length][];
        // Parallel lists: entry k holds a quality title, the group where a matching track was
        // found and that track's index; several entries can share one title.
        ArrayList<String> alreadyPlacedOptions = new ArrayList<>();
        ArrayList<String> alreadyPlacedTrackName = new ArrayList<>();
        ArrayList<Integer> alreadyPlacedGroupIndices = new ArrayList<>();
        selectedTrackIndices.clear();
        // Maps keyed by quality title, read later by title to get the chosen track index, its
        // bitrate and its group.
        HashMap<String, Integer> tracknumberdetails = new HashMap<>();
        HashMap<String, Integer> trackmaxBitrates = new HashMap<>();
        HashMap<String, Integer> videoTrackGroup = new HashMap<>();
        // Without quality settings no options are collected, so the list holds only the Auto row.
        if(playerFragment != null && playerFragment.videoQualitySettings != null && playerFragment.videoQualitySettings.size() >0){

            int size = playerFragment.videoQualitySettings.size();
            List<VideoQualitySetting> videoQualitySettings = playerFragment.videoQualitySettings;
            // Settings are the outer loop, so options come out in settings order, and within a
            // setting in group and track order.
            for (int i = 0; i < size; i++) {
                LogcatLogger.log("ALEX", "getDisplayTitle:" + videoQualitySettings.get(i).getDisplayTitle());

                final Integer minBitRate = videoQualitySettings.get(i).getMinBitRate();
                final Integer maxBitRate = videoQualitySettings.get(i).getMaxBitRate();
                for (int groupIndex = 0; groupIndex < videoTrackGroups.length; groupIndex++) {
                    LogcatLogger.log("ALEX", "previous trackGroups.length" + videoTrackGroups.length);
                    TrackGroup group = videoTrackGroups.get(groupIndex);
                    boolean isTrackGroupEnabled = videoGroupEnabled[groupIndex];

                    // Each group's row array is recreated for every setting; the arrays of the
                    // last pass are the ones filled in the view loop below.
                    videoOptionViews[groupIndex] = new CheckedTextView[group.length];
                    for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {

                        if(minBitRate != null && maxBitRate != null) {
                            Format format = group.getFormat(trackIndex);

                            if (MimeTypes.isVideo(format.sampleMimeType)) {
                                int bitrate = format.bitrate == -1 ? 0 : Math.round((format.bitrate / 1000000F) * 1024f);

                                // Here both bounds are exclusive, unlike getTrackDisplayName, so a
                                // track exactly at a setting's maximum is not listed under that
                                // setting.
                                if (minBitRate < bitrate && bitrate < maxBitRate) {
                                    if (alreadyPlacedOptions.contains(videoQualitySettings.get(i).getDisplayTitle())) {

                                        // For a title already listed, the maps are updated only
                                        // when this track's bitrate is higher than the recorded
                                        // one and the format's bitrate is known, so the title ends
                                        // up pointing at the highest-bitrate track in its band.
                                        // Example: band 2000–6000 with tracks at 3072 then 5120
                                        // keeps track index 1.
                                        if (trackmaxBitrates.size() > 0 && trackmaxBitrates.get(videoQualitySettings.get(i).getDisplayTitle()) < bitrate && format.bitrate != AppConstants.defaultIntegerMinusOne.intValue()) {

                                            alreadyPlacedOptions.add(((VideoQualitySetting) Helpers.putAndGet(bitrate, trackmaxBitrates,
                                                    ((VideoQualitySetting) Helpers.putAndGet(groupIndex, videoTrackGroup,
                                                            ((VideoQualitySetting) Helpers.putAndGet(trackIndex, tracknumberdetails,
                                                                    videoQualitySettings.get(i).getDisplayTitle(), videoQualitySettings, i)).getDisplayTitle(),
                                                            videoQualitySettings, i)).getDisplayTitle(),
                                                    videoQualitySettings, i)).getDisplayTitle());
                                            alreadyPlacedGroupIndices.add(groupIndex);
                                            selectedTrackIndices.add(trackIndex);
                                        } else {

                                            // A lower-bitrate duplicate still adds an entry, but
                                            // the maps keep the earlier, higher track.
                                            alreadyPlacedOptions.add(videoQualitySettings.get(i).getDisplayTitle());
                                            alreadyPlacedGroupIndices.add(groupIndex);
                                            selectedTrackIndices.add(trackIndex);
                                        }
                                    } else {

                                        // First track for this title: the nested calls pass the
                                        // track index, group index and bitrate with the title, and
                                        // the title they return becomes the entry's text.
                                        alreadyPlacedOptions.add(((VideoQualitySetting) Helpers.putAndGet(bitrate, trackmaxBitrates,
                                                ((VideoQualitySetting) Helpers.putAndGet(groupIndex, videoTrackGroup,
                                                        ((VideoQualitySetting) Helpers.putAndGet(trackIndex, tracknumberdetails,
                                                                videoQualitySettings.get(i).getDisplayTitle(), videoQualitySettings, i)).getDisplayTitle(),
                                                        videoQualitySettings, i)).getDisplayTitle(),
                                                videoQualitySettings, i)).getDisplayTitle());
                                        alreadyPlacedGroupIndices.add(groupIndex);
                                        selectedTrackIndices.add(trackIndex);
                                    }
                                } else if(videoQualitySettings.get(i).getCode() != null && videoQualitySettings.get(i).getCode().equalsIgnoreCase("better")
                                        && minBitRate < bitrate && maxBitRate < bitrate && trackmaxBitrates.size() > 0
                                        && videoQualitySettings.get(i) != null && !TextUtils.isEmpty(videoQualitySettings.get(i).getDisplayTitle())) {

                                    // A setting whose code is "better" also takes tracks above its
                                    // maximum, once at least one track has been recorded in
                                    // another band.
                                    alreadyPlacedOptions.add(((VideoQualitySetting) Helpers.putAndGet(bitrate, trackmaxBitrates,
                                            ((VideoQualitySetting) Helpers.putAndGet(groupIndex, videoTrackGroup,
                                                    ((VideoQualitySetting) Helpers.putAndGet(trackIndex, tracknumberdetails,
                                                            videoQualitySettings.get(i).getDisplayTitle(), videoQualitySettings, i)).getDisplayTitle(),
                                                    videoQualitySettings, i)).getDisplayTitle(),
                                            videoQualitySettings, i)).getDisplayTitle());
                                    alreadyPlacedGroupIndices.add(groupIndex);
                                    selectedTrackIndices.add(trackIndex);
                                }
                            }
                        }
                    }
                }
            }
        }

        // One row per collected entry; only the first entry of each title gets text, so duplicates
        // are inflated but left out of the layout.
        for (int key = 0; key < alreadyPlacedOptions.size(); key++) {
            final CheckedTextView trackView = (CheckedTextView) dialogInflater.inflate
                    (android.R.layout.simple_list_item_single_choice, root, false);
            // This local shadows the field of the same name: below, the bare name is the row's
            // title and this.selectedTrackName is the remembered selection.
            String selectedTrackName = alreadyPlacedOptions.get(key);
            int selectedGroup = alreadyPlacedGroupIndices.get(key);
            int selectedIndex = selectedTrackIndices.get(key);
            TrackGroup optionGroup = videoTrackGroups.get(selectedGroup);

            // For the first entry of a title, the group is swapped for the one recorded in the
            // map, so the row points at the highest-bitrate track's group.
            if (!alreadyPlacedTrackName.contains(selectedTrackName)) {
                alreadyPlacedTrackName.add(selectedTrackName);
                trackView.setText(selectedTrackName);
                LogcatLogger.log("alex", "get(selectedTrackName) index" + tracknumberdetails.get(selectedTrackName) + "selectedTrackName" + selectedTrackName);
                selectedGroup = videoTrackGroup.get(selectedTrackName);
                optionGroup = videoTrackGroups.get(selectedGroup);
            }
            trackView.setPadding(itemPadding, 0, itemPadding, 0);
            Typeface fontFamily3 = Typeface.createFromAsset(hostActivity.getAssets(),
                    "fonts/font_style_book.ttf");
            trackView.setTypeface(fontFamily3);
            trackView.setTextSize(19);
            trackView.setContentDescription(context.getString(R.string.video));
            trackView.setTextColor(this.hostActivity.getResources().getColor(R.color.white50));

            trackView.setFocusable(true);
            // The tag pairs the group with the track index stored for the title, not the entry's
            // own index, so clicking the row selects the best track of that band.
            Pair<Integer, Integer> tag = Pair.create(selectedGroup, tracknumberdetails.get(selectedTrackName));
            trackView.setTag(new TagInfo(this, tag, selectedTrackName));
            trackView.setOnClickListener(this);
            // A row whose title equals the fragment's last track name is taken as the current
            // choice, but only while no selection is remembered yet; its title is then stored in
            // the field.
            if (playerFragment != null && playerFragment.lastTrackName != null && playerFragment.lastTrackName.equalsIgnoreCase(selectedTrackName) && TextUtils.isEmpty(this.selectedTrackName)) {
                videoSelectionPending = false;
                if (TextUtils.isEmpty(this.selectedTrackName)) {
                    this.selectedTrackName = playerFragment.lastTrackName;
                }
            } else if ((playerFragment == null || playerFragment.lastTrackName == null || !TextUtils.isEmpty(playerFragment.lastTrackName))
                    && !this.selectedTrackName.equalsIgnoreCase("Auto") && alreadyPlacedOptions.contains(this.selectedTrackName)) {
                // Also counts as current when a remembered name that is not "Auto" is one of the
                // listed titles; then every row in the loop reaches the override step.
                videoSelectionPending = false;
            } else {
                videoSelectionPending = true;
            }
            LogcatLogger.log("ContentValues", " exoPlayerFragment videoTrackSelected" + videoSelectionPending);
            // Writes the chosen override into selectionController but does not call setParameters,
            // so the player is unchanged until a click applies it.
            if (!videoSelectionPending && rendererType == 0) {
                setVideoOverride(selectedGroup,
                        appendTrack(videoSelection = new SelectionOverride(selectedGroup, new int[]{tracknumberdetails.get(selectedTrackName)}, 0), tracknumberdetails.get(selectedTrackName)));
                selectionController.setRendererDisabled(rendererType, isAutoVideo);
                if (videoSelection != null) {
                    selectionController.setSelectionOverride(rendererType, videoTrackGroups, videoSelection);
                } else {
                    selectionController.clearSelectionOverrides(rendererType);
                }
                videoSelectionPending = true;
            }
            // Records the title once so the audio and subtitle lists can later treat the same name
            // as already seen.
            if (seenTrackNames != null && !(selectedTrackName.equalsIgnoreCase("unknown")) && !seenTrackNames.contains(selectedTrackName)) {
                seenTrackNames.add(selectedTrackName);
            }

            // Audio preselection for this list: a track whose language equals preferredTrack gets
            // an override; with no preferred track the first row wins. It runs only until
            // audioSelectionDone is set.
            if (!audioSelectionDone && rendererType == 1) {
                if (this.preferredTrack != null && this.preferredTrack.length() > 0) {
                    Format selectedFormat = optionGroup.getFormat(selectedIndex);
                    ErrorDialogs.logAppendedInt(StringUtils2.startBuilder("").append(selectedFormat.language).append("selection flag"), selectedFormat.selectionFlags, "morgan");
                    String langCode = selectedFormat.language;
                    if (langCode != null && langCode.equalsIgnoreCase(this.preferredTrack)) {

                        videoSelection = new SelectionOverride(selectedGroup, new int[]{selectedIndex}, 0);
                        selectionController.setRendererDisabled(rendererType, isAutoVideo);
                        if (videoSelection != null) {
                            selectionController.setSelectionOverride(rendererType, videoTrackGroups, videoSelection);
                        } else {
                            selectionController.clearSelectionOverrides(rendererType);
                        }
                        audioSelectionDone = true;
                    }
                } else {
                    videoSelection = new SelectionOverride(selectedGroup, new int[]{selectedIndex}, 0);
                    audioSelectionDone = true;
                }
            }

            // Caption preselection runs only when the closed-caption preference is on, works like
            // the audio case with preferredCaption, and stops once captionSelectionDone is set.
            if (AppPreferences.getInstance(context).getBoolean("pref_key_closed_caption") && !captionSelectionDone && rendererType == 2) {
                StringUtils2.logAppended(StringUtils2.startBuilder("track selection choice of cc is  : ").append(AppPreferences.getInstance(context).getBoolean("pref_key_closed_caption")).append(" for language "), preferredCaption, "MultiCCList");
                if (preferredCaption != null && preferredCaption.length()>0){
                    Format selectedFormat = optionGroup.getFormat(selectedIndex);
                    if (selectedFormat != null){
                        String langCode = selectedFormat.language;

                        if (langCode != null && langCode.equalsIgnoreCase(preferredCaption)) {

                            videoSelection = new SelectionOverride(selectedGroup, new int[]{selectedIndex}, 0);
                            selectionController.setRendererDisabled(rendererType, isAutoVideo);
                            if (videoSelection != null) {
                                selectionController.setSelectionOverride(rendererType, videoTrackGroups, videoSelection);
                            } else {
                                selectionController.clearSelectionOverrides(rendererType);
                            }
                            captionSelectionDone = true;
                        }
                    }
                } else {
                    videoSelection = new SelectionOverride(selectedGroup, new int[]{selectedIndex}, 0);
                    captionSelectionDone = true;
                }
            }

            trackView.setOnFocusChangeListener(new TrackFocusListener(this, trackView, hostActivity, 0)
            );
            // The view is stored even when it is not shown, so refreshVideoSelection can walk and
            // uncheck every row.
            videoOptionViews[selectedGroup][selectedIndex] = trackView;

            // Rows without text (duplicate titles) or named "unknown" stay out of the visible
            // list.
            if (!TextUtils.isEmpty(trackView.getText().toString()) && !trackView.getText().toString().equalsIgnoreCase("unknown")) {
                root.addView(trackView);
            }

        }

        // The off row is only added for captions, but it is always built because
        // refreshVideoSelection and onClick reference it.
        videoOffView = (CheckedTextView) dialogInflater.inflate(android.R.layout.simple_list_item_single_choice,
                root, false);
        videoOffView.setPadding(itemPadding, 0, itemPadding, 0);
        videoOffView.setText(R.string.selection_off);
        videoOffView.setFocusable(true);
        videoOffView.setOnClickListener(this);

        if (rendererType == 2) {
            root.addView(videoOffView);
        }


        applyButton = (Button) dialogView.findViewById(R.id.apply_action);
        applyButton.setFocusable(true);
        applyButton.setFocusableInTouchMode(true);
        Typeface fontFamilyApply = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");
        applyButton.setTypeface(fontFamilyApply);
        applyButton.setOnClickListener(this);

        // This listener replaces the one set just above; a view keeps only one click listener.
        applyButton.setOnClickListener(new ClickActionListener(this, 1));
        cancelButton = (Button) dialogView.findViewById(R.id.cancel_action);
        cancelButton.setFocusable(true);
        Typeface fontFamilyCancel = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");
        cancelButton.setTypeface(fontFamilyCancel);
        cancelButton.setFocusableInTouchMode(true);

        cancelButton.setOnClickListener(this);
        // Likewise the MultiClickListener replaces this class as the Cancel button's listener.
        cancelButton.setOnClickListener(new MultiClickListener(this, rendererType, 3));
        // With a remembered name the matching row is checked; with none, refreshVideoSelection
        // falls back to the override's group and track.
        String finalSelectedTrackName = this.selectedTrackName;
        StringUtils2.logAppended(new StringBuilder().append("newSelectedText"), finalSelectedTrackName, "ALEX");
        refreshVideoSelection(finalSelectedTrackName);
        // Width and height must be set after setContentView so the window parameters apply to the
        // inflated layout.
        dialog.setContentView(dialogView);
        params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.height = maxHeightBottom;
        params.width = width;
        dialog.getWindow().setAttributes(params);
        if (downloadSettings) {
            dialog.show();
        }
    }

    /** Opens the dialog of the renderer type: the video quality list for 0, audio and subtitles otherwise. */
    public void showQualityDialog(Activity hostActivity, ExoPlayerFragment exoPlayerFragment,
            DefaultTrackSelector trackSelector, int rendererType, boolean show, String preferredTrack) {
        if (rendererType == 0) {
            buildDialog(hostActivity, exoPlayerFragment, trackSelector, rendererType, show, preferredTrack);
        } else {
            buildAudioSubtitleDialog(hostActivity, exoPlayerFragment, trackSelector, rendererType, show, preferredTrack);
        }
    }

    /**
     * Builds the panel with an audio section (for renderer type 1) and a subtitle section. It
     * reads selector state, preselects rows by preferred language and refreshes their look; like
     * buildDialog it only shows the dialog when downloadSettings is true.
     */
    public void buildAudioSubtitleDialog(final Activity hostActivity,
            final ExoPlayerFragment exoPlayerFragment,
            DefaultTrackSelector trackSelector,
            int rendererType, boolean downloadSettings, String preferredTrack) {
        this.trackSelector = trackSelector;
        this.selectionState = trackSelector.getParameters();
        this.selectionController = trackSelector.getParameters().buildUpon();
        this.mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        this.rendererType = rendererType;
        this.context = hostActivity;
        this.hostActivity = hostActivity;
        this.preferredTrack = preferredTrack;
        playerFragment = exoPlayerFragment;

        // Audio groups and their adaptive flags are read only for type 1; the audio count loop
        // below reads audioTrackGroups in every case, so for other types it relies on an earlier
        // audio build.
        if (rendererType == 1) {
            audioTrackGroups = mappedTrackInfo.getTrackGroups(1);
            audioGroupEnabled = new boolean[audioTrackGroups.length];
            for (int i = 0; i < audioTrackGroups.length; i++) {
                audioGroupEnabled[i] = (featureFlags != null)
                        && (mappedTrackInfo.getAdaptiveSupport(rendererType, i, /* includeCellularOnlyTracks= */
                        false) != 0)
                        && audioTrackGroups.get(i).length > 1;
            }
        }
        // Subtitle groups always come from renderer 2, since this panel carries the subtitle list
        // whether it opens for audio or for captions.
        subtitleTrackGroups = mappedTrackInfo.getTrackGroups(2);
        subtitleGroupEnabled = new boolean[subtitleTrackGroups.length];
        for (int i = 0; i < subtitleTrackGroups.length; i++) {
            subtitleGroupEnabled[i] = (featureFlags != null)
                    && (mappedTrackInfo.getAdaptiveSupport(2, i, /* includeCellularOnlyTracks= */
                    false) != 0)
                    && subtitleTrackGroups.get(i).length > 1;
        }

        selectionState = selectionController.build();

        // Filters are loaded before any row name is built, since getTrackTitle reads the static
        // list.
        loadLanguageFilters();

        audioAutoFlag = selectionState.getRendererDisabled(rendererType);
        // noStreamFlag is a one-shot request: it forces subtitles off for this build and is
        // cleared so the next build reads the renderer's real state.
        if (exoPlayerFragment.noStreamFlag) {
            subtitleOff = true;
            exoPlayerFragment.noStreamFlag = false;
        } else {
            subtitleOff = selectionState.getRendererDisabled(2);
        }
        audioSelection = selectionState.getSelectionOverride(rendererType, audioTrackGroups);
        subtitleSelection = selectionState.getSelectionOverride(2, subtitleTrackGroups);

        if(videoSelection != null)
            ErrorDialogs.logAppendedInt(StringUtils2.startBuilder("dialog : grp index : ").append(videoSelection.groupIndex).append(" trackIndex : "), videoSelection.tracks.length, "OverRide");


        dialog = new Dialog(hostActivity, R.style.video_audio_quality);
        dialog.setOnDismissListener(new DialogDismissListener(this, exoPlayerFragment, 1));
        final Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(R.color.gradient_overlay);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.RIGHT;
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        // Only formats with a known display name are counted; the counts decide whether the
        // refresh methods run at the end.
        audioTrackCount = 0;
        for (int i = 0; i < audioTrackGroups.length; i++) {
            for (int j = 0; j < audioTrackGroups.get(i).length; j++) {
                if (MimeTypes.isAudio(audioTrackGroups.get(i).getFormat(j).sampleMimeType) &&
                        !getTrackDisplayName(audioTrackGroups.get(i).getFormat(j), exoPlayerFragment).equalsIgnoreCase("unknown")) {
                    audioTrackCount += 1;
                }
            }
        }
        subtitleTrackCount = 0;
        for (int i = 0; i < subtitleTrackGroups.length; i++) {
            for (int j = 0; j < subtitleTrackGroups.get(i).length; j++) {
                if (MimeTypes.isText(subtitleTrackGroups.get(i).getFormat(j).sampleMimeType) &&
                        !getTrackDisplayName(subtitleTrackGroups.get(i).getFormat(j), exoPlayerFragment).equalsIgnoreCase("unknown")) {
                    subtitleTrackCount += 1;
                }
            }
        }

        final int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.3);
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        final int maxHeight = context.getResources().getDisplayMetrics().heightPixels;

        visibleTrackCount = 0;

        int listViewHeight = context.getResources().getDisplayMetrics().heightPixels;
        final int maxHeightBottom = context.getResources().getDisplayMetrics().heightPixels;

        if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1) != null) {
            int audioGroupCount = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1).length;
        }
        if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2) != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2).length > 0) {
            hasSubtitleTracks = true;
        }

        // Only the first audio build replaces preferredTrack with the first audio format's
        // language; later builds keep the caller's value.
        if(audioTrackGroups != null && audioTrackGroups.length > 0 && !audioInitialized){
            String defaultTrackCode = audioTrackGroups.get(0).getFormat(0).language;
            this.preferredTrack = defaultTrackCode;
            audioInitialized = true;
        }
        // Saved after the default is applied, so the analytics on the next audio click report the
        // language the list opened with.
        initialAudioTrack = this.preferredTrack;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater dialogInflater = LayoutInflater.from(dialog.getContext());
        boolean subtitlesAvailable = hasSubtitleTracks;
        View dialogView = dialogInflater.inflate(R.layout.track_selection, null);

        ((ViewGroup) dialogView.findViewById(R.id.root)).setVisibility(View.GONE);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);

        // The plain list root is hidden; audio and subtitle sections have their own containers,
        // made visible only when needed.
        ViewGroup rootAudio = (ViewGroup) dialogView.findViewById(R.id.root_audio);
        TextView audioTitle = (TextView) dialogView.findViewById(R.id.dialog_title_audio);

        ViewGroup rootSubtitle = (ViewGroup) dialogView.findViewById(R.id.root_sub);
        TextView subtitleTitle = (TextView) dialogView.findViewById(R.id.dialog_title_sub);

        final ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scroll_view);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.height = listViewHeight;

        // The audio section only appears when there is more than one audio group; the subtitle
        // section when there is at least one text group.
        if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1) != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1).length > 1) {
            audioTitle.setVisibility(View.VISIBLE);
            rootAudio.setVisibility(View.VISIBLE);
        }
        if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2) != null
                && trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2).length > 0) {
            subtitleTitle.setVisibility(View.VISIBLE);
            rootSubtitle.setVisibility(View.VISIBLE);
        }

        Typeface fontFamily = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");

        dialogTitle.setTypeface(fontFamily);
        if (rendererType == 1) {
            audioTitle.setText("Audio");
            settingsCategory = "Audio";
        }

        itemPadding = (int) hostActivity.getResources().getDimension(2131166302);
        // Per-track views.

        audioOptionViews = new CheckedTextView[audioTrackGroups.length][];
        // Rows are indexed [group][track] as in the video list; groups never reached by the loops
        // stay null.
        subtitleOptionViews = new CheckedTextView[subtitleTrackGroups.length][];

        ArrayList<String> subtitleNames = new ArrayList<>();

        // The subtitle off row exists only when subtitle groups exist; refreshSubtitleSelection
        // depends on it, which the subtitleTrackCount guard at the end ensures.
        if (subtitleTrackGroups != null && subtitleTrackGroups.length > 0) {
            subtitleOffView = (CheckedTextView) dialogInflater.inflate(android.R.layout.simple_list_item_single_choice,
                    rootSubtitle, false);
            subtitleOffView.setPadding(itemPadding, 0, itemPadding, 0);
            subtitleOffView.setText(R.string.selection_off);
            subtitleOffView.setContentDescription(context.getString(R.string.subtitles));
            subtitleOffView.setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
            subtitleTitle.setText("Subtitles");
            subtitleOffView.setClickable(true);
            subtitleOffView.setFocusable(true);
            // With no subtitle groups reported, the off row starts checked.
            if(!subtitlesAvailable) {
                subtitleOff = true;
            }
            subtitleOffView.setOnClickListener(this);

            // Always true here, since showQualityDialog sends every non-zero type to this method;
            // 0 would leave the off row out.
            if (rendererType == 1 || rendererType == 2) {
                rootSubtitle.addView(subtitleOffView);
            }

            subtitleOffView.setOnFocusChangeListener(new FocusColorListener(this, hostActivity, 1));
        }

        // Per-track views.
        for (int trackGroupIndex = 0; trackGroupIndex < subtitleTrackGroups.length; trackGroupIndex++) {
            // Only one subtitle group is tracked in these fields, so after the loop they describe
            // the last group.
            TrackGroup group = subtitleTrackGroups.get(trackGroupIndex);
            boolean isTrackGroupEnabled = subtitleGroupEnabled[trackGroupIndex];

            subtitleOptionViews[trackGroupIndex] = new CheckedTextView[group.length];
            subtitleGroupCount = subtitleTrackGroups.length;
            currentSubtitleTrackCount = group.length;
            subtitleGroupIndex = trackGroupIndex;

            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                CheckedTextView trackView = (CheckedTextView) dialogInflater.inflate
                        (android.R.layout.simple_list_item_single_choice, rootSubtitle, false);
                // Text is set only for the first track of each name; later tracks with the same
                // name keep empty text and are not added to the layout.
                String displayName = getTrackDisplayName(group.getFormat(trackIndex), playerFragment);
                if (!subtitleNames.contains(displayName)) {
                    subtitleNames.add(displayName);
                    trackView.setText(displayName);
                }
                // Because seenTrackNames spans all lists and builds, a name already recorded by
                // any list is compared as "unknown" below and so never matches the fragment's last
                // track name.
                if (seenTrackNames != null && !(displayName.equalsIgnoreCase("unknown"))) {
                    if (seenTrackNames.contains(displayName)) {
                        displayName = "unknown";
                    } else {
                        seenTrackNames.add(displayName);
                    }
                }
                trackView.setPadding(itemPadding, 0, itemPadding, 0);
                Typeface fontFamily3 = Typeface.createFromAsset(hostActivity.getAssets(),
                        "fonts/font_style_book.ttf");
                trackView.setTypeface(fontFamily3);
                trackView.setTextSize(19);
                trackView.setTextColor(this.hostActivity.getResources().getColor(R.color.white50));

                // 4: the format is fully handled
                if (mappedTrackInfo.getTrackSupport(2, trackGroupIndex, trackIndex) == 4) {
                    // Only handled tracks get a tag, listeners and a content description; others
                    // stay unfocusable and untagged.
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(trackGroupIndex, trackIndex));

                    trackView.setContentDescription(context.getString(R.string.subtitles));
                    trackView.setOnClickListener(this);

                    trackView.setOnFocusChangeListener(new TrackFocusListener(this, trackView, hostActivity, 1)
                    );

                    String finalDisplayName = displayName;
                    // The fragment's last track name is consumed on a match, so the next build
                    // will not reselect by it.
                    if (playerFragment != null && playerFragment.lastTrackName != null && playerFragment.lastTrackName.equalsIgnoreCase(finalDisplayName)) {
                        videoSelectionPending = false;
                        playerFragment.lastTrackName = "";
                    } else {
                        videoSelectionPending = true;
                    }


                    StringUtils2.logAppended(StringUtils2.startBuilder("track selection choice of cc is  : ").append(AppPreferences.getInstance(context).getBoolean("pref_key_closed_caption")).append(" for language "), preferredCaption, "MultiCCList");
                    // With a preferred caption, every handled track whose language matches writes
                    // the override into selectionController, so the last match in group order
                    // wins.
                    if (preferredCaption != null && preferredCaption.length()>0){
                        Format selectedFormat = group.getFormat(trackIndex);
                        if (selectedFormat != null){
                            String langCode = selectedFormat.language;
                            if (langCode != null && langCode.equalsIgnoreCase(preferredCaption)) {
                                this.subtitleSelection = new SelectionOverride(trackGroupIndex, new int[]{trackIndex}, 0);

                                selectionController.setRendererDisabled(2, subtitleOff);
                                if (subtitleSelection != null) {
                                    selectionController.setSelectionOverride(2, subtitleTrackGroups, subtitleSelection);
                                } else {
                                    selectionController.clearSelectionOverrides(2);
                                }
                                captionSelectionDone = true;
                            }}
                    } else {
                        // With no preferred caption each handled track overwrites the override, so
                        // the last one stays selected; the group last checked by
                        // refreshSubtitleSelection takes precedence over the loop's group.
                        if(lastSubtitleGroup != -1){
                            this.subtitleSelection = new SelectionOverride(lastSubtitleGroup, new int[]{trackIndex}, 0);

                        } else
                        this.subtitleSelection = new SelectionOverride(trackGroupIndex, new int[]{trackIndex}, 0);
                        captionSelectionDone = true;
                    }

                }

                // Each row gets a KeyHandler with its group; the off row's key listener is set
                // inside the loop, where subtitleOffView is known to exist because a subtitle
                // group does.
                trackView.setOnKeyListener(new KeyHandler(this, group, 4));
                subtitleOffView.setOnKeyListener(new OptionKeyListener(this, 1));
                subtitleOptionViews[trackGroupIndex][trackIndex] = trackView;
                // Rows without text or named "unknown" are kept in the array for refreshing but
                // not shown.
                if (!TextUtils.isEmpty(trackView.getText().toString()) && !trackView.getText().toString().equalsIgnoreCase("unknown")) {
                    rootSubtitle.addView(trackView);
                }
            }
        }

        // Per-track views.
        ArrayList<String> audioNames = new ArrayList<>();
        // The audio rows are only built when the panel opens for audio.
        if (rendererType == 1) {
            for (int trackGroupIndex = 0; trackGroupIndex < audioTrackGroups.length; trackGroupIndex++) {
                TrackGroup group = audioTrackGroups.get(trackGroupIndex);
                boolean isTrackGroupEnabled = audioGroupEnabled[trackGroupIndex];

                audioOptionViews[trackGroupIndex] = new CheckedTextView[group.length];
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    CheckedTextView trackView = (CheckedTextView) dialogInflater.inflate
                            (android.R.layout.simple_list_item_single_choice, rootAudio, false);
                    // Audio rows share the same naming, duplicate-hiding and seenTrackNames rules
                    // as the subtitle rows above.
                    String displayName = getTrackDisplayName(group.getFormat(trackIndex), playerFragment);
                    if (!audioNames.contains(displayName)) {
                        audioNames.add(displayName);
                        trackView.setText(displayName);
                    }
                    if (seenTrackNames != null && !(displayName.equalsIgnoreCase("unknown"))) {
                        if (seenTrackNames.contains(displayName)) {
                            displayName = "unknown";
                        } else {
                            seenTrackNames.add(displayName);
                        }
                    }
                    trackView.setPadding(itemPadding, 0, itemPadding, 0);
                    Typeface fontFamily3 = Typeface.createFromAsset(hostActivity.getAssets(),
                            "fonts/font_style_book.ttf");
                    trackView.setTypeface(fontFamily3);
                    trackView.setTextSize(19);
                    trackView.setTextColor(this.hostActivity.getResources().getColor(R.color.white50));

                    // support bits 7, value 4: the format is fully handled
                    if ((this.mappedTrackInfo.getTrackSupport(rendererType, trackGroupIndex, trackIndex) & 7)
                            == 4) {
                        // The tag is a plain group/track pair, which onClick and onTrackClicked
                        // cast the audio row's tag to.
                        trackView.setFocusable(true);
                        trackView.setTag(Pair.create(trackGroupIndex, trackIndex));

                        trackView.setContentDescription(context.getString(R.string.audio));
                        trackView.setOnClickListener(this);

                        trackView.setOnFocusChangeListener(new TrackFocusListener(this, trackView, hostActivity, 2)
                        );

                        String finalDisplayName = displayName;
                        if (playerFragment != null && playerFragment.lastTrackName != null && playerFragment.lastTrackName.equalsIgnoreCase(finalDisplayName)) {
                            videoSelectionPending = false;
                            playerFragment.lastTrackName = "";
                        } else {
                            videoSelectionPending = true;
                        }



                        // With a preferred language, each handled track whose language matches
                        // overwrites the audio override and writes it into selectionController, so
                        // the last match wins.
                        if (this.preferredTrack != null && this.preferredTrack.length()>0) {
                            Format selectedFormat = group.getFormat(trackIndex);
                            ErrorDialogs.logAppendedInt(StringUtils2.startBuilder("").append(selectedFormat.language).append("selection flag"), selectedFormat.selectionFlags, "morgan");
                            String langCode = selectedFormat.language;
                            if (langCode != null && langCode.equalsIgnoreCase(this.preferredTrack)) {

                                this.audioSelection = new SelectionOverride(trackGroupIndex, new int[]{trackIndex}, 0);
                                selectionController.setRendererDisabled(rendererType, audioAutoFlag);
                                if (audioSelection != null) {
                                    selectionController.setSelectionOverride(rendererType, audioTrackGroups, audioSelection);
                                } else {
                                    selectionController.clearSelectionOverrides(rendererType);
                                }
                                audioSelectionDone = true;
                            }
                        } else {
                            videoSelection = new SelectionOverride(trackGroupIndex, new int[]{trackIndex}, 0);
                            audioSelectionDone = true;
                        }

                        if (AppPreferences.getInstance(context).getBoolean("pref_key_closed_caption") && !captionSelectionDone && rendererType == 2) {
                            StringUtils2.logAppended(StringUtils2.startBuilder("track selection choice of cc is  : ").append(AppPreferences.getInstance(context).getBoolean("pref_key_closed_caption")).append(" for language "), preferredCaption, "MultiCCList");
                            if (preferredCaption != null && preferredCaption.length() > 0) {
                                Format selectedFormat = group.getFormat(trackIndex);
                                if (selectedFormat != null) {
                                    String langCode = selectedFormat.language;
                                    if (langCode != null && langCode.equalsIgnoreCase(preferredCaption)) {

                                        this.audioSelection = new SelectionOverride(trackGroupIndex, new int[]{trackIndex}, 0);
                                        selectionController.setRendererDisabled(rendererType, isAutoVideo);
                                        if (audioSelection != null) {
                                            selectionController.setSelectionOverride(rendererType, audioTrackGroups, audioSelection);
                                        } else {
                                            selectionController.clearSelectionOverrides(rendererType);
                                        }
                                        captionSelectionDone = true;
                                    }
                                }
                            } else {
                                this.audioSelection = new SelectionOverride(trackGroupIndex, new int[]{trackIndex}, 0);
                                captionSelectionDone = true;
                            }
                        }
                    } else {
                        // Tracks the renderer cannot fully handle are shown disabled so they
                        // cannot be focused or clicked.
                        trackView.setFocusable(false);
                        trackView.setEnabled(false);
                    }

                    audioOptionViews[trackGroupIndex][trackIndex] = trackView;
                    // Reassigned on every pass; the first row exists after the first pass, so the
                    // listener with the scroll view ends up on it.
                    audioOptionViews[0][0].setOnKeyListener(new KeyNavigationListener(this, rendererType, scrollView));
                    if (!TextUtils.isEmpty(trackView.getText().toString()) && !trackView.getText().toString().equalsIgnoreCase("unknown")) {
                        rootAudio.addView(trackView);
                    }
                }
            }
        }

        // Both buttons route to onClick(View), which applies focusedView for Apply and just closes
        // for Cancel.
        applyButton = (Button) dialogView.findViewById(R.id.apply_action);
        applyButton.setFocusable(true);
        applyButton.setFocusableInTouchMode(true);
        Typeface fontFamilyApply = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");
        applyButton.setTypeface(fontFamilyApply);
        applyButton.setOnClickListener(this);


        cancelButton = (Button) dialogView.findViewById(R.id.cancel_action);
        cancelButton.setFocusable(true);
        Typeface fontFamilyCancel = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");
        cancelButton.setTypeface(fontFamilyCancel);
        cancelButton.setFocusableInTouchMode(true);

        cancelButton.setOnClickListener(this);

        // The counts guard the refresh calls: they skip them when no named track exists, and
        // refreshSubtitleSelection needs the off row that only exists when subtitle groups do.
        if(audioTrackCount > 0) {
            refreshAudioSelection();
        }
        if(subtitleTrackCount > 0) {
            refreshSubtitleSelection();
        }

        dialog.setContentView(dialogView);
        params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.height = maxHeightBottom;
        params.width = width;
        dialog.getWindow().setAttributes(params);
        if (downloadSettings) {
            dialog.show();
        }
    }



    /**
     * Paints the quality list: a non-empty name checks the row with that text, otherwise the row
     * matching the video override is checked; the checked row gets focus, white text and becomes
     * focusedView.
     */
    public final void refreshVideoSelection(String newSelectedText) {
        // View None Track
        if (videoOffView != null) {
            // When the renderer is disabled the off row is checked and focused.
            if (isAutoVideo) {
                videoOffView.setChecked(isAutoVideo);
                focusedView = videoOffView;

                videoOffView.setBackground(this.hostActivity.getResources().getDrawable(R.drawable.bg_track_selector));
                videoOffView.setCheckMarkDrawable(R.drawable.videoquality);
                videoOffView.requestFocus();

            } else {
                videoOffView.setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                videoOffView.setChecked(isAutoVideo);
                videoOffView.setCheckMarkDrawable(R.drawable.videoquality);

            }
        }
        // Auto is checked when the renderer is enabled with no override, or when the name is
        // "auto"; a later matching track row still takes focus from it.
        if ((!isAutoVideo && videoSelection == null) || newSelectedText.equalsIgnoreCase("auto")) {
            autoView.setChecked(true);
            focusedView = autoView;
            autoView.requestFocus();
            autoView.setTextColor(this.hostActivity.getResources().getColor(R.color.white));
            autoView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_track_selector));
            autoView.setCheckMarkDrawable(R.drawable.videoquality);
        } else {
            autoView.setChecked(false);
            autoView.setCheckMarkDrawable(R.drawable.videoquality);
            autoView.setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
            autoView.setTextSize(19);
        }
        // Each group's array may be null when no quality settings existed, hence the null check in
        // the loop condition.
        for (int i = 0; i < videoOptionViews.length; i++) {
            for (int j = 0; videoOptionViews[i] != null && j < videoOptionViews[i].length; j++) {
                if (videoOptionViews[i][j] != null) {
                    // With a name given, matching is by row text, not by the override, so
                    // duplicate rows with empty text are never checked.
                    if ((!TextUtils.isEmpty(newSelectedText))) {
                        if (!TextUtils.isEmpty(videoOptionViews[i][j].getText())
                                && videoOptionViews[i][j].getText().toString().equalsIgnoreCase(newSelectedText)) {
                            videoOptionViews[i][j].setChecked(true);
                            focusedView = videoOptionViews[i][j];
                            focusedView = videoOptionViews[i][j];
                            videoOptionViews[i][j].requestFocus();
                            videoOptionViews[i][j].setTextColor(this.hostActivity.getResources().getColor(R.color.white));
                            videoOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                            videoOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);

                        } else {
                            videoOptionViews[i][j].setChecked(false);
                            videoOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);
                            videoOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));

                        }
                    }else if (videoSelection != null && videoSelection.groupIndex == i
                            && videoSelection.containsTrack(j)) {
                        videoOptionViews[i][j].setChecked(true);
                        focusedView = videoOptionViews[i][j];
                        focusedView = videoOptionViews[i][j];
                        videoOptionViews[i][j].requestFocus();
                        videoOptionViews[i][j].setTextColor(this.hostActivity.getResources().getColor(R.color.white));
                        videoOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                        videoOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);
                    } else {
                        videoOptionViews[i][j].setChecked(false);
                        videoOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);
                        videoOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                    }
                }
            }
        }
    }

    /**
     * Checks the audio row whose group and track match audioSelection and unchecks the rest; every
     * group's array must have been built, as the loop reads its length.
     */
    public final void refreshAudioSelection() {
        for (int i = 0; i < audioOptionViews.length; i++) {
            for (int j = 0; j < audioOptionViews[i].length; j++) {
                if (audioSelection != null && audioSelection.groupIndex == i
                        && audioSelection.containsTrack(j)) {
                    audioOptionViews[i][j].setChecked(true);
                    focusedView = audioOptionViews[i][j];
                    focusedView = audioOptionViews[i][j];
                    audioOptionViews[i][j].requestFocus();
                    audioOptionViews[i][j].setTextColor(this.hostActivity.getResources().getColor(R.color.white));
                    audioOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                    audioOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);
                } else {
                    audioOptionViews[i][j].setChecked(false);
                    audioOptionViews[i][j].setTextColor(this.hostActivity.getResources().getColor(R.color.white_50));
                    audioOptionViews[i][j].setCheckMarkDrawable ( R.drawable.videoquality );
                    audioOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));

                }
            }
        }

        // The first audio row takes focus only when there is no subtitle list; otherwise
        // refreshSubtitleSelection moves focus to the off row.
        if (audioOptionViews.length > 0 && !(audioOptionViews[0].length == 0) && subtitleOptionViews.length == 0) {
            audioOptionViews[0][0].requestFocus();
        }
    }

    /**
     * Paints the subtitle list: the off row reflects subtitleOff, and a track row is checked only
     * when it matches subtitleSelection while captions are on.
     */
    public void refreshSubtitleSelection() {
        // View None Track
        if(subtitleOff) {
            // Kept for the track loop below, so no track row is checked while the off row is.
            this.subtitleOffSelected = true;
            subtitleOffView.setChecked(subtitleOff);
            focusedView = subtitleOffView;
            subtitleOffView.setTextColor(this.hostActivity.getResources().getColor(R.color.white));
            subtitleOffView.setBackground(this.hostActivity.getResources().getDrawable(R.drawable.bg_track_selector));
            subtitleOffView.setCheckMarkDrawable(R.drawable.videoquality);
        } else {
            this.subtitleOffSelected = false;
            subtitleOffView.setTextColor(this.hostActivity.getResources().getColor(R.color.white_50));
            subtitleOffView.setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
            subtitleOffView.setChecked(subtitleOff);
            subtitleOffView.setCheckMarkDrawable(R.drawable.videoquality);
        }
        // Each group's array is read, so every subtitle group must have been built;
        // subtitleOffView must exist too.
        for (int i = 0; i < subtitleOptionViews.length; i++) {
            for (int j = 0; j < subtitleOptionViews[i].length; j++) {
                if ((subtitleSelection != null && subtitleSelection.groupIndex == i
                        && subtitleSelection.containsTrack(j))&& !subtitleOffSelected) {
                    subtitleOptionViews[i][j].setChecked(true);
                    // The checked row's group is remembered; the next build uses it for the
                    // default subtitle override.
                    lastSubtitleGroup = subtitleSelection.groupIndex;
                    focusedView = subtitleOptionViews[i][j];
                    subtitleOptionViews[i][j].setTextColor(this.hostActivity.getResources().getColor(R.color.white));
                    subtitleOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                    subtitleOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);
                }
                else {
                    subtitleOptionViews[i][j].setChecked(false);
                    subtitleOptionViews[i][j].setCheckMarkDrawable(R.drawable.videoquality);
                    subtitleOptionViews[i][j].setBackground(context.getResources().getDrawable(R.drawable.bg_track_selector));
                }
            }
        }
        // Focus goes to the off row whenever the first group has rows, even when a track row is
        // checked.
        if (subtitleOptionViews.length > 0 && subtitleOptionViews[0].length > 0) {
            subtitleOffView.requestFocus();
        }
    }

    /**
     * Dialog button callback: it writes the video state into selectionController only and does not
     * call trackSelector.setParameters.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        selectionController.setRendererDisabled(rendererType, isAutoVideo);
        if (videoSelection != null) {
            selectionController.setSelectionOverride(rendererType, videoTrackGroups, videoSelection);
        } else {
            selectionController.clearSelectionOverrides(rendererType);
        }
    }
    
    @Override
    public void onClick(View view) {
        // Apply applies the checked row, as the quality list's Apply does; Cancel only closes.
        if (view == applyButton && focusedView != null) {
            onTrackClicked(focusedView, selectedTrackName);
            return;
        } else if (view == applyButton || view == cancelButton) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        // A subtitle row reached from the audio panel switches the analytics category to captions.
        if(view.getContentDescription().toString().contains("Subtitles")) {
            settingsCategory = "Captions";
        }
        String selectedText = "";
        String originalTrackSelected = "";
        // Routing compares the content description with the exact text "Video" or "Audio", so the
        // rows' description strings must read that way for the video and audio branches to be
        // taken.
        if(view.getContentDescription().equals("Video")) {

            autoView.setChecked(false);
            videoOffView.setChecked(false);

            // All video rows are unchecked first so that only the clicked row ends checked.
            for (int i = 0; i < videoTrackGroups.length; i++) {
                if (videoOptionViews[i] != null) {
                    for (CheckedTextView checkedTextView : videoOptionViews[i]) {
                        if (checkedTextView != null) {
                            checkedTextView.setChecked(false);
                        }
                    }
                }
            }
            ((CheckedTextView)view).setChecked(true);
            // The previously focused row's text is the "before" value for the analytics events.
            if(focusedView !=null && focusedView instanceof CheckedTextView) {
                originalTrackSelected = ((CheckedTextView)focusedView).getText().toString();
            }
            // The clicked row becomes focusedView, which Apply hands to onTrackClicked.
            focusedView = view;
            if (view instanceof CheckedTextView) {
                selectedTrackName = ((CheckedTextView) view).getText().toString();
            }

            if(settingsCategory.equalsIgnoreCase("Video Quality")) {
                AnalyticsTracker.trackPlaybackQualityChanged(selectedTrackName, originalTrackSelected, "player");
            }else if (settingsCategory.equalsIgnoreCase("Audio")){
                AnalyticsTracker.trackAudioLanguageChanged(originalTrackSelected, selectedTrackName, RecommendationManager.getInstance().contentTitle, RecommendationManager.getInstance().contentType);
            }else if (settingsCategory.equalsIgnoreCase("Captions"))  {
                Log.e("PLAYER_SETTINGS", "Captions : prevSelectedText - " + originalTrackSelected);
                Log.e("PLAYER_SETTINGS", "Captions : newSelectedText - " + selectedTrackName);
            }

            // Applies the choice right away; onTrackClicked pushes the parameters and dismisses
            // the dialog.
            onTrackClicked( focusedView, selectedTrackName );

        } else if(view.getContentDescription().equals("Audio")) {
            if(autoView != null)
             autoView.setChecked(false);
            if(videoOffView != null)
             videoOffView.setChecked(false);
            // Every audio array is walked and its rows unchecked; each group's array must exist,
            // as a null one would fail in the loop.
            if(audioTrackGroups != null && audioTrackGroups.length > 0) {
                for (int i = 0; i < audioTrackGroups.length; i++) {
                    if (!TextUtils.isEmpty((audioOptionViews[i]).toString())) {
                        for (CheckedTextView checkedTextView : audioOptionViews[i]) {
                            checkedTextView.setChecked(false);
                        }
                    }
                }
            }
            ((CheckedTextView)view).setChecked(true);
            if(focusedView !=null && focusedView instanceof CheckedTextView) {
                originalTrackSelected = ((CheckedTextView)focusedView).getText().toString();
            }
            focusedView = view;
            if (view instanceof CheckedTextView) {
                selectedTrackName = ((CheckedTextView) view).getText().toString();
            }

            if(settingsCategory.equalsIgnoreCase("Video Quality")) {
                AnalyticsTracker.trackPlaybackQualityChanged(selectedTrackName, originalTrackSelected, "player");
            }else if (settingsCategory.equalsIgnoreCase("Audio")){
                audioUserSelected = true;
                if(audioTrackGroups != null){
                    // Audio rows carry a plain group/track pair; the language of that track is
                    // stored under "TrackCode" in preferences.
                    Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
                    int selectedGroup = tag.first;
                    int selectedIndex = tag.second;

                    // The outer loop repeats the same scan of the selected group, so selectedText
                    // ends as the selected track's language.
                    for (int i = 0; i < audioTrackGroups.length; i++) {
                        for (int j = 0; j < audioTrackGroups.get(selectedGroup).length; j++) {
                            TrackGroup optionGroup = audioTrackGroups.get(selectedGroup);
                            if (selectedIndex == j) {
                                selectedText = optionGroup.getFormat(j).language;
                            }
                    }}
                    Objects.requireNonNull(AppPreferences.getInstance(context));
                    AppPreferences.preferences.edit().putString("TrackCode", selectedText).apply();
                }
                // The previous value reported is the title of the language the list opened with,
                // not the previously focused row.
                AnalyticsTracker.trackAudioLanguageChanged(AppPreferences.getFilterTitleByCode(initialAudioTrack), selectedTrackName, RecommendationManager.getInstance().contentTitle, RecommendationManager.getInstance().contentType);

            }else if (settingsCategory.equalsIgnoreCase("Captions"))  {
                Log.e("PLAYER_SETTINGS", "Captions : prevSelectedText - " + originalTrackSelected);
                Log.e("PLAYER_SETTINGS", "Captions : newSelectedText - " + selectedTrackName);
            }

            onTrackClicked( focusedView, selectedTrackName );

        } else {
            // Any other description, subtitle rows and the off row included, is handled as a
            // caption click.
            if(autoView != null)
                autoView.setChecked(false);
            if(subtitleOffView != null)
                subtitleOffView.setChecked(false);
            if(subtitleTrackGroups != null && subtitleTrackGroups.length > 0) {
                for (int i = 0; i < subtitleTrackGroups.length; i++) {
                    if (!TextUtils.isEmpty((subtitleOptionViews[i]).toString())) {
                        for (CheckedTextView checkedTextView : subtitleOptionViews[i]) {
                            checkedTextView.setChecked(false);
                        }
                    }
                }
            }
            ((CheckedTextView)view).setChecked(true);
            if(focusedView !=null && focusedView instanceof CheckedTextView) {
                originalTrackSelected = ((CheckedTextView)focusedView).getText().toString();
            }
            focusedView = view;
            if (view instanceof CheckedTextView) {
                selectedTrackName = ((CheckedTextView) view).getText().toString();
            }

            if(settingsCategory.equalsIgnoreCase("Video Quality")) {
                AnalyticsTracker.trackPlaybackQualityChanged(selectedTrackName, originalTrackSelected, "player");
            }else if (settingsCategory.equalsIgnoreCase("Audio")){
                AnalyticsTracker.trackAudioLanguageChanged(originalTrackSelected, selectedTrackName, RecommendationManager.getInstance().contentTitle, RecommendationManager.getInstance().contentType);
            }else if (settingsCategory.equalsIgnoreCase("Captions"))  {
                Log.e("PLAYER_SETTINGS", "Captions : prevSelectedText - " + originalTrackSelected);
                Log.e("PLAYER_SETTINGS", "Captions : newSelectedText - " + selectedTrackName);
                // The off row's text decides "Off"; any other row name reports subtitles on.
                if(selectedTrackName != null && !selectedTrackName.isEmpty()){
                    if(selectedTrackName.equalsIgnoreCase("off")){
                        AnalyticsTracker.trackSubtitlesToggle("Off", RecommendationManager.getInstance().contentTitle, RecommendationManager.getInstance().contentType);
                    }else{
                        AnalyticsTracker.trackSubtitlesToggle("On", RecommendationManager.getInstance().contentTitle, RecommendationManager.getInstance().contentType);
                    }
                }
            }

            onTrackClicked( focusedView, selectedTrackName );

        }

        ExoPlayerFragment fragment = playerFragment;
        // Every row click path reaches this point, so playerFragment must be set by one of the build
        // methods before a click.
        fragment.trackingDisabled = false;
        fragment.requestSkipIntroFocus();
    }

    /**
     * Turns the chosen row into selector parameters: the row's content description picks video,
     * audio or subtitle handling, the view identity or tag gives the override, and setParameters
     * applies it before the dialog closes.
     */
    public final void onTrackClicked(View selectedView, String selectedText) {
        // Video: the off row disables the renderer, Auto enables it with no override so the
        // selector adapts, and a track row forces its tagged group and track.
        if (selectedView != null && selectedView.getContentDescription().equals("Video")) {

            if (selectedView == videoOffView) {
                isAutoVideo = true;
                videoSelection = null;
            } else if (selectedView == autoView) {
                isAutoVideo = false;
                videoSelection = null;
            } else {

                isAutoVideo = false;
                int selectedGroupIndex = -1;
                int selectedTrackIndex = -1;

                // Video rows carry TagInfo with the pair and the label; the label replaces
                // selectedText so refreshVideoSelection rechecks by the quality title.
                TagInfo tagInfo = (TagInfo) selectedView.getTag();

                if (tagInfo != null) {
                    Pair<Integer, Integer> tag = tagInfo.tag;
                    if(tag == null) {
                        tag = null;
                    }
                    selectedText = tagInfo.label;
                    if (tag != null) {
                        selectedGroupIndex = tag.first;
                        selectedTrackIndex = tag.second;

                    }
                }

                // The previous override is dropped before the tagged track is applied.
                videoSelection = null;
                StringUtils2.logJoined("selectedText:", selectedText, "ALEX");
                if (selectedGroupIndex > -1 && selectedTrackIndex > -1) {
                    if (videoGroupEnabled[selectedGroupIndex] && videoSelection != null && videoSelection.groupIndex == selectedGroupIndex) {
                        boolean isCheckedOnClicked = ((CheckedTextView) selectedView).isChecked();
                        int overrideLength = videoSelection.length;
                        if (!isCheckedOnClicked) {
                            appendTrack(videoSelection, selectedTrackIndex);
                            // no multi-track override is built here
                            throw null;
                        } else if (overrideLength == 1) {
                            videoSelection = null;
                            isAutoVideo = true;
                        } else {
                            int[] tracks = new int[overrideLength - 1];
                            int trackCount = 0;
                            for (int i = 0; i < overrideLength; i++) {
                                int trackIndex = videoSelection.tracks[i];
                                if (trackIndex != selectedTrackIndex) {
                                    tracks[trackCount++] = trackIndex;
                                }
                            }
                            // no multi-track override is built here
                            throw null;
                        }
                    } else {
                        Log.e("OverRide", "onClick : grp index : " + selectedGroupIndex + " trackIndex : " + selectedTrackIndex);
                        // A row click becomes a single-track override of the tagged group and
                        // track, e.g. group 0, track 1 for the best track of a band.
                        videoSelection = new SelectionOverride(selectedGroupIndex, new int[]{selectedTrackIndex}, 0);
                    }

                }

            }
            // Refreshing first updates the check marks from the new state before the parameters
            // are pushed.
            refreshVideoSelection( selectedText );

            // Overrides are cleared before the new one is set, so no override for another group of
            // this renderer stays in place.
            selectionController.setRendererDisabled(rendererType, isAutoVideo);
            selectionController.clearSelectionOverrides(rendererType);
            if (videoSelection != null) {
                selectionController.setSelectionOverride(rendererType, videoTrackGroups, videoSelection);
            } else {
                selectionController.clearSelectionOverrides(rendererType);
            }
            // The builder overload of setParameters applies every change collected in
            // selectionController, including ones written during the build.
            trackSelector.setParameters(selectionController);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        } else if (selectedView != null && selectedView.getContentDescription().equals("Audio")) {
            // Audio is never disabled from this panel: the renderer stays enabled and the tagged
            // track is forced.
            isAutoVideo=false;
            int selectedGroupIndex = -1;
            int selectedTrackIndex = -1;

            // Audio tags are plain pairs; a row without a tag would leave the indices at -1, which
            // the array read below does not allow.
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) selectedView.getTag();
            if (tag != null) {
                selectedGroupIndex = tag.first;
                selectedTrackIndex = tag.second;
            }

            audioSelection = null;
            boolean isCheckedOnClicked = audioGroupEnabled[selectedGroupIndex];

            Log.e("OverRide", "onClick : grp index : " + selectedGroupIndex + " trackIndex : " + selectedTrackIndex);
            // A fresh single-track override always exists here, so the set branch below is the one
            // taken.
            audioSelection = new SelectionOverride(selectedGroupIndex, new int[]{selectedTrackIndex}, 0);
            refreshAudioSelection();
            selectionController.setRendererDisabled(rendererType,isAutoVideo);
            selectionController.clearSelectionOverrides(rendererType);
            if (audioSelection == null && audioSelection == null) {
                selectionController.clearSelectionOverrides(rendererType);
            } else if (audioSelection != null) {
                selectionController.setSelectionOverride(rendererType, audioTrackGroups, audioSelection);
            }
            trackSelector.setParameters(selectionController);
        } else {
            // Subtitle choices always target renderer 2, even when the panel was opened for audio,
            // so rendererType is switched before the parameters are written.
            rendererType = 2;
            // The off row keeps the last subtitle override but disables the renderer, so choosing
            // a track later brings captions back.
            if (selectedView == subtitleOffView) {
                subtitleOff = true;
            } else {
                if (selectedView == null) {
                    int selectedGroupIndex = subtitleSelection.groupIndex;
                    int[] tracks = subtitleSelection.tracks;
                    throw null;
                }
                // Choosing a track turns captions on and overrides with that group and track.
                subtitleOff = false;
                int selectedGroupIndex = -1;
                int selectedTrackIndex = -1;

                Pair<Integer, Integer> tag = (Pair<Integer, Integer>) selectedView.getTag();
                if (tag != null) {
                    selectedGroupIndex = tag.first;
                    selectedTrackIndex = tag.second;
                }
                if(subtitleGroupEnabled[selectedGroupIndex] && subtitleSelection != null && subtitleSelection.groupIndex == selectedGroupIndex) {
                    boolean isCheckedOnClicked = ((CheckedTextView)selectedView).isChecked();
                    int overrideLength = subtitleSelection.length;
                    if (!isCheckedOnClicked) {
                        appendTrack(subtitleSelection, selectedTrackIndex);
                        // no multi-track override is built here
                        throw null;
                    } else if (overrideLength == 1) {
                        subtitleOff = true;
                    } else {
                        int[] tracks = new int[overrideLength - 1];
                        int trackCount = 0;
                        for (int i = 0; i < overrideLength; i++) {
                            int trackIndex = subtitleSelection.tracks[i];
                            if (trackIndex != selectedTrackIndex) {
                                tracks[trackCount++] = trackIndex;
                            }
                        }
                        // no multi-track override is built here
                        throw null;
                    }
                } else {
                    Log.e("OverRide", "onClick : grp index : " + selectedGroupIndex + " trackIndex : " + selectedTrackIndex);
                    // Single-track override of the tagged subtitle group and track.
                    subtitleSelection = new SelectionOverride(selectedGroupIndex, new int[]{selectedTrackIndex}, 0);
                }

            }
            refreshSubtitleSelection();

            // Disabled flag and override are written together, so a track choice enables the
            // renderer and the off row disables it.
            selectionController.setRendererDisabled(rendererType, subtitleOff);
            selectionController.clearSelectionOverrides(rendererType);
            if (subtitleSelection != null) {
                selectionController.setSelectionOverride(rendererType, subtitleTrackGroups, subtitleSelection);
            } else {
                selectionController.clearSelectionOverrides(rendererType);
            }
            trackSelector.setParameters(selectionController);
        }

        // The video branch may already have dismissed the dialog; the isShowing check keeps this
        // from dismissing twice.
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces the shared filter list only when the preference manager returns one, so an earlier
     * list stays in use otherwise.
     */
    public void loadLanguageFilters(){
        if(OttApi.getPreferenceManager().getLanguagesFilterList().getFilterItems() != null) {
            languageFilters = OttApi.getPreferenceManager().getLanguagesFilterList().getFilterItems();
        }
    }

    /**
     * Sets the shared audio language title: the title of the given code when there is more than
     * one audio group and audio was initialised, the first audio format's language title when
     * there are several groups but no initialisation yet, and an empty title otherwise.
     */
    public void applyTrackCode(String trackCode){
        if (audioTrackGroups != null && audioTrackGroups.length > 1 && audioInitialized) {
            RecommendationManager.getInstance().audioLanguageTitle = AppPreferences.getFilterTitleByCode(trackCode);
        } else if(audioTrackGroups != null && audioTrackGroups.length > 1) {
            String defaultTrackCode = audioTrackGroups.get(0).getFormat(0).language;
            RecommendationManager.getInstance().audioLanguageTitle = AppPreferences.getFilterTitleByCode(defaultTrackCode);
        } else
            RecommendationManager.getInstance().audioLanguageTitle = "";
    }

}
