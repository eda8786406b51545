/*
 * Holds one EPG category row, whose root view is itself the button; at creation it sets the
 * default background and attaches a FocusChangeHandler of kind 4.
 */
package app.epg.tvguide;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.ui.FocusChangeHandler;

public class CategoryViewHolder extends RecyclerView.ViewHolder
{
    public final AppCompatButton button;
    public final CategoryAdapter adapter;

    public CategoryViewHolder(CategoryAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;

        // The inflated root must be an AppCompatButton, or this cast throws ClassCastException.
        button = (AppCompatButton) view;
        // A starting background only; onBindViewHolder replaces it with the selected or the border
        // drawable.
        button.setBackground(adapter.fragment.getResources().getDrawable(R.drawable.categories_button_bg));
        button.setOnFocusChangeListener(new FocusChangeHandler(this,4));

    }

}
