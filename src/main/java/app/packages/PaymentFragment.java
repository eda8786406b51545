/*
 * Runs a package checkout screen. onCreateView reads the package, features, durations and button
 * texts from the fragment arguments, fills the package card and features list, and builds two
 * payment options. The options continue button asks the SDK for an order id, passing a
 * PaymentResultCallback. showPaymentSection swaps between three layouts (options, pay-via-link, QR
 * code) and sets linkVisible, which setPackageVisible reads to pick focus. The link and QR
 * continue buttons open the result screen with orderId, and the resend button is limited by
 * resendCount and resendTimer.
 */
package app.packages;

import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.fragment.packages.PaymentOption;
import com.evberen.ottsdk.model.payments.packagefeature.DisplayButtons;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.Master;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.constants.ScreenType;
import app.dialog.ImageTarget;
import app.features.FeatureItem;
import app.focus.FocusHandler;
import app.timer.ActionCountdownTimer;
import app.analytics3.AnalyticsTracker;
import app.ui.BaseScreenFragment;

public class PaymentFragment extends BaseScreenFragment implements View.OnClickListener, FocusHandler {

    public TextView packageTitle, packageCurrency, packagePrice, packageDuration, packageSubtitle, mobileNumberText;
    public RecyclerView featuresRecycler, optionsRecycler;
    /**
     * Raw list taken from the arguments; onCreateView casts each element to Feature and skips null
     * entries.
     */
    public ArrayList features;
    public Button qrContinueButton, linkContinueButton, resendLinkButton, optionContinueButton;
    public LinearLayout optionsLayout, payViaLinkLayout, qrCodeLayout, packageLayout;
    public DisplayButtons displayButtons;
    public FeatureAdapter optionsAdapter;
    public ImageView qrImage, packageImage;
    public FragmentActivity activity;
    public Master packageMaster;
    public RequestManager imageLoader;
    public View rootView, groupDivider;
    public FrameLayout rightFramePayments;
    /**
     * Rebuilt in each onCreateView with exactly two entries: the option built with true first,
     * then the one built with false.
     */
    public List paymentOptions = new ArrayList();
    /**
     * The three state keys are matched case-insensitively in showPaymentSection; any other string
     * falls through to a branch that shows options without cancelling the timer or moving focus.
     */
    public String OPTIONS_STATE = "isOptions";
    public String PAY_VIA_LINK_STATE = "isPayViaLick";
    public String QR_CODE_STATE = "isQRCode";
    /**
     * linkVisible is true in the link and QR states and false in the options state;
     * setPackageVisible uses it to choose which button gets focus.
     */
    public boolean linkVisible = false, qrVisible = false;
    public String gateway = "razorpay";
    /**
     * Must be non-empty before openPaymentResult will open the result screen; otherwise it shows a
     * toast and returns.
     */
    public String orderId = null;
    public String packageId = null;
    public String qrUrl = "";
    public String subscriptionId = "";
    /**
     * Set back to 0 in every onResume; the resend branch of onClick shows the limit toast when it
     * equals maxResendCount.
     */
    public int resendCount = 0;
    public int maxResendCount = 3;
    /**
     * Kept so a repeated limit click cancels the toast still on screen before showing a new one.
     */
    public Toast resendToast = null;
    /**
     * Read by onClick through optionsAdapter.owner as an index into the adapter's items; 0 selects
     * the first option.
     */
    public int selectedOption = 0;
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to the same fragment.
     */
    public static PaymentFragment instance;

    /**
     * Started by a resend click and cancelled by the link continue button and on entering the
     * options state.
     */
    public CountDownTimer resendTimer = new ActionCountdownTimer(this, 120000L, 1000L, 1);

    /**
     * Opens the payment result screen for the current order.
     */
    public void openPaymentResult() {
        // Both a null and an empty order id lead to the subscribe toast instead of navigation.
        if (orderId == null || orderId.length() == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
            return;
        }
        // The order id travels under "bundle_payment_status"; the activity must be a
        // FragmentHelperActivity, or the cast throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_payment_status", orderId);
        ((FragmentHelperActivity) activity).openScreen(ScreenType.PAYMENT_SUCCESS_FAILURE, bundle);
    }

