package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The panes of ManageAccountFragment: account and plans, active screens, active partners. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountFragmentTest {

    /**
     * Each call builds a new host and helper activity, so the second pane opened in one test
     * reloads its data rather than reusing the first pane.
     */
    private static FragmentHelperActivity openSettings() {
        return Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
    }

    /** The account pane shows the number and the active plan the backend lists, and a QR code to manage it on the web. */
    @Test
    public void accountShowsActivePlanAndManageQr() {
        // The flexi plan URL is what gives the account pane a QR code to draw, and
        // showPackagesInfo lets the plan row appear.
        StandInBackend backend = Screens.signedIn("\"showPackagesInfo\":\"true\",\"flexiPlanUrl\":\"http://localhost/flexi\"");
        backend.respond("payment/getActivePackages", "{\"status\":true,\"response\":[{\"name\":\"Gold Monthly\","
                + "\"message\":\"Valid till 31 Dec\",\"isRecurring\":false,\"isUnSubscribed\":false,\"gateway\":\"razorpay\"}]}");
        // Row 0 is never clicked by settingsAtRow, so this is the pane the hub opens by default.
        SettingsFragment settings = Screens.settingsAtRow(openSettings(), 0);
        ManageAccountFragment account = (ManageAccountFragment) Screens.pane(settings);
        // Two rows: the account number and the plan row. Row 1 holds the plan text, as the empty
        // and failed cases below rely on.
        assertTrue(Pump.until(() -> account.gridView.getChildCount() == 2, 8000));
        String shown = Screens.texts(account.gridView);
        assertTrue(shown, shown.contains("9876543210"));
        assertTrue(shown, shown.contains("Gold Monthly"));
        assertNotNull(account.qrCodeImage.getDrawable());
        // isShown also needs every ancestor to be visible, which a drawable alone would not prove.
        assertTrue(account.qrCodeImage.isShown());
    }

    /** The active-screens pane lists the streams; ending one sends its poll key and shows the backend's answer. */
    @Test
    public void activeScreensListsAndEndsAStream() {
        // This config entry supplies the heading checked below in place of the default one.
        StandInBackend backend = Screens.signedIn("\"activeScreensTitleFromSettings\":\"Screens streaming now\"");
        backend.respond("user/getActiveStreamSessions", "{\"status\":true,\"response\":[{\"deviceName\":\"Living room TV\","
                + "\"streamPollKey\":\"poll-1\"}]}");
        // The removal answer is registered before the click, because the request leaves as soon as
        // the button is pressed.
        backend.respond("user/removeActiveStreamSession", "{\"status\":true,\"response\":{\"message\":\"Stream ended\"}}");
        FragmentHelperActivity helper = openSettings();
        ManageAccountFragment screens = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(helper, 1));
        assertTrue(Pump.until(() -> screens.gridView.getChildCount() == 1, 8000));
        assertTrue(Screens.texts(screens.gridView).contains("Living room TV"));
        assertEquals("Screens streaming now", screens.headingText.getText().toString());
        // No QR code is drawn without a flexi plan URL, and none shows (before, a blank white square).
        assertTrue(screens.qrCodeImage.getDrawable() == null && screens.qrCodeImage.getBackground() == null);
        screens.gridView.getChildAt(0).findViewById(com.vimtv.R.id.action_grid_button).performClick();
        // dialogTexts stays null until a DialogFragment with this tag has a live dialog, so this
        // waits for the backend's reply to be shown.
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_pop_up_message") != null, 8000));
        RecordedRequest end = backend.requestsTo("removeActiveStreamSession").get(0);
        // The poll key travels as the playAsset query parameter of the URL, not in a body.
        assertEquals("poll-1", end.getRequestUrl().queryParameter("playAsset"));
        assertTrue(Screens.dialogTexts(helper, "dialog_pop_up_message").contains("Stream ended"));
        // Continue's word stands in the middle of its button (it sat at the left).
        TextView go = ((DialogFragment) helper.getSupportFragmentManager().findFragmentByTag("dialog_pop_up_message"))
                .getDialog().findViewById(com.vimtv.R.id.action_okay);
        // Masking keeps only the horizontal bits. For example, CENTER (0x11) & 0x07 gives 0x01,
        // CENTER_HORIZONTAL, and so passes, while LEFT (0x03) stays 0x03 and fails.
        assertEquals(Gravity.CENTER_HORIZONTAL, go.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    /** The partners pane lists the user's networks; activating one that is not subscribed posts it for the user. */
    @Test
    public void activePartnersActivatesAPartner() {
        // The empty first argument adds no configs; the networks list is appended as a member of
        // the configuration response instead.
        StandInBackend backend = Screens.signedIn("", "\"networks\":[{\"id\":7,\"name\":\"Partner Seven\",\"code\":\"p7\"},"
                + "{\"id\":8,\"name\":\"Partner Eight\",\"code\":\"p8\"}]");
        // Both networks belong to the user but only 7 is subscribed, so 8 is the one offered for
        // activation.
        backend.respond("user/getUserInfo", "{\"status\":true,\"response\":{\"userId\":4711,\"phoneNumber\":\"+91-9876543210\","
                + "\"allNetworks\":\"7,8\",\"subscribedNetworks\":\"7\"}}");
        backend.respond("user/activatePartner", "{\"status\":true,\"response\":{\"message\":\"Partner activated\",\"description\":\"Enjoy\"}}");
        FragmentHelperActivity helper = openSettings();
        ManageAccountFragment partners = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(helper, 2));
        assertTrue(Pump.until(() -> partners.gridView.getChildCount() == 2, 8000));
        View eight = partners.gridView.getChildAt(1);
        // texts ends each visible TextView with a newline in traversal order, so this checks that
        // the name comes directly before the button's word.
        assertTrue(Screens.texts(eight).contains("Partner Eight\nActivate Now"));
        assertEquals(View.VISIBLE, eight.findViewById(com.vimtv.R.id.action_grid_button).getVisibility());
        // The subscribed row's button is INVISIBLE rather than GONE, so it keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, partners.gridView.getChildAt(0).findViewById(com.vimtv.R.id.action_grid_button).getVisibility());
        // The subscribed partner's badge has its word (it showed empty).
        assertTrue(Screens.texts(partners.gridView.getChildAt(0)).contains("Active\nPartner Seven"));
        eight.findViewById(com.vimtv.R.id.action_grid_button).performClick();
        // Even a successful activation answer is shown in the dialog tagged
        // "dialog_failure_popup".
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_failure_popup") != null, 8000));
        String sent = backend.requestsTo("user/activatePartner").get(0).getBody().readUtf8();
        // The body is checked by substring: network 8 is the unsubscribed one, and 4711 is the
        // userId from getUserInfo.
        assertTrue(sent, sent.contains("\"networkId\":8") && sent.contains("\"userId\":4711") && sent.contains("activate"));
        assertTrue(Screens.dialogTexts(helper, "dialog_failure_popup").contains("Partner activated"));
    }

    /** A failed plans request shows the backend's message in the plan row; none shows "no subscription". */
    @Test
    public void accountPlanRowWithoutPlans() {
        StandInBackend backend = Screens.signedIn();
        backend.respond("payment/getActivePackages", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Plans unavailable\"}}");
        ManageAccountFragment failed = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(openSettings(), 0));
        assertTrue(Pump.until(() -> failed.gridView.getChildCount() == 2, 8000));
        // On failure, the backend's own error message takes the plan row's place.
        assertTrue(Screens.texts(failed.gridView.getChildAt(1)).contains("Plans unavailable"));

        // The next pane's request gets an empty list, which is distinct from the failure above.
        backend.respond("payment/getActivePackages", "{\"status\":true,\"response\":[]}");
        ManageAccountFragment none = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(openSettings(), 0));
        assertTrue(Pump.until(() -> none.gridView.getChildCount() == 2, 8000));
        // The expected text is read from the app's string resource, so it follows any translation.
        assertTrue(Screens.texts(none.gridView.getChildAt(1)).contains(none.getString(com.vimtv.R.string.no_subscription)));
    }

    /** No streams, or a failed request, show a message in place of the list. */
    @Test
    public void activeScreensWithoutStreams() {
        StandInBackend backend = Screens.signedIn();
        backend.respond("user/getActiveStreamSessions", "{\"status\":true,\"response\":[]}");
        ManageAccountFragment none = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(openSettings(), 1));
        assertTrue(Pump.until(() -> none.noDataText.getVisibility() == View.VISIBLE, 8000));
        assertEquals(none.getString(com.vimtv.R.string.no_activeScreens), none.noDataText.getText().toString());
        // The list is GONE, not just empty, so only the message takes the space.
        assertEquals(View.GONE, none.gridView.getVisibility());

        backend.respond("user/getActiveStreamSessions", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Sessions unavailable\"}}");
        ManageAccountFragment failed = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(openSettings(), 1));
        // The condition waits for the failure message itself, since noDataText may already be
        // visible from its layout state before the reply.
        assertTrue(Pump.until(() -> "Sessions unavailable".contentEquals(failed.noDataText.getText()), 8000));
        assertEquals(View.GONE, failed.gridView.getVisibility());
    }

    /** Presses while an activation is pending send one request; a refusal shows the backend's reason, then a retry is allowed. */
    @Test
    public void partnerActivationRefusedThenRetried() {
        StandInBackend backend = Screens.signedIn("", "\"networks\":[{\"id\":7,\"name\":\"Partner Seven\",\"code\":\"p7\"},"
                + "{\"id\":8,\"name\":\"Partner Eight\",\"code\":\"p8\"}]");
        backend.respond("user/getUserInfo", "{\"status\":true,\"response\":{\"userId\":4711,\"phoneNumber\":\"+91-9876543210\","
                + "\"allNetworks\":\"7,8\",\"subscribedNetworks\":\"7\"}}");
        backend.respond("user/activatePartner", "{\"status\":false,\"error\":{\"code\":403,\"message\":\"Not in your plan\"}}");
        FragmentHelperActivity helper = openSettings();
        ManageAccountFragment partners = (ManageAccountFragment) Screens.pane(Screens.settingsAtRow(helper, 2));
        assertTrue(Pump.until(() -> partners.gridView.getChildCount() == 2, 8000));
        View activate = partners.gridView.getChildAt(1).findViewById(com.vimtv.R.id.action_grid_button);
        activate.performClick();
        // The second press comes before any pumping, while the first request is still pending, so
        // it must be dropped.
        activate.performClick();
        assertTrue(Pump.until(() -> Screens.dialogTexts(helper, "dialog_failure_popup") != null, 8000));
        // Exactly one request proves the pending guard held through the double press.
        assertEquals(1, backend.requestsTo("user/activatePartner").size());
        assertTrue(Screens.dialogTexts(helper, "dialog_failure_popup").contains("Not in your plan"));
        // The refusal frees the button 500 ms later (main-looper time, which a busy machine's fixed pause may not reach).
        Pump.until(() -> !partners.activationPending, 8000);
        activate.performClick();
        // A second recorded request shows the button works again after a refusal.
        assertTrue(Pump.until(() -> backend.requestsTo("user/activatePartner").size() == 2, 8000));
    }
}
