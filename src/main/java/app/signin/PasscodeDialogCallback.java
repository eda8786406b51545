/*
 * Fills the passcode sign-in screen's title, instruction lines and button label from a
 * PasscodeDetails response. With mobile login enabled it reads the QR section, sets qrTitleView
 * and adds one getTextView line per subtitle. Otherwise it reads the browser section into
 * browserTitleView and adds getTextElement lines. Any exception is swallowed, so a malformed
 * response leaves the screen as far as it got. Failure does nothing.
 */
package app.signin;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.PasscodeDetails;

import java.util.List;

public class PasscodeDialogCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;
    public final TextView qrTitleView;
    public final LinearLayout subTitleLayout;
    public final TextView browserTitleView;

    public PasscodeDialogCallback(OtpSignInFragment fragment, TextView qrTitleView, LinearLayout subTitleLayout, TextView browserTitleView) {
        this.fragment = fragment;
        this.qrTitleView = qrTitleView;
        this.subTitleLayout = subTitleLayout;
        this.browserTitleView = browserTitleView;
    }

    @Override
    public void onSuccess(Object response) {
        PasscodeDetails passcodeDetails = (PasscodeDetails) response;
        Log.e("DELAY_DEBUG", "setupUI 1824");
        try {
            // mobileLoginEnabled decides which section of the response is used, and the other
            // section is ignored.
            if (fragment.mobileLoginEnabled) {
                String title = "";
                if (passcodeDetails != null && passcodeDetails.getQrCode() != null) {
                    PasscodeDetails.QrCode qrCode = passcodeDetails.getQrCode();
                    if (qrCode != null)
                        title = qrCode.getTitle();
                    // A QR code without a title still calls setText, with the empty default.
                    qrTitleView.setText(title);
                    if (qrCode.getSubTitle() != null) {
                        List<String> subTitles = qrCode.getSubTitle();
                        // Lines are appended with addView and never removed here. A second
                        // successful call on the same layout therefore adds a second set of lines.
                        for (int i = 0; i < subTitles.size(); i++) {
                            subTitleLayout.addView(OtpSignInFragment.getTextView(fragment, subTitles.get(i)));
                        }
                    }
                }
            } else {
                if (passcodeDetails != null && passcodeDetails.getBrowser() != null) {
                    PasscodeDetails.Browser browser = passcodeDetails.getBrowser();
                    String title = "";
                    // The title falls back to the empty default when the browser section has none,
                    // and setText is still called.
                    if (browser != null && browser.getTitle() != null) {
                        title = browser.getTitle();
                    }
                    browserTitleView.setText(title);
                    if (browser != null && browser.getSubTitle() != null) {
                        List<String> subTitles = browser.getSubTitle();
                        for (int i = 0; i < subTitles.size(); i++) {
                            subTitleLayout.addView(OtpSignInFragment.getTextElement(fragment, subTitles.get(i)));
                        }
                    }
                }
            }
            // The button label applies in both modes. A null button text keeps the current label.
            if (passcodeDetails != null && null != passcodeDetails.getButtonText()) {
                fragment.generateCodeButton.setText(passcodeDetails.getButtonText());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
