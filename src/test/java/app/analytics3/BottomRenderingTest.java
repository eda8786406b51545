/*
 * Each test builds a backend that answers the template list, the home page and the per-title
 * template data, with a flags string spliced into that data. openSheet then waits for the template
 * cache, clicks the first home card, finds the sheet dialog by its tag and waits for the expected
 * number of buttons. Each test then clicks one button and reads the next started Intent. The
 * sign-in flag decides whether a third button appears. The deeplinking flag turns Watch now into a
 * partner button that first fetches a deeplink.
 */
package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.constants.ScreenType;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.TvResources;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** A card with a bottom template opens the action sheet with the template's buttons, which play, sign in or open a partner app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResources.class)
public class BottomRenderingTest {

    /** Home with one card whose template offers watch now, trailer and sign-in; the card clicked and the sheet's buttons built. */
    static ViewGroup openSheet(MainActivity activity, StandInBackend backend, int buttons) {
        // "movie_sheet" is the template code in the getBottomTemplates answer; the card is clicked
        // only once that template is cached.
        assertTrue(Pump.until(() -> AppConstants.sharedCache.containsKey("movie_sheet"), 8000));
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        // The sheet is found by the tag "dialog_bottom_rendering"; its dialog holds the button
        // row.
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering") != null, 8000));
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering")).getDialog();
        ViewGroup row = sheet.findViewById(R.id.custom_button_layout);
        // Waits for exactly one per-title template request and the expected number of buttons,
        // since the row fills only after that answer.
        assertTrue(Pump.until(() -> backend.requestsTo("getBottomTemplateWithCodeAndPath").size() == 1 && row.getChildCount() == buttons, 8000));
        // After a further 300 ms the count is checked again, so a late rebuild that adds or drops
        // buttons still fails.
        Pump.run(300);
        assertEquals(buttons, row.getChildCount());
        return row;
    }

    static StandInBackend backend(String flags) {
        // The template offers three buttons (watchnow, trailer, signin); flags is spliced into the
        // data object after target_watchnow, so each test adds show_signin or
        // isDeeplinking_watchnow.
        return StandInBackend.shared().respond("catalog/getBottomTemplates", "{\"status\":true,\"response\":[{\"code\":\"movie_sheet\","
                        + "\"rows\":[{\"rowDataType\":\"button\",\"templateElements\":[{\"elementCode\":\"watchnow\",\"elementSubtype\":\"watchnow\","
                        + "\"data\":\"Watch now\"},{\"elementCode\":\"trailer\",\"elementSubtype\":\"trailer\",\"data\":\"Trailer\"},"
                        + "{\"elementCode\":\"signin\",\"elementSubtype\":\"signin\",\"data\":\"Sign in\"}]}]}]}")
                .respond("catalog/getPageContent", Fixtures.read("home-sheet.json"))
                .respond("catalog/getBottomTemplateWithCodeAndPath", "{\"status\":true,\"response\":{\"data\":{\"name\":\"First Movie\","
                        + "\"target_watchnow\":\"movie/first/play\"" + flags + "}}}");
    }

    /** The sheet shows the template's buttons (sign-in only when the content asks for it); "Watch now" plays its target. */
    @Test
    public void sheetShowsTheTemplatesButtonsAndWatchNowPlaysItsTarget() {
        // With show_signin "false" the sign-in button is left out, so two buttons are expected.
        StandInBackend backend = backend(",\"show_signin\":\"false\"");
        MainActivity activity = Screens.home();
        ViewGroup buttons = openSheet(activity, backend, 2);
        // The title comes from the data's "name"; the sheet's texts hold no "Sign in".
        assertEquals(Arrays.asList("First Movie", "Watch now", "Trailer"), Screens.shownTexts((View) buttons.getParent()));
        // The per-title request names "movie/first" in its code parameter.
        assertEquals("movie/first", backend.requestsTo("getBottomTemplateWithCodeAndPath").get(0).getRequestUrl().queryParameter("code"));
        // the remote lands on Watch now, its word in the middle of the button
        assertTrue(buttons.getChildAt(0).isFocused());
        assertEquals(android.view.Gravity.CENTER, ((TextView) buttons.getChildAt(0)).getGravity());

        buttons.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), sent.getComponent().getClassName());
        // target_path carries the data's target_watchnow value.
        assertEquals("movie/first/play", sent.getStringExtra("target_path"));
    }

    /** When the content asks for sign-in the sheet offers it, and it opens the sign-in screen. */
    @Test
    public void signInButtonShowsWhenTheContentAsksAndOpensSignIn() {
        // With show_signin "true" all three buttons appear, and sign-in is the third, at index 2.
        StandInBackend backend = backend(",\"show_signin\":\"true\"");
        MainActivity activity = Screens.home();
        ViewGroup buttons = openSheet(activity, backend, 3);
        assertEquals("Sign in", ((TextView) buttons.getChildAt(2)).getText().toString());

        buttons.getChildAt(2).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHelperActivity.class.getName(), sent.getComponent().getClassName());
        // Sign-in opens FragmentHelperActivity with the LANDING screen type as its target.
        assertEquals(ScreenType.LANDING, sent.getSerializableExtra("screen_type_target"));
    }

    /** A partner button (isDeeplinking_<code>) asks the backend for the title's deeplink and opens the partner app on it. */
    @Test
    public void partnerButtonOpensThePartnerAppOnTheTitle() {
        // isDeeplinking_watchnow marks Watch now as a partner button; the configuration fixture
        // and the getDeeplinkInfo answer supply the partner and its content code.
        StandInBackend backend = backend(",\"isDeeplinking_watchnow\":\"true\"")
                .respond("app/getConfigurationInfo", Fixtures.read("config-with-partner.json"))
                .respond("catalog/getDeeplinkInfo", "{\"status\":true,\"response\":{\"contentCode\":\"partnerone://watch/301\","
                        + "\"partnerCode\":\"partnerone\",\"contentType\":\"movie\"}}");
        // Installs the partner package with a leanback launcher entry, so it can be opened on the
        // title.
        NavigationHelperTest.installTvApp("com.partner.one");
        MainActivity activity = Screens.home();
        ViewGroup buttons = openSheet(activity, backend, 2);

        buttons.getChildAt(0).performClick();
        // The deeplink is fetched before anything starts, so the test waits; peek leaves the
        // Intent for getNextStartedActivity to read below.
        assertTrue(Pump.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000));
        // The deeplink request's id is the button's target_watchnow path.
        assertEquals("movie/first/play", backend.requestsTo("getDeeplinkInfo").get(0).getRequestUrl().queryParameter("id"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.partner.one", sent.getPackage());
        // The Intent's data is the contentCode from the getDeeplinkInfo answer.
        assertEquals("partnerone://watch/301", sent.getDataString());
    }
}
