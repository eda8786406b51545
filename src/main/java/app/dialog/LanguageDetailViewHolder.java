/*
 * Holds one language row's title, English title and selection icon views. Clicks on the row go to
 * a ClickDispatcher built with this holder, the adapter and kind 3.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.player.ui.ClickDispatcher;
import app.ui.LanguageAdapter;

public final class LanguageDetailViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final TextView titleView;
    public final AppCompatImageView iconView;
    public final TextView engTitleView;

    /**
     * Takes an app.ui.LanguageAdapter, not the app.dialog one in the same package. The view must
     * contain the three ids looked up below, or findViewById leaves the fields null.
     */
    public LanguageDetailViewHolder(LanguageAdapter adapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.language_title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.icon_selection);
        this.iconView = (AppCompatImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.language_title_eng);
        this.engTitleView = (TextView) findViewById3;
        view.setOnClickListener(new ClickDispatcher(this, adapter, 3));
    }
}