    /**
     * Fetches the order id.
     *
     * @param rzpayType the rzpay type
     */
    public void fetchOrderId(String rzpayType) {

        // rzpayType comes from onClick: "nonrecur" for the QR option, "recur" otherwise. If
        // packageId is null, org.json's put drops the "packages" key instead of storing null.
        JSONObject orderReq = new JSONObject();
        try {
            orderReq.put("rzpaytype", rzpayType);
            orderReq.put("packages", packageId);
            orderReq.put("gateway", gateway);
        } catch (JSONException e) {
        }
        // Loading is shown before the asynchronous SDK call; PaymentResultCallback receives this
        // fragment to act on the reply.
        setLoading(true);
        OttApi.getSdk().getPaymentManager().getOrderId(orderReq, new PaymentResultCallback(this));
    }

    /**
     * Shows the payment section.
     *
     * @param state the state
     */
    public void showPaymentSection(String state) {
        // state must not be null, because equalsIgnoreCase is called on it.
        if (state.equalsIgnoreCase(OPTIONS_STATE)) {
            // Leaving the link state stops any running resend countdown so it does not run behind
            // the options list.
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            optionsLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.GONE);
            payViaLinkLayout.setVisibility(View.GONE);
            // First focus is posted 150 ms later, after the options layout has been made visible.
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  optionsAdapter.setFirstFocus();
                              }
                          }, 150
            );
            linkVisible = false;
        } else if (state.equalsIgnoreCase(PAY_VIA_LINK_STATE)) {
            optionsLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            payViaLinkLayout.setVisibility(View.VISIBLE);
            // Focus goes to the link continue button so the D-pad starts on it in this state.
            linkContinueButton.requestFocus();
            linkVisible = true;
        } else if (state.equalsIgnoreCase(QR_CODE_STATE)) {
            // request manager bound to this fragment (off the main thread, to the application);
            // the QR bitmap is delivered to ImageTarget kind 1 on the main thread
            RequestManager qrRequests = Glide.with(this);
            // The QR image is requested again from qrUrl each time this state is entered.
            RequestBuilder<Bitmap> qrRequest = qrRequests.asBitmap().load(this.qrUrl);
            qrRequest.into(new ImageTarget(this, 1));
            optionsLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.VISIBLE);
            payViaLinkLayout.setVisibility(View.GONE);
            qrContinueButton.requestFocus();
            // The QR state also sets linkVisible, so setPackageVisible then chooses between the QR
            // and link buttons by the QR button's visibility.
            linkVisible = true;
        } else {
            // Fallback for unknown keys: only the layouts are switched.
            optionsLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.GONE);
            payViaLinkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the package visible.
     *
     * @param mVisible whether the package section is shown
     */
    public final void setPackageVisible(boolean mVisible){

        // Showing restores the package card, the right frame and the divider together; hiding
        // removes all three.
        if(mVisible){
            packageLayout.setVisibility(View.VISIBLE);
            rightFramePayments.setVisibility(View.VISIBLE);
            groupDivider.setVisibility(View.VISIBLE);

        if(linkVisible){
            // qrContinueButton is made visible by onClick only for the QR option, so this focuses
            // the QR button in the QR flow and the link button otherwise.
            if(qrContinueButton.getVisibility() == View.VISIBLE){
                qrContinueButton.requestFocus();
            } else {
                linkContinueButton.requestFocus();
            }
        } else {
            // In the options state the features list is made unfocusable 150 ms later, so D-pad
            // moves do not land on it.
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  featuresRecycler.setFocusable(false);
                              }
                          }, 150
            );
        }
        } else {
            packageLayout.setVisibility(View.GONE);
            rightFramePayments.setVisibility(View.GONE);
            groupDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the package and the payment options.
     */
    @Override
    public void onPageShown() {
        // Order matters: loading is cleared first, then the package card shows, then the options
        // state cancels the timer and focuses the first option.
        setLoading(false);
        setPackageVisible(true);
        showPaymentSection(OPTIONS_STATE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept in a field used later for toasts, resources and Glide; it is null
        // before attach.
        this.activity = getActivity();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_option_continue:
                // The selected PaymentOption decides the flow: with isQRCode set, the QR button is
                // shown and a "nonrecur" order is requested; otherwise the QR button is hidden and
                // a "recur" order is requested.
                if(((PaymentOption)optionsAdapter.items.get(optionsAdapter.owner.selectedOption)).isQRCode) {
                    qrContinueButton.setVisibility(View.VISIBLE);
                    fetchOrderId("nonrecur");
                } else {
                    qrContinueButton.setVisibility(View.GONE);
                    fetchOrderId("recur");
                }
                // The chosen package name is recorded with PlatformNames on either path.
                PlatformNames.getInstance().setPackage(packageMaster.getName());
                break;
            case R.id.button_link_continue:
                //add analytics
                AnalyticsTracker.getInstance().log("PaymentFragment > button_link_continue > onClick");
                //stop timer
                resendTimer.cancel();
                // Undoes the greyed, unfocusable state that a resend click puts on the resend
                // button before leaving for the result screen.
                resendLinkButton.setFocusable(true);
                resendLinkButton.setText(activity.getResources().getString(R.string.resend_payment_link));
                resendLinkButton.setTextColor(activity.getResources().getColor(R.color.white));
                openPaymentResult();
                break;

            case R.id.tv_resend_payment_link:
                AnalyticsTracker.getInstance().log("PaymentFragment > tv_resend_payment_link > onClick");
                // The limit check is equality, so the toast shows when resendCount reaches
                // maxResendCount (3).
                if (resendCount == maxResendCount) {
                    LogcatLogger.log("resendClickCount", resendCount+"  if");
                    String Message = activity.getResources().getString(R.string.request_limit_exceeded);
                    try {
                        if (resendToast != null)
                            resendToast.cancel();
                        resendToast = Toast.makeText(activity, Message, Toast.LENGTH_SHORT);
                        resendToast.show();
                    } catch (Exception e) {
                    }

                } else {
                    LogcatLogger.log("resendClickCount", resendCount+"  else");
                    // A permitted resend starts the countdown and greys out the resend button so
                    // it cannot take focus meanwhile.
                    resendTimer.start();
                    resendLinkButton.setFocusable(false);
                    resendLinkButton.setTextColor(activity.getResources().getColor(R.color.resend_payment_text_color));
                    // The resend request carries the subscription id, the order id and the
                    // gateway.
                    JSONObject orderReq = new JSONObject();
                    try {
                        orderReq.put("subscription_id", subscriptionId);
                        orderReq.put("orderid", orderId);
                        orderReq.put("gateway", gateway);
                    } catch (JSONException e) {
                    }
                    // Loading is shown only when a subscription id exists; with the initial empty
                    // value, the subscribe toast appears instead.
                    if (subscriptionId != null && subscriptionId.length() != 0) {
                        setLoading(true);
                    } else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.button_qr_continue:
                //add analytics
                AnalyticsTracker.getInstance().log("PaymentFragment > button_qr_continue > onClick");
                // The QR path ends on the same result screen as the link path and is subject to
                // the same order-id check.
                openPaymentResult();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes the newest fragment through the static field.
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer fragment registered if it was created before this one is
        // destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Called to have the fragment instantiate its user interface
     * view. This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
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

        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.payment_page, container, false);

        // Loading stays on while views are bound and arguments applied, and is cleared near the
        // end of this method.
        bindEmptyViews(rootView);
        setLoading(true);

        packageImage = (ImageView) rootView.findViewById(R.id.package_item_image);
        packageTitle = (TextView) rootView.findViewById(R.id.package_item_title);
        packageCurrency = (TextView) rootView.findViewById(R.id.package_item_currency);
        packagePrice = (TextView) rootView.findViewById(R.id.package_item_price);
        packageDuration = (TextView) rootView.findViewById(R.id.package_item_duration);
        packageSubtitle = (TextView) rootView.findViewById(R.id.package_item_subtitle);
        featuresRecycler = (RecyclerView) rootView.findViewById(R.id.package_item_features_recyclerView);

        optionsLayout = (LinearLayout) rootView.findViewById(R.id.options_layout);
        payViaLinkLayout = (LinearLayout) rootView.findViewById(R.id.pay_via_link_layout);
        qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.qr_code_layout);

        // Image requests for the package icon go through a Glide manager tied to the host
        // activity.
        imageLoader = Glide.with(activity);

        groupDivider = rootView.findViewById(R.id.group_divider);
        rightFramePayments = (FrameLayout) rootView.findViewById(R.id.right_frame_payments);
        packageLayout = (LinearLayout) rootView.findViewById(R.id.package_layout);


        optionContinueButton = (Button) rootView.findViewById(R.id.button_option_continue);
        optionContinueButton.setOnClickListener(this);
        optionsRecycler = (RecyclerView) rootView.findViewById(R.id.OptionsRecyclerView);

        linkContinueButton = (Button) rootView.findViewById(R.id.button_link_continue);
        linkContinueButton.setOnClickListener(this);
        final TextView QRLink = (TextView) rootView.findViewById(R.id.tv_secure_link);
        mobileNumberText = (TextView) rootView.findViewById(R.id.tv_mobile_number);
        resendLinkButton = (Button) rootView.findViewById(R.id.tv_resend_payment_link);
        resendLinkButton.setOnClickListener(this);
        qrContinueButton = (Button) rootView.findViewById(R.id.button_qr_continue);
        qrContinueButton.setOnClickListener(this);
        qrImage = (ImageView) rootView.findViewById(R.id.qr_image);

        // The arguments and the package master must be present, or the calls that follow throw
        // NullPointerException.
        Bundle args = getArguments();
        packageMaster = args.getParcelable(AppConstants.packageMasterKey);
        String currency = args.getString("packageItemCurrency");
        String price = args.getString("packageListItemPrice");
        String saleprice = args.getString("packageSaleItemPrice");
        String duration = args.getString("packageDuration");
        String featureAttributes = args.getString("featuresJson");
        String packageIdentify = args.getString("packageId");

        String operatorName = args.getString("operatorName");
        // featuresJson maps feature codes to values; if it is missing, Gson returns null and the
        // feature loop fails as soon as a feature has a code.
        JsonObject featuresKeyValue = new Gson().fromJson(featureAttributes, JsonObject.class);

        features = args.getParcelableArrayList(AppConstants.packageFeaturesListKey);
        displayButtons = args.getParcelable(AppConstants.displayButtonsKey);
        // packageId keeps its previous value when the arguments do not carry one.
        if (packageIdentify != null)
            packageId = packageIdentify;
        ArrayList<Duration> packageDurations = args.getParcelableArrayList(AppConstants.packageDurationSparseArrayKey);
        Drawable placeHolder = null;

        // The same drawable serves as both the loading placeholder and the error image.
        placeHolder = getResources().getDrawable(R.drawable.premium_red);
        imageLoader.load(OttApi.resolveImagePath(packageMaster.getAttributes().getIconPath())).placeholder(placeHolder)
            .error(placeHolder)
            .into(packageImage);
        packageTitle.setText(packageMaster.getName());
        packageCurrency.setText(currency);
        packagePrice.setText(saleprice);
        // Looks for the duration whose code equals the "packageDuration" argument; for example, a
        // match with time field name "month" shows " /month". Because the loop does not break, the
        // last match wins, and with no match the text is left unchanged.
        for (int k = 0; k < packageDurations.size(); k++) {
            if (((Duration) packageDurations.get(k)).getCode().equals(duration))
            {
                packageDuration.setText(" /" + ((Duration) packageDurations.get(k)).getTimeFieldName());
                String nameTimeFieldName = ((Duration) packageDurations.get(k)).getTimeFieldName();
                int timeUnits = -1;
                if (((Duration) packageDurations.get(k)).getTimeUnits() != null)
                    timeUnits = ((Duration) packageDurations.get(k)).getTimeUnits().intValue();
            }
        }
        // The subtitle is shown only when the header text is non-blank; null or whitespace hides
        // it.
        if (packageMaster.getAttributes().getHeaderText() != null && packageMaster.getAttributes().getHeaderText().trim().length() > 0) {
            packageSubtitle.setText(packageMaster.getAttributes().getHeaderText());
            packageSubtitle.setVisibility(View.VISIBLE);
        } else {
            packageSubtitle.setVisibility(View.GONE);
        }

        // The value 1 is LinearLayoutManager.VERTICAL, without reversed layout.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity, 1, false);
        featuresRecycler.setLayoutManager(mLinearLayoutManager);
        // Rows in the features list are for display only, so the list itself takes no focus.
        featuresRecycler.setFocusable(false);

        ArrayList<FeatureItem> itemList = new ArrayList<>();
        int size = features.size();
        for (int i = 0; i < size; i++) {
            FeatureItem item = new FeatureItem();
            Feature feature = (Feature) features.get(i);
            // A feature becomes a row only if it is non-null, has a non-empty code, and that code
            // has an entry in featuresJson. For example, code "hd" with featuresJson {"hd":"Yes"}
            // gives a row whose value is "Yes".
            if (feature != null) {
                String code = feature.getCode();
                if (code != null && !code.equalsIgnoreCase("")) {
                    JsonElement featureValue = featuresKeyValue.get(code);
                    if (featureValue != null) {
                        item.value = featureValue.getAsString();
                        // saleprice must parse as a double, or NumberFormatException escapes
                        // onCreateView.
                        double priceVal = Double.parseDouble(saleprice);
                        item.dataType = feature.getDataType();
                        item.name = feature.getName();
                        item.description = feature.getDescription();
                        itemList.add(item);
                    }
                }
            }
        }
        FeatureAdapter rvAdapter1 = new FeatureAdapter(this,itemList,null);
        featuresRecycler.setAdapter(rvAdapter1);

        optionsRecycler.setHasFixedSize(true);

        optionContinueButton = (Button) rootView.findViewById(R.id.button_option_continue);
        optionContinueButton.setOnClickListener(this);
        optionsRecycler = (RecyclerView) rootView.findViewById(R.id.OptionsRecyclerView);
        LinearLayoutManager packagesLayoutManager = new LinearLayoutManager(activity);
        optionsRecycler.setLayoutManager(packagesLayoutManager);

        // paymentOptions is a field that outlives the view, so it is cleared before rebuilding;
        // otherwise a recreated view would show duplicate options.
        paymentOptions.clear();
        PaymentOption nonRecurOption = new PaymentOption(true, displayButtons.getBtnNonRecurText(), displayButtons.getBtnNonRecurSubtitle());
        paymentOptions.add(nonRecurOption);

        PaymentOption recurOption = new PaymentOption(false, displayButtons.getBtnRecurText(), displayButtons.getBtnRecurSubtitle());
        paymentOptions.add(recurOption);

        // The options list shows the two payment options and doubles as the source that onClick
        // reads the selection from.
        optionsAdapter = new FeatureAdapter(this, paymentOptions, 1);
        if (paymentOptions.size() > 0) {
            if(optionsRecycler != null)
                optionsRecycler.setAdapter(optionsAdapter);
        }

        // The mobile number line is replaced only when a non-empty number is stored; otherwise the
        // layout's text remains.
        String number = AppPreferences.getInstance(activity).getString("user_mobile_number");
        if(number != null && number.length()>0){
            mobileNumberText.setText("Sent to your mobile number\n +91" + number);
        }

        setLoading(false);

        // Each of the three buttons gets its own NavKeyListener, told apart by index 0, 1 or 2.
        optionContinueButton.setOnKeyListener(new NavKeyListener(this, 0));
        linkContinueButton.setOnKeyListener(new NavKeyListener(this, 1));
        resendLinkButton.setOnKeyListener(new NavKeyListener(this, 2));

        // Every new view starts in the options state.
        showPaymentSection(OPTIONS_STATE);

        return  rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen allows the full number of resends again.
        resendCount = 0;
        setPackageVisible(true);
    }


    /**
     * Request the implementing class to set some default initial focus.
     */
    @Override
    public void requestInitialFocus() {
        // Only clears a visible error layout; focus itself is set elsewhere.
        if( isErrorLayoutVisible()){
            hideErrorLayout();
        }
    }

    /**
     * Turned off (false) while another screen is opened on top of this one in the same container,
     * so that D-pad navigation does not reach this screen's views; on again with true.
     */
    public void setFocusEnabled(boolean enabled) {
        // Before onCreateView, rootView is null, so the instanceof check makes this a no-op.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).setDescendantFocusability(enabled
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /** Shows or hides the progress of the order and QR requests. */
    public void showProgress(boolean show) {
        // Delegates to setLoading, so it shares the same indicator that fetchOrderId and
        // onCreateView drive.
        setLoading(show);
    }
}
