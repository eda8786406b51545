package app.player.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

/**
 * Base holder of one inbox message row (MultiTypeAdapter mode 0). The video feed (VideoFeedView)
 * finds holders through the row view's tag and moves its one player view into the container of
 * the playable row that shows most; the overlay covers the container until the player is ready,
 * and the volume button mutes and unmutes it. The message type's holder fills content and style
 * when it binds.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    /** The media of a message: its URL (mediaUrl) and whether it is audio (mediaIsAudio()) or video (mediaIsVideo()). */
    public static class Content {
        public String mediaUrl;
        public String mediaType = "";

        public Content(String mediaUrl, String mediaType) {
            this.mediaUrl = mediaUrl;
            this.mediaType = mediaType == null ? "" : mediaType;
        }

        /** Whether the media is audio. */
        public boolean mediaIsAudio() {
            return mediaType.startsWith("audio");
        }

        /** Whether the media is video. */
        public boolean mediaIsVideo() {
            return mediaType.startsWith("video");
        }
    }

    /** How the message is laid out: "l" landscape or "p" portrait, and its background colour. */
    public static class Style {
        public String orientation = "l";
        public String backgroundColor = "#000000";
    }

    public final Context context;
    public boolean playable;
    public Content content;
    public Style style = new Style();
    public FrameLayout container;
    public View contentView;
    public View portraitView;
    public View overlay;
    public ImageView volumeButton;

    public Object message;
    public ItemSelectListener listener;
    public int position;

    public MessageViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // VideoFeedView and its attach listener find the holder through the row's tag.
        itemView.setTag(this);
        // The inbox_* row layouts share these ids; a row without media leaves them null.
        this.contentView = itemView.findViewById(R.id.inbox_message_content);
        this.portraitView = itemView.findViewById(R.id.inbox_media_layout);
        this.container = itemView.findViewById(R.id.inbox_media_container);
        this.overlay = itemView.findViewById(R.id.inbox_media_overlay);
    }

    /**
     * Keeps the message and its position; a click on the row tells the listener which message was
     * picked. A message with video or audio media makes the row playable.
     */
    public void bind(Object message, ItemSelectListener listener, int position) {
        this.message = message;
        this.listener = listener;
        this.position = position;
        this.playable = content != null && content.mediaUrl != null && !content.mediaUrl.isEmpty() && (content.mediaIsAudio() || content.mediaIsVideo());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MessageViewHolder.this.listener != null) {
                    MessageViewHolder.this.listener.onItemSelected(MessageViewHolder.this.message, MessageViewHolder.this.position);
                }
            }
        });
    }
}
