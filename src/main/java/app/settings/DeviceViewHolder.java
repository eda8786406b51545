/*
 * Holds one device row for AccountAdapter, in either a grid form with a device image or a list
 * form with an active-state label, chosen by isForGrid. Both forms share the name, the action
 * button and the focus listener. They also share a pair of DeviceClickListener instances that send
 * row and button clicks to the adapter's ButtonActionListener.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SelectOnFocusListener;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    public final AccountAdapter adapter;
    public AppCompatTextView deviceName;
    public AppCompatTextView activeState;
    public ImageView deviceImage;
    public AppCompatButton actionButton;
    public View.OnFocusChangeListener focusListener = new SelectOnFocusListener(this, 2);

    public DeviceViewHolder(final AccountAdapter adapter, View view, boolean isForGrid) {
        super(view);
        this.adapter = adapter;
        // Only the chosen form's view is looked up; the other field stays null, so binding code
        // must know which form it has.
        if (isForGrid) {
            this.deviceImage = (ImageView) view.findViewById(R.id.device_image);
        } else {
            this.activeState = (AppCompatTextView) view.findViewById(R.id.active_state);
        }

        this.deviceName = (AppCompatTextView) view.findViewById(R.id.device_name);
        this.actionButton = (AppCompatButton) view.findViewById(R.id.action_grid_button);
        this.itemView.setOnFocusChangeListener(this.focusListener);
        this.itemView.setOnClickListener(new DeviceClickListener(this, 0));
        this.actionButton.setOnClickListener(new DeviceClickListener(this, 1));
        this.itemView.setFocusable(true);
    }
}
