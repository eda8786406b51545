/*
 * Drives the language screen inside FragmentHelperActivity against a backend primed with a config
 * that lists content languages and with a canned answer for the save call, then checks what the
 * save request carries and what the device keeps. The first test opens the screen with ENG as the
 * earlier choice, adds the second row and presses OK. The second builds thirty languages, opens
 * the screen with no earlier choice, and expects OK to send every code, including rows never laid
 * out. Each test primes the backend before AppStart.throughSplash and only then opens the screen.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Languages (the language button, FragmentHelperActivity LANGUAGES): a guest's choice is kept on the device and sent. */
@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {

    /**
     * Opening with "ENG" as the earlier choice leaves that row selected, so one click on the
     * second row yields both codes, comma-joined in list order: "ENG,HIN".
     */
    @Test
    public void guestChoiceIsKeptAndSent() throws Exception {
        StandInBackend backend = Screens.withConfigs("", "\"contentLanguages\":[{\"code\":\"ENG\",\"name\":\"English\"},"
                + "{\"code\":\"HIN\",\"name\":\"Hindi\"}]");
        backend.respond("user/updateUserDisplayPreferences", "{\"status\":true,\"response\":{\"message\":\"Saved\"}}");
        AppStart.throughSplash();
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelper(host,
                ScreenType.LANGUAGES, ScreenType.SECTION_SCREEN, 110, "Home_Menu", "ENG"));
        LanguageFragment languages = (LanguageFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        RecyclerView list = languages.recyclerView;
        // Rows appear only after the config's languages reach the adapter; waiting for exactly two
        // children makes sure both entries are bound before any click.
        assertTrue(Pump.until(() -> list.getChildCount() == 2, 8000));
        assertEquals("OK", languages.rightButton.getText().toString());
        // Child 1 is the Hindi row; the click adds HIN to the ENG already chosen rather than
        // replacing it, as the expected "ENG,HIN" shows.
        list.getChildAt(1).performClick();
        languages.rightButton.performClick();
        // The save call answers asynchronously, so the test pumps until exactly one request to
        // that path is recorded; a second request would also fail this count.
        assertTrue(Pump.until(() -> backend.requestsTo("updateUserDisplayPreferences").size() == 1, 8000));
        assertEquals("ENG,HIN", new JSONObject(backend.requestsTo("updateUserDisplayPreferences").get(0).getBody().readUtf8())
                .getString("selected_lang_codes"));
        // Besides being sent, the same string is stored in the preference manager, which is what
        // keeps the guest's choice on the device.
        assertEquals("ENG,HIN", OttApi.getPreferenceManager().getPreferedMultiLanguages());
    }

    /** With no earlier choice every language starts selected, also those below the first screen, and OK sends them all. */
    @Test
    public void guestWithoutChoiceSendsEveryLanguage() throws Exception {
        // Builds thirty entries, L0 to L29, and in step the comma-joined code list the request
        // should carry, "L0,L1,...,L29"; the leading comma is skipped only when i is 0.
        StringBuilder languages = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            languages.append(i == 0 ? "" : ",").append("{\"code\":\"L").append(i).append("\",\"name\":\"Language ").append(i).append("\"}");
            codes.append(i == 0 ? "" : ",").append("L").append(i);
        }
        StandInBackend backend = Screens.withConfigs("", "\"contentLanguages\":[" + languages + "]");
        backend.respond("user/updateUserDisplayPreferences", "{\"status\":true,\"response\":{\"message\":\"Saved\"}}");
        AppStart.throughSplash();
        // The empty earlier choice makes every language start selected.
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelper(host,
                ScreenType.LANGUAGES, ScreenType.SECTION_SCREEN, 110, "Home_Menu", ""));
        LanguageFragment fragment = (LanguageFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        // Waiting only for a first child is enough, because OK is pressed without scrolling:
        // selection must not depend on rows having been bound.
        assertTrue(Pump.until(() -> fragment.recyclerView.getChildCount() > 0, 8000));
        fragment.rightButton.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("updateUserDisplayPreferences").size() == 1, 8000));
        // Comparing with the full built list checks that all thirty codes went out and that they
        // keep list order.
        assertEquals(codes.toString(), new JSONObject(backend.requestsTo("updateUserDisplayPreferences").get(0).getBody().readUtf8())
                .getString("selected_lang_codes"));
    }
}
