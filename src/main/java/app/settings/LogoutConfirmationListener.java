/*
 * Reacts to a button in the logout confirmation dialog opened from ActiveDevicesFragment for one
 * device, identified by deviceId and deviceIndex. Each click is logged with the button's text. A
 * click whose tag matches, ignoring case, buttonText1 of the first configured popup button starts
 * delinking the device on the server, and DeviceLogoutCallback handles the answer.
 */
package app.settings;

import android.widget.Button;

import app.analytics3.AppConstants;

import com.evberen.ottsdk.model.DeviceLogoutPopupConfig;

import dialog.DialogCallback;

public class LogoutConfirmationListener implements DialogCallback {

    public final ActiveDevicesFragment owner;
    public final String deviceId;
    public final int deviceIndex;

    public LogoutConfirmationListener(ActiveDevicesFragment owner, String deviceId, int deviceIndex) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.deviceIndex = deviceIndex;
    }

    @Override
    public void onButtonClick(Button button, Object userData) {
        // Defaults to an empty string when the button or its text is null, so the logged label is
        // never null.
        String buttonText = "";
        if (button != null && button.getText() != null) {
            buttonText = button.getText().toString();
        }

        owner.logEvent(
                "logout confirmation",
                "button clicked",
                "button",
                buttonText,
                AppConstants.sourceManageDevices
        );

        // The match uses the tag, not the visible text; if buttonText1 of the first configured
        // button is Logout, a button tagged logout starts the delink, and any other button is only
        // logged.
        if (button.getTag() != null &&
                button.getTag().toString().equalsIgnoreCase(((DeviceLogoutPopupConfig.Button) owner.logoutPopupConfig.getButtons().get(0)).getButtonText1())) {

            DeviceLogoutCallback callback = new DeviceLogoutCallback(this);
            owner.sdk.getUserManager().delinkUserDevice(deviceId, deviceIndex, callback);
        }
    }

    @Override
    public void onDismiss() {
        // No action required on dismiss
    }

}
