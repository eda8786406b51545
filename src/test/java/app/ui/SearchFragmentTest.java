package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.vimtv.R;

import app.analytics3.NavigationHelper;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.StandInBackend;
import testsupport.tc.Screens;

/** Search with the on-screen keyboard: the typed query is searched and the results grid shows the hits. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    public static final String RESULTS = "{\"status\":true,\"response\":{\"lastDoc\":\"2\",\"lastSearchOrder\":\"asc\",\"searchResults\":{"
            + "\"sourceType\":\"movie\",\"data\":["
            + "{\"cardType\":\"overlay_poster\",\"display\":{\"title\":\"The River\",\"imageUrl\":\"\"},\"target\":{\"path\":\"movie/the-river\",\"pageType\":\"details\"}},"
            + "{\"cardType\":\"overlay_poster\",\"display\":{\"title\":\"River Song\",\"imageUrl\":\"\"},\"target\":{\"path\":\"movie/river-song\",\"pageType\":\"details\"}}]}}}";

    /** The tenant's search menus (a JSON array in a string of the configuration). */
    static final String MENUS = "\"searchStaticMenus\":\"[{\\\"code\\\":\\\"all\\\",\\\"displayName\\\":\\\"All\\\"}]\",";

    /** The tenant's configuration with its search menus. */
    public static String config() {
        return PlayerStart.fixture("service/api/v1/app/getConfigurationInfo.json").replace("\"configs\":{", "\"configs\":{" + MENUS)
                .replace("\"menus\":[", "\"menus\":[{\"menuType\":\"menu\",\"code\":\"tv_search\",\"displayText\":\"Search\",\"isClickable\":true,"
                        + "\"targetPath\":\"search\",\"targetType\":\"content\",\"isLoginRequired\":false},");
    }

    /** Opens search from home as OK on the search menu does (the slider's click handler's call). */
    static SearchFragment openSearch() {
        MainActivity main = PlayerStart.main();
        com.evberen.ottsdk.model.Menu search = null;
        for (com.evberen.ottsdk.model.Menu menu : main.menuList) {
            if ("tv_search".equals(menu.getCode())) {
                search = menu;
            }
        }
        NavigationHelper.performItemClickNavigation(main, search, app.constants.ScreenType.HOME, false, "menu", "Search", null, false);
        assertTrue(Pump.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SearchFragment, 20000));
        Pump.run(300);
        return (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    /** On a TV's screen: on the default phone screen the empty results grid has no width, so it refused the focus that RIGHT gave it. */
    @Test
    @Config(qualifiers = testsupport.Screens.TV)
    public void typedQueryIsSearchedAndTheHitsShown() {
        StandInBackend backend = StandInBackend.shared().respond("getSearchResultsBySorting", RESULTS)
                .respond("getConfigurationInfo", config());
        SearchFragment search = openSearch();
        // RIGHT from the side menu before any search comes back to the key LEFT left (it focused the empty results grid)
        View a = (View) Remote.withText(search.keyboardView, "a").getParent().getParent();
        a.requestFocus();
        search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT));
        Pump.pause(300);
        search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        Pump.pause(300);
        assertTrue(a.hasFocus());
        // UP on a key of the second row is left to the keyboard (it was swallowed, so the remote never went up a row)
        ((View) Remote.withText(search.keyboardView, "g").getParent().getParent()).requestFocus();
        assertFalse(search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP)));
        Remote.pressKey(search.keyboardView, "r");
        Remote.pressKey(search.keyboardView, "i");
        assertEquals("ri", search.searchBar.getText().toString());
        // the typed text stands out from the bar behind it, and the Space key's word has room for one line
        int bar = ((android.graphics.drawable.ColorDrawable) search.searchBar.getBackground()).getColor();
        assertTrue(Math.abs(android.graphics.Color.luminance(bar) - android.graphics.Color.luminance(search.searchBar.getCurrentTextColor())) > 0.5f);
        assertEquals(1, ((android.widget.TextView) Remote.withText(search.keyboardView, "Space")).getLineCount());
        assertTrue(Pump.until(() -> backend.requestsTo("getSearchResultsBySorting").size() > 0, 8000));
        assertTrue(backend.requestsTo("getSearchResultsBySorting").get(0).getPath().contains("=ri"));
        assertTrue(Pump.until(() -> search.results != null && search.results.size() == 2, 8000));
        assertEquals(View.VISIBLE, search.resultsFrame.getVisibility());
        // RIGHT on a key with another beside it stays on the keyboard: only a row's last key hands RIGHT to the results
        a.requestFocus();
        Pump.run(300);
        search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(search.keyboardList.hasFocus());
        // RIGHT on the first result is left to the view root, whose focus search moves to the second, beside it
        View first = search.resultsGrid.getChildAt(0);
        first.requestFocus();
        Pump.pause(300);
        assertFalse(search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(search.resultsGrid.getChildAt(1), first.focusSearch(View.FOCUS_RIGHT));
        // LEFT on a key with another to its left is left to the keyboard (it opened the side menu from any key); a row's first key opens the side menu
        View b = (View) Remote.withText(search.keyboardView, "b").getParent().getParent();
        b.requestFocus();
        Pump.pause(300);
        assertFalse(search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT)));
        a.requestFocus();
        Pump.pause(300);
        assertTrue(search.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT)));
    }

    /** A query that finds nothing takes the search's progress overlay off the keyboard again. */
    @Test
    public void emptyAnswerLeavesTheKeyboardUncovered() {
        StandInBackend backend = StandInBackend.shared().respond("getSearchResultsBySorting",
                "{\"status\":true,\"response\":{\"lastDoc\":\"\",\"searchResults\":{\"sourceType\":\"movie\",\"data\":[]}}}")
                .respond("getConfigurationInfo", config());
        SearchFragment search = openSearch();
        Remote.pressKey(search.keyboardView, "z");
        Remote.pressKey(search.keyboardView, "q");
        assertTrue(Pump.until(() -> backend.requestsTo("getSearchResultsBySorting").size() > 0, 8000));
        Pump.run(500);
        assertEquals(List.of(), Screens.opaqueOver(Remote.withText(search.keyboardView, "a")));
    }

    /** A single letter is not searched (a query needs two characters). */
    @Test
    public void oneLetterIsNotSearched() {
        StandInBackend backend = StandInBackend.shared().respond("getSearchResultsBySorting", RESULTS)
                .respond("getConfigurationInfo", config());
        SearchFragment search = openSearch();
        Remote.pressKey(search.keyboardView, "r");
        long typed = SystemClock.uptimeMillis();
        Pump.run(1500);
        Pump.until(() -> SystemClock.uptimeMillis() - typed >= 1500, 20000);
        assertEquals("r", search.searchBar.getText().toString());
        assertEquals(0, backend.requestsTo("getSearchResultsBySorting").size());
    }
}
