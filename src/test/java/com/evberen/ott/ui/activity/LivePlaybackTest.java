package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.vimtv.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.constants.DialogType;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Channel information and the anti-piracy fingerprint over live TV. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    /** A live channel's page, as getPageContent answers it. */
    static final String LIVE_PAGE = "{\"status\":true,\"response\":{\"pageInfo\":{\"path\":\"channel/news-one/live\",\"code\":\"news-one\","
            + "\"pageType\":\"player\",\"attributes\":{\"isLive\":true,\"contentType\":\"epg\"}},"
            + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"title\":\"News One\",\"dataRows\":[{\"rowNumber\":0,\"rowDataType\":\"content\","
            + "\"elements\":[{\"elementType\":\"text\",\"elementSubtype\":\"title\",\"data\":\"Morning News\",\"contentCode\":\"live_player_info\"}]}]}}],"
            + "\"tabsInfo\":{\"showTabs\":false,\"selectedTab\":\"\"}}}";

    /**
     * The tests read only the code VIM-4711 from this answer, along with its placement and
     * repetition. The colours and the durationShow, frequency and repeatShow values are passed
     * through without being asserted.
     */
    static final String FINGERPRINT = "{\"status\":true,\"response\":{\"code\":\"VIM-4711\",\"data\":{\"bgColor\":\"#CC000000\","
            + "\"textColor\":\"#FFFFFF00\",\"durationShow\":2,\"frequency\":1,\"repeatShow\":5}}}";

    /** Live TV shows the channel's information over the player; once the coach screen was viewed, it hides on its timer. */
    @Test
    public void liveChannelShowsItsInformationThenHides() {
        // Only the page is stubbed, so the test depends on the channel information alone.
        StandInBackend.shared().respond("getPageContent", LIVE_PAGE);
        // The preference is written before the player opens, so it is already true when the player
        // starts.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("pref_key_coach_screen_viewed_player", true);
        PlayerActivity player = PlayerStart.open("channel/news-one/live");
        // The null checks come first because coachFragment and its titleView appear only after the
        // page answer is handled. "Morning News" is the title element in LIVE_PAGE's only data
        // row.
        assertTrue(Pump.until(() -> player.coachFragment != null && player.coachFragment.titleView != null
                && "Morning News".contentEquals(player.coachFragment.titleView.getText()), 20000));
        assertTrue(player.coachFragment.titleView.isShown());
        // The hide is observed as the activity dropping its coachFragment reference back to null.
        assertTrue(Pump.until(() -> player.coachFragment == null, 20000));
    }

    /** During live playback the backend's fingerprint code shows at a random place, hides on its timer, and comes back. */
    @Test
    public void liveChannelShowsTheFingerprintOnItsTimer() {
        // The stub is keyed by user/getFingerPrintData, while requests are counted below under
        // getFingerPrintData alone.
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", LIVE_PAGE).respond("user/getFingerPrintData", FINGERPRINT);
        PlayerActivity player = PlayerStart.open("channel/news-one/live");
        TextView code = player.findViewById(R.id.fingerprinttext_home);
        assertTrue(Pump.until(() -> code.isShown(), 20000));
        assertEquals("VIM-4711", code.getText().toString());
        // Exactly one request has gone out by the time the code first shows.
        assertEquals(1, backend.requestsTo("getFingerPrintData").size());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) code.getLayoutParams();
        // Both margins being positive shows the code was moved off the layout's top-left origin.
        assertTrue(place.leftMargin > 0 && place.topMargin > 0);
        // The code going to GONE is its timed hide.
        assertTrue(Pump.until(() -> code.getVisibility() == View.GONE, 20000));
        // A second request shows the fingerprint loop came round again after the hide.
        assertTrue(Pump.until(() -> backend.requestsTo("getFingerPrintData").size() == 2, 20000));
    }

    /** What is not live gets neither the channel information nor a fingerprint. */
    @Test
    public void noChannelInformationOrFingerprintWhenNotLive() {
        // The fingerprint is stubbed here too, so a zero request count below means the player
        // never asked, not that there was nothing to answer.
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", PlayerActivityTest.MOVIE_PAGE)
                .respond("user/getFingerPrintData", FINGERPRINT);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        // A non-null currentPage marks the movie page as loaded.
        assertTrue(Pump.until(() -> ((ExoPlayerFragment) player.playerFragment).currentPage != null, 20000));
        // The start time is taken once the page is in hand, so the wait below counts from there.
        long loaded = SystemClock.uptimeMillis();
        // past the live loop's first request (timeoutMillis, 30 s) and the channel information's timer
        assertTrue(Pump.until(() -> SystemClock.uptimeMillis() - loaded > 40000, 20000));
        // With no live channel information, no coach fragment was ever created.
        assertNull(player.coachFragment);
        assertEquals(0, backend.requestsTo("getFingerPrintData").size());
        assertEquals(View.GONE, player.findViewById(R.id.fingerprinttext_home).getVisibility());
    }

    /** While a popup is up over live TV, the fingerprint's turn keeps its code hidden under it. */
    @Test
    public void fingerprintStaysHiddenWhileAPopupIsUp() {
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", LIVE_PAGE).respond("user/getFingerPrintData", FINGERPRINT);
        PlayerActivity player = PlayerStart.open("channel/news-one/live");
        HashMap<String, Object> popup = new HashMap<>();
        popup.put("dialog_key_message_title", "News One");
        popup.put("dialog_key_message", "Start over?");
        // The popup goes up before the fingerprint's first turn and is given no listeners, so
        // nothing dismisses it during the test.
        NavigationHelper.showCustomDialog(player, DialogType.DIALOG_POPUP_MESSAGE, popup, null, null);
        // Waiting for the request shows the fingerprint's turn came while the popup was up.
        assertTrue(Pump.until(() -> backend.requestsTo("getFingerPrintData").size() == 1, 20000));
        // One more second lets the answer be handled before the code's visibility is read.
        Pump.run(1000);
        assertEquals(View.GONE, player.findViewById(R.id.fingerprinttext_home).getVisibility());
    }
}
