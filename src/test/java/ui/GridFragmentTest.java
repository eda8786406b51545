/*
 * Checks, in Robolectric at a TV configuration, three ways the app reaches a grid page: the last
 * tile of home's first row, a reload of that grid, and a login-gated menu item. Each test takes
 * the shared backend, sets the answer for the list request before the click that sends it, pumps
 * the main looper until the expected requests or views appear, then inspects the window. Per-path
 * request counts catch a list or poster fetched more than once.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.OttApi;
import com.vimtv.R;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** The "View all" tile of a rail opens the rail's list page in a grid (GridFragment). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class GridFragmentTest {

    @Test
    public void viewAllOpensTheRailAsAGrid() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = Screens.home();
        // Set after home has loaded and before the click, so the list page the click fetches gets
        // this answer.
        backend.respond("catalog/getPageContentByCount", Fixtures.read("list-trending.json"));
        HorizontalGridView trending = Screens.row(Screens.homeFragment(activity), 0);
        // The last laid-out child of the row is taken as the View all tile; Screens.home waited
        // for this row's cards.
        View viewAll = trending.getChildAt(trending.getChildCount() - 1);
        viewAll.performClick();
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("gridFragmentTag") != null, 20000));
        // the list page, then its three posters, fetched at once and ending in any order
        assertTrue(Pump.until(() -> backend.requestsTo("/img/g1.jpg").size() == 1 && backend.requestsTo("/img/g2.jpg").size() == 1
                && backend.requestsTo("/img/g3.jpg").size() == 1, 8000));
        // Still exactly one fetch of each poster once the third has arrived.
        assertTrue(backend.requestsTo("/img/g1.jpg").size() == 1 && backend.requestsTo("/img/g2.jpg").size() == 1);
        assertTrue(Screens.shownTexts(activity.getWindow().getDecorView()).contains("Trending Now"));
        // the grid's title lies clear of the collapsed side menu's icons and its selected item's bar
        android.graphics.Rect title = new android.graphics.Rect();
        // Title bounds in window coordinates, compared against every part of every menu item
        // below.
        activity.findViewById(R.id.screenTitle).getGlobalVisibleRect(title);
        android.view.ViewGroup menu = activity.findViewById(R.id.slider_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            for (int j = 0; j < ((android.view.ViewGroup) menu.getChildAt(i)).getChildCount(); j++) {
                android.graphics.Rect item = new android.graphics.Rect();
                View part = ((android.view.ViewGroup) menu.getChildAt(i)).getChildAt(j);
                // A part passes when it is hidden, off screen, or clear of the title.
                assertTrue(!(part.isShown() && part.getGlobalVisibleRect(item) && android.graphics.Rect.intersects(item, title)));
            }
        }
        // The click's list fetch (list%2Ftrending is list/trending URL-encoded) ran once, not
        // repeated by the grid's setup.
        assertEquals(1, backend.requestsTo("getPageContentByCount?path=list%2Ftrending").size());
    }

    /** A grid that reloads (a language change, an expired filter) to a list page with no cards says so. */
    @Test
    public void reloadToAnEmptyListShowsContentNotFound() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = Screens.home();
        backend.respond("catalog/getPageContentByCount", Fixtures.read("list-trending.json"));
        HorizontalGridView trending = Screens.row(Screens.homeFragment(activity), 0);
        trending.getChildAt(trending.getChildCount() - 1).performClick();
        // The third poster means the first load finished, so the reload below starts from a filled
        // grid.
        assertTrue(Pump.until(() -> backend.requestsTo("/img/g3.jpg").size() == 1, 20000));
        GridFragment grid = (GridFragment) activity.getSupportFragmentManager().findFragmentByTag("gridFragmentTag");
        // (?s) lets the lazy .*? span lines, so only the text from "data": [ to the first bracket
        // on a line indented six spaces is replaced, leaving the page's other fields.
        backend.respond("catalog/getPageContentByCount", Fixtures.read("list-trending.json").replaceAll("(?s)\"data\": \\[.*?\n      \\]", "\"data\": []"));
        grid.reloadData();
        // A second request proves reloadData went to the backend rather than reusing the first
        // page.
        assertTrue(Pump.until(() -> backend.requestsTo("getPageContentByCount?path=list%2Ftrending").size() == 2
                && Screens.shownTexts(activity.getWindow().getDecorView()).contains("Content not found"), 8000));
    }

    /** A signed-in user's favourites menu item shows the watchlist's titles in a grid. */
    @Test
    public void favouritesMenuShowsTheWatchlist() {
        // A configuration with just a home menu and a favourites menu that needs login; respond
        // returns the backend, so it chains.
        StandInBackend backend = StandInBackend.shared().respond("getConfigurationInfo", "{\"status\":true,\"response\":{\"configs\":"
                + "{\"allowedCountriesList\":\"IN\"},\"clientConfigs\":{},\"menus\":[{\"menuType\":\"menu\",\"code\":\"home\",\"displayText\":"
                + "\"Home\",\"targetPath\":\"home\",\"targetType\":\"content\"},{\"menuType\":\"menu\",\"code\":\"favorites\",\"displayText\":"
                + "\"My List\",\"targetPath\":\"favorites\",\"targetType\":\"list\",\"isLoginRequired\":true}]}}");
        MainActivity activity = Screens.home();
        backend.respond("user/getUserFavourites", "{\"status\":true,\"response\":[{\"section\":\"favourites\",\"data\":[{\"cardType\":"
                + "\"sheet_poster\",\"display\":{\"title\":\"First Movie\",\"imageUrl\":\"${base}img/f1.jpg\"},\"target\":"
                + "{\"path\":\"movie/first-movie\",\"pageType\":\"details\"}}],\"lastIndex\":1,\"hasMoreData\":false}]}");
        // Signs a user in after home loaded, so the menu click below is treated as signed in.
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":7,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        try {
            RecyclerView menu = activity.findViewById(R.id.slider_menu);
            // The test takes adapter position 2 as the favourites item; the call returns null if
            // that row is not laid out.
            menu.findViewHolderForAdapterPosition(2).itemView.performClick();
            // the grid of the user's favourites, its poster fetched
            assertTrue(Pump.until(() -> backend.requestsTo("/img/f1.jpg").size() == 1, 20000));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof GridFragment);
        } finally {
            // Runs even on failure, so later tests in the same process do not start with this user
            // signed in.
            OttApi.getPreferenceManager().setLoggedInUser("");
        }
    }
}
