/*
 * Receives the linked-devices list for ActiveDevicesFragment and rebuilds that screen from it. A
 * success result is dropped when the fragment is detached or its activity is gone; otherwise it
 * ends the loading state, shows the header layout for settings or login mode, fills the
 * device-limit title, subtitle and image, and replaces the device list. A failure hides the
 * content layouts and puts the error message into the no-data text of the current mode.
 */
package app.settings;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserLinkedDevicesWithVersion;

public class LinkedDevicesCallback implements UserManager.UserCallback {
    public final ActiveDevicesFragment fragment;

    public LinkedDevicesCallback(ActiveDevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        UserLinkedDevicesWithVersion response = (UserLinkedDevicesWithVersion) result;
        // The fragment's views and activity are touched only while it is still added, since the
        // answer can arrive after it has left the screen.
        if (!fragment.isAdded()) {
            return;
        }

        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }

        // Loading is cleared before the null check, so a null response still ends the loading
        // state while the layouts stay as they were.
        fragment.setLoading(false);
        fragment.applyBackground(false);

        if (response == null) {
            return;
        }

        // Update header based on mode
        if (fragment.activeScreensSettings) {
            fragment.firstLayout.setVisibility(View.GONE);
            fragment.dividerVertical.setVisibility(View.GONE);
            fragment.secondLayout.setVisibility(View.VISIBLE);
            fragment.headerContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.firstLayout.setVisibility(View.VISIBLE);
            fragment.dividerVertical.setVisibility(View.VISIBLE);
            fragment.secondLayout.setVisibility(View.VISIBLE);
            fragment.headerContainer.setVisibility(View.GONE);
        }

        fragment.noDataSettingsText.setVisibility(View.GONE);
        fragment.noDataLoginText.setVisibility(View.GONE);

        // Update device limit info
        if (response.getData() != null) {
            fragment.deviceLimitTitle.setText(response.getData().getTitle());
            fragment.deviceLimitSubtitle.setText(response.getData().getSubtitle());

            String imageUrl = response.getData().getImageUrl();
            Glide.with(fragment.activity)
                    .load(imageUrl)
                    .placeholder(R.drawable.active_screens_img)
                    .error(R.drawable.active_screens_img)
                    .into(fragment.manageDevicesImage);
        }

        // Update device list
        fragment.devices.clear();
        // The shared list was cleared just above even when the response has no device list; in
        // that case the existing adapter is only notified, and the grid shows no rows.
        if (response.getDeviceList() != null) {
            fragment.devices.addAll(response.getDeviceList());
            // A new LoggedInDevicesAdapter is built on every successful load and given the
            // fragment as its click listener before it is set on the grid.
            fragment.adapter = new LoggedInDevicesAdapter(fragment, fragment.activity, fragment.devices);
            fragment.adapter.listener = fragment;
            fragment.devicesGrid.setAdapter(fragment.adapter);
        } else if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error errorObj) {
        if (!fragment.isAdded()) {
            return;
        }

        // The loading state ends on failure too; the header container is not changed on this path.
        fragment.setLoading(false);
        fragment.applyBackground(false);

        // Hide all layouts
        fragment.firstLayout.setVisibility(View.GONE);
        fragment.dividerVertical.setVisibility(View.GONE);
        fragment.secondLayout.setVisibility(View.GONE);

        // Show error message
        if (fragment.activeScreensSettings) {
            // Afterwards, exactly one no-data text is visible, the one for the current mode,
            // holding the server's error message.
            fragment.noDataSettingsText.setText(errorObj.getMessage());
            fragment.noDataSettingsText.setVisibility(View.VISIBLE);
            fragment.noDataLoginText.setVisibility(View.GONE);
        } else {
            fragment.noDataLoginText.setText(errorObj.getMessage());
            fragment.noDataLoginText.setVisibility(View.VISIBLE);
            fragment.noDataSettingsText.setVisibility(View.GONE);
        }
    }
}
