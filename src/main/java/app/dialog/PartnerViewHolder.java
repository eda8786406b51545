/*
 * Caches the views of one partner filter row (title, icon, check mark and focus overlay) so the
 * adapter and PartnerFocusListener can reach them without repeated lookups.
 */
package app.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.ui.PartnerAdapter;

public final class PartnerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public AppCompatImageView icon;
    public final AppCompatImageView checkMark;
    public FrameLayout focusOverlay;

    public PartnerViewHolder(PartnerAdapter adapter, View view) {
        super(view);
        // Each lookup is cast to a fixed widget type, so the row layout must use those types for
        // these ids or construction throws ClassCastException.
        View titleView = view.findViewById(R.id.partner_title);
        this.title = (TextView) titleView;
        View layoutView = view.findViewById(R.id.main_layout);
        RelativeLayout mainLayout = (RelativeLayout) layoutView;
        View iconView = view.findViewById(R.id.partner_icon);
        this.icon = (AppCompatImageView) iconView;
        View checkMarkView = view.findViewById(R.id.check_mark);
        this.checkMark = (AppCompatImageView) checkMarkView;
        View overlayView = view.findViewById(R.id.focus_overlay);
        this.focusOverlay = (FrameLayout) overlayView;
    }

}
