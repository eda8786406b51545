package app.player.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Inbox row of a text message (MultiTypeAdapter view type 0, simple 1) or of a carousel message
 * shown as text (view type 2, simple 0).
 */
public class TextMessageHolder extends MessageViewHolder {
    public final boolean simpleMessage;
    public final TextView titleView;
    public final TextView messageView;

    public TextMessageHolder(View itemView, int simple) {
        super(itemView);
        this.simpleMessage = simple == 1;
        this.titleView = itemView.findViewById(com.vimtv.R.id.inbox_message_title);
        this.messageView = itemView.findViewById(com.vimtv.R.id.inbox_message_text);
    }
}
