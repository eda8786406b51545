/*
 * Holds one text item for a MultiTypeAdapter list. Clicks go to ClickDispatcher mode 4, and keys
 * go to KeyHandler mode 0, which sends focus to the details grid on D-pad down.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialogs.ErrorDialogs;
import app.player.ui.MultiTypeAdapter;
import app.ui2.ClickDispatcher;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final AppCompatTextView textView;
    public final MultiTypeAdapter presenter;

    public ItemViewHolder(MultiTypeAdapter adapter, View view, ErrorDialogs errorDialogs) {
        super(view);
        this.presenter = adapter;
        // The item view must be an AppCompatTextView, or this cast throws.
        this.textView = ((AppCompatTextView) view);
        this.textView.setOnClickListener(new ClickDispatcher(this, 4));
        this.textView.setOnKeyListener(new KeyHandler(this, adapter, 0));
    }

}
