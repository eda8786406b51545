/*
 * Caches the title, icon, check mark and focus overlay of one partner card that PartnerAdapter
 * creates for kind 0. They are looked up once from the inflated layout, so binding does not search
 * the view tree again.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public final class PartnerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    /**
     * checkMark is the only final view field; title, icon and focusOverlay can be reassigned after
     * construction.
     */
    public final AppCompatImageView checkMark;
    public AppCompatImageView icon;
    public FrameLayout focusOverlay;

    public PartnerViewHolder(PartnerAdapter adapter, View itemView) {
        super(itemView);
        // Each lookup expects the card layout to contain this id; a missing id gives null, and
        // later binding throws on it.
        View findViewById = itemView.findViewById(R.id.partner_title);
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.main_layout);
        RelativeLayout mainLayout = (RelativeLayout) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.partner_icon);
        this.icon = (AppCompatImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.check_mark);
        this.checkMark = (AppCompatImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.focus_overlay);
        this.focusOverlay = (FrameLayout) findViewById5;
    }
}
