/*
 * Checks the polling of the passcode screen. generatePasscode answers with a code, and
 * signInWithPasscode first answers with error -105, so the early polls fail. Once a poll carrying
 * the shown code as its token has been recorded, the scripted answer is swapped for a success with
 * userId 79. The test then waits for the activity to finish, for MainActivity to be started and
 * for that user to be stored.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics3.OttApi;
import app.constants.ScreenType;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** The passcode screen shows a code and polls until the code is activated on the web site; then the app opens signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class PasscodeSignInFragmentTest {

    @Test
    public void passcodeIsPolledUntilActivatedThenMainOpens() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generatePasscode", "{\"status\":true,\"response\":{\"passcode\":\"QW34ER\"}}")
                .respond("user/signInWithPasscode", "{\"status\":false,\"error\":{\"code\":-105,\"message\":\"not yet activated\"}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN_PASSCODE, ScreenType.INRODUCTION, "");
        PasscodeSignInFragment passcode = (PasscodeSignInFragment) Screens.shown(activity);
        // The wait for the first recorded poll ensures the passcode was fetched and sent before
        // its text and the token are compared.
        assertTrue(Pump.until(() -> backend.requestsTo("user/signInWithPasscode").size() > 0, 8000));
        assertEquals("QW34ER", passcode.passcodeText.getText().toString());
        assertEquals("QW34ER", new JSONObject(backend.requestsTo("user/signInWithPasscode").get(0).getBody().readUtf8()).getString("token"));

        // Swapping the answer mid-test is what ends the polling, so the screen must keep polling
        // after the -105 refusals for the wait below to succeed.
        backend.respond("user/signInWithPasscode", "{\"status\":true,\"response\":{\"userId\":79,\"status\":1}}");
        assertTrue(Pump.until(activity::isFinishing, 8000));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // userId 79 comes only from the swapped answer, so this also proves the success reply was
        // the one consumed.
        assertEquals(79L, OttApi.getPreferenceManager().getLoggedUser().getUserId().longValue());
    }
}
