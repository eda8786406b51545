/*
 * Checks when the home screen and the details page start an inline trailer player, driving a
 * Robolectric main activity with synthetic remote keys. Home's page comes from a shared fixture
 * edited by string replacement, which gives the first card hover elements and details attributes.
 * The backend records every getPlayerContent request, so tests can count them and read their
 * query. Signed-in state is written straight to the preference manager and reset in a finally
 * block, so a later test does not start signed in. A trailer counts as playing when the player's
 * current item URI ends with the expected playlist and the player view holds that player and is
 * shown.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.OttApi;
import app.details.SectionDetailsFragment;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** Inline trailer autoplay: a focused home card's trailer plays behind the rails, and again on its details page. */
@RunWith(RobolectricTestRunner.class)
public class InlineTrailerTest {

    /**
     * Details attributes marking a trailer as available as HLS; the trailing comma lets them be
     * prefixed to an existing attribute list.
     */
    static final String SERVER_TRAILER = "\"isTrailerAvailable\":\"true\",\"trailerStreamType\":\"hls\",";

    /** Home with its first card ("First Movie") given a hover background, these hover elements and these target attributes. */
    static String home(String hover, String attributes) {
        // Both replacements match exact fixture text, and if a pattern is absent, replace leaves
        // the page unchanged. The bgImage element always comes first, so a hover argument must
        // begin with a comma, and attributes must end with one or be empty.
        return PlayerStart.fixture("service/api/v1/catalog/getPageContent.json")
                .replace("{\"cardType\":\"sheet_poster\",\"display\":{\"title\":\"First Movie\"",
                        "{\"cardType\":\"sheet_poster\",\"hover\":{\"elements\":[{\"key\":\"bgImage\",\"value\":\"${base}img/bg1.jpg\"}"
                                + hover + "]},\"display\":{\"title\":\"First Movie\"")
                .replace("\"path\":\"movie/first-movie\",\"pageType\":\"details\",\"pageAttributes\":{",
                        "\"path\":\"movie/first-movie\",\"pageType\":\"details\",\"pageAttributes\":{" + attributes);
    }

    /** DPAD_DOWN from the banner onto the first rail, once home's loads are done (keys within 250 ms are dropped). */
    static void pressDown(MainActivity activity) throws InterruptedException {
        SectionFragment home = Screens.homeFragment(activity);
        // The key is sent only once the banner holds focus and home's progress bar exists and is
        // hidden, so it reaches loaded rails.
        assertTrue(Pump.until(() -> activity.isBannerFocused() && home.progressBar != null
                && home.progressBar.getVisibility() != View.VISIBLE, 20000));
        // Running the looper 500 first puts the DOWN past the 250 ms window in which keys are
        // dropped.
        Pump.run(500);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
    }

