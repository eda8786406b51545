/*
 * Reacts to focus moving across the browse rows of a SectionFragment, and to player, stream and
 * page-load events, using that fragment's public fields as its only state. On each item selection
 * it stops any pending preview, records analytics context for a focused Card in the
 * RecommendationManager singleton and updates the banner. When focus nears the last rows, it
 * requests the next batch of up to four pending sections, filtered by the user's filters and the
 * device. A stream result picks a manifest URL and starts the trailer, while onSuccess reloads or
 * re-renders the page data.
 */
package app.ui;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Presenter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.ProgressCallback;
import app.analytics3.RecommendationManager;
import app.analytics3.StreamResultListener;

import app.display.DisplayUtils;
import app.player.PlayerStateListener;
import rows.CarouselItem;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance acts as selection listener, progress and player callback, stream listener and focus
 * handler for a single fragment; every handler writes into that fragment instead of keeping fields
 * of its own.
 */
public class BrowseCallbacks
        implements
        ProgressCallback,
        PlayerStateListener,
        OnItemViewSelectedListener,
        StreamResultListener,
        app.focus.FocusHandler {

    /**
     * The fragment whose public fields hold all the state these callbacks read and change.
     */
    public final SectionFragment fragment;

    public BrowseCallbacks(SectionFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Row selectedRow = (Row) row;

        Log.d(fragment.logTag, "onItemSelected test = " + fragment.selectedCardIndex);

        // The pending delayed task and the player are released on every selection, even while the
        // fragment is hidden, so a preview started for the previous card is stopped as focus
        // moves.
        fragment.cancelPendingRunnable();
        fragment.releasePlayer();
        if (fragment.isVisibleToUser) {
            if (fragment.getActivity() != null) {
                fragment.updateBannerVisibility();

                if (selectedRow instanceof ListRow) {
                    ObjectAdapter rowAdapter = ((ListRow) selectedRow).getAdapter();
                    if (rowAdapter instanceof ArrayObjectAdapter) {
                        // ArrayObjectAdapter.indexOf gives -1 when the item is not in the row, and
                        // that -1 is kept as selectedCardIndex. The banner image hidden here is
                        // shown again below only in the viewAll branch.
                        fragment.selectedCardIndex = ((ArrayObjectAdapter) rowAdapter).indexOf(item);
                        fragment.bannerImage.setVisibility(View.GONE);
                        if (item instanceof Card) {
                            Log.d(fragment.logTag, "onItemSelected = " + fragment.selectedCardIndex);
                            fragment.selectedCard = (Card) item;
                            CarouselItem carouselItem = null;
                            HeaderItemWithControls headerItemWithControls = null;
                            // The row id doubles as an index into rowItems. When voiceSearchAdded
                            // is set, rowItems is read one position further on, so row id 2 reads
                            // rowItems.get(3), and an index past the end leaves carouselItem null.
                            int index = (int) selectedRow.getId();
                            // Rows with id 211 skip the whole analytics block below but still get
                            // their card details shown.
                            if (index != 211) {
                                if (index < fragment.rowItems.size()) {
                                    if (fragment.voiceSearchAdded) {
                                        if (index + 1 < fragment.rowItems.size()) {
                                            carouselItem = (CarouselItem) fragment.rowItems.get(index + 1);
                                        }
                                    } else {
                                        carouselItem = (CarouselItem) fragment.rowItems.get(index);
                                    }
                                }
                                if (carouselItem != null) {
                                    headerItemWithControls = carouselItem.headerItem;
                                }
                                if (headerItemWithControls != null) {
                                    String code = headerItemWithControls.code;
                                    String title = headerItemWithControls.title;
                                    String trackingId = headerItemWithControls.trackingId;
                                    // Header ids are zero-based while the reported position is
                                    // one-based: a header with id 0 is reported as
                                    // Section_Position 1.
                                    int carouselPosition = (int) (headerItemWithControls.id + 1);

                                    // The map gathers the carousel values, and the
                                    // RecommendationManager calls further down read them back, so
                                    // the keys written here must match the keys read below.
                                    final Map<String, String> map = new HashMap<>();
                                    map.put("Section_Name", title);
                                    map.put("Section_Code", code);
                                    map.put("moduleTrackingId", trackingId);
                                    map.put("Section_Position", String.valueOf(carouselPosition));

                                    RecommendationManager.getInstance().setCarouselPosition(carouselPosition);

                                    // A null or empty tracking id is stored as an empty
                                    // description; the check on the map further down sets the same
                                    // value again.
                                    if(null != trackingId && !trackingId.isEmpty()) {
                                        RecommendationManager.getInstance().contentDescription = trackingId;
                                    } else {
                                        RecommendationManager.getInstance().contentDescription = "";
                                    }

                                    // Channel names of one character or fewer are left out of the
                                    // map.
                                    if (null != fragment.channelName && fragment.channelName.length() > 1) {
                                        map.put("Channel_Name", fragment.channelName);
                                    }
                                    // Content_Position is the zero-based index in the row, or -1
                                    // when the item was not found in the adapter.
                                    map.put("Content_Position", String.valueOf(fragment.selectedCardIndex));

                                    if (!TextUtils.isEmpty(map.get("moduleTrackingId"))) {
                                        String moduleTrackingID = map.get("moduleTrackingId");
                                        RecommendationManager.getInstance().contentDescription = moduleTrackingID;
                                    } else {
                                        RecommendationManager.getInstance().contentDescription = "";
                                    }

                                    // Source is fixed to Carousel and the sub-source is cleared.
                                    // The branches below overwrite the sub-source only for
                                    // partner, language, favourite or named pages; otherwise it
                                    // stays empty.
                                    RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
                                    RecommendationManager.getInstance().setSourceDetailsForAnalytics(map.get("Section_Name"));
                                    RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");

                                    // Both positions were written from ints above, so parseInt
                                    // succeeds; Section_Position sets the same carousel position
                                    // given at the start of the block.
                                    if (!TextUtils.isEmpty(map.get("Section_Position"))) {
                                        RecommendationManager.getInstance().setCarouselPosition(Integer.parseInt(map.get("Section_Position")));
                                    }
                                    if (!TextUtils.isEmpty(map.get("Content_Position"))) {
                                        RecommendationManager.getInstance().setContentPosition(Integer.parseInt(map.get("Content_Position")));
                                    }

                                    // For partner or language pages the sub-source is the page
                                    // path with slashes turned into hyphens, so partners/abc
                                    // becomes partners-abc.
                                    if (fragment.targetPage.contains("partners/") || fragment.targetPage.contains("partner/")
                                            || fragment.targetPage.contains("languages/") || fragment.targetPage.contains("language/")) {
                                        RecommendationManager.getInstance().setSourceDetailsForAnalytics(map.get("Section_Name"));
                                        String subSource = fragment.targetPage.replace("/", "-");
                                        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(subSource);
                                    } else if (fragment.targetPage.contains("favourite")) {
                                        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("my bingelist");
                                    } else if (!fragment.itemDisplayName.isEmpty()) {
                                        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(fragment.itemDisplayName);
                                    }
                                    RecommendationManager.getInstance().setCarouselTitle(map.get("Section_Name"));

                                    // The content title comes from the first available source in
                                    // this order: content name, display title, then network name
                                    // for partner cards, language for language cards and genre for
                                    // genre cards. If none applies, the title is not changed here
                                    // and keeps the value set for an earlier card.
                                    if (item instanceof Card) {
                                        if (null != ((Card) item).getTarget()
                                                && null != ((Card) item).getTarget().getPageAttributes()) {
                                            if (NavigationHelper.getContentName((Card) item) != null) {
                                                RecommendationManager.getInstance().setContentTitle(((Card) item).getTarget().getPageAttributes().getContentName());
                                            } else if (((Card) item).getDisplay() != null && !TextUtils.isEmpty(((Card) item).getDisplay().getTitle())) {
                                                RecommendationManager.getInstance().setContentTitle(((Card) item).getDisplay().getTitle());
                                            } else if (NavigationHelper.isCardType(((Card) item), "partner") && !TextUtils.isEmpty(((Card) item).getTarget().getPageAttributes().getNetworkName())) {
                                                RecommendationManager.getInstance().setContentTitle(((Card) item).getTarget().getPageAttributes().getNetworkName());
                                            } else if (NavigationHelper.isCardType(((Card) item), "language") && !TextUtils.isEmpty(((Card) item).getTarget().getPageAttributes().getLanguage())) {
                                                RecommendationManager.getInstance().setContentTitle(((Card) item).getTarget().getPageAttributes().getLanguage());
                                            } else if (NavigationHelper.isCardType(((Card) item), "genre") && !TextUtils.isEmpty(((Card) item).getTarget().getPageAttributes().getGenre())) {
                                                RecommendationManager.getInstance().setContentTitle(((Card) item).getTarget().getPageAttributes().getGenre());
                                            }

                                            // These fields are set for every card that has page
                                            // attributes, whichever title source was used above;
                                            // contentRating receives the target path.
                                            RecommendationManager.getInstance().setContentID(((Card) item).getTarget().getPageAttributes().getId());
                                            RecommendationManager.getInstance().setContentTvShowName(((Card) item).getTarget().getPageAttributes().getTvShowName());
                                            RecommendationManager.getInstance().setContentGenre(((Card) item).getTarget().getPageAttributes().getGenre());
                                            RecommendationManager.getInstance().setContentType(((Card) item).getTarget().getPageAttributes().getMediaContentType());
                                            RecommendationManager.getInstance().setContentPartnerName(((Card) item).getTarget().getPageAttributes().getNetworkName());
                                            RecommendationManager.getInstance().contentRating = ((Card) item).getTarget().getPath();
                                            RecommendationManager.getInstance().setContentModel(NavigationHelper.getContentModel(((Card) item)));
                                            RecommendationManager.getInstance().setContentLanguage(((Card) item).getTarget().getPageAttributes().getLanguage());
                                            String renting = NavigationHelper.getContentTag(((Card) item));
                                            RecommendationManager.getInstance().setContentTag(renting);
                                        }
                                    }
                                }
                            }

                            // currentPath keeps the previous card's path when the new card has no
                            // target path.
                            if (fragment.selectedCard != null && fragment.selectedCard.getTarget() != null && fragment.selectedCard.getTarget().getPath() != null) {
                                fragment.currentPath = fragment.selectedCard.getTarget().getPath();
                            }
                            Log.d(fragment.logTag, "onItemSelected = " + fragment.selectedCardIndex);
                            // The card is read again from the adapter by index; the >= 0 guard
                            // avoids calling get(-1) for an item not found in the row.
                            if (fragment.selectedCardIndex >= 0 && ((ArrayObjectAdapter) ((ListRow) selectedRow).getAdapter()).get(fragment.selectedCardIndex) instanceof Card) {
                                fragment.selectedCard = (Card) ((ArrayObjectAdapter) ((ListRow) selectedRow).getAdapter()).get(fragment.selectedCardIndex);
                            }
                            fragment.showCardDetails(fragment.selectedCard);
                            // A selection not found in its row (index -1) hides the side menu if
                            // it is open.
                            if (fragment.selectedCardIndex == -1 && ((MainActivity) fragment.getActivity()).isSideMenuOpen()) {
                                ((MainActivity) fragment.getActivity()).showSideMenu(false);
                            }
                        } else if (item != null && (item.toString().equalsIgnoreCase("viewAll"))) {
                            fragment.isTrailerActive = false;
                            String imageURLView = null;
                            if (fragment.configs != null && null != fragment.configs.getViewallBgimageUrl()) {
                                imageURLView = fragment.configs.getViewallBgimageUrl();
                            }
                            // Glide loads the configured image, using the default view-all
                            // drawable as placeholder and on error, scaled with fitCenter into
                            // bannerImage. Without a configured URL the banner keeps its current
                            // image.
                            if (imageURLView != null && !imageURLView.isEmpty()) {
                                com.bumptech.glide.request.BaseRequestOptions options = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder)
                                        com.bumptech.glide.Glide.with(fragment.appContext).asDrawable()
                                                .load(imageURLView)
                                                .placeholder(R.drawable.view_all_default_image))
                                        .error(R.drawable.view_all_default_image);
                                com.bumptech.glide.request.BaseRequestOptions scaledOptions = options.fitCenter();
                                ((com.bumptech.glide.RequestBuilder) scaledOptions).into(fragment.bannerImage);
                            }
                            // The top margin of the rows depends on the card type of selectedCard,
                            // which here is the Card focused before the viewAll item: 220dp for
                            // roller or top-10 posters, updateLayoutMargins for square posters and
                            // 290dp for all others. Favourites pages and pages without a banner
                            // keep their margins.
                            if (!fragment.targetPage.contains("favourites") && fragment.hasBannerImage) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.rowsLayout.getLayoutParams();
                                FrameLayout.LayoutParams rowsContainerLP = (FrameLayout.LayoutParams) fragment.rowsContainer.getLayoutParams();
                                // The rows layout itself is reset to zero margins before the
                                // container margin is chosen.
                                layoutParams.setMargins(DisplayUtils.dpToPx(fragment.appContext, 0), DisplayUtils.dpToPx(fragment.appContext, 0), 0, 0);
                                if (fragment.selectedCard.getCardType().contains("roller_poster")
                                        || fragment.selectedCard.getCardType().contains("top10_movies_poster")) {
                                    rowsContainerLP.setMargins(DisplayUtils.dpToPx(fragment.appContext, 0), DisplayUtils.dpToPx(fragment.appContext, 220), 0, 0);
                                } else if (fragment.selectedCard.getCardType().contains("square_poster")) {
                                    fragment.getView();
                                    fragment.updateLayoutMargins();
                                } else {
                                    rowsContainerLP.setMargins(DisplayUtils.dpToPx(fragment.appContext, 0), DisplayUtils.dpToPx(fragment.appContext, 290), 0, 0);
                                }
                            }
                            // Title, subtitle and description are hidden so that only the view-all
                            // image shows.
                            fragment.bannerImage.setVisibility(View.VISIBLE);
                            fragment.description.setVisibility(View.GONE);
                            fragment.bannerTitle.setVisibility(View.GONE);
                            fragment.bannerSubtitle.setVisibility(View.GONE);
                        }
                    }
                }

                if (fragment.specialPageCodes.contains(fragment.targetPage)) {
                    selectedRow.getId();
                }

                // Paging starts when the selected row is among the last three rows: with 10 rows,
                // row id 7 passes because 7 > 6. rowsLoaded is cleared first, so further
                // selections send no second request until it is set true again.
                if (fragment.rowsLoaded && fragment.hasMoreData && selectedRow.getId() > fragment.rowsAdapter.size() - 4) {
                    fragment.rowsLoaded = false;

                    int max = 4;
                    String sectionCodes = "";
                    String allData = "";
                    // At most four pending sections go into one request, and fewer than four marks
                    // this as the last batch. For example, 6 pending sends 4 and keeps
                    // hasMoreData, while 3 pending sends 3 and clears it. With none pending, no
                    // request is sent and rowsLoaded stays false.
                    if (fragment.pendingSections.size() < 4) {
                        max = fragment.pendingSections.size();
                        fragment.hasMoreData = false;
                    } else {
                        max = 4;
                        fragment.hasMoreData = true;
                    }
                    for (int i = 0; i < max; i++) {
                        // Codes are joined with a trailing comma, giving a,b,c, for three
                        // sections.
                        sectionCodes = sectionCodes.concat(((Section) fragment.pendingSections.get(i)).getSectionInfo().getCode() + ",");

                        if (((Section) fragment.pendingSections.get(i)).getSectionInfo().getParams() != null) {
                            // allData collects each section's hasDynamicName flag, and sections
                            // without params add nothing. Any true value makes the batch a reload,
                            // which selects LoadMoreCallback below.
                            allData = allData.concat(((Section) fragment.pendingSections.get(i)).getSectionInfo().getParams().getHasDynamicName() + ",");
                        }

                    }
                    fragment.pendingReload = allData.contains("true");
                    if (!sectionCodes.isEmpty()) {
                        Log.d(fragment.logTag, "#requestLoadMoreSectionData=" + sectionCodes);
                        LogcatLogger.log(fragment.logTag, "targetPage " + fragment.targetPage + "");

                        String devices = null;

                        if (fragment.targetPage != null) {
                            LogcatLogger.log("targetPage", fragment.targetPage);
                            // Partner pages send no filter string at all.
                            if (fragment.targetPage.contains("partners/") || fragment.targetPage.contains("partner/")) {
                                devices = null;
                            } else {
                                String filters = "";
                                if (null != OttApi.getSdk()) {
                                    // Each filter entry becomes key:code1,code2, and entries are
                                    // joined by semicolons in HashMap iteration order. So genre
                                    // with codes a and b plus lang with c gives genre:a,b;lang:c
                                    // once the final semicolon is removed. An entry with no codes
                                    // gives key: alone.
                                    HashMap<String, List<Filter.FilterItem>> selectedFilters = OttApi.getFilterManager().getFiltersList();
                                    if (null != selectedFilters && selectedFilters.size() > 0) {
                                        for (Map.Entry<String, List<Filter.FilterItem>> entry : selectedFilters.entrySet()) {
                                            filters = filters + entry.getKey() + ":";
                                            StringBuilder filterCodes = new StringBuilder();
                                            for (int i = 0; i < entry.getValue().size(); i++) {
                                                filterCodes.append(entry.getValue().get(i).getCode()).append(",");
                                            }
                                            if (filterCodes.toString().endsWith(",")) {
                                                filterCodes = new StringBuilder(filterCodes.substring(0, filterCodes.length() - 1));
                                            }
                                            filters = filters + filterCodes + ";";
                                        }
                                    }
                                }
                                if (filters.endsWith(";")) {
                                    filters = filters.substring(0, filters.length() - 1);
                                }
                                String deviceCodes = NavigationHelper.getDeviceFilter(fragment.getActivity());
                                // The device filter is appended directly after the user filters,
                                // with no separator between them.
                                devices = filters + deviceCodes;

                            }
                        }

                        Log.e("#requestLoadMore", " getPageSectionContent count : " + fragment.sectionPageCount);
                        LogcatLogger.trace("getPageSectionContent", "PageData" + fragment.pendingReload);
                        // The callback follows pendingReload: reload batches use LoadMoreCallback,
                        // all others use LoadMoreSectionDataCallback.
                        if (fragment.pendingReload) {
                            OttApi.getMediaCatalogManager()
                                    .getPageSectionContent(fragment.targetPage, sectionCodes, -1, fragment.sectionPageCount, null, devices, fragment.pendingReload, new LoadMoreCallback(fragment));
                        } else {
                            OttApi.getMediaCatalogManager()
                                    .getPageSectionContent(fragment.targetPage, sectionCodes, -1, fragment.sectionPageCount, null, devices, new LoadMoreSectionDataCallback(fragment));
                        }
                    }
                }
            }
        }

        // This runs for every selection, visible or not: an open side menu is closed whenever
        // focus lands in the rows and the activity has a slider frame.
        if (fragment.getActivity() != null) {
            if (((MainActivity) fragment.getActivity()).sliderFrame != null) {
                if (((MainActivity) fragment.getActivity()).isSideMenuOpen()) {
                    ((MainActivity) fragment.getActivity()).closeSideMenu();
                }
            }
        }
    }


    /**
     * Playback progress is not used.
     */
    @Override
    public void onProgressChanged(double progress) {

    }

    /**
     * Only logs the art URL; the enabled flag is not read.
     */
    @Override
    public void onStateChanged(String artUrl, boolean enabled) {
        Log.d(fragment.logTag, "artUrl: " + artUrl);
    }


    @Override
    public void onResult(Object object) {
        // Results arriving after the fragment has been detached are dropped.
        if (fragment.isAdded()) {
            if (object instanceof StreamResponse) {
                fragment.streamResponse = (StreamResponse) object;
                List<Stream> manifestList = fragment.streamResponse.getStreams();

                String manifestUrl = "";

                // The loop stops at the first stream that has both a URL and a stream type,
                // whether widevine or not. With no such stream, or a null list, playTrailer
                // receives an empty string.
                if (null != manifestList) {
                    for (int i = 0; i < manifestList.size(); i++) {
                        Stream stream = manifestList.get(i);
                        if (null != stream) {
                            String streamType = stream.getStreamType();
                            if (null != stream.getUrl() && streamType != null && streamType.equalsIgnoreCase("widevine")) {
                                manifestUrl = stream.getUrl();
                                break;
                            } else if (null != stream.getUrl() && streamType != null) {
                                manifestUrl = stream.getUrl();
                                break;
                            }
                        }
                    }
                }

                fragment.playTrailer(manifestUrl);
            }

        }
    }

    /**
     * A failed stream restores the normal background and frees the player.
     */
    @Override
    public void onStreamFailed() {
        fragment.applyBackground(false);
        fragment.releasePlayer();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The toast is shown only while the fragment is added, because getActivity, used for both
        // the context and the string, can be null otherwise.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The message is ignored. Without cached page data the page is fetched again; otherwise the
     * cached pageDataList is rendered again.
     */
    @Override
    public void onSuccess(String message) {
        if (fragment.isAdded()) {
            if (fragment.pageDataList == null) {
                fragment.loadPageContent();
            } else {
                fragment.onPageDataLoaded(fragment.pageDataList);
            }
        }
    }

    /**
     * The try again button of the error layout shows the page again, as onSuccess does.
     */
    @Override
    public void onPageShown() {
        onSuccess(null);
    }
}
