package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.SectionFragment;
import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The main shell (side menu, tab switching), and leaving the app from Home. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class MainActivityTest {

    /**
     * Three clickable content menus. The shell lists a Sign In item ahead of them, so Home, IPTV
     * and Movies sit at adapter positions 1, 2 and 3.
     */
    static final String MENUS = "{\"status\":true,\"response\":{\"configs\":{\"allowedCountriesList\":\"IN\"},\"clientConfigs\":{},\"menus\":["
            + "{\"menuType\":\"menu\",\"code\":\"home\",\"displayText\":\"Home\",\"isClickable\":true,\"targetPath\":\"home\",\"targetType\":\"content\"},"
            + "{\"menuType\":\"menu\",\"code\":\"iptv\",\"displayText\":\"IPTV\",\"isClickable\":true,\"targetPath\":\"iptv\",\"targetType\":\"content\"},"
            + "{\"menuType\":\"menu\",\"code\":\"movies\",\"displayText\":\"Movies\",\"isClickable\":true,\"targetPath\":\"movies\",\"targetType\":\"content\"}]}}";

    /**
     * The backend is kept so tests can count page requests per path.
     */
    private StandInBackend backend;
    private MainActivity main;

    @Before
    public void startMainScreen() {
        backend = StandInBackend.shared().respond("getConfigurationInfo", MENUS);
        Intent next = AppStart.throughSplash();
        // The activity is built with the very intent the splash started, not a bare one.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Home's page has answered and built its rows before any key or click (a late answer would land mid-test).
        assertTrue(Pump.until(() -> {
            // The browse container may briefly hold something else, which is why the type is
            // checked before rowsAdapter is read.
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            return home instanceof SectionFragment && ((SectionFragment) home).rowsAdapter != null && ((SectionFragment) home).rowsAdapter.size() > 0;
        }, 8000));
        // The extra half second lets the work that follows the first rows settle before the test
        // acts.
        Pump.run(500);
    }

    @Test
    public void sideMenuListsTheTabsAndSwitchesToTheChosenOne() {
        RecyclerView menu = main.findViewById(R.id.slider_menu);
        // Four labels from three menus: the leading Sign In is the profile item.
        assertEquals(List.of("Sign In", "Home", "IPTV", "Movies"), menuTexts(menu));
        assertEquals("home", browsePath());
        // One request so far shows the shell loaded Home's page exactly once.
        assertEquals(1, backend.requestsTo("getPageContent?path=home").size());

        // the profile item opens the profile's settings, where a guest finds the sign-in button
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pause gives the click's fragment work time to run before the tag lookup.
        Pump.run(500);
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("profile");
        // The message prints whatever was found, which makes a wrong fragment type visible when
        // the assertion fails.
        assertTrue(String.valueOf(profile), profile instanceof app.settings.SettingsFragment);
        assertTrue(profile.getView().findViewById(R.id.new_sign_in).isShown());

        // Position 3 is Movies because of the leading Sign In item.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Pump.until(() -> backend.requestsTo("getPageContent?path=movies").size() > 0, 20000);

        assertEquals("movies", browsePath());
        // Exactly one request shows the tab switch loaded the Movies page only once.
        assertEquals(1, backend.requestsTo("getPageContent?path=movies").size());
    }

    @Test
    public void backOnHomeAsksBeforeLeavingAndExitClosesTheApp() {
        main.onBackPressed();
        Pump.run(300);
        Dialog exit = exitDialog();
        // The dialog's message view must hold the exit_message string.
        assertEquals(main.getString(R.string.exit_message), ((TextView) exit.findViewById(R.id.dialog_message)).getText().toString());
        // a box in the middle of the screen; the remote starts on Exit, which looks different from Cancel
        View box = (View) exit.findViewById(R.id.dialog_message).getParent();
        View screen = main.getWindow().getDecorView();
        int[] at = new int[2];
        box.getLocationOnScreen(at);
        assertTrue(box.getWidth() < screen.getWidth() && box.getHeight() < screen.getHeight());
        // Centring is checked to within 4 px: the left gap plus the box width plus an equal right
        // gap fills the screen. For example, a 1920 px screen with an 800 px box needs at[0] to be
        // about 560, since 2·560 + 800 = 1920.
        assertEquals(screen.getWidth(), 2 * at[0] + box.getWidth(), 4);
        assertEquals(screen.getHeight(), 2 * at[1] + box.getHeight(), 4);
        View okay = exit.findViewById(R.id.action_okay);
        // The Exit button, action_okay, holds the focus when the dialog opens.
        assertTrue(okay.isFocused());
        // getCurrent picks the state drawable in use, so this compares focused Exit's fill colour
        // with unfocused Cancel's. It assumes both backgrounds resolve to a GradientDrawable.
        assertTrue(((android.graphics.drawable.GradientDrawable) okay.getBackground().getCurrent()).getColor().getDefaultColor()
                != ((android.graphics.drawable.GradientDrawable) exit.findViewById(R.id.action_cancel).getBackground().getCurrent()).getColor().getDefaultColor());

        exit.findViewById(R.id.action_okay).performClick();
        // Confirming Exit finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelInTheExitDialogKeepsTheAppOpen() {
        main.onBackPressed();
        Pump.run(300);
        exitDialog().findViewById(R.id.action_cancel).performClick();
        Pump.run(300);
        assertFalse(main.isFinishing());
        // Cancel removes the dialog fragment as well as keeping the activity alive.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_exit_popup"));
    }

    @Test
    public void backOnAnotherTabReturnsHomeInsteadOfAskingToExit() {
        RecyclerView menu = main.findViewById(R.id.slider_menu);
        // Position 3 is Movies, again offset by the Sign In item.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Pump.until(() -> "movies".equals(browsePath()), 20000);

        main.onBackPressed();
        // Back from Movies switches the browse fragment back to home.
        Pump.until(() -> "home".equals(browsePath()), 8000);
        Pump.run(500);

        assertEquals("home", browsePath());
        // Back on a non-Home tab shows no exit dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_exit_popup"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the menu's labels take their real widths
    public void dpadLeftFromTheBannerOpensTheMenuRightAndBackCloseIt() throws InterruptedException {
        RecyclerView menu = main.findViewById(R.id.slider_menu);
        View homeRow = menu.findViewHolderForAdapterPosition(1).itemView;
        View homeLabel = homeRow.findViewById(R.id.menu_text);
        // The test starts from the banner, as its name says, so it waits for the banner to take
        // the focus.
        Pump.until(main::isBannerFocused, 8000);
        assertTrue(main.isBannerFocused());
        // collapsed, the menu shows only its icons: its labels lie over no content
        assertFalse(homeLabel.isShown());

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        // The first LEFT hands the focus to the side menu.
        assertTrue(main.sliderFocused);
        // Menu rows become focusable only while the menu is open; RIGHT makes them unfocusable
        // again below.
        assertTrue(homeRow.isFocusable());
        assertTrue(homeLabel.isShown());
        // open, the labels lie on an opaque panel as wide as they are, not over the page
        View panel = main.findViewById(R.id.slider_frame);
        assertEquals(android.graphics.PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        // homeRow.getLeft() plus homeLabel.getRight() is the label's right edge measured within
        // the menu, so the panel must reach at least that far.
        assertTrue(panel.getWidth() >= homeRow.getLeft() + homeLabel.getRight());
        // DOWN from the chosen Home reaches the next item, IPTV, which has an icon like every item
        View iptvRow = menu.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(homeRow.requestFocusFromTouch()); // a TV's window is out of touch mode
        // The D-pad's DOWN target from Home is the IPTV row itself.
        assertSame(iptvRow, homeRow.focusSearch(View.FOCUS_DOWN));
        assertNotNull(((android.widget.ImageView) iptvRow.findViewById(R.id.menu_logo)).getDrawable());

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(main.sliderFocused);
        assertFalse(homeRow.isFocusable());
        assertFalse(homeLabel.isShown());
        // Closing the menu removes the panel's background entirely.
        assertNull(panel.getBackground());

        // The menu is reopened so BACK is tested on an open menu.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(main.sliderFocused);
        // BACK with the menu open closes the menu and does not raise the exit dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_exit_popup"));
    }

    /** A remote key press; keys within 250 ms of the last one are dropped by the app, so wait first. */
    private void press(int keyCode) throws InterruptedException {
        // This is a real 300 ms sleep, not a pump, and it clears the app's 250 ms key gap with
        // some margin.
        Thread.sleep(300);
        // A down and an up are sent as a pair, as a remote sends them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // The pause lets the key's effects run before the caller asserts on them.
        Pump.run(300);
    }

    private Dialog exitDialog() {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_exit_popup");
        // This assumes back has already shown the dialog; with no fragment under the tag, the cast
        // value is null and the call throws.
        return f.getDialog();
    }

    private String browsePath() {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // Returns null unless the browse container holds a SectionFragment with arguments. The
        // target_path argument names the shown tab.
        return f instanceof SectionFragment && f.getArguments() != null ? f.getArguments().getString("target_path") : null;
    }

    private static List<String> menuTexts(RecyclerView menu) {
        List<String> texts = new ArrayList<>();
        // This needs a laid-out holder at each position, which the four-item menu has; a position
        // off screen would give null.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_text)).getText().toString());
        }
        return texts;
    }
}
