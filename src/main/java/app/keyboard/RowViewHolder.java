/*
 * Holds one keyboard row, the keyboardRow RecyclerView from the row layout, with a horizontal
 * LinearLayoutManager so the keys sit side by side.
 */
package app.keyboard;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.player.ui.MultiTypeAdapter;

public class RowViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView rowList;

    public RowViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.rowList = (RecyclerView) view.findViewById(R.id.keyboardRow);
        this.rowList.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
    }
}
