package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import app.analytics3.NavigationHelper;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The settings hub lists its rows and a row click opens that row's pane. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class SettingsFragmentTest {

    @Test
    public void menuRowsOpenTheirPanes() {
        Screens.signedIn("\"videoQualitySettings\":" + Screens.quoted("[{\"displayTitle\":\"Auto\"},{\"displayTitle\":\"HD\"}]"));
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        SettingsFragment settings = (SettingsFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        RecyclerView menu = settings.rootView.findViewById(R.id.submenu_list_view);
        Pump.until(() -> menu.getChildCount() >= 5, 8000);
        // One title: the screen header's (the menu column's title view stood under it with the same word).
        String shown = Screens.texts(settings.rootView);
        assertEquals(shown, shown.indexOf("Settings\n"), shown.lastIndexOf("Settings\n"));
        // The title keeps off the screen's top edge, and the rows end clear of Sign Out (they touched).
        assertTrue(settings.rootView.findViewById(R.id.header_screen_title).getTop() > 0);
        assertTrue(menu.getBottom() < settings.rootView.findViewById(R.id.action_sign_out).getTop());
        TextView fifth = menu.getChildAt(4).findViewById(R.id.submenu_text);
        assertEquals("Video Quality", fifth.getText().toString());
        menu.getChildAt(4).performClick();
        Pump.run(300);
        Fragment pane = settings.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(pane), pane instanceof VideoQualityFragment);
    }

    /** Partners applied while the server refuses to store them: the spinner goes and the server's message is shown. */
    @Test
    public void refusedPartnerFilterShowsTheError() {
        StandInBackend backend = Screens.signedIn("\"settingMenuOptionTv\":" + Screens.quoted("[{\"title\":\"filters\"}]"),
                "\"networks\":[{\"id\":7,\"name\":\"Partner Seven\",\"code\":\"p7\"}]");
        backend.respond("user/updateUserDisplayPreferences", "{\"status\":false,\"error\":{\"code\":-1,\"message\":\"Not saved\"}}");
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        app.ui.PartnerFilterFragment filters = (app.ui.PartnerFilterFragment) Screens.pane(Screens.settingsAtRow(helper, 8));
        RecyclerView grid = filters.getView().findViewById(R.id.recyclerViewPartners);
        assertTrue(Pump.until(() -> grid.getChildCount() == 1, 8000));
        grid.getChildAt(0).findViewById(R.id.partner_icon).performClick();
        filters.getView().findViewById(R.id.btApply).performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("updateUserDisplayPreferences").size() == 1, 8000));
        Pump.run(500);
        assertEquals(android.view.View.GONE, filters.getProgressBar().getVisibility());
        String popup = Screens.dialogTexts(helper, "dialog_failure_popup");
        assertTrue(String.valueOf(popup), popup != null && popup.contains("Not saved"));
    }

    /** Signed out, the hub shows only the sign-in prompt; its button opens the landing screen (request 110). */
    @Test
    public void signedOutHubOffersSignIn() {
        Screens.withConfigs("", "");
        testsupport.AppStart.throughSplash();
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        SettingsFragment settings = (SettingsFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals(android.view.View.VISIBLE, settings.rootView.findViewById(R.id.non_login_layout).getVisibility());
        assertEquals(android.view.View.GONE, settings.rootView.findViewById(R.id.user_login_layout).getVisibility());
        settings.rootView.findViewById(R.id.new_sign_in).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = org.robolectric.Shadows.shadowOf(helper).getNextStartedActivityForResult();
        assertEquals(110, next.requestCode);
        assertEquals(app.constants.ScreenType.LANDING, next.intent.getSerializableExtra("screen_type_target"));
    }

    /** Configured rows that are not valid JSON do not stop the hub: it falls back to the account pane. */
    @Test
    public void malformedConfiguredRowsFallBackToAccount() {
        Screens.signedIn("\"settingMenuOptionTv\":\"[{title:\"");
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu"));
        SettingsFragment settings = (SettingsFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals(app.constants.ScreenType.ACCOUNT, settings.screenType);
        assertTrue(String.valueOf(Screens.pane(settings)), Screens.pane(settings) instanceof ManageAccountFragment);
    }
}
