/*
 * Toggles a partner network's selection when its row is clicked, for either the partner filter
 * screen (mode 0) or its dialog variant (any other mode). Both paths update the row's look and the
 * owner's selectedPartners by the network code at position. They then reset the shared BooleanRef
 * from that collection, so the flag matches what is stored.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.Networks;

import kotlin.jvm.internal.Ref;
import app.dialog.PartnerFilterDialogFragment;

public final class NetworkToggleListener implements View.OnClickListener {
    /**
     * The fragment and adapter are kept as Object and cast in onClick, so mode must match the real
     * fragment and adapter types or the casts fail.
     */
    public final Object fragment;
    public final Ref.BooleanRef selected;
    public final RecyclerView.ViewHolder holder;
    public final Object adapter;
    public final int position;
    public final int mode;

    public NetworkToggleListener(Fragment fragment, Ref.BooleanRef selected, RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.selected = selected;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                PartnerFilterDialogFragment fragment = (PartnerFilterDialogFragment)this.fragment;
                Ref.BooleanRef selected = this.selected;
                RecyclerView.ViewHolder holder = this.holder;
                PartnerAdapter adapter = (PartnerAdapter)this.adapter;
                int position = this.position;
                // Deselecting reverses the selected look by hand: the check mark is hidden, the
                // icon tint is cleared and the default title color is applied.
                if (selected.element) {
                    ((app.dialog.PartnerViewHolder)holder).checkMark.setVisibility(View.GONE);
                    ((app.dialog.PartnerViewHolder)holder).icon.clearColorFilter();
                    int color = fragment.getResources().getColor(R.color.landing_subtitle_color);
                    ((app.dialog.PartnerViewHolder)holder).title.setTextColor(color);
                    fragment.selectedPartners.remove(((Networks)adapter.items.get(position)).getCode());
                } else {
                    // In this branch selected.element is false, so select is always true.
                    boolean select = !selected.element;
                    adapter.updateLanguageSelection((app.dialog.PartnerViewHolder)holder, select);
                    fragment.selectedPartners.add(((Networks)adapter.items.get(position)).getCode());
                }
                // Reading the flag back from selectedPartners, rather than flipping it, keeps the
                // two in step even if add or remove changed nothing.
                selected.element = fragment.selectedPartners.contains(((Networks)adapter.items.get(position)).getCode());
                return;
            }
            case 0: 
        }
        // Mode 0 mirrors the branch above for PartnerFilterFragment, using updatePartnerSelection
        // and the app.ui PartnerViewHolder.
        PartnerFilterFragment fragment = (PartnerFilterFragment)this.fragment;
        Ref.BooleanRef selected = this.selected;
        RecyclerView.ViewHolder holder = this.holder;
        PartnerAdapter adapter = (PartnerAdapter)this.adapter;
        int position = this.position;
        if (selected.element) {
            ((PartnerViewHolder)holder).checkMark.setVisibility(View.GONE);
            ((PartnerViewHolder)holder).icon.clearColorFilter();
            int color = fragment.getResources().getColor(R.color.landing_subtitle_color);
            ((PartnerViewHolder)holder).title.setTextColor(color);
            fragment.selectedPartners.remove(((Networks)adapter.items.get(position)).getCode());
        } else {
            boolean select = !selected.element;
            adapter.updatePartnerSelection((PartnerViewHolder)holder, select);
            fragment.selectedPartners.add(((Networks)adapter.items.get(position)).getCode());
        }
        selected.element = fragment.selectedPartners.contains(((Networks)adapter.items.get(position)).getCode());
    }
}
