/*
 * Handles the server's answer to delinking a device that the user confirmed in
 * LogoutConfirmationListener. On success, it shows the returned message as a short toast and
 * reloads the linked devices of the ActiveDevicesFragment reached through the listener's owner.
 * Outside the settings mode, it then logs in again with the stored mobile number and device limit,
 * and LoginCallback receives that result. Failures are shown through ErrorDialogs.
 */
package app.settings;

import android.widget.Toast;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;

import app.dialogs.ErrorDialogs;

public class DeviceLogoutCallback implements UserManager.UserCallback {
    
    public final LogoutConfirmationListener owner;
    
    public DeviceLogoutCallback(LogoutConfirmationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The success result is expected to be the message String; the cast throws for any other
        // type.
        String response = (String) result;
        Toast.makeText(owner.owner.activity, response, Toast.LENGTH_SHORT).show();

        // Refresh the devices list
        owner.owner.fetchLinkedDevices();

        // If not in settings mode, trigger login
        if (!owner.owner.activeScreensSettings) {
            OttSDK sdk = owner.owner.sdk;
            // Without an SDK instance, the re-login is skipped and only the list refresh happens.
            if (sdk != null) {
                LoginCallback callback = new LoginCallback(owner.owner);
                sdk.getUserManager().loginWithOTP(
                        owner.owner.mobileNumber,
                        owner.owner.deviceLimit,
                        false,
                        callback);
            }
        }
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        ErrorDialogs.showError(error, owner.owner.activity, Toast.LENGTH_SHORT);
    }
}
