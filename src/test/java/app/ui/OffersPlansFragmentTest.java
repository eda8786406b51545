/*
 * Opens the offers-and-plans screen for a signed-in user with a configured flexi plan URL. It
 * checks the QR instructions, the header and the drawn QR image, then presses back and waits for a
 * new user-info request.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Offers and plans by QR; the purchase happens on the web, and the app asks the backend again on return. */
@RunWith(RobolectricTestRunner.class)
public class OffersPlansFragmentTest {

    @Test
    public void showsPlansCodeAndRechecksTheUserOnBack() {
        StandInBackend backend = Screens.signedIn("\"flexiPlanUrl\":\"http://localhost/flexi\"");
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelper(host,
                ScreenType.OFFERS_PLANS, ScreenType.DETAILS, 123, "details_page", ""));
        OffersPlansFragment plans = (OffersPlansFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        String shown = Screens.texts(plans.getView());
        assertTrue(shown, shown.contains("Scan the QR code to explore all the plans"));
        assertEquals(View.VISIBLE, plans.getView().findViewById(R.id.header_ll).getVisibility());
        // The QR drawable is set later, so it is polled rather than read at once.
        assertTrue(Pump.until(() -> plans.qrCodeImage.getDrawable() != null, 8000));
        // Counting before back makes the check independent of user-info requests made while
        // opening.
        int before = backend.requestsTo("user/getUserInfo").size();
        helper.onBackPressed();
        assertTrue(Pump.until(() -> backend.requestsTo("user/getUserInfo").size() > before, 8000));
    }
}