    static void press(MainActivity activity, int keyCode) throws InterruptedException {
        // A real 300 ms sleep keeps consecutive presses more than 250 ms apart, so neither is
        // dropped.
        Thread.sleep(300);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static void signIn(boolean in) {
        // true stores this JSON record as the logged-in user. Tests call it with false in finally
        // so the signed-in state does not carry over.
        OttApi.getPreferenceManager().setLoggedInUser(in ? "{\"userId\":81,\"profileId\":1,\"phoneNumber\":\"9000000000\"}" : "");
    }

    /** The player was handed the stream's HLS playlist and is shown in its view. */
    static void assertPlays(ExoPlayer player, PlayerView view, String url) {
        // endsWith matches the playlist whatever base URL ${base} became; in the preview case the
        // query string is part of the match.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith(url));
        // assertSame ties this exact player to the view, not merely some player.
        assertSame(player, view.getPlayer());
        assertTrue(view.isShown());
    }

    static MainActivity openFirstCard(StandInBackend backend, MainActivity activity) {
        String page = Fixtures.read("details-first-movie.json");
        // Both page endpoints answer with the same details fixture, whichever one the details
        // screen calls.
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page);
        // The first card of the first rail is the one home() modified.
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        // Watch Now among the decor view's texts marks the details page as laid out.
        assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("Watch Now"), 20000));
        return activity;
    }

    @Test
    public void signedInUserFocusingACardSeesItsTrailerThenOnItsDetails() throws Exception {
        // The server flag is set and no hover preview is given, so any trailer must come from a
        // player-content request.
        StandInBackend backend = StandInBackend.shared().respond("getPageContent?path=home", home("", SERVER_TRAILER));
        MainActivity activity = Screens.home();
        SectionFragment home = Screens.homeFragment(activity);
        signIn(true);
        try {
            pressDown(activity);
            assertTrue(Pump.until(() -> home.player != null && home.player.getCurrentMediaItem() != null, 20000));
            // Focusing the card asks for player content exactly once.
            assertEquals(1, backend.requestsTo("getPlayerContent").size());
            String sent = backend.requestsTo("getPlayerContent").get(0).getPath();
            // The path is URL-encoded, so the slash in movie/first-movie appears as %2F.
            assertTrue(sent, sent.contains("path=movie%2Ffirst-movie") && sent.contains("streamType=hls"));
            assertPlays(home.player, home.playerView, "/media/river/master.m3u8");
            // focus stays on the card past the banner carousel's 2.5 s step (which took it back, dropping the trailer);
            // at least 3 s of the app's (looper) time pass however slow the machine is
            long focused = SystemClock.uptimeMillis();
            Pump.run(3000);
            Pump.until(() -> SystemClock.uptimeMillis() - focused >= 3000, 20000);
            // Focus still in the rows grid after the wait means the carousel did not pull it back
            // to the banner.
            assertTrue(home.rowsFragment.getVerticalGridView().hasFocus());

            openFirstCard(backend, activity);
            // The details page replaces home in the main browse container.
            SectionDetailsFragment details = (SectionDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            assertTrue(Pump.until(() -> details.player != null && details.player.getCurrentMediaItem() != null, 20000));
            // The count is cumulative over the test, so 2 means the details page made exactly one
            // request of its own.
            assertEquals(2, backend.requestsTo("getPlayerContent").size());
            assertTrue(backend.requestsTo("getPlayerContent").get(1).getPath().contains("path=movie%2Ffirst-movie"));
            assertPlays(details.player, details.playerView, "/media/river/master.m3u8");
        } finally {
            signIn(false);
        }
    }

    /**
     * Without the server's trailer flag: a guest gets no preview; a signed-in user gets the card's hover previewUrl
     * played with no stream request; its details page starts no trailer.
     */
    @Test
    public void withoutTheTrailerFlagOnlyASignedInUserGetsTheHoverPreview() throws Exception {
        // No server flag (empty attributes) but a hover previewUrl; its leading comma joins it
        // after bgImage.
        StandInBackend backend = StandInBackend.shared().respond("getPageContent?path=home",
                home(",{\"key\":\"previewUrl\",\"value\":\"${base}media/river/master.m3u8?preview=1\"}", ""));
        MainActivity activity = Screens.home();
        SectionFragment home = Screens.homeFragment(activity);
        pressDown(activity);
        assertTrue(Pump.until(() -> home.rowsFragment.getVerticalGridView().hasFocus(), 20000));
        long focused = SystemClock.uptimeMillis();
        // At least 1500 of app time passes after focus, so a guest preview would have had time to
        // start; a null player shows none did.
        Pump.run(1500);
        Pump.until(() -> SystemClock.uptimeMillis() - focused >= 1500, 20000);
        assertNull(home.player);

        signIn(true);
        try {
            // UP returns focus to the banner so the next DOWN focuses the card again, this time
            // signed in.
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
            pressDown(activity);
            assertTrue(Pump.until(() -> home.player != null && home.player.getCurrentMediaItem() != null, 20000));
            // The preview's query string tells it apart from the plain trailer playlist.
            assertPlays(home.player, home.playerView, "/media/river/master.m3u8?preview=1");

            openFirstCard(backend, activity);
            SectionDetailsFragment details = (SectionDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            long opened = SystemClock.uptimeMillis();
            Pump.run(1500);
            Pump.until(() -> SystemClock.uptimeMillis() - opened >= 1500, 20000);
            assertNull(details.player);
            // Zero over the whole test: neither the hover preview nor the details page asked for
            // player content.
            assertEquals(0, backend.requestsTo("getPlayerContent").size());
        } finally {
            signIn(false);
        }
    }

    /** OK on the focused hero banner opens its details page, which plays the banner's trailer. */
    @Test
    public void bannerOpensItsDetailsWhichPlayItsTrailer() {
        // String.replace changes every occurrence, so each details target in the fixture whose
        // attributes start with this text gains the trailer flag.
        String home = PlayerStart.fixture("service/api/v1/catalog/getPageContent.json")
                .replace("\"pageType\":\"details\",\"pageAttributes\":{\"payType\":\"F\",\"mediaContentType\"",
                        "\"pageType\":\"details\",\"pageAttributes\":{" + SERVER_TRAILER + "\"payType\":\"F\",\"mediaContentType\"");
        StandInBackend backend = StandInBackend.shared().respond("getPageContent?path=home", home);
        MainActivity activity = Screens.home();
        assertTrue(Pump.until(activity::isBannerFocused, 20000));
        Pump.run(500);
        String page = Fixtures.read("details-first-movie.json");
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page);
        // With the banner focused, the focused view is a dot whose tag holds the Banner model; its
        // target path is read before the click.
        View dot = activity.getWindow().getDecorView().findFocus();
        String path = ((com.evberen.ottsdk.model.Banner) dot.getTag()).getTarget().getPath();
        // The key goes straight to the dot rather than through the activity's key dispatch.
        dot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        dot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)
                instanceof SectionDetailsFragment, 20000));
        SectionDetailsFragment details = (SectionDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(Pump.until(() -> details.player != null && details.player.getCurrentMediaItem() != null, 20000));
        assertEquals(1, backend.requestsTo("getPlayerContent").size());
        // The path is encoded as the request encodes it, and the trailing & makes sure the whole
        // parameter value matched, not just a prefix of a longer path.
        assertTrue(backend.requestsTo("getPlayerContent").get(0).getPath().contains("path=" + path.replace("/", "%2F") + "&"));
        assertPlays(details.player, details.playerView, "/media/river/master.m3u8");
    }
}
