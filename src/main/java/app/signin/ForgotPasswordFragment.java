/*
 * Runs a password-reset screen driven by an on-screen keyboard, moving through an email step, an
 * OTP step and two new-password entries. showStep swaps the headings, visible containers, active
 * keyboard and focus indicators for each step, and onKeyClick sends each key press to whichever
 * field those visibilities mark as active. onAttach caches the resources and colours, onCreateView
 * inflates the layout and reads the resend limit from the app configs, and onActivityCreated binds
 * the views, builds the three keyboards and opens step 1. Button clicks go to one shared click
 * handler, and the show-password checkbox toggles masking on the active field.
 */
package app.signin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.model.user.Configs;

import java.util.Objects;

import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.dispatch.ViewClickHandler;
import app.keyboard.OnKeyClickListener;
import app.timer.ActionCountdownTimer;
import app.ui.BaseScreenFragment;
import androidx.core.content.res.ResourcesCompat;
import app.keyboard.KeyboardFactory;

public class ForgotPasswordFragment extends BaseScreenFragment implements OnKeyClickListener {
    /****************** Local variables declaration start*****************************************/
    public Resources resources;
    public View rootView;
    /**
     * Host activity captured in onAttach; onActivityCreated casts it to FragmentHelperActivity, so
     * any other host activity makes that cast throw ClassCastException.
     */
    public FragmentActivity activity;
    /****************** UI Screen views start*****************************************************/
    public TextView headingView, subHeadingView, inputHintView;
    /**
     * Live layout params of the keyboard panel; showStep writes its height directly, large for the
     * email keyboard and small for the OTP keyboard, and step 3 keeps whatever height step 2 set.
     */
    public RelativeLayout.LayoutParams keyboardLayoutParams;
    /**
     * Holds one keyboard at a time, because showStep clears it with removeAllViews before adding
     * the keyboard for the new step.
     */
    public LinearLayout keyboardContainer;
    public RecyclerView emailKeyboard, passwordKeyboard, otpKeyboard;
    /**
     * Pixel heights read in onAttach, and the label colours that showStep gives to the focused and
     * unfocused field labels.
     */
    public int largeKeyboardHeight, smallKeyboardHeight, focusedTextColor, normalTextColor;
    public Button leftButton, rightButton, resendOtpButton, voiceCallButton;
    /**
     * Written back into emailField whenever showStep(1) runs, so returning to step 1 replaces the
     * field's text with this value; a null value leaves the field empty.
     */
    public String emailText;
    /** The new password entered in the last step, kept for the sign-in that follows the reset. */
    public String phoneNumber;
    /**
     * Static handle to the live fragment, set in onActivityCreated and cleared in onDestroy only
     * while it still points at this object.
     */
    public static ForgotPasswordFragment instance;
    public int requestCode;
    public String referenceKey;
    public LinearLayout emailStep, otpStep, thirdStepContainer, showPasswordContainer;
    public AppCompatImageView otpIndicator, passwordIndicator, reEnterIndicator;
    public TextView emailField, emailErrorView, otpFieldLabel, otpField, otpErrorView, passwordFieldLabel, passwordField, passwordErrorView, reEnterPasswordFieldLabel, reEnterPasswordField, reEnterPasswordErrorView;
    public CheckBox showPasswordCheckbox;
    public int stepIndex = 0, failedAttempts = 0;
    public Long resendTimerSeconds;
    /** How often the resend button may come back (config resendOtpLimit); currentStep counts the times it did. */
    public int resendCount = 0;
    public int currentStep = 0;
    /**
     * Fonts read from the password fields before any input-type change, so the show-password
     * toggle can put them back.
     */
    public Typeface passwordTypeface, reEnterPasswordTypeface;
    public Configs userConfigs;

    public CountDownTimer resendTimer = new ActionCountdownTimer(this, 31000, 1000, 4);

    /**
     * One listener shared by the resend, voice-call, left and right buttons; all four are
     * registered at the end of onActivityCreated.
     */
    public View.OnClickListener clickListener = new ViewClickHandler(this, 21);

    /**
     * Drops the final character and leaves an empty field untouched; for example "abc" becomes
     * "ab".
     */
    public final void deleteLastChar(TextView textView) {
        String text = textView.getText().toString();
        if (text.length() > 0) {
            textView.setText(text.substring(0, text.length() - 1));
        }
    }

