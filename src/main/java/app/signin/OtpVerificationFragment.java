/*
 * Runs the screen where the user types the one-time code sent to their phone. onAttach must come
 * first: it stores the host activity, the app configs and the launch arguments (reference ids,
 * phone number, origin, action code) that onActivityCreated relies on. onCreateView inflates the
 * layout into contentView. onActivityCreated then binds the views, builds the on-screen keyboard,
 * starts the resend countdown, fixes the code length and fills in the masked phone line and any
 * server-provided titles. Keyboard presses edit the code field through onKeyClick, and onResume
 * attaches a text watcher to it. The static helpers resendOtp and navigateAfterVerify are shared
 * with the click handler and the SDK callbacks.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SignInTextWatcher;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.systemfeatures.FeaturesInfo;
import com.evberen.ottsdk.model.systemfeatures.Fields;
import com.evberen.ottsdk.model.systemfeatures.SystemFeatures;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.constants.ScreenType;
import app.dispatch.ViewClickHandler;
import app.keyboard.OnKeyClickListener;
import app.keyboard.KeyboardFactory;
import androidx.core.content.res.ResourcesCompat;
import app.timer.ActionCountdownTimer;
import app.ui.BaseScreenFragment;
import app.ui.UiTask;
import text.StringUtils2;

import org.json.JSONObject;

/**
 * OtpVerification Fragment
 * <p>
 * A Fragment that verifies the otp sent to the user entered number.
 */
public class OtpVerificationFragment extends BaseScreenFragment implements OnKeyClickListener {
    /**
     * Set together with phoneNumber from the "phone_number" argument; the verify callbacks use it
     * as the analytics identity and fall back to the logged user's number when it is empty.
     */
    public String phone = "";
    public int attemptCount = 0;
    public String referenceId = null;
    public String userId = null;
    public String otpReferenceText = null;
    public Bundle arguments;
    /**
     * Defaults to 60 seconds; onActivityCreated replaces it with the configured number of seconds
     * times 1000, so "30" gives 30000 ms.
     */
    public int resendDelayMillis = 60000;
    public String comingFrom = "";
    public View contentView;
    public String phoneNumber;
    public boolean loading = false;
    public TextView otpInputView, otpSentDetailsTxt, troubleField, fragmentHeading, fragmentSubTitle;
    public int actionCode = -1;
    public Button resendButton;
    public ScreenType currentScreen;
    /**
     * Null when no "otp_reference_id" argument was passed; -1 when the argument was present but
     * null or not a number.
     */
    public Long otpReferenceId;
    public Button leftButton, rightButton;
    public Activity activity;
    public CountDownTimer resendTimer;
    public Configs configs;
    public Features.OtpAuthentication otpAuthFeatures = null;
    public Features features = null;
    public Fields encryptFields = null;
    /**
     * Maximum number of characters the code field accepts, enforced through a length filter on
     * otpInputView.
     */
    public int otpLength;
    public LinearLayout helpLayout;
    /**
     * Created once and reused, so onResume can remove the same instance before adding it again.
     */
    private SignInTextWatcher otpWatcher;

    //View Access
    public RecyclerView keyboardView;
    public TextView inputHint, otpErrorView;

    /**
     * Shows the busy background and disables resend before asking the SDK to send a new code;
     * OtpSubmitCallback receives the result.
     */
    public static void resendOtp(OtpVerificationFragment fragment) {
        fragment.applyBackground(true);
        fragment.setResendEnabled(false);
        PlatformNames.getInstance();
        AnalyticsProperties.getInstance().trackResendOtpLoginEvent();
        Long otpReferenceId = fragment.otpReferenceId;
        // With no usable reference id (null or -1), the id is parsed from otpReferenceText when
        // that is non-empty; non-numeric text makes Long.valueOf throw out of this method.
        if (otpReferenceId == null || otpReferenceId.longValue() == -1L) {
            String otpReferenceText = fragment.otpReferenceText;
            if (otpReferenceText != null && !otpReferenceText.isEmpty()) {
                fragment.otpReferenceId = Long.valueOf(fragment.otpReferenceText);
            }
        }
        OttApi.getSdk().getUserManager().resendOTP(fragment.otpReferenceId, new OtpSubmitCallback(fragment));
    }

