/*
 * Fills the settings side menu's RecyclerView with one row per entry of the fragment's menuItems
 * array. The row whose index equals the fragment's selectedPosition is drawn in the selected color
 * and size and takes focus. Colors and sizes are read once from the fragment's resources in the
 * constructor. MenuViewHolder attaches the click, focus and key listeners to each row.
 */
package app.settings;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.dialog.Helpers;
import text.StringUtils2;

public final class MenuAdapter
        extends RecyclerView.Adapter<MenuViewHolder> {
    public boolean enabled = true;
    public final SettingsFragment fragment;
    public final int selectedTextColor;
    public final int selectedTextSize;
    public final int unselectedTextColor;
    public final int unselectedTextSize;

    public MenuAdapter(SettingsFragment settingsFragment, MenuUtils menuUtils) {
        this.fragment = settingsFragment;
        this.selectedTextSize = (int) settingsFragment.resources.getDimension(2131166358);
        this.selectedTextColor = settingsFragment.resources.getColor(R.color.white);
        this.unselectedTextSize = (int) settingsFragment.resources.getDimension(2131166358);
        this.unselectedTextColor = settingsFragment.resources.getColor(R.color.unselected_text_color);
    }

    @Override
    public int getItemCount() {
        // The count tracks the fragment's array, so menuItems must be set before the list is
        // bound; a null array throws here.
        return this.fragment.menuItems.length;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuViewHolder itemViewHolder = holder;

        // The typeface is loaded from assets again on every bind, and both selected and unselected
        // rows use it.
        itemViewHolder.textView.setTypeface(Typeface.createFromAsset(itemViewHolder.textView.getContext().getAssets(), "fonts/font_style_medium.ttf"));
        itemViewHolder.textView.setText(this.fragment.menuItems[position]);

        itemViewHolder.itemView.setFocusable(true);

        // Selection is read from the fragment at bind time, so after selectedPosition changes the
        // rows must be rebound to restyle.
        if (position == this.fragment.selectedPosition) {
            itemViewHolder.textView.setTextColor(this.selectedTextColor);
            itemViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selectedTextSize);

            // Requesting focus on the bound selected row moves D-pad focus back to the current
            // entry whenever it is rebound.
            itemViewHolder.itemView.requestFocus();

        } else {
            itemViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.unselectedTextSize);
            itemViewHolder.textView.setTextColor(this.unselectedTextColor);

        }
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = StringUtils2.inflate(viewGroup, R.layout.subitem_left_menu, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.submenu_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.unselectedTextSize);
        return new MenuViewHolder(this, inflate, (Helpers) null);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable id, which holds because entries are only ever read by
        // index.
        return (long) i;
    }

}
