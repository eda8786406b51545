package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics3.OttApi;
import app.constants.ScreenType;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.Screens;
import testsupport.StandInBackend;

/** The OTP sent to the number is entered and verified; the user is signed in and the screen returns OK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class OtpVerificationFragmentTest {

    static final String USER = "{\"status\":true,\"response\":{\"userId\":77,\"status\":1,\"phoneNumber\":\"91-9876543210\",\"message\":\"ok\"}}";

    /** The OTP screen as sign-in opens it after the OTP was sent to 91-9876543210. */
    static FragmentHelperActivity openOtp(StandInBackend backend) {
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        return Screens.open(Screens.intentFor(ScreenType.OTP_VERIFY, ScreenType.SIGNIN, "Sign_in_Clicks")
                .putExtra("otp_reference_id", "4242").putExtra("phone_number", "91-9876543210"));
    }

    @Test
    public void enteredOtpSignsInAndReturnsOk() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/socialLogin", USER).respond("user/loginUser", USER);
        FragmentHelperActivity activity = openOtp(backend);
        OtpVerificationFragment otp = (OtpVerificationFragment) Screens.shown(activity);
        assertEquals("Back", otp.leftButton.getText().toString());
        for (String digit : "1234".split("")) {
            Remote.pressKey(otp.keyboardView, digit);
        }
        otp.rightButton.performClick();
        assertTrue(Pump.until(activity::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject sent = new JSONObject(backend.requestsTo("user/socialLogin").get(0).getBody().readUtf8());
        assertEquals("1234", sent.getString("login_key"));
        assertEquals("91-9876543210", sent.getString("login_id"));
        assertEquals(77L, OttApi.getPreferenceManager().getLoggedUser().getUserId().longValue());
    }

    /** A wrong OTP: the server's message is shown in the failure popup, nobody is signed in and the screen stays. */
    @Test
    public void wrongOtpShowsTheServerMessageAndStays() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/socialLogin", "{\"status\":false,\"error\":{\"code\":-2,\"message\":\"Invalid OTP\"}}");
        FragmentHelperActivity activity = openOtp(backend);
        OtpVerificationFragment otp = (OtpVerificationFragment) Screens.shown(activity);
        otp.otpInputView.setText("9999");
        otp.rightButton.performClick();
        assertTrue(Pump.until(() -> Screens.dialog(activity) != null, 8000));
        assertEquals("dialog_failure_popup", Screens.dialog(activity).getTag());
        assertTrue(Screens.withText(Screens.dialog(activity).getDialog().getWindow().getDecorView(), "Invalid OTP") != null);
        assertFalse(activity.isFinishing());
        assertNull(OttApi.getPreferenceManager().getLoggedUser());
    }

    /** Fewer than four digits are refused on the screen; nothing is sent. */
    @Test
    public void shortOtpIsRefusedWithoutARequest() {
        StandInBackend backend = StandInBackend.shared();
        FragmentHelperActivity activity = openOtp(backend);
        OtpVerificationFragment otp = (OtpVerificationFragment) Screens.shown(activity);
        otp.otpInputView.setText("12");
        otp.rightButton.performClick();
        Pump.run(300);
        assertEquals(android.view.View.VISIBLE, otp.otpErrorView.getVisibility());
        assertEquals(activity.getString(com.vimtv.R.string.errorEmptyFieldOtp), otp.otpErrorView.getText().toString());
        assertTrue(backend.requestsTo("user/socialLogin").isEmpty());
    }

    /** The OTP of a sign-up (the screen opened with its reference) completes the sign-up and reports the user login. */
    @Test
    public void signUpCompletionReportsTheUserLogin() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/signupComplete", "{\"status\":true,\"response\":{\"userDetails\":{\"userId\":79,\"status\":1}}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(Screens.intentFor(ScreenType.OTP_VERIFY, ScreenType.SIGNIN, "Sign_in_Clicks")
                .putExtra("reference_id", "ref-7").putExtra("id", "ref-7").putExtra("phone_number", "91-9876543210"));
        typeOtpThenSeeTheUserLogin(activity);
    }

    /** A mobile number verified by OTP (action code 2) closes the screen and reports the user login. */
    @Test
    public void verifiedMobileReportsTheUserLogin() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/verifyOTP", "{\"status\":true,\"response\":{\"message\":\"verified\"}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS);
        FragmentHelperActivity activity = Screens.open(Screens.intentFor(ScreenType.OTP_VERIFY, ScreenType.SIGNIN, "Sign_in_Clicks")
                .putExtra("ACTION_CODE", 2).putExtra("phone_number", "91-9876543210"));
        typeOtpThenSeeTheUserLogin(activity);
    }

    /** Types the OTP and submits it; the screen closes and a user login is reported after the submit. */
    private static void typeOtpThenSeeTheUserLogin(FragmentHelperActivity activity) {
        OtpVerificationFragment otp = (OtpVerificationFragment) Screens.shown(activity);
        otp.otpInputView.setText("1234");
        int before = OttApplication.analyticsClient.events().size();
        otp.rightButton.performClick();
        assertTrue(Pump.until(activity::isFinishing, 8000));
        assertTrue(OttApplication.analyticsClient.events().stream().skip(before).anyMatch(event -> event.getKey().equals("user login")));
    }
}
