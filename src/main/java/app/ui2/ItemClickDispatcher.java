package app.ui2;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import app.ui.LanguageAdapter;
import app.ui.LanguageFragment;
import app.ui.LanguageViewHolder;

/**
 * Click on a row of the language preference list (kind 1): the row's language code (the title's
 * tag) is added to or removed from the adapter's active languages. With a maximum count set
 * (maxLanguageCount above 0), the fragment's selectedPosition counts the selection and a new
 * language is refused at the limit with the configured message.
 */
public final class ItemClickDispatcher implements View.OnClickListener {
    public final LanguageViewHolder holder;
    public final LanguageFragment fragment;
    public final LanguageAdapter adapter;
    public final View itemView;
    public final int kind;

    public ItemClickDispatcher(LanguageViewHolder holder, LanguageFragment fragment, LanguageAdapter adapter, View itemView, int kind) {
        this.holder = holder;
        this.fragment = fragment;
        this.adapter = adapter;
        this.itemView = itemView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The title's tag must be the String code set in onBindViewHolder.
        String code = (String) holder.title.getTag();
        List active = adapter.getActiveLanguages();
        if (fragment.maxLanguageCount == 0) {
            // No limit: the selection toggles and the count is left alone.
            if (active.contains(code)) {
                active.remove(code);
                itemView.setSelected(false);
                holder.selectionIcon.setBackgroundResource(adapter.animateDirection);
            } else {
                itemView.setSelected(true);
                active.add(code);
                holder.selectionIcon.setBackgroundResource(adapter.selected);
            }
        } else if (active.contains(code)) {
            active.remove(code);
            itemView.setSelected(false);
            holder.selectionIcon.setBackgroundResource(adapter.animateDirection);
            fragment.selectedPosition--;
        } else if (fragment.selectedPosition < fragment.maxLanguageCount) {
            itemView.setSelected(true);
            active.add(code);
            holder.selectionIcon.setBackgroundResource(adapter.selected);
            fragment.selectedPosition++;
        } else {
            // At the limit the selection stays as it is.
            Toast.makeText(fragment.getContext(), fragment.languageSelectionText, Toast.LENGTH_SHORT).show();
        }
    }
}
