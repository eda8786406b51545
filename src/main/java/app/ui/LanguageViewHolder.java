/*
 * Holds the views of one language row: the title, the English title and the selection icon are
 * looked up once. Clicks and key presses on the row go to handlers that share this holder, the
 * adapter and its fragment.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final TextView title;
    public final TextView englishTitle;
    public final AppCompatImageView selectionIcon;

    public LanguageViewHolder(LanguageAdapter adapter, final View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.language_title);
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.icon_selection);
        this.selectionIcon = (AppCompatImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.language_title_eng);
        this.englishTitle = (TextView) findViewById3;
        // Both handlers cast adapter.fragment to LanguageFragment, so this holder needs an adapter
        // owned by one, or construction throws ClassCastException.
        itemView.setOnClickListener(new app.ui2.ItemClickDispatcher(this, (LanguageFragment) adapter.fragment, adapter, itemView, 1));
        itemView.setOnKeyListener(new FilterKeyListener(this, (LanguageFragment) adapter.fragment, adapter));
    }

    static {
        // 0 is also the value RecyclerView's default getItemViewType returns.
        VIEW_TYPE = 0;
    }
}
