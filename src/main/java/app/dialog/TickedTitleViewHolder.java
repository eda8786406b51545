/*
 * Holds a RecyclerView row with a single title view, found once by its id when the row is created.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class TickedTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView tickedTitle;
    public TickedTitleViewHolder(PartnerLogoAdapter adapter, View itemView) {
        super(itemView);
        tickedTitle = (TextView) itemView.findViewById(R.id.ticked_title);
    }


}
