package androidx.appcompat.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import app.packages.UiTask;
import app.signin.OtpVerificationFragment;
import app.signin.SignInFragment;

/**
 * Merged TextWatcher lambdas (the app's own code in a library package);
 * owner is the captured value and the kind picks the body:
 *  1 OtpVerificationFragment: once the whole OTP is typed, the error goes and Verify takes focus.
 *  2 SignInFragment: the next button is enabled while a number is typed; once the number fills the
 *    field, UiTask kind 8 moves the focus to it.
 */
public final class SignInTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public SignInTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 1: {
                OtpVerificationFragment fragment = (OtpVerificationFragment) this.owner;
                if (fragment.otpErrorView != null && s.length() > 0) {
                    fragment.otpErrorView.setVisibility(View.GONE);
                }
                if (fragment.otpLength > 0 && s.length() == fragment.otpLength && fragment.rightButton != null) {
                    fragment.rightButton.requestFocus();
                }
                return;
            }
            case 2: {
                SignInFragment fragment = (SignInFragment) this.owner;
                if (fragment.actionRight == null || fragment.userNameField == null) {
                    return;
                }
                fragment.actionRight.setEnabled(s.length() > 0);
                int max = -1;
                for (InputFilter filter : fragment.userNameField.getFilters()) {
                    if (filter instanceof InputFilter.LengthFilter) {
                        max = ((InputFilter.LengthFilter) filter).getMax();
                    }
                }
                if (max > 0 && s.length() >= max) {
                    fragment.userNameField.post(new UiTask(this, 8));
                }
                return;
            }
            default:
                return;
        }
    }
}
