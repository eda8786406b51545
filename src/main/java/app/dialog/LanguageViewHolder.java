/*
 * Holds the title and selection icon of one language row for LanguageAdapter, which fills them in
 * onBindViewHolder. Clicks on the row go to a ClickActions listener built with this holder, the
 * adapter and kind 3.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageAdapter adapter;
    public TextView titleView;
    public AppCompatImageView iconView;

    public LanguageViewHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.language_title);
        this.iconView = (AppCompatImageView) itemView.findViewById(R.id.icon_selection);
        itemView.setOnClickListener(new androidx.appcompat.widget.ClickActions(this, adapter, 3));
    }
}
