/*
 * Key listener for PaymentFragment views whose mode decides which D-pad directions are swallowed
 * on key-down. Mode 0 blocks left and right. Mode 1 blocks left, right and down, and blocks up
 * unless the host's resendLinkButton shows the resend_payment_link text. Any other mode blocks
 * left, right and up.
 */
package app.packages;

import android.view.KeyEvent;
import android.view.View;

import com.vimtv.R;

/**
 * Returning true consumes the key and blocks focus movement; key-up events always pass through.
 */
public class NavKeyListener implements View.OnKeyListener {
    public final int mode;
    public final PaymentFragment host;

    public NavKeyListener(PaymentFragment paymentFragment, int mode) {
        this.mode = mode;
        this.host = paymentFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    return true;
                }
                return false;
            case 1:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                // Up is let through only while the button's text matches the localized resend
                // string, ignoring case. Any other label keeps focus from moving up.
                if (this.host.resendLinkButton.getText().toString().equalsIgnoreCase(this.host.activity.getResources().getString(R.string.resend_payment_link))) {
                    return false;
                }
                return true;
            default:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                    return true;
                }
                return false;
        }
    }
}
