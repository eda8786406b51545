/*
 * Runs a sign-in screen with two routes: a mobile number plus OTP typed on an on-screen keyboard,
 * and a passcode or QR code requested from the SDK. onCreateView inflates the layout and shows or
 * hides the mobile form from config. onActivityCreated then reads features, arguments and page
 * texts, requests a passcode, signs out any current user, builds the keyboard and both countdown
 * timers, and calls refreshContent. refreshContent and onKeyClick take the mode from whether
 * mobileField is visible. The callback and handler classes get this fragment and share its public
 * fields. onDestroy cancels both timers.
 */
package app.signin;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.systemfeatures.FeaturesInfo;
import com.evberen.ottsdk.model.systemfeatures.Fields;
import com.evberen.ottsdk.model.user.Configs;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.ScreenType;
import app.dialog.Helpers;
import app.dispatch.ViewClickHandler;
import app.keyboard.OnKeyClickListener;
import app.keyboard.KeyboardFactory;
import app.packages.UiTask;
import app.timer.ActionCountdownTimer;
import app.ui.BaseScreenFragment;
import app.ui.FocusChangeHandler;
import app.ui2.ClickDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnKeyClickListener so the keyboard built in onActivityCreated delivers each key press
 * to onKeyClick. Its fields are public so the callback, timer and handler objects built with this
 * fragment can read and change its state.
 */
public class OtpSignInFragment extends BaseScreenFragment implements OnKeyClickListener {

    /**
     * Set from getActivity() in onActivityCreated and null before that. Several methods skip their
     * work when it is null.
     */
    public FragmentActivity host;
    public OttSDK sdk;
    public PreferenceManager preferences;
    /**
     * Stays null unless the preference manager holds system-features data. The passcode timings
     * and the OTP length then keep their defaults.
     */
    public Features systemFeatures = null;
    /**
     * Read by retrySignup to choose between the encrypted and the plain sign-up validation call.
     */
    public Fields encryptFields = null;
    /**
     * Becomes true in onDestroy, but only when host is non-null.
     */
    public boolean destroyed = false;
    public Configs configs;
    /**
     * Created at the end of onActivityCreated to run resendDelayMs with one-second ticks.
     * refreshContent starts it in OTP mode and cancels it in mobile mode, and onDestroy cancels
     * it.
     */
    public CountDownTimer resendTimer;
    /**
     * Reset to -1 whenever mobile-entry mode is shown. resendOtp passes it unchanged to the SDK.
     */
    public Long userId;
    /**
     * The mobile number that retrySignup validates. It must be non-null there; when empty, the
     * signed-in user's phone number is used instead.
     */
    public String pendingValue;

    public View rootView;
    public AppCompatTextView headingText;
    public AppCompatTextView userNameLabel;
    public AppCompatTextView otpHintText;
    public AppCompatButton leftButton;
    public AppCompatButton rightButton;
    public AppCompatButton resendButton;
    public AppCompatEditText mobileField;
    public AppCompatEditText otpField;
    public AppCompatTextView userNameErrorText;
    public String pendingKey = null;
    /**
     * Stays -1 unless the arguments carry ACTION_CODE.
     */
    public int actionCode = -1;
    public String pendingOtp = null;

    /**
     * Set to 4 in onActivityCreated unless the OTP feature gives a length. It caps otpField
     * through a LengthFilter.
     */
    public int otpLength;

    public RecyclerView keyboardView;
    public LinearLayoutCompat.LayoutParams keyboardLayoutParams;
    public int keyboardHeight;
    public LinearLayout keyboardContainer;

    /**
     * Kept so that a new invalid-number toast cancels the one still on screen instead of queueing
     * behind it.
     */
    public Toast toast = null;

    public boolean pendingFlag = false;

    public Resources resources;

    public String pendingMessage = "";

    public ScreenType sourceScreen;
    public ScreenType targetScreen;
    public ScreenType nextScreen;
    public String comingFrom;

    public AppCompatTextView passcodeText;
    public AppCompatTextView passcodeExpireText;
    public AppCompatButton generateCodeButton;
    public CountDownTimer passcodeTimer;
    public String passcodeUrl;
    public Typeface typeface;
    public AppCompatImageView qrCodeImage;

    public LinearLayout dividerLayout;
    public LinearLayoutCompat mainLayout;
    public LinearLayout orLayout;
    public RelativeLayout qrCodeLayout;
    public LinearLayout passcodeLayout;

    public String subtitleText = "";
    public String leftButtonText = "";
    public String rightButtonText = "";
    public String mobileTitleText = "";
    /**
     * Turns false only when the config value is non-empty and equals "false" in any case. Every
     * other value, including empty, leaves mobile login on.
     */
    public boolean mobileLoginEnabled = true;

    /**
     * In milliseconds. The 60-second default is replaced by the passcode feature's expiry_duration
     * in seconds times 1000, so 120 gives 120000.
     */
    public long expiryDuration = 60 * 1000;
    /**
     * In milliseconds. The 10-second default is replaced by the feature's pull_interval times
     * 1000, so 5 gives 5000.
     */
    public long pullInterval = 10 * 1000;
    public long lastPollTime = 0;
    public static final int MAX_PLACEHOLDER_ZERO = 0;
    /**
     * onDestroy removes pendingTask from this handler so the task cannot run after the fragment is
     * gone.
     */
    public final Handler handler = new Handler();
    public String otpTitleText = "";
    public String otpSubtitleText = "";
    public String backLabel = "Back";
    public String verifyButtonText = "";
    public String resendButtonText = "";
    public String otpLabel = "Enter OTP";
    public boolean canResend = true;
    /**
     * In milliseconds. The config's enableOtpResendBtnIn, given in seconds, replaces it: "30"
     * becomes 30000.
     */
    public int resendDelayMs = 60 * 1000;
    public int resendCount = 0;