    /**
     * Focusability, colour and enabled state change together, so D-pad focus cannot land on a
     * resend button that is switched off. Needs resendButton and activity, which exist only after
     * onAttach and onActivityCreated.
     */
    public final void setResendEnabled(boolean show) {
        if (show) {
            resendButton.setFocusable(true);
            resendButton.setTextColor(activity.getResources().getColor(com.vimtv.R.color.white));
            resendButton.setEnabled(true);
        } else {
            resendButton.setFocusable(false);
            resendButton.setTextColor(activity.getResources().getColor(com.vimtv.R.color.us_day_normal));
            resendButton.setEnabled(false);
        }
    }

    /**
     * Surrounding whitespace is trimmed, so " 1234 " is read as "1234".
     */
    public final String getEnteredOtp() {
        return otpInputView.getText().toString().trim();
    }


    /**
     * A single listener serves the resend, left and right buttons; ViewClickHandler tells them
     * apart.
     */
    public View.OnClickListener clickListener = new ViewClickHandler(this,22);

    public static final int DEFAULT_VALUE = 0;

    /**
     * With user profiles supported, the profile picker opens on top (request code 110, passing the
     * origin) and the busy background is cleared; otherwise the host activity returns RESULT_OK
     * and finishes.
     */
    public static void navigateAfterVerify(OtpVerificationFragment fragment) {
        if (AppConfig.userProfilesSupported) {
            NavigationHelper.openFragmentHelper(
                    fragment.getActivity(), ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, fragment.comingFrom, null);
            fragment.applyBackground(false);
        } else {
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        }
    }

    // Key Board connection

