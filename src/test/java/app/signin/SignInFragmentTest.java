/*
 * Tests SignInFragment, opened as SIGNIN from INRODUCTION, against scripted generateOTP answers
 * and sign-in configurations set through Screens.configs. A valid number submitted with
 * actionRight must lead to an OtpVerificationFragment that holds the referenceId from the answer.
 * A number too short for the configured pattern, a 403 refusal and a 500 refusal each leave the
 * screen in place. The last test counts recorded generateOTP requests to show that a request in
 * flight blocks a second one and that the button works again after a refusal.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.constants.ScreenType;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.Screens;
import testsupport.StandInBackend;

/** Sign in with a mobile number; the OTP is requested and the OTP screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class SignInFragmentTest {

    @Test
    public void mobileNumberRequestsOtpAndOpensVerification() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":4242}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN, ScreenType.INRODUCTION, "Sign_in_Clicks");
        SignInFragment signIn = (SignInFragment) Screens.shown(activity);
        // Ten presses on keyboardView, one per digit; the next assertion checks they reached
        // userNameField in order.
        for (String digit : "9876543210".split("")) {
            Remote.pressKey(signIn.keyboardView, digit);
        }
        assertEquals("9876543210", signIn.userNameField.getText().toString());
        // The tenth digit puts the remote on Proceed (before, it stayed on Back, and OK left the screen).
        assertTrue(Pump.until(signIn.actionRight::isFocused, 2000));
        signIn.actionRight.performClick();
        assertTrue(Pump.until(() -> Screens.shown(activity) instanceof OtpVerificationFragment, 8000));
        RecordedRequest sent = backend.requestsTo("user/generateOTP").get(0);
        // The whole body is compared as a string, so field order and any extra field matter:
        // mobile is the number with 91 in front and context is "login".
        assertEquals("{\"mobile\":\"919876543210\",\"context\":\"login\"}", sent.getBody().readUtf8());
        // referenceId 4242 from the answer must reach the opened fragment's otpReferenceId as a
        // Long.
        assertEquals(Long.valueOf(4242), ((OtpVerificationFragment) Screens.shown(activity)).otpReferenceId);
    }

    /** With sign-up turned off in the configuration the screen opens as usual and still asks for the OTP. */
    @Test
    public void signUpTurnedOffStillOpensTheScreen() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":4242}}");
        // showSignup is appended to SIGN_IN_CONFIGS after a comma as one more member, with its
        // value as the string "false".
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS + ",\"showSignup\":\"false\"");
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN, ScreenType.INRODUCTION, "Sign_in_Clicks");
        SignInFragment signIn = (SignInFragment) Screens.shown(activity);
        signIn.userNameField.setText("9876543210");
        signIn.actionRight.performClick();
        assertTrue(Pump.until(() -> Screens.shown(activity) instanceof OtpVerificationFragment, 8000));
    }

    /** The tenant's mobile pattern refuses the number: the error shows and no OTP is requested. */
    @Test
    public void numberOutsideTheMobilePatternIsRefused() {
        StandInBackend backend = StandInBackend.shared();
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN, ScreenType.INRODUCTION, "Sign_in_Clicks");
        SignInFragment signIn = (SignInFragment) Screens.shown(activity);
        // Five digits, against ten in the other tests, is what the configured mobile pattern
        // refuses.
        signIn.userNameField.setText("98765");
        signIn.actionRight.performClick();
        // Pump.run(500) gives any request time to go out before the empty request list is taken to
        // mean none was sent.
        Pump.run(500);
        assertEquals(android.view.View.VISIBLE, signIn.userNameErrorField.getVisibility());
        assertEquals(activity.getString(com.vimtv.R.string.error_valid_mobile_number), signIn.userNameErrorField.getText().toString());
        assertTrue(backend.requestsTo("user/generateOTP").isEmpty());
    }

    /** A number that is not the operator's (403) gets the operator-customers-only popup and stays on the screen. */
    @Test
    public void nonOperatorNumberGetsTheOperatorOnlyPopup() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generateOTP", "{\"status\":false,\"error\":{\"code\":403,\"message\":\"Not an operator number\"}}");
        // nonViLoginPopup holds escaped JSON inside a string, with empty tickMarks and cpIcons;
        // its title is the text looked for in the popup.
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS + ",\"nonViLoginPopup\":\"{\\\"title\\\":\\\"For operator customers only\\\","
                + "\\\"buttonText\\\":\\\"OK\\\",\\\"tickMarks\\\":[],\\\"cpIcons\\\":[]}\"");
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN, ScreenType.INRODUCTION, "Sign_in_Clicks");
        SignInFragment signIn = (SignInFragment) Screens.shown(activity);
        signIn.userNameField.setText("9876543210");
        signIn.actionRight.performClick();
        assertTrue(Pump.until(() -> Screens.dialog(activity) != null, 8000));
        assertEquals("dialog_non_vi_login", Screens.dialog(activity).getTag());
        assertTrue(Screens.withText(Screens.dialog(activity).getDialog().getWindow().getDecorView(), "For operator customers only") != null);
        assertTrue(Screens.shown(activity) instanceof SignInFragment);
    }

    /** A second tap while the OTP request is out sends nothing more; after a refusal the number can be sent again. */
    @Test
    public void secondTapWaitsForTheAnswerAndARefusalCanBeRetried() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generateOTP", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Try again later\"}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN, ScreenType.INRODUCTION, "Sign_in_Clicks");
        SignInFragment signIn = (SignInFragment) Screens.shown(activity);
        signIn.userNameField.setText("9876543210");
        // Two clicks with no pumping between them, so the second one arrives while the first
        // request is still unanswered.
        signIn.actionRight.performClick();
        signIn.actionRight.performClick();
        // The toast shows the refusal has arrived, and backend.quietFor(300) must also hold, so a
        // late second request would still be counted below.
        assertTrue(Pump.until(() -> ShadowToast.showedToast("Try again later") && backend.quietFor(300), 8000));
        assertEquals(1, backend.requestsTo("user/generateOTP").size());

        // The success answer is scripted only after the refusal, so the retry receives it and the
        // request count reaches 2.
        backend.respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":4242}}");
        // The button must be enabled again after the refusal for the retry below to be one a user
        // could make.
        assertTrue(signIn.actionRight.isEnabled());
        signIn.actionRight.performClick();
        assertTrue(Pump.until(() -> Screens.shown(activity) instanceof OtpVerificationFragment, 8000));
        assertEquals(2, backend.requestsTo("user/generateOTP").size());
    }
}
