/*
 * Fills the search screen's suggestion grid from a content-page response. It scans the page's
 * entries, copies each showCardTitle setting into pendingSearch, and builds the suggestions
 * adapter from the first Section pane named "Trending search". The method returns after that
 * match, so only the first one is shown. To display it, the results fragment is attached if
 * needed, and a grid presenter with the fragment's column count and the suggestions adapter are
 * installed. A failure only turns the background off.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.VerticalGridPresenter;

import com.vimtv.R;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;

import app.analytics3.LogcatLogger;
import app.constants.ContentKind;
import app.constants.PosterType;
import app.home.CardPresenter;

import java.util.ArrayList;
import java.util.List;

public class TrendingSearchCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment searchFragment;

    public TrendingSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }
    
    @Override
    public void onSuccess(Object response) {
        ContentPage pages = (ContentPage) response;
        // The cast comes before this check, so only a fragment that is still added processes the
        // response.
        if (searchFragment.isAdded()) {
            LogcatLogger.log(searchFragment.tag, "getTrendingSearchReasults" + pages);
            List<Section> sectionData = new ArrayList<>();
            List<PageData> data = pages.getPageData();
            
            for (int i = 0; i < data.size(); i++) {
                PageData pageData = data.get(i);
                // pendingSearch is reassigned for each entry that carries the param, and the last
                // one up to the trending match decides it: "TRUE" counts as true, while empty or
                // other values count as false. The value then goes to the presenter built below.
                if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null && pageData.getSection().getSectionInfo().getParams() != null && pageData.getSection().getSectionInfo().getParams().getShowCardTitle() != null) {
                    String showTitle;
                    showTitle = pageData.getSection().getSectionInfo().getParams().getShowCardTitle();
                    searchFragment.pendingSearch = !TextUtils.isEmpty(showTitle) && showTitle.equalsIgnoreCase("true");
                }
                Integer seasonType = pageData.getSection() != null && pageData.getSection().getSectionInfo() != null ? pageData.getSection().getSectionInfo().getSeasonType() : null;
                if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null && ContentKind.fromValue(pageData.getPaneType()) == ContentKind.Section) {
                    LogcatLogger.log(searchFragment.tag, "getTrendingSearchReasults" + ContentKind.fromValue(pageData.getPaneType()));
                    String trending = pageData.getSection().getSectionInfo().getName();
                    if (trending.equalsIgnoreCase("Trending search")) {

                        // The first card's type chooses the poster type and the adapter. A section
                        // with no cards uses the default adapter.
                        List<Card> cardList = data.get(i).getSection().getSectionData().getCards();
                        String cardType = cardList.isEmpty() ? null : ((Card) cardList.get(0)).getCardType();
                        if (cardType != null) {
                            searchFragment.posterType = PosterType.fromValue(((Card) pageData.getSection().getSectionData().getCards().get(0)).getCardType());
                            searchFragment.suggestions = searchFragment.createPresenter(((Card) pageData.getSection().getSectionData().getCards().get(0)).getCardType(), searchFragment.pendingSearch);
                        } else {
                            searchFragment.suggestions = new androidx.leanback.widget.ArrayObjectAdapter(new CardPresenter(searchFragment.activity, "", searchFragment.pendingSearch));
                        }
                        // The adapter is cached under the card type, which is null for an empty
                        // section, only if it already holds items right after creation, before the
                        // cards below are added.
                        if (searchFragment.suggestions != null && searchFragment.suggestions.size() > 0) {
                            searchFragment.menuCache.put(cardType, new RowHolderWrapper(searchFragment, searchFragment.suggestions));
                        }
                        for (Object object : cardList) {
                            LogcatLogger.log(searchFragment.tag, "getTrendingSearchReasults" + object.toString() + "mAdapter" + searchFragment.results);
                            if (searchFragment.suggestions != null) {
                                // Each card is inserted at the current size, so the section's
                                // order is kept.
                                searchFragment.suggestions.add(searchFragment.suggestions.size(), object);
                            }
                        }
                        // Without a results fragment or results adapter, nothing is displayed,
                        // although suggestions has already been filled.
                        if (searchFragment.resultsFragment == null || searchFragment.results == null) {
                            return;
                        }
                        Bundle bundle = searchFragment.resultsFragment.getArguments();
                        // setArguments throws IllegalStateException once the fragment's state is
                        // saved; any exception here is ignored and display continues.
                        try {
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            bundle.putString("sectionNameTag", trending);
                            searchFragment.resultsFragment.setArguments(bundle);
                        } catch (Exception e) {
                        }
                        // An empty results frame gets a new VerticalGridSupportFragment through a
                        // replace transaction; otherwise the fragment already in the frame is
                        // adopted. commit() is asynchronous, so the new fragment may not be
                        // attached yet when the presenter and adapter are set below.
                        if (!searchFragment.resultsFragment.isAdded()) {
                            if (searchFragment.getChildFragmentManager().findFragmentById(R.id.search_results_frame) == null) {
                                searchFragment.resultsFragment = new androidx.leanback.app.VerticalGridSupportFragment();
                                androidx.fragment.app.FragmentManager childFragmentManager = searchFragment.getChildFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                transaction.replace(R.id.search_results_frame, searchFragment.resultsFragment, null);
                                transaction.commit();
                            } else {
                                searchFragment.resultsFragment = (androidx.leanback.app.VerticalGridSupportFragment) searchFragment.getChildFragmentManager().findFragmentById(R.id.search_results_frame);

                            }
                        }
                        // updatePosterType runs after posterType is set above and before columns
                        // is read for the presenter.
                        searchFragment.updatePosterType();
                        VerticalGridPresenter gridHelper = new GridPresenter(searchFragment, 0, 1);
                        gridHelper.setNumberOfColumns(searchFragment.columns);
                        gridHelper.setKeepChildForeground(false);
                        searchFragment.resultsFragment.setGridPresenter(gridHelper);
                        searchFragment.resultsFragment.showTitle(false);
                        searchFragment.progressBar.setVisibility(View.GONE);
                        searchFragment.resultsFragment.setAdapter(searchFragment.suggestions);
                        searchFragment.resultsFrame.setVisibility(View.VISIBLE);
                        if (searchFragment.gridFrame != null) {
                            searchFragment.gridFrame.setFocusable(true);
                        }
                        // ActionRunnable mode 28 is posted after 50 ms only when an earlier
                        // selection exists.
                        if (searchFragment.selectedIndex > 0) {
                            new Handler().postDelayed(new androidx.activity.ActionRunnable(this, 28), 50L);
                        }
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (searchFragment.isAdded()) {
            searchFragment.applyBackground(false);
        }
    }
}
