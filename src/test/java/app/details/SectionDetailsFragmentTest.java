package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.analytics3.OttApi;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import org.robolectric.shadows.ShadowToast;

import com.evberen.ott.ui.activity.MainActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Pump;
import testsupport.Remote;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** A click on a home card whose target is a details page opens SectionDetailsFragment, which loads and shows it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class SectionDetailsFragmentTest {

    /** Home, then a click on the first card of the first rail; the details page answered from tc/details-first-movie.json. */
    static MainActivity openFirstMovie(StandInBackend backend) {
        return openFirstMovie(backend, Fixtures.read("details-first-movie.json"));
    }

    static MainActivity openFirstMovie(StandInBackend backend, String page) {
        MainActivity activity = Screens.home();
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page);
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("Watch Now"), 20000));
        // The page loads twice (getPageContentByCount, then onResume's reload through getPageContent, as home asked for a
        // reload); each answer rebuilds the buttons, so the reload's answer is let in before any button is pressed.
        Pump.until(() -> backend.requestsTo("getPageContent?path=movie%2Ffirst-movie").size() > 0, 8000);
        Pump.run(1000);
        return activity;
    }

    static SectionDetailsFragment details(MainActivity activity) {
        return (SectionDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    static Button button(MainActivity activity, String text) {
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void clickedCardOpensItsDetailsPage() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = openFirstMovie(backend);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(shown instanceof SectionDetailsFragment);
        assertEquals(1, backend.requestsTo("getPageContentByCount?path=movie%2Ffirst-movie").size());
        List<String> texts = Screens.shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("First Movie", "Drama", "| Hindi", "Add to Bingelist", "More Like This")));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("A long story about the first movie")));
        // the remote starts on the first button (not on the description, which only opens its popup)
        assertTrue(button(activity, "Watch Now").isFocused());
        // the buttons stand apart, each its own
        int[] watch = new int[2], add = new int[2];
        button(activity, "Watch Now").getLocationOnScreen(watch);
        button(activity, "Add to Bingelist").getLocationOnScreen(add);
        assertTrue(add[0] > watch[0] + button(activity, "Watch Now").getWidth());
        // once bound, the page is not left under the loading overlay (or anything else opaque)
        assertEquals(List.of(), Screens.opaqueOver(Remote.withText(activity.getWindow().getDecorView(), "First Movie")));
        // the related rail's title has its room above the cards: the rows' frame does not cut its top
        View related = Remote.withText(activity.getWindow().getDecorView(), "More Like This");
        android.graphics.Rect room = new android.graphics.Rect();
        assertTrue(related.getGlobalVisibleRect(room) && room.height() == related.getHeight());
        // DOWN from Watch Now takes the remote to the rail's first card, framed as focused
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        Pump.run(500);
        View card = activity.getWindow().getDecorView().findFocus();
        assertTrue(String.valueOf(card), card instanceof app.home.CardFocusView && card.isSelected());
        // and the rows, moved up over the hidden buttons, still show the rail's title whole above it
        assertTrue(related.getGlobalVisibleRect(room) && room.height() == related.getHeight());
        // UP goes back to Watch Now, with the page's title shown again (the card's hover had hidden it)
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP));
        Pump.run(500);
        assertTrue(button(activity, "Watch Now").isFocused() && Screens.shownTexts(activity.getWindow().getDecorView()).contains("First Movie"));
    }

    /** A click on the description opens the full text in a popup under the title. */
    @Test
    public void descriptionOpensTheFullTextPopup() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = openFirstMovie(backend);
        details(activity).descriptionView.performClick();
        Pump.run(500);
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_detail_pop_up_message");
        assertTrue(popup != null && popup.isAdded());
        List<String> texts = Screens.shownTexts(popup.getDialog() != null ? popup.getDialog().getWindow().getDecorView() : popup.getView());
        assertTrue(texts.toString(), texts.contains("First Movie")
                && texts.stream().anyMatch(t -> t.startsWith("A long story") && t.endsWith("their troubles and their hopes.")));
        // Close's word stands in the middle of its button (it sat at the left edge)
        android.widget.TextView close = popup.getDialog().findViewById(com.vimtv.R.id.action_okay);
        assertEquals(android.view.Gravity.CENTER, close.getGravity());
    }

    /** A signed-in user adds the title to the watchlist from its details page, then removes it. */
    @Test
    public void signedInUserAddsAndRemovesTheTitle() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = openFirstMovie(backend);
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":7,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        try {
            backend.respond("user/updateUserFavourites", "{\"status\":true,\"response\":{\"message\":\"done\"}}");
            button(activity, "Add to Bingelist").performClick();
            assertTrue(Pump.until(() -> backend.requestsTo("updateUserFavourites").size() == 1, 8000));
            assertTrue(backend.requestsTo("updateUserFavourites").get(0).getPath().endsWith("contentId=movie%2Ffirst-movie&arg1=1"));
            assertTrue(Pump.until(() -> ShadowToast.showedToast("Added to Favourites"), 8000));
            // the added mark sits inside its button, as the add mark does
            Button add = button(activity, "Add to Bingelist");
            assertTrue(add.getCompoundDrawables()[0].getBounds().height() < add.getHeight());
            button(activity, "Add to Bingelist").performClick();
            assertTrue(Pump.until(() -> backend.requestsTo("updateUserFavourites").size() == 2, 8000));
            assertTrue(backend.requestsTo("updateUserFavourites").get(1).getPath().endsWith("contentId=movie%2Ffirst-movie&arg1=2"));
            // the removal's answer is handled here, not in the next test
            assertTrue(Pump.until(() -> !details(activity).pendingLoad, 8000));
        } finally {
            OttApi.getPreferenceManager().setLoggedInUser("");
        }
    }

    /** Once the page is reloaded (as after sign-in) with a json button, the button opens the subscribe prompt its target names. */
    @Test
    public void reloadedJsonButtonOpensTheSubscribePrompt() {
        StandInBackend backend = StandInBackend.shared();
        String base = System.getProperty(com.evberen.ottsdk.OttSDK.INIT_URL_PROPERTY).replace("init.json", "");
        String page = Fixtures.read("details-first-movie.json");
        MainActivity activity = Screens.home();
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page.replace(
                "\"elementSubtype\":\"watch\",\"data\":\"Watch Now\",\"target\":\"movie/first-movie\"",
                "\"elementSubtype\":\"json\",\"data\":\"Subscribe\",\"target\":\"" + base + "plans/subscribe\""))
                .respond("plans/subscribe", "{\"browser\":{\"title\":\"Subscribe to watch\",\"subTitle\":[]},\"buttonText\":\"Got it\"}");
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":7,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        try {
            Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
            assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("Subscribe"), 20000));
            button(activity, "Subscribe").performClick();
            assertTrue(Pump.until(() -> backend.requestsTo("plans/subscribe").size() == 1, 8000));
            DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_subscribe");
            assertTrue(Pump.until(() -> Screens.shownTexts(prompt.getDialog().getWindow().getDecorView()).contains("Got it"), 8000));
            assertTrue(Screens.shownTexts(prompt.getDialog().getWindow().getDecorView()).contains("Subscribe to watch"));
            // Got it closes the prompt and reloads the page, with no error box left on it
            Remote.withText(prompt.getDialog().getWindow().getDecorView(), "Got it").performClick();
            Pump.run(1000);
            assertTrue(Screens.shownTexts(activity.getWindow().getDecorView()).contains("First Movie"));
            assertTrue(!Screens.shownTexts(activity.getWindow().getDecorView()).contains("Try again"));
        } finally {
            OttApi.getPreferenceManager().setLoggedInUser("");
        }
    }

    /** A signed-in user pressing the page's Watch Live button opens the player on the title. */
    @Test
    public void watchLiveButtonOpensThePlayer() {
        StandInBackend backend = StandInBackend.shared();
        String page = Fixtures.read("details-first-movie.json").replace("\"data\":\"Watch Now\"", "\"data\":\"Watch Live\"");
        MainActivity activity = Screens.home();
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page);
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":7,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        try {
            Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
            assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("Watch Live"), 20000));
            Pump.until(() -> backend.requestsTo("getPageContent?path=movie%2Ffirst-movie").size() > 0, 8000);
            Pump.run(1000);
            button(activity, "Watch Live").performClick();
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(com.evberen.ott.ui.activity.PlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("movie/first-movie", play.getStringExtra("target_path"));
        } finally {
            OttApi.getPreferenceManager().setLoggedInUser("");
        }
    }

    /** A button that comes without its text is named after its kind, on the first load and on the reload. */
    @Test
    public void buttonWithoutTextIsNamedAfterItsKind() {
        StandInBackend backend = StandInBackend.shared();
        String page = Fixtures.read("details-first-movie.json").replace("\"data\":\"Watch Now\",", "");
        MainActivity activity = Screens.home();
        backend.respond("catalog/getPageContentByCount", page).respond("catalog/getPageContent", page);
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("Watch"), 20000));
        assertTrue(Pump.until(() -> backend.requestsTo("getPageContent?path=movie%2Ffirst-movie").size() > 0, 8000));
        Pump.run(1000);
        assertTrue(Screens.shownTexts(activity.getWindow().getDecorView()).containsAll(List.of("Watch", "Add to Bingelist")));
    }

    /** A page with ten sections left to load asks for them eight at a time as the remote nears the last row: two batches. */
    @Test
    public void remainingSectionsLoadInBatches() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        StringBuilder sections = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            sections.append(",{\"paneType\":\"section\",\"section\":{\"sectionInfo\":{\"code\":\"s").append(i).append("\",\"name\":\"Row ").append(i)
                    .append("\"},\"sectionControls\":{},\"sectionData\":{\"section\":\"s").append(i).append("\",\"hasMoreData\":true,\"data\":[]}}}");
        }
        String page = Fixtures.read("details-first-movie.json");
        page = page.substring(0, page.lastIndexOf("]}}")) + sections + "]}}";
        backend.respond("catalog/getPageSectionContent", "{\"status\":true,\"response\":[{\"section\":\"s1\",\"hasMoreData\":false,\"data\":["
                + "{\"cardType\":\"sheet_poster\",\"display\":{\"title\":\"Third Movie\",\"markers\":[]},\"target\":{\"path\":\"movie/third-movie\",\"pageType\":\"details\"}}]}]}");
        MainActivity activity = openFirstMovie(backend, page);
        Remote.press(activity, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        Pump.run(1000);
        Remote.press(activity, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        Pump.run(1000);
        List<okhttp3.mockwebserver.RecordedRequest> asked = backend.requestsTo("getPageSectionContent");
        assertEquals(2, asked.size());
        assertEquals("s1,s2,s3,s4,s5,s6,s7,s8,", asked.get(0).getRequestUrl().queryParameter("sectionId"));
        assertEquals("s9,s10,", asked.get(1).getRequestUrl().queryParameter("sectionId"));
    }

    /** A guest pressing a details button is sent to the landing (sign-in) screen; nothing is sent. */
    @Test
    public void guestPressingADetailsButtonGoesToSignIn() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = openFirstMovie(backend);
        button(activity, "Add to Bingelist").performClick();
        Pump.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHelperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, backend.requestsTo("updateUserFavourites").size());
    }
}
