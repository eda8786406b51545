package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import ui.menu.RecommendationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.vimtv.R;

import testsupport.PlayerStart;
import testsupport.Remote;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Play a video: the stream URL the backend's stream API answers is handed to ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class PlayerActivityTest {

    /** The movie's page, as getPageContent answers it. */
    public static final String MOVIE_PAGE = "{\"status\":true,\"response\":{\"pageInfo\":{\"path\":\"movie/the-river\",\"code\":\"the-river\","
            + "\"pageType\":\"details\",\"attributes\":{\"isLive\":false,\"contentType\":\"movie\"}},"
            + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"title\":\"The River\",\"dataRows\":[]}}],"
            + "\"tabsInfo\":{\"showTabs\":false,\"selectedTab\":\"\"}}}";

    /** Tests here end with a new stream's answer in flight: the player goes before that answer lands in the next test. */
    @After
    public void closePlayer() {
        PlayerStart.close();
    }

    @Test
    public void playsTheStreamTheBackendAnswers() {
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", MOVIE_PAGE);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerFragment;
        assertTrue(Pump.until(() -> fragment.player != null, 20000));
        assertEquals(1, backend.requestsTo("getPlayerContent").size());
        assertTrue(backend.requestsTo("getPlayerContent").get(0).getPath().contains("path=movie%2Fthe-river"));
        assertNotNull(fragment.player.getCurrentMediaItem());
        assertTrue(fragment.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/river/master.m3u8"));
        assertSame(fragment.player, fragment.playerView.getPlayer());
        assertTrue(fragment.playerView.isShown());
    }

    /** A parental lock (-820) asks for the PIN; the PIN typed on the dialog's keyboard goes with the new stream request. */
    @Test
    public void parentalLockAsksForThePinAndSendsIt() {
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", MOVIE_PAGE)
                .respond("getPlayerContent", "{\"status\":false,\"error\":{\"code\":-820,\"message\":\"Parental lock\"}}");
        PlayerActivity player = PlayerStart.open("movie/the-river");
        assertTrue(Pump.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog pin = ShadowDialog.getLatestDialog();
        TextView heading = pin.findViewById(R.id.parental_pin_dialog_heading);
        assertEquals(player.getString(R.string.enter_video_pin, "4"), heading.getText().toString());
        // focus on the pad's first key (it was on CANCEL, which looked as CONFIRM does)
        assertEquals("1\n", app.settings.Screens.texts(pin.getCurrentFocus()));
        View keys = pin.findViewById(R.id.keyboardView);
        for (String digit : new String[] {"1", "2", "3", "4"}) {
            Remote.pressKey(keys, digit);
        }
        assertEquals("1234", player.pinField.getText().toString());
        backend.respond("getPlayerContent", null);
        pin.findViewById(R.id.action_right).performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("getPlayerContent").size() == 2, 8000));
        assertTrue(backend.requestsTo("getPlayerContent").get(1).getPath().contains("platform=1234"));
        assertFalse(pin.isShowing());
    }

    /** A VOD episode's next episode is looked up when its page loads; playing up-next requests that episode's stream. */
    @Test
    public void upNextLooksUpAndPlaysTheNextEpisode() {
        new PlayerTracksTest().registerDecoders();
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", MOVIE_PAGE)
                .respond("getPlayerContent", "{\"status\":true,\"response\":{\"analyticsInfo\":{\"contentType\":\"vod\",\"dataType\":\"video\"},"
                        + "\"streams\":[{\"streamType\":\"hls\",\"url\":\"${base}media/river/master.m3u8\"}]}}")
                .respond("getNextVideo", "{\"status\":true,\"response\":{\"data\":[{\"cardType\":\"overlay_poster\","
                        + "\"display\":{\"title\":\"Episode 2\",\"imageUrl\":\"\"},\"target\":{\"path\":\"tvshow/river/s1/e2\","
                        + "\"pageType\":\"player\",\"pageAttributes\":{\"contentType\":\"tvshowepisode\"}}}]}}");
        PlayerActivity player = PlayerStart.open("movie/the-river");
        assertTrue(Pump.until(() -> player.currentCard != null, 20000));
        assertTrue(backend.requestsTo("getNextVideo").get(0).getPath().contains("rowId=movie%2Fthe-river"));
        assertEquals("Episode 2", player.currentCard.getDisplay().getTitle());
        // Up next shows as the stream plays on (its last 30 s), with the focus on Play next; OK there, as the remote sends it.
        assertTrue(Pump.until(() -> player.isUpNextContainerVisible() && player.upNextContainer.hasFocus(), 20000));
        View window = player.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Pump.until(() -> backend.requestsTo("getPlayerContent").size() == 2, 8000));
        assertTrue(backend.requestsTo("getPlayerContent").get(1).getPath().contains("path=tvshow%2Friver%2Fs1%2Fe2"));
    }

    /** The page's recommendations rail opens over the player; picking a title there plays it in place. */
    @Test
    public void recommendationsRailPlaysThePickedTitle() {
        String card = "{\"cardType\":\"overlay_poster\",\"display\":{\"title\":\"The Lake\",\"imageUrl\":\"\"},"
                + "\"target\":{\"path\":\"movie/the-lake\",\"pageType\":\"details\",\"pageAttributes\":{\"contentType\":\"movie\"}}}";
        StandInBackend backend = StandInBackend.shared().respond("getPageContent?path=movie%2Fthe-river", MOVIE_PAGE.replace("\"pageData\":[",
                "\"pageData\":[{\"paneType\":\"section\",\"contentCode\":\"recommendations\",\"section\":{"
                        + "\"sectionInfo\":{\"code\":\"recommendations\",\"name\":\"You may also like\"},"
                        + "\"sectionData\":{\"lastIndex\":0,\"hasMoreData\":false,\"data\":[" + card + "]}}},"));
        backend.respond("getPageContent?path=movie%2Fthe-lake", MOVIE_PAGE);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        assertTrue(Pump.until(() -> player.sectionData != null, 20000));
        // DOWN from Play/Pause while the controls show, as the remote sends it, opens the rail.
        ((ExoPlayerFragment) player.playerFragment).showPlayerOverlay();
        View window = player.getWindow().getDecorView();
        // as a user waits for them: the controls shown with Play/Pause focused, and the page's recommendations known
        // (the fixed pause alone was too short on a busy machine: the clean-clone CI failed here once, so did a helper's run)
        assertTrue(Pump.until(() -> app.analytics3.AppConstants.controlsShown && app.analytics3.AppConstants.hasRecommendations
                && window.findFocus() != null && window.findFocus().getId() == com.vimtv.R.id.player_pause_play, 8000));
        Pump.pause(1000);
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(Pump.until(player::isRecommendationVisible, 8000));
        RecommendationFragment rail = player.recommendationFragment;
        Object shown = ((androidx.leanback.widget.ListRow) rail.adapter.get(0)).getAdapter().get(0);
        assertEquals("The Lake", ((com.evberen.ottsdk.model.Card) shown).getDisplay().getTitle());
        // the rail is as high as its row of cards (an overlay poster's row was cut to a 16dp strip)
        Pump.pause(500);
        androidx.leanback.widget.VerticalGridView grid = rail.rowsFragment.getVerticalGridView();
        assertTrue(grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() <= grid.getHeight());
        rail.itemClickedListener.onItemClicked(null, shown, null, (androidx.leanback.widget.Row) rail.adapter.get(0));
        assertTrue(Pump.until(() -> backend.requestsTo("getPlayerContent").size() == 2, 8000));
        assertTrue(backend.requestsTo("getPlayerContent").get(1).getPath().contains("path=movie%2Fthe-lake"));
        assertFalse(player.isRecommendationVisible());
    }

    /** A wrong PIN (-823) asks again, showing the server's message under the PIN field. */
    @Test
    public void wrongPinAsksAgainWithTheServersMessage() {
        StandInBackend.shared().respond("getPageContent", MOVIE_PAGE)
                .respond("getPlayerContent", "{\"status\":false,\"error\":{\"code\":-823,\"message\":\"Incorrect PIN\"}}");
        PlayerActivity player = PlayerStart.open("movie/the-river");
        assertTrue(Pump.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.pinErrorField);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Incorrect PIN", error.getText().toString());
    }
}
