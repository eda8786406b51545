/*
 * Drives the sign-up intro screen on a TV-qualified configuration. Each test loads a one-pane
 * content answer titled "Why join" into the shared backend and sets the static page paths in the
 * configuration. It then opens a screen, pumps the looper until that title appears, and checks
 * that the recorded page request named the USP path. The first test reaches the intro through the
 * landing screen's sign-up button and follows Continue to the plans screen. The second opens the
 * intro directly with a path list that holds only the USP pair.
 */
package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import app.constants.ScreenType;
import app.packages.PackagesFragment;
import app.ui.LandingFragment;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** The landing's Create an account opens the sign-up intro with the tenant's USP page; Continue goes on to the plans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class SignUpStepOneFragmentTest {

    @Test
    public void introShowsTheUspPageAndContinueOpensPlans() {
        StandInBackend backend = StandInBackend.shared();
        // The title asserted later is this pane's content title. The request check further down
        // looks under catalog/getPageContent, a name that this by-count path begins with.
        backend.respond("catalog/getPageContentByCount", "{\"status\":true,\"response\":{\"pageData\":[{\"paneType\":\"content\","
                + "\"content\":{\"title\":\"Why join\",\"backgroundImage\":\"\",\"dataRows\":[]}}]}}");
        // Static page paths are comma-separated KEY:path pairs. Here USP points to usp-page and a
        // second pair follows it, so the intro must pick the USP entry out of a list.
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS + ",\"staticPagePaths\":\"USP:usp-page,FAQ:faq\"");
        // A new user on a Fire TV: the landing screen's Create an account opens the intro.
        ShadowBuild.setManufacturer("Amazon");
        FragmentHelperActivity landing = Screens.open(ScreenType.LANDING, ScreenType.SETTINGS, "");
        // The button is clicked only once it is shown; until returns false if the condition never
        // holds, which fails the assert.
        assertTrue(Pump.until(() -> ((LandingFragment) Screens.shown(landing)).signUpButton.isShown(), 8000));
        ((LandingFragment) Screens.shown(landing)).signUpButton.performClick();
        // Robolectric records started activities instead of launching them, so the intent is
        // fetched and checked, and the next activity is then built from it by hand.
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(ScreenType.SIGN_UP_FIRST_STEP, next.getSerializableExtra("screen_type_target"));
        // setup() runs create, start and resume, so the intro fragment is attached before
        // Screens.shown reads it.
        FragmentHelperActivity activity = Robolectric.buildActivity(FragmentHelperActivity.class, next).setup().get();
        SignUpStepOneFragment intro = (SignUpStepOneFragment) Screens.shown(activity);
        assertTrue(Pump.until(() -> "Why join".contentEquals(intro.titleTextView.getText()), 8000));
        // The first recorded page request must carry usp-page, proving the USP key was looked up
        // in the configured list.
        assertTrue(backend.requestsTo("catalog/getPageContent").get(0).getPath().contains("path=usp-page"));

        // Continue swaps the intro for the plans screen in the same activity, with the
        // register-with-plan action in its plan_action_type argument.
        intro.continueButton.performClick();
        assertTrue(Pump.until(() -> Screens.shown(activity) instanceof PackagesFragment, 8000));
        assertEquals(app.constants.PlanAction.REGISTER_WITH_PLAN, Screens.shown(activity).getArguments().getSerializable("plan_action_type"));
    }

    /** A tenant whose static page paths hold the USP pair alone (no comma) still gets its USP page. */
    @Test
    public void uspPairAloneIsRequested() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("catalog/getPageContentByCount", "{\"status\":true,\"response\":{\"pageData\":[{\"paneType\":\"content\","
                + "\"content\":{\"title\":\"Why join\",\"backgroundImage\":\"\",\"dataRows\":[]}}]}}");
        // With no comma the value is a single pair, which must still split into key USP and path
        // usp-page.
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS + ",\"staticPagePaths\":\"USP:usp-page\"");
        // Opening the intro directly skips the landing screen, so only the path lookup is under
        // test.
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGN_UP_FIRST_STEP, ScreenType.LANDING, "");
        SignUpStepOneFragment intro = (SignUpStepOneFragment) Screens.shown(activity);
        assertTrue(Pump.until(() -> "Why join".contentEquals(intro.titleTextView.getText()), 8000));
        assertTrue(backend.requestsTo("catalog/getPageContent").get(0).getPath().contains("path=usp-page"));
    }
}
