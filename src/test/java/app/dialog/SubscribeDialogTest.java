/*
 * Checks the subscribe prompt that is built from a JSON template on the server. The first test
 * calls NavigationHelper.openBottomRendering directly with the template URL and inspects the
 * dialog tagged dialog_subscribe. The second gives a player page a json field that points at the
 * template, waits for the player to finish, and expects home to show the prompt after it resumes.
 * Both tests start from Screens.signedIn and use the backend's recorded requests to count template
 * fetches.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.OttSDK;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/** A "json" template roadblock opens the subscribe prompt that the server's JSON describes. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeDialogTest {

    @Test
    public void jsonTemplateShowsTheSubscribePrompt() {
        StandInBackend backend = Screens.signedIn();
        // In the template, the browser block supplies the title, the qrCode block supplies
        // subtitle lines and a target, and buttonText is the button's label.
        backend.respond("templates/subscribe_json", "{\"browser\":{\"title\":\"Subscribe on the web\",\"subTitle\":[\"Open the site on a phone\"]},"
                + "\"qrCode\":{\"title\":\"Or scan\",\"subTitle\":[\"Scan to choose a plan\"],\"targetPath\":\"http://localhost/plans\"},"
                + "\"buttonText\":\"Got it\"}");
        // base is the server root: the SDK init URL with init.json removed and "http:" replaced by
        // "http@". The test still expects exactly one fetch of templates/subscribe_json from the
        // URL built on it.
        String base = System.getProperty(OttSDK.INIT_URL_PROPERTY).replace("init.json", "").replace("http:", "http@");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationHelper.openBottomRendering(null, host, base + "templates/subscribe_json", "movie/first", "First", null,
                ScreenType.DETAILS, "details_page", "details", null);
        Pump.run(300);
        // The dialog is taken after 300 ms, when the template may still be loading, so its
        // contents are polled below.
        Dialog prompt = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog_subscribe")).getDialog();
        // Waits until the sheet root is visible and the button shows the template's buttonText,
        // which proves the JSON has been applied to the views.
        assertTrue(Pump.until(() -> prompt.findViewById(R.id.bottom_subscribe_sheet_root).getVisibility() == View.VISIBLE
                && "Got it".contentEquals(((TextView) prompt.findViewById(R.id.subscribe_button)).getText()), 8000));
        assertEquals(1, backend.requestsTo("templates/subscribe_json").size());
        assertEquals("Subscribe on the web", ((TextView) prompt.findViewById(R.id.title_textview)).getText().toString());
        // Screens.texts collects the text shown under subtitle2; the qrCode subtitle must be among
        // it.
        assertTrue(Screens.texts(prompt.findViewById(R.id.subtitle2)).contains("Scan to choose a plan"));
        // The button dismisses the prompt, so the dialog must no longer be showing.
        prompt.findViewById(R.id.subscribe_button).performClick();
        Pump.run(200);
        assertTrue(!prompt.isShowing());
    }

    /** A player page that names a json roadblock closes the player, and home shows the subscribe prompt when it resumes. */
    @Test
    public void playerJsonRedirectShowsThePromptOnHome() {
        StandInBackend backend = Screens.signedIn();
        // Here base keeps its http: scheme because it is written into the page JSON as the json
        // value.
        String base = System.getProperty(OttSDK.INIT_URL_PROPERTY).replace("init.json", "");
        // The details fixture gets a json field added next to payType. Only the first occurrence
        // of that exact text is matched, so the fixture must contain it.
        backend.respond("getPageContent?path=movie%2Ffirst-movie", testsupport.tc.Fixtures.read("details-first-movie.json")
                .replace("\"payType\":\"F\"", "\"payType\":\"F\",\"json\":\"" + base + "templates/subscribe_json\""))
                .respond("templates/subscribe_json", "{\"browser\":{\"title\":\"Subscribe to watch\",\"subTitle\":[]},\"buttonText\":\"Got it\"}");
        // Home starts from the splash intent and gets 2 seconds to load. It is then paused, as it
        // is while the player covers it.
        org.robolectric.android.controller.ActivityController<com.evberen.ott.ui.activity.MainActivity> home =
                Robolectric.buildActivity(com.evberen.ott.ui.activity.MainActivity.class, testsupport.AppStart.throughSplash()).setup();
        Pump.run(2000);
        home.pause();
        com.evberen.ott.ui.activity.PlayerActivity player = testsupport.PlayerStart.open(home.get(), "movie/first-movie");
        // The player must finish on its own once it reads the json field.
        assertTrue(Pump.until(player::isFinishing, 8000));
        // Resuming home is what triggers the prompt. The wait's result is not asserted; if no
        // fragment appears, the lookup on the next line has nothing to return.
        home.resume();
        Pump.until(() -> home.get().getSupportFragmentManager().findFragmentByTag("dialog_subscribe") != null, 8000);
        Dialog prompt = ((DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("dialog_subscribe")).getDialog();
        assertTrue(Pump.until(() -> "Got it".contentEquals(((TextView) prompt.findViewById(R.id.subscribe_button)).getText()), 8000));
        assertEquals("Subscribe to watch", ((TextView) prompt.findViewById(R.id.title_textview)).getText().toString());
    }
}
