/*
 * Takes a page of sections for a GridFragment and reads only the first section. When that section
 * has cards, it sets the poster type from the first card, along with the next pagination index and
 * the more-data flag. It then appends the cards and rebuilds the content, grid and presenter.
 */
package app.ui;

import ui.GridFragment;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import java.util.List;

import app.analytics3.ResultCallback;
import app.constants.PosterType;

public class SectionLoadCallback implements ResultCallback {
	public final GridFragment owner;

	public SectionLoadCallback(GridFragment gridFragment) {
		super();
		this.owner = gridFragment;
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error error) {
		owner.setLoadingState(false);
		owner.isLoading = false;
	}

	@Override
	public void onSuccess(Object resultObject) {
		owner.pageList = (List) resultObject;
		// Every path clears isLoading. A null or empty list, like a failure, also calls
		// setLoadingState(false), while a first section with no cards only clears isLoading.
		if (owner.pageList != null && owner.pageList.size() >= 1) {
			if (owner.pageList != null && owner.pageList.size() > 0 && ((Section.SectionData) owner.pageList.get(0)).getCards().size() > 0) {
				owner.posterType = PosterType.fromValue(((Card) ((Section.SectionData) owner.pageList.get(0)).getCards().get(0)).getCardType());
				owner.paginationIndex = ((Section.SectionData) owner.pageList.get(0)).getLastIndex();
				owner.cards = ((Section.SectionData) owner.pageList.get(0)).getCards();
				// loadedCards accumulates across pages, while cards holds only this page.
				owner.loadedCards.addAll(owner.cards);
				owner.hasMoreData = ((Section.SectionData) owner.pageList.get(0)).getHasMoreData();
				owner.updateContent();
				owner.setupGrid();
				owner.setupPresenter();
				owner.setLoadingState(false);
			}
			owner.isLoading = false;
			return;
		}
		owner.setLoadingState(false);
		owner.isLoading = false;
	}
}
