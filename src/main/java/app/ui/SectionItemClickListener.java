/*
 * Works out which carousel a clicked section row belongs to and derives page and event names from
 * fragment.targetPage. It then copies section and card details into the RecommendationManager and
 * AnalyticsProperties singletons before the navigation calls run. The row id indexes
 * fragment.rowItems, shifted by one when a voice-search row is present, and a row with no header
 * stops the handling after the reset. View All entries open either the watchlist menu or a grid.
 * Other items navigate only while fragment.isBannerClickHandled is false, and a
 * DelayedActionRunnable is posted one second later.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.Objects;

import app.dialogs.ErrorDialogs;
import app.constants.ScreenType;
import rows.CarouselItem;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConstants;
import app.analytics3.AnalyticsTracker;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;
import app.slider.MenuController;

/**
 * Handles clicks on the rows of a SectionFragment. Each click first resets the fragment's playback
 * and banner state. It then writes carousel and content analytics into the shared
 * RecommendationManager and AnalyticsProperties singletons. Finally it either opens the View All
 * screen or navigates to the clicked item.
 */
public class SectionItemClickListener implements androidx.leanback.widget.OnItemViewClickedListener {
    /**
     * Holds every piece of state this listener reads or changes: row items, page target, banner
     * flags, player and analytics helpers.
     */
    public final SectionFragment fragment;


