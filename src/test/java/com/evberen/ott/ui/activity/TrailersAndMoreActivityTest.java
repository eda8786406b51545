/*
 * Runs under TV qualifiers and walks the Browse Episodes flow. The first test starts on the home
 * screen, opens the first card's details with a show fixture, and signs in a user. It then presses
 * Browse Episodes, checks the intent and its "Target path" extra, and builds
 * TrailersAndMoreActivity from that intent with the seasons and episodes fixtures. It checks the
 * seasons' position and that RIGHT focuses a fully visible episode card with an image. The second
 * test builds the activity directly and checks that clicking an episode opens
 * DetailsPageDialogFragment with that episode's title. Backend answers are registered before the
 * screen that requests them is built.
 */
package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.analytics3.OttApi;
import app.dialog.DetailsPageDialogFragment;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** "Browse Episodes" on a show's details page opens TrailersAndMoreActivity, which shows the show's seasons and the picked season's episodes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
public class TrailersAndMoreActivityTest {

    @Test
    public void browseEpisodesShowsTheSeasonsAndTheirEpisodes() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity home = Screens.home();
        String show = Fixtures.read("details-first-show.json");
        // The same show JSON answers both page requests, so the details page gets the show
        // whichever one it uses.
        backend.respond("catalog/getPageContentByCount", show).respond("catalog/getPageContent", show);
        // Clicks the first card in the home screen's first row.
        Screens.row(Screens.homeFragment(home), 0).getChildAt(0).performClick();
        assertTrue(Pump.until(() -> Screens.shownTexts(home.getWindow().getDecorView()).contains("Browse Episodes"), 20000));
        // the details page's second load (onResume's reload) is let in before the button is pressed
        Pump.until(() -> backend.requestsTo("getPageContent?path=movie%2Ffirst-movie").size() > 0, 8000);
        // Lets pending work settle before the user is signed in and the button is pressed.
        Pump.run(1000);
        // Browse Episodes is pressed as a signed-in user; the finally block clears this user.
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":81,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        try {
            // Clicks each touchable Button whose text is Browse Episodes. contentEquals compares
            // the CharSequence text; if none matches, next below is null and the test fails there.
            for (View v : home.getWindow().getDecorView().getTouchables()) {
                if (v instanceof Button && "Browse Episodes".contentEquals(((Button) v).getText())) {
                    v.performClick();
                }
            }
            // getNextStartedActivity also removes the intent from the shadow's queue.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(TrailersAndMoreActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("show/first-show/episodes", next.getStringExtra("Target path"));
            // These answers are registered before the activity is built, because its setup sends
            // the seasons and section requests.
            backend.respond("getPageContent?path=show%2Ffirst-show%2Fepisodes", Fixtures.read("seasons-first-show.json"))
                    .respond("catalog/getPageSectionContent", Fixtures.read("episodes-season-one.json"));
            // setup() runs the activity through create, start and resume.
            TrailersAndMoreActivity episodes = Robolectric.buildActivity(TrailersAndMoreActivity.class, next).setup().get();
            List<String> wanted = List.of("First Show", "Season One", "Episode One");
            // The wait result is ignored; the assertion below repeats the check and prints the
            // shown texts if it fails.
            Pump.until(() -> Screens.shownTexts(episodes.getWindow().getDecorView()).containsAll(wanted), 20000);
            List<String> shown = Screens.shownTexts(episodes.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(wanted));
            // the season's button stands off the screen's top edge, in line with the show's title
            int[] season = new int[2];
            ((View) Remote.withText(episodes.getWindow().getDecorView(), "Season One").getParent()).getLocationOnScreen(season);
            // A y coordinate above zero means the season row sits below the screen's top edge.
            assertTrue(season[1] > 0);
            // Page 0 of the season_1 section was requested for the episodes page, so the first
            // season's episodes were loaded.
            assertFalse(backend.requestsTo("getPageSectionContent?path=show%2Ffirst-show%2Fepisodes&sectionId=season_1&pageIndex=0").isEmpty());
            // RIGHT moves the focus from the seasons to the season's first episode: a card wholly on screen, with art
            // (the placeholder, as the stand-in has no image)
            episodes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            // Gives the focus move and any scrolling 500 ms to finish.
            Pump.run(500);
            // getFocusedChild returns the recycler's direct child that holds or contains the
            // focus, here the episode card.
            View card = episodes.detailsRecyclerView.getFocusedChild();
            assertTrue(String.valueOf(card), card != null && Remote.withText(card, "Episode One") != null);
            Rect seen = new Rect();
            // The card counts as wholly on screen only when its visible rect matches the card's
            // full width and height.
            assertTrue(seen.toShortString(), card.getGlobalVisibleRect(seen) && seen.width() == card.getWidth() && seen.height() == card.getHeight());
            assertNotNull(((ImageView) card.findViewById(R.id.trailer_card_image)).getDrawable());
        } finally {
            // Clears the signed-in user set above, even when an assertion failed.
            OttApi.getPreferenceManager().setLoggedInUser("");
        }
    }

    /** OK on an episode shows its details as the popup over Browse Episodes, which has no room for the details page. */
    @Test
    public void anEpisodeShowsItsDetails() {
        StandInBackend backend = StandInBackend.shared();
        Screens.home();
        // Registers the seasons page, the season's episodes, and a minimal page for episode/one
        // whose only element is its title text.
        backend.respond("getPageContent?path=show%2Ffirst-show%2Fepisodes", Fixtures.read("seasons-first-show.json"))
                .respond("catalog/getPageSectionContent", Fixtures.read("episodes-season-one.json"))
                .respond("getPageContentByCount?path=episode%2Fone", "{\"status\":true,\"response\":{\"pageInfo\":{\"path\":\"episode/one\"},"
                        + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":[{\"rowNumber\":1,\"rowDataType\":\"content\","
                        + "\"elements\":[{\"elementType\":\"text\",\"elementSubtype\":\"title\",\"data\":\"Episode One\"}]}]}}]}}");
        // Builds the activity directly from an intent carrying only the "Target path" extra,
        // without going through home or a details page.
        TrailersAndMoreActivity episodes = Robolectric.buildActivity(TrailersAndMoreActivity.class,
                new Intent().putExtra("Target path", "show/first-show/episodes")).setup().get();
        Pump.until(() -> Screens.shownTexts(episodes.getWindow().getDecorView()).contains("Episode One"), 20000);
        // RIGHT moves the focus from the seasons to the first episode card, which is then clicked.
        episodes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Pump.run(500);
        episodes.detailsRecyclerView.getFocusedChild().performClick();
        // Waits for the request for the episode's page, then lets the popup be added and laid out.
        Pump.until(() -> backend.requestsTo("path=episode%2Fone").size() > 0, 8000);
        Pump.run(1000);
        // The popup is found by its fragment tag; null means no details dialog was added.
        DetailsPageDialogFragment popup = (DetailsPageDialogFragment) episodes.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog");
        assertNotNull(popup);
        // The title comes from the episode page answer registered above.
        assertEquals("Episode One", ((TextView) popup.getDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
