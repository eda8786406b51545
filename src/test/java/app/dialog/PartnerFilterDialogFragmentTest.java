package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.settings.Screens;
import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Choosing content partners in the filter popup (menu code "filter"). */
@RunWith(RobolectricTestRunner.class)
public class PartnerFilterDialogFragmentTest {

    static final String NETWORKS = "\"networks\":[{\"id\":7,\"name\":\"Partner Seven\",\"code\":\"p7\"},"
            + "{\"id\":8,\"name\":\"Partner Eight\",\"code\":\"p8\"}]";

    /** Opens the popup as OK on the menu "filter" (no page type) does: the slider's click handler's call. */
    private static PartnerFilterDialogFragment open(FragmentActivity host) {
        com.evberen.ottsdk.model.Menu filter = new com.evberen.ottsdk.model.Menu();
        filter.setCode("filter");
        filter.setDisplayText("Partners");
        NavigationHelper.performItemClickNavigation(host, filter, app.constants.ScreenType.HOME, false, "menu", "Partners", null, false);
        Pump.run(300);
        return (PartnerFilterDialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog_filter_popup");
    }

    private static void pickSecondAndApply(PartnerFilterDialogFragment filter) {
        RecyclerView grid = filter.partnersRecyclerView;
        assertTrue(Pump.until(() -> grid.getChildCount() == 2, 8000));
        // The remote's focus lands on the icon, which takes the click (the card around it took the focus and OK did nothing).
        assertTrue(grid.getChildAt(1).findViewById(R.id.partner_icon).isFocusable() && !grid.getChildAt(1).isFocusable());
        // The focused card is framed: the focus overlay behind it is larger than the card, which fits its column.
        View card = grid.getChildAt(0), overlay = card.findViewById(R.id.focus_overlay), main = card.findViewById(R.id.main_layout);
        assertTrue(card.findViewById(R.id.partner_icon).isFocused() && overlay.getBackground() != null);
        assertTrue(overlay.getWidth() > main.getWidth() && overlay.getHeight() > main.getHeight() && main.getRight() < card.getWidth());
        grid.getChildAt(1).findViewById(R.id.partner_icon).performClick();
        Dialog dialog = filter.getDialog();
        dialog.findViewById(R.id.btApply).performClick();
        Pump.run(300);
    }

    /** A signed-in user's choice goes to the backend as the "networks" preference and is kept for the guide. */
    @Test
    public void signedInChoiceIsSentAsNetworksPreference() throws Exception {
        StandInBackend backend = Screens.signedIn("", NETWORKS);
        backend.respond("user/updateUserDisplayPreferences", "{\"status\":true,\"response\":{\"message\":\"Saved\"}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pickSecondAndApply(open(host));
        assertTrue(Pump.until(() -> backend.requestsTo("updateUserDisplayPreferences").size() == 1, 8000));
        String sent = backend.requestsTo("updateUserDisplayPreferences").get(0).getBody().readUtf8();
        assertEquals("p8", new JSONObject(sent).getString("networks"));
        assertEquals("partnerCode:p8", AppPreferences.getInstance(host).getString("pref_key_filter_selected_content_epg"));
    }

    /** A guest's choice stays on the device; nothing is sent. */
    @Test
    public void guestChoiceStaysLocal() {
        StandInBackend backend = Screens.withConfigs("", NETWORKS);
        AppStart.throughSplash();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pickSecondAndApply(open(host));
        assertEquals("partnerCode:p8", AppPreferences.getInstance(host).getString("pref_key_filter_selected_content"));
        assertEquals(0, backend.requestsTo("updateUserDisplayPreferences").size());
    }

    /** Applying with no partner chosen is refused with a message; nothing is stored or sent. */
    @Test
    public void emptyChoiceIsRefused() {
        StandInBackend backend = Screens.signedIn("", NETWORKS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartnerFilterDialogFragment filter = open(host);
        assertTrue(Pump.until(() -> filter.partnersRecyclerView.getChildCount() == 2, 8000));
        filter.getDialog().findViewById(R.id.btApply).performClick();
        Pump.run(300);
        String popup = Screens.dialogTexts(host, "dialog_failure_popup");
        assertTrue(String.valueOf(popup), popup != null && popup.contains(host.getString(R.string.error_please_select_any_filter)));
        assertEquals(0, backend.requestsTo("updateUserDisplayPreferences").size());
        assertEquals("", AppPreferences.getInstance(host).getString("pref_key_filter_selected_content_epg"));
    }
}
