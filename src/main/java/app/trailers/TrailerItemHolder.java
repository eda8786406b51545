/*
 * Binds a list of Card objects to inflated item_trailer_card rows for a RecyclerView.
 * onCreateViewHolder inflates each row, and CardHolder looks up its image and title views once.
 * onBindViewHolder then fills those views for each position and attaches a new click dispatcher
 * that receives this adapter and the card. The constructor only stores its arguments; of them, the
 * binding code reads just cards.
 */
package app.trailers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.model.Card;
import com.vimtv.R;

import java.util.List;

import app.analytics3.OttApi;
import app.player.ui.ClickDispatcher;
import app.ui.ItemSelectionListener;
import nb.CardClickListener;
import nb.TrailersListener;

/**
 * The cards of one trailers row (TrailersAndMoreActivity): each card shows its poster and title,
 * carries its position under R.string.episodeposition and opens the card when clicked
 * (ClickDispatcher kind 1 reports the click and navigates through the host, listener).
 */
public class TrailerItemHolder extends RecyclerView.Adapter<TrailerItemHolder.CardHolder> {
    public final List cards;
    public final String sourceDetails;
    public final int carouselPosition;
    public final ItemSelectionListener selectionListener;
    public final TrailersListener trailersListener;
    public final CardClickListener listener;

    public TrailerItemHolder(List cards, String sourceDetails, int carouselPosition,
                             ItemSelectionListener selectionListener, TrailersListener trailersListener,
                             CardClickListener listener) {
        this.cards = cards;
        this.sourceDetails = sourceDetails;
        this.carouselPosition = carouselPosition;
        this.selectionListener = selectionListener;
        this.trailersListener = trailersListener;
        this.listener = listener;
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public CardHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.trailer_card_image);
            this.title = view.findViewById(R.id.trailer_card_title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never called and never indexes
        // it.
        return this.cards == null ? 0 : this.cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // The raw List is cast item by item, so every element must be a Card or this line throws
        // ClassCastException.
        Card card = (Card) this.cards.get(position);
        Card.PosterDisplay display = card.getDisplay();
        // A missing display or a missing title binds an empty string, so a recycled holder does
        // not keep the previous card's title.
        holder.title.setText(display != null && display.getTitle() != null ? display.getTitle() : "");
        if (display != null && display.getImageUrl() != null) {
            // The image path goes through OttApi.resolveImageUrl first. The empty card drawable
            // shows while the image loads and stays if loading fails.
            Glide.with(holder.itemView.getContext())
                    .load(OttApi.resolveImageUrl(display.getImageUrl()))
                    .placeholder(R.drawable.card_overlay_empty)
                    .error(R.drawable.card_overlay_empty)
                    .into(holder.image);
        } else {
            // Without an image URL the empty drawable is set directly, replacing any poster left
            // from an earlier bind of this holder.
            holder.image.setImageResource(R.drawable.card_overlay_empty);
        }
        // The tag holds the position at bind time and changes only when this holder is bound
        // again.
        holder.itemView.setTag(R.string.episodeposition, position);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, card, 1));
    }
}
