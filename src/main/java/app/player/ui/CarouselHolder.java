package app.player.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Inbox row of an image carousel message (MultiTypeAdapter view type 3).
 */
public class CarouselHolder extends MessageViewHolder {
    public final TextView titleView;
    public final TextView messageView;

    public CarouselHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(com.vimtv.R.id.inbox_message_title);
        this.messageView = itemView.findViewById(com.vimtv.R.id.inbox_message_text);
    }
}
