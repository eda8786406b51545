/*
 * Holds one EPG day row whose root view is the button, and attaches a FocusChangeHandler of kind 5
 * to that root for focus styling.
 */
package app.epg.tvguide;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FocusChangeHandler;

public class DayViewHolder extends RecyclerView.ViewHolder
{

    public AppCompatButton button;
    public final DayAdapter adapter;
    public static final int defaultId = 0;

    public DayViewHolder(DayAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        // The inflated root must be an AppCompatButton, or this cast throws ClassCastException.
        button = (AppCompatButton) view;


        view.setOnFocusChangeListener(new FocusChangeHandler(this,5));

    }

}