    public final Runnable pendingTask = new UiTask(this, 12);

    /**
     * The exact instances are kept so that onResume and onPause remove the same listeners they
     * added.
     */
    private TextWatcher mobileWatcher;
    private TextWatcher otpWatcher;

    /**
     * Builds a text view with the fragment's colour, typeface and size, and turns inline markers
     * into styling. The "%n" rule wins when the text has both kinds of marker, and null text is
     * set as is.
     */
    public static View getTextView(OtpSignInFragment fragment, String text) {
        Log.e("DELAY_DEBUG", "getTextView 2159");
        TextView view = new AppCompatTextView(fragment.getActivity(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        params.setMargins(0, 10, 10, 0);
        view.setLayoutParams(params);
        view.setTextColor(fragment.getResources().getColor(R.color.us_white_smoke_3));
        view.setTypeface(fragment.typeface);
        // "%n" starts a highlighted line, "%b" pairs enclose bold text
        if (text != null && text.contains("%n")) {
            // The first "%n" opens a yellow line and the second closes it with a period. For
            // example, "Scan%nthe code%n" becomes "Scan<br/><font color='yellow'>the
            // code</font>.".
            view.setText(Html.fromHtml(text.replaceFirst("%n", "<br/><font color='yellow'>").replaceFirst("%n", "</font>.")));
        } else if (text != null && text.contains("%b")) {
            int start = text.indexOf("%b");
            int end = text.lastIndexOf("%b");
            String plainText = text.replace("%b", "");
            if (start != -1 && end != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(plainText);
                // plainText has every marker removed, so the end index moves back by the two
                // characters of the first marker. For "a %bbold%b c", start is 2 and end is 8, so
                // the span is 2 to 6 in "a bold c", which covers "bold".
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end - 2, 33);
                view.setText(builder);
            } else {
                view.setText(Html.fromHtml(plainText.replace("%b", "<b>").replace("%b", "</b>")));
            }
        } else {
            view.setText(text);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131166381));
        // Converts 10 dp of extra line spacing into pixels using the device's display metrics.
        view.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, fragment.getResources().getDisplayMetrics()), 1.0F);
        Log.e("DELAY_DEBUG", "getTextView 2190");
        return view;
    }

    /**
     * Same styling as getTextView, but it uses fragment.host, so it needs onActivityCreated to
     * have run first. It handles only "%n", cuts long text with an ellipsis at the end, and calls
     * text.contains without a null check, so text must be non-null.
     */
    public static View getTextElement(OtpSignInFragment fragment, String text) {
        TextView view = new AppCompatTextView(fragment.host, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        params.setMargins(0, 10, 0, 0);
        view.setLayoutParams(params);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(fragment.getResources().getColor(R.color.us_white_smoke_3));
        view.setTypeface(fragment.typeface);
        if (text.contains("%n")) {
            String html = text.replaceFirst("%n", "<br/><font color='yellow'>").replaceFirst("%n", "</font>.");
            LogcatLogger.debug("TAG", "textElement" + html);
            view.setText(Html.fromHtml(html));
        } else {
            LogcatLogger.debug("TAG", "textElement" + text);
            view.setText(text);
        }
        // With mobile login off, a different size and a 25-pixel top margin are used. The params
        // object is set again so the new margin takes effect.
        if (!fragment.mobileLoginEnabled) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131166383));
            params.setMargins(0, 25, 0, 0);
            view.setLayoutParams(params);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131166381));
        }
        view.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, fragment.getResources().getDisplayMetrics()), 1.0F);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_v2, container, false);

        // Read here, before onActivityCreated, because the visibility choices below depend on
        // mobileLoginEnabled.
        Configs configData = OttApi.getAppConfigs();
        if (!TextUtils.isEmpty(configData.getEnabledMobileNumberLogin()) && configData.getEnabledMobileNumberLogin().equalsIgnoreCase("false")) {
            mobileLoginEnabled = false;
        }
        mainLayout = rootView.findViewById(R.id.main_layout);
        dividerLayout = rootView.findViewById(R.id.divider_layout);
        qrCodeLayout = rootView.findViewById(R.id.qr_code_layout);
        Log.e("DELAY_DEBUG", "setupFragment 676");
        bindEmptyViews(rootView);
        AppCompatTextView mobileInputHintView = rootView.findViewById(R.id.inputFieldHint);
        mobileInputHintView.setVisibility(View.GONE);
        userNameLabel = rootView.findViewById(R.id.userNameFieldLabel);
        otpHintText = rootView.findViewById(R.id.otpHintField);

        leftButton = rootView.findViewById(R.id.action_left);
        // The left, right and resend buttons share one click handler object, and both action
        // buttons share one focus handler.
        leftButton.setOnClickListener(buttonClickHandler);
        rightButton = rootView.findViewById(R.id.action_right);
        rightButton.setOnClickListener(buttonClickHandler);
        FocusChangeHandler ottFocusChangeListener = new FocusChangeHandler(this, 3);
        leftButton.setOnFocusChangeListener(ottFocusChangeListener);
        rightButton.setOnFocusChangeListener(ottFocusChangeListener);
        resendButton = rootView.findViewById(R.id.action_re_send_otp);
        resendButton.setOnClickListener(buttonClickHandler);
        headingText = rootView.findViewById(R.id.fragment_heading);
        mobileField = rootView.findViewById(R.id.userNameField);
        userNameErrorText = rootView.findViewById(R.id.userNameErrorField);
        otpField = rootView.findViewById(R.id.otpField);
        // The keyboardLayout's params are cast to LinearLayoutCompat params, so its parent must be
        // a LinearLayoutCompat. The object is kept so onActivityCreated can set its height.
        keyboardLayoutParams = (LinearLayoutCompat.LayoutParams) ((RelativeLayout) rootView.findViewById(R.id.keyboardLayout)).getLayoutParams();
        keyboardContainer = rootView.findViewById(R.id.keyboardView);
        orLayout = rootView.findViewById(R.id.orLL);
        passcodeLayout = rootView.findViewById(R.id.passcode_linear_layout);
        RelativeLayout errorMessageLayout = rootView.findViewById(R.id.screen_layout);
        // With mobile login off, the error/message layout replaces the mobile form, its divider
        // and the "or" separator. Otherwise the reverse applies.
        if (!mobileLoginEnabled) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            dividerLayout.setVisibility(View.GONE);
            orLayout.setVisibility(View.GONE);
        } else {
            errorMessageLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            dividerLayout.setVisibility(View.VISIBLE);
            orLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


    @Override
    public void onBackPressed() {
        // Only hides the error layout when it is showing. Nothing else happens on back here.
        if (isErrorLayoutVisible()) {
            hideErrorLayout();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("DELAY_DEBUG", "calldataOnAttach 271");
        host = getActivity();
        resources = getResources();
        sdk = OttSDK.getInstance();
        Log.e("DELAY_DEBUG", "calldataOnAttach 280");
        // Configs and the preference manager are loaded only when the fragment is attached to an
        // activity.
        if (host != null) {
            configs = OttApi.getAppConfigs();
            Log.e("DELAY_DEBUG", "calldataOnAttach 283");
            preferences = OttApi.getPreferenceManager();
            Log.e("DELAY_DEBUG", "calldataOnAttach 286");
        }
        // Each level can be null. Any missing level leaves systemFeatures or encryptFields null.
        if (preferences != null && preferences.getSystemFeaturesData() != null) {
            systemFeatures = preferences.getSystemFeaturesData().getSystemFeatures();
            if (systemFeatures != null) {
                FeaturesInfo encryptApiData = systemFeatures.getEncryptApisList();
                if (encryptApiData != null) {
                    encryptFields = encryptApiData.getFields();
                }
            }
        }
        Log.e("DELAY_DEBUG", "calldataOnAttach 299");
        keyboardHeight = (int) resources.getDimension(2131165927);

        Bundle arguments = getArguments();

        if (arguments != null) {

            try {
                // A missing key returns null with no exception, so targetScreen can stay null. A
                // value of another type throws ClassCastException, which falls back to SIGNIN.
                targetScreen = (ScreenType) arguments.getSerializable("screen_type_target");

                // comingFrom is kept only for "player" or "details_page", in any case. Other
                // values leave it null.
                if (arguments.containsKey("coming_from") && arguments.getString("coming_from") != null && (arguments.getString("coming_from").equalsIgnoreCase("player") || arguments.getString("coming_from").equalsIgnoreCase("details_page"))) {
                    comingFrom = arguments.getString("coming_from");
                }
            } catch (Exception ignored) {
                targetScreen = ScreenType.SIGNIN;
            }

            try {
                sourceScreen = (ScreenType) arguments.getSerializable("screen_type_source");
            } catch (Exception ignored) {
                sourceScreen = ScreenType.SIGNIN;
            }

            if (arguments.containsKey("ACTION_CODE")) {
                actionCode = arguments.getInt("ACTION_CODE");
            }

        }
        // Passcode timings come in seconds and are stored in milliseconds.
        if (systemFeatures != null && systemFeatures.getPasscode() != null && systemFeatures.getPasscode().getFields() != null) {
            if (systemFeatures.getPasscode().getFields().getPull_interval() != null) {
                pullInterval = (systemFeatures.getPasscode().getFields().getPull_interval()) * 1000;
            }
            if (systemFeatures.getPasscode().getFields().getExpiry_duration() != null) {
                expiryDuration = (systemFeatures.getPasscode().getFields().getExpiry_duration()) * 1000;
            }
            if (systemFeatures.getPasscode().getFields().getLength() != null) {
                int pcodeLength = (systemFeatures.getPasscode().getFields().getLength());
            }
        }
        Log.e("DELAY_DEBUG", "calldataOnAttach 333");
        Log.e("DELAY_DEBUG", "setupUI ");
        generateCodeButton = rootView.findViewById(R.id.passcode_generate);
        String getNewCode = resources.getString(R.string.get_new_code);
        // Any earlier timer is cancelled before replacing it so it cannot keep ticking. The new
        // one runs expiryDuration with one-second ticks and is not started here.
        if (passcodeTimer != null) passcodeTimer.cancel();
        passcodeTimer = new ResendOtpTimer(this, expiryDuration, 1000L, getNewCode);
        generateCodeButton.setOnClickListener(new ClickDispatcher(this, 13));
        TextView qrHintText = rootView.findViewById(R.id.qrcode_title);
        TextView qrHintTextElement2 = rootView.findViewById(R.id.title);
        passcodeText = rootView.findViewById(R.id.passcode);
        passcodeExpireText = rootView.findViewById(R.id.passcode_expire_text);
        LinearLayout passcodeDescLayout = rootView.findViewById(R.id.pcDescLayout);
        qrCodeImage = rootView.findViewById(R.id.qr_code);
        // Without mobile login, the QR image and its hint are hidden and the alternate title is
        // shown. The passcode views get new top margins, and the passcode block stops centring
        // horizontally.
        if (!mobileLoginEnabled) {
            qrHintText.setVisibility(View.GONE);
            qrCodeImage.setVisibility(View.GONE);
            qrHintTextElement2.setVisibility(View.VISIBLE);
            orLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) passcodeText.getLayoutParams();
            rlp.setMargins(0, (int) getResources().getDimension(2131165847), 0, 0);
            passcodeText.setLayoutParams(rlp);
            RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) passcodeExpireText.getLayoutParams();
            rlp2.setMargins(0, (int) getResources().getDimension(2131165847), 0, 0);
            passcodeExpireText.setLayoutParams(rlp2);
            RelativeLayout.LayoutParams btnLayout = (RelativeLayout.LayoutParams) generateCodeButton.getLayoutParams();
            btnLayout.setMargins(0, (int) getResources().getDimension(2131165913), 0, 0);
            generateCodeButton.setLayoutParams(btnLayout);
            LinearLayoutCompat.LayoutParams mLayout = (LinearLayoutCompat.LayoutParams) qrCodeLayout.getLayoutParams();
            mLayout.setMarginStart(-100);
            mLayout.setMarginEnd(50);
            qrCodeLayout.setLayoutParams(mLayout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) passcodeDescLayout.getLayoutParams();
            lp.setMarginStart(0);
            lp.setMarginEnd(0);
            lp.setMargins(0, (int) getResources().getDimension(2131165894), 0, 0);
            passcodeDescLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) passcodeLayout.getLayoutParams();
            rll.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            passcodeLayout.setLayoutParams(rll);
        } else {
            qrHintText.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.VISIBLE);
            orLayout.setVisibility(View.VISIBLE);
            qrHintTextElement2.setVisibility(View.GONE);
        }
        if (host != null) {
            // The typeface is loaded only when attached, and the static text builders read it
            // afterwards.
            typeface = Typeface.createFromAsset(host.getAssets(), "fonts/font_style_book.ttf");
            Log.e("DELAY_DEBUG", "setupUI 1820");
            // The callback receives the hint views and description layout so it can fill them when
            // the passcode details arrive.
            OttApi.getSdk().getUserManager().getSigninWithPasscodeDetails(new PasscodeDialogCallback(this, qrHintText, passcodeDescLayout, qrHintTextElement2));

        }
        Log.e("DELAY_DEBUG", "setupUI 1867");
        otpLength = 4;
        if (systemFeatures != null && systemFeatures.getOtpAuthentication() != null && systemFeatures.getOtpAuthentication().getFields() != null && systemFeatures.getOtpAuthentication().getFields().getOtpLength() != null) {
            // The configured length must parse as an integer string.
            otpLength = Integer.parseInt(systemFeatures.getOtpAuthentication().getFields().getOtpLength());
        }
        // Text typed past the limit is dropped, even through setText. With a length of 6,
        // appending a seventh digit keeps only the first six.
        otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});
        // Builds the passcode URL from the site URL with a trailing slash ensured, so "abc"
        // becomes "abc/". A non-blank passcode URL in the config then replaces it outright.
        if (configs != null && configs.getSiteURL() != null && !configs.getSiteURL().trim().isEmpty()) {
            passcodeUrl = configs.getSiteURL();
            if (!configs.getSiteURL().endsWith("/")) {
                passcodeUrl = Helpers.appendTwoStrings(new StringBuilder(), passcodeUrl, "/");
            }
            if (configs != null && configs.getPasscodeUrl() != null && configs.getPasscodeUrl() != null && configs.getPasscodeUrl().trim().length() > 0) {
                passcodeUrl = configs.getPasscodeUrl().trim();
            } else if (!passcodeUrl.endsWith("/")) {
                passcodeUrl = Helpers.appendTwoStrings(new StringBuilder(), passcodeUrl, "/");
            }
        }
        // Fallback for the case where host was null above; preferences is used without a further
        // null check just below.
        if (preferences == null) {
            preferences = OttApi.getPreferenceManager();
        }
        // Signs out any user who is already signed in before a new sign-in starts.
        if (preferences.getLoggedUser() != null && sdk != null) {
            sdk.getUserManager().logout(new LogoutCallback(this));
        }
        requestPasscode();
        // This cast requires the host to be a FragmentHelperActivity. Any other host skips
        // hiding the progress bar here.
        if (host instanceof FragmentHelperActivity) {
            ((FragmentHelperActivity) host).hideProgressBar();
        }
        Log.e("DELAY_DEBUG", "setupUI 1941");

        Log.e("DELAY_DEBUG", "fetchDataOnCreateView 401");
        nextScreen = ScreenType.OTP_VERIFY;
        try {
            // Any failure, including null configs or a non-numeric value, is swallowed and the
            // 60-second default stays.
            String getOtpTime = configs.getEnableOtpResendBtnIn();
            if (getOtpTime != null && !getOtpTime.isEmpty()) {
                resendDelayMs = Integer.parseInt(getOtpTime) * 1000;
            }
        } catch (Exception ignored) {
        }
        if (configs != null) {
            // Parses the sign-in page JSON. Each non-empty subtitle, mobilenumberTitle,
            // buttonText1 and buttonText2 is shown at once and also stored so refreshContent can
            // restore it. Later entries in "buttons" override earlier ones, and malformed JSON
            // stops at the failure, keeping what was already applied.
            String signPageInfo = configs.getSigninPageInfo();
            if (!TextUtils.isEmpty(signPageInfo) && !signPageInfo.equalsIgnoreCase("") && !(configs.getSigninPageInfo().isEmpty())) {
                String defaultSignInPageInfo = configs.getSigninPageInfo();
                try {
                    JSONObject rules = new JSONObject(defaultSignInPageInfo);
                    JSONArray configArray = null;
                    if (rules.has("buttons")) {
                        configArray = rules.getJSONArray("buttons");
                    }
                    if (rules.has("subtitle") && !rules.getString("subtitle").isEmpty() && !rules.getString("subtitle").equalsIgnoreCase("") && rules.getString("subtitle").length() > 0) {
                        headingText.setText(rules.getString("subtitle"));
                        subtitleText = rules.getString("subtitle");
                    }

                    if (rules.has("mobilenumberTitle") && !rules.getString("mobilenumberTitle").isEmpty() && !rules.getString("mobilenumberTitle").equalsIgnoreCase("") && rules.getString("mobilenumberTitle").length() > 0) {
                        userNameLabel.setText(rules.getString("mobilenumberTitle"));
                        mobileTitleText = rules.getString("mobilenumberTitle");
                    }
                    if (configArray != null && configArray.length() > 0) {
                        for (int i = 0; i < configArray.length(); i++) {
                            rules = configArray.getJSONObject(i);
                            if (rules.has("buttonText1") && !rules.getString("buttonText1").isEmpty() && !rules.getString("buttonText1").equalsIgnoreCase("") && rules.getString("buttonText1").length() > 0) {
                                leftButton.setText(rules.getString("buttonText1"));
                                leftButtonText = rules.getString("buttonText1");
                            }
                            if (rules.has("buttonText2") && !rules.getString("buttonText2").isEmpty() && !rules.getString("buttonText2").equalsIgnoreCase("") && rules.getString("buttonText2").length() > 0) {
                                rightButton.setText(rules.getString("buttonText2"));
                                rightButtonText = rules.getString("buttonText2");
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }

        }
        // The OTP page texts are only stored here. refreshContent shows them when it switches to
        // OTP mode.
        if (configs != null && configs.getOtppageinfo() != null && !configs.getOtppageinfo().equalsIgnoreCase("") && !(configs.getOtppageinfo().isEmpty())) {
            String otpPageInfo = configs.getOtppageinfo();
            try {
                JSONObject rules = new JSONObject(otpPageInfo);
                if (rules.has("title") && !rules.getString("title").isEmpty() && !rules.getString("title").equalsIgnoreCase("") && rules.getString("title").length() > 0) {
                    otpTitleText = rules.getString("title");
                }
                if (rules.has("subtitle") && !rules.getString("subtitle").isEmpty() && !rules.getString("subtitle").equalsIgnoreCase("") && rules.getString("subtitle").length() > 0) {
                    otpSubtitleText = rules.getString("subtitle");
                }
                if (rules.has("verifyButtonTitle") && !rules.getString("verifyButtonTitle").isEmpty() && !rules.getString("verifyButtonTitle").equalsIgnoreCase("") && rules.getString("verifyButtonTitle").length() > 0) {
                    verifyButtonText = rules.getString("verifyButtonTitle");
                }
                if (rules.has("resendButtonTitle") && !rules.getString("resendButtonTitle").isEmpty() && !rules.getString("resendButtonTitle").equalsIgnoreCase("") && rules.getString("resendButtonTitle").length() > 0) {
                    resendButtonText = rules.getString("resendButtonTitle");
                }
            } catch (Exception ignored) {

            }
        }
        Log.e("DELAY_DEBUG", "fetchDataOnCreateView 486");
        applyBackground(true);
        keyListener = this;
        // The keyboard reports keys to this fragment and takes focus first, so key input starts
        // there.
        keyboardView = KeyboardFactory.create(host, this).build(1);
        keyboardContainer.addView(keyboardView);
        keyboardView.requestFocus();
        // The saved params object is changed in place before the first layout pass, which sizes
        // the keyboard area.
        keyboardLayoutParams.height = keyboardHeight;
        // Picks mobile or OTP mode from mobileField's visibility. In OTP mode this starts
        // resendTimer, which is only created below.
        refreshContent();
        Log.e("DELAY_DEBUG", "initOtpCountDownTimer 1605");
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new ActionCountdownTimer(this, resendDelayMs, 1000L, 6);
    }


    /**
     * Initialised when the fragment is constructed, so it already exists when onCreateView
     * attaches it to the buttons.
     */
    public View.OnClickListener buttonClickHandler = new ViewClickHandler(this, 25);

    public final String getOtpText() {
        return otpField.getText().toString().trim();
    }

    /**
     * Toggles the whole root view, not only the QR code. INVISIBLE keeps the layout space
     * reserved.
     */
    public final void setQrVisible(boolean setVisible) {
        if (setVisible) {
            rootView.setVisibility(View.VISIBLE);
            return;
        }
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests user info asynchronously and does not wait for the answer. With profiles supported
     * it opens the profiles screen with request code 110; otherwise it returns RESULT_OK to the
     * host and finishes it.
     */
    public void finishWithResult() {
        OttApi.getUserInfo(new UserLoadCallback(this, 0));
        if (AppConfig.userProfilesSupported) {
            NavigationHelper.openFragmentHelper(getActivity(), ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, comingFrom, null);
            applyBackground(false);
        } else {
            host.setResult(Activity.RESULT_OK);
            host.finish();
        }
    }

    /**
     * Focusability, colour and enabled state change together, so key focus cannot rest on a
     * disabled resend button.
     */
    public final void setResendEnabled(boolean enabled) {
        if (enabled) {
            resendButton.setFocusable(true);
            resendButton.setTextColor(host.getResources().getColor(R.color.white));
            resendButton.setEnabled(true);
        } else {
            resendButton.setFocusable(false);
            resendButton.setTextColor(host.getResources().getColor(R.color.us_day_normal));
            resendButton.setEnabled(false);
        }
    }

    /**
     * The expiry text stays hidden until a new passcode arrives. Nothing is requested when sdk is
     * null.
     */
    public final void requestPasscode() {
        applyBackground(true);
        passcodeExpireText.setVisibility(View.GONE);
        if (sdk != null) {
            sdk.getUserManager().generatePasscode(new PasscodeRequestCallback(this));
        }
    }

    /**
     * The mobile field's visibility selects the mode. Mobile mode clears the session values,
     * restores the stored sign-in texts and sends a "registration page viewed" event. OTP mode
     * shows the stored OTP texts and starts the resend countdown.
     */
    public final void refreshContent() {
        EditText mobileInput = mobileField;
        if (mobileInput != null && mobileInput.getVisibility() == View.VISIBLE) {
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            userId = -1L;
            pendingKey = null;
            pendingOtp = null;

            headingText.setText(subtitleText);
            leftButton.setText(leftButtonText);
            rightButton.setText(rightButtonText);
            userNameLabel.setText(mobileTitleText);
            otpHintText.setVisibility(View.INVISIBLE);

            // Content details of the foreground banner are copied into RecommendationManager for
            // the analytics event below.
            if (OttApplication.instance.foregroundFlag) {
                Banner foregroundItem = OttApplication.instance.banner;
                if (foregroundItem != null) {
                    foregroundItem.getTitle();
                    if (foregroundItem.getTarget() != null && foregroundItem.getTarget().getPageAttributes() != null) {
                        RecommendationManager.getInstance().setContentTitle(foregroundItem.getTarget().getPageAttributes().getContentName());
                        RecommendationManager.getInstance().setContentID(foregroundItem.getTarget().getPageAttributes().getId());
                        RecommendationManager.getInstance().setContentTvShowName(foregroundItem.getTarget().getPageAttributes().getTvShowName());
                        RecommendationManager.getInstance().setContentGenre(foregroundItem.getTarget().getPageAttributes().getGenre());
                        RecommendationManager.getInstance().setContentType(foregroundItem.getTarget().getPageAttributes().getMediaContentType());
                        RecommendationManager.getInstance().setContentPartnerName(foregroundItem.getTarget().getPageAttributes().getNetworkName());
                        RecommendationManager.getInstance().contentRating = foregroundItem.getTarget().getPath();
                        String contentType = foregroundItem.getTarget().getPageAttributes().getContentType();
                        if (contentType != null && !contentType.equalsIgnoreCase(AppConstants.primaryContentType)) {
                            if (!contentType.equalsIgnoreCase(AppConstants.secondaryContentType)) {
                                contentType.equalsIgnoreCase(AppConstants.tertiaryContentType);
                            }
                        }
                        RecommendationManager.getInstance().setContentModel(NavigationHelper.getPaymentStatus(foregroundItem));
                        String contentLanguage = foregroundItem.getTarget().getPageAttributes().getLanguage();
                        RecommendationManager.getInstance().setContentLanguage(contentLanguage);
                        RecommendationManager.getInstance().setContentTag(NavigationHelper.getPaymentType(foregroundItem));
                    }
                }
            }

            // A Card session item is handled after the banner, so its values overwrite the
            // banner's.
            Object rowItem = OttApplication.instance.sessionToken;
            if (rowItem != null && (rowItem instanceof Card)) {
                Card tempCardData = (Card) rowItem;
                if (tempCardData.getTarget() != null && tempCardData.getTarget().getPageAttributes() != null) {
                    RecommendationManager.getInstance().setContentTitle(tempCardData.getTarget().getPageAttributes().getContentName());
                    RecommendationManager.getInstance().setContentID(tempCardData.getTarget().getPageAttributes().getId());
                    RecommendationManager.getInstance().setContentTvShowName(tempCardData.getTarget().getPageAttributes().getTvShowName());
                    RecommendationManager.getInstance().setContentGenre(tempCardData.getTarget().getPageAttributes().getGenre());
                    RecommendationManager.getInstance().setContentType(tempCardData.getTarget().getPageAttributes().getMediaContentType());
                    RecommendationManager.getInstance().setContentPartnerName(tempCardData.getTarget().getPageAttributes().getNetworkName());
                    RecommendationManager.getInstance().contentRating = tempCardData.getTarget().getPath();
                    String contentType = tempCardData.getTarget().getPageAttributes().getContentType();
                    if (contentType != null && !contentType.equalsIgnoreCase(AppConstants.primaryContentType)) {
                        if (!contentType.equalsIgnoreCase(AppConstants.secondaryContentType)) {
                            contentType.equalsIgnoreCase(AppConstants.tertiaryContentType);
                        }
                    }
                    RecommendationManager.getInstance().setContentModel(NavigationHelper.getPaymentStatus(tempCardData));
                    String contentLanguage = tempCardData.getTarget().getPageAttributes().getLanguage();
                    RecommendationManager.getInstance().setContentLanguage(contentLanguage);
                    RecommendationManager.getInstance().setContentTag(NavigationHelper.getPaymentType(tempCardData));
                }
            }
            String tab = RecommendationManager.getInstance().tab;
            String sourceForAnalytics = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetailsForAnalytics = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String contentTitleName = RecommendationManager.getInstance().contentTitle;
            String contentPartnerName = RecommendationManager.getInstance().contentPartnerName;
            String contentModel = RecommendationManager.getInstance().contentModel;
            String contentTag = RecommendationManager.getInstance().contentTag;
            String contentType = RecommendationManager.getInstance().contentType;
            // Only non-empty values become properties. An empty tab, for example, adds no "tab"
            // key at all.
            HashMap map = new HashMap<>();
            if (!TextUtils.isEmpty(tab))
                map.put("tab", tab);
            if (!TextUtils.isEmpty(sourceForAnalytics))
                map.put("source", sourceForAnalytics);
            if (!TextUtils.isEmpty(sourceDetailsForAnalytics))
                map.put("source details", sourceDetailsForAnalytics);
            if (!TextUtils.isEmpty(""))
                map.put(" sub source details", "");
            if (!TextUtils.isEmpty(contentTitleName))
                map.put("content name", contentTitleName);
            if (!TextUtils.isEmpty(contentPartnerName))
                map.put("content partner name", contentPartnerName);
            if (!TextUtils.isEmpty(contentModel))
                map.put("content model", contentModel);
            if (!TextUtils.isEmpty(contentTag))
                map.put("content tag", contentTag);
            if (!TextUtils.isEmpty(contentType))
                map.put("content type", contentType);
            AnalyticsTracker.trackEvent(3, "registration page viewed", map);
        } else {
            headingText.setText(otpTitleText);
            leftButton.setText(backLabel);
            rightButton.setText(verifyButtonText);
            resendButton.setText(resendButtonText);
            userNameLabel.setText(otpLabel);
            otpHintText.setText(otpSubtitleText);
            otpHintText.setVisibility(View.VISIBLE);
            // resendTimer must already exist here, since it is started without a null check.
            resendTimer.start();
            AnalyticsTracker.trackOtpSubmissionViewed(pendingMessage);
        }
    }

    /**
     * Appends only when every character is 0 to 9, so any other input is dropped silently. The OTP
     * field takes any digits. In the mobile field the first digit must be above 5: "7" is
     * accepted, while "3" is rejected with a toast. Later digits may be anything.
     */
    public final void appendDigit(EditText input, CharSequence chars) {
        String oldText = input.getText().toString();
        boolean isNumber = true;
        for (int i = 0; i < chars.length(); i++) {
            if (chars.charAt(i) < '0' || chars.charAt(i) > '9') {
                isNumber = false;
                break;
            }
        }
        if (isNumber) {
            if (input != mobileField) {
                input.setText(oldText + chars);
                input.setSelection(input.getText().length());
                return;
            }
            // a mobile number may not start with a digit of 5 or less
            if (Helpers.getTextLength(input) != 0) {
                input.setText(oldText + chars);
                input.setSelection(input.getText().length());
            } else if (Integer.parseInt(chars.toString()) > 5) {
                input.setText(oldText + chars);
                input.setSelection(input.getText().length());
            } else {
                Activity activity = host;
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // Cancels the previous toast first so repeated rejections do not queue.
                    // Failures while showing it are swallowed.
                    toast = Toast.makeText(activity, R.string.error_valid_mobile_number, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Empty text stays empty, and the cursor moves to the end in either case.
     */
    public final void deleteLastChar(EditText input) {
        String oldText = input.getText().toString();
        if (oldText.length() > 0) {
            input.setText(oldText.substring(0, oldText.length() - 1));
        }
        input.setSelection(input.getText().length());
    }

    @Override
    public void onKeyClick(final Keyboard.Key key) {
        // Routes by the key's first code. A visible mobile field means mobile mode, and otherwise
        // input goes to the OTP field.
        switch (key.codes[0]) {
            case Keyboard.KEYCODE_DELETE:
                if (mobileField != null && mobileField.getVisibility() == View.VISIBLE) {
                    deleteLastChar(mobileField);
                    return;
                }
                deleteLastChar(otpField);
                return;
            // The space key reaches appendDigit only in mobile mode, and appendDigit drops it as a
            // non-digit, so the text stays the same.
            case 32:
                if (mobileField != null && mobileField.getVisibility() == View.VISIBLE) {
                    appendDigit(mobileField, " ");
                    return;
                }
                return;
            case 54319:
            case 54320:
            case 54321:
                // In mobile mode, text from the last '@' onward is cut when that '@' is not at the
                // start. The key label is then appended under the digit rules.
                if (mobileField != null && mobileField.getVisibility() == View.VISIBLE) {
                    String oldText = mobileField.getText().toString();
                    String hiddenText = oldText;
                    if (oldText.lastIndexOf('@') > 0) {
                        mobileField.setText(hiddenText.substring(0, hiddenText.lastIndexOf('@')));
                    }
                    appendDigit(mobileField, key.label);
                    return;
                }
                return;
            // Shift and code 123123 do nothing.
            case Keyboard.KEYCODE_SHIFT:
            case 123123:
                return;
            default:
                if (mobileField != null && mobileField.getVisibility() == View.VISIBLE) {
                    appendDigit(mobileField, key.label);
                    return;
                } else {
                    appendDigit(otpField, key.label);
                    return;
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored country name and code, marks the fragment destroyed and drops
        // pendingTask, but only when attached.
        if (host != null) {
            AppPreferences inAppPreferences = AppPreferences.getInstance(host);
            inAppPreferences.putString("pref_key_country_name", "");
            inAppPreferences.putString("pref_key_country_code", "");
            destroyed = true;
            handler.removeCallbacks(pendingTask);
        }
        // Both timers are cancelled whether or not host is set, so neither ticks after
        // destruction.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (passcodeTimer != null) {
            passcodeTimer.cancel();
        }

    }

    /**
     * The number has no account yet (the OTP request failed with -4 or -1000): it is validated for
     * sign-up instead, which sends the OTP of the sign-up; the callbacks then show the OTP field.
     * The encrypted call is used when the encrypt-APIs feature lists signup as "true".
     */
    public final void retrySignup() {
        StringBuilder mobile = new StringBuilder(pendingValue.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : pendingValue);
        // Only the first '-' is removed: "12-34-56" becomes "1234-56".
        if (mobile.indexOf("-") > -1) {
            mobile.deleteCharAt(mobile.indexOf("-"));
        }
        JSONObject request = new JSONObject();
        try {
            request.put("mobile", mobile.toString());
        } catch (org.json.JSONException ignored) {
        }
        // Falls back to the SDK from OttApi when onActivityCreated did not set it.
        if (sdk == null) {
            sdk = OttApi.getSdk();
        }
        if (encryptFields != null && encryptFields.getSignup() != null && encryptFields.getSignup().equalsIgnoreCase("true")) {
            sdk.getUserManager().signupValidateEnc(request, new SignupValidateEncCallback(this));
        } else {
            sdk.getUserManager().signupValidate(request, new SignupValidateCallback(this));
        }
    }

    /**
     * Disables resend before the request so it cannot be pressed twice. userId is sent as is,
     * which is -1 after mobile mode resets it.
     */
    public static void resendOtp(OtpSignInFragment fragment) {
        fragment.applyBackground(true);
        fragment.setResendEnabled(false);
        PlatformNames.getInstance();
        AnalyticsProperties.getInstance().buildPlatformProperties();
        if (fragment.userId != null) {
            fragment.userId.longValue();
        }
        OttApi.getSdk().getUserManager().resendOTP(fragment.userId, new ResendCallback(fragment));
    }


    @Override
    public void onResume() {
        super.onResume();
        mobileField.getText().toString();
        // The host also calls onResume without onPause when a screen above is popped.
        mobileField.removeTextChangedListener(mobileWatcher);
        otpField.removeTextChangedListener(otpWatcher);
        // Fresh watchers are made on every resume: code 0 for the mobile field and 1 for the OTP
        // field.
        mobileWatcher = new FieldTextWatcher(this, 0);
        mobileField.addTextChangedListener(mobileWatcher);
        otpWatcher = new FieldTextWatcher(this, 1);
        otpField.addTextChangedListener(otpWatcher);
        if (host != null) {
            // The root view is shown again only when this fragment is the top entry of its host's
            // stack.
            if (host instanceof MainActivity && ((MainActivity) host).isTopOfBackStack(this)) {
                setQrVisible(true);
            } else if (host instanceof FragmentHelperActivity && ((FragmentHelperActivity) host).isTopOfStack(this)) {
                setQrVisible(true);
            }
            applyBackground(false);
            rightButton.setEnabled(true);
            // Re-enables the verify button and allows resending again after returning to the
            // screen.
            canResend = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the view and detaches both watchers, so edits made while paused do not trigger
        // them.
        setQrVisible(false);
        if (mobileWatcher != null) {
            mobileField.removeTextChangedListener(mobileWatcher);
        }
        if (otpWatcher != null) {
            otpField.removeTextChangedListener(otpWatcher);
        }
    }


}
