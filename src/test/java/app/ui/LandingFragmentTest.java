package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import app.constants.ScreenType;
import app.settings.SettingsFragment;
import app.signup.SignUpStepOneFragment;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.Screens;
import testsupport.StandInBackend;

/** On a Fire TV a guest's sign-in gate opens the landing screen, which shows its intro page and leads to sign-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class LandingFragmentTest {

    @Test
    public void guestGateOnFireTvShowsTheLandingPageWhoseButtonsOpenSignInPasscodeAndSignUp() throws InterruptedException {
        // An Amazon device, set before anything reads AppConfig.device (the launcher's -Ddevice=firetv does the same).
        ShadowBuild.setManufacturer("Amazon");
        // The default configuration names the intro and USP pages, which the default data holds
        // (getPageContentByCount/landing.json, usp.json).
        StandInBackend.shared().respond("system/features", "{\"status\":true,\"response\":{\"systemFeatures\":{\"passcode\":{\"fields\":{\"is_enabled\":true}}}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.newProcess()).setup().get();
        assertTrue(Pump.until(main::isBannerFocused, 20000));

        // Up from the banner opens the side menu on Home; two rows down is Settings, whose Sign in (right of the
        // menu) is a guest's gate.
        Remote.press(main, KeyEvent.KEYCODE_DPAD_UP);
        Remote.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Pump.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment, 8000));
        Pump.run(500);
        Remote.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenType.LANDING, gate.getSerializableExtra("screen_type_target"));

        ActivityController<FragmentHelperActivity> controller = Robolectric.buildActivity(FragmentHelperActivity.class, gate).setup();
        FragmentHelperActivity helper = controller.get();
        assertTrue(Pump.until(() -> Screens.shown(helper) instanceof LandingFragment
                && "Welcome to VimTV".contentEquals(((LandingFragment) Screens.shown(helper)).titleText.getText()), 8000));
        LandingFragment landing = (LandingFragment) Screens.shown(helper);
        assertEquals("Films, shows and live TV on your television", landing.subtitleText.getText().toString());
        assertTrue(landing.signInButton.isFocused());
        assertEquals("Sign in now", landing.signInButton.getText().toString());

        Remote.press(helper, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ScreenType.SIGNIN, shadowOf(helper).getNextStartedActivity().getSerializableExtra("screen_type_target"));

        // Back from the sign-in screen: the landing screen shows again, and below Sign in is the passcode button.
        controller.pause().stop().restart().start().resume();
        Remote.press(helper, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(landing.passcodeButton.isFocused());
        assertTrue("the buttons have room between them", landing.passcodeButton.getTop() > landing.signInButton.getBottom());
        Remote.press(helper, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ScreenType.SIGNIN_PASSCODE, shadowOf(helper).getNextStartedActivity().getSerializableExtra("screen_type_target"));

        // Back again; below the passcode button, Create an account opens the sign-up intro with the tenant's USP page.
        controller.pause().stop().restart().start().resume();
        Remote.press(helper, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(landing.signUpButton.isFocused());
        Remote.press(helper, KeyEvent.KEYCODE_DPAD_CENTER);
        FragmentHelperActivity signUp = Robolectric.buildActivity(FragmentHelperActivity.class,
                shadowOf(helper).getNextStartedActivity()).setup().get();
        assertTrue(Pump.until(() -> Screens.shown(signUp) instanceof SignUpStepOneFragment
                && "Why join VimTV".contentEquals(((SignUpStepOneFragment) Screens.shown(signUp)).titleTextView.getText()), 8000));
        assertTrue(((SignUpStepOneFragment) Screens.shown(signUp)).continueButton.isFocused());
    }
}
