/*
 * Follows links opened from outside the app through DeeplinkNavigationActivity and, where needed,
 * through SplashActivity and MainActivity. openLink builds the link activity from an ACTION_VIEW
 * intent, requires it to finish and returns the intent it started; splashRoutes feeds an intent to
 * a new splash and returns the one it starts once its backend calls have answered. The tests
 * differ by whether a MainActivity already exists, which turns the route into a restarted main
 * screen instead of the splash, and by the src value, which selects partner or launcher handling
 * and from there the details popup, the player or home.
 */
package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.epg.NewEpgFragment;
import app.home.GenreFilterAdapter;
import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Links from outside the app (any link, live TV, partner SSO src=act, Xiaomi/Redmi launcher). */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkNavigationActivityTest {

    /**
     * Configuration answer with Home then Live TV (targetPath live-tv); the live TV test relies on
     * Live TV being the second menu.
     */
    static final String MENUS_WITH_LIVE_TV = "{\"status\":true,\"response\":{\"configs\":{\"allowedCountriesList\":\"IN\"},\"clientConfigs\":{},\"menus\":["
            + "{\"menuType\":\"menu\",\"code\":\"home\",\"displayText\":\"Home\",\"isClickable\":true,\"targetPath\":\"home\",\"targetType\":\"content\"},"
            + "{\"menuType\":\"menu\",\"code\":\"tv\",\"displayText\":\"Live TV\",\"isClickable\":true,\"targetPath\":\"live-tv\",\"targetType\":\"content\"}]}}";

    /** Opens the link as the system does and returns the activity the link screen started. */
    private static Intent openLink(String link) {
        DeeplinkNavigationActivity link1 = Robolectric.buildActivity(DeeplinkNavigationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // getNextStartedActivity pops the started intent, so each link activity is read once.
        assertTrue(link1.isFinishing());
        return shadowOf(link1).getNextStartedActivity();
    }

    /** Runs the splash on the intent until it starts the next screen. */
    private static Intent splashRoutes(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash may chain several backend calls before routing, hence the longer limit of
        // 20000.
        Pump.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void linkWhileTheAppIsClosedGoesThroughTheSplashWithPathTagAndSource() {
        StandInBackend.shared();
        Intent next = openLink("vimtv://open/movies/some-film?tag=5&src=web");

        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Path, tag and source are packed into key_deep_link_url as path,tag,src:
        // movies/some-film?tag=5&src=web gives "movies/some-film,5,web".
        assertEquals("movies/some-film,5,web", next.getStringExtra("key_deep_link_url"));
    }

    @Test
    public void linkWithoutAPathOpensThePlainSplash() {
        StandInBackend.shared();
        Intent next = openLink("vimtv://open");

        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // With no path there is no link to carry, so the extra is absent.
        assertNull(next.getStringExtra("key_deep_link_url"));
    }

    @Test
    public void linkWhileTheAppRunsRestartsTheMainScreenWithTheLink() {
        StandInBackend.shared();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup();
        View root = home.get().getWindow().getDecorView();
        // Focus on a GenreFilterAdapter view shows home is built before the link arrives.
        assertTrue(Pump.until(() -> root.findFocus() instanceof GenreFilterAdapter, 8000));

        Intent next = openLink("vimtv://open/movies/some-film?tag=5&src=web");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("movies/some-film,5,web", next.getStringExtra("key_deep_link_url"));
        // With a main screen already running, the link goes straight to MainActivity with
        // FLAG_ACTIVITY_CLEAR_TASK set rather than through the splash.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the cleared task's home goes with its banner focused: its fragments' views go and focus moves
        home.pause().stop().destroy();
    }

    @Test
    public void liveTvLinkOpensTheTvGuideUnderTheLiveTvTab() {
        StandInBackend backend = StandInBackend.shared().respond("getConfigurationInfo", MENUS_WITH_LIVE_TV);
        Intent main = splashRoutes(openLink("vimtv://open/livetv?tag=7&src=act"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // A request whose path contains path=tvguide shows the guide page has asked for its data.
        assertTrue(Pump.until(() -> !backend.requestsTo("path=tvguide").isEmpty(), 8000));

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(page instanceof NewEpgFragment);
        // The page is opened under the Live TV menu's display text.
        assertEquals("Live TV", page.getArguments().getString("item_name"));
        RecyclerView menu = activity.findViewById(R.id.slider_menu);
        View liveTvRow = menu.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Live TV", ((TextView) liveTvRow.findViewById(R.id.menu_text)).getText().toString());
        // The Live TV row at position 2 carries the selected-menu highlight.
        assertEquals(View.VISIBLE, liveTvRow.findViewById(R.id.selected_menu_highlighter).getVisibility());
    }

    @Test
    public void partnerLinkWithoutATagOpensTheDetailsPopup() {
        StandInBackend.shared();
        Intent main = splashRoutes(openLink("vimtv://open/movies/some-film?src=act"));
        // Without a tag, target_path carries the bare path, not the comma-joined form.
        assertEquals("movies/some-film", main.getStringExtra("target_path"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog") != null, 8000);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog"));
        // closed, the popup leaves a guest on home
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog")).dismiss();
        // After the popup is dismissed a page must be in main_browse_fragment.
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) != null, 8000));
    }

    @Test
    public void partnerLinkWithATokenStartsTheSdkAgainAndOpensHome() {
        StandInBackend backend = StandInBackend.shared();
        Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup();
        Intent main = openLink("vimtv://open/movies/some-film?tag=token123&src=act");
        // Counting configuration requests now lets the check below measure only those the second
        // main screen makes.
        int inits = backend.requestsTo("getConfigurationInfo").size();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // the SDK starts again (a chain of calls, as at the splash) before the menu and the page are set up
        Pump.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.slider_frame) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) != null, 20000);

        Pump.until(() -> backend.requestsTo("getConfigurationInfo").size() > inits, 8000);
        // Exactly one more request means the restart ran once.
        assertEquals(inits + 1, backend.requestsTo("getConfigurationInfo").size());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertEquals("home", page.getArguments().getString("target_path"));
    }

    @Test
    public void xiaomiLinkToContentThatNeedsSignInOpensItsDetails() {
        // A paid (payType P) page whose only element is a signin button.
        StandInBackend backend = StandInBackend.shared().respond("getPageContentByCount", "{\"status\":true,\"response\":{"
                + "\"pageInfo\":{\"path\":\"movies/some-film\",\"attributes\":{\"payType\":\"P\"}},"
                + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":[{\"elements\":["
                + "{\"elementType\":\"button\",\"elementSubtype\":\"signin\"}]}]}}]}}");

        Intent main = splashRoutes(openLink("vimtv://open/movies/some-film?src=Xiaomi"));

        // The path is URL-encoded in the query, its slash as %2F, and fetched once.
        assertEquals(1, backend.requestsTo("getPageContentByCount?path=movies%2Fsome-film").size());
        // Content that needs sign-in routes to the main screen flagged to show the details dialog
        // for target_path.
        assertTrue(main.getBooleanExtra("isDetailsDialog", false));
        assertEquals("movies/some-film", main.getStringExtra("target_path"));
    }

    @Test
    public void xiaomiLinkToMissingContentSaysSoAndOpensTheApp() {
        StandInBackend.shared().respond("getPageContentByCount", "{\"status\":false,\"error\":{\"code\":404,\"message\":\"Content not found\"}}");

        Intent main = splashRoutes(openLink("vimtv://open/movies/gone?src=Xiaomi"));

        // The backend's error message is shown as a toast and the app still opens on MainActivity.
        assertTrue(Pump.until(() -> ShadowToast.showedToast("Content not found"), 8000));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void malformedLinkStartsTheAppWithoutALink() {
        StandInBackend.shared();
        // The unencoded space in the path makes the link fail to parse; the splash still opens,
        // only without the link extra.
        Intent next = openLink("vimtv://open/movies/some film?src=web");

        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("key_deep_link_url"));
    }

    @Test
    public void xiaomiLinkToFreeContentStartsThePlayer() {
        // A free (payType F) page, with getRemoteChannels answered by an empty list so the player
        // can start.
        StandInBackend backend = StandInBackend.shared()
                .respond("getConfigurationInfo", "{\"status\":true,\"response\":{\"configs\":{\"allowedCountriesList\":\"IN\",\"pageRowCount\":\"10\"},\"networks\":[]}}")
                .respond("getPageContentByCount", "{\"status\":true,\"response\":{"
                        + "\"pageInfo\":{\"path\":\"movies/free-film\",\"attributes\":{\"payType\":\"F\"}},"
                        + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":[{\"rowNumber\":1,\"elements\":["
                        + "{\"elementType\":\"button\",\"elementSubtype\":\"subscribe\"}]}]}}]}}")
                .respond("getRemoteChannels", "{\"status\":true,\"response\":[]}");

        Intent player = splashRoutes(openLink("vimtv://open/movies/free-film?src=Xiaomi"));

        // The channel list is fetched once before the player starts.
        assertEquals(1, backend.requestsTo("getRemoteChannels").size());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("movies/free-film", player.getStringExtra("target_path"));
    }

    @Test
    public void xiaomiLinkToFreeContentGoesHomeWhenTheChannelListIsRefused() {
        // A refusal with code 500.
        assertFreeLinkGoesHomeWhenChannelsAnswer("{\"status\":false,\"error\":{\"code\":500,\"message\":\"busy\"}}");
    }

    @Test
    public void xiaomiLinkToFreeContentGoesHomeWhenTheChannelListIsRefusedAgainAfterANewSession() {
        // A refusal with code 401.
        assertFreeLinkGoesHomeWhenChannelsAnswer("{\"status\":false,\"error\":{\"code\":401,\"message\":\"session expired\"}}");
    }

    /**
     * Shares the free-content setup so only the getRemoteChannels answer differs; any refusal must
     * route to MainActivity instead of the player.
     */
    private void assertFreeLinkGoesHomeWhenChannelsAnswer(String remoteChannelsAnswer) {
        StandInBackend.shared()
                .respond("getConfigurationInfo", "{\"status\":true,\"response\":{\"configs\":{\"allowedCountriesList\":\"IN\",\"pageRowCount\":\"10\"},\"networks\":[]}}")
                .respond("getPageContentByCount", "{\"status\":true,\"response\":{"
                        + "\"pageInfo\":{\"path\":\"movies/free-film\",\"attributes\":{\"payType\":\"F\"}},"
                        + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":[{\"rowNumber\":1,\"elements\":["
                        + "{\"elementType\":\"button\",\"elementSubtype\":\"subscribe\"}]}]}}]}}")
                .respond("getRemoteChannels", remoteChannelsAnswer);

        Intent next = splashRoutes(openLink("vimtv://open/movies/free-film?src=Xiaomi"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void xiaomiLinkWhileTheAppRunsOpensTheDetailsPopup() {
        StandInBackend.shared().respond("getPageContentByCount", "{\"status\":true,\"response\":{"
                + "\"pageInfo\":{\"path\":\"movies/some-film\",\"attributes\":{\"payType\":\"P\"}},"
                + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":[{\"rowNumber\":1,\"elements\":["
                + "{\"elementType\":\"button\",\"elementSubtype\":\"signin\"}]}]}}]}}");
        // A running main screen means the link goes to MainActivity directly, not through the
        // splash.
        Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup();
        Intent main = openLink("vimtv://open/movies/some-film?src=Xiaomi");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog") != null, 8000);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog"));
    }

    @Test
    public void xiaomiLinkToFreeContentWhileTheAppRunsStartsThePlayer() {
        // Free content whose element is a watch button, with an empty channel list.
        StandInBackend.shared().respond("getPageContentByCount", "{\"status\":true,\"response\":{"
                        + "\"pageInfo\":{\"path\":\"movies/free-film\",\"attributes\":{\"payType\":\"F\"}},"
                        + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"dataRows\":[{\"rowNumber\":1,\"elements\":["
                        + "{\"elementType\":\"button\",\"elementSubtype\":\"watch\"}]}]}}]}}")
                .respond("getRemoteChannels", "{\"status\":true,\"response\":[]}");
        // a guest, with no user info
        Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup();
        // The main screen is built straight from the intent the link activity started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, openLink("vimtv://open/movies/free-film?src=Xiaomi")).setup().get();

        // the player, with the request code (125) whose return the main screen handles as a Xiaomi link's
        assertTrue(Pump.until(() -> shadowOf(activity).peekNextStartedActivityForResult().requestCode == 125, 8000));
        Intent player = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the same target_path as the link's path.
        assertEquals("movies/free-film", player.getStringExtra("target_path"));
    }
}
