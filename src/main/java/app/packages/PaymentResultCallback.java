/*
 * Handles the order request result for a PaymentFragment and ignores it once the fragment is
 * detached. On failure it clears orderId, shows an error dialog, hides the package section and
 * shows the error layout. On success it stores the order id, QR URL and subscription id, then
 * opens the QR or link section depending on whether qrContinueButton is visible.
 */
package app.packages;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import app.dialogs.ErrorDialogs;

public class PaymentResultCallback implements PaymentManager.PaymentCallback {
    public final PaymentFragment owner;

    public PaymentResultCallback(PaymentFragment paymentFragment) {
        this.owner = paymentFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The result can arrive after the fragment has left its activity; in that case nothing is
        // touched.
        if (this.owner.isAdded()) {
            this.owner.applyBackground(false);
            this.owner.orderId = null;
            // With no activity, the background reset and cleared orderId stay in place, but no
            // dialog or error layout is shown.
            if (this.owner.activity == null) {
                return;
            }
            ErrorDialogs.showErrorDialog(error, this.owner.activity, 1);
            this.owner.setPackageVisible(false);
            this.owner.showError(true, error.getMessage(), null, this.owner);
        }
    }

    @Override
    public void onSuccess(Object response) {
        OrderIdResponse orderIdResponse = (OrderIdResponse) response;
        if (this.owner.isAdded()) {
            this.owner.setLoading(false);
            // The order is what Continue opens the result for; the QR option (its continue button
            // shown by onClick) shows the order's QR code, the link option the sent link.
            this.owner.orderId = orderIdResponse.getOrderId();
            this.owner.qrUrl = orderIdResponse.getQrUrl();
            this.owner.subscriptionId = orderIdResponse.getSubscriptionId();
            this.owner.showPaymentSection(this.owner.qrContinueButton.getVisibility() == android.view.View.VISIBLE
                    ? this.owner.QR_CODE_STATE : this.owner.PAY_VIA_LINK_STATE);
        }
    }
}
