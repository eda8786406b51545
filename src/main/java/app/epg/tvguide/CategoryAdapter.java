/*
 * Shows the EPG filter categories as a row of buttons and wires each button to key and click
 * handling. The constructor copies the given items, and each bind styles a row as selected or not
 * by comparing its position with the fragment's selectedPosition. A click is handed to
 * CategoryClickListener with kind 0, which restyles the button and stores the chosen genre code.
 */
package app.epg.tvguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.settings.DispatchKeyListener;

public class CategoryAdapter extends RecyclerView.Adapter
{
    /**
     * Filled by addAll in the constructor, so later changes to the caller's list do not reach the
     * adapter; a null list passed in throws NullPointerException.
     */
    public final List<Filter.FilterItem> items = new ArrayList<>();
    public final EPGFragment fragment;
    /** The fragment the category buttons belong to (the same as fragment). */
    public final EPGFragment host;

    public CategoryAdapter(EPGFragment fragment, List items) {
        this.fragment = fragment;
        this.host = fragment;
        this.items.addAll(items);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated against the parent so layout params are resolved, but not attached, because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.item_epg_category, parent, false);
        return new CategoryViewHolder(this,view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // Only CategoryViewHolder rows are bound; any other holder type is left untouched.
        if (viewHolder instanceof CategoryViewHolder)
        {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            Filter.FilterItem item = items.get(position);
            holder.button.setText(item.getTitle());

            // Rows are bound unfocusable. They become focusable elsewhere, as in EpgFetchCallback
            // when no programs are found.
            holder.button.setFocusable(false);
            LogcatLogger.log("EPGFragment", "selectedCatPosition+ " + AppConstants.selectedCategoryPosition);

            // The highlight follows the fragment's selectedPosition, not the selectedCatPosition that is logged
            // above.
            if(fragment.selectedPosition == position)
                {
                    holder.button.setTextColor(fragment.getResources().getColor(R.color.white));
                    holder.button.setBackground(fragment.getResources().getDrawable(R.drawable.ic_category_selected));
                }
            else {
                holder.button.setTextColor(fragment.getResources().getColor(R.color.white_50));
                holder.button.setBackground(fragment.getResources().getDrawable(R.drawable.ic_channel_border));
            }

            // The position is captured at bind time, so the key listener refers to the row as it
            // was last bound.
            holder.itemView.setOnKeyListener(new DispatchKeyListener(this, position, 2));

            // The holder and position are fixed in the listener when the row is bound; a later
            // rebind replaces the listener with a new one.
            holder.itemView.setOnClickListener(new CategoryClickListener(this, position, holder, 0));
        }
    }
}
