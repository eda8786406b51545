/*
 * Handles the OTP request made from the sign-in fragment. On success it moves the host
 * FragmentHelperActivity to the OTP verify screen, passing the OTP reference id, the phone number
 * and where the user came from, sets RESULT_OK and shows the server message in a toast. On failure
 * it re-enables input, then chooses between the signup fallback, a dedicated dialog for code 403
 * and a generic error dialog.
 */
package app.signin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.constants.DialogType;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;

public class SignInOtpRequestCallback implements UserManager.UserCallback<OTP> {
    public final SignInFragment fragment;

    public SignInOtpRequestCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OTP otp) {
        if (!fragment.isAdded()) {
            return;
        }

        fragment.applyBackground(false);

        // The reference id is cast to long and turned into decimal text by string concatenation,
        // so 42 becomes "42".
        Long id = (long) otp.getReferenceId();
        ((FragmentHelperActivity) fragment.activity).targetScreen = ScreenType.MOBILE_VERIFY;
        Bundle bundle = new Bundle();
        bundle.putString("otp_reference_id", "" + id);
        // COMING_FROM and coming_from are separate entries because Bundle keys are case-sensitive:
        // the first holds the SIGNIN screen name, the second the fragment's comingFrom value.
        bundle.putString("COMING_FROM", ScreenType.SIGNIN.name());
        bundle.putString("phone_number", fragment.pendingValue);
        bundle.putString("coming_from", fragment.comingFrom);
        ((FragmentHelperActivity) fragment.activity).openScreen(ScreenType.OTP_VERIFY, bundle);
        fragment.activity.setResult(Activity.RESULT_OK);
        Toast.makeText(fragment.activity, otp.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.applyBackground(false);
            // Input is re-enabled before the activity check, so the button and keyboard come back
            // even when the method returns early.
            fragment.actionRight.setEnabled(true);
            fragment.keyboardEnabled = true;

            if (fragment.getActivity() == null || fragment.activity == null) {
                return;
            }
            // Codes -4 and -1000 fall back to the signup validation flow
            if (error != null && error.getCode() != null && (error.getCode() == -4 || error.getCode() == -1000)) {
                fragment.fetchSignupTokenAndTriggerV2();
            }
            // Worked cases: code -4 runs the signup fallback and shows no dialog, because the
            // else-if excludes -4 and -1000. Code 403 shows the sign-in error dialog. Any other
            // code, or a null code, that comes with a non-null message goes to ErrorDialogs.
            if (error != null && error.getCode() != null && error.getCode() == 403) {
                if (fragment.activity != null) {
                    HashMap<String, Object> dialogParams = new HashMap<>();
                    dialogParams.put("dialog_key_message", fragment.getString(R.string.signin_error));
                    NavigationHelper.showCustomDialog(fragment.activity, DialogType.DIALOG_NON_VI_LOGIN, dialogParams, null, new androidx.recyclerview.widget.DialogAndAuthCallbacks(this, 8));
                }
            } else if (error != null && error.getMessage() != null && (error.getCode() == null || (error.getCode() != -4 && error.getCode() != -1000))) {
                ErrorDialogs.showError(error, fragment.activity, 0);
            }
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
