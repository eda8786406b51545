/*
 * Feeds a purchase result to the plans screen through onActivityResult with request code 111 and
 * reads back the result fragment added under a fixed tag. resultShown puts the status flag and
 * both message extras into every intent. Each case therefore checks which message the fragment
 * picks: the failure text with a retry button, or the success text with a start-watching button.
 */
package app.packages;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.Pump;

/** The purchase result handed back to the plans screen (request 111) is shown as success or failure. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessFragmentTest {

    /**
     * Both messages are always present; only the boolean decides which one the fragment shows.
     */
    private static PaymentSuccessFragment resultShown(FragmentHelperActivity helper, boolean paid) {
        Intent data = new Intent();
        data.putExtra("iap_payment_status", paid);
        data.putExtra("iap_payment_message", "You are subscribed");
        data.putExtra("iap_payment_failed_error", "Card declined");
        // Calling onActivityResult directly gives the plans screen a result without running any
        // purchase activity.
        helper.onActivityResult(111, Activity.RESULT_OK, data);
        // The fragment transaction commits on a later pass, so the lookup by tag comes after the
        // pump.
        Pump.run(300);
        return (PaymentSuccessFragment) helper.getSupportFragmentManager().findFragmentByTag("package_payment_subscription_success_fragment");
    }

    private static FragmentHelperActivity plans() {
        return Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelperWithPlan(host,
                ScreenType.PACKAGE, ScreenType.SETTINGS, PlanAction.SUBSCRIBE_PLAN, 118, "Settings_Page", ""));
    }

    @Test
    public void handedBackResultIsShown() {
        Screens.signedIn();
        // Each case gets its own plans screen, so the paid result is not added over the declined
        // one.
        FragmentHelperActivity declinedHost = plans();
        PaymentSuccessFragment declined = resultShown(declinedHost, false);
        assertEquals("Card declined", ((TextView) declined.getView().findViewById(R.id.subtitle)).getText().toString());
        assertEquals(declined.getString(R.string.retry), declined.actionButton.getText().toString());

        FragmentHelperActivity paidHost = plans();
        PaymentSuccessFragment paid = resultShown(paidHost, true);
        assertEquals("You are subscribed", ((TextView) paid.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(paid.getString(R.string.start_watching), paid.actionButton.getText().toString());
    }
}
