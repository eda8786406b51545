/*
 * Counts down on the sign-in screen's generate-code button, showing the label with the minutes and
 * seconds left, and when done restores the plain label and shows the expiry text.
 */
package app.signin;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ResendOtpTimer extends CountDownTimer {

    private final OtpSignInFragment fragment;
    private final String label;

    public ResendOtpTimer(OtpSignInFragment fragment, long millisInFuture, long countDownInterval, String label) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onFinish() {
        fragment.passcodeExpireText.setVisibility(View.VISIBLE);
        fragment.generateCodeButton.setText(label);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NumberFormat f = new DecimalFormat("00");
        // Minutes and seconds each wrap at 60: 90500 ms left gives "label 01 : 30".
        long min = (millisUntilFinished / 60000) % 60;
        long sec = (millisUntilFinished / 1000) % 60;

        fragment.generateCodeButton.setText(String.format("%s %s : %s", label, f.format(min), f.format(sec)));

    }
}
