/*
 * Holds the icon, title and text views of an icon message row, looked up once when the holder is
 * built, after the base holder has tagged the row and found its media views.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Inbox row of a message with an icon (MultiTypeAdapter view type 1).
 */
public class IconMessageHolder extends MessageViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;

    public IconMessageHolder(View itemView) {
        super(itemView);
        this.iconView = itemView.findViewById(com.vimtv.R.id.inbox_message_icon);
        this.titleView = itemView.findViewById(com.vimtv.R.id.inbox_message_title);
        this.messageView = itemView.findViewById(com.vimtv.R.id.inbox_message_text);
    }
}
