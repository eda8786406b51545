/*
 * Holds the views of one logged-in device card for LoggedInDevicesAdapter: an icon, the name, type
 * and status, a this-device marker and a logout button. The constructor looks each view up once so
 * that binding can fill it directly. The logout button is made focusable and given a click
 * listener, a ClickDispatcher created with this holder and code 10.
 */
package app.settings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ClickDispatcher;

import com.vimtv.R;

public class DeviceItemViewHolder extends RecyclerView.ViewHolder {

    public final LoggedInDevicesAdapter adapter;
    public final AppCompatImageView deviceIcon;
    public final AppCompatTextView deviceName;
    public final AppCompatTextView deviceType;
    public final AppCompatTextView deviceStatus;
    public final AppCompatTextView thisDevice;

    public final AppCompatButton logoutButton;

    public DeviceItemViewHolder(LoggedInDevicesAdapter loggedInDevicesAdapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = loggedInDevicesAdapter;
        this.deviceIcon = itemView.findViewById(R.id.device_icon);
        this.deviceName = itemView.findViewById(R.id.device_name);
        this.deviceType = itemView.findViewById(R.id.device_type);
        this.deviceStatus = itemView.findViewById(R.id.device_status);

        this.thisDevice = itemView.findViewById(R.id.this_device);

        this.logoutButton = itemView.findViewById(R.id.logout_button);
        logoutButton.setFocusable(true);

        logoutButton.setOnClickListener(new ClickDispatcher(this, 10));
    }
}
