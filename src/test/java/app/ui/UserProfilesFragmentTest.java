/*
 * Drives the settings screen's profile switcher against StandInBackend: each test signs in with
 * configs that add one switch-profiles settings row and a PIN length of four, answers the
 * profile-list and activation calls, then opens the pane through the same settings row. open() and
 * card() keep the order the tests need: the fragment's list must hold both profiles before the
 * grid is read, and the grid must have both cards laid out before one is clicked. The PIN tests
 * then follow the dialog held in loadingDialog, from its heading and focused key to the request
 * body sent or the error shown.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics3.NavigationHelper;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.StandInBackend;

/** Pick / switch the user profile from settings, a locked profile asking for its PIN first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
public class UserProfilesFragmentTest {

    /**
     * The option list goes in through Screens.quoted, so settingMenuOptionTv carries a JSON string
     * rather than an array; the PIN length "4" is the one the short-PIN test checks against with a
     * two-digit entry.
     */
    static final String CONFIGS = "\"settingMenuOptionTv\":" + Screens.quoted("[{\"title\":\"nav_switch_profiles\"}]")
            + ",\"parentalControlPinLength\":\"4\"";

    /**
     * Index 0 is the unlocked master profile and index 1 (id 12, "Kids") the locked one, which is
     * the card the PIN tests click so that the dialog appears.
     */
    static final String PROFILES = "{\"status\":true,\"response\":["
            + "{\"profileId\":11,\"name\":\"Asha\",\"masterProfile\":true,\"profileLockActive\":false},"
            + "{\"profileId\":12,\"name\":\"Kids\",\"masterProfile\":false,\"profileLockActive\":true}]}";

    /** Settings' switch-profile row lists the profiles; a locked one asks for its PIN on the keypad (focus on its first key) and sends it with the id. */
    @Test
    public void lockedProfileIsActivatedWithItsPin() {
        StandInBackend backend = Screens.signedIn(CONFIGS);
        backend.respond("user/fetchUserProfilesList", PROFILES);
        backend.respond("user/activateUserProfile", "{\"status\":true,\"response\":{\"message\":\"Profile activated\"}}");
        UserProfilesFragment profiles = open();
        View kids = card(profiles, 1);
        assertTrue(Screens.texts(kids).contains("Kids"));
        kids.performClick();
        // The null check comes first because polling may begin before loadingDialog has been set
        // by the click.
        assertTrue(Pump.until(() -> profiles.loadingDialog != null && profiles.loadingDialog.isShowing(), 8000));
        assertEquals("Hi Kids", ((TextView) profiles.loadingDialog.findViewById(R.id.parental_pin_dialog_heading)).getText().toString());
        // Screens.texts ends each text with a newline, so the focused view, the keypad's first
        // key, reads "1\n".
        assertEquals("1\n", Screens.texts(profiles.loadingDialog.getCurrentFocus()));
        // Splitting "2580" on the empty pattern yields its four single digits, each pressed on the
        // keypad in turn, so the PIN is typed as a remote would type it.
        for (String digit : "2580".split("")) {
            Remote.pressKey(profiles.loadingDialog.findViewById(R.id.keyboardLayout), digit);
        }
        profiles.loadingDialog.findViewById(R.id.action_right).performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("user/activateUserProfile").size() == 1, 8000));
        // The one recorded activation request must carry both the locked profile's id 12 and the
        // typed digits as passCode.
        String sent = backend.requestsTo("user/activateUserProfile").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("\"profileId\":12") && sent.contains("\"passCode\":\"2580\""));
        // A status true answer closes the dialog.
        assertTrue(Pump.until(() -> !profiles.loadingDialog.isShowing(), 8000));
    }

    /** A PIN shorter than the configured length is refused on screen; a PIN the server refuses shows its message. */
    @Test
    public void shortOrRefusedPinKeepsTheDialogWithItsError() {
        StandInBackend backend = Screens.signedIn(CONFIGS);
        backend.respond("user/fetchUserProfilesList", PROFILES);
        backend.respond("user/activateUserProfile", "{\"status\":false,\"error\":{\"code\":-820,\"message\":\"Wrong PIN\"}}");
        UserProfilesFragment profiles = open();
        card(profiles, 1).performClick();
        assertTrue(Pump.until(() -> profiles.loadingDialog != null && profiles.loadingDialog.isShowing(), 8000));
        TextView pin = profiles.loadingDialog.findViewById(R.id.pinField);
        TextView error = profiles.loadingDialog.findViewById(R.id.errorField);
        // Setting the field directly skips the keypad; two digits fall short of the configured
        // four, so the dialog must refuse them without calling the backend.
        pin.setText("25");
        profiles.loadingDialog.findViewById(R.id.action_right).performClick();
        Pump.run(500);
        // Zero activation requests after pumping shows the length check is made on screen.
        assertEquals(0, backend.requestsTo("user/activateUserProfile").size());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter the 4 digit PIN of this profile", error.getText().toString());
        // A full four-digit PIN passes the length check and reaches the backend, whose status
        // false answer supplies the "Wrong PIN" text that replaces the length message in
        // errorField.
        pin.setText("2581");
        profiles.loadingDialog.findViewById(R.id.action_right).performClick();
        assertTrue(Pump.until(() -> "Wrong PIN".equals(error.getText().toString()), 8000));
        // A refused PIN keeps the dialog open for another try.
        assertTrue(profiles.loadingDialog.isShowing());
    }

    /** The list does not come: "no page" with Try again; the retry takes its progress overlay off the page again. */
    @Test
    public void retryAfterAFailedListLeavesThePageUncovered() {
        StandInBackend backend = Screens.signedIn(CONFIGS);
        backend.respond("user/fetchUserProfilesList", "{\"status\":false,\"error\":{\"code\":-1,\"message\":\"No list\"}}");
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        // Row 8 is the same settings row open() uses for this pane.
        UserProfilesFragment profiles = (UserProfilesFragment) Screens.pane(Screens.settingsAtRow(helper, 8));
        assertTrue(Pump.until(() -> profiles.tryAgainButton.isShown(), 8000));
        profiles.tryAgainButton.performClick();
        Pump.run(300);
        // An empty list from opaqueOver means no opaque view, such as the retry's progress
        // overlay, still lies over the page title.
        assertEquals(List.of(), testsupport.tc.Screens.opaqueOver(profiles.getView().findViewById(R.id.title_textView)));
    }

    private static UserProfilesFragment open() {
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        UserProfilesFragment profiles = (UserProfilesFragment) Screens.pane(Screens.settingsAtRow(helper, 8));
        assertNotNull(profiles);
        assertTrue(Pump.until(() -> profiles.profiles.size() == 2, 8000));
        return profiles;
    }

    private static View card(UserProfilesFragment profiles, int index) {
        RecyclerView grid = profiles.gridFragment.getView().findViewById(androidx.leanback.R.id.browse_grid);
        // Two children match the two profiles; reading a child earlier could return null.
        assertTrue(Pump.until(() -> grid.getChildCount() == 2, 8000));
        return grid.getChildAt(index);
    }
}
