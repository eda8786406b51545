package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.OttApplication;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.vimtv.R;

import app.analytics3.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.List;
import java.util.Map;

import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/**
 * Playing, and the audio, subtitle and quality choices, on a stream that plays here: the stand-in's media/river (two H.264 variants, English and Hindi AAC
 * renditions, English WebVTT subtitles). Robolectric has no decoders; these register an H.264 and an AAC one.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTracksTest {

    @Before
    public void registerDecoders() {
        addDecoder("fake.avc", MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel62, false);
        addDecoder("fake.aac", MediaFormat.MIMETYPE_AUDIO_AAC, CodecProfileLevel.AACObjectLC, 0, true);
    }

    /** A decoder that hands on what it gets (video), or 1024 silent mono samples an AAC frame (audio). */
    public static void addDecoder(String name, String mime, int profile, int level, boolean audio) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        CodecProfileLevel profileLevel = new CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false).setProfileLevels(new CodecProfileLevel[] {profileLevel})
                .setColorFormats(audio ? new int[0] : new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                .build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> {
            if (audio) {
                in.position(in.limit());
                out.put(new byte[2048]);
            } else {
                out.put(in);
            }
        }));
    }

    /** The configuration's quality bands: the 0.8 Mb/s variant is "Low", the 2.5 Mb/s one "High (HD)". */
    static final String BANDS = "\"videoQualitySettings\":\"[{\\\"displayTitle\\\":\\\"Auto\\\",\\\"code\\\":\\\"auto\\\"},"
            + "{\\\"displayTitle\\\":\\\"Low\\\",\\\"code\\\":\\\"sd\\\",\\\"minBitRate\\\":0,\\\"maxBitRate\\\":1000},"
            + "{\\\"displayTitle\\\":\\\"High (HD)\\\",\\\"code\\\":\\\"hd\\\",\\\"minBitRate\\\":1000,\\\"maxBitRate\\\":3000}]\"";

    /** From the app's start, the movie's player with the stand-in's stream, once ExoPlayer is ready. */
    static ExoPlayerFragment playing(StandInBackend backend) {
        Screens.configs(backend, BANDS);
        return playingWithConfig(backend);
    }

    /** As {@link #playing}, with the configuration the backend answers (the default one has no quality bands). */
    static ExoPlayerFragment playingWithConfig(StandInBackend backend) {
        backend.respond("getPageContent", PlayerActivityTest.MOVIE_PAGE);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerFragment;
        assertTrue(Pump.until(() -> fragment.player != null && fragment.player.getPlaybackState() == Player.STATE_READY, 20000));
        return fragment;
    }

    /** The ids of the tracks of this type the player plays ("0 1": both video variants, adaptively). */
    static String selected(ExoPlayerFragment fragment, int type) {
        StringBuilder ids = new StringBuilder();
        for (Tracks.Group group : fragment.player.getCurrentTracks().getGroups()) {
            for (int i = 0; i < group.length; i++) {
                if (group.getType() == type && group.isTrackSelected(i)) {
                    ids.append(ids.length() > 0 ? " " : "").append(group.getTrackFormat(i).id);
                }
            }
        }
        return ids.toString();
    }

    /** Presses OK on the player's control with this id, as the remote does (through the player's window); the track dialog it opens. */
    static Dialog openDialog(ExoPlayerFragment fragment, int control) {
        fragment.showPlayerOverlay();
        // as a user waits: the shown controls hide 3 s after the last key
        Pump.pause(1000);
        View window = fragment.requireActivity().getWindow().getDecorView();
        assertTrue(window.findViewById(control).requestFocus());
        // RIGHT from a control is left to the focus search (the activity took it from every control)
        assertFalse(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        Pump.pause(300);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Pump.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 8000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Home, a card's details page, Watch Now (a signed-in user): the stream the backend answers plays: ready,
     * playing, its position moving on, no error shown.
     */
    @Test
    public void watchNowPlaysTheStreamAndItsPositionMovesOn() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity main = testsupport.tc.Screens.home();
        // The page as the player reads it too: with its tabs' state.
        String page = testsupport.tc.Fixtures.read("details-first-movie.json")
                .replace("\"pageInfo\":", "\"tabsInfo\":{\"showTabs\":false,\"selectedTab\":\"\"},\"pageInfo\":");
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page);
        testsupport.tc.Screens.row(testsupport.tc.Screens.homeFragment(main), 0).getChildAt(0).performClick();
        assertTrue(Pump.until(() -> Screens.withText(main.getWindow().getDecorView(), "Watch Now") != null, 20000));
        Pump.run(1000);
        app.analytics3.OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":1,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        Screens.withText(main.getWindow().getDecorView(), "Watch Now").performClick();
        assertTrue(Pump.until(() -> shadowOf(main).peekNextStartedActivity() != null, 8000));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerFragment;
        assertTrue(Pump.until(() -> fragment.player != null && fragment.player.getPlaybackState() == Player.STATE_READY, 20000));
        assertTrue(backend.requestsTo("getPlayerContent").get(0).getPath().contains("path=movie%2Ffirst-movie"));
        long start = fragment.player.getCurrentPosition();
        assertTrue(Pump.until(() -> fragment.player.getCurrentPosition() > start + 500, 8000));
        assertTrue(fragment.player.isPlaying());
        assertFalse(fragment.playbackOverlay.isLive);
        assertEquals(View.VISIBLE, player.findViewById(R.id.current_time).getVisibility());
        assertEquals(View.GONE, fragment.messageView.getVisibility());
        assertTrue(fragment.playerView.isShown());
        // The controls shown by a key hide on their own 3 s later while playing.
        fragment.showPlayerOverlay();
        Pump.pause(1000);
        assertTrue(fragment.playbackOverlay.isControlsOverlayVisible() && app.analytics3.AppConstants.controlsShown);
        Pump.pause(3000);
        assertFalse(fragment.playbackOverlay.isControlsOverlayVisible() || app.analytics3.AppConstants.controlsShown);
        // Back through the window, as the remote sends it: the first hides the shown controls, the next leaves the player.
        fragment.showPlayerOverlay();
        Pump.pause(1000);
        View window = player.getWindow().getDecorView();
        for (int press = 0; press < 2; press++) {
            assertFalse(player.isFinishing());
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Pump.run(1000);
            assertFalse(fragment.playbackOverlay.isControlsOverlayVisible());
        }
        assertTrue(player.isFinishing());
    }

    /** RIGHT on Play/Pause, as the remote sends it, seeks 10 s on, LEFT 10 s back, and playback goes on from there. */
    @Test
    public void theRemoteSeeksTenSecondsEachWay() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        // the stream a minute long, as in the README's play example
        for (String list : new String[] {"vlow", "vhigh", "aen", "ahi"}) {
            backend.respond("river/" + list + ".m3u8", new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/backend/examples/play/media/river/" + list + ".m3u8.json"))));
        }
        ExoPlayerFragment fragment = playing(backend);
        fragment.showPlayerOverlay();
        Pump.pause(1000);
        assertTrue(fragment.overlayFragment.isPlayFocused());
        View window = fragment.requireActivity().getWindow().getDecorView();
        long start = fragment.player.getCurrentPosition();
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT}) {
            long before = fragment.player.getCurrentPosition();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            Pump.pause(50);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            Pump.pause(1000);
            long moved = fragment.player.getCurrentPosition() - before;
            assertTrue(key + " moved " + moved, key == KeyEvent.KEYCODE_DPAD_RIGHT ? moved >= 9000 && moved <= 12000 : moved <= -8000 && moved >= -11000);
        }
        long back = fragment.player.getCurrentPosition();
        assertTrue(Math.abs(back - start) < 3000);
        assertTrue(Pump.until(() -> fragment.player.getCurrentPosition() > back + 500, 8000));
    }

    /** The settings control lists the audio languages and subtitles; Hindi plays the Hindi audio and is reported. */
    @Test
    public void settingsListTheTracksAndAChoicePlaysIt() {
        ExoPlayerFragment fragment = playing(StandInBackend.shared());
        assertEquals("aud:English", selected(fragment, C.TRACK_TYPE_AUDIO));
        assertEquals("", selected(fragment, C.TRACK_TYPE_TEXT));
        Dialog dialog = openDialog(fragment, R.id.player_subtitles);
        assertEquals(List.of("Audio", "English", "Hindi", "Subtitles", "Off", "English", "OK", "Cancel"),
                testsupport.tc.Screens.shownTexts(dialog.getWindow().getDecorView()));
        // UP from the subtitles' Off row is left to the focus search, which reaches the audio rows
        View off = Screens.withText(dialog.findViewById(R.id.root_sub), "Off");
        assertFalse(off.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertEquals("Hindi", ((android.widget.TextView) off.focusSearch(View.FOCUS_UP)).getText().toString());
        Screens.withText(dialog.findViewById(R.id.root_audio), "Hindi").performClick();
        assertTrue(Pump.until(() -> "aud:Hindi".equals(selected(fragment, C.TRACK_TYPE_AUDIO)), 8000));
        assertFalse(dialog.isShowing());
        Map.Entry<String, Map> event = OttApplication.analyticsClient.events().stream()
                .filter(e -> e.getKey().equals("audio language changed")).findFirst().get();
        assertEquals("hindi", event.getValue().get("new language"));
        assertEquals("english", event.getValue().get("old language"));

        Screens.withText(openDialog(fragment, R.id.player_subtitles).findViewById(R.id.root_sub), "English").performClick();
        assertTrue(Pump.until(() -> "subs:English".equals(selected(fragment, C.TRACK_TYPE_TEXT)), 8000));
        assertEquals("aud:Hindi", selected(fragment, C.TRACK_TYPE_AUDIO));
    }

    /** The quality control lists the configuration's bands the variants fall in; High (HD) pins the 2.5 Mb/s variant. */
    @Test
    public void qualityListsTheBandsAndAChoicePinsItsVariant() {
        ExoPlayerFragment fragment = playing(StandInBackend.shared());
        assertEquals("0 1", selected(fragment, C.TRACK_TYPE_VIDEO));
        Dialog dialog = openDialog(fragment, R.id.video_quality_button);
        assertEquals(List.of("Video Quality", "Auto", "Low", "High (HD)", "OK", "Cancel"),
                testsupport.tc.Screens.shownTexts(dialog.getWindow().getDecorView()));
        // the chosen row, focused, keeps a mark that shows on its focused background
        android.widget.CheckedTextView auto = (android.widget.CheckedTextView) Screens.withText(dialog.getWindow().getDecorView(), "Auto");
        assertTrue(auto.isChecked());
        int[] focusedChosen = {android.R.attr.state_focused, android.R.attr.state_checked};
        auto.getBackground().setState(focusedChosen);
        auto.getCheckMarkDrawable().setState(focusedChosen);
        assertNotEquals(((android.graphics.drawable.ColorDrawable) auto.getBackground().getCurrent()).getColor(),
                ((android.graphics.drawable.GradientDrawable) auto.getCheckMarkDrawable().getCurrent()).getColor().getDefaultColor());
        Screens.withText(dialog.getWindow().getDecorView(), "High (HD)").performClick();
        assertTrue(Pump.until(() -> "1".equals(selected(fragment, C.TRACK_TYPE_VIDEO)), 8000));
        assertFalse(dialog.isShowing());
    }

    /** OK (Apply) in the audio and subtitles dialog applies its checked rows: the subtitles shown chosen play. */
    @Test
    public void applyInTheSettingsPlaysTheCheckedRows() {
        ExoPlayerFragment fragment = playing(StandInBackend.shared());
        Dialog dialog = openDialog(fragment, R.id.player_subtitles);
        assertTrue(((android.widget.CheckedTextView) Screens.withText(dialog.findViewById(R.id.root_sub), "English")).isChecked());
        Screens.withText(dialog.getWindow().getDecorView(), "OK").performClick();
        assertTrue(Pump.until(() -> "subs:English".equals(selected(fragment, C.TRACK_TYPE_TEXT)), 8000));
        assertFalse(dialog.isShowing());
    }

    /** With no quality bands in the configuration (the default data), the quality control lists Auto alone. */
    @Test
    public void qualityWithoutBandsListsAutoAlone() {
        ExoPlayerFragment fragment = playingWithConfig(StandInBackend.shared());
        Dialog dialog = openDialog(fragment, R.id.video_quality_button);
        assertEquals(List.of("Video Quality", "Auto", "OK", "Cancel"),
                testsupport.tc.Screens.shownTexts(dialog.getWindow().getDecorView()));
    }

    /** The quality chosen in settings and captions on apply as playback starts. */
    @Test
    public void preferredQualityAndCaptionsApplyAtTheStart() {
        StandInBackend backend = StandInBackend.shared();
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.putString("VideoQualityText", "Low");
        preferences.putBoolean("pref_key_closed_caption", Boolean.TRUE);
        ExoPlayerFragment fragment = playing(backend);
        assertTrue(Pump.until(() -> "0".equals(selected(fragment, C.TRACK_TYPE_VIDEO)), 8000));
        assertTrue(Pump.until(() -> "subs:English".equals(selected(fragment, C.TRACK_TYPE_TEXT)), 8000));
        assertEquals("aud:English", selected(fragment, C.TRACK_TYPE_AUDIO));
    }
}
