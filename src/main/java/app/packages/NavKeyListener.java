package app.packages;

import android.view.KeyEvent;
import android.view.View;

import com.vimtv.R;

/**
 * Key action 0 is ACTION_DOWN. Codes 19, 20, 21 and 22 are D-pad up, down, left and right.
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
                if (keyEvent.getAction() == 0 && (keyCode == 22 || keyCode == 21)) {
                    return true;
                }
                return false;
            // Up is let through only while the resend button shows the resend_payment_link text.
            // Otherwise up, down, left and right are all consumed.
            case 1:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                if (keyCode == 22 || keyCode == 21 || keyCode == 20) {
                    return true;
                }
                if (keyCode != 19) {
                    return false;
                }
                if (this.host.resendLinkButton.getText().toString().equalsIgnoreCase(this.host.activity.getResources().getString(R.string.resend_payment_link))) {
                    return false;
                }
                return true;
            // Every mode other than 0 and 1 blocks left, right and up, while down still moves
            // focus.
            default:
                if (keyEvent.getAction() == 0 && (keyCode == 22 || keyCode == 21 || keyCode == 19)) {
                    return true;
                }
                return false;
        }
    }
}
