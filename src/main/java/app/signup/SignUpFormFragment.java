/*
 * Collects a sign-up email and password through an on-screen keyboard rather than a system input
 * method. It also runs an authorization request for the profile and postal-code scopes.
 * onCreateView inflates the layout and starts authorization, and onStart asks for an existing
 * token with the same scopes. onActivityCreated reads package details from the arguments, binds
 * the views, builds the keyboard and makes the password field the active one. Key presses arrive
 * in onKeyClick, which chooses the target field by which focus indicator is visible and edits that
 * text view directly; each edit hides a visible error. The terms and privacy texts are built as
 * spans in a focused or unfocused form.
 */
package app.signup;

import app.keyboard.KeyboardFactory;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import app.util.SharedHelpers;
import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;

import text.StringUtils2;

import androidx.core.content.res.ResourcesCompat;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.LogcatLogger;

import app.ui.BaseScreenFragment;
import app.keyboard.OnKeyClickListener;
import app.constants.DialogType;
import app.constants.ScreenType;
import app.callbacks.AmazonAuthListener;
import app.signin.InputTypeToggleListener;

import java.util.HashMap;
import java.util.Objects;

public class SignUpFormFragment extends BaseScreenFragment implements OnKeyClickListener {
    public final String className =  SignUpFormFragment.class.getSimpleName();
    public static final int NO_FLAGS = 0;
    /**
     * Captured in onAttach. Serves as the context for the keyboard, the request context, toasts,
     * dialogs and preferences.
     */
    public Activity activity;
    public Resources resources;
    public View rootView;
    public RecyclerView keyboardRecyclerView;
    public LinearLayout keyboardView;

    public AppCompatImageView emailFocusIndicator;
    public AppCompatImageView passwordFocusIndicator;
    public AppCompatTextView inputFieldHint;

    public AppCompatTextView emailFieldLabel;
    public AppCompatTextView emailField;
    public AppCompatTextView passwordFieldLabel;
    public AppCompatTextView passwordField;

    public AppCompatTextView emailErrorField;
    public AppCompatTextView passwordErrorField;

    public AppCompatTextView termsOfUseText;
    public TextView privacyPolicyLink;
    public LinearLayout showPasswordCheckboxContainer;
    public CheckBox showPasswordCheckbox;

    public AppCompatButton actionLeftButton;
    public AppCompatButton actionRightButton;

    public int headerTextColorFocused;
    public int headerTextColorNormal;
    public RequestContext requestContext;
    /**
     * Drawable resource ids for the field backgrounds, assigned in onActivityCreated.
     * hideErrorIndicators puts the focused one back when it clears an error.
     */
    public int normalBackgroundRes;
    public int focusedBackgroundRes;
    public int errorBackgroundRes;
    /**
     * Holds the last toast shown, so a repeated rejected key cancels it before showing a new one
     * instead of stacking them.
     */
    public Toast toast;

    /**
     * Package details copied from the fragment arguments. iapPackageId and packageId default to
     * empty strings, and the string fields below stay null when their key is absent.
     */
    public String iapPackageId = "";
    public boolean isFreeTrial = false;
    public String packageId = "";
    public String packageName;
    public String packageCurrency;
    public String packageCurrencyValue;

    public String spaceNotAllowedMessage;
    public boolean isSubmitting = false;

    /**
     * Removes one character from the end, so "abc" becomes "ab". An empty field is left as is, but
     * errors are still hidden.
     */
    public final void deleteLastCharacter(AppCompatTextView activeField) {
        String activeFieldText = activeField.getText().toString();
        if (activeFieldText.length() > 0) {
            String activeFieldTextPurged = activeFieldText.substring(0, activeFieldText.length() - 1);
            activeField.setText(activeFieldTextPurged);
        }
        hideErrorIndicators();
    }

