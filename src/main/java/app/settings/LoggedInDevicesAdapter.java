/*
 * Binds each linked device into a row with its name, type, last-used date, logo and a logout
 * button. Rows for the current device hide the logout button and show a this-device label instead.
 * Binding also places focus on a logout button, and with one or no device the whole list is made
 * unfocusable. Each holder reaches the data back through its adapter field, which is this adapter.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ottsdk.model.user.UserLinkedDevicesWithVersion;

import java.util.List;

import text.StringUtils2;
import app.ui.listeners.ButtonActionListener;

public class LoggedInDevicesAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied.
     */
    public final List<UserLinkedDevicesWithVersion.Device> devices;
    public final ActiveDevicesFragment fragment;
    public final Context context;
    public ButtonActionListener listener;

    public LoggedInDevicesAdapter(ActiveDevicesFragment fragment, Context context, List<UserLinkedDevicesWithVersion.Device> devices) {
        this.fragment = fragment;
        this.devices = devices;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = StringUtils2.inflate(parent, R.layout.item_logged_in_details, parent, false);
        return new DeviceItemViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceItemViewHolder deviceItemViewHolder = (DeviceItemViewHolder) holder;

        // With one or no device, the grid, the row and the logout button are all made unfocusable.
        if (devices.isEmpty() || devices.size() == 1) {
            fragment.devicesGrid.setFocusable(false);
            deviceItemViewHolder.itemView.setFocusable(false);
            deviceItemViewHolder.itemView.setFocusableInTouchMode(false);
            deviceItemViewHolder.logoutButton.setFocusable(false);
            deviceItemViewHolder.logoutButton.setFocusableInTouchMode(false);
        }

        if (fragment.activeScreensSettings) {
            // In settings mode, first focus goes to the button in row 0 or 1, skipping the current
            // device's row, whose button is hidden. Elsewhere row 0 takes focus.
            if ((position == 0 || position == 1)) {
                if (!devices.get(position).getIsCurrentDevice())
                    deviceItemViewHolder.logoutButton.requestFocus();
            }
        } else {
            if (position == 0) {
                deviceItemViewHolder.logoutButton.requestFocus();
            }
        }

        // The holder's adapter is this adapter (see onCreateViewHolder), so dataList is the same
        // devices list.
        List<UserLinkedDevicesWithVersion.Device> dataList = deviceItemViewHolder.adapter.devices;
        if (dataList != null && !dataList.isEmpty()) {
            deviceItemViewHolder.deviceName.setText(deviceItemViewHolder.adapter.devices.get(position).getDeviceSubType());
            deviceItemViewHolder.deviceType.setText(deviceItemViewHolder.adapter.context.getResources().getString(R.string.device_type) + deviceItemViewHolder.adapter.devices.get(position).getDeviceType());
            deviceItemViewHolder.deviceStatus.setText(deviceItemViewHolder.adapter.context.getResources().getString(R.string.device_last_used) + deviceItemViewHolder.adapter.devices.get(position).getLastUsedDate());
            Glide.with(deviceItemViewHolder.adapter.fragment.activity).load(deviceItemViewHolder.adapter.devices.get(position).getDeviceLogo()).placeholder(R.drawable.evberen_default_icon).into(deviceItemViewHolder.deviceIcon);
            if (deviceItemViewHolder.adapter.devices.get(position).getIsCurrentDevice()) {
                deviceItemViewHolder.logoutButton.setVisibility(View.GONE);
                deviceItemViewHolder.thisDevice.setVisibility(View.VISIBLE);
            } else {
                deviceItemViewHolder.logoutButton.setVisibility(View.VISIBLE);
                deviceItemViewHolder.thisDevice.setVisibility(View.GONE);
            }
        }

        // Tag 111 is the value ActiveDevicesFragment.onButtonClick acts on to open the logout
        // confirmation.
        deviceItemViewHolder.logoutButton.setTag(111);

    }


}
