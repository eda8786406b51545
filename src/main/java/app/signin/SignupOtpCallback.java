/*
 * Handles the OTP generation result for OtpSignInFragment. Either way it records the outcome for
 * analytics, ends loading and re-enables the submit button and resending; a success stores the
 * reference ID, swaps the mobile field for the OTP field and shows the server message, while a
 * failure picks a retry, a dialog or nothing by error code.
 */
package app.signin;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.OTP;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;
import app.dialogs.ErrorDialogs;

public class SignupOtpCallback implements UserManager.UserCallback {

    private final OtpSignInFragment fragment;

    public SignupOtpCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.trackOtpGenerated("failed", error.getMessage(), RecommendationManager.getInstance().sourceDetailsForAnalytics);
        // The analytics call above runs even when the fragment is detached; the UI work below
        // needs it to be added.
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.rightButton.setEnabled(true);
            fragment.canResend = true;
            if (fragment.getActivity() != null && fragment.host != null) {
                fragment.rightButton.requestFocus();
                // Codes -4 and -1000 trigger retrySignup and are left out of the error dialogs
                // further down, so they retry with no message. The null checks come first because
                // getCode returns a boxed value that would throw on unboxing when null.
                if (error.getCode() != null)
                    if (error.getCode() == -4 || error.getCode() == -1000) {
                        fragment.retrySignup();
                    }
                // A 403 shows a dedicated dialog with the sign-in error string, and its button
                // returns focus to the submit button; a 403 never reaches ErrorDialogs.
                if (error.getCode() != null && error.getCode() == 403) {
                    if (fragment.host != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dialog_key_message", fragment.getString(R.string.signin_error));

                        NavigationHelper.showCustomDialog(
                                fragment.host,
                                DialogType.DIALOG_NON_VI_LOGIN,
                                params,
                                null,
                                (button, selected) -> {
                                    fragment.rightButton.requestFocus();
                                }
                        );
                    }
                } else {
                    // Code -5 uses dialog variant 1; any other failure with a message, including
                    // one with a null code, uses variant 0, and a failure without a message shows
                    // nothing.
                    if (error.getMessage() != null && error.getCode() != null && error.getCode() == -5) {
                        ErrorDialogs.show(error, fragment.host, 1);
                    } else if (error.getMessage() != null && (error.getCode() == null || (error.getCode() != -4 && error.getCode() != -1000))) {
                        ErrorDialogs.show(error, fragment.host, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        OTP otp = (OTP) o;
        AnalyticsTracker.trackOtpGenerated("success", "", RecommendationManager.getInstance().sourceDetailsForAnalytics);
        fragment.setLoading(false);
        fragment.rightButton.setEnabled(true);
        fragment.canResend = true;
        fragment.userId = otp.getReferenceId();
        fragment.mobileField.setVisibility(View.INVISIBLE);
        fragment.otpField.setVisibility(View.VISIBLE);
        fragment.resendButton.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.host, otp.getMessage(), Toast.LENGTH_SHORT).show();
        fragment.refreshContent();
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
