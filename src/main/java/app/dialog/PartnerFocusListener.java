/*
 * Animates a partner filter row as focus moves. A focused row grows to 105 percent over 250 ms and
 * takes the adapter's focused overlay background; an unfocused row returns to normal size with the
 * default background.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import kotlin.jvm.internal.Ref;

import app.ui.PartnerAdapter;

public final class PartnerFocusListener implements View.OnFocusChangeListener {
    public PartnerFocusListener(RecyclerView.ViewHolder holder, PartnerAdapter partnerItem, Ref.BooleanRef selection, PartnerFilterDialogFragment fragment) {
        this.holder = holder;
        this.partnerItem = partnerItem;
        this.selection = selection;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RecyclerView.ViewHolder holder = this.holder;
        PartnerAdapter partnerItem = this.partnerItem;
        // The BooleanRef is shared with the caller and read at each focus change, so updates made
        // after the listener was created are seen.
        Ref.BooleanRef selection = this.selection;
        Fragment fragment = this.fragment;
        // The holder must be a PartnerViewHolder, or the casts below throw ClassCastException.
        if (hasFocus) {
            holder.itemView.animate().scaleX(1.05F).scaleY(1.05F).setDuration(250L);
            ((PartnerViewHolder) holder).focusOverlay.setBackground(partnerItem.focusedBackground);
            // The title takes the subtitle color only when the flag is false. The focus-loss
            // branch does not reset it, so the title keeps that color after focus leaves.
            if (!selection.element) {
                int textColor = fragment.getResources().getColor(R.color.landing_subtitle_color);
                PartnerViewHolder viewHolder = (PartnerViewHolder) holder;
                viewHolder.title.setTextColor(textColor);
            }
        } else {
            holder.itemView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(250L);
            ((PartnerViewHolder) holder).focusOverlay.setBackground(partnerItem.defaultBackground);

        }

    }

    public final RecyclerView.ViewHolder holder;
    public final PartnerAdapter partnerItem;
    public final Ref.BooleanRef selection;
    public final PartnerFilterDialogFragment fragment;
}
