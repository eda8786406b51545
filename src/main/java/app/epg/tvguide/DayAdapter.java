/*
 * Lists the EPG days read live from the fragment's tabs, one button per day. All colors are
 * resolved once in the constructor. Each bind labels the button, gives it its position as view id,
 * colors it by comparing with the static EPGFragment.selectedDayPosition, and, while the adapter
 * is focusable, puts focus on the selected day.
 */
package app.epg.tvguide;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.model.EPGTab;

import text.StringUtils2;

public class DayAdapter extends RecyclerView.Adapter
    {

        public final EPGFragment fragment;

        /**
         * Resolved once from resources in the constructor, so they do not follow later theme or
         * configuration changes of this instance.
         */
        public final int focusedBgColor, defaultTextColor, selectedBgColor, defaultBgColor;
        public final int selectedTextColor, focusedTextColor, unselectedTextColor;
        /**
         * Applied only in onBindViewHolder, so a change takes effect only on rows that are bound
         * again.
         */
        public boolean focusable = true;
        /** Which day button has focus (its view id, the day's position); -1 for none. */
        public final FocusedDay focusedHolder = new FocusedDay();

        public static class FocusedDay {
            /**
             * Starts at -1, meaning no day has focus.
             */
            public int focusedId = -1;
        }

        public DayAdapter(EPGFragment fragment, StringUtils2 stringUtils)
        {
            this.fragment = fragment;
            Resources resources = this.fragment.getResources();
            focusedBgColor                     = resources.getColor(R.color.tvguide_date_focused_bg_color);
            defaultTextColor           = resources.getColor(R.color.tvguide_date_color);
            selectedBgColor            = resources.getColor(R.color.tv_guide_tab_focus_selection_color);
            defaultBgColor       = resources.getColor(R.color.tvguide_date_bg_color);
            selectedTextColor          = resources.getColor(R.color.tvguide_date_selected_text_color);
            focusedTextColor           = resources.getColor(R.color.tvguide_date_focused_text_color);
            unselectedTextColor       = resources.getColor(R.color.tvguide_date_un_selected_text_color);
        }

        @Override
        public int getItemCount()
        {
            // Counts the fragment's list directly, so a change to tabs needs a notify call before
            // the rows match it.
            return this.fragment.tabs.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(this.fragment.hostActivity).inflate(R.layout.us_item_epg_day, parent, false);
            return new DayViewHolder(this,view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
        {
            if (viewHolder instanceof DayViewHolder)
            {
                DayViewHolder holder = (DayViewHolder) viewHolder;
                EPGTab item = (EPGTab) this.fragment.tabs.get(position);

                // Only a tab titled "Today" in any letter case shows its title alone; any other
                // tab shows title and subtitle, for example title "A" and subtitle "B" give "A,
                // B".
                if (item.getTitle().equalsIgnoreCase("Today"))
                {
                    holder.button.setText(item.getTitle());
                }
                else
                {
                    holder.button.setText(item.getTitle() + ", " + item.getSubtitle());
                }
                // The view id equals the position, so the first day gets id 0, matching the
                // position-based focusedId of FocusedDay.
                holder.button.setId(position);
                if(EPGFragment.selectedDayPosition == position)
                {
                    // The selected day pairs selectedTextColor with focusedBgColor; every other
                    // day gets the default text and background colors.
                    holder.button.setTextColor(selectedTextColor);
                    holder.itemView.setBackgroundColor(focusedBgColor);
                } else {
                    holder.button.setTextColor(defaultTextColor);
                    holder.itemView.setBackgroundColor(defaultBgColor);
                }

                holder.itemView.setFocusable(focusable);
                // Focus is requested only on the selected row and only while focusable is true, so
                // a rebind can pull focus back to the days list.
                if (focusable && EPGFragment.selectedDayPosition == position) {
                    holder.button.requestFocus();
                }

            }
        }
    }
