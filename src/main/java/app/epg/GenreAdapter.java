/*
 * Shows the genre filter buttons of the TV guide in a RecyclerView. At construction it copies the
 * given items into its own list, so the row count follows that copy. Binding sets each button's
 * title and takes its focusability from fragment.focusWithinCategories. The button at the static
 * AppConstants.selectedCategoryPosition gets the selected look. Each bind installs a key listener
 * and a click listener that get this adapter and the bound position. Every view is inflated from
 * item_epg_category with the host activity and wrapped in a GenreViewHolder.
 */
package app.epg;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.List;

import app.settings.DispatchKeyListener;
import app.epg.tvguide.CategoryClickListener;
import app.analytics3.AppConstants;
import app.analytics3.AppLog;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the copied filter items; positions in the list are the positions used for selection
     * and listeners.
     */
    public final List<Filter.FilterItem> items = new ArrayList<>();
    public final NewEpgFragment fragment;
    /** The fragment the genre buttons belong to (the same as fragment). */
    public final NewEpgFragment host;

    public GenreAdapter(NewEpgFragment fragment, List<Filter.FilterItem> items) {
        super();
        this.fragment = fragment;
        this.host = fragment;
        // addAll throws NullPointerException on a null list, so callers must pass a list.
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any other holder type is left unbound.
        if (viewHolder instanceof GenreViewHolder) {
            GenreViewHolder holder = (GenreViewHolder) viewHolder;
            Filter.FilterItem filterItem = items.get(position);
            holder.button.setText(filterItem.getTitle());
            // Buttons become focusable only while the fragment allows focus inside the category
            // list.
            holder.button.setFocusable(fragment.focusWithinCategories);
            AppLog.log(fragment.TAG, "selectedCatPosition+ " + AppConstants.selectedCategoryPosition);
            // A saved position of 2, for example, gives row 2 white text with the selected
            // drawable; every other row gets white_50 text and the border drawable.
            if (AppConstants.selectedCategoryPosition == position) {
                holder.button.setTextColor(fragment.getResources().getColor(R.color.white));
                holder.button.setBackground(fragment.getResources().getDrawable(R.drawable.ic_category_selected));
            } else {
                holder.button.setTextColor(fragment.getResources().getColor(R.color.white_50));
                holder.button.setBackground(fragment.getResources().getDrawable(R.drawable.ic_channel_border));
            }
            // Listeners are replaced on every bind, so a recycled view always reports the position
            // it currently shows.
            holder.itemView.setOnKeyListener(new DispatchKeyListener(this, position, 3));
            holder.itemView.setOnClickListener(new CategoryClickListener(this, position, viewHolder, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is the view type and is ignored, since every row uses the same layout.
        return new GenreViewHolder(this, LayoutInflater.from(fragment.hostActivity).inflate(R.layout.item_epg_category, viewGroup, false));
    }
}
