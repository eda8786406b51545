/*
 * Reacts to focus moving on or off a partner card in a grid. It first flags on the owning
 * PartnerFilterFragment whether this card sits in the grid's first column, then scales the card
 * and swaps its overlay background. The adapter supplies both backgrounds and the item count, and
 * the shared BooleanRef tells whether the card is currently selected.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import kotlin.jvm.internal.Ref;
import styles.CardStyleable;

/**
 * Listener for handling focus changes and setting the appropriate background.
 */
public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final PartnerFilterFragment owner;
    public final PartnerAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Ref.BooleanRef selected;

    public FocusScaleListener(PartnerFilterFragment partnerFilterFragment, PartnerAdapter partnerAdapter, int position, RecyclerView.ViewHolder holder, Ref.BooleanRef selectedRef) {
        this.owner = partnerFilterFragment;
        this.adapter = partnerAdapter;
        this.position = position;
        this.holder = holder;
        this.selected = selectedRef;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // loaded is reset to false on every focus change and becomes true only when position is a
        // multiple of spanCount within the item range; e.g. with spanCount 4 and 10 items,
        // positions 0, 4 and 8 qualify.
        this.owner.loaded = false;
        int lastIndex = this.adapter.items.size() - 1;
        int step = this.owner.spanCount;
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        int closestLastIndex = CardStyleable.getProgressionLastElement(0, lastIndex, step);
        // The walk visits 0, step, 2·step and so on, and stops when it meets position or the bound
        // returned by getProgressionLastElement.
        if (0 <= closestLastIndex) {
            int currentPosition = 0;
            while (true) {
                if (currentPosition == this.position) {
                    this.owner.loaded = true;
                    break;
                }
                if (currentPosition == closestLastIndex) break;
                currentPosition += step;
            }
        }
        if (hasFocus) {
            this.holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(250L);
            PartnerViewHolder partnerHolder = (PartnerViewHolder) this.holder;
            View overlay = partnerHolder.focusOverlay;
            overlay.setBackground(this.adapter.focusedBackground);
            // The highlight title color is applied only to unselected cards, and losing focus does
            // not change the title color back.
            if (!this.selected.element) {
                int color = this.owner.getResources().getColor(R.color.landing_subtitle_color);
                ((PartnerViewHolder) this.holder).title.setTextColor(color);
            }
        }
        else {
            this.holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250L);
            PartnerViewHolder partnerHolder = (PartnerViewHolder) this.holder;
            View overlay = partnerHolder.focusOverlay;
            overlay.setBackground(this.adapter.defaultBackground);
        }
    }
}
