/*
 * Holds the views of one side-menu row that SliderAdapter fills in on each bind: the label, the
 * logo, the selection highlighter and the divider, all found once in the inflated row layout. The
 * constructor also attaches a FocusAnimationListener, so every row gets focus handling as soon as
 * its holder is created.
 */
package app.slider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.keyboard.FocusAnimationListener;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * A back-reference to the adapter that created this holder, set once and never null.
     */
    @NonNull
    public final SliderAdapter adapter;
    public TextView menuText;
    public ImageView menuLogo;
    public View selectedHighlighter;
    public View divider;

    public MenuItemViewHolder(@NonNull SliderAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        menuText = itemView.findViewById(R.id.menu_text);
        menuLogo = itemView.findViewById(R.id.menu_logo);
        selectedHighlighter = itemView.findViewById(R.id.selected_menu_highlighter);
        divider = itemView.findViewById(R.id.side_menu_divider);

        itemView.setOnFocusChangeListener(new FocusAnimationListener(this, itemView, 3));
    }
}
