package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Screens;

/** The home page (SectionFragment, "home") asks the backend for its page and shows its rails of cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionFragmentTest {

    /** On a home page without banners, a rail whose cards come later is added below the first rails. */
    @Test
    public void railLoadedLaterOnHomeWithoutBannersIsShown() {
        String home = testsupport.PlayerStart.fixture("service/api/v1/catalog/getPageContent.json");
        String later = "{\"paneType\":\"section\",\"section\":{\"sectionInfo\":{\"id\":3,\"code\":\"later\",\"name\":\"Later Picks\",\"dataType\":\"content\"},"
                + "\"sectionControls\":{\"showViewAll\":false,\"infiniteScroll\":false},\"sectionData\":{\"section\":\"later\",\"hasMoreData\":true,\"lastIndex\":0,\"data\":[]}}}";
        StandInBackend backend = StandInBackend.shared()
                .respond("getPageContent?path=home", home.substring(0, home.indexOf("\"banners\"")) + "\"banners\":[],"
                        + home.substring(home.indexOf("\"pageData\""), home.lastIndexOf("]")) + "," + later + "]}}")
                .respond("catalog/getPageSectionContent", "{\"status\":true,\"response\":[{\"section\":\"later\",\"hasMoreData\":false,\"lastIndex\":1,\"data\":["
                        + "{\"cardType\":\"sheet_poster\",\"display\":{\"title\":\"Late Movie\",\"imageUrl\":\"\",\"markers\":[]},\"target\":{\"path\":\"movie/late-movie\",\"pageType\":\"details\"}}]}]}");
        androidx.leanback.widget.ArrayObjectAdapter rows = Screens.homeFragment(Screens.home()).rowsAdapter;
        assertTrue(Pump.until(() -> backend.requestsTo("getPageSectionContent").size() > 0, 8000));
        Pump.run(1000);
        assertEquals("Later Picks", ((androidx.leanback.widget.ListRow) rows.get(rows.size() - 1)).getHeaderItem().getName());
    }

    @Test
    public void homeShowsItsRailsOfCards() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = Screens.home();
        assertEquals(1, backend.requestsTo("getPageContent?path=home").size());
        // the rails in page order (the lower one may lie below the window once the banner shows)
        androidx.leanback.widget.ArrayObjectAdapter rows = Screens.homeFragment(activity).rowsAdapter;
        assertEquals(2, rows.size());
        assertEquals("Trending Now", ((androidx.leanback.widget.ListRow) rows.get(0)).getHeaderItem().getName());
        assertEquals("Popular Shows", ((androidx.leanback.widget.ListRow) rows.get(1)).getHeaderItem().getName());
        assertEquals(1, ((androidx.leanback.widget.ListRow) rows.get(1)).getAdapter().size());
        List<String> shown = Screens.shownTexts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Trending Now"));
        // each shown card's poster is fetched (the three fetches run at once and may end in any order)
        Pump.until(() -> backend.requestsTo("/img/m1.jpg").size() == 1 && backend.requestsTo("/img/m2.jpg").size() == 1
                && backend.requestsTo("/img/m3.jpg").size() == 1, 8000);
        assertEquals(1, backend.requestsTo("/img/m1.jpg").size());
        assertEquals(1, backend.requestsTo("/img/m2.jpg").size());
        assertEquals(1, backend.requestsTo("/img/m3.jpg").size());
        // the first card's poster has room, and as its poster does not load (the stand-in has no images) its
        // placeholder shows: drawn on the TV screen, the poster's middle stands out from the screen's background
        Pump.run(500);
        android.view.View poster = ((android.view.ViewGroup) Screens.row(Screens.homeFragment(activity), 0).getChildAt(0)).getChildAt(0);
        assertTrue(poster.getHeight() > 0);
        android.view.View screen = activity.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        poster.getLocationInWindow(at);
        int seen = shot.getPixel(at[0] + poster.getWidth() / 2, at[1] + poster.getHeight() / 2);
        int background = activity.getColor(com.vimtv.R.color.app_bg_theme);
        int apart = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            apart += Math.abs((seen >> shift & 0xff) - (background >> shift & 0xff));
        }
        assertTrue(Integer.toHexString(seen), apart > 96);
        // DOWN into the first rail: its title and focused first card lie clear of the collapsed side menu and of the
        // search header, which stays over the rails on the first one
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        Pump.run(800);
        android.view.View card = Screens.row(Screens.homeFragment(activity), 0).getChildAt(0);
        assertTrue(card.hasFocus());
        for (android.view.View content : new android.view.View[] {testsupport.Remote.withText(screen, "Trending Now"), card}) {
            android.graphics.Rect seenAt = new android.graphics.Rect();
            assertTrue(content.getGlobalVisibleRect(seenAt));
            List<android.view.View> over = new java.util.ArrayList<>(List.of(activity.findViewById(com.vimtv.R.id.top_search_view)));
            assertTrue(over.get(0).isShown());
            android.view.ViewGroup menu = activity.findViewById(com.vimtv.R.id.slider_menu);
            for (int i = 0; i < menu.getChildCount(); i++) {
                android.view.ViewGroup item = (android.view.ViewGroup) menu.getChildAt(i);
                for (int j = 0; j < item.getChildCount(); j++) {
                    over.add(item.getChildAt(j));
                }
            }
            for (android.view.View cover : over) {
                android.graphics.Rect coverAt = new android.graphics.Rect();
                if (cover.isShown() && cover.getGlobalVisibleRect(coverAt)) {
                    assertTrue(coverAt.toShortString() + " covers " + seenAt.toShortString(), !android.graphics.Rect.intersects(coverAt, seenAt));
                }
            }
        }
    }

    /** A live rail's card whose tag marker names no colors shows its tag. */
    @Test
    public void liveCardWithAnUncoloredTagShowsIt() {
        String home = testsupport.PlayerStart.fixture("service/api/v1/catalog/getPageContent.json")
                .replace("\"cardType\":\"sheet_poster\"", "\"cardType\":\"live_poster\"")
                .replace("\"markers\":[]", "\"partnerIcon\":\"\",\"markers\":[{\"markerType\":\"tag\",\"value\":\"NEW\"}]");
        StandInBackend.shared().respond("getPageContent?path=home", home);
        MainActivity activity = Screens.home();
        assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("NEW"), 8000));
    }
}