    @Override
    public void onKeyClick(Keyboard.Key key) {
        // Delete drops the last character, so "123" becomes "12"; an empty field stays empty.
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            TextView viewField = otpInputView;
            String text = viewField.getText().toString();
            if (text.length() > 0) {
                viewField.setText(text.substring(0, text.length() - 1));
            }
        } else {
            // Any other key appends its label, resets the field to the focused background and
            // hides the error text. TextView.setText runs the length filter, so with otpLength 4,
            // "1234" plus "5" stays "1234".
            TextView viewField = otpInputView;
            CharSequence enteredText = key.label;
            String textValue = viewField.getText().toString();
            viewField.setBackgroundResource(com.vimtv.R.drawable.text_field_background_focused);
            otpErrorView.setVisibility(View.INVISIBLE);
            viewField.setText(textValue + enteredText);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // contentView comes from onCreateView, which runs before this method.
        View view = contentView;
        bindEmptyViews(view);

        ((FragmentHelperActivity) activity).hideProgressBar();

        RelativeLayout headerLayout =
                (RelativeLayout) view.findViewById(com.vimtv.R.id.header_layout);
        RelativeLayout mainLayout =
                (RelativeLayout) view.findViewById(com.vimtv.R.id.main_rl_layout);

        // Registers this fragment as the base class's key listener.
        keyListener = this;

        inputHint =
                (TextView) view.findViewById(com.vimtv.R.id.inputFieldHint);

        otpInputView = (TextView) view.findViewById(com.vimtv.R.id.otpField);
        otpErrorView = (TextView) view.findViewById(com.vimtv.R.id.otpErrorField);
        resendButton =
                (Button) view.findViewById(com.vimtv.R.id.action_re_send_otp);
        leftButton =
                (Button) view.findViewById(com.vimtv.R.id.action_left);
        rightButton =
                (Button) view.findViewById(com.vimtv.R.id.action_right);
        otpSentDetailsTxt =
                (TextView) view.findViewById(com.vimtv.R.id.otp_sent_details);

        troubleField =
                (TextView) view.findViewById(com.vimtv.R.id.trouble_Signing_in);
        helpLayout =
                (LinearLayout) view.findViewById(com.vimtv.R.id.help_layout);
        fragmentHeading =
                (TextView) view.findViewById(com.vimtv.R.id.fragment_heading);
        // Uses the same view id as otpSentDetailsTxt, so a subtitle from the page config later
        // overwrites the masked phone text.
        fragmentSubTitle =
                (TextView) view.findViewById(com.vimtv.R.id.otp_sent_details);

        rightButton.setText(getString(com.vimtv.R.string.submit_otp));

        RelativeLayout keyboardHolder =
                (RelativeLayout) view.findViewById(com.vimtv.R.id.keyboardLayout);

        keyboardHolder.setBackground(ResourcesCompat.getDrawable(getResources(), com.vimtv.R.drawable.background_keyboard_container, null));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyboardHolder.getLayoutParams();
        // The keyboard container's height comes from a dimension resource.
        params.height = (int) activity.getResources().getDimension(2131165594);
        LinearLayout keyboardLayout =
                (LinearLayout) view.findViewById(com.vimtv.R.id.keyboardView);

        // The factory builds the on-screen keyboard with this fragment as its key listener;
        // requesting focus lets D-pad navigation start on the keys.
        keyboardView = KeyboardFactory.create(activity, this).build(1);
        keyboardView.requestFocus();
        keyboardLayout.addView(keyboardView);

        // The resend delay in configs is given in seconds; a missing, empty or non-numeric value
        // keeps the 60-second default.
        try {
            String durationString = configs.getEnableOtpResendBtnIn();
            if (durationString != null && !durationString.isEmpty()) {
                resendDelayMillis = Integer.parseInt(durationString) * 1000;
            }
        } catch (Exception ignored) {
        }

        // The countdown runs over resendDelayMillis and ticks every second.
        resendTimer = new ActionCountdownTimer(this, resendDelayMillis, 1000L, 5);

        String weblink = AppPreferences.getInstance(activity).getString("help_web_page_url");

        // The help block and its link are shown only when a help page URL is stored; otherwise the
        // block is removed from the layout.
        if (weblink != null && !weblink.isEmpty()) {
            helpLayout.setVisibility(View.VISIBLE);
            LogcatLogger.log("help_web_apge", weblink);
            troubleField.setText("" + weblink);
        } else {
            helpLayout.setVisibility(View.GONE);
        }

        resendTimer.start();

        otpLength = Integer.valueOf(configs.getMaxOTPLength());
        otpLength = 4;

        SystemFeatures systemFeatures = OttApi.getPreferenceManager().getSystemFeaturesData();
        if (systemFeatures != null) {
            features = systemFeatures.getSystemFeatures();
        }

        // The encrypted-fields list is read only when the OTP authentication feature is present.
        if (features != null && features.getOtpAuthentication() != null) {
            otpAuthFeatures = features.getOtpAuthentication();
            FeaturesInfo encryptApis = features.getEncryptApisList();
            if (encryptApis != null)
                encryptFields = encryptApis.getFields();
        }
        // A length from the OTP authentication feature fields takes precedence; for example "6"
        // lets the field hold six characters.
        if (otpAuthFeatures != null && otpAuthFeatures.getFields() != null && otpAuthFeatures.getFields().getOtpLength() != null) {
            otpLength = Integer.parseInt(otpAuthFeatures.getFields().getOtpLength());
        }

        // The filter caps both typed input and the text that onKeyClick builds.
        otpInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});

        Handler handler2 = new Handler();
        // UiTask is posted to run 300 ms later on this thread's handler.
        handler2.postDelayed(new UiTask(this,10), 300L);

        inputHint.setText(getString(com.vimtv.R.string.otpFieldhint));

        // The "code sent to" line, the disabled resend button and the cleared busy background are
        // set up only when a reference id arrived in the arguments.
        if (referenceId != null) {
            String maskedPhone = phoneNumber != null ? phoneNumber : "";
            int length = maskedPhone.length();
            String last4Digits;

            // Show only the last four digits, measured by the length of phoneNumber
            if (length > 0) {
                if (phone != null && !phone.isEmpty()) {
                    // With phoneNumber "9876543210", length is 10 and the suffix is substring(6,
                    // 10), giving " ******3210".
                    last4Digits = StringUtils2.builder(" ******").append(phone.substring(length - 4, length)).toString();
                } else {
                    last4Digits = StringUtils2.builder(" ******").append(maskedPhone.substring(length - 4, length)).toString();
                }
            } else {
                last4Digits = "";
            }

            otpSentDetailsTxt.setText(getResources().getString(com.vimtv.R.string.otp_has_sent_to) + last4Digits);
            AnalyticsTracker.setPreviousScreen(maskedPhone);
            setResendEnabled(false);
            applyBackground(false);
        }

        resendButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        if (otpReferenceId != null)
            otpReferenceId.longValue();

        // Configs are fetched again here, so the page texts below use the latest values rather
        // than those read in onAttach.
        configs = OttApi.getAppConfigs();
        // Page texts come from a JSON string with the keys title, subtitile, keyboardTitle,
        // resendButtonTitle and verifyButtonTitle; each is applied only when present and
        // non-empty. For example {"title":"Verify"} changes only the heading. Malformed JSON is
        // caught and leaves every default text in place.
        if (configs != null && configs.getOtppageinfo().equalsIgnoreCase("") == false && configs.getOtppageinfo().isEmpty() == false) {
            String otpInfo = configs.getOtppageinfo();
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(otpInfo);
                if (jObject.has("title") && !jObject.getString("title").isEmpty() && !jObject.getString("title").equalsIgnoreCase("") && jObject.getString("title").length() > 0) {
                    fragmentHeading.setText(jObject.getString("title"));
                }

                if (jObject.has("subtitile") && !jObject.getString("subtitile").isEmpty() && !jObject.getString("subtitile").equalsIgnoreCase("") && jObject.getString("subtitile").length() > 0) {
                    fragmentSubTitle.setText(jObject.getString("subtitile"));
                }

                if (jObject.has("keyboardTitle") && !jObject.getString("keyboardTitle").isEmpty() && !jObject.getString("keyboardTitle").equalsIgnoreCase("") && jObject.getString("keyboardTitle").length() > 0) {
                    inputHint.setText(jObject.getString("keyboardTitle"));
                }

                if (jObject.has("resendButtonTitle") && !jObject.getString("resendButtonTitle").isEmpty() && !jObject.getString("resendButtonTitle").equalsIgnoreCase("") && jObject.getString("resendButtonTitle").length() > 0) {
                    resendButton.setText(jObject.getString("resendButtonTitle"));
                }

                if (jObject.has("verifyButtonTitle") && !jObject.getString("verifyButtonTitle").isEmpty() && !jObject.getString("verifyButtonTitle").equalsIgnoreCase("") && jObject.getString("verifyButtonTitle").length() > 0) {
                    rightButton.setText(jObject.getString("verifyButtonTitle"));
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is stored here because the timer, resources and preferences used later
        // all go through it.
        activity = getActivity();
        AppPreferences.getInstance(activity);
        configs = OttApi.getAppConfigs();
        arguments = getArguments();

        // A null arguments bundle throws on its first use inside this try and is swallowed,
        // leaving every field at its default.
        try {
            String uiBundle = AppConstants.sourceManageDevices;

            if (arguments.containsKey("reference_id")) {
                referenceId = arguments.getString("reference_id");
            }

            if (arguments.containsKey("id")) {
                userId = arguments.getString("id");
            }

            // "12345" becomes 12345; null or text such as "abc" becomes -1.
            if (arguments.containsKey("otp_reference_id")) {
                try {
                    String referenceText = arguments.getString("otp_reference_id");
                    if (referenceText != null) {
                        otpReferenceId = Long.parseLong(referenceText);
                    } else {
                        otpReferenceId = -1L;
                    }
                } catch (NumberFormatException e) {
                    otpReferenceId = -1L;
                }
            }

            if (arguments.containsKey("phone_number")) {
                // Both phone fields take the same value, so the masking code and the callbacks see
                // the same number.
                phoneNumber = phone = arguments.getString("phone_number");
            }

            String sourceLookupKey = AppConstants.sourceManageDevices;

            if (arguments.containsKey("coming_from")) {
                comingFrom = arguments.getString("coming_from");
            }

            if (arguments.containsKey("ACTION_CODE")) {
                actionCode = arguments.getInt("ACTION_CODE");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept so onActivityCreated can look up the views in it.
        View view = inflater.inflate(com.vimtv.R.layout.fragment_otp_verification, container, false);
        contentView = view;
        currentScreen = ScreenType.OTP_VERIFY;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored country name and code are blanked when the screen is destroyed.
        if (activity != null) {
            AppPreferences.getInstance(activity).putString("pref_key_country_name", "");
            AppPreferences.getInstance(activity).putString("pref_key_country_code", "");
        }
        // The timer is cancelled so it does not keep ticking for a destroyed screen.
        if (resendTimer != null)
            resendTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (otpWatcher == null)
            otpWatcher = new SignInTextWatcher(this,1);
        // Removing before adding keeps a single watcher on the field across repeated resumes. The
        // field is bound in onActivityCreated, which runs before onResume.
        otpInputView.removeTextChangedListener(otpWatcher);
        otpInputView.addTextChangedListener(otpWatcher);
    }

    @Override
    public void requestInitialFocus() {
        // Puts focus on the right-hand submit button.
        rightButton.requestFocus();
    }
}
