/*
 * Routes clicks from a device row: type 0, used for the row itself, replays the click on the
 * holder's action button, and any other type, used for the button, reports the button and the
 * holder's adapter position to the AccountAdapter's ButtonActionListener when one is set.
 */
package app.settings;

import android.view.View;

import app.ui.listeners.ButtonActionListener;

public final class DeviceClickListener implements View.OnClickListener {
    // 0: a click on the row forwards to the action button; otherwise the action button itself was clicked
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                holder.actionButton.performClick();
                return;
            }
            default: {
                DeviceViewHolder clickedHolder = holder;
                ButtonActionListener listener = clickedHolder.adapter.listener;
                if (listener != null) {
                    // The position is read at click time, so it is the row's place in the adapter
                    // when it is clicked, not when it was bound.
                    listener.onButtonClick(clickedHolder.actionButton, clickedHolder.getAdapterPosition());
                }
                return;
            }
        }
    }

    public final DeviceViewHolder holder;

    public DeviceClickListener(DeviceViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }
}