    /**
     * Builds the new text by string concatenation and writes it back. Example: "ab" plus "c" gives
     * "abc".
     */
    public final void appendText(AppCompatTextView activeField, CharSequence keyChar) {
        String activeFieldText = activeField.getText().toString();
        activeFieldText += keyChar;

        activeField.setText(activeFieldText);
        hideErrorIndicators();
    }

    /**
     * Clears at most one error per call, checking email first. If both errors are visible, the
     * password error stays until the next edit.
     */
    public final void hideErrorIndicators() {
        if (emailErrorField.getVisibility() == View.VISIBLE) {
            emailField.setBackgroundResource(focusedBackgroundRes);
            emailErrorField.setVisibility(View.INVISIBLE);
        } else if (passwordErrorField.getVisibility() == View.VISIBLE) {
            passwordField.setBackgroundResource(focusedBackgroundRes);
            passwordErrorField.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment needs an arguments bundle; each
        // key inside it is optional.
        Bundle bundle = getArguments();
        if (bundle.containsKey("iap_package_id")) {
            iapPackageId = bundle.getString("iap_package_id");
        }
        // package_id also needs a non-null value, so a stored null keeps the empty default.
        if (bundle.containsKey("package_id") && (bundle.getString("package_id") != null)) {
            packageId = bundle.getString("package_id");
        }
        if (bundle.containsKey("iap_is_free_trial") && bundle.containsKey("iap_is_free_trial")) {
            isFreeTrial = bundle.getBoolean("iap_is_free_trial");
        }
        if (bundle.containsKey("iap_package_name")) {
            packageName = bundle.getString("iap_package_name");
        }
        if (bundle.containsKey("iap_package_currency")) {
            packageCurrency = bundle.getString("iap_package_currency");
        }
        if (bundle.containsKey("iap_package_currency_value")) {
            packageCurrencyValue = bundle.getString("iap_package_currency_value");
        }
        // rootView was set by onCreateView, which runs before this method.
        View rootView = this.rootView;
        bindEmptyViews(rootView);
        keyListener = this;
        Resources rs = getResources();

        emailFocusIndicator = rootView.findViewById(R.id.emailFocusIndicator);
        passwordFocusIndicator = rootView.findViewById(R.id.passwordFocusIndicator);

        inputFieldHint = rootView.findViewById(R.id.inputFieldHint);

        emailFieldLabel = rootView.findViewById(R.id.emailFieldLabel);
        emailField = rootView.findViewById(R.id.emailField);
        passwordFieldLabel = rootView.findViewById(R.id.passwordFieldLabel);
        passwordField = rootView.findViewById(R.id.passwordField);

        emailErrorField = rootView.findViewById(R.id.emailErrorField);
        passwordErrorField = rootView.findViewById(R.id.passwordErrorField);

        termsOfUseText = rootView.findViewById(R.id.terms_of_use);
        privacyPolicyLink = rootView.findViewById(R.id.privacy_policy_hyper_link);
        showPasswordCheckboxContainer = rootView.findViewById(R.id.show_password_checkbox_container);
        showPasswordCheckbox = rootView.findViewById(R.id.show_password_checkbox);

        actionLeftButton = rootView.findViewById(R.id.action_left);
        actionRightButton = rootView.findViewById(R.id.action_right);

        AppCompatButton languageSelectButton = rootView.findViewById(R.id.action_languages);

        spaceNotAllowedMessage = getString(R.string.space_is_not_allowed_in_password);

        int passwordLengthMin = rs.getInteger(R.integer.password_length_min);
        int passwordLengthMax = rs.getInteger(R.integer.password_length_max);
        // The password label shows the minimum and maximum lengths from integer resources. The
        // same text is set again below, wrapped in a font tag.
        passwordFieldLabel.setText(getString(R.string.create_your_password, passwordLengthMin, passwordLengthMax));

        normalBackgroundRes = R.drawable.text_field_background_normal;
        focusedBackgroundRes = R.drawable.text_field_background_focused;
        errorBackgroundRes = R.drawable.text_field_background_error;
        RelativeLayout keyboardContainer = rootView.findViewById(R.id.keyboardLayout);
        keyboardContainer.setBackground(ResourcesCompat.getDrawable(rs, R.drawable.background_keyboard_container, null));

        keyboardView = rootView.findViewById(R.id.keyboardView);
        // The keyboard is a RecyclerView built with this fragment as its listener and placed
        // inside keyboardView.
        keyboardRecyclerView = KeyboardFactory.with(activity, this).createKeyboard(2);
        keyboardView.addView(keyboardRecyclerView);


        headerTextColorFocused = rs.getColor(R.color.header_edit_text_color_focused);
        headerTextColorNormal = rs.getColor(R.color.header_edit_text_color_normal);

        // The label text is wrapped in a font tag and parsed with Html.fromHtml, so it renders in
        // the colour the tag names.
        String userEmailLabel = SharedHelpers.join("<font color=#80FFFFFF>", rs.getString(R.string.user_email_label), "</font>");
        emailFieldLabel.setText(Html.fromHtml(userEmailLabel));

        String signupPasswordLabel = SharedHelpers.join("<font color=#80FFFFFF>", rs.getString(R.string.create_your_password, passwordLengthMin, passwordLengthMax), "</font>");
        passwordFieldLabel.setText(Html.fromHtml(signupPasswordLabel));
        // Loading starts here. In this class it is cleared again by onStart's catch, or by whoever
        // calls showProgress.
        setLoading(true);
        // Password is the active field at start. onKeyClick checks the email indicator first, so
        // keys reach passwordField only while emailFocusIndicator is not visible.
        passwordFocusIndicator.setVisibility(View.VISIBLE);
        passwordField.setBackgroundResource(focusedBackgroundRes);
        keyboardRecyclerView.requestFocus();
        inputFieldHint.setText(getString(R.string.enter_your_password));
        actionRightButton.setText(getString(R.string.action_continue));
        actionLeftButton.setText(getString(R.string.action_back));

        showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
        // The email label and field are redrawn at alpha 100 of 255 to look inactive, while the
        // password label keeps full opacity.
        emailFieldLabel.setTextColor(headerTextColorFocused);
        emailFieldLabel.setTextColor(emailFieldLabel.getTextColors().withAlpha(100));
        emailField.setTextColor(headerTextColorFocused);
        emailField.setTextColor(emailField.getTextColors().withAlpha(100));
        passwordFieldLabel.setTextColor(headerTextColorFocused);
        // Both links start out in their unfocused form.
        setupTermsLink(false);
        setupPrivacyPolicyLink(false);

        if (activity instanceof FragmentHelperActivity) {
            FragmentHelperActivity hostActivity = (FragmentHelperActivity) activity;
            hostActivity.hideProgressBar();
        }
        actionLeftButton.setOnClickListener(actionClickListener);
        actionRightButton.setOnClickListener(actionClickListener);
        termsOfUseText.setOnFocusChangeListener(new FocusChangeListener(this,0));
        termsOfUseText.setOnClickListener(new PolicyClickListener(this,0));
        privacyPolicyLink.setOnFocusChangeListener(new FocusChangeListener(this,1));
        privacyPolicyLink.setOnClickListener(new PolicyClickListener(this,1));
        showPasswordCheckbox.setOnCheckedChangeListener(new InputTypeToggleListener(this, 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // activity and resources are captured at attach time, so they are ready before
        // onCreateView builds the RequestContext from activity.
        activity = getActivity();
        resources = getResources();
        Bundle arguments = getArguments();
        try {
            String source = AppConstants.sourceManageDevices;
            ScreenType screenType = (ScreenType) arguments.getSerializable("screen_type");
        } catch (Exception e) {
            ScreenType screenType = ScreenType.SIGNUP;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_signup, container, false);
        // The context created here is reused by authorizeUser and resumed in onResume.
        requestContext = RequestContext.create(activity);
        authorizeUser();
        return rootView;
    }

    public final void authorizeUser() {
        try {
            // Rebuilds the context when it is missing. If activity is null, requireNonNull throws,
            // and the catch below logs the message.
            if (requestContext == null) {
                Activity activity2 = this.activity;
                Objects.requireNonNull(activity2);
                requestContext = RequestContext.create(activity2);
            }
            // Each call to authorizeUser registers a new listener on the same context.
            requestContext.registerListener(new AmazonAuthListener(this, 1));
            // Requests the profile and postal-code scopes. A failure is only logged, and the
            // screen stays as it is.
            AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext).addScopes(ProfileScope.profile(), ProfileScope.postalCode()).build());
        } catch (Exception e) {
            LogcatLogger.debug("TAG", StringUtils2.newBuilder("User crash authorization: ").append(e.getMessage()).toString());
        }
    }

    /** Shows or hides the progress of the sign-up and Login-with-Amazon calls. */
    public void showProgress(boolean show) {
        setLoading(show);
    }

    /**
     * Shows the failure dialog on the fragment's activity, with the message stored under
     * "dialog_key_message"; SignupDialogCallback receives the outcome. A null fragment throws
     * before any dialog appears, and the activity must be a FragmentActivity for the cast.
     */
    public static void showFailurePopup(SignUpFormFragment signUpFragment, String message) {
        Objects.requireNonNull(signUpFragment);
        HashMap<String, String> bundle = new HashMap<>();
        bundle.put("dialog_key_message", message);
        NavigationHelper.showCustomDialog((FragmentActivity) signUpFragment.activity, DialogType.DIALOG_FAILURE_POPUP, bundle, null, new SignupDialogCallback(signUpFragment));
    }

    /**
     * Created when the fragment is constructed, so it already exists when onActivityCreated
     * attaches it to both action buttons.
     */
    public View.OnClickListener actionClickListener = new ActionButtonClickListener(this);


    @Override
    public void requestInitialFocus() {
        // The right-hand button, which onActivityCreated labels as continue, takes the first
        // focus.
        actionRightButton.requestFocus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored country name and code to empty strings when the fragment is destroyed.
        // This is skipped if the fragment never got an activity.
        if (activity != null) {
            AppPreferences preferences = AppPreferences.getInstance(activity);
            preferences.putString("pref_key_country_name", "");
            preferences.putString("pref_key_country_code", "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getView must be non-null here. The root stays unfocusable until onResume finds this
        // fragment on top of its host's stack.
        Objects.requireNonNull(getView());
        View v = (View) getView();
        v.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            // The request context is resumed whenever an activity exists, which relies on
            // onCreateView having created it.
            requestContext.onResume();
            // Only the fragment on top of the stack becomes focusable again. Its focus request is
            // posted 300 ms later on a Handler tied to the current thread's looper.
            if (activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this)) {
                Objects.requireNonNull(getView());
                View v = (View) getView();
                v.setFocusable(true);
                new Handler().postDelayed(new FocusRequestRunnable(this,0), 300L);
            } else {
                Activity activity3 = this.activity;
                if (activity3 instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity3).isTopOfStack(this)) {
                    Objects.requireNonNull(getView());
                    View v = (View) getView();
                    v.setFocusable(true);
                    new Handler().postDelayed(new FocusRequestRunnable(this,1), 300L);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Scope profile = ProfileScope.profile();
            Scope postalCode = ProfileScope.postalCode();
            Scope[] scopeArr = {profile, postalCode};
            // Uses the same two scopes as authorizeUser, and the result goes to the DialogAndAuthCallbacks callback.
            AuthorizationManager.getToken(this.activity, scopeArr, new DialogAndAuthCallbacks(this,1));
        } catch (Exception e) {
            // If starting the token request throws, loading is cleared so the screen can be used.
            setLoading(false);
        }
    }

    /**
     * Finds the link text inside the policy text, colours that range with the theme colour, and
     * attaches the focused or unfocused NoUnderlineSpan over the same range. Example: "Read our
     * Privacy Policy" with link "Privacy Policy" gives start 9 and end 23. If the link is not
     * found, indexOf returns -1, setSpan throws, and the catch leaves the old text.
     */
    public final void setupPrivacyPolicyLink(boolean isFocused) {
        String policyText = getResources().getString(R.string.privacy_policy);
        SpannableString spannableString = new SpannableString(policyText);
        NoUnderlineSpan unfocusedLink = new NoUnderlineSpan(this, 0);
        NoUnderlineSpan focusedLink = new NoUnderlineSpan(this,1);
        String linkText = getResources().getString(R.string.privacy_policy_link);
        int privacyPolicyLinkLength = linkText.length();
        int startIndex = policyText.indexOf(linkText);
        int endIndex = startIndex + privacyPolicyLinkLength;
        try {
            if (isFocused) {
                spannableString.setSpan(focusedLink, startIndex, endIndex, 0);
                ForegroundColorSpan focusedSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
                spannableString.setSpan(focusedSpan, startIndex, startIndex + privacyPolicyLinkLength, 33);
            } else {
                spannableString.setSpan(unfocusedLink, startIndex, endIndex, 0);
                ForegroundColorSpan normalSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
                spannableString.setSpan(normalSpan, startIndex, startIndex + privacyPolicyLinkLength, 33);
            }
            privacyPolicyLink.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e6) {
        }
    }

    public final void setupTermsLink(boolean isFocused) {
        String termsText = getResources().getString(R.string.accept_promotional_term);
        SpannableString spannableString = new SpannableString(termsText);
        NoUnderlineSpan unfocusedLink = new NoUnderlineSpan(this, 2);
        NoUnderlineSpan focusedLink = new NoUnderlineSpan(this, 3);
        String termsLinkText = getResources().getString(R.string.terms);
        int termsLinkLength = termsLinkText.length();
        int startIndex = termsText.indexOf(termsLinkText);
        try {
            if (isFocused) {
                spannableString.setSpan(focusedLink, startIndex, termsText.length(), 0);
                ForegroundColorSpan focusedSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
                spannableString.setSpan(focusedSpan, startIndex, startIndex + termsLinkLength, 33);
            } else {
                spannableString.setSpan(unfocusedLink, startIndex, termsText.length(), 0);
                ForegroundColorSpan normalSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
                spannableString.setSpan(normalSpan, startIndex, startIndex + termsLinkLength, 33);
            }
            termsOfUseText.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onKeyClick(Keyboard.Key keyboardKey) {
        // Dispatches on the key's first code. Each branch checks the email indicator before the
        // password one.
        switch (keyboardKey.codes[0]) {
            // Deletes the last character of the active field and does nothing when neither
            // indicator is visible.
            case -5: {
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastCharacter(emailField);
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastCharacter(passwordField);
                }
                break;
            }
            // A space is appended to the email, but in the password it is refused with a toast,
            // after cancelling any toast still showing.
            case 32: {
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(emailField, " ");
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    String notAllowedString = spaceNotAllowedMessage;
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(activity, notAllowedString, Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }
            case 54319:
            case 54320:
            case 54321: {
                // Email domain keys replace everything from the last '@' onwards
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    String email = emailField.getText().toString();
                    int lastIndexOfAt = email.lastIndexOf('@');
                    // Any '@', including one at index 0, is cut. Example: "ab@x" becomes "ab", then the
                    // label is appended. Text without '@' keeps everything,
                    // and the label is added to the end.
                    if (lastIndexOfAt >= 0) {
                        emailField.setText(email.substring(0, lastIndexOfAt));
                    }
                    appendText(emailField, keyboardKey.label);
                }
                break;
            }
            // These codes are consumed without editing any field.
            case 123123: {
                break;
            }
            case -1: {
                break;
            }
            // Any other key appends its label to the active field. Nothing happens when neither
            // indicator is visible.
            default: {
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(emailField, keyboardKey.label);
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, keyboardKey.label);
                }
                break;
            }
        }
    }

}
