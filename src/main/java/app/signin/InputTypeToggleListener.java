/*
 * Switches password fields between hidden and visible text when a toggle's checked state changes.
 * inputKind picks the owner: 0 means target is a ForgotPasswordFragment with two password fields,
 * and any other value means a SignUpFormFragment with one. The cast throws ClassCastException if
 * the kind and the fragment passed in disagree.
 */
package app.signin;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import app.signup.SignUpFormFragment;
import app.ui.BaseScreenFragment;

public final class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int inputKind;
    public final Object target;

    public InputTypeToggleListener(BaseScreenFragment fragment, int i) {
        this.inputKind = i;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isPasswordVisible) {
        int variant;
        if (this.inputKind != 0) {
            SignUpFormFragment target = (SignUpFormFragment) this.target;
            // The variation flag only takes effect when combined with TYPE_CLASS_TEXT, hence the
            // OR below.
            variant = isPasswordVisible ? EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
            target.passwordField.setInputType(variant | InputType.TYPE_CLASS_TEXT);
            return;
        }
        ForgotPasswordFragment target2 = (ForgotPasswordFragment) this.target;
        variant = isPasswordVisible ? EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
        target2.passwordField.setInputType(variant | InputType.TYPE_CLASS_TEXT);
        // Setting a password input type makes TextView switch to a monospace typeface, so the
        // fragment's stored typefaces are put back after each change.
        target2.passwordField.setTypeface(target2.passwordTypeface);
        target2.reEnterPasswordField.setInputType(variant | InputType.TYPE_CLASS_TEXT);
        target2.reEnterPasswordField.setTypeface(target2.reEnterPasswordTypeface);
    }
}
