/*
 * A card whose pageAttributes carry payType "P" is parsed from JSON and passed to
 * NavigationHelper.performItemClickNavigation while no user is set. The test checks that a
 * result-expecting start of FragmentHelperActivity follows, with request code 110 and the LANDING
 * target. It also checks that the card is kept on the application's sessionToken. The started
 * Intent is then built into an activity, which must show OtpSignInFragment within 8000 ms.
 */
package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Card;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import app.constants.ScreenType;
import app.signin.OtpSignInFragment;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** A guest who picks paid content is sent to sign-in (LANDING, which a TV shows as the TV sign-in screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class SignInRequiredTest {

    @Test
    public void guestClickOnPaidCardOpensSignIn() {
        StandInBackend backend = StandInBackend.shared();
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.newProcess()).setup().get();
        // The payType "P" under pageAttributes is what marks this card as paid here.
        Card paid = new Gson().fromJson("{\"display\":{\"title\":\"Paid film\"},\"target\":{\"path\":\"movie/paid-film\","
                + "\"pageType\":\"details\",\"pageAttributes\":{\"payType\":\"P\"}}}", Card.class);

        NavigationHelper.performItemClickNavigation(main, paid, ScreenType.SECTION_SCREEN, false, "Home", "home", new HashMap(), false);

        // The start is read as one for a result because the sign-in comes back with request code
        // 110.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(110, started.requestCode);
        assertEquals(FragmentHelperActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ScreenType.LANDING, started.intent.getSerializableExtra("screen_type_target"));
        // The clicked card itself, not a copy of its path, is kept in
        // OttApplication.instance.sessionToken.
        assertEquals(paid, com.evberen.ott.OttApplication.instance.sessionToken);
        // Building the activity from the recorded Intent shows what the LANDING target displays on
        // a TV configuration.
        FragmentHelperActivity signIn = Robolectric.buildActivity(FragmentHelperActivity.class, started.intent).setup().get();
        assertTrue(Pump.until(() -> Screens.shown(signIn) instanceof OtpSignInFragment, 8000));
    }
}
