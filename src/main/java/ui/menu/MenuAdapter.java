/*
 * Binds the fragment's menu list to a RecyclerView of buttons, one per Menu item. Each button
 * shows the item's description, stores its code as its tag, gets a left icon for the four known
 * codes, and shares one key listener. The item count and the items are read live from
 * fragment.menuItems, so the adapter keeps no copy of its own.
 */
package ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.Menu;

import app.dialog.Helpers;
import keys.DpadNavigationKeyListener;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    public final MenuFragment fragment;

    /**
     * One listener instance is shared by every bound button rather than created on each bind.
     */
    public View.OnKeyListener keyListener = new DpadNavigationKeyListener(this, 2);
    public final int guideIcon, vodIcon, searchIcon, settingsIcon;

    public MenuAdapter(MenuFragment fragment, Helpers callback) {
        this.fragment = fragment;

        // Icon resource ids are fixed at construction and reused on every bind.
        this.guideIcon = R.drawable.menu_icon_guide;
        this.vodIcon = R.drawable.menu_icon_vod;
        this.searchIcon = R.drawable.menu_icon_search;
        this.settingsIcon = R.drawable.menu_icon_setting;

    }

    @Override
    public int getItemCount() {
        // Reads the fragment's current list on each call, so replacing menuItems changes what is
        // counted.
        return fragment.menuItems.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Menu item = fragment.menuItems.get(position);
        String menu = item.getDescription();

        holder.button.setText(menu);
        // The tag holds the item's code, so whatever receives the button can tell which menu entry
        // it is.
        holder.button.setTag(item.getCode());

        // Codes other than these four set no drawable in this method.
        switch (item.getCode()) {

            case "guide":
                // The icon goes on the left; zero for the other three sides means no drawable
                // there.
                holder.button.setCompoundDrawablesWithIntrinsicBounds(guideIcon, 0, 0, 0);
                break;

            case "on_demand":
                holder.button.setCompoundDrawablesWithIntrinsicBounds(vodIcon, 0, 0, 0);
                break;

            case "search":
                holder.button.setCompoundDrawablesWithIntrinsicBounds(searchIcon, 0, 0, 0);
                break;

            case "settings":
                holder.button.setCompoundDrawablesWithIntrinsicBounds(settingsIcon, 0, 0, 0);
                break;

        }

        holder.button.setOnKeyListener(keyListener);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the fragment's activity, which is only set once the fragment is attached.
        LayoutInflater i = LayoutInflater.from(fragment.activity);
        // Passing false leaves attaching the view to the RecyclerView.
        View v = i.inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(this, v);
    }

}