    /**
     * Rebuilds the text as old plus new through setText, so "ab" with "c" becomes "abc", and input
     * filters on the view, such as the OTP length filter, still apply.
     */
    public final void appendText(TextView textView, CharSequence newText) {
        String oldText = textView.getText().toString();
        textView.setText(oldText + newText);
    }

    /**
     * Puts the screen into one step: 1 email, 2 OTP, 3 new password, 4 re-enter password; any
     * other value changes nothing. Steps 3 and 4 are partial: 3 keeps the keyboard height and
     * left-button text from step 2, and 4 only moves the focus styling inside the third-step
     * container, so it assumes step 3 already showed that container and its keyboard.
     */
    public final void showStep(int i) {
        switch (i) {
            case 1:
                headingView.setText(getString(R.string.forget_password_title1));
                subHeadingView.setText(getString(R.string.forget_password_subtitle1));
                subHeadingView.setVisibility(View.VISIBLE);
                emailField.setText(emailText);
                keyboardContainer.removeAllViews();
                keyboardContainer.addView(emailKeyboard);
                // The email keyboard gets the large height; step 2 switches to the small one.
                keyboardLayoutParams.height = largeKeyboardHeight;
                inputHintView.setText(getString(R.string.enter_your_email));
                // A visible emailStep is what sends key presses to emailField, because onKeyClick
                // tests it before any indicator.
                emailStep.setVisibility(View.VISIBLE);
                otpStep.setVisibility(View.GONE);
                thirdStepContainer.setVisibility(View.GONE);
                otpIndicator.setVisibility(View.INVISIBLE);
                resendOtpButton.setVisibility(View.INVISIBLE);
                voiceCallButton.setVisibility(View.INVISIBLE);
                leftButton.setText(getString(R.string.action_cancel));
                rightButton.setText(R.string.action_submit);
                showPasswordContainer.setVisibility(View.GONE);
                break;
            case 2:
                headingView.setText(getString(R.string.forget_password_title2));
                subHeadingView.setVisibility(View.INVISIBLE);
                keyboardContainer.removeAllViews();
                keyboardContainer.addView(otpKeyboard);
                keyboardLayoutParams.height = smallKeyboardHeight;
                inputHintView.setText(getString(R.string.enter_otp));
                otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                passwordField.setBackgroundResource(R.drawable.text_field_background_normal);
                reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                otpFieldLabel.setTextColor(focusedTextColor);
                passwordFieldLabel.setTextColor(normalTextColor);
                reEnterPasswordFieldLabel.setTextColor(normalTextColor);
                // Hiding emailStep and showing only otpIndicator makes onKeyClick and the
                // show-password toggle target otpField.
                emailStep.setVisibility(View.GONE);
                otpStep.setVisibility(View.VISIBLE);
                thirdStepContainer.setVisibility(View.GONE);
                otpIndicator.setVisibility(View.VISIBLE);
                passwordIndicator.setVisibility(View.INVISIBLE);
                reEnterIndicator.setVisibility(View.INVISIBLE);
                showPasswordContainer.setVisibility(View.GONE);
                resendOtpButton.setVisibility(View.VISIBLE);
                leftButton.setText(getString(R.string.action_previous));
                rightButton.setText(R.string.action_submit);
                break;
            case 3:
                headingView.setText(getString(R.string.forget_password_title3));
                subHeadingView.setText(getString(R.string.forget_password_subtitle3));
                subHeadingView.setVisibility(View.VISIBLE);
                keyboardContainer.removeAllViews();
                keyboardContainer.addView(passwordKeyboard);
                inputHintView.setText(getString(R.string.enter_new_password));
                otpField.setBackgroundResource(R.drawable.text_field_background_normal);
                passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                otpFieldLabel.setTextColor(normalTextColor);
                passwordFieldLabel.setTextColor(focusedTextColor);
                reEnterPasswordFieldLabel.setTextColor(normalTextColor);
                // Only the re-enter error is hidden here; passwordErrorView keeps whatever
                // visibility it already had.
                reEnterPasswordErrorView.setVisibility(View.INVISIBLE);
                emailStep.setVisibility(View.GONE);
                otpStep.setVisibility(View.GONE);
                thirdStepContainer.setVisibility(View.VISIBLE);
                // With otpIndicator hidden and passwordIndicator shown, key presses now land in
                // passwordField.
                otpIndicator.setVisibility(View.INVISIBLE);
                passwordIndicator.setVisibility(View.VISIBLE);
                reEnterIndicator.setVisibility(View.INVISIBLE);
                showPasswordContainer.setVisibility(View.VISIBLE);
                resendOtpButton.setVisibility(View.GONE);
                rightButton.setText(R.string.action_next);
                break;
            case 4:
                inputHintView.setText(getString(R.string.re_enter_password));
                otpField.setBackgroundResource(R.drawable.text_field_background_normal);
                passwordField.setBackgroundResource(R.drawable.text_field_background_normal);
                reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                otpFieldLabel.setTextColor(normalTextColor);
                passwordFieldLabel.setTextColor(normalTextColor);
                reEnterPasswordFieldLabel.setTextColor(focusedTextColor);
                // Showing reEnterIndicator alone sends keys to reEnterPasswordField through
                // onKeyClick's final branch and lets the show-password toggle reach its third
                // branch.
                otpIndicator.setVisibility(View.INVISIBLE);
                passwordIndicator.setVisibility(View.INVISIBLE);
                reEnterIndicator.setVisibility(View.VISIBLE);
                showPasswordContainer.setVisibility(View.VISIBLE);
                resendOtpButton.setVisibility(View.GONE);
                rightButton.setText(R.string.action_done);
                break;
        }

    }

