/*
 * Holds one settings menu row. The constructor finds the row's text view and attaches a click
 * dispatcher, a focus animation listener and a key handler to the row view. Each of them is built
 * with this holder and a fixed integer selector, and the key handler also gets the adapter.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.keyboard.FocusAnimationListener;
import app.ui.KeyHandler;
import app.ui2.ClickDispatcher;
import app.dialog.Helpers;

public final class MenuViewHolder
        extends RecyclerView.ViewHolder {
    public static final int ZERO_INDEX = 0;
    public final MenuAdapter adapter;
    public AppCompatTextView textView;

    public MenuViewHolder(MenuAdapter adapter, View view, Helpers helpers) {
        super(view);
        this.adapter = adapter;
        textView = view.findViewById(R.id.submenu_text);
        view.setOnClickListener(new ClickDispatcher(this, 12));
        view.setOnFocusChangeListener(new FocusAnimationListener(this, view, 2));
        view.setOnKeyListener(new KeyHandler(this, adapter, 5));
    }
}
