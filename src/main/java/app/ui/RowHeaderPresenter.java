/*
 * A Leanback Presenter that shows a row's header as one title, inflated from a fixed layout into a
 * RowHeaderViewHolder. Binding sets the header name and attaches a FocusListener. A missing header
 * item, or unbinding, clears the title. Because dimming is enabled, creating and unbinding a
 * holder both call setSelectLevel with 0, which in the shown code only writes log lines.
 */
package app.ui;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import com.vimtv.R;
import player.controls.FocusListener;

public class RowHeaderPresenter extends Presenter {
    public final int layoutResId;
    /**
     * Set to true by the only constructor, so the setSelectLevel calls below always run.
     */
    public final boolean dimEnabled;

    public RowHeaderPresenter() {
        new Paint(1);
        this.layoutResId = R.layout.watchlist_left_row_item;
        this.dimEnabled = true;
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // A null row is handled like a row with no header item: only the title is cleared.
        Row header = (Row) item;
        HeaderItem headerItem = header == null ? null : header.getHeaderItem();
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        if (headerItem == null) {
            if (rowHeaderViewHolder.titleView != null) {
                rowHeaderViewHolder.titleView.setText(null);
            }
        } else {
            if (rowHeaderViewHolder.titleView != null) {
                rowHeaderViewHolder.titleView.setText(headerItem.getName());
            }
            // Holders are recycled, so each bind with a header resets the content description and
            // forces the view visible.
            holder.view.setContentDescription(null);
            holder.view.setVisibility(View.VISIBLE);
            // Each bind with a header creates a new FocusListener with action code 3, replacing
            // the listener from the previous bind.
            holder.view.setOnFocusChangeListener(new FocusListener(this, rowHeaderViewHolder, holder, 3));
        }

    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        RowHeaderViewHolder rowHeaderViewHolder = new RowHeaderViewHolder(v);
        if (this.dimEnabled) {
            this.setSelectLevel(rowHeaderViewHolder, 0.0F);
        }

        return rowHeaderViewHolder;
    }

    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        if (rowHeaderViewHolder.titleView != null) {
            rowHeaderViewHolder.titleView.setText(null);
        }


        if (this.dimEnabled) {
            this.setSelectLevel(rowHeaderViewHolder, 0.0F);
        }

    }

    /**
     * Only a level of exactly 0 is logged; any other level does nothing.
     */
    public final void setSelectLevel(RowHeaderViewHolder vh, float level) {
        if (level == 0.0f) {
            Log.e("RowHeaderPresenter", "Selec Level" + level);
            Log.e("RowHeaderPresenter", "View Holder " + vh.toString());
        }

    }
}
