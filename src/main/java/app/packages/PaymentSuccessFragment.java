package app.packages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;

import java.util.HashMap;

import app.analytics3.AppConstants;
import app.analytics3.PlatformNames;
import app.constants.ScreenType;
import app.ui.BaseScreenFragment;
import app.ui.KeyEventHandler;

/**
 * Shows the result of an in-app payment.
 */
public class PaymentSuccessFragment extends BaseScreenFragment {
    /**
     * The constant DEFAULT_FLAG.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * The Host activity.
     */
    public FragmentActivity hostActivity;
    /**
     * The Payment success.
     */
    public Boolean paymentSuccess = null;
    /**
     * The Action button.
     */
    public AppCompatButton actionButton;
    /**
     * The Screen type.
     */
    public ScreenType screenType;

    /**
     * Attach fragment to the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView reads resources through hostActivity, so the fragment must be attached
        // before its view is built.
        hostActivity = getActivity();
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * <p>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.us_fragment_package_payment_success, container, false);
        AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.title);
        actionButton = (AppCompatButton) view.findViewById(R.id.action_start_watching);
        AppCompatTextView generalPackage = (AppCompatTextView) view.findViewById(R.id.general_package);
        AppCompatTextView freeTrail = (AppCompatTextView) view.findViewById(R.id.free_trail);
        AppCompatTextView subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
        ImageView backgroundImage = (ImageView) view.findViewById(R.id.background_image);
        // The free-trial view is always hidden, and the trial text goes to the subtitle instead.
        freeTrail.setVisibility(View.GONE);
        ImageView companyLogo = (ImageView) view.findViewById(R.id.ellipse_image);
        companyLogo.setImageResource(R.drawable.ic_payment_success_ellipse);
        Bundle bundle = getArguments();
        String freeTrialMessage = "", paymentSuccessMessage = "", paymentFailureReason = "";
        String packageName = null, currency = null, currencyValue = null;
        // Every key is optional. Missing keys leave messages as "" and the package name, currency
        // and value as null.
        if (bundle != null) {
            if (bundle.containsKey("iap_payment_status")) {
                // Without "iap_payment_status", paymentSuccess stays null and the icon, texts and
                // button keep their layout defaults.
                paymentSuccess = bundle.getBoolean("iap_payment_status");
            }
            if (bundle.containsKey("iap_payment_freetrial_message")) {
                freeTrialMessage = bundle.getString("iap_payment_freetrial_message");
            }
            if (bundle.containsKey("iap_payment_message")) {
                paymentSuccessMessage = bundle.getString("iap_payment_message");
            }
            if (bundle.containsKey("iap_payment_subscription_message")) {
                paymentFailureReason = bundle.getString("iap_payment_subscription_message");
            }
            String source = AppConstants.sourceManageDevices;
            if (bundle.containsKey("screen_type_source")) {
                screenType = (ScreenType) bundle.getSerializable("screen_type_source");
            }
            if (bundle.containsKey("iap_package_name")) {
                packageName = bundle.getString("iap_package_name");
            }
            if (bundle.containsKey("iap_package_currency")) {
                currency = bundle.getString("iap_package_currency");
            }
            if (bundle.containsKey("iap_package_currency_value")) {
                currencyValue = bundle.getString("iap_package_currency_value");
            }

            if (paymentSuccess != null) {
                if (paymentSuccess) {
                    backgroundImage.setImageResource(R.drawable.ic_subscription_payment_succes_icon);
                    actionButton.setText(hostActivity.getResources().getString(R.string.start_watching));
                    HashMap<String, String> params = new HashMap<>();
                    if (packageName != null) {
                        params.put("plan_name", packageName);
                    }
                    if (currency != null) {
                        params.put("param_currency", currency);
                    }
                    if (currencyValue != null) {
                        params.put("param_value", currencyValue);
                    }
                    PlatformNames.getInstance().pageView(ScreenType.PAYMENTS);
                    // The subtitle shows only for a non-blank free-trial message.
                    if (freeTrialMessage != null && freeTrialMessage.trim().length() > 0) {
                        subtitle.setText(freeTrialMessage);
                        subtitle.setVisibility(View.VISIBLE);
                    } else {
                        subtitle.setVisibility(View.GONE);
                    }
                    title.setText(paymentSuccessMessage);
                    // This view shows the "iap_payment_subscription_message" value.
                    generalPackage.setText(paymentFailureReason);
                    actionButton.requestFocus();
                } else {
                    // This default is used only when the bundle lacks "iap_payment_failed_error".
                    String errorReason = "Something went wrong";
                    if (bundle.containsKey("iap_payment_failed_error")) {
                        errorReason = bundle.getString("iap_payment_failed_error");
                    }
                    backgroundImage.setImageResource(R.drawable.ic_subscription_payment_failed_icon);
                    actionButton.setText(hostActivity.getResources().getString(R.string.retry));
                    title.setText(hostActivity.getResources().getString(R.string.errortransactionfailed));
                    subtitle.setText(errorReason);
                    subtitle.setVisibility(View.VISIBLE);

                    actionButton.requestFocus();
                }
            }
        }

        // Focus is requested even when no payment status was passed.
        actionButton.requestFocus();
        actionButton.setOnClickListener(view1 -> {

            // RETRY_PAYMENT reopens with only the source type, and only for a
            // FragmentHelperActivity host. A null type opens PLAYER with the incoming bundle, and
            // any other type goes back.
            if (screenType == ScreenType.RETRY_PAYMENT) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("screen_type_source", screenType);
                if (hostActivity instanceof FragmentHelperActivity) {
                    ((FragmentHelperActivity) hostActivity).onscreenOpen(ScreenType.RETRY_PAYMENT, bundle1, DEFAULT_FLAG);
                }
            }
            else if(screenType == null){
                ((FragmentHelperActivity) hostActivity).onscreenOpen(ScreenType.PLAYER,bundle,DEFAULT_FLAG);
            }else {
                ((FragmentHelperActivity) hostActivity).goBack();
            }
        });

        actionButton.setOnKeyListener(new KeyEventHandler(this, 1));
        return view;
    }

    /**
     * Called when the fragment is visible to the user and
     * actively running.
     * This is generally
     * tied to Activity.onResume of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Focus is restored only while the fragment is added to a live host.
        if (hostActivity != null && isAdded()) {
            if (actionButton != null) {
                actionButton.requestFocus();
                actionButton.setFocusable(true);
            }
        }
    }


    /**
     * Request the implementing class to set some default initial focus.
     */
    @Override
    public void requestInitialFocus() {
        // The view must already exist, because actionButton is null before onCreateView.
        actionButton.requestFocus();
    }

}
