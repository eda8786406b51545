/*
 * Exercises OtpSignInFragment, opened as SIGNIN_PAGE_V2 from SPLASH with "details_page", under
 * four backend scripts. The first test checks the shown passcode, how a typed key is routed, the
 * button labels and focus order, and then what generateOTP and socialLogin received in the
 * number-then-OTP flow. The other three tests share typeNumberAndOtpThenSeeTheUserLogin and differ
 * only in the scripted answers. One answers socialLogin directly. One refuses generateOTP and then
 * answers signupValidate and signupComplete. One gives the same refusal with a "login"
 * referenceKey, ACTION_CODE 2 and a verifyOTP answer. Each ends with the activity finishing and a
 * "user login" analytics event after the submit.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.constants.ScreenType;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.Screens;
import testsupport.StandInBackend;

/** The TV sign-in screen shows a passcode and signs in with mobile number + OTP on the same screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class OtpSignInFragmentTest {

    /**
     * The successful socialLogin body shared by the first two tests; neither of them reads the
     * user back, so only its success matters.
     */
    static final String USER = "{\"status\":true,\"response\":{\"userId\":78,\"status\":1,\"phoneNumber\":\"91-9876543210\"}}";

    @Test
    public void passcodeShownThenMobileAndOtpSignIn() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generatePasscode", "{\"status\":true,\"response\":{\"passcode\":\"AB12CD\"}}")
                .respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":99}}")
                .respond("user/socialLogin", USER);
        // the default configuration: its page info names the buttons
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN_PAGE_V2, ScreenType.SPLASH, "details_page");
        OtpSignInFragment signIn = (OtpSignInFragment) Screens.shown(activity);
        // contentEquals compares the CharSequence from getText() directly, so the passcode is
        // checked without turning it into a String.
        assertTrue(Pump.until(() -> "AB12CD".contentEquals(signIn.passcodeText.getText()), 8000));
        // The key is sent to the decor view rather than a field, so the next assertion shows the
        // screen itself routes a typed digit into mobileField.
        Remote.pressKey(activity.getWindow().getDecorView(), "9");
        assertEquals("9", signIn.mobileField.getText().toString());
        assertEquals("Back", signIn.leftButton.getText().toString());
        assertEquals("Proceed", signIn.rightButton.getText().toString());
        // Moving focus right from leftButton must land on rightButton itself, so D-pad right goes
        // straight from Back to Proceed.
        assertSame(signIn.rightButton, signIn.leftButton.focusSearch(View.FOCUS_RIGHT));

        signIn.mobileField.setText("9876543210");
        signIn.rightButton.performClick();
        assertTrue(Pump.until(() -> signIn.otpField.getVisibility() == View.VISIBLE, 8000));
        // The request carries the ten typed digits with 91 in front and no separator.
        assertEquals("919876543210", new JSONObject(backend.requestsTo("user/generateOTP").get(0).getBody().readUtf8()).getString("mobile"));

        signIn.otpField.setText("5678");
        signIn.rightButton.performClick();
        assertTrue(Pump.until(activity::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject login = new JSONObject(backend.requestsTo("user/socialLogin").get(0).getBody().readUtf8());
        // The typed OTP travels in the login_key field of the socialLogin request.
        assertEquals("5678", login.getString("login_key"));
    }

    /** The OTP sign-in that signs the user in reports the user login to the analytics client. */
    @Test
    public void otpSignInReportsTheUserLogin() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":99}}")
                .respond("user/socialLogin", USER);
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN_PAGE_V2, ScreenType.SPLASH, "details_page");
        typeNumberAndOtpThenSeeTheUserLogin(activity);
    }

    /** A number without an account signs up on the same screen (its OTP completes the sign-up) and reports the user login. */
    @Test
    public void signUpOnTheSignInScreenReportsTheUserLogin() {
        StandInBackend backend = StandInBackend.shared();
        // generateOTP is refused with code -4, so the login event can only follow from the
        // signupValidate and signupComplete answers scripted after it.
        backend.respond("user/generateOTP", "{\"status\":false,\"error\":{\"code\":-4,\"message\":\"User not registered\"}}")
                .respond("user/signupValidate", "{\"status\":true,\"response\":{\"validateUserDetails\":{\"referenceKey\":\"ref-7\",\"otpReferenceId\":\"55\"}}}")
                .respond("user/signupComplete", "{\"status\":true,\"response\":{\"userDetails\":{\"userId\":79,\"status\":1}}}");
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN_PAGE_V2, ScreenType.SPLASH, "details_page");
        typeNumberAndOtpThenSeeTheUserLogin(activity);
    }

    /** With action code 2 and a "login" reference from the validation, the mobile is verified by OTP and the user login reported. */
    @Test
    public void verifiedMobileReportsTheUserLogin() {
        StandInBackend backend = StandInBackend.shared();
        // This is the same -4 refusal, but here referenceKey "login" and the ACTION_CODE 2 extra
        // pair with a verifyOTP answer instead of signupComplete.
        backend.respond("user/generateOTP", "{\"status\":false,\"error\":{\"code\":-4,\"message\":\"User not registered\"}}")
                .respond("user/signupValidate", "{\"status\":true,\"response\":{\"validateUserDetails\":{\"referenceKey\":\"login\",\"otpReferenceId\":\"55\"}}}")
                .respond("user/verifyOTP", "{\"status\":true,\"response\":{\"message\":\"verified\"}}");
        // Screens.intentFor returns the intent before opening, so the ACTION_CODE extra can be
        // added first.
        FragmentHelperActivity activity = Screens.open(Screens.intentFor(ScreenType.SIGNIN_PAGE_V2, ScreenType.SPLASH, "details_page").putExtra("ACTION_CODE", 2));
        typeNumberAndOtpThenSeeTheUserLogin(activity);
    }

    /** Types the number and, once its field shows, the OTP; the screen closes and a user login is reported after the submit. */
    private static void typeNumberAndOtpThenSeeTheUserLogin(FragmentHelperActivity activity) {
        OtpSignInFragment signIn = (OtpSignInFragment) Screens.shown(activity);
        signIn.mobileField.setText("9876543210");
        signIn.rightButton.performClick();
        assertTrue(Pump.until(() -> signIn.otpField.getVisibility() == View.VISIBLE, 8000));
        signIn.otpField.setText("5678");
        // The event count is taken just before the submit so that skip(before) only looks at
        // events raised afterwards; a "user login" logged during setup cannot satisfy the check.
        int before = OttApplication.analyticsClient.events().size();
        signIn.rightButton.performClick();
        assertTrue(Pump.until(activity::isFinishing, 8000));
        assertTrue(OttApplication.analyticsClient.events().stream().skip(before).anyMatch(event -> event.getKey().equals("user login")));
    }
}
