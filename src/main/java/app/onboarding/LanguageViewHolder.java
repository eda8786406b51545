/*
 * Holds one language card's title and selection icon views, which the adapter fills and tags with
 * the language code, and attaches a click handler that receives both this holder and its adapter.
 */
package app.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public AppCompatImageView iconView;
    public final LanguageAdapter adapter;
    public LanguageViewHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.language_title);
        this.iconView = (AppCompatImageView) itemView.findViewById(R.id.icon_selection);
        itemView.setOnClickListener(new androidx.appcompat.widget.ClickActions(this, adapter, 9));
    }

}
