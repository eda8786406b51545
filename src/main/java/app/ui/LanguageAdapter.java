/*
 * Lists content languages in a RecyclerView for either a LanguageFragment (mode 0) or a
 * LanguageDialogFragment (mode 1), marking a language as selected when its code is in
 * activeLanguages. Each bind shows the display text with the name beneath it, or the name alone
 * when there is no display text, and picks the active or normal icon drawable. While selectAll is
 * set, the first bound row adds every missing code to activeLanguages through addAllCodes, which
 * then switches the flag off. onCreateViewHolder and onBindViewHolder branch on mode in the same
 * way, so each holder is cast back to the type its mode created.
 */
package app.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.LanguageDetailViewHolder;
import app.dialog.LanguageDialogFragment;
import app.keyboard.FocusAnimationListener;

import com.vimtv.R;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

public final class LanguageAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Set by whichever constructor was used, 0 for the LanguageFragment and 1 for the dialog;
     * every switch below branches on it.
     */
    public final int mode;
    /**
     * Elements are cast to ContentLanguage on bind, so the list must hold only ContentLanguage
     * objects.
     */
    public final List languages;
    /**
     * Holds language codes as strings. The adapter keeps the caller's list and adds to it in
     * addAllCodes, so the list must be mutable, and the caller sees the additions.
     */
    public final List activeLanguages;
    public boolean selectAll;
    /**
     * Drawable id of the unselected icon; selected holds the drawable id for active languages.
     */
    public int animateDirection;
    /**
     * Typed as Object and cast back to LanguageFragment in mode 0; mode 1 stores the dialog but
     * never reads this field.
     */
    public final Object fragment;

    public LanguageAdapter(LanguageFragment fragment, List list, List activeLanguages, boolean selectAll) {
        mode = 0;
        this.fragment = fragment;
        languages = list;
        this.activeLanguages = activeLanguages;
        this.selectAll = selectAll;
        animateDirection = R.drawable.ic_item_selected_normal;
        selected = R.drawable.ic_item_selected_active;
    }
    public int selected;

    public LanguageAdapter(LanguageDialogFragment dialogFragment, List list, List activeLanguages, boolean selectAll) {
        mode = 1;
        fragment = dialogFragment;
        this.languages = list;
        this.activeLanguages = activeLanguages;
        this.selectAll = selectAll;
        animateDirection = R.drawable.ic_item_selected_normal;
        selected = R.drawable.ic_item_selected_active;
    }

    public final List getActiveLanguages() {
        switch (mode) {
            case 0:
                return activeLanguages;
            default: return activeLanguages;
        }
    }
    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return languages.size();
            default:
                return languages.size();
        }
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                final LanguageAdapter adapter = this;
                final LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
                ContentLanguage language = (ContentLanguage) languages.get(position);
                // Every element of a list is contained in that list, so this count always equals
                // the number of active languages; it is written to the fragment on each bind.
                int selectedPosition = 0;
                for (String it : (List<String>) getActiveLanguages()) {
                    if (getActiveLanguages().contains(it)) {
                        selectedPosition += 1;
                    }
                }
                ((LanguageFragment) fragment).selectedPosition = selectedPosition;
                // Empty display text shows the name alone and hides the English line; otherwise
                // the display text is the title and the name goes on the line beneath.
                if (TextUtils.isEmpty(language.getDisplaytText())) {
                    viewHolder.title.setText(language.getName());
                    viewHolder.englishTitle.setVisibility(View.GONE);
                } else {
                    viewHolder.title.setText(language.getDisplaytText());
                    viewHolder.englishTitle.setVisibility(View.VISIBLE);
                }
                // The language code is kept as the title's tag.
                viewHolder.title.setTag(language.getCode());
                viewHolder.englishTitle.setText(language.getName());
                // Active rows get the selected icon, selected item state and white text; the
                // others get ash-grey text and the normal icon.
                if (getActiveLanguages().contains(language.getCode())) {
                    viewHolder.selectionIcon.setBackgroundResource(selected);
                    viewHolder.itemView.setSelected(true);
                    viewHolder.title.setTextColor(((LanguageFragment) fragment).getResources().getColor(R.color.white));
                    viewHolder.englishTitle.setTextColor(((LanguageFragment) fragment).getResources().getColor(R.color.white));
                } else {
                    viewHolder.itemView.setSelected(false);
                    viewHolder.englishTitle.setTextColor(((LanguageFragment) fragment).getResources().getColor(R.color.us_ash_gray));
                    viewHolder.title.setTextColor(((LanguageFragment) fragment).getResources().getColor(R.color.us_ash_gray));
                    viewHolder.selectionIcon.setBackgroundResource(animateDirection);
                }
                // selectAll overrides the state set above; the first such bind adds every code once
                // and turns selectAll off, so later binds follow activeLanguages.
                if (selectAll) {
                    viewHolder.itemView.setSelected(true);
                    viewHolder.title.setTextColor(((LanguageFragment) fragment).getResources().getColor(R.color.white));
                    viewHolder.englishTitle.setTextColor(((LanguageFragment) fragment).getResources().getColor(R.color.white));
                    viewHolder.selectionIcon.setBackgroundResource(selected);
                    adapter.addAllCodes();
                }
                // A new focus listener is attached on each bind, replacing the one set by an
                // earlier use of this holder.
                viewHolder.itemView.setOnFocusChangeListener(new FocusAnimationListener(viewHolder, (LanguageFragment) fragment, 1));
                break;
            default:
                // The dialog layout shows only the icon state, with no text colours or item
                // selection.
                LanguageDetailViewHolder detailHolder = (LanguageDetailViewHolder) holder;
                ContentLanguage detailLanguage = (ContentLanguage) languages.get(position);
                if (TextUtils.isEmpty(detailLanguage.getDisplaytText())) {
                    detailHolder.titleView.setText(detailLanguage.getName());
                    detailHolder.engTitleView.setVisibility(View.GONE);
                } else {
                    detailHolder.titleView.setText(detailLanguage.getDisplaytText());
                    detailHolder.engTitleView.setVisibility(View.VISIBLE);
                }
                detailHolder.titleView.setTag(detailLanguage.getCode());
                detailHolder.engTitleView.setText(detailLanguage.getName());
                if (getActiveLanguages().contains(detailLanguage.getCode())) {
                    detailHolder.iconView.setBackgroundResource(selected);
                } else {
                    detailHolder.iconView.setBackgroundResource(animateDirection);
                }
                // Same selectAll behaviour as mode 0: the first bind adds all codes and clears the
                // flag.
                if (selectAll) {
                    detailHolder.iconView.setBackgroundResource(selected);
                    addAllCodes();
                }
                break;
        }
    }

    /** Adds every code not yet active, once, and turns selectAll off. */
    private void addAllCodes() {
        // The flag is cleared before the loop, so binds after this one follow activeLanguages,
        // which by then contains every code.
        selectAll = false;
        for (Object item : languages) {
            if (!getActiveLanguages().contains(((ContentLanguage) item).getCode())) {
                getActiveLanguages().add(((ContentLanguage) item).getCode());
            }
        }
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                // Mode 0 inflates card_language_new for LanguageViewHolder and mode 1 inflates
                // card_language for LanguageDetailViewHolder; both views are made focusable so
                // that D-pad focus can reach them.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language_new, parent, false);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return new LanguageViewHolder(this, view);
            default:
                View detailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language, parent, false);
                detailView.setFocusable(true);
                detailView.setFocusableInTouchMode(true);
                return new LanguageDetailViewHolder(this, detailView);
        }
    }
}
