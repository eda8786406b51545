/*
 * Handles a newly issued passcode for sign-in by code. Success restarts the fragment's polling
 * task one second later and resets lastPollTime and destroyed. It then shows the code, starts
 * passcodeTimer and posts a TaskRunnable of kind 0 that renders a QR image of passcodeUrl followed
 * by the code. Failure clears the code text, shows an error if the activity exists, and clears
 * loading.
 */
package app.signin;

import android.os.Handler;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Passcode;

import app.dialogs.ErrorDialogs;
import qrcode.ImageRequest;
import qrstyle.ImageOptions;

public class PasscodeRequestCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;

    public PasscodeRequestCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        Passcode passcode = (Passcode) response;
        fragment.setLoading(false);
        // Removing before posting keeps a single pending polling task even when codes are
        // requested repeatedly.
        fragment.handler.removeCallbacks(fragment.pendingTask);
        fragment.lastPollTime = 0L;
        // destroyed is reset to false here, together with the poll restart.
        fragment.destroyed = false;
        fragment.handler.postDelayed(fragment.pendingTask, 1000);
        if (null != passcode.getPasscode()) {
            fragment.passcodeTimer.start();
            fragment.passcodeText.setText(passcode.getPasscode());
            String code = passcode.getPasscode();
            String baseUrl = fragment.passcodeUrl;
            // This writes back to fragment.passcodeUrl, so the slash is added once. For example, a
            // base without a trailing slash gains one, and later calls skip this step because it
            // now ends with "/".
            if (baseUrl != null && !baseUrl.isEmpty() && !fragment.passcodeUrl.endsWith("/")) {
                fragment.passcodeUrl = fragment.passcodeUrl + "/";
            }
            // An empty code still starts the timer and sets the text, but produces no QR image.
            if (code != null && !code.isEmpty()) {
                // QR image of the base url followed by the passcode
                ImageOptions options = new ImageOptions();
                options.lightColor = -1;
                options.darkColor = -16777216;
                options.backgroundColor = -1;
                options.auto = false;
                ImageRequest request = new ImageRequest();
                request.setContent(fragment.passcodeUrl + code);
                request.size = 800;
                request.borderWidth = 50;
                request.patternScale = 1.0F;
                request.clearBorder = true;
                request.setOptions(options);
                // The Handler posts to the current thread's looper, so rendering runs after this
                // callback returns. TaskRunnable then sets the bitmap on qrCodeImage.
                new Handler().post(new TaskRunnable(fragment, request, 0));
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.passcodeText.setText("");
        if (fragment.getActivity() != null)
            ErrorDialogs.showError(error, fragment.getActivity(), 1);
        fragment.setLoading(false);
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
