package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.constants.ScreenType;
import app.signin.OtpSignInFragment;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;
import testsupport.TvResources;

/** Sign-in over the device limit lists the signed-in devices; signing one out lets the sign-in through. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV, shadows = TvResources.class)
public class DeviceLimitSignInTest {

    static final String LOGOUT_POPUP = "\"deviceLogoutPopup\":\"{\\\"showPopup\\\":\\\"true\\\",\\\"title\\\":\\\"Sign out device?\\\","
            + "\\\"subtitle\\\":\\\"It will be signed out\\\",\\\"buttons\\\":[{\\\"buttonText1\\\":\\\"Sign out\\\",\\\"buttonText2\\\":\\\"Cancel\\\"}]}\"";

    @Test
    public void deviceLimitListsDevicesAndSigningOneOutSignsIn() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/generatePasscode", "{\"status\":true,\"response\":{\"passcode\":\"AB12CD\"}}")
                .respond("user/generateOTP", "{\"status\":true,\"response\":{\"message\":\"OTP sent\",\"referenceId\":99}}")
                .respond("user/socialLogin", "{\"status\":false,\"error\":{\"code\":101,\"message\":\"Device limit reached\"}}")
                .respond("user/getUserLinkedDevicesWithBody", "{\"status\":true,\"response\":{\"data\":{\"title\":\"Device limit reached\","
                        + "\"subtitle\":\"Sign out a device\"},\"deviceList\":[{\"deviceId\":5,\"boxId\":\"box-5\",\"deviceType\":\"Android TV\",\"deviceSubType\":\"Living room TV\",\"isCurrentDevice\":false,\"lastUsedDate\":\"2026-12-01\"},"
                        + "{\"deviceId\":6,\"boxId\":\"box-6\",\"deviceType\":\"Fire TV\",\"deviceSubType\":\"Bedroom TV\",\"isCurrentDevice\":false,\"lastUsedDate\":\"2026-12-02\"}]}}")
                .respond("user/delinkDevice", "{\"status\":true,\"response\":{\"message\":\"Device signed out\"}}");
        Screens.configs(backend, Screens.SIGN_IN_CONFIGS + "," + LOGOUT_POPUP);
        FragmentHelperActivity activity = Screens.open(ScreenType.SIGNIN_PAGE_V2, ScreenType.SPLASH, "");
        OtpSignInFragment signIn = (OtpSignInFragment) Screens.shown(activity);
        // The screen's own starting load (its passcode) has answered before the user types.
        Pump.until(() -> "AB12CD".contentEquals(signIn.passcodeText.getText()), 8000);
        signIn.mobileField.setText("9876543210");
        signIn.rightButton.performClick();
        // The OTP is typed once the OTP request has answered and its field shows (before, OK would ask for an OTP again).
        assertTrue(Pump.until(() -> signIn.otpField.getVisibility() == android.view.View.VISIBLE, 8000));
        signIn.otpField.setText("5678");
        signIn.rightButton.performClick();

        assertTrue(Pump.until(() -> Screens.shown(activity) instanceof ActiveDevicesFragment, 20000));
        ActiveDevicesFragment devices = (ActiveDevicesFragment) Screens.shown(activity);
        assertTrue(Pump.until(() -> devices.devicesGrid.getChildCount() == 2, 20000));
        assertEquals("Device limit reached", devices.deviceLimitTitle.getText().toString());
        // The list lies over the sign-in screen and hides it (its fields and keypad showed through).
        assertEquals(0xFF, ((android.graphics.drawable.ColorDrawable) devices.getView().getBackground()).getAlpha());
        // A device without a logo shows the placeholder (before, a blank square).
        assertTrue(((android.widget.ImageView) devices.devicesGrid.getChildAt(0).findViewById(R.id.device_icon)).getDrawable() != null);
        // The remote is on the first device's Log out (before, on the hidden Verify of the sign-in screen).
        assertTrue(devices.devicesGrid.getChildAt(0).findViewById(R.id.logout_button).isFocused());
        devices.devicesGrid.getChildAt(0).findViewById(R.id.logout_button).performClick();
        assertTrue(Pump.until(() -> Screens.dialog(activity) != null, 8000));

        backend.respond("user/socialLogin", "{\"status\":true,\"response\":{\"userId\":80,\"status\":1}}");
        int before = OttApplication.analyticsClient.events().size();
        Screens.withText(Screens.dialog(activity).getDialog().getWindow().getDecorView(), "Sign out").performClick();
        assertTrue(Pump.until(activity::isFinishing, 8000));
        // The sign-in that goes through reports the user login.
        assertTrue(OttApplication.analyticsClient.events().stream().skip(before).anyMatch(event -> event.getKey().equals("user login")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("box-5", new JSONObject(backend.requestsTo("user/delinkDevice").get(0).getBody().readUtf8()).getString("box_id"));
        JSONObject retry = new JSONObject(backend.requestsTo("user/socialLogin").get(1).getBody().readUtf8());
        assertEquals("5678", retry.getString("login_key"));
    }
}
