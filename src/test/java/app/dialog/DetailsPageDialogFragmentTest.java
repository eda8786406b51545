/*
 * Exercises the details popup that an outside link opens by walking the real launch chain: the
 * link activity starts the splash, the splash starts the main screen, and the main screen shows
 * the popup, which loads the page and builds one button per server button. The static helpers
 * share that chain: page() builds the JSON the backend answers with, splashFor() and mainFor()
 * follow each started intent, and popup(), buttons() and label() read the popup back through its
 * fragment tag. Each test then clicks buttons and checks the next started intent, its extras and
 * request code, or the backend's recorded requests. AppConstants.deviceBrand is static, so tests
 * that override it restore it in a finally block.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evberen.ott.ui.activity.DeeplinkNavigationActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.analytics3.AppConstants;
import app.analytics3.NavigationHelperTest;
import app.constants.ScreenType;
import app.details.SectionDetailsFragment;
import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** The details popup a link from outside opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailsPageDialogFragmentTest {

    /** The details page of movies/some-film (paid) with these buttons (the server's own labels left empty). */
    static String page(String... buttonSubtypes) {
        // Commas go only between entries, so the array stays valid JSON for any count; each target
        // is the page path plus the subtype, for example watchnow gives movies/some-film/watchnow,
        // which is the value later compared with the player's target_path extra.
        StringBuilder buttons = new StringBuilder();
        for (String subtype : buttonSubtypes) {
            buttons.append(buttons.length() == 0 ? "" : ",").append("{\"elementType\":\"button\",\"elementSubtype\":\"")
                    .append(subtype).append("\",\"data\":\"\",\"target\":\"movies/some-film/").append(subtype).append("\"}");
        }
        // Row 1 holds the title and description texts the popup shows, and row 2 holds the buttons
        // in the order given.
        return "{\"status\":true,\"response\":{"
                + "\"pageInfo\":{\"path\":\"movies/some-film\",\"attributes\":{\"payType\":\"P\",\"contentType\":\"movie\"}},"
                + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":["
                + "{\"rowNumber\":1,\"rowDataType\":\"content\",\"elements\":["
                + "{\"elementType\":\"text\",\"elementSubtype\":\"title\",\"data\":\"Some Film\"},"
                + "{\"elementType\":\"text\",\"elementSubtype\":\"description\",\"data\":\"A film about something.\"}]},"
                + "{\"rowNumber\":2,\"rowDataType\":\"button\",\"elements\":[" + buttons + "]}]}}]}}";
    }

    /** Opens the link as the system does (the app closed) and returns the splash it starts, run until it routes on. */
    static SplashActivity splashFor(String link) {
        // The link arrives as an ACTION_VIEW intent to the link activity, and the splash is built
        // from whatever intent that activity started, so the chain follows the app's own routing
        // rather than a hand-made intent.
        DeeplinkNavigationActivity linkScreen = Robolectric.buildActivity(DeeplinkNavigationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(linkScreen).getNextStartedActivity()).setup().get();
        // The wait ends on either outcome: the splash starting its next activity, or the splash
        // showing the error popup itself. The started intent is only peeked so that it stays
        // queued for mainFor to take.
        Pump.until(() -> shadowOf(splash).peekNextStartedActivity() != null
                || splash.getSupportFragmentManager().findFragmentByTag("dialog_error_details_page_dialog") != null, 20000);
        return splash;
    }

    /** Opens the link and starts the main screen the splash routes to. */
    static ActivityController<MainActivity> mainFor(String link) {
        // Returns the controller rather than the activity so a test can drive the lifecycle, as
        // the first test does with pause().
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splashFor(link)).getNextStartedActivity()).setup();
    }

    static MainActivity openLink(String link) {
        return mainFor(link).get();
    }

    static int buttons(MainActivity activity) {
        DetailsPageDialogFragment popup = popup(activity);
        // Gives -1 while the popup or its button container does not exist yet, so the wait
        // conditions keep polling instead of throwing; a real count means the buttons have been
        // built.
        return popup == null || popup.buttonContainer == null ? -1 : popup.buttonContainer.getChildCount();
    }

    static DetailsPageDialogFragment popup(MainActivity activity) {
        // Null before the popup is shown and again once it is dismissed; tests rely on both to
        // detect the popup opening and closing.
        return (DetailsPageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog");
    }

    static String label(DetailsPageDialogFragment popup, int i) {
        // Assumes child i exists and is a Button, so callers first wait on buttons() reaching the
        // expected count.
        return ((Button) popup.buttonContainer.getChildAt(i)).getText().toString();
    }

    /**
     * A partner link (src=act) without a user tag opens the popup, which loads the page; Watch now and Existing
     * subscriber start the player on their targets, and the popup stays open behind the player.
     */
    @Test
    public void partnerLinkOpensThePopupWhichLoadsThePageAndItsWatchButtonsStartThePlayer() {
        // The order signin, watchnow, watchnow_free fixes the button positions 0, 1 and 2 used
        // below; this same response answers every page request in the test.
        StandInBackend backend = StandInBackend.shared().respond("getPageContentByCount", page("signin", "watchnow", "watchnow_free"));
        ActivityController<MainActivity> main = mainFor("vimtv://open/movies/some-film?src=act");
        MainActivity activity = main.get();
        Pump.until(() -> buttons(activity) == 3, 20000);

        DetailsPageDialogFragment popup = popup(activity);
        // Exactly one request for the encoded path movies%2Fsome-film shows that the popup fetched
        // its page once.
        assertEquals(1, backend.requestsTo("getPageContentByCount?path=movies%2Fsome-film").size());
        assertEquals("Some Film", ((TextView) popup.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A film about something.", ((TextView) popup.getDialog().findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Sign in", label(popup, 0));
        assertEquals("Watch now", label(popup, 1));
        assertEquals("Existing subscriber", label(popup, 2));
        // Each label is measured with its button's own paint and must be narrower than the
        // button's width, so a label that would be clipped fails.
        for (int i = 0; i < 3; i++) {
            Button button = (Button) popup.buttonContainer.getChildAt(i);
            assertTrue(button.getText() + " fits its button", button.getPaint().measureText(label(popup, i)) < button.getWidth());
        }

        // Only positions 1 and 2 are clicked: i == 1 expects the watchnow target and i == 2 the
        // watchnow_free target, each started for a result with request code 124.
        for (int i = 1; i <= 2; i++) {
            popup.buttonContainer.getChildAt(i).performClick();
            ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(PlayerActivity.class.getName(), player.intent.getComponent().getClassName());
            assertEquals(i == 1 ? "movies/some-film/watchnow" : "movies/some-film/watchnow_free", player.intent.getStringExtra("target_path"));
            assertEquals(124, player.requestCode);
        }
        // Pausing the main screen, as the player covering it would, must leave the popup's dialog
        // still showing.
        main.pause();
        assertTrue(popup.getDialog() != null && popup.getDialog().isShowing());
    }

    /**
     * On a Xiaomi TV, a launcher link to paid content hands its page to the popup: Sign in opens the sign-in screen
     * under the launcher's request code and closes the popup, the app staying behind it; signed in, the link's page is
     * asked for again and shown anew, and Subscribe (on Android TV) opens the offers.
     */
    @Test
    public void launcherLinkPopupSignsInThenOpensTheOffers() {
        StandInBackend backend = StandInBackend.shared().respond("getPageContentByCount", page("signin", "subscribe"));
        // The brand is saved before the override so that finally restores it even when an
        // assertion fails.
        String brand = AppConstants.deviceBrand;
        AppConstants.deviceBrand = "xiaomi";
        try {
            MainActivity activity = openLink("vimtv://open/movies/some-film?src=Xiaomi");
            Pump.until(() -> buttons(activity) == 2, 20000);
            assertEquals("Sign in", label(popup(activity), 0));
            assertEquals("Subscribe", label(popup(activity), 1));

            // Position 0 is Sign in.
            popup(activity).buttonContainer.getChildAt(0).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ScreenType.SIGNIN, signIn.intent.getSerializableExtra("screen_type_target"));
            assertEquals(125, signIn.requestCode);
            // Once the click has taken effect the popup is dismissed and the lookup returns null;
            // the activity not finishing shows the app stays behind the sign-in screen.
            Pump.until(() -> popup(activity) == null, 8000);
            assertNull(popup(activity));
            assertFalse(activity.isFinishing());

            // The backend is switched to a Subscribe-only page and the current request count is
            // captured, so the wait below can tell a new fetch from the first one.
            backend.respond("getPageContentByCount", page("subscribe"));
            int asked = backend.requestsTo("getPageContentByCount?path=movies%2Fsome-film").size();
            // Delivering RESULT_OK for the sign-in intent triggers the reload; the wait needs both
            // a request beyond the captured count and a popup with one button.
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
            Pump.until(() -> backend.requestsTo("getPageContentByCount?path=movies%2Fsome-film").size() > asked && buttons(activity) == 1, 20000);
            assertEquals("Subscribe", label(popup(activity), 0));

            popup(activity).buttonContainer.getChildAt(0).performClick();
            ShadowActivity.IntentForResult offers = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ScreenType.OFFERS_PLANS, offers.intent.getSerializableExtra("screen_type_target"));
            // Offers are started with request code 125, the same as sign-in, whereas the player
            // starts in the first test use 124.
            assertEquals(125, offers.requestCode);
        } finally {
            AppConstants.deviceBrand = brand;
        }
    }

    /**
     * Errors: on a Xiaomi launcher a link to missing content shows the error popup over the splash with the server's
     * message, and back from it closes the app; the popup's own page request failing shows the error layout too.
     */
    @Test
    public void errorsShowTheServersMessageAndBackOnTheLauncherClosesTheApp() {
        // The same failure answers the page requests in both halves of this test, the splash's and
        // the popup's.
        StandInBackend.shared().respond("getPageContentByCount", "{\"status\":false,\"error\":{\"code\":404,\"message\":\"Content not found\"}}");
        String brand = AppConstants.deviceBrand;
        AppConstants.deviceBrand = "xiaomi";
        try {
            // With the brand override, the splash shows the error popup itself instead of starting
            // the main screen, so the lookup uses the error tag on the splash.
            SplashActivity splash = splashFor("vimtv://open/movies/gone?src=Xiaomi");
            DetailsPageDialogFragment error = (DetailsPageDialogFragment) splash.getSupportFragmentManager()
                    .findFragmentByTag("dialog_error_details_page_dialog");
            assertEquals("Content not found", ((TextView) error.getDialog().findViewById(R.id.error_title)).getText().toString());
            assertEquals(View.VISIBLE, error.getDialog().findViewById(R.id.error_layout).getVisibility());

            // Back on the error dialog must finish the splash, and no activity has been started
            // under it.
            error.getDialog().onBackPressed();
            Pump.until(splash::isFinishing, 8000);
            assertTrue(splash.isFinishing());
        } finally {
            AppConstants.deviceBrand = brand;
        }

        // The second half runs after the brand is restored: the act source reaches the main
        // screen, whose popup requests the page itself and gets the same failure.
        MainActivity activity = openLink("vimtv://open/movies/gone?src=act");
        Pump.until(() -> popup(activity) != null && popup(activity).getDialog() != null
                && popup(activity).getDialog().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE, 20000);
        assertEquals("Content not found", ((TextView) popup(activity).getDialog().findViewById(R.id.error_title)).getText().toString());
        // The error layout replaces the details layout rather than sitting over it.
        assertEquals(View.GONE, popup(activity).getDialog().findViewById(R.id.details_layout).getVisibility());
    }

    /**
     * The popup of a partner's title (back-to-details flow): Watch now opens the partner's app on the title; when it
     * returns OK the popup comes back over the app, Browse episodes there opens the details page under it, and back
     * from that page shows the popup again.
     */
    @Test
    public void partnerTitleOpensThePartnerAppAndThePopupComesBackOverTheApp() {
        // Makes com.partner.one present on the test device, matching the appPackage of network 5
        // in the configuration below.
        NavigationHelperTest.installTvApp("com.partner.one");
        // The deeplink info is a JSON string embedded inside the page attributes, so its quotes
        // are escaped twice, once for Java and once for the outer JSON; networkId 5 links it to
        // the configured network, and contentCode is the URI the partner intent must carry.
        String deeplinkInfo = "{\\\"data\\\":[{\\\"networkId\\\":5,\\\"deeplinkInfo\\\":"
                + "{\\\"contentCode\\\":\\\"partnerone://watch/301\\\",\\\"contentType\\\":\\\"movie\\\"}}]}";
        // Three responses: a configuration naming network 5 with deep linking on, the page with
        // watchnow and browseepisodes, and a fixture answering the browse-episodes target path.
        StandInBackend backend = StandInBackend.shared()
                .respond("getConfigurationInfo", "{\"status\":true,\"response\":{\"configs\":{\"allowedCountriesList\":\"IN\",\"pageRowCount\":\"10\"},"
                        + "\"networks\":[{\"id\":5,\"code\":\"partnerone\",\"name\":\"PartnerOne\",\"appPackage\":\"com.partner.one\",\"isDeepLinking\":true}]}}")
                .respond("getPageContentByCount", page("watchnow", "browseepisodes")
                        .replace("\"contentType\":\"movie\"}", "\"contentType\":\"movie\",\"deeplinkInfo\":\"" + deeplinkInfo + "\"}"))
                .respond("getPageContentByCount?path=movies%2Fsome-film%2Fbrowseepisodes", Fixtures.read("details-first-movie.json"));
        MainActivity activity = openLink("vimtv://open/movies/some-film?src=act");
        Pump.until(() -> buttons(activity) == 2, 20000);

        popup(activity).buttonContainer.getChildAt(0).performClick();
        ShadowActivity.IntentForResult partner = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent's data is the partner's contentCode from the deeplink info.
        assertEquals("partnerone://watch/301", partner.intent.getDataString());
        Pump.until(() -> popup(activity) == null, 8000);
        assertNull(popup(activity));

        // An OK result from the partner app brings the popup back with both buttons.
        shadowOf(activity).receiveResult(partner.intent, Activity.RESULT_OK, null);
        Pump.until(() -> buttons(activity) == 2, 20000);
        assertEquals("Browse episodes", label(popup(activity), 1));

        // Browse episodes must close the popup and show the fixture's details page, whose text
        // includes First Movie, in the main browse container.
        popup(activity).buttonContainer.getChildAt(1).performClick();
        Pump.until(() -> popup(activity) == null && Screens.shownTexts(activity.getWindow().getDecorView()).contains("First Movie"), 20000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SectionDetailsFragment);

        activity.onBackPressed();
        Pump.until(() -> buttons(activity) == 2, 20000);
        assertEquals("Some Film", ((TextView) popup(activity).getDialog().findViewById(R.id.tv_title)).getText().toString());
        // Three requests for movies/some-film in all: the first open, the return from the partner,
        // and back from the details page. The trailing & leaves out the browse-episodes path,
        // whose path value continues with %2F.
        assertEquals(3, backend.requestsTo("getPageContentByCount?path=movies%2Fsome-film&").size());
    }
}
