/*
 * Handles a sign-up validation response for OtpSignInFragment the same way SignupValidateCallback
 * does, and also records OTP generation as failed or successful for analytics. A success stores
 * the returned references, switches to OTP entry, starts the resend countdown and refreshes the
 * fragment; a failure logs the error and toasts any message.
 */
package app.signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.analytics3.AnalyticsTracker;
import app.analytics3.LogcatLogger;
import app.analytics3.RecommendationManager;

public class SignupValidateEncCallback implements UserManager.UserCallback {

    private final OtpSignInFragment fragment;

    public SignupValidateEncCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.trackOtpGenerated("failed", error.getMessage(), RecommendationManager.getInstance().sourceDetailsForAnalytics);
        LogcatLogger.log("validateSignUpResponse", "response " + error.toString());
        // A null message skips the toast, the leading space is part of the shown text, and the
        // fragment's loading state is not touched.
        if (error.getMessage() != null)
            Toast.makeText(fragment.host, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object o) {
        UserResponse userResponse = (UserResponse) o;
        AnalyticsTracker.trackOtpGenerated("success", "", RecommendationManager.getInstance().sourceDetailsForAnalytics);
        LogcatLogger.log("validateSignUpResponse", "response " + userResponse.toString());

        String ref = userResponse.getValidateUserDetails().getReferenceKey();
        String otpRef = userResponse.getValidateUserDetails().getOtpReferenceId();
        // When the OTP reference is null, userId keeps its old value; otherwise it must be numeric
        // or Long.parseLong throws.
        if (otpRef != null)
            fragment.userId = Long.parseLong(otpRef);
        // The reference key goes into both pendingOtp and pendingKey.
        fragment.pendingOtp = ref;
        fragment.pendingKey = ref;
        fragment.mobileField.setVisibility(View.INVISIBLE);
        fragment.otpField.setVisibility(View.VISIBLE);
        fragment.resendButton.setVisibility(View.VISIBLE);
        fragment.resendTimer.start();

        // The user-details message is toasted only when that part of the response is present.
        if (userResponse.getUserDetails() != null)
            Toast.makeText(fragment.host, userResponse.getUserDetails().getMessage(), Toast.LENGTH_SHORT).show();

        fragment.refreshContent();
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
