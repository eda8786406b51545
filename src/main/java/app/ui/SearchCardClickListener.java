/*
 * Handles a click on a search result: it fills the RecommendationManager singleton with the
 * clicked card's details, sends analytics, then opens the item through NavigationHelper. The
 * fragment's isSearchActive flag works as a latch, so a click is handled only while no earlier one
 * is marked active; the flag is set at once, and a UiTask holding this listener is posted two
 * seconds after navigation. The section name stored in the results fragment's arguments chooses
 * the analytics path: "Search Results" sends a searched event, and anything else sends thumbnail
 * and carousel click events. Singleton fields are written first and read back later in the same
 * click, so the order of the steps matters.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import app.analytics3.AppConstants;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Card;

import java.util.HashMap;
import java.util.Objects;

public final class SearchCardClickListener implements androidx.leanback.widget.OnItemViewClickedListener {

    /**
     * Source of the query, menu code, grid selection, results fragment and activity for every
     * click.
     */
    public final SearchFragment fragment;

    public SearchCardClickListener(SearchFragment fragment, ErrorDialogs listener) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        // A click that arrives while isSearchActive is true is dropped whole, so a quick double
        // press opens one item only.
        if (!this.fragment.isSearchActive) {
            this.fragment.isSearchActive = true;
            fragment.results.indexOf(item);
            if (this.fragment.searchQuery != null) {
                AnalyticsProperties.getInstance().channelName = this.fragment.searchQuery;
            }
            RecommendationManager.getInstance().contentCast = "Search";
            // Search results sit in no carousel row, so the carousel position is fixed at -1.
            RecommendationManager.getInstance().setCarouselPosition(-1);
            // Stays -1 when the grid is missing or has no selection; a selection of 3 gives index
            // 3, which is reported below as clicked position 4.
            int index = -1;
            if (this.fragment.resultsGrid != null && this.fragment.resultsGrid.getSelectedPosition() > -1) {
                index = this.fragment.resultsGrid.getSelectedPosition();
            }
            String title = "";

            // Title falls back to the empty string when the results fragment or its arguments are
            // absent, so the later equalsIgnoreCase call never sees null and the carousel branch
            // is taken.
            if (this.fragment.resultsFragment != null && this.fragment.resultsFragment.getArguments() != null) {
                title = this.fragment.resultsFragment.getArguments().getString("sectionNameTag", "");
            }

            RecommendationManager.getInstance().setContentPosition(index);
            RecommendationManager.getInstance().setCarouselTitle(title);
            // This source value holds only on the Search Results path; the other path overwrites
            // it with Carousel.
            RecommendationManager.getInstance().setSourceForAnalytics("Search");

            // Content fields are filled only for a Card whose target and page attributes exist;
            // for any other item they keep whatever values the singleton held from an earlier
            // click.
            if (item != null) {
                if (item instanceof Card) {
                    if (((Card) item) != null) {
                        if (((Card) item).getTarget() != null) {
                            if (((Card) item).getTarget().getPageAttributes() != null) {
                                RecommendationManager.getInstance().setContentTitle(((Card) item).getTarget().getPageAttributes().getContentName());

                                RecommendationManager.getInstance().setContentID(((Card) item).getTarget().getPageAttributes().getId());

                                RecommendationManager.getInstance().setContentTvShowName(((Card) item).getTarget().getPageAttributes().getTvShowName());

                                RecommendationManager.getInstance().setContentGenre(((Card) item).getTarget().getPageAttributes().getGenre());

                                RecommendationManager.getInstance().setContentType(((Card) item).getTarget().getPageAttributes().getMediaContentType());

                                RecommendationManager.getInstance().setContentPartnerName(((Card) item).getTarget().getPageAttributes().getNetworkName());

                                // The target's path is what gets stored in the contentRating
                                // field.
                                RecommendationManager.getInstance().contentRating = ((Card) item).getTarget().getPath();

                                String contentType = ((Card) item).getTarget().getPageAttributes().getContentType();
                                if (contentType != null) {
                                    if (!contentType.equalsIgnoreCase(AppConstants.skippedContentType) && !contentType.equalsIgnoreCase(AppConstants.otherSkippedContentType)) {
                                        contentType.equalsIgnoreCase(AppConstants.comparedContentType);
                                    }
                                }
                                // Payment status and payment type are derived from the whole card
                                // by NavigationHelper and stored as the content model and content
                                // tag.
                                String paymentStatus = NavigationHelper.getPaymentStatus((Card) item);
                                RecommendationManager.getInstance().setContentModel(paymentStatus);

                                String lang = ((Card) item).getTarget().getPageAttributes().getLanguage();
                                RecommendationManager.getInstance().setContentLanguage(lang);

                                String tag = NavigationHelper.getPaymentType((Card) item);
                                RecommendationManager.getInstance().setContentTag(tag);
                            }
                        }
                    }
                }
            }

            /*for Results Fragment*/
            if (title.equalsIgnoreCase("Search Results")) {
                // Clicks in the results section are tagged as fresh searches, with the selected
                // menu code as the sub-source.
                RecommendationManager.getInstance().setSourceDetailsForAnalytics("fresh searches");
                RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(this.fragment.selectedMenuCode);

                String query = this.fragment.searchQuery;
                // The carousel name falls back to NA when the fragment's screen source is null or
                // empty.
                String sourceScreen = "NA";
                if (this.fragment.screenSource != null && !this.fragment.screenSource.isEmpty()) {
                    sourceScreen = this.fragment.screenSource;
                }

                if (item != null) {
                    if (item instanceof Card) {

                        // Type and name are read back from the singleton just filled above, so
                        // they match this click only when the item had page attributes.
                        String type = RecommendationManager.getInstance().contentType;
                        String sub_filter = this.fragment.selectedMenuCode;
                        String name = RecommendationManager.getInstance().contentTitle;

                        // Only non-empty values become keys, so a missing key means no value
                        // rather than an empty string; the fixed entries mark a direct content
                        // click from a fresh search with no suggestion.
                        HashMap<String, Object> attributes = new HashMap<>();
                        if (!TextUtils.isEmpty(type)) {
                            attributes.put("content type", type);
                        }
                        if (!TextUtils.isEmpty(query)) {
                            attributes.put("keyword", query);
                        }
                        if (!TextUtils.isEmpty("No")) {
                            attributes.put("suggestion clicked", "No");
                        }
                        if (!TextUtils.isEmpty("Yes")) {
                            attributes.put("content clicked", "Yes");
                        }
                        if (!TextUtils.isEmpty(sourceScreen)) {
                            attributes.put("carousel name", sourceScreen);
                        }
                        if (!TextUtils.isEmpty(sub_filter)) {
                            attributes.put("filter", sub_filter);
                        }
                        if (!TextUtils.isEmpty("fresh")) {
                            attributes.put("search type", "fresh");
                        }
                        // Position is reported one-based: selection 0 becomes 1, and an unknown
                        // index of -1 leaves the key out.
                        if (index >= 0) {
                            attributes.put("content clicked position", index + 1);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            attributes.put("content name", name);
                        }
                        if ((!TextUtils.isEmpty("")))
                            attributes.put("suggestion name", "");

                        AnalyticsTracker.trackEvent(2, "searched", attributes);

                    }
                }

            } else {
                // Clicks outside the results section are reported as carousel clicks from trending
                // searches, with an empty sub-source.
                RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
                RecommendationManager.getInstance().setSourceDetailsForAnalytics("trending searches");
                RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");

                // Every value is read back after the writes above, so content_pos equals index and
                // carouselPosition is -1.
                int content_pos = RecommendationManager.getInstance().contentPosition;
                int carouselPosition = RecommendationManager.getInstance().carouselPosition;
                String source = RecommendationManager.getInstance().sourceForAnalytics;
                String carousel_section = RecommendationManager.getInstance().sourceDetailsForAnalytics;
                String sub_filter = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
                String contentTitle = RecommendationManager.getInstance().contentTitle;
                String genre = RecommendationManager.getInstance().contentGenre;
                String contentType = RecommendationManager.getInstance().contentType;
                String language = RecommendationManager.getInstance().contentLanguage;
                String partnerName = RecommendationManager.getInstance().contentPartnerName;
                String epgId = RecommendationManager.getInstance().contentID;
                String contentModel = RecommendationManager.getInstance().contentModel;
                String contentTag = RecommendationManager.getInstance().contentTag;
                String contentSubType = RecommendationManager.getInstance().contentTvShowName;

                // Screen name stays NA when the fragment has no activity; otherwise the activity
                // is cast to MainActivity, so this path expects that host.
                String screenName = "NA";
                if (fragment.getActivity() != null)
                    screenName = ((MainActivity) fragment.getActivity()).getSelectedMenuTitle();

                AnalyticsTracker.trackClickEvent("thumbnail",
                        "NA", contentTitle, genre, contentType, language,
                        partnerName, epgId, source, carousel_section, sub_filter
                        , screenName, contentSubType, contentModel, contentTag, content_pos, carouselPosition, "NA", "NA");

                // The carousel event reads the same singleton fields again, adding the carousel
                // title taken from the section name.
                int contentPosition = RecommendationManager.getInstance().contentPosition;
                carouselPosition = RecommendationManager.getInstance().carouselPosition;
                String carouselTitle = RecommendationManager.getInstance().carouselTitle;
                contentTitle = RecommendationManager.getInstance().contentTitle;
                genre = RecommendationManager.getInstance().contentGenre;
                contentType = RecommendationManager.getInstance().contentType;
                language = RecommendationManager.getInstance().contentLanguage;
                partnerName = RecommendationManager.getInstance().contentPartnerName;
                contentModel = RecommendationManager.getInstance().contentModel;
                contentTag = RecommendationManager.getInstance().contentTag;

                screenName = "NA";
                if (fragment.getActivity() != null)
                    screenName = ((MainActivity) fragment.getActivity()).getSelectedMenuTitle();
                AnalyticsTracker.trackCarouselClicked(carouselPosition, carouselTitle,
                        contentPosition, RecommendationManager.getInstance().contentID,
                        contentTitle, language, partnerName, contentModel,
                        contentTag, contentType,
                        genre, 0, screenName, "NA", "NA");

            }

            if (this.fragment.getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
                Objects.requireNonNull(mainActivity);
            }

            // Navigation runs only after every analytics field is set, using the fragment's
            // activity field cast to FragmentActivity and marking the source as the search screen.
            NavigationHelper.performItemClick(
                    (androidx.fragment.app.FragmentActivity) this.fragment.activity,
                    item,
                    ScreenType.SEARCH,
                    "Search_Page",
                    "",
                    null);
            // The UiTask is posted on a Handler bound to the current thread's looper and runs two
            // seconds later.
            new Handler().postDelayed(new UiTask(SearchCardClickListener.this, 0), 2000);


            PlatformNames mAnalytics = PlatformNames.getInstance();
            AnalyticsProperties tracker = app.util.SharedHelpers.analyticsProperties();
            Activity activity = fragment.activity;

            String query = this.fragment.searchQuery;
            String filter = this.fragment.selectedMenuCode;

            // Search properties are built from the same query and menu code used in the events
            // above.
            tracker.buildSearchProperties(query, filter);
            Objects.requireNonNull(mAnalytics);

            if (item != null && item instanceof Card) {
                Objects.requireNonNull(PlatformNames.getInstance());
            }

        }
    }
}
