/*
 * Drives sign-out end to end on a TV-configured Robolectric activity. The backend is first given a
 * successful user/logout answer, then MainActivity is built from Screens.newProcess(), and a
 * logged-in user is written to the preference manager. A settings Menu parsed from JSON goes to
 * NavigationHelper.performItemClickNavigation, which must put a SettingsFragment into
 * main_browse_fragment. The sign-out button then opens a dialog whose okay action is clicked. The
 * test passes only when the stored user becomes null and exactly one logout request was recorded.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Menu;
import com.google.gson.Gson;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.constants.ScreenType;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** A signed-in user opens Settings from the menu, presses Sign out and confirms; the backend is told and the user is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class SignOutTest {

    @Test
    public void signOutFromSettingsLogsOutAndClearsTheUser() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/logout", "{\"status\":true,\"response\":{\"message\":\"Logged out\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.newProcess()).setup().get();
        // The user is written after setup() returns, so the start-up of the activity runs before
        // it exists and sign-out has this stored JSON user to clear.
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":81,\"status\":1,\"phoneNumber\":\"9876543210\",\"languages\":\"ENG\"}");
        Menu settings = new Gson().fromJson("{\"menuType\":\"menu\",\"code\":\"settings\",\"displayText\":\"Settings\","
                + "\"targetPath\":\"settings\",\"targetType\":\"content\"}", Menu.class);
        NavigationHelper.performItemClickNavigation(main, settings, ScreenType.HOME, false, "menu", "", new HashMap(), false);
        // The cast on the next line relies on this wait having seen a SettingsFragment in that
        // container.
        assertTrue(Pump.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment, 8000));
        SettingsFragment settingsScreen = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);

        settingsScreen.signOutButton.performClick();
        assertTrue(Pump.until(() -> Screens.dialog(main) != null, 8000));
        Screens.dialog(main).getDialog().findViewById(R.id.action_okay).performClick();

        assertTrue(Pump.until(() -> OttApi.getPreferenceManager().getLoggedUser() == null, 8000));
        // The count must be exactly one, so a second logout call anywhere in the flow fails the
        // test.
        assertEquals(1, backend.requestsTo("user/logout").size());
        assertNull(OttApi.getPreferenceManager().getLoggedUser());
    }
}
