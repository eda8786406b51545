/*
 * Replaces the SearchFragment's suggestion list with a media catalog result, animating the list in
 * only when the result is non-empty, then hides the progress bar. Results arriving after the
 * fragment is detached are dropped, while a failure just hides the progress bar.
 */
package app.ui;

import android.view.View;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.List;

public class SearchResultCallback implements MediaCatalogManager.MediaCatalogCallback {

	public final SearchFragment owner;

	public SearchResultCallback(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		List<String> suggestions = (List) data;
		if (owner.isAdded()) {
			owner.suggestionItems.clear();
			owner.suggestionItems.addAll(suggestions);
			boolean shouldRun = !suggestions.isEmpty();
			owner.animateSuggestions(shouldRun);
			owner.suggestionAdapter.notifyDataSetChanged();
			owner.progressBar.setVisibility(View.GONE);
			StringBuilder character = new StringBuilder();
			character.setLength(0);
			for (String content : (List<String>) owner.suggestionItems) {
				character.append(content);
			}
		}
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error error) {
		owner.progressBar.setVisibility(View.GONE);
	}
}
