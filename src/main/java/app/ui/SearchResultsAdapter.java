/*
 * Feeds a `RecyclerView` straight from fields of a `SearchFragment`, with no copy of its own. Item
 * count, view holder creation and binding all switch on the same `kind`. In kind 0 they use
 * `staticMenus`, `TextViewHolder` and `item_search_menu`. Every other kind uses `suggestionItems`,
 * `SuggestionViewHolder` and `item_search_suggestion`. The casts in `onBindViewHolder` rely on
 * `kind` being the same as when the holders were created.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vimtv.R;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;

import java.util.List;

import app.dialogs.ErrorDialogs;

// Adapter for the search menus (kind 0) and the search suggestions (any other kind)
public class SearchResultsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * 0 selects the menu list; any other value selects suggestions.
     */
    public int kind;
    public final SearchFragment fragment;

    public SearchResultsAdapter(SearchFragment fragment, int type) {
        kind = type;
        this.fragment = fragment;
    }

    /**
     * This constructor always selects suggestions (kind 1). The `ErrorDialogs` argument is not
     * stored.
     */
    public SearchResultsAdapter(SearchFragment searchFragment, ErrorDialogs errorDialogs) {
        kind = 1;
        kind = 1;
        this.fragment = searchFragment;
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0: {
                List staticMenus2 = fragment.staticMenus;
                // A null menu list counts as zero items. `suggestionItems` has no such check and
                // must be non-null.
                return staticMenus2 != null ? staticMenus2.size() : 0;
            }

            default:
                return fragment.suggestionItems.size();
        }
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {

        switch (kind) {

            case 0: {
                TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
                SearchStaticMenus searchStaticMenus = (SearchStaticMenus) fragment.staticMenus.get(position);
                textViewHolder.textView.setText(searchStaticMenus.getDisplayName());
                // The typeface is loaded from assets again on every bind of a menu row.
                textViewHolder.textView.setTypeface(Typeface.createFromAsset(fragment.getContext().getAssets(), "fonts/font_style_book.ttf"));
                // Both branches set white text. The difference is that the focused row, while
                // `isSearching` is true, takes focus once and clears the flag, so later rebinds do
                // not pull focus back.
                if (position == fragment.focusedIndex) {
                    textViewHolder.textView.setTextColor(fragment.getResources().getColor(R.color.white));
                    if (fragment.isSearching) {
                        textViewHolder.textView.requestFocus();
                        fragment.isSearching = false;
                    }
                } else {
                    textViewHolder.textView.setTextColor(fragment.getResources().getColor(R.color.white));
                }
                return;
            }
            default: {
                SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) viewHolder;
                String suggestion = (String) fragment.suggestionItems.get(position);
                suggestionViewHolder.textView.setText(suggestion);
                // The suggestion text is stored as the view's tag as well as its displayed text.
                suggestionViewHolder.textView.setTag(suggestion);
                return;
            }
        }
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (kind) {
            case 0: {
                View inflate = LayoutInflater.from(fragment.activity).inflate(R.layout.item_search_menu, viewGroup, false);
                // Rows are made focusable, also in touch mode, so remote or key navigation can
                // move between them.
                inflate.setFocusable(true);
                inflate.setFocusableInTouchMode(true);
                return new TextViewHolder(this, inflate);
            }

            default: {
                View inflate2 = LayoutInflater.from(fragment.activity).inflate(R.layout.item_search_suggestion, viewGroup, false);
                inflate2.setFocusable(true);
                inflate2.setFocusableInTouchMode(true);
                return new SuggestionViewHolder(this, inflate2);
            }
        }
    }
}
