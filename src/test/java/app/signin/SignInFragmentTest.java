package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.constants.ScreenType;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** J08: sign in with a mobile number; the OTP is requested and the OTP screen opens. */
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
        signIn.userNameField.setText("9876543210");
        signIn.actionRight.performClick();
        assertTrue(Pump.until(() -> Screens.shown(activity) instanceof OtpVerificationFragment, 5000));
        RecordedRequest sent = backend.requestsTo("user/generateOTP").get(0);
        assertEquals("{\"mobile\":\"919876543210\",\"context\":\"login\"}", sent.getBody().readUtf8());
        assertEquals(Long.valueOf(4242), ((OtpVerificationFragment) Screens.shown(activity)).otpReferenceId);
    }
}
