/*
 * Walks the forgot-password screen through its stages with a single rightButton. Keys pressed on
 * keyboardContainer enter the e-mail. When otpIndicator becomes visible the OTP stage has begun,
 * and passwordIndicator marks the password stage, where the new password and its repeat are
 * submitted by separate clicks. Every backend answer is scripted up front through chained respond
 * calls. Afterwards the recorded request bodies are parsed as JSON to check what each stage sent.
 * Success is judged by MainActivity being the next activity started.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;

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

/** Forgot password: e-mail -> OTP -> new password twice -> password updated, then signed in with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class ForgotPasswordFragmentTest {

    @Test
    public void emailOtpAndNewPasswordUpdateThePasswordAndSignIn() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":7}}")
                .respond("user/verifyOTP", "{\"status\":true,\"response\":{\"message\":\"verified\"}}")
                .respond("user/updatePassword", "{\"status\":true,\"response\":{\"message\":\"Password updated\"}}")
                .respond("user/socialLogin", "{\"status\":true,\"response\":{\"userId\":82,\"status\":1}}")
                .respond("user/loginUser", "{\"status\":true,\"response\":{\"userId\":82,\"status\":1}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(ScreenType.FORGOT_PASSWORD, ScreenType.SIGNIN, "");
        ForgotPasswordFragment forgot = (ForgotPasswordFragment) Screens.shown(activity);

        // The domain is one ".com" key, so the address takes fifteen presses rather than one per
        // character.
        for (String key : new String[]{"v", "i", "e", "w", "e", "r", "@", "e", "x", "a", "m", "p", "l", "e", ".com"}) {
            Remote.pressKey(forgot.keyboardContainer, key);
        }
        forgot.rightButton.performClick();
        assertTrue(Pump.until(() -> forgot.otpIndicator.getVisibility() == View.VISIBLE, 20000));
        // split("") turns "4321" into four one-digit strings, one key press each.
        for (String digit : "4321".split("")) {
            Remote.pressKey(forgot.keyboardContainer, digit);
        }
        forgot.rightButton.performClick();
        assertTrue(Pump.until(() -> forgot.passwordIndicator.getVisibility() == View.VISIBLE, 20000));
        forgot.passwordField.setText("NewSecret1");
        forgot.rightButton.performClick();
        // Pump.run(200) sits between the two submits so the first click is handled before
        // reEnterPasswordField is filled.
        Pump.run(200);
        forgot.reEnterPasswordField.setText("NewSecret1");
        forgot.rightButton.performClick();

        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // on the next line can still read it.
        assertTrue(Pump.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject otpRequest = new JSONObject(backend.requestsTo("user/generateOTP").get(0).getBody().readUtf8());
        assertEquals("viewer@example.com", otpRequest.getString("email"));
        JSONObject update = new JSONObject(backend.requestsTo("user/updatePassword").get(0).getBody().readUtf8());
        assertEquals("NewSecret1", update.getString("password"));
        // org.json getInt accepts a number or a numeric string, so only the value 4321 is checked,
        // not how the body encodes it.
        assertEquals(4321, update.getInt("otp"));
    }
}
