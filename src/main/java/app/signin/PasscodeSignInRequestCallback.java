/*
 * Handles the response to a passcode request for the passcode sign-in screen. A failure clears the
 * shown passcode and reports the error. A success shows the new passcode and restarts the owner's
 * polling. When a site URL is set, it then builds a QR image request for that URL followed by the
 * passcode and posts it to a Handler.
 */
package app.signin;

import android.graphics.Color;
import android.os.Handler;

import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Passcode;

import app.dialogs.ErrorDialogs;
import app.dialog.Helpers;
import qrcode.ImageRequest;
import qrstyle.ImageOptions;

public class PasscodeSignInRequestCallback implements UserManager.UserCallback {
    public final PasscodeSignInFragment owner;

    public PasscodeSignInRequestCallback(PasscodeSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Error error) {
        owner.passcodeText.setText("");
        // The error dialog needs an activity, so it is skipped when the fragment is detached, but
        // the background is still reset.
        if (owner.getActivity() != null) {

            ErrorDialogs.showError(error, owner.getActivity(), 1);
        }
        owner.applyBackground(false);
    }

    @Override
    public void onSuccess(Object data) {
        Passcode passcode = (Passcode) data;
        owner.applyBackground(false);
        owner.passcodeText.setText(passcode.getPasscode());

        // Restart the refresh timer
        owner.lastPollTime = 0;
        owner.stopped = false;
        // After the reset of lastPollTime and stopped, the owner's refresh runnable first runs one
        // second later.
        owner.handler.postDelayed(owner.refreshRunnable, 1000);

        // Generate QR Code
        String codeS = passcode.getPasscode();
        // With no site URL, polling has already been restarted, so the screen keeps working
        // without a QR code.
        if (owner.siteUrl == null) return;
        // The trailing slash is written back to owner.siteUrl, so later calls skip this step. For
        // example, "base" becomes "base/", and passcode "1234" gives QR content "base/1234".
        if (!owner.siteUrl.endsWith("/")) owner.siteUrl = Helpers.appendTwoStrings(new StringBuilder(), owner.siteUrl, "/");

        ImageOptions options = new ImageOptions();
        options.lightColor = Color.WHITE;
        options.darkColor = Color.BLACK;
        options.backgroundColor = -1;
        options.auto = false;

        ImageRequest i = new ImageRequest();
        i.setContent(owner.siteUrl + codeS);
        i.size = 800;
        i.borderWidth = 20;
        i.patternScale = 1;
        i.clearBorder = true;
        i.setOptions(options);

        new Handler().post(new androidx.appcompat.widget.PostedActions(owner, i, 29));
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
