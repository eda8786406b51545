/*
 * Displays the content languages as selectable cards and reads and writes the selection held in
 * the owning fragment. Each bind shows the active icon for codes in the fragment's
 * selectedLanguages list and the normal icon otherwise. When the fragment found nothing
 * preselected, the first bind selects every language. Binding the last row copies the selection
 * into previousSelection if that list is still empty.
 */
package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * Icon for an unselected language; activeIconRes marks a selected one.
     */
    public final int selectedIconRes;
    public final int activeIconRes;
    public final LanguageFragment fragment;
    public final List languages;
    private boolean allMarked;
    public LanguageAdapter(LanguageFragment fragment, List languages) {
        this.fragment = fragment;
        this.languages = languages;
        this.selectedIconRes = R.drawable.ic_item_selected_normal;
        this.activeIconRes = R.drawable.ic_item_selected_active;
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        ContentLanguage language = (ContentLanguage) this.languages.get(i);
        holder.titleView.setText(language.getDisplaytText());
        holder.titleView.setTag(language.getCode());
        // Matching is by code, the same value stored as the title's tag.
        if (this.fragment.selectedLanguages.contains(language.getCode())) {
            holder.iconView.setBackgroundResource(this.activeIconRes);
        } else {
            holder.iconView.setBackgroundResource(this.selectedIconRes);
        }
        // When nothing was preselected, every code is added once on the first bind,
        // so the whole list starts out selected.
        if (this.fragment.noneSelected && !this.allMarked) {
            this.allMarked = true;
            // This holder's own code was checked before the loop below added it, so its icon is
            // set directly; rows bound later pick up their state through the contains check above.
            holder.iconView.setBackgroundResource(this.activeIconRes);
            for (Object item : this.languages) {
                if (!this.fragment.selectedLanguages.contains(((ContentLanguage) item).getCode())) {
                    this.fragment.selectedLanguages.add(((ContentLanguage) item).getCode());
                }
            }
        }

        // With pos at 1, the test fires on the last row (index 4 of 5 rows) only while
        // previousSelection is empty, so a snapshot already filled by loadLanguages is left alone.
        final int pos = 1;
        if (i == this.getItemCount() - pos && this.fragment.previousSelection.size() < pos) {
            this.fragment.previousSelection.addAll(this.fragment.selectedLanguages);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_language, viewGroup, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new LanguageViewHolder(this, view);
    }

}
