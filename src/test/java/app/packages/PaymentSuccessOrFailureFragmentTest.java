/*
 * Checks the screen that asks the backend for an order's status and shows it as paid or unpaid.
 * resultFor starts FragmentHelperActivity directly with target and source screen types and an
 * order id extra. resultFromBuy walks through PaymentFragmentTest.paymentFromBuy and both Continue
 * buttons. Both need Screens.signedIn first so the backend answers. The tests override the
 * getOrderId and getOrderStatus answers to cover a paid status, a declined status, an error answer
 * and an empty order id.
 */
package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The payment result asks the backend for the order's status; only its "S" counts as paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
public class PaymentSuccessOrFailureFragmentTest {

    /**
     * Building the launch intent by hand lets a test choose any order id, including an empty one,
     * without an order request.
     */
    private static PaymentSuccessOrFailureFragment resultFor(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", ScreenType.PAYMENT_SUCCESS_FAILURE);
        intent.putExtra("screen_type_source", ScreenType.PAYMENTS);
        intent.putExtra("bundle_payment_status", orderId);
        FragmentHelperActivity helper = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
        // Lets the fragment attach and its status request go out before the fragment is looked up.
        Pump.run(200);
        return (PaymentSuccessOrFailureFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
    }

    /** The result as a plan's Buy reaches it: the QR option's Continue, the backend's order, the QR section's Continue. */
    private static PaymentSuccessOrFailureFragment resultFromBuy() {
        PaymentFragment payment = PaymentFragmentTest.paymentFromBuy();
        payment.optionContinueButton.performClick();
        // Waiting for the QR section makes sure the order answer has been handled before the QR
        // section's Continue is pressed.
        assertTrue(Pump.until(() -> payment.qrCodeLayout.getVisibility() == View.VISIBLE, 8000));
        FragmentHelperActivity helper = (FragmentHelperActivity) payment.getActivity();
        payment.qrContinueButton.performClick();
        assertTrue(Pump.until(() -> testsupport.Screens.shown(helper) instanceof PaymentSuccessOrFailureFragment, 8000));
        return (PaymentSuccessOrFailureFragment) testsupport.Screens.shown(helper);
    }

    /** Only an order status of "S" is paid; a test sets it here (the stand-in's own order stays unpaid). */
    @Test
    public void paidOrderShowsSuccessAndReturnsOk() {
        StandInBackend backend = Screens.signedIn();
        // A fixed order id lets the test check that this exact value reaches the status request.
        backend.respond("payment/getOrderId", "{\"status\":true,\"response\":{\"orderId\":\"ord-1\"}}");
        // The status "S" is what counts as paid; msg1 becomes the primary message shown.
        backend.respond("payment/getOrderStatus", "{\"status\":true,\"response\":{\"status\":\"S\","
                + "\"targetParams\":{\"msg1\":\"Payment successful\",\"msg2\":\"Gold Monthly is active\"}}}");
        PaymentSuccessOrFailureFragment result = resultFromBuy();
        // The success button becomes visible only once the status answer has been read.
        assertTrue(Pump.until(() -> result.successButton.getVisibility() == View.VISIBLE, 8000));
        // The order id travels as a query parameter of the status request.
        assertEquals("ord-1", backend.requestsTo("payment/getOrderStatus").get(0).getRequestUrl().queryParameter("orderId"));
        assertEquals("Payment successful", result.primaryMessageText.getText().toString());
        // Success finishes the host with RESULT_OK, so the caller can treat the plan as bought.
        result.successButton.performClick();
        assertTrue(result.hostActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result.hostActivity).getResultCode());
    }

    /** A status other than "S", a backend error or a missing order id never shows success nor returns OK. */
    @Test
    public void anythingButPaidStaysUnpaid() {
        StandInBackend backend = Screens.signedIn();
        // Status "F" with a msg3: the failure text comes from msg3, as the assertion below shows.
        backend.respond("payment/getOrderStatus", "{\"status\":true,\"response\":{\"status\":\"F\","
                + "\"targetParams\":{\"msg1\":\"Payment failed\",\"msg3\":\"Your bank declined it\"}}}");
        PaymentSuccessOrFailureFragment declined = resultFromBuy();
        assertTrue(Pump.until(() -> declined.failureButton.getVisibility() == View.VISIBLE, 8000));
        assertEquals("Your bank declined it", declined.failureMessageText.getText().toString());
        assertNotEquals(View.VISIBLE, declined.successButton.getVisibility());
        // Even clicking the hidden success button must not set RESULT_OK.
        declined.successButton.performClick();
        assertNotEquals(Activity.RESULT_OK, shadowOf(declined.hostActivity).getResultCode());

        // An error answer must also end on the failure button with successful left false.
        backend.respond("payment/getOrderStatus", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Order unknown\"}}");
        PaymentSuccessOrFailureFragment failed = resultFor("ord-3");
        assertTrue(Pump.until(() -> failed.failureButton.getVisibility() == View.VISIBLE, 8000));
        assertFalse(failed.successful);
        assertNotEquals(View.VISIBLE, failed.successButton.getVisibility());

        // Counts status requests so far, to show that an empty id adds none.
        int asked = backend.requestsTo("payment/getOrderStatus").size();
        PaymentSuccessOrFailureFragment none = resultFor("");
        // Checked without waiting: with an empty id the failure button is already visible, since
        // no request is made.
        assertEquals(View.VISIBLE, none.failureButton.getVisibility());
        assertEquals(asked, backend.requestsTo("payment/getOrderStatus").size());
    }
}
