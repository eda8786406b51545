package app.packages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;

import java.util.ArrayList;

import app.analytics3.OttApi;
import app.focus.FocusHandler;
import app.ui.BaseScreenFragment;

/**
 * Payment result (PAYMENT_SUCCESS_FAILURE): asks the backend for the status of the order that
 * PaymentFragment passed under "bundle_payment_status" and shows what it answers. Only a status
 * "S" from the backend counts as paid (PaymentStatusCallback); until then, and on any failure, no
 * success is shown. Success returns RESULT_OK to the screen that asked for the purchase; failure
 * goes back to the payment options.
 */
public class PaymentSuccessOrFailureFragment extends BaseScreenFragment implements View.OnClickListener, FocusHandler {
    public FragmentActivity hostActivity;
    public Context context;
    public View rootView;
    public RequestManager glideManager;
    public String orderId;
    /** True once the backend reported the order as paid. */
    public boolean successful = false;
    public int iconResId = R.drawable.ic_subscription_payment_failed_icon;
    public ImageView statusIcon;
    public TextView primaryMessageText, secondaryMessageText, failureMessageText;
    public Button successButton, failureButton;
    public RecyclerView imagesContainer;
    /** Partner logos of the subscribed package, shown on success. */
    public ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_success_or_failure, container, false);
        bindEmptyViews(rootView);
        glideManager = Glide.with(this);
        statusIcon = rootView.findViewById(R.id.payment_status_icon);
        primaryMessageText = rootView.findViewById(R.id.payment_status_title);
        secondaryMessageText = rootView.findViewById(R.id.payment_status_subtitle);
        failureMessageText = rootView.findViewById(R.id.payment_status_failure_message);
        successButton = rootView.findViewById(R.id.payment_status_success_button);
        failureButton = rootView.findViewById(R.id.payment_status_failure_button);
        imagesContainer = rootView.findViewById(R.id.payment_status_partner_images);
        imagesContainer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imagesContainer.setAdapter(new PartnerTabAdapter(this, null));
        // PaymentStatusCallback sets the icon and the partner images, then focuses the button of
        // the outcome: the screen follows when that button takes focus.
        View.OnFocusChangeListener outcomeShown = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    updateStatusIcon();
                    if (imagesContainer.getAdapter() != null) {
                        imagesContainer.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        };
        successButton.setOnFocusChangeListener(outcomeShown);
        failureButton.setOnFocusChangeListener(outcomeShown);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        orderId = args != null ? args.getString("bundle_payment_status") : null;
        checkOrderStatus();
    }

    /** Asks the backend for the order's status; PaymentStatusCallback shows the answer. */
    public void checkOrderStatus() {
        if (orderId == null || orderId.isEmpty()) {
            showFailure(true, getString(R.string.errortransactionfailed), null, this);
            return;
        }
        setLoading(true);
        OttApi.getSdk().getPaymentManager().getOrderStatus(orderId, new PaymentStatusCallback(this));
    }

    /**
     * Shows (show true) the failure state with message, with a button back to the payment options;
     * retry is asked again when the error layout's try again is pressed.
     */
    public void showFailure(boolean show, String message, String detail, FocusHandler retry) {
        if (!show) {
            failureMessageText.setVisibility(View.GONE);
            failureButton.setVisibility(View.GONE);
            return;
        }
        successful = false;
        iconResId = R.drawable.payment_fail_caution;
        updateStatusIcon();
        failureMessageText.setText(message);
        failureMessageText.setVisibility(View.VISIBLE);
        failureButton.setVisibility(View.VISIBLE);
        failureButton.requestFocus();
        failureButton.setOnClickListener(this);
    }

    /** Shows iconResId, which the status callback sets for success or failure. */
    public void updateStatusIcon() {
        if (statusIcon != null) {
            statusIcon.setImageResource(iconResId);
        }
    }

    @Override
    public void onClick(View view) {
        if (hostActivity == null) {
            return;
        }
        if (view == successButton && successful) {
            // Paid: the screen that asked for the purchase reloads with the new subscription.
            hostActivity.setResult(Activity.RESULT_OK);
            hostActivity.finish();
        } else {
            hostActivity.onBackPressed();
        }
    }

    /** A retry from the error layout asks for the order status again. */
    @Override
    public void onPageShown() {
        checkOrderStatus();
    }

    /** Another screen opens over this one (false) or this one is on top again (true). */
    public void setFocusEnabled(boolean enabled) {
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).setDescendantFocusability(enabled
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }
}
