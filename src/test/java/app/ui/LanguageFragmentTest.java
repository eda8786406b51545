/*
 * Exercises the content-language settings pane for a signed-in user, opening settings through the
 * navigation helper and taking the pane at settings row 6. The list is waited on until it holds
 * one row per configured language. Saving posts the selected codes to updateUserDisplayPreferences
 * and then fetches the user again. Other tests cover a configured maximum, an empty selection and
 * a configuration without languages, each ending in a toast.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Choosing content languages in settings saves them for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class LanguageFragmentTest {

    @Test
    public void addingALanguageSavesTheSelection() throws Exception {
        StandInBackend backend = Screens.signedIn("", "\"contentLanguages\":[{\"code\":\"ENG\",\"name\":\"English\"},"
                + "{\"code\":\"HIN\",\"name\":\"Hindi\"},{\"code\":\"TAM\",\"name\":\"Tamil\"}]");
        // A successful save answer, so the pane goes on to fetch the user again.
        backend.respond("user/updateUserDisplayPreferences", "{\"status\":true,\"response\":{\"message\":\"Saved\"}}");
        backend.respond("user/getUserInfo", Screens.USER);
        LanguageFragment languages = (LanguageFragment) Screens.pane(Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 6));
        RecyclerView list = languages.getView().findViewById(R.id.languageRecyclerView);
        assertTrue(Pump.until(() -> list.getChildCount() == 3, 8000));
        // English starts out selected, and the save below extends that selection.
        assertTrue(list.getChildAt(0).isSelected());
        // The selected mark is not covered by an image, and the card's background changes with focus.
        assertEquals(null, ((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.icon_selection)).getDrawable());
        assertTrue(list.getChildAt(0).getBackground().isStateful());
        // The settings frame has room for the pane's buttons (a 90dp frame cut them and the list off).
        android.graphics.Rect shown = new android.graphics.Rect();
        // getLocalVisibleRect returning true with a visible height equal to the full height means
        // the button is not clipped.
        assertTrue(languages.secondaryButton.getLocalVisibleRect(shown) && shown.height() == languages.secondaryButton.getHeight());
        // The buttons keep off the cards (a focused card touched them).
        assertTrue(list.getBottom() < ((android.view.View) languages.secondaryButton.getParent()).getTop());
        // Hindi is added to the preselected English before saving.
        list.getChildAt(1).performClick();
        languages.secondaryButton.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("updateUserDisplayPreferences").size() == 1, 8000));
        String sent = backend.requestsTo("updateUserDisplayPreferences").get(0).getBody().readUtf8();
        // selected_lang_codes joins the codes with commas in list order, giving ENG then HIN.
        assertEquals("ENG,HIN", new JSONObject(sent).getString("selected_lang_codes"));
        // Counting first lets the wait see a new user-info request after the save, however many
        // came before it.
        int infos = backend.requestsTo("user/getUserInfo").size();
        assertTrue(Pump.until(() -> backend.requestsTo("user/getUserInfo").size() > infos, 8000));
    }

    /** A configured maximum refuses one language more; clearing all and saving sends nothing. */
    @Test
    public void limitAndEmptySelectionAreRefused() {
        StandInBackend backend = Screens.signedIn("\"languageMaxCount\":1,\"languageSelectionText\":\"Only one language can be chosen\"",
                "\"contentLanguages\":[{\"code\":\"ENG\",\"name\":\"English\"},{\"code\":\"HIN\",\"name\":\"Hindi\"}]");
        LanguageFragment languages = (LanguageFragment) Screens.pane(Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 6));
        RecyclerView list = languages.getView().findViewById(R.id.languageRecyclerView);
        assertTrue(Pump.until(() -> list.getChildCount() == 2, 8000));
        // With a maximum of 1 and English already selected, Hindi would make 2, so the configured
        // text is toasted and Hindi stays unselected.
        list.getChildAt(1).performClick();
        assertTrue(Pump.until(() -> org.robolectric.shadows.ShadowToast.showedToast("Only one language can be chosen"), 8000));
        assertTrue(!list.getChildAt(1).isSelected());
        // Clicking the only selected language clears it, leaving nothing to save.
        list.getChildAt(0).performClick();
        languages.secondaryButton.performClick();
        Pump.run(300);
        // The empty selection is refused with the app's own error string.
        assertTrue(Pump.until(() -> org.robolectric.shadows.ShadowToast.showedToast(languages.getString(R.string.error_please_select_any_language)), 8000));
        // The refusal happens before any request is sent.
        assertEquals(0, backend.requestsTo("updateUserDisplayPreferences").size());
    }

    /** Without content languages in the configuration the pane says so, and the app goes on. */
    @Test
    public void missingLanguagesShowAToast() {
        Screens.signedIn();
        Screens.pane(Screens.settingsAtRow(Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 6));
        // Only the generic error toast is checked here.
        assertTrue(Pump.until(() -> org.robolectric.shadows.ShadowToast.showedToast("Something went wrong!"), 8000));
    }
}
