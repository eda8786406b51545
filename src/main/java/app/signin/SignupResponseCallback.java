/*
 * Handles the sign-up validation response for the sign-in fragment. On success it routes the host
 * FragmentHelperActivity to the OTP verify screen, with MOBILE_VERIFY set as its target screen
 * beforehand, passes the reference key, OTP reference id, phone number and origin, then sets
 * RESULT_OK. On failure it logs the error and shows a toast with any message. Neither path checks
 * whether the fragment is still added.
 */
package app.signin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.UserResponse;

import app.analytics3.LogcatLogger;
import app.constants.ScreenType;

public class SignupResponseCallback implements UserManager.UserCallback<UserResponse> {
    public final SignInFragment fragment;

    public SignupResponseCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserResponse response) {
        LogcatLogger.log("validateSignUpResponse", "response " + response.toString());
        String id = response.getValidateUserDetails().getReferenceKey();
        String referenceKey = response.getValidateUserDetails().getReferenceKey();
        String otpId = response.getValidateUserDetails().getOtpReferenceId();

        ((FragmentHelperActivity) fragment.activity).targetScreen = ScreenType.MOBILE_VERIFY;
        Bundle bundle = new Bundle();
        // The id and reference_id entries both take getReferenceKey(); the case-differing
        // COMING_FROM and coming_from keys stay separate entries in the Bundle.
        bundle.putString("id", id);
        bundle.putString("reference_id", referenceKey);
        bundle.putString("otp_reference_id", otpId);
        bundle.putString("COMING_FROM", ScreenType.SIGNIN.name());
        bundle.putString("phone_number", fragment.pendingValue);
        bundle.putString("coming_from", fragment.comingFrom);
        ((FragmentHelperActivity) fragment.activity).openScreen(ScreenType.OTP_VERIFY, bundle);
        fragment.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFailure(Error error) {
        LogcatLogger.log("validateSignUpResponse", "response " + error.toString());
        // Without a message there is no toast; with one, the toast shows it after a single space.
        if (error.getMessage() != null) {
            Toast.makeText(fragment.activity, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