    public SectionItemClickListener(SectionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The player release and banner reset always run, even when the click is then ignored.
     */
    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                                androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        androidx.leanback.widget.Row listRow = (androidx.leanback.widget.Row) row;
        int rowLayoutMode = SectionFragment.rowLayoutMode;
        fragment.cancelPendingRunnable();
        fragment.releasePlayer();
        if (fragment.bannerLayout != null) {
            fragment.bannerLayout.setVisibility(View.VISIBLE);
        }
        fragment.isBannerLayout = false;
        // The row id serves as the carousel index; a row whose id is 211 returns here, after the
        // reset above.
        int currentIndex = (int) listRow.getId();
        if (currentIndex == 211) {
            return;
        }
        HeaderItemWithControls headerItem=null;
        // With voiceSearchAdded, rowItems carries one extra leading entry, so row id n maps to
        // rowItems[n+1]. For example, id 2 reads index 3 and needs a size of at least 4. When the
        // bounds check fails, headerItem stays null and nothing below runs.
        if (currentIndex < fragment.rowItems.size()
                && (fragment.voiceSearchAdded ? (currentIndex + 1 < fragment.rowItems.size()) : (currentIndex < fragment.rowItems.size()))) {
            headerItem = ((CarouselItem) fragment.rowItems.get(fragment.voiceSearchAdded ? currentIndex + 1 : currentIndex)).headerItem;
        }

        if (headerItem != null) {
            String code = headerItem.code;
            String sectionName = headerItem.name;
            String moduleId = headerItem.trackingId;
            int actualPosition = (int) headerItem.id;
            // The header id is zero-based and the reported position is one-based: id 0 gives
            // position 1.
            int sectionPosition = actualPosition + 1;


            // "Favourites_Menu" survives only for the "favorites" page. A null targetPage leaves
            // comingFrom unchanged and uses "Home_Menu". An unknown page reads comingFrom from the
            // "coming_from" argument, which relies on getArguments() being non-null.
            String eventName = "Favourites_Menu";
            if (fragment.targetPage != null) {
                switch (fragment.targetPage) {
                    case "devotional":
                        fragment.comingFrom = "Devotional_Menu";
                        eventName = "Devotional_Menu";
                        break;
                    case "favorites":
                        fragment.comingFrom = "Favourites_Menu";
                        break;
                    case "infotainment":
                        fragment.comingFrom = "Infotainment_Menu";
                        eventName = "Infotainment_Menu";
                        break;
                    case "movies":
                        fragment.comingFrom = "Movies_Menu";
                        eventName = "Movies_Menu";
                        break;
                    case "sports":
                        fragment.comingFrom = "Sports_Menu";
                        eventName = "Sports_Menu";
                        break;
                    case "home":
                        fragment.comingFrom = "Home_Menu";
                        eventName = "Home_Menu";
                        break;
                    case "kids":
                        fragment.comingFrom = "Kids_Menu";
                        eventName = "Kids_Menu";
                        break;
                    case "shows":
                        fragment.comingFrom = "Shows_Menu";
                        eventName = "Shows_Menu";
                        break;
                    case "live-tv":
                        fragment.comingFrom = "Live_TV";
                        eventName = "Live_TV";
                        break;
                    default:
                        Bundle arg = fragment.getArguments();
                        String sourceManageDevices = AppConstants.sourceManageDevices;
                        fragment.comingFrom = arg.getString("coming_from");
                        eventName = "Home_Menu";
                }
            } else {
                eventName = "Home_Menu";
            }

            // This map is later passed to performItemClickNavigation as the click's event values.
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("Section_Name", sectionName);
            eventValue.put("Section_Code", code);
            /*recommendation manager*/
            eventValue.put("moduleTrackingId", moduleId);
            eventValue.put("Section_Position", String.valueOf(sectionPosition));
            RecommendationManager.getInstance().setCarouselPosition(sectionPosition);
            String menuName = "";
            if (moduleId != null && !moduleId.isEmpty()) {
                RecommendationManager.getInstance().contentDescription = moduleId;
            } else {
                RecommendationManager.getInstance().contentDescription = "";
            }

            // The channel name is added only when it has more than one character.
            if (fragment.channelName != null && fragment.channelName.length() > 1) {
                eventValue.put("Channel_Name", fragment.channelName);
            }
            eventValue.put("Content_Position", String.valueOf(fragment.selectedCardIndex));
            // These reads return the values just put into the map. The carousel position stays
            // sectionPosition, and the description is the tracking id or "" when it is empty.
            if (!TextUtils.isEmpty(eventValue.get("Section_Position")))
                RecommendationManager.getInstance().setCarouselPosition(Integer.parseInt(eventValue.get("Section_Position")));
            if (!TextUtils.isEmpty(eventValue.get("moduleTrackingId")))
                RecommendationManager.getInstance().contentDescription = eventValue.get("moduleTrackingId");
            else
                RecommendationManager.getInstance().contentDescription = "";
            // Content_Position is never empty because it comes from String.valueOf of an int, so
            // the content position always becomes fragment.selectedCardIndex.
            if (!TextUtils.isEmpty(eventValue.get("Content_Position")))
                RecommendationManager.getInstance().setContentPosition(Integer.parseInt(eventValue.get("Content_Position")));


            // The source, source details and sub-source are reset on every click, so the
            // page-specific overrides below start from known values.
            RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
            RecommendationManager.getInstance().setSourceDetailsForAnalytics(eventValue.get("Section_Name"));
            RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");

            // On partner or language pages, the sub-source is targetPage with each slash turned
            // into a hyphen; for example, "partner/x" becomes "partner-x". A page containing
            // "favourite" uses a fixed label. Otherwise itemDisplayName is used when it is
            // non-empty, and it must be non-null.
            if (fragment.targetPage != null && (fragment.targetPage.contains("partners/") || fragment.targetPage.contains("partner/")
                    || fragment.targetPage.contains("languages/") || fragment.targetPage.contains("language/"))
            ) {
                RecommendationManager.getInstance().setSourceDetailsForAnalytics(eventValue.get("Section_Name"));
                String slg = fragment.targetPage.replace("/", "-");
                RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(slg);
            } else if (fragment.targetPage != null && fragment.targetPage.contains("favourite")) {
                RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("my bingelist");
            } else {
                if (!fragment.itemDisplayName.isEmpty())
                    RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(fragment.itemDisplayName);
            }

            RecommendationManager.getInstance().setCarouselTitle(eventValue.get("Section_Name"));

            // The title comes from the first source that is present: content name, display title,
            // then network name, language or genre for partner, language or genre cards. If none
            // applies, the previous title is left in place. The remaining fields are copied even
            // when they are null, and the target path is stored in contentRating.
            if (item instanceof Card) {
                Card card = (Card) item;
                if (card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null) {
                    if (ErrorDialogs.getContentName(card) != null) {
                        RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getContentName());
                    } else if (card.getDisplay() != null && !TextUtils.isEmpty(card.getDisplay().getTitle())) {
                        RecommendationManager.getInstance().setContentTitle(card.getDisplay().getTitle());
                    } else if (ErrorDialogs.isCardOfType(card, "partner") && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getNetworkName())) {
                        RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getNetworkName());
                    } else if (ErrorDialogs.isCardOfType(card, "language") && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getLanguage())) {
                        RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getLanguage());
                    } else if (ErrorDialogs.isCardOfType(card, "genre") && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getGenre())) {
                        RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getGenre());
                    }
                    RecommendationManager.getInstance().setContentID(card.getTarget().getPageAttributes().getId());
                    RecommendationManager.getInstance().setContentTvShowName(card.getTarget().getPageAttributes().getTvShowName());
                    RecommendationManager.getInstance().setContentGenre(card.getTarget().getPageAttributes().getGenre());
                    RecommendationManager.getInstance().setContentType(card.getTarget().getPageAttributes().getMediaContentType());
                    RecommendationManager.getInstance().setContentPartnerName(card.getTarget().getPageAttributes().getNetworkName());
                    RecommendationManager.getInstance().contentRating = card.getTarget().getPath();

                    String contentType = card.getTarget().getPageAttributes().getContentType();
                    if (contentType != null &&
                            !contentType.equalsIgnoreCase(AppConstants.liveStreamType) &&
                            !contentType.equalsIgnoreCase(AppConstants.epgStreamType)) {
                        contentType.equalsIgnoreCase(AppConstants.channelStreamType);
                    }

                    // Both values are derived from the card by NavigationHelper: the payment
                    // status becomes the content model and the payment type becomes the content
                    // tag.
                    String contentModel = NavigationHelper.getPaymentStatus(card);
                    RecommendationManager.getInstance().setContentModel(contentModel);
                    String contentLanguage = card.getTarget().getPageAttributes().getLanguage();
                    String sourceManageDevices = AppConstants.sourceManageDevices;
                    RecommendationManager.getInstance().setContentLanguage(contentLanguage);
                    String tag = NavigationHelper.getPaymentType(card);
                    RecommendationManager.getInstance().setContentTag(tag);

                }
            }
            // Card and String items extend the path with the section name; for example,
            // "Home_Menu" and "Trending" give "Home_Menu>Trending".
            String sourcePath = fragment.comingFrom;
            if (item instanceof Card || item instanceof String) {
                sourcePath = fragment.comingFrom + ">" + sectionName;

            }

            // A non-blank EVENT_NAME argument overrides every event name chosen above.
            if (fragment.getArguments().getString("EVENT_NAME") != null && fragment.getArguments().getString("EVENT_NAME").trim().length() > 0) {
                eventName = fragment.getArguments().getString("EVENT_NAME");
            }

            // A View All entry is a String item equal to AppConstants.defaultViewAll, ignoring
            // case, on a row whose index lies inside rowItems.
            if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)
                    && !fragment.rowItems.isEmpty() && currentIndex < fragment.rowItems.size()) {

                    // The tracked values come from the recommendation fields set above. Positions
                    // of 0 or more are passed to ErrorDialogs.appendSum with 1, negative positions
                    // are sent as "NA", and empty names or tabs are left out.
                    if (fragment.getActivity() != null) {
                        String selectedMenuTitle = ((MainActivity) fragment.getActivity()).getSelectedMenuTitle();
                        int position = RecommendationManager.getInstance().carouselPosition;
                        String carouselName = RecommendationManager.getInstance().carouselTitle;

                        LogcatLogger.debug(fragment.logTag, "position:-" + position + "carouselName:-" + carouselName);

                        HashMap<String, String> viewAllValues = new HashMap<>();
                        if (!TextUtils.isEmpty(carouselName)) {
                            viewAllValues.put("carousel name", carouselName);
                        }
                        viewAllValues.put("carousel position", position >= 0 ? ErrorDialogs.appendSum(position, 1, new StringBuilder(), "") : "NA");
                        if (!TextUtils.isEmpty(selectedMenuTitle)) {
                            viewAllValues.put("tab", selectedMenuTitle);
                        }
                        AnalyticsTracker.trackEvent(3, "view all clicked", viewAllValues);
                    }
                    if (fragment.rowItems.isEmpty())
                        return;

                    // For the favourites rail, the loop keeps the last menu whose target path is
                    // "favorites", and null is passed when none matches. Navigation opens the
                    // WATCHLIST list with "View_All" appended to the source path.
                    if (code.equalsIgnoreCase("user_favourites")) {
                        FragmentActivity activity = fragment.getActivity();
                        MainActivity mainActivity = ((MainActivity) fragment.getActivity());
                        Object favoritesMenu = null;
                        for (int i = 0; i < mainActivity.menuList.size(); i++) {
                            if (((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("favorites")) {
                                favoritesMenu = mainActivity.menuList.get(i);
                            }
                        }
                        String finalSourceForAnalytics = sourcePath + ">" + "View_All";
                        NavigationHelper.navigateToFragment(activity,
                                "list", favoritesMenu,
                                ScreenType.WATCHLIST, finalSourceForAnalytics, sourcePath);

                        //handle back on watchlist screen
                        int watchListIndex = 0;
                        // watchListIndex stays 0 when no favorites menu exists. The old index is
                        // saved before the new one is set, so the equality check below is true
                        // only when the selection did not change.
                        for (int i = 0; i < mainActivity.menuList.size(); i++) {
                            if (((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("favorites")) {
                                watchListIndex = i;
                            }
                        }
                        mainActivity.previousMenuIndex = mainActivity.selectedMenuIndex;
                        mainActivity.selectedMenuIndex = watchListIndex;
                        mainActivity.updateMenuState(false);
                        MenuController menuController = mainActivity.sliderFragment;
                        if (menuController != null) {
                            menuController.refresh();
                        }
                        // refreshSelectedMenu runs only when the watchlist was already the
                        // selected menu and the menu is open.
                        if (mainActivity.previousMenuIndex == mainActivity.selectedMenuIndex && mainActivity.isMenuOpen()) {
                            mainActivity.refreshSelectedMenu(true);
                        }

                    } else {
                        // Every other rail opens the grid for its header, with the fragment's
                        // request log as a string.
                        NavigationHelper.openViewAllGrid(fragment.getActivity(), headerItem, null, fragment.requestLog.toString(), sourcePath, eventName);
                    }
                    Objects.requireNonNull(AnalyticsTracker.getInstance());
                    // menuName is filled only when a menu is selected, meaning the index is
                    // greater than -1; it stays "" otherwise.
                    if (fragment.getActivity() instanceof MainActivity) {
                        if (((MainActivity) fragment.getActivity()).selectedMenuIndex > -1)
                            menuName = ((Menu) ((MainActivity) fragment.getActivity()).menuList.get(((MainActivity) fragment.getActivity()).selectedMenuIndex)).getCode();
                    }
                    AnalyticsTracker eventPublisher = AnalyticsTracker.getInstance();
                    AnalyticsProperties analyticsTrackerValues = AnalyticsProperties.getInstance();
                    fragment.getActivity();
                    Objects.requireNonNull(analyticsTrackerValues);
                    HashMap<String, String> value = new HashMap<>();
                    User loggedUser = OttApi.getPreferenceManager().getLoggedUser();
                    if (loggedUser != null && loggedUser.getClevertap() != null
                            && loggedUser.getClevertap().getCustomerType() != null) {
                        loggedUser.getClevertap().getCustomerType();
                    }
                    // The user type falls back to "-1" when its name is empty, and the rail name
                    // falls back to "-1" when the section name is null or blank.
                    value.put("user_type", !analyticsTrackerValues.getUserTypeName(analyticsTrackerValues.getLoggedUserCategory()).isEmpty()
                            ? analyticsTrackerValues.getUserTypeName(analyticsTrackerValues.getLoggedUserCategory()) : "-1");
                    value.put("ott_sms_id", analyticsTrackerValues.getLoggedUserExternalId());
                    value.put("platform", AnalyticsProperties.getPlatform());
                    value.put("menu_button", menuName);
                    value.put("rail_name", (sectionName == null || sectionName.trim().length() <= 0) ? "-1" : sectionName);
                    Objects.requireNonNull(eventPublisher);
            } else {
                // The flag is set before analytics and navigation, so repeated clicks are dropped
                // while it stays true. Banner and page-view analytics are sent before navigating.
                if (!fragment.isBannerClickHandled) {
                    fragment.isBannerClickHandled = true;
                    //add banner analytics data
                    fragment.sendBannerAnalytics(false);
                    fragment.sendPageViewAnalytics();
                    // The two branches differ only in the boolean fourth argument, which is true
                    // for the favourites rail.
                    if (code.equalsIgnoreCase("user_favourites")) {
                        NavigationHelper.performItemClickNavigation(fragment.getActivity(), item, ScreenType.SECTION_SCREEN, true, sourcePath, eventName, eventValue, true);

                        AnalyticsTracker eventPublisher = AnalyticsTracker.getInstance();
                        fragment.getActivity();
                        Objects.requireNonNull(eventPublisher);
                    } else {
                        NavigationHelper.performItemClickNavigation(fragment.getActivity(), item, ScreenType.SECTION_SCREEN, false, sourcePath, eventName, eventValue, true);

                        AnalyticsTracker eventPublisher = AnalyticsTracker.getInstance();
                        fragment.getActivity();
                        Objects.requireNonNull(eventPublisher);
                    }

                    // In this branch menuName is still "", so bannerTitle becomes "" unless the
                    // card has a non-blank content name.
                    if (item != null && item instanceof Card) {
                        Card card = (Card) item;


                        String title = menuName;
                        if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && ErrorDialogs.getContentName(card) != null
                                && card.getTarget().getPageAttributes().getContentName().trim().length() > 0)
                            title = ErrorDialogs.getContentName(card);


                        AnalyticsProperties.getInstance().bannerTitle = title;

                        AnalyticsProperties assetTracker = AnalyticsProperties.getInstance();
                        String assetDetails = "";
                        if (card.getDisplay() != null && card.getDisplay().getTitle() != null && card.getDisplay().getTitle().trim().length() > 0)
                            assetDetails = card.getDisplay().getTitle();
                        Objects.requireNonNull(assetTracker);


                        // The section name is stored as the channel name for every card in this
                        // branch.
                        AnalyticsProperties.getInstance().channelName = sectionName;

                        if (card.getTarget() != null) {
                            if (card.getTarget().getPageAttributes() != null) {


                                // Each missing attribute is recorded as "-1". With no page
                                // attributes, all six fields are set to "-1". With a null target,
                                // they are not touched and keep the previous click's values.
                                String mediaType = "-1";
                                if (card.getTarget().getPageAttributes().getMediaContentType() != null) {
                                    mediaType = card.getTarget().getPageAttributes().getMediaContentType();
                                }


                                AnalyticsProperties.getInstance().mediaType = mediaType;

                                String seriesName = "-1";
                                if (card.getTarget().getPageAttributes().getTvShowName() != null) {
                                    seriesName = card.getTarget().getPageAttributes().getTvShowName();
                                }


                                AnalyticsProperties.getInstance().seriesName = seriesName;

                                AnalyticsProperties payTypeTracker = AnalyticsProperties.getInstance();
                                String contentType = "-1";
                                if (card.getTarget().getPageAttributes().getPayType() != null) {
                                    contentType = card.getTarget().getPageAttributes().getPayType();
                                }
                                Objects.requireNonNull(payTypeTracker);

                                String channelPartner = "-1";
                                if (ErrorDialogs.getPartnerName(card) != null) {
                                    channelPartner = ErrorDialogs.getPartnerName(card);
                                }


                                AnalyticsProperties.getInstance().channelPartner = channelPartner;

                                String episodeNumber = "-1";
                                if (card.getTarget().getPageAttributes().getEpisodeSeqNo() != null) {
                                    episodeNumber = card.getTarget().getPageAttributes().getEpisodeSeqNo();
                                }


                                AnalyticsProperties.getInstance().episodeNumber = episodeNumber;

                                String seasonNumber = "-1";
                                if (card.getTarget().getPageAttributes().getSeasonSeqNo() != null) {
                                    seasonNumber = card.getTarget().getPageAttributes().getSeasonSeqNo();
                                }


                                AnalyticsProperties.getInstance().seasonNumber = seasonNumber;

                                String genre = "-1";
                                if (card.getTarget().getPageAttributes().getGenre() != null) {
                                    genre = card.getTarget().getPageAttributes().getGenre();
                                }


                                AnalyticsProperties.getInstance().genre = genre;
                            } else {

                                AnalyticsProperties.getInstance().mediaType = "-1";
                                AnalyticsProperties.getInstance().seriesName = "-1";
                                AnalyticsProperties.getInstance().channelPartner = "-1";
                                AnalyticsProperties.getInstance().episodeNumber = "-1";
                                AnalyticsProperties.getInstance().seasonNumber = "-1";
                                AnalyticsProperties.getInstance().genre = "-1";
                            }
                        }

                        AnalyticsProperties channelTracker = AnalyticsProperties.getInstance();
                        String subChannelType = "";

                        if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                            subChannelType = card.getDisplay().getTitle();
                        }
                        Objects.requireNonNull(channelTracker);
                    }
                    // Posted only when this click was accepted, with a 1000 ms delay and code 2.
                    new Handler().postDelayed(new DelayedActionRunnable(this, 2), 1000);
                }
            }
        }
    }
}
