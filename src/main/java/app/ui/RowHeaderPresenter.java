package app.ui;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.g0_2;
import androidx.leanback.widget.m1_2;
import androidx.leanback.widget.n1_2;
import androidx.leanback.widget.q1_2;

import com.vimtv.R;
import player.controls.FocusListener;

/**
 * dimEnabled is always true, so new and unbound holders always pass through setSelectLevel at
 * level 0.
 */
public class RowHeaderPresenter extends n1_2 {
    public final int layoutResId;
    public final boolean dimEnabled;

    public RowHeaderPresenter() {
        new Paint(1);
        this.layoutResId = R.layout.watchlist_left_row_item;
        this.dimEnabled = true;
    }

    public void c(m1_2 holder, Object item) {
        q1_2 header = (q1_2) item;
        g0_2 headerItem = header == null ? null : header.b;
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        // A null header, or a header without an item, only clears the title. Visibility,
        // description and the focus listener are set only when an item exists, so a recycled view
        // keeps its earlier ones.
        if (headerItem == null) {
            if (rowHeaderViewHolder.titleView != null) {
                rowHeaderViewHolder.titleView.setText(null);
            }
        } else {
            if (rowHeaderViewHolder.titleView != null) {
                rowHeaderViewHolder.titleView.setText(headerItem.b);
            }
            holder.a.setContentDescription(null);
            holder.a.setVisibility(View.VISIBLE);
            holder.a.setOnFocusChangeListener(new FocusListener(this, rowHeaderViewHolder, holder, 3));
        }

    }

    public m1_2 d(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        RowHeaderViewHolder rowHeaderViewHolder = new RowHeaderViewHolder(v);
        if (this.dimEnabled) {
            this.setSelectLevel(rowHeaderViewHolder, 0.0F);
        }

        return rowHeaderViewHolder;
    }

    public void e(m1_2 holder) {
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        if (rowHeaderViewHolder.titleView != null) {
            rowHeaderViewHolder.titleView.setText(null);
        }


        if (this.dimEnabled) {
            this.setSelectLevel(rowHeaderViewHolder, 0.0F);
        }

    }

    /**
     * Only logs, and only at level 0. No view property changes for any level.
     */
    public final void setSelectLevel(RowHeaderViewHolder vh, float level) {
        if (level == 0.0f) {
            Log.e("RowHeaderPresenter", "Selec Level" + level);
            Log.e("RowHeaderPresenter", "View Holder " + vh.toString());
        }

    }
}
