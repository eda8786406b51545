package app.ui;

import android.view.View;

import app.analytics3.OttApi;

/**
 * The delayed steps of SearchFragment, by kind:
 * 0 (searchRunnable) asks for suggestions of the typed text (or the voice query);
 * 1 (debounceRunnable) runs the search itself;
 * 2 (hideRunnable) closes the suggestion list;
 * 3 puts focus back on the remembered keyboard row;
 * 4 (focus moving up out of the results) goes back to the result menu;
 * 5 restores the selected result.
 */
public final class DelayedAction implements Runnable {
    public final SearchFragment fragment;
    public final int kind;

    public DelayedAction(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        SearchFragment f = fragment;
        switch (kind) {
            case 0: {
                if (!f.isAdded() || f.searchBar == null) {
                    return;
                }
                String query = f.searchBar.getText().toString().trim();
                if (f.screenSource.equalsIgnoreCase("Voice Search") && f.voiceSearchQuery != null
                        && !f.voiceSearchQuery.isEmpty()) {
                    query = f.voiceSearchQuery;
                }
                if (query.length() > 1) {
                    OttApi.getContentManager().getSearchSuggestions(query, false, new SearchResultCallback(f));
                }
                return;
            }
            case 1:
                if (f.isAdded()) {
                    f.performSearch();
                }
                return;
            case 2:
                f.animateSuggestions(false);
                return;
            case 3: {
                View row = f.keyboardList == null ? null : f.keyboardList.getChildAt(f.lastFocusIndex);
                if (row != null) {
                    row.requestFocus();
                }
                return;
            }
            case 4:
                f.focusGridItem();
                return;
            default:
                if (f.resultsGrid != null) {
                    f.restoreFocus();
                }
        }
    }
}
