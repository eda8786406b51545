package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Pump;
import testsupport.StandInBackend;

/** J54 account and plans, J55 active screens, J56 active partners: the panes of ManageAccountFragment. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountFragmentTest {

    private static FragmentHelperActivity openSettings() {
        return Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
    }

    /** J54: the account pane shows the number and the active plan the backend lists, and a QR code to manage it on the web. */
    @Test
    public void accountShowsActivePlanAndManageQr() {
        StandInBackend backend = Screens.signedIn("\"showPackagesInfo\":\"true\",\"flexiPlanUrl\":\"http://localhost/flexi\"");
        backend.respond("payment/getActivePackages", "{\"status\":true,\"response\":[{\"name\":\"Gold Monthly\","
                + "\"message\":\"Valid till 31 Dec\",\"isRecurring\":false,\"isUnSubscribed\":false,\"gateway\":\"razorpay\"}]}");
        SettingsFragment settings = Screens.settingsAtRow(openSettings(), 0);
        ManageAccountFragment account = (ManageAccountFragment) Screens.pane(settings);
        assertTrue(Pump.until(() -> account.gridView.getChildCount() == 2, 3000));
        String shown = Screens.texts(account.gridView);
        assertTrue(shown, shown.contains("9876543210"));
        assertTrue(shown, shown.contains("Gold Monthly"));
        assertNotNull(account.qrCodeImage.getDrawable());
    }

    /** J55: the active-screens pane lists the streams; ending one sends its poll key and shows the backend's answer. */
    @Test
    public void activeScreensListsAndEndsAStream() {
        StandInBackend backend = Screens.signedIn("\"activeScreensTitleFromSettings\":\"Screens streaming now\"");
        backend.respond("user/getActiveStreamSessions", "{\"status\":true,\"response\":[{\"deviceName\":\"Living room TV\","
                + "\"streamPollKey\":\"poll-1\"}]}");
        backend.respond("user/removeActiveStreamSession", "{\"status\":true,\"response\":{\"message\":\"Stream ended\"}}");
        FragmentHelperActivity helper = openSettings();
        ManageAccountFragment screens = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(helper, 1));
        assertTrue(Pump.until(() -> screens.gridView.getChildCount() == 1, 3000));
        assertTrue(Screens.texts(screens.gridView).contains("Living room TV"));
        assertEquals("Screens streaming now", screens.headingText.getText().toString());
        screens.gridView.getChildAt(0).findViewById(com.vimtv.R.id.action_grid_button).performClick();
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_pop_up_message") != null, 3000));
        RecordedRequest end = backend.requestsTo("removeActiveStreamSession").get(0);
        assertEquals("poll-1", end.getRequestUrl().queryParameter("playAsset"));
        assertTrue(Screens.dialogTexts(helper, "dialog_pop_up_message").contains("Stream ended"));
    }

    /** J56: the partners pane lists the user's networks; activating one that is not subscribed posts it for the user. */
    @Test
    public void activePartnersActivatesAPartner() {
        StandInBackend backend = Screens.signedIn("", "\"networks\":[{\"id\":7,\"name\":\"Partner Seven\",\"code\":\"p7\"},"
                + "{\"id\":8,\"name\":\"Partner Eight\",\"code\":\"p8\"}]");
        backend.respond("user/getUserInfo", "{\"status\":true,\"response\":{\"userId\":4711,\"phoneNumber\":\"+91-9876543210\","
                + "\"allNetworks\":\"7,8\",\"subscribedNetworks\":\"7\"}}");
        backend.respond("user/activatePartner", "{\"status\":true,\"response\":{\"message\":\"Partner activated\",\"description\":\"Enjoy\"}}");
        FragmentHelperActivity helper = openSettings();
        ManageAccountFragment partners = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(helper, 2));
        assertTrue(Pump.until(() -> partners.gridView.getChildCount() == 2, 3000));
        View eight = partners.gridView.getChildAt(1);
        assertTrue(Screens.texts(eight).contains("Partner Eight"));
        assertEquals(View.VISIBLE, eight.findViewById(com.vimtv.R.id.action_grid_button).getVisibility());
        assertEquals(View.INVISIBLE, partners.gridView.getChildAt(0).findViewById(com.vimtv.R.id.action_grid_button).getVisibility());
        eight.findViewById(com.vimtv.R.id.action_grid_button).performClick();
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_failure_popup") != null, 3000));
        String sent = backend.requestsTo("user/activatePartner").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("\"networkId\":8") && sent.contains("\"userId\":4711") && sent.contains("activate"));
        assertTrue(Screens.dialogTexts(helper, "dialog_failure_popup").contains("Partner activated"));
    }
}