    /**
     * Picks the target field by visibility in a fixed order: the email step container, then the
     * OTP indicator, then the password indicator, and otherwise the re-enter field, so when none
     * of the first three is visible every key goes to reEnterPasswordField. Only the key's first
     * code is examined.
     */
    @Override
    public void onKeyClick(Keyboard.Key key) {
        switch (key.codes[0]) {
            // -5 is Keyboard.KEYCODE_DELETE and removes one character from the target field.
            case -5: {
                if (emailStep.getVisibility() == View.VISIBLE) {
                    deleteLastChar(emailField);
                } else if (otpIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastChar(otpField);
                } else if (passwordIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastChar(passwordField);
                } else {
                    deleteLastChar(reEnterPasswordField);
                }
                break;
            }
            // Code 32 is the space character and is appended as a literal space.
            case 32: {
                if (emailStep.getVisibility() == View.VISIBLE) {
                    appendText(emailField, " ");
                } else if (otpIndicator.getVisibility() == View.VISIBLE) {
                    appendText(otpField, " ");
                } else if (passwordIndicator.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, " ");
                } else {
                    appendText(reEnterPasswordField, " ");
                }
                break;
            }
            // These two codes are consumed without changing any field; -1 is
            // Keyboard.KEYCODE_SHIFT.
            case 123123: {
                break;
            }
            case -1: {
                break;
            }
            // Every other key appends its label to the target field; with otpField active and
            // showing "12", the key labelled 7 gives "127", subject to the OTP length filter.
            default: {
                if (emailStep.getVisibility() == View.VISIBLE) {
                    appendText(emailField, key.label);
                } else if (otpIndicator.getVisibility() == View.VISIBLE) {
                    appendText(otpField, key.label);
                } else if (passwordIndicator.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, key.label);
                } else {
                    appendText(reEnterPasswordField, key.label);
                }
                break;
            }
        }
    }

    /**
     * Left empty; onActivityCreated itself requests focus on the email keyboard.
     */
    @Override
    public void requestInitialFocus() {
    }

    /**
     * Switches the active field between masked and visible text when the show-password checkbox
     * changes, choosing the field by the same indicator visibilities that onKeyClick uses; when no
     * indicator is visible nothing changes. Its constructor arguments are ignored, and it reads
     * the outer fragment's fields directly.
     */
    private class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {
        public InputTypeToggleListener(ForgotPasswordFragment forgotPasswordFragment, int i) {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (otpIndicator.getVisibility() == View.VISIBLE) {
                // Checked gives the visible-password input type; unchecked gives masked text.
                otpField.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // setInputType can swap the field's typeface, so a saved typeface is set again
                // right after it.
                otpField.setTypeface(reEnterPasswordTypeface);
                if (isChecked) {
                    otpField.setMaxLines(1);
                    otpField.setMaxWidth((int) -2);
                    otpField.setSingleLine(true);
                } else {
                    otpField.setMaxLines(1);
                    otpField.setSingleLine(true);
                    otpField.setMaxWidth((int) -2);
                }
            } else if (passwordIndicator.getVisibility() == View.VISIBLE) {
                passwordField.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                passwordField.setTypeface(passwordTypeface);
                if (isChecked) {
                    passwordField.setMaxLines(1);
                    passwordField.setMaxWidth((int) -2);
                    passwordField.setSingleLine(true);
                } else {
                    passwordField.setMaxLines(1);
                    passwordField.setSingleLine(true);
                    passwordField.setMaxWidth((int) -2);
                }
            } else if (reEnterIndicator.getVisibility() == View.VISIBLE) {
                reEnterPasswordField.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                reEnterPasswordField.setTypeface(reEnterPasswordTypeface);
                if (isChecked) {
                    reEnterPasswordField.setMaxLines(1);
                    reEnterPasswordField.setMaxWidth((int) -2);
                    reEnterPasswordField.setSingleLine(true);
                } else {
                    reEnterPasswordField.setMaxLines(1);
                    reEnterPasswordField.setSingleLine(true);
                    reEnterPasswordField.setMaxWidth((int) -2);
                }
            }
        }
    }

    /**
     * Binds every view from rootView, which onCreateView must already have inflated, and uses the
     * activity saved in onAttach to build the keyboards. The views are bound before showStep(1)
     * because showStep touches nearly all of them, and the click listeners are attached last,
     * after the first step is on screen.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View mRoot = rootView;
        bindEmptyViews(mRoot);
        instance = this;
        headingView = (TextView) mRoot.findViewById(R.id.fragment_heading);
        subHeadingView = (TextView) mRoot.findViewById(R.id.fragment_sub_heading);
        inputHintView = (TextView) mRoot.findViewById(R.id.inputFieldHint);
        leftButton = (Button) mRoot.findViewById(R.id.action_left);
        rightButton = (Button) mRoot.findViewById(R.id.action_right);
        RelativeLayout keyboardLayout = (RelativeLayout) mRoot.findViewById(R.id.keyboardLayout);
        keyboardLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_keyboard_container, null));
        keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        keyboardContainer = (LinearLayout) mRoot.findViewById(R.id.keyboardView);
        // All three keyboards are built up front and report key presses back to this fragment
        // through onKeyClick; showStep only swaps which one sits in keyboardContainer.
        emailKeyboard = KeyboardFactory.create(activity, this).build(3);
        passwordKeyboard = KeyboardFactory.create(activity, this).build(2);
        otpKeyboard = KeyboardFactory.create(activity, this).build(1);
        // The email keyboard goes in first, matching step 1.
        keyboardContainer.addView(emailKeyboard);
        resendOtpButton = (Button) mRoot.findViewById(R.id.action_re_send_otp);
        voiceCallButton = (Button) mRoot.findViewById(R.id.action_voice_call);
        emailStep = (LinearLayout) mRoot.findViewById(R.id.firstStepContainer);
        otpStep = (LinearLayout) mRoot.findViewById(R.id.secondStepContainer);
        thirdStepContainer = (LinearLayout) mRoot.findViewById(R.id.thirdStepContainer);
        emailField = (TextView) mRoot.findViewById(R.id.firstInputField);
        emailErrorView = (TextView) mRoot.findViewById(R.id.firstInputErrorField);
        otpIndicator = (AppCompatImageView) mRoot.findViewById(R.id.otpFocusIndicator);
        otpFieldLabel = (TextView) mRoot.findViewById(R.id.otpFieldLabel);
        otpField = (TextView) mRoot.findViewById(R.id.otpField);
        otpErrorView = (TextView) mRoot.findViewById(R.id.otpErrorField);
        passwordIndicator = (AppCompatImageView) mRoot.findViewById(R.id.passwordFocusIndicator);
        passwordFieldLabel = (TextView) mRoot.findViewById(R.id.passwordFieldLabel);
        passwordField = (TextView) mRoot.findViewById(R.id.passwordField);
        passwordErrorView = (TextView) mRoot.findViewById(R.id.passwordErrorField);
        reEnterIndicator = (AppCompatImageView) mRoot.findViewById(R.id.reEnterPasswordFocusIndicator);
        reEnterPasswordFieldLabel = (TextView) mRoot.findViewById(R.id.reEnterPasswordFieldLabel);
        reEnterPasswordField = (TextView) mRoot.findViewById(R.id.reEnterPasswordField);
        reEnterPasswordErrorView = (TextView) mRoot.findViewById(R.id.reEnterPasswordErrorField);
        showPasswordContainer = (LinearLayout) mRoot.findViewById(R.id.show_password_checkbox_container);
        showPasswordCheckbox = (CheckBox) mRoot.findViewById(R.id.show_password_checkbox);
        // Saved before any input-type change so that InputTypeToggleListener can restore these
        // fonts.
        passwordTypeface = passwordField.getTypeface();
        reEnterPasswordTypeface = reEnterPasswordField.getTypeface();
        // onCreateView normally fills userConfigs already; this reload covers only the case where
        // it is still null.
        if (userConfigs == null) {
            userConfigs = OttApi.getAppConfigs();
        }
        // Caps otpField at the configured maximum OTP length, which also limits text added through
        // appendText.
        otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(userConfigs.getMaxOTPLength()))});
        emailKeyboard.requestFocus();
        inputHintView.setText(getString(R.string.enter_your_email));
        // Starting state: every error view hidden and the later steps and extra buttons gone;
        // showStep(1) then sets the remaining visibilities.
        emailErrorView.setVisibility(View.INVISIBLE);
        otpStep.setVisibility(View.GONE);
        thirdStepContainer.setVisibility(View.GONE);
        otpErrorView.setVisibility(View.INVISIBLE);
        passwordErrorView.setVisibility(View.INVISIBLE);
        reEnterPasswordErrorView.setVisibility(View.INVISIBLE);
        resendOtpButton.setVisibility(View.GONE);
        voiceCallButton.setVisibility(View.GONE);
        showStep(1);
        ((FragmentHelperActivity) activity).hideProgressBar();
        resendOtpButton.setOnClickListener(clickListener);
        voiceCallButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        // The listener keys off indicator visibility, so on the email step it finds no field to
        // toggle.
        showPasswordCheckbox.setOnCheckedChangeListener(new InputTypeToggleListener(this, 0));
    }

    /**
     * Runs before onCreateView and onActivityCreated, so the host activity, resources, keyboard
     * heights and label colours are ready before any view is bound or any step is shown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = getResources();
        // keyboard heights for the email step and the OTP step
        largeKeyboardHeight = (int) resources.getDimension(2131165595);
        smallKeyboardHeight = (int) resources.getDimension(2131165594);
        focusedTextColor = resources.getColor(R.color.header_edit_text_color_focused);
        normalTextColor = resources.getColor(R.color.header_edit_text_color_normal);

    }

    /**
     * Inflates the layout without attaching it, because the fragment framework attaches the
     * returned view, and loads the app configs that onActivityCreated later reads.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_forgot_password, viewGroup, false);
        userConfigs = OttApi.getAppConfigs();
        // resendCount stays 0 when the config value is null or empty. A value that does not
        // parse falls back to 5. For example, "3" gives 3, "" gives 0 and "x" gives 5.
        String temp = userConfigs.getResendOtpLimit();
        if (temp != null && !temp.equalsIgnoreCase("")) {
            try {
                resendCount = Integer.valueOf(temp);
            } catch (Exception er) {
                resendCount = 5;
            }

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handle only while it still refers to this fragment, so a newer
        // instance that already replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }
        // Blanks the stored country name and code when the screen goes away; skipped if onAttach
        // never set the activity.
        if (activity != null) {
            AppPreferences.getInstance(activity).putString("pref_key_country_name", "");
            AppPreferences.getInstance(activity).putString("pref_key_country_code", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view hierarchy, since a started CountDownTimer
        // keeps firing until it is cancelled or finishes.
        if (resendTimer != null)
            resendTimer.cancel();
    }

    /**
     * Forces the root view visible each time the fragment resumes; Objects.requireNonNull throws
     * if there is no view at that point.
     */
    @Override
    public void onResume() {
        super.onResume();
        View mRoot = getView();
        Objects.requireNonNull(mRoot).setVisibility(View.VISIBLE);
    }
}
