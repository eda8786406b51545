/*
 * Keeps the item view as a button; the inflated item view must be an AppCompatButton or the cast
 * throws.
 */
package ui.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    public AppCompatButton button;

    public MenuViewHolder(MenuAdapter adapter, View view) {
        super(view);
        button = (AppCompatButton) view;
    }
}
