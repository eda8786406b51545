/*
 * Reacts to edits in OtpSignInFragment's mobile-number or one-time-code field, with mode choosing
 * which one. Each change restores that field's focused background and hides the error text. When a
 * single change inserts a complete entry, a UiTask is posted back to the UI thread after a short
 * delay.
 */
package app.signin;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vimtv.R;

import app.packages.UiTask;

public class FieldTextWatcher implements TextWatcher {
    /**
     * Mode 0 selects the mobile field, and any other value selects the OTP field.
     */
    public final int mode;
    public final OtpSignInFragment fragment;

    public FieldTextWatcher(OtpSignInFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                fragment.mobileField.setBackgroundResource(R.drawable.text_field_background_focused_2);
                fragment.userNameErrorText.setVisibility(View.INVISIBLE);
                // Here count is the number of characters inserted by this one change, not the
                // field's length. Typing digit by digit never reaches 10, so only a paste or
                // autofill of ten characters posts task 10 after 500 ms.
                if (count == 10) {
                    new Handler().postDelayed(new UiTask(this, 10), 500);
                    return;
                }
                break;
            default:
                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused_2);
                fragment.userNameErrorText.setVisibility(View.INVISIBLE);
                // The same rule applies with fragment.otpLength. Focus moves to rightButton first,
                // and then task 11 runs after 200 ms.
                if (count == fragment.otpLength) {
                    fragment.rightButton.requestFocus();
                    new Handler().postDelayed(new UiTask(this, 11), 200);
                    return;
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
