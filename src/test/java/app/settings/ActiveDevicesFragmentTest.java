/*
 * Opens settings in FragmentHelperActivity, selects row 3 to show the devices pane, and drives the
 * sign-out flow against a backend primed with a device list and a popup config. POPUP goes into
 * the config passed to Screens.signedIn, and DEVICES is the answer to the list request. The tests
 * check the list and its request body, that confirming sends a delink for the other device's box
 * id and reloads the list, that cancelling sends nothing, and that the pane lists again after the
 * activity is recreated.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.analytics3.NavigationHelper;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Manage signed-in devices from settings. */
@RunWith(RobolectricTestRunner.class)
public class ActiveDevicesFragmentTest {

    /**
     * The popup config is a JSON string nested inside the config, so Screens.quoted escapes it;
     * showPopup is the string "true", not a boolean.
     */
    static final String POPUP = "\"deviceLogoutPopup\":" + Screens.quoted("{\"title\":\"Sign out this device?\",\"subtitle\":\"It will need to sign in again\","
            + "\"showPopup\":\"true\",\"buttons\":[{\"buttonText1\":\"Sign out\",\"buttonText2\":\"Cancel\"}]}");

    /**
     * Two devices: deviceId 43 is marked as the current device and deviceId 5 is not; the data
     * title is the text deviceLimitTitle must show.
     */
    static final String DEVICES = "{\"status\":true,\"response\":{\"data\":{\"title\":\"2 of 5 devices\",\"subtitle\":\"Sign out one to add another\"},"
            + "\"deviceList\":[{\"deviceId\":43,\"deviceSubType\":\"This TV\",\"deviceType\":\"androidtv\",\"boxId\":\"box-1\",\"isCurrentDevice\":true},"
            + "{\"deviceId\":5,\"deviceSubType\":\"Bedroom phone\",\"deviceType\":\"mobile\",\"boxId\":\"box-2\",\"isCurrentDevice\":false}]}}";

    /** The pane lists the devices; signing one out after the confirmation delinks it and reloads the list. */
    @Test
    public void signsOutAnotherDeviceAfterConfirmation() {
        // Passing POPUP into signedIn puts the popup config into the backend before the app reads
        // it.
        StandInBackend backend = Screens.signedIn(POPUP);
        backend.respond("user/getUserLinkedDevicesWithBody", DEVICES);
        backend.respond("user/delinkDevice", "{\"status\":true,\"response\":{\"message\":\"Device signed out\"}}");
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        ActiveDevicesFragment devices = (ActiveDevicesFragment) Screens.pane(Screens.settingsAtRow(helper, 3));
        // Two grid children means both devices from DEVICES were bound.
        assertTrue(Pump.until(() -> devices.devicesGrid.getChildCount() == 2, 8000));
        assertEquals("2 of 5 devices", devices.deviceLimitTitle.getText().toString());
        // The loading overlay (opaque) is down once the list is in: it covered the devices.
        assertEquals(View.GONE, devices.progressBar.getVisibility());
        // The list request body must carry "version":1, checked as a substring so other fields do
        // not matter.
        String sent = backend.requestsTo("getUserLinkedDevicesWithBody").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("\"version\":1"));
        // Child 1 is the non-current device; its logout button is the one that opens the popup.
        View other = devices.devicesGrid.getChildAt(1);
        assertTrue(Screens.texts(other).contains("Bedroom phone"));
        other.findViewById(R.id.logout_button).performClick();
        // The popup is a DialogFragment under the tag dialog_pop_up_message; the wait ends once
        // dialogTexts returns something for that tag.
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_pop_up_message") != null, 8000));
        assertTrue(Screens.dialogTexts(helper, "dialog_pop_up_message").contains("Sign out this device?"));
        androidx.fragment.app.DialogFragment popup = (androidx.fragment.app.DialogFragment) helper.getSupportFragmentManager()
                .findFragmentByTag("dialog_pop_up_message");
        // action_okay is the confirming button.
        popup.getDialog().findViewById(R.id.action_okay).performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("user/delinkDevice").size() == 1, 8000));
        // The delink body names the device by its boxId, box-2, not by deviceId.
        assertTrue(backend.requestsTo("user/delinkDevice").get(0).getBody().readUtf8().contains("\"box_id\":\"box-2\""));
        // The message from the delink answer is shown as a toast.
        assertTrue(Pump.until(() -> ShadowToast.showedToast("Device signed out"), 8000));
        // A second list request shows the list was reloaded after the sign-out.
        assertTrue(Pump.until(() -> backend.requestsTo("getUserLinkedDevicesWithBody").size() == 2, 8000));
    }

    /** Only the confirming button signs a device out; the other button of the popup sends nothing. */
    @Test
    public void cancelInThePopupKeepsTheDevice() {
        StandInBackend backend = Screens.signedIn(POPUP);
        backend.respond("user/getUserLinkedDevicesWithBody", DEVICES);
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        ActiveDevicesFragment devices = (ActiveDevicesFragment) Screens.pane(Screens.settingsAtRow(helper, 3));
        assertTrue(Pump.until(() -> devices.devicesGrid.getChildCount() == 2, 8000));
        // The current device, child 0, has its logout button gone, so only another device can be
        // signed out.
        assertEquals(View.GONE, devices.devicesGrid.getChildAt(0).findViewById(R.id.logout_button).getVisibility());
        devices.devicesGrid.getChildAt(1).findViewById(R.id.logout_button).performClick();
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_pop_up_message") != null, 8000));
        androidx.fragment.app.DialogFragment popup = (androidx.fragment.app.DialogFragment) helper.getSupportFragmentManager()
                .findFragmentByTag("dialog_pop_up_message");
        popup.getDialog().findViewById(R.id.action_cancel).performClick();
        // A fixed pump rather than a wait: the assertion is that nothing is sent, so there is no
        // event to wait for.
        Pump.run(500);
        assertEquals(0, backend.requestsTo("user/delinkDevice").size());
    }

    /** After a configuration change with the pane open, the recreated screen comes up and the pane lists the devices again. */
    @Test
    public void paneComesBackWhenTheScreenIsRecreated() {
        StandInBackend backend = Screens.signedIn(POPUP);
        backend.respond("user/getUserLinkedDevicesWithBody", DEVICES);
        // Opens settings from a plain FragmentActivity and builds the helper from the started
        // intent, so the test holds the ActivityController it needs for recreate.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationHelper.openSettings(host, "Home_Menu");
        // openSettings starts the helper for a result, so the intent is read with
        // getNextStartedActivityForResult.
        ActivityController<FragmentHelperActivity> controller = Robolectric.buildActivity(FragmentHelperActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        Pump.run(300);
        // Selecting the row before the change means the pane is open when the activity is
        // recreated.
        Screens.settingsAtRow(controller.get(), 3);
        // recreate runs a configuration change: the activity and its fragments are destroyed and
        // built again.
        controller.recreate();
        Pump.run(300);
        // controller.get() now returns the new activity, so the row and pane are looked up again.
        ActiveDevicesFragment devices = (ActiveDevicesFragment) Screens.pane(Screens.settingsAtRow(controller.get(), 3));
        assertTrue(Pump.until(() -> devices.devicesGrid.getChildCount() == 2, 8000));
        // The recreated pane shows the other device again, not only a matching child count.
        assertTrue(Screens.texts(devices.devicesGrid).contains("Bedroom phone"));
    }
}
