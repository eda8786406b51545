/*
 * Holds one genre button: the item view is cast to AppCompatButton, given the categories button
 * background and a FocusChangeHandler that gets this holder.
 */
package app.epg;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.ui.FocusChangeHandler;

public class GenreViewHolder extends RecyclerView.ViewHolder {
    public final GenreAdapter adapter;
    public final AppCompatButton button;
    public static final int VIEW_TYPE_ITEM;

    static {
        VIEW_TYPE_ITEM = 0;
    }

    public GenreViewHolder(GenreAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The layout root must be an AppCompatButton, otherwise this cast throws
        // ClassCastException.
        this.button = (AppCompatButton) view;
        button.setBackground(adapter.fragment.getResources().getDrawable(R.drawable.categories_button_bg));
        button.setOnFocusChangeListener(new FocusChangeHandler(this, 6));
    }
}
