/*
 * Reaches the payment screen the way a signed-in user does: paymentFromBuy opens the plans list
 * with SUBSCRIBE_PLAN and clicks the first plan's button. PaymentSuccessOrFailureFragmentTest
 * reuses that helper, so a backend set up by Screens.signedIn must exist before it is called. One
 * test checks the header and the fields of the order request. The other makes the order call fail
 * and checks that continuing stays on the payment screen with no status lookup.
 */
package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.analytics3.NavigationHelper;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Paying for a plan (from its Buy) asks the backend for an order (QR option: non-recurring, Razorpay). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
public class PaymentFragmentTest {

    /** The payment screen as Buy opens it: a signed-in user's plans (Subscribe), OK on the first plan's Buy. */
    static PaymentFragment paymentFromBuy() {
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelperWithPlan(host,
                ScreenType.PACKAGE, ScreenType.SETTINGS, PlanAction.SUBSCRIBE_PLAN, 118, "Settings_Page", ""));
        // The plans fragment is attached and its list filled asynchronously, so the condition
        // checks both the fragment type and that at least one plan row is laid out before any
        // click.
        assertTrue(Pump.until(() -> helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) instanceof PackagesFragment
                && ((PackagesFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout)).packagesRecycler.getChildCount() > 0, 8000));
        PackagesFragment plans = (PackagesFragment) testsupport.Screens.shown(helper);
        ((PackageViewHolder) plans.packagesRecycler.findViewHolderForAdapterPosition(0)).packageButton.performClick();
        // The click replaces the shown fragment on a later pass, so the test pumps until
        // PaymentFragment is on top.
        assertTrue(Pump.until(() -> testsupport.Screens.shown(helper) instanceof PaymentFragment, 8000));
        return (PaymentFragment) testsupport.Screens.shown(helper);
    }

    @Test
    public void qrOptionAsksTheBackendForAnOrder() throws Exception {
        StandInBackend backend = Screens.signedIn();
        PaymentFragment payment = paymentFromBuy();
        // The first plan's title, price and duration text carry over from the plans list to the
        // payment header.
        assertEquals("Basic", payment.packageTitle.getText().toString());
        assertEquals("149", payment.packagePrice.getText().toString());
        assertEquals(" /month", payment.packageDuration.getText().toString());
        // optionContinueButton chooses the QR option, which is what issues the order request.
        payment.optionContinueButton.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("payment/getOrderId").size() == 1, 8000));
        JSONObject order = new JSONObject(backend.requestsTo("payment/getOrderId").get(0).getBody().readUtf8());
        // The body shows what was chosen: a non-recurring payment type, package "11" for the first
        // plan, and the gateway name.
        assertEquals("nonrecur", order.getString("rzpaytype"));
        assertEquals("11", order.getString("packages"));
        assertEquals("razorpay", order.getString("gateway"));
    }

    /** When the backend gives no order, continuing opens no payment result: nothing counts as bought. */
    @Test
    public void noOrderMeansNoPaymentResult() {
        StandInBackend backend = Screens.signedIn();
        // Overrides the default order answer with a failure, so no order id reaches the screen.
        backend.respond("payment/getOrderId", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Gateway unavailable\"}}");
        PaymentFragment payment = paymentFromBuy();
        payment.optionContinueButton.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("payment/getOrderId").size() == 1, 8000));
        // The extra pump lets the failed answer be handled before the QR section's Continue is
        // pressed.
        Pump.run(300);
        payment.qrContinueButton.performClick();
        Pump.run(300);
        Fragment top = payment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        // The failure message names whatever fragment is actually on top, if another screen was
        // pushed.
        assertTrue(String.valueOf(top), top instanceof PaymentFragment);
        // Instead of moving on, the screen shows the subscribe-to-watch toast text.
        assertTrue(Pump.until(() -> ShadowToast.showedToast(payment.getString(R.string.subscribe_package_watch_content)), 8000));
        // No status lookup is ever sent, so nothing is treated as bought.
        assertEquals(0, backend.requestsTo("payment/getOrderStatus").size());
    }
}
