/*
 * Applies an order-status reply to a PaymentSuccessOrFailureFragment. On success it clears loading
 * and copies the target messages into the fragment's text views. Status "S" then marks the
 * fragment successful and shows any images and the success button; other statuses show msg3 with a
 * failure button. On failure it shows a toast and calls showFailure. Both paths do nothing once
 * the fragment is no longer added.
 */
package app.packages;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;

import app.analytics3.AnalyticsTracker;

/**
 * Handles the order status response of a payment.
 */
public class PaymentStatusCallback implements PaymentManager.PaymentCallback<OrderStatusResponse> {
    /**
     * The Fragment.
     */
    public final PaymentSuccessOrFailureFragment fragment;

    /**
     * Instantiates a new payment status callback.
     *
     * @param fragment the fragment
     */
    public PaymentStatusCallback(PaymentSuccessOrFailureFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On success.
     *
     * @param response the response
     */
    @Override
    public void onSuccess(OrderStatusResponse response) {
        // Replies can arrive after the fragment has left its activity, so any UI work is skipped
        // then.
        if (fragment.isAdded()) {
            AnalyticsTracker.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > onSuccess");
            fragment.setLoading(false);

            // A null response only clears loading and leaves the messages and buttons untouched.
            if (response == null) {
                return;

            }
            if (response.getTargetParams() != null && response.getTargetParams().getMsg1() != null) {
                fragment.primaryMessageText.setText(response.getTargetParams().getMsg1());
            }
            if (response.getTargetParams() != null && response.getTargetParams().getMsg2() != null) {
                fragment.secondaryMessageText.setText(response.getTargetParams().getMsg2());
            }

            // The status is compared case-insensitively, so "s" also counts as success.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("S")) {
                fragment.successful = true;
                fragment.iconResId = R.drawable.ic_subscription_payment_succes_icon;
                if (response.getImages() != null) {
                    // Images from the response replace any earlier list instead of being appended.
                    fragment.imageUrls.clear();
                    fragment.imageUrls.addAll(response.getImages());
                    fragment.imagesContainer.setVisibility(View.VISIBLE);
                }

                fragment.successButton.setVisibility(View.VISIBLE);
                fragment.successButton.requestFocus();
                fragment.successButton.setOnClickListener(fragment);
            } else {
                // A non-success reply without msg3 changes only the first two messages; successful
                // and the buttons keep their previous state.
                if (response.getTargetParams() != null && response.getTargetParams().getMsg3() != null) {
                    fragment.successful = false;
                    fragment.iconResId = R.drawable.payment_fail_caution;
                    fragment.failureMessageText.setText(response.getTargetParams().getMsg3());
                    fragment.failureMessageText.setVisibility(View.VISIBLE);
                    fragment.failureButton.setVisibility(View.VISIBLE);
                    fragment.failureButton.requestFocus();
                    fragment.failureButton.setOnClickListener(fragment);
                }
            }

        }
    }

    /**
     * On error.
     *
     * @param error the error
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            AnalyticsTracker.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > onFailure");
            fragment.setLoading(false);
            // The toast needs a live host activity, but showFailure runs in either case.
            if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
                Toast.makeText(fragment.hostActivity, "ERROR" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
            fragment.showFailure(true, error.getMessage(), null, fragment);
        }
    }
}
