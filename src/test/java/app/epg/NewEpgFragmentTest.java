/*
 * Runs the TV guide inside MainActivity on a TV-sized screen with native graphics, so drawn pixels
 * can be read back. mainWithGuide registers replies for the config (with a live-tv menu added),
 * for the guide page with a genre filter, for two channels with one day tab, and for one programme
 * per channel, then starts MainActivity. openGuide finds the live-tv menu and opens the guide as a
 * menu click does, and loaded waits until every started guide load has built its grid. Tests then
 * read the fragment's rows, views and recorded requests, or send remote keys to the grid; settle
 * runs after each test.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.model.Menu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.vimtv.R;

import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The TV guide: the live-tv menu opens the guide, which loads genres, channels and today's programmes into the grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewEpgFragmentTest {

    /**
     * The entry ends with a comma because it is spliced in ahead of the first menu already in the
     * fixture's menus array.
     */
    static final String LIVE_TV_MENU = "{\"menuType\":\"menu\",\"code\":\"livetv\",\"displayText\":\"TV Guide\",\"isClickable\":true,"
            + "\"targetPath\":\"live-tv\",\"targetType\":\"content\",\"isLoginRequired\":false},";
    /**
     * No page data, and one genre filter with two items, all and news. These become the two genre
     * buttons, and picking news adds the status=genre:news; parameter to the channel request.
     */
    static final String GUIDE_PAGE = "{\"status\":true,\"response\":{\"pageInfo\":{\"path\":\"tvguide\",\"code\":\"tvguide\",\"attributes\":{}},"
            + "\"pageData\":[],\"tabsInfo\":{\"showTabs\":false,\"selectedTab\":\"\"},"
            + "\"filters\":[{\"code\":\"genre\",\"title\":\"Genre\",\"items\":[{\"code\":\"all\",\"title\":\"All\"},{\"code\":\"news\",\"title\":\"News\"}]}]}}";

    /** Starts the main screen with the live-tv menu, answering the guide's calls for a day from start. */
    static MainActivity mainWithGuide(StandInBackend backend, long start) {
        // end is one day after start in milliseconds: a start at 10:00 gives an end at 10:00 the
        // next day. The single Today tab spans that range.
        long end = start + 24 * 3600_000L;
        // An empty networks list and the live-tv menu are inserted where the fixture's menus array
        // opens, so openGuide can find a menu whose target path is live-tv.
        backend.respond("getConfigurationInfo", PlayerStart.fixture("service/api/v1/app/getConfigurationInfo.json")
                        .replace("\"menus\":[", "\"networks\":[],\"menus\":[" + LIVE_TV_MENU))
                .respond("getPageContentByCount", GUIDE_PAGE)
                .respond("getEPGChannelsData", "{\"status\":true,\"response\":{"
                        + "\"data\":[{\"id\":101,\"display\":{\"title\":\"News 24\",\"imageUrl\":\"\"}},{\"id\":102,\"display\":{\"title\":\"Sport One\",\"imageUrl\":\"\"}}],"
                        + "\"tabs\":[{\"title\":\"Today\",\"startTime\":" + start + ",\"endTime\":" + end + ",\"isSelected\":true}]}}")
                .respond("getEPGPrograms", "{\"status\":true,\"response\":{\"data\":["
                        + program("101", "Morning News", "epg/morning-news", start, start + 3600_000L) + ","
                        + program("102", "Cup Final", "epg/cup-final", start, start + 7200_000L) + "]}}");
        // Tests can register new replies after this returns and before openGuide; the guide only
        // requests its data once it is opened.
        return PlayerStart.main();
    }

    /**
     * Builds one channel's entry with a single programme. Its start and end become string marker
     * values, its template is epg_program, and its id equals its target path. Callers cut out the
     * target or rename the template by exact text replacement, so the format here must stay in
     * step with them.
     */
    static String program(String channel, String title, String path, long start, long end) {
        return "{\"channelId\":\"" + channel + "\",\"programs\":[{\"id\":\"" + path + "\",\"display\":{\"title\":\"" + title + "\",\"imageUrl\":\"\","
                + "\"markers\":{\"startTime\":{\"value\":\"" + start + "\"},\"endTime\":{\"value\":\"" + end + "\"}}},"
                + "\"template\":\"epg_program\",\"target\":{\"path\":\"" + path + "\",\"pageAttributes\":{\"contentType\":\"epg\"}}}]}";
    }

    /** Opens the guide as OK on the live-tv menu does (the slider's click handler's call). */
    static NewEpgFragment openGuide(MainActivity main) {
        // If no menu has the live-tv path, liveTv stays null and the call below throws. If several
        // match, the last one wins.
        Menu liveTv = null;
        for (Menu menu : main.menuList) {
            if ("live-tv".equals(menu.getTargetPath())) {
                liveTv = menu;
            }
        }
        NavigationHelper.performItemClickNavigation(main, liveTv, ScreenType.HOME, false, "menu", liveTv.getDisplayText(), null, false);
        // The wait's result is not asserted; a fragment that never appears shows up as a null
        // return.
        Pump.until(() -> main.getSupportFragmentManager().findFragmentByTag("newEPGFragmentTag") != null, 20000);
        return (NewEpgFragment) main.getSupportFragmentManager().findFragmentByTag("newEPGFragmentTag");
    }

    /** Waits until every guide load begun so far (the guide starts two) has built its grid, so none ends after a click. */
    static boolean loaded(StandInBackend backend, NewEpgFragment guide) {
        // Every page request of a guide load is expected to be followed by a programme request, so
        // programme requests must at least match page requests: two page loads need two programme
        // calls. The extra 500 ms lets the grid finish building.
        boolean done = Pump.until(() -> guide.epgGridView.getAdapter() != null
                && backend.requestsTo("getEPGPrograms").size() >= backend.requestsTo("getPageContentByCount").size(), 8000);
        Pump.run(500);
        return done;
    }

    /** The view has height and lies wholly on the 1920x1080 screen. */
    static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view is visible. An equal height
        // means nothing is clipped vertically.
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** Lets the guide's calls still in flight answer within this test, not in the next one's splash. */
    @After
    public void settle() {
        // Gives replies that are still pending a second to arrive, so they are handled here and
        // not during the next test's start-up.
        Pump.run(1000);
    }

    @Test
    public void guideShowsTodaysChannelsAndProgrammes() {
        StandInBackend backend = StandInBackend.shared();
        // Rounds the current time down to the whole hour, for example 10:47:12 to 10:00:00. The
        // first programmes then start at start and are airing now, and the request's startTime
        // equals start exactly.
        long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
        NewEpgFragment guide = openGuide(mainWithGuide(backend, start));
        assertTrue(loaded(backend, guide));
        assertEquals(View.VISIBLE, guide.epgGridView.getVisibility());
        // the genres and the grid are drawn in room of their own on the 1920x1080 screen, below the header
        assertTrue(onScreen(guide.categoriesRecyclerView) && onScreen(guide.epgGridView));
        // The two channel ids are joined by a comma, which is URL-encoded as %2C.
        assertTrue(backend.requestsTo("getEPGPrograms").get(0).getPath().contains("channelIds=101%2C102"));
        assertTrue(backend.requestsTo("getEPGPrograms").get(0).getPath().contains("startTime=" + start));
        // One row per channel, in the order the channels arrived.
        assertEquals(2, guide.rows.size());
        assertEquals("News 24", guide.rows.get(0).name);
        assertEquals("Sport One", guide.rows.get(1).name);
        assertEquals("Morning News", guide.rows.get(0).programs.get(0).getName());
        assertEquals(2, guide.categoriesRecyclerView.getAdapter().getItemCount());
        // one title, the picked genre's button no taller than the others
        assertFalse(guide.headerTitleLeft.isShown());
        assertEquals(guide.categoriesRecyclerView.getChildAt(1).getHeight(), guide.categoriesRecyclerView.getChildAt(0).getHeight());
        // the first genre lies clear of the collapsed side menu's icons and its selected item's bar
        android.graphics.Rect genre = new android.graphics.Rect();
        // Every shown part inside each item of the slider menu must not overlap the first genre
        // button's on-screen rectangle.
        guide.categoriesRecyclerView.getChildAt(0).getGlobalVisibleRect(genre);
        android.view.ViewGroup menu = guide.requireActivity().findViewById(R.id.slider_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            for (int j = 0; j < ((android.view.ViewGroup) menu.getChildAt(i)).getChildCount(); j++) {
                android.graphics.Rect item = new android.graphics.Rect();
                View part = ((android.view.ViewGroup) menu.getChildAt(i)).getChildAt(j);
                assertFalse(part.isShown() && part.getGlobalVisibleRect(item) && android.graphics.Rect.intersects(item, genre));
            }
        }
        // the focused programme's frame leaves its inside (its title) clear; a channel without a logo shows the placeholder
        EPGGridView grid = guide.epgGridView;
        // The grid is drawn into an off-screen bitmap twice, the second time after 300 ms of
        // queued work, so the pixels reflect the grid's settled state.
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        grid.draw(new android.graphics.Canvas(screen));
        Pump.run(300);
        grid.draw(new android.graphics.Canvas(screen));
        // middle is the vertical centre of the first channel's row.
        int middle = grid.getRowTop(0) + grid.itemLayoutHeight / 2;
        // x lies halfway between the start time's position and the grid's right edge, a point
        // right of where the focused programme begins. That pixel must not be the selector colour,
        // so the frame does not cover the cell's inside.
        assertNotEquals(guide.getResources().getColor(R.color.epg_selector_color), screen.getPixel((grid.timeToX(start) + grid.getWidth()) / 2, middle));
        // The centre of the first channel's logo column must have exactly this colour; that
        // channel's imageUrl is empty.
        assertEquals(0xFF757575, screen.getPixel(grid.channelItemWidth / 2, middle));
    }

    /** OK on a programme still to come opens its action sheet with the template's buttons. */
    @Test
    public void okOnAnUpcomingProgrammeOpensItsActionSheet() {
        // The epg_program template offers a single watchnow button, and the per-programme template
        // data sets show_signin to false.
        StandInBackend backend = StandInBackend.shared().respond("getBottomTemplates", "{\"status\":true,\"response\":[{\"code\":\"epg_program\","
                + "\"rows\":[{\"rowDataType\":\"button\",\"templateElements\":[{\"elementCode\":\"watchnow\",\"elementSubtype\":\"watchnow\",\"data\":\"Watch now\"}]}]}]}")
                .respond("getBottomTemplateWithCodeAndPath", "{\"status\":true,\"response\":{\"data\":{\"name\":\"Morning News\",\"show_signin\":\"false\"}}}");
        long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
        // The guide data is shifted one hour later, so the first programme starts at the next
        // whole hour and is still to come. OK on it therefore opens the sheet.
        MainActivity main = mainWithGuide(backend, start + 3600_000L);
        NewEpgFragment guide = openGuide(main);
        assertTrue(loaded(backend, guide));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Pump.until(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering") != null, 8000));
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering")).getDialog();
        android.view.ViewGroup buttons = sheet.findViewById(R.id.custom_button_layout);
        // Exactly one child is expected: the template's single watchnow element.
        assertTrue(Pump.until(() -> buttons.getChildCount() == 1, 8000));
    }

    /** A programme that comes without a target is still shown in its channel's row. */
    @Test
    public void programmeWithoutTargetIsShown() {
        StandInBackend backend = StandInBackend.shared();
        long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
        MainActivity main = mainWithGuide(backend, start);
        // Re-registering getEPGPrograms after start replaces the reply with one programme. Its
        // target field is removed by an exact match on the text that program() produces.
        backend.respond("getEPGPrograms", "{\"status\":true,\"response\":{\"data\":[" + program("101", "Morning News", "epg/morning-news", start, start + 3600_000L)
                .replace(",\"target\":{\"path\":\"epg/morning-news\",\"pageAttributes\":{\"contentType\":\"epg\"}}", "") + "]}}");
        NewEpgFragment guide = openGuide(main);
        assertTrue(loaded(backend, guide));
        assertEquals("Morning News", guide.rows.get(0).programs.get(0).getName());
    }

    /** When the channel list cannot be had, the guide says there is no EPG. */
    @Test
    public void guideWithoutChannelsSaysSo() {
        StandInBackend backend = StandInBackend.shared();
        // The time is not rounded because no programmes are checked in this test.
        MainActivity main = mainWithGuide(backend, System.currentTimeMillis());
        // The channel call fails with status false. The guide must then show noEpgTextView and
        // never ask for programmes.
        backend.respond("getEPGChannelsData", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"guide down\"}}");
        NewEpgFragment guide = openGuide(main);
        assertTrue(Pump.until(() -> backend.requestsTo("getEPGChannelsData").size() > 0, 8000));
        assertTrue(Pump.until(() -> guide.noEpgTextView.getVisibility() == View.VISIBLE, 8000));
        assertEquals(0, backend.requestsTo("getEPGPrograms").size());
    }

    /** OK on a programme airing now plays it live (the programme template allows watching without sign-in). */
    @Test
    public void okOnAProgrammeAiringNowPlaysIt() {
        StandInBackend backend = StandInBackend.shared();
        long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
        MainActivity main = mainWithGuide(backend, start);
        // With sign-in and subscribe both off in the programme's template data, a guest can play
        // without any prompt.
        backend.respond("getBottomTemplateWithCodeAndPath", "{\"status\":true,\"response\":{\"data\":{\"show_signin\":\"false\",\"show_subscribe\":\"false\"}}}");
        NewEpgFragment guide = openGuide(main);
        assertTrue(loaded(backend, guide));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // peekNextStartedActivity looks at the started intent without consuming it;
        // getNextStartedActivity below then takes it.
        assertTrue(Pump.until(() -> shadowOf(main).peekNextStartedActivity() != null, 8000));
        // The template request names the programme's template code, epg_program.
        assertTrue(backend.requestsTo("getBottomTemplateWithCodeAndPath").get(0).getPath().contains("path=epg_program"));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the programme's target path, not the channel.
        assertEquals("epg/morning-news", play.getStringExtra("target_path"));
    }

    /** OK on a second programme with a template of its own routes it with that template, not the first one's. */
    @Test
    public void okOnASecondProgrammeUsesItsOwnTemplate() {
        String rows = "\"rows\":[{\"rowDataType\":\"button\",\"templateElements\":[{\"elementCode\":\"watchnow\",\"elementSubtype\":\"watchnow\",\"data\":\"Watch now\"}]}]";
        StandInBackend backend = StandInBackend.shared().respond("getBottomTemplates", "{\"status\":true,\"response\":[{\"code\":\"epg_program\","
                + rows + "},{\"code\":\"epg_sport\"," + rows + "}]}");
        long start = System.currentTimeMillis() / 3600_000L * 3600_000L;
        MainActivity main = mainWithGuide(backend, start);
        backend.respond("getBottomTemplateWithCodeAndPath", "{\"status\":true,\"response\":{\"data\":{\"show_signin\":\"false\",\"show_subscribe\":\"false\"}}}")
                .respond("getEPGPrograms", "{\"status\":true,\"response\":{\"data\":[" + program("101", "Morning News", "epg/morning-news", start, start + 3600_000L) + ","
                        + program("102", "Cup Final", "epg/cup-final", start, start + 7200_000L).replace("epg_program", "epg_sport") + "]}}");
        NewEpgFragment guide = openGuide(main);
        assertTrue(loaded(backend, guide));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // Waits for the first programme's routing call, then pauses before moving, so the two
        // calls do not overlap.
        assertTrue(Pump.until(() -> backend.requestsTo("getBottomTemplateWithCodeAndPath").size() == 1, 8000));
        Pump.run(500);
        // DPAD_DOWN moves the selection to the second channel's row, which holds Cup Final.
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        guide.epgGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Pump.until(() -> backend.requestsTo("getBottomTemplateWithCodeAndPath").size() == 2, 8000));
        String second = backend.requestsTo("getBottomTemplateWithCodeAndPath").get(1).getPath();
        // The second routing call must use the second programme's own template, epg_sport.
        assertTrue(second, second.contains("epg_sport"));
    }

    /** Picking a genre in the guide loads that genre's channels. */
    @Test
    public void pickedGenreLoadsItsChannels() {
        StandInBackend backend = StandInBackend.shared();
        NewEpgFragment guide = openGuide(mainWithGuide(backend, System.currentTimeMillis() / 3600_000L * 3600_000L));
        assertTrue(loaded(backend, guide));
        // Counts the channel requests so far, so the genre click can be shown to add a new one.
        int before = backend.requestsTo("getEPGChannelsData").size();
        // Keeps the current adapter so the test can tell when a new grid has replaced it.
        Object grid = guide.epgGridView.getAdapter();
        // Adapter position 1 is the news genre, the second filter item.
        guide.categoriesRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("getEPGChannelsData").size() > before, 8000));
        String last = backend.requestsTo("getEPGChannelsData").get(backend.requestsTo("getEPGChannelsData").size() - 1).getPath();
        // The genre travels as status=genre:news; in URL-encoded form.
        assertTrue(last, last.contains("status=genre%3Anews%3B"));
        // the new grid's programme on now is the selected one, so it has the focus frame
        assertTrue(Pump.until(() -> guide.epgGridView.getAdapter() != grid, 8000));
        // Column 0 of the new grid is the programme airing now, which must be the selected one.
        assertEquals(0, guide.epgGridView.getSelectColumn());
    }
}
