/*
 * Builds and runs one catalog page of a TV app. onAttach reads the target page and options from
 * the arguments, onCreateView sets up a leanback RowsSupportFragment, the header and the banner
 * dots borrowed from MainActivity, and loadData fetches the page, whose section panes
 * onPageDataLoaded and createSectionRow turn into CarouselItem entries in rowItems. loadRows moves
 * those entries into rowsAdapter, starting after the ones already shown, and onRowLoaded counts
 * calls against the static rowLayoutMode so loadRows runs once the expected number of parts has
 * arrived. Focusing a card fills the hover details and may start a delayed ExoPlayer trailer,
 * which releasePlayer ends and reports. Click handlers and the analytics senders share values
 * through the RecommendationManager singleton, which has to be filled before an event is sent, and
 * reloadSections resets all load state for a fresh fetch.
 */
package app.ui;

import ui.GridFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.ottsdk.model.TabsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics4.AnalyticsManager;
import rows.CarouselItem;
import network.NetworkUtils;
import app.constants.ContentKind;
import app.constants.DialogType;
import app.constants.PosterType;
import app.constants.ScreenType;
import app.epg.EpgPageRunnable;
import app.epg.NewEpgFragment;
import headers.SectionHeaderPresenter;
import helpers.FilterContainerFragment;
import app.keyboard.KeyboardFactory;
import listeners.ActivityCallbacks;
import listeners.PageFocusListener;
import app.player.PlaybackMonitor;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import app.home.CenteredRowPresenter;
import app.home.ContentListRowPresenter;
import app.home.ImageRequestBuilder;
import app.tooltip.CoachMark;
import app.tooltip.CoachMarkBuilder;
import app.analytics3.AnalyticsTracker;
import utils.AnalyticsEvents;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.BackgroundTask;
import utils.CleverTapAnalytics;
import app.analytics3.ContentHelper;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PageSectionCallback;
import app.analytics3.RecommendationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SectionFragment extends BaseScreenFragment implements PageFocusListener {
    /**
     * Number of onRowLoaded calls after which loadRows runs. It is static, so every instance
     * shares it; onPageDataLoaded sets 3 for codes in specialPageCodes and 1 for other pages, and
     * adjustTopPadding sets it as well.
     */
    public static int rowLayoutMode = 3; // default row layout mode
    /**
     * Cards of the first page pane, refilled by createSectionRow each time it builds a row;
     * focusSelectedCard picks the card at selectedCardIndex from this list.
     */
    public List rowCards;
    /**
     * Header view created by setupHeader; updateBannerVisibility and hideBannerLayout switch its
     * visibility and skip it while it is null.
     */
    public ViewGroup headerContainer;
    public AnalyticsManager playbackHelper;
    public PlaybackMonitor trailerHelper;
    /**
     * Index of the selected card; focusSelectedCard and isFirstRowSelected read it, and
     * onSaveInstanceState stores it as lastSelectedRowItemIndex.
     */
    public int selectedCardIndex;
    /**
     * Stream of the current trailer; releasePlayer derives the payment status and type of the
     * playback event from it and then clears it.
     */
    public StreamResponse streamResponse;
    /**
     * When set, releasePlayer sends one trailer playback event from it and clears it, so a preview
     * session is reported at most once.
     */
    public BackgroundTask playerAnalytics;
    public Context appContext;
    public BrowseFrameLayout rowsLayout;
    public Bundle arguments;
    public Card currentCard;
    public ImageView bannerImage;
    /**
     * Child fragment that draws the rows; onCreateView creates it, or takes the one the child
     * fragment manager already holds in section_rows_fragment, such as after recreation.
     */
    public androidx.leanback.app.RowsSupportFragment rowsFragment;
    public ImageView partnerLogo;
    /**
     * Rows on screen. Its presenter is ContentListRowPresenter on Details pages and
     * CenteredRowPresenter otherwise, and its size decides where loadRows resumes in rowItems.
     */
    public androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    public ImageView partnerImage;
    public FrameLayout rowsContainer;
    public ImageView partnerImageExtra;
    public RelativeLayout bannerLayout;
    public PlayerView playerView;
    public ExoPlayer player;
    public String itemCode;
    public FrameLayout rootLayout;
    /**
     * Delayed trailer start posted on delayHandler by playTrailer; cancelPendingRunnable removes
     * it and sets it back to null.
     */
    public Runnable pendingRunnable;
    public Toast toast;
    public View gradientSide;
    public View gradientSideBottom;
    public FrameLayout contentImageContainer;
    public FrameLayout detailsContainer;
    /**
     * Set by onAttach(Activity) when the activity implements ActivityCallbacks; loadRows casts it
     * to MainActivity.
     */
    public ActivityCallbacks host;
    public RelativeLayout bannerDotLayout;
    public TextView bannerTitle;
    public TextView bannerSubtitle;
    public TextView description;
    public ImageView partnerLogoDescription;
    /**
     * Banner dot fragment owned by MainActivity, taken over in onCreateView; it may be null, and
     * most uses check it and its view first.
     */
    public BannerDotFragment bannerDotFragment;
    public ContentKind pageType;
    public Context activityContext;
    public FrameLayout playerContainer;
    public List pageDataList;
    /**
     * Page codes that get the search header, three-part loading and banner handling. It is built
     * in onCreateView, so methods that read it need the view to have been created.
     */
    public Set specialPageCodes;
    /**
     * When its showTabs is true, onPageDataLoaded limits the rows to the sections of the selected
     * tab.
     */
    public TabsInfo tabsInfo;
    public List pageList;
    public Object menuItem;
    /**
     * Banners for the banner row; loadRows needs it non-null when it meets that row, and
     * reloadSections empties it in place instead of replacing it.
     */
    public List bannerList;
    public final String logTag = SectionFragment.class.getSimpleName();
    /** Card of the row item selected last (BrowseCallbacks). */
    public Card selectedCard;
    /** Target path of selectedCard. */
    public String currentPath;
    /** Set once a row with a playable preview is on the page. */
    public boolean hasVideo;
    /** Child page fragment that takes focus back from the rows, when one is shown. */
    public Fragment contentFragment;
    /** The pages requested, passed on to the view all grid. */
    public StringBuilder requestLog = new StringBuilder();
    /** The menu item this page was opened from (NavigationHelper). */
    public Object navigationItem;
    /** Pixel analytics url of the partner of this page, "" when there is none. */
    public String distroAnalyticsUrl = "";
    /** Playback analytics of the banner preview (PlaybackEventListener). */
    public AnalyticsManager playerSession;
    public PlaybackMonitor streamTracker;
    public String lastRowSelection;
    public String lastItemSelection;
    public String sourceComing;
    public String sourceTab;
    /**
     * Rows built so far, in display order. loadRows hands them to rowsAdapter from the first index
     * not yet shown, and sectionIndexMap stores positions in this list.
     */
    public final List rowItems = new ArrayList<>();
    // Sections that still have to be loaded
    public final List pendingSections = new ArrayList<>();
    /**
     * Codes from the comma separated pref_key_sections_to_be_refreshed preference; loadRows maps
     * the matching rows into sectionIndexMap, and fetchSectionContent refreshes those sections.
     */
    public List sectionRefreshCodes = new ArrayList<>();
    /**
     * Carries focusRequestRunnable, while delayHandler carries the trailer start, so each can be
     * cancelled without touching the other.
     */
    public final Handler handler = new Handler();
    /**
     * Source of row header ids, taken with a post-increment for each new row and reset to 0 by
     * reloadSections. The voice-search row uses the fixed id 211 instead.
     */
    public int rowIdCounter = 0;
    public boolean isInitialized = false;
    public boolean isSpecialLayout = false;
    public String targetPage = "";
    public String itemName = "";
    public String channelName = "";
    public final StringBuilder stringBuilder = new StringBuilder();
    /**
     * Set when a section arrives empty but reports more data; loadPageContent then keeps rowItems
     * instead of clearing it, and reloadSections clears the flag.
     */
    public boolean hasMoreData = false;
    /**
     * Set when loadRows handled a non-empty banner row. It shifts the start index of loadRows and
     * the insert position of ordinal 19 rows, and stops loadRows from moving focus to row 1.
     */
    public boolean bannerRowShown = false;
    public boolean bannerRowActive = false;
    public boolean rowsLoaded = false;
    /**
     * Calls to onRowLoaded since the last reloadSections; loadRows runs only on the call where it
     * equals rowLayoutMode.
     */
    public int loadedRowCount = 0;
    public boolean showRecordingError = false;
    /**
     * Row position and card index kept across recreation through the saved state; reloadSections
     * resets the row to -1.
     */
    public int lastSelectedRowIndex = -1;
    public int lastSelectedRowItemIndex = 1;
    public int networkIdInt = -1;
    /**
     * Cards requested per section; onCreate takes it from configs when present and falls back to
     * 10.
     */
    public int sectionPageCount = 10; // default page size value
    public boolean isVisibleToUser = true; // Initially set to true
    /**
     * Section code to rowItems index, only for codes in sectionRefreshCodes; loadRows rebuilds it
     * and fetchSectionContent sends its codes.
     */
    public final HashMap sectionIndexMap = new HashMap<>();
    /**
     * Keeps the menu list request in onPageDataLoaded to one per load; reloadSections clears it.
     */
    public boolean menuRequested = false;
    public boolean pendingReload = false;
    public String comingFrom = "";
    public String itemDisplayName = "";
    public boolean comingFromSports = true;
    public Handler delayHandler = new Handler();
    /**
     * Written by setCoachMode and read by the coach dismiss listener.
     */
    public Boolean defaultFlag = Boolean.FALSE;
    public boolean showBannerFlag = false;
    /**
     * Set by every hover key except description in showCardDetails and cleared by
     * updateLayoutMargins; it chooses the layout branch in both methods.
     */
    public boolean hasBannerImage = false;
    public String dialogElementSubtype = "";
    public String pendingDialog = "";
    public boolean isBannerActive = false;
    public boolean isBannerLayout = false;
    public boolean isFromBanner = true;
    public String currentMenuCode = "";
    /**
     * Focus request posted by requestFocusItems; it is removed before each post so at most one
     * waits, and removed again in onDestroyView.
     */
    public final Runnable focusRequestRunnable = new DelayedRowAction(this, 1);
    public boolean isTrailerActive = false;
    public Configs configs = null;
    public boolean voiceSearchAdded = false;
    public final androidx.leanback.widget.OnItemViewSelectedListener itemSelectedListener = new BrowseCallbacks(this);
    /**
     * Set by the first banner click that carries a position tag; while it is true, further such
     * clicks return right after the check.
     */
    public boolean isBannerClickHandled = false;
    public androidx.leanback.widget.OnItemViewClickedListener itemViewSelectedListener = new SectionItemClickListener(this);
    public String deeplinkTarget = "";
    public String deeplinkSource = "";
    public String lastSelectedNetwork = "-1";
    public String lastSelectedCode = "-1";
    public boolean isPlayerPlaying = false;

    /**
     * Cancels the fragment's previous toast before showing the new one, so messages from this
     * fragment replace each other instead of queueing.
     */
    public static void showToast(SectionFragment fragment, String message) {
        if (fragment.toast != null) {
            fragment.toast.cancel();
            fragment.toast = null;
        }
        fragment.toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        fragment.toast.show();
    }

    /**
     * Returns the banner area to its still state: keep-screen-on is cleared on the window of the
     * activity that hosts playerView, then the trailer and its pending start are stopped.
     */
    public static void resetBannerState(SectionFragment fragment) {
        // Reset player state
        if (fragment.playerView != null) {
            ((Activity) fragment.playerView.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        fragment.releasePlayer();
        fragment.cancelPendingRunnable();
        fragment.isPlayerPlaying = false;

        // Reset UI elements
        fragment.bannerLayout.setVisibility(View.VISIBLE);

        // Auto scroll stops and the selection clears only when the dot fragment's view exists, is
        // visible and holds focus.
        if (fragment.bannerDotFragment != null && fragment.bannerDotFragment.getView() != null &&
            fragment.bannerDotFragment.getView().hasFocus() &&
            fragment.bannerDotFragment.getView().getVisibility() == View.VISIBLE) {
            fragment.bannerDotFragment.stopAutoScroll();
            fragment.bannerDotFragment.clearSelection();
        }

        if (fragment.playerContainer != null) {
            fragment.playerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The trailer and any pending start stop first, so nothing keeps playing behind the screen the
     * click opens.
     */
    public static void onBannerClicked(SectionFragment fragment, View view, Banner banner) {
        fragment.cancelPendingRunnable();
        fragment.releasePlayer();

        // Only views tagged with a banner position are handled; the position itself comes from
        // AppConstants.selectedBannerPosition, and the section name from a second tag.
        if (view.getTag(R.string.banner_selected_position) != null) {
            int position = AppConstants.selectedBannerPosition;
            String sectionName = (String) view.getTag(R.string.banner_section_name);

            // Guard against handling a click twice; it is set before any analytics or navigation
            // happen.
            if (fragment.isBannerClickHandled) return;
            fragment.isBannerClickHandled = true;

            // Fills the shared RecommendationManager before the analytics calls below read it. The
            // description is set empty, so both senders report the reco id and type as "NA".
            RecommendationManager.getInstance().setCarouselId(1);
            RecommendationManager.getInstance().setCarouselPosition(position);
            RecommendationManager.getInstance().setCarouselTitle(sectionName);
            RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
            RecommendationManager.getInstance().setSourceDetailsForAnalytics("Top Banners");
            RecommendationManager.getInstance().setContentDescription("");

            // The check fails only for a null banner, and then the click is reported as a
            // thumbnail click instead of a button click.
            if (banner instanceof Banner) {
                if (banner != null && banner.getTarget() != null && banner.getTarget().getPageAttributes() != null) {
                    RecommendationManager.getInstance().setContentTitle(banner.getTarget().getPageAttributes().getContentName());
                    RecommendationManager.getInstance().setContentID(banner.getTarget().getPageAttributes().getId());
                    RecommendationManager.getInstance().setContentTvShowName(banner.getTarget().getPageAttributes().getTvShowName());
                    RecommendationManager.getInstance().setContentGenre(banner.getTarget().getPageAttributes().getGenre());
                    RecommendationManager.getInstance().setContentType(banner.getTarget().getPageAttributes().getMediaContentType());
                    RecommendationManager.getInstance().setContentPartnerName(banner.getTarget().getPageAttributes().getNetworkName());
                    // The target path is stored in contentRating; releasePlayer later reads it
                    // back as the target path of the playback event.
                    RecommendationManager.getInstance().contentRating = banner.getTarget().getPath();

                    String paymentStatus = NavigationHelper.getPaymentStatus(banner);
                    RecommendationManager.getInstance().setContentModel(paymentStatus);

                    String language = banner.getTarget().getPageAttributes().getLanguage();
                    RecommendationManager.getInstance().setContentLanguage(language);

                    String paymentType = NavigationHelper.getPaymentType(banner);
                    RecommendationManager.getInstance().setContentTag(paymentType);
                }
                fragment.sendBannerAnalytics(true);
            } else {
                fragment.sendBannerAnalytics(false);
            }

            fragment.sendPageViewAnalytics();
            String menuName = "";
            // Code of the menu selected in MainActivity; it stays empty when no menu is selected
            // (index -1) or the host is another activity.
            if (fragment.getActivity() instanceof MainActivity) {
                if (((MainActivity) fragment.getActivity()).selectedMenuIndex > -1) {
                    Menu menu = (Menu) ((MainActivity) fragment.getActivity()).menuList.get(((MainActivity) fragment.getActivity()).selectedMenuIndex);
                    menuName = menu.getCode();
                }
            }

            CleverTapAnalytics.getInstance();
            AnalyticsProperties.getInstance().trackBannerClick(menuName, banner.getTitle());

            // Delay the playback analytics call after page load analytics call
            new Handler().postDelayed(new DelayedRowAction(fragment, 3), 1000L);

            // A non-empty template means template data is needed first, and BannerClickCallback
            // continues with the banner, template and path. Otherwise the banner target decides
            // where to go.
            String clickedType = banner.getTemplate();
            String sourceDetails = banner.getTarget().getPath();

            if (clickedType != null && !clickedType.equalsIgnoreCase("")) {
                Networks networks = null;
                if (banner.getNetworkId() != null) {
                    networks = NavigationHelper.findNetwork(banner.getNetworkId());
                }
                if (networks != null) {
                    CleverTapAnalytics.getInstance();
                    networks.getCode();
                }
                CleverTapAnalytics.getInstance();
                OttApi.getTemplateData(clickedType, sourceDetails,
                        new BannerClickCallback(fragment, banner, clickedType, sourceDetails));
            } else {
                String contentType = banner.getTarget().getPageAttributes() != null ? banner.getTarget().getPageAttributes().getContentType() : null;
                // Episodes, shows and movies count as playable; a details page for such content is
                // not handled as a deeplink in the next branch.
                boolean isPlayableType = contentType != null && (contentType.equalsIgnoreCase(AppConstants.contentTypeEpisode)
                        || contentType.equalsIgnoreCase(AppConstants.contentTypeShow)
                        || contentType.equalsIgnoreCase(AppConstants.contentTypeMovie));

                // Deeplink through the page attributes: flag "true", a non-empty path, and a page
                // type other than details or content that isn't playable. Example: page type
                // "details" with content type "movie" skips this branch. The pending flag lets
                // onResume show the banner dots again and clear it.
                if (banner.getTarget() != null && banner.getTarget().getPageAttributes() != null
                        && !TextUtils.isEmpty(banner.getTarget().getPageAttributes().getIsDeeplinking())
                        && banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(banner.getTarget().getPath())
                        && (!banner.getTarget().getPageType().equalsIgnoreCase("details") || !isPlayableType)) {
                    AppConstants.isDeeplinkPending = true;
                    fragment.playDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(),
                            banner.getTarget().getPageAttributes().getContentType());
                } else if (banner.getTarget() != null && !TextUtils.isEmpty(banner.getIsDeeplinking())
                        && banner.getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(banner.getTarget().getPath())) {
                    fragment.playDeeplink(banner, banner.getTarget().getPath(), banner.getTarget().getPath(), contentType);
                } else if (banner.getTarget() != null && banner.getTarget().getPath() != null) {
                    if (!banner.getTarget().getPageType().equalsIgnoreCase("")
                            && ContentKind.fromValue(banner.getTarget().getPageType()).equals(ContentKind.Player)) {
                        String imageUrl = (banner.getImageUrl() != null) ? banner.getImageUrl() : "";
                        NavigationHelper.openPlayer((FragmentActivity) fragment.activityContext, "Banner", imageUrl, sourceDetails, null);
                    } else if (banner.getTarget().getPath().toLowerCase().contains("/play/")) {
                        NavigationHelper.openPlayer((FragmentActivity) fragment.activityContext, "Banner", banner.getImageUrl(), sourceDetails, null);
                    } else {
                        NavigationHelper.openPage((FragmentActivity) fragment.appContext, banner.getTarget().getPageType(), banner,
                                ScreenType.BANNERS, "Banner", banner.getTitle());
                    }
                } else {
                    // Without a target the page type is empty and openPage gets only the banner to
                    // work with.
                    String pagetype = (banner.getTarget() != null && banner.getTarget().getPageType() != null)
                            ? banner.getTarget().getPageType() : "";
                    NavigationHelper.openPage(fragment.getActivity(), pagetype, banner,
                            ScreenType.BANNERS, "Banner", banner.getTitle());
                }
            }
        }
    }

    /**
     * Appends rows for sections fetched later. Data entry i belongs to pendingSections entry i, so
     * the data must come in the order the pending sections were requested; the row name comes from
     * sectionInfoList entry i when that list is non-empty, else from the pending section.
     */
    public static void onMoreSectionsLoaded(SectionFragment fragment, List sectionInfoList, List sectionDataList) {
        if (sectionDataList != null) {
            int size = sectionDataList.size();
            if (size > 0) {
                // One Section object is reused; setting its data each round makes
                // getMyRecoTrackingId read the current entry.
                Section section = new Section();
                for (int i = 0; i < size; i++) {
                    Section.SectionData sectionData = (Section.SectionData) sectionDataList.get(i);
                    section.setSectionData(sectionData);
                    if (i < fragment.pendingSections.size()) {
                        Section pendingSection = (Section) fragment.pendingSections.get(i);
                        Section.SectionInfo sectionInfo = pendingSection.getSectionInfo();
                        List<Card> cards = sectionData.getCards();
                        // A section still without cards gets no row, yet it is removed from the
                        // pending list all the same.
                        if (!cards.isEmpty()) {
                            HeaderItemWithControls headerItem = sectionInfoList != null && !sectionInfoList.isEmpty()
                                    ? new HeaderItemWithControls(fragment.rowIdCounter++,
                                    ((Section.SectionInfo) sectionInfoList.get(i)).getName(), sectionInfo.getCode(),
                                    cards.get(0).getCardType(), pendingSection.getSectionControls(),
                                    sectionInfo.getDataType(), sectionInfo.getClevertapContentType(),
                                    section.getSectionData().getMyRecoTrackingId(), sectionInfo)
                                    : new HeaderItemWithControls(fragment.rowIdCounter++, sectionInfo.getName(), sectionInfo.getCode(),
                                    cards.get(0).getCardType(), pendingSection.getSectionControls(),
                                    sectionInfo.getDataType(), sectionInfo.getClevertapContentType(),
                                    section.getSectionData().getMyRecoTrackingId(), sectionInfo);
                            CarouselItem carouselItem = new CarouselItem("section", headerItem, cards);
                            fragment.rowItems.add(carouselItem);
                        }
                    }
                }
                // Removes the filled sections from the front. Example: three pending and two
                // loaded give rows for the first two, and one stays pending. With more data
                // entries than pending sections nothing is removed; any exception here is ignored.
                try {
                    if (sectionDataList.size() <= fragment.pendingSections.size()) {
                        fragment.pendingSections.subList(0, sectionDataList.size()).clear();
                    }
                } catch (Exception e) {

                }
                // loadRows then adds only the new tail of rowItems, since rows already in the
                // adapter are skipped.
                fragment.rowsLoaded = true;
                fragment.loadRows();
            }
        }
    }

    /**
     * Full screen fills the parent; otherwise the banner image and its container get the display
     * size divided by 1.75, truncated. Example: 1920 x 1080 gives 1097 x 617. With no activity and
     * not full screen, the current sizes are set back unchanged.
     */
    public void setBannerSize(boolean isFullScreen) {
        ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
        FrameLayout.LayoutParams containerlayout = (FrameLayout.LayoutParams) contentImageContainer.getLayoutParams();
        if (isFullScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            containerlayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            containerlayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (getActivity() != null) {
            params.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.75);
            params.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.75);

            containerlayout.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.75);
            containerlayout.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.75);
        }

        bannerImage.setLayoutParams(params);
        contentImageContainer.setLayoutParams(containerlayout);
    }

    /**
     * Shows the details container and sets its top margin; left, right and bottom become 0.
     */
    public void setDetailsMargin(int topPx) {
        if (detailsContainer != null) {
            detailsContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailsContainer.getLayoutParams();
            layoutParams.setMargins(0, topPx, 0, 0);
            detailsContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows details for the selected card. It falls back to the first card when selectedCardIndex
     * is 0 or past the end, and a negative index shows nothing. Details appear only while
     * rowsFragment.getVerticalGridView() has focus.
     */
    public void focusSelectedCard() {
        if (rowCards != null && !rowCards.isEmpty()) {
            Card card = (Card) rowCards.get(0);

            if (selectedCardIndex > 0 && rowCards.size() > selectedCardIndex) {
                card = (Card) rowCards.get(selectedCardIndex);
            }

            if (card != null && selectedCardIndex >= 0 && rowsFragment != null) {
                if (rowsFragment.getVerticalGridView().hasFocus()) {
                    showCardDetails(card);
                }
            }
        }
    }

    /**
     * The view is searched for player_container; a view whose own id matches returns itself, which
     * lets onCreateView pass the container directly.
     */
    public final void initPlayerView(View view) {
        if (view != null && getActivity() != null) {
            FrameLayout container = (FrameLayout) view.findViewById(R.id.player_container);
            // A player view that already has a SurfaceView is kept, so repeated calls don't
            // replace it.
            if (playerView != null && playerView.getVideoSurfaceView() instanceof SurfaceView) {
                return;
            }
            // Inflated from the activity, whose window resetBannerState reaches through this
            // view's context. It is not attached on inflate; the container is emptied first, so it
            // holds only this view.
            playerView = (PlayerView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.player_exo_surface, container, false);
            container.removeAllViews();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setShutterBackgroundColor(getResources().getColor(R.color.fragment_player_background_color));
            // No controls: the view only shows the preview.
            playerView.setUseController(false);
            playerView.setKeepScreenOn(true);
            container.addView(playerView);
        }
    }

    /**
     * Places a coach mark on the partner logo of a card in an early grid row. The grid child is
     * index 2 with voice search enabled and 1 without, and the card is item 1 of that row, or item
     * 0 when there is no item 1. Nothing shows when that card has no partner_logo view, and any
     * exception ends the method without a tooltip.
     */
    public void showPartnerTooltip() {
        float xOffset = getResources().getDimension(2131166002);
        try {
            int itemPosition = AppConfig.voiceSearchEnabled ? 2 : 1;
            View rowView = rowsFragment.getVerticalGridView().getChildAt(itemPosition);

            androidx.leanback.widget.ItemBridgeAdapter.ViewHolder rowViewHolder = (androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) rowsFragment.getVerticalGridView().getChildViewHolder(rowView);
            androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder2 = ((androidx.leanback.widget.RowPresenter) rowViewHolder.getPresenter()).getRowViewHolder(rowViewHolder.getViewHolder());

            if (rowViewHolder2 instanceof androidx.leanback.widget.ListRowPresenter.ViewHolder) {
                int targetY;
                if (((androidx.leanback.widget.ListRowPresenter.ViewHolder) rowViewHolder2).getItemViewHolder(1) == null) {
                    targetY = 0;
                } else {
                    targetY = 1;
                }
                if (((androidx.leanback.widget.ListRowPresenter.ViewHolder) rowViewHolder2).getItemViewHolder(targetY).view != null
                        && ((androidx.leanback.widget.ListRowPresenter.ViewHolder) rowViewHolder2).getItemViewHolder(targetY).view.findViewById(R.id.partner_logo) != null) {

                    CoachMarkBuilder builder = new CoachMarkBuilder((MainActivity) getActivity());
                    builder.anchorView = ((androidx.leanback.widget.ListRowPresenter.ViewHolder) rowViewHolder2).getItemViewHolder(targetY).view.findViewById(R.id.partner_logo);
                    builder.setText(R.string.coach_partner_text);
                    builder.gravity = Gravity.END;
                    builder.dismissOnOutsideTouch = false;
                    builder.overlayAlpha = R.integer.simpletooltip_overlay_alpha;
                    builder.dismissOnInsideTouch = false;
                    builder.margin = xOffset;
                    builder.modal = true;
                    // The dismiss listener reads defaultFlag to tell a step change from the end of
                    // the coach screen.
                    builder.onDismissListener = new CoachScreenListener(this, 0);
                    builder.showArrow = false;
                    builder.animated = false;
                    builder.transparentOverlay = false;
                    builder.highlightMode = 1;
                    builder.setContentView(R.layout.highlight_section_item_partner_logo, R.id.highlight_title);
                    builder.focusable = true;

                    CoachMark tooltip = builder.build();

                    // Hide focus image from side menu
                    ((MainActivity) getActivity()).getMenuFragment().itemRecycler.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
                    ((MainActivity) getActivity()).getMenuFragment().itemRecycler.getChildAt(6).findViewById(R.id.iVHighlight).setVisibility(View.GONE);

                    // Focus goes to the main button so remote keys reach the key listeners set
                    // below; the listeners get codes 0 to 3 to tell the buttons and events apart.
                    tooltip.findView(R.id.highlight_button).requestFocus();

                    tooltip.findView(R.id.highlight_skip).setOnClickListener(new CoachMarkClickListener(this, tooltip, 0));
                    tooltip.findView(R.id.highlight_button).setOnKeyListener(new KeyActionListener(this, 2));
                    tooltip.findView(R.id.highlight_skip).setOnKeyListener(new KeyActionListener(this, 3));
                    tooltip.findView(R.id.highlight_button).setOnClickListener(new CoachMarkClickListener(this, tooltip, 1));
                    tooltip.show();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Acts only while a player exists, so a second call does nothing. The player is stopped and
     * released before the views hide, then a trailer playback event goes out with the values left
     * in RecommendationManager, and the helpers and trailer state are cleared.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
            player.release();
            player = null;
            // playerContainer and playerView are used without null checks, so both must exist
            // whenever a player does.
            playerContainer.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            isPlayerPlaying = false; // Reset the flag when releasing the player

            String sourceType = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String sectionName = RecommendationManager.getInstance().carouselTitle;
            String videoId = RecommendationManager.getInstance().contentID;
            String subCategory = RecommendationManager.getInstance().contentGenre;
            String partner = RecommendationManager.getInstance().contentPartnerName;
            String tvShowName = RecommendationManager.getInstance().contentTvShowName;
            String status = NavigationHelper.getPaymentStatus(streamResponse);
            String language = RecommendationManager.getInstance().contentLanguage;
            String title = RecommendationManager.getInstance().contentTitle;
            String network = NavigationHelper.getPaymentType(streamResponse);
            String myRecoTrackingId = RecommendationManager.getInstance().contentDescription;
            int carouselPosition = RecommendationManager.getInstance().carouselPosition;
            int carouselId = RecommendationManager.getInstance().carouselId;
            String targetPath = RecommendationManager.getInstance().contentRating;
            String contentUrl = RecommendationManager.getInstance().backgroundImage;
            // The reco source is "MyReco" only when a tracking id was stored in
            // contentDescription.
            String recoSource = !TextUtils.isEmpty(myRecoTrackingId) ? "MyReco" : "";

            // "NA" when the host is not MainActivity.
            String menuName;
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                menuName = ((MainActivity) getActivity()).getCurrentMenuCode();
            } else {
                menuName = "NA";
            }
            if (playerAnalytics != null) {
                // The event is labelled "trailer"; clearing playerAnalytics right after keeps it
                // to one event per session.
                playerAnalytics.sendPlaybackEvent(getActivity(), targetPath, contentUrl, sourceType, sourceDetails, sectionName, carouselId, carouselPosition, videoId, title, language, partner, status, network, "trailer", subCategory, false, false, tvShowName, 0, menuName, recoSource, myRecoTrackingId, false, "", false, "", "", "", true);
                playerAnalytics = null;
            }

            isPlayerPlaying = false; // Reset the flag when releasing the player

            if (playbackHelper != null) {
                playbackHelper.release();
            }
            if (trailerHelper != null) {
                trailerHelper.stop();
                PlaybackMonitor.visibleContent = null;
            }
            playbackHelper = null;
            isTrailerActive = false;
            streamResponse = null;
        }
    }

    /**
     * Fills the hover area for a focused card and decides on its trailer. The old trailer and its
     * pending start stop first, so a preview never outlives the card it belongs to.
     */
    public void showCardDetails(Card card) {
        // Clear the hover details
        cancelPendingRunnable();
        releasePlayer();

        // Focus in the rows container hides the partner logo and puts the banner to rest: dots
        // hidden, auto scroll stopped, player area gone.
        if (rowsContainer != null && rowsContainer.hasFocus()) {
            partnerLogo.setVisibility(View.GONE);
            if (bannerDotFragment != null && bannerDotFragment.getView() != null) {
                ((MainActivity) getActivity()).hideBannerDots();
                bannerDotFragment.stopAutoScroll();
                if (playerContainer != null) {
                    playerContainer.setVisibility(View.GONE);
                }
            }
        }
        // Details are shown only while rowsLayout holds focus; without it the method does nothing
        // more.
        if (rowsLayout.hasFocus()) {

            ((MainActivity) getActivity()).hideBannerDots();
            contentImageContainer.setVisibility(View.VISIBLE);
            if (card != null && card.getDisplay() != null) {

                bannerTitle.setVisibility(View.GONE);
                bannerSubtitle.setVisibility(View.GONE);
                // Shrinks the banner to the partial size of setBannerSize and moves the details 40
                // dp down.
                setBannerSize(false);

                if (appContext != null) {
                    setDetailsMargin(NetworkUtils.dpToPx(appContext, 40));
                }

                bannerLayout.setVisibility(View.VISIBLE);
                gradientSideBottom.setVisibility(View.VISIBLE);
                gradientSide.setVisibility(View.VISIBLE);

                String previewUrl = "";
                KeyboardFactory.loadImage(activityContext, bannerImage, "");

                if (card.getDisplay().getParentIcon() != null && !TextUtils.isEmpty(card.getDisplay().getParentIcon())) {
                    partnerLogoDescription.setVisibility(View.GONE);
                    KeyboardFactory.loadLogo(partnerLogoDescription, card.getDisplay().getParentIcon());
                } else {
                    partnerLogoDescription.setVisibility(View.GONE);
                }

                boolean imgFlag = false;
                boolean descFlag = false;
                // Every hover element with a non-empty key and value is matched by key, ignoring
                // case: bgImage loads the banner image and enables the trailer check, description,
                // title and subtitle1 fill their views, and previewUrl keeps a preview url for
                // later.
                if (card.getHover() != null && card.getHover().getElements() != null) {
                    List<Card.HoverElement> elements = card.getHover().getElements();
                    for (int i = 0; i < elements.size(); i++) {
                        if (elements.get(i) != null) {
                            Card.HoverElement element = elements.get(i);
                            if (!(TextUtils.isEmpty(element.getKey()) || (TextUtils.isEmpty(element.getValue())))) {

                                if (element.getKey().equalsIgnoreCase("bgImage")) {
                                    LogcatLogger.debug(logTag, "bannergetgetDescription getValue()" + element.getValue());
                                    hasBannerImage = true;
                                    KeyboardFactory.loadImage(activityContext, bannerImage, element.getValue());
                                    imgFlag = true;
                                }
                                if (element.getKey().equalsIgnoreCase("description")) {
                                    description.setVisibility(View.VISIBLE);
                                    description.setText(element.getValue());
                                    descFlag = true;
                                }
                                if (element.getKey().equalsIgnoreCase("title")) {
                                    hasBannerImage = true;
                                    bannerTitle.setVisibility(View.VISIBLE);
                                    bannerTitle.setText(element.getValue());
                                }
                                if (element.getKey().equalsIgnoreCase("subtitle1")) {
                                    hasBannerImage = true;
                                    bannerSubtitle.setVisibility(View.VISIBLE);
                                    bannerSubtitle.setText(element.getValue());
                                }
                                if (element.getKey().equalsIgnoreCase("previewUrl")) {
                                    hasBannerImage = true;
                                    previewUrl = element.getValue();
                                }
                            }
                        }
                    }
                }

                // User Trailer
                if (OttApi.getUserManager().getLoggedUser() != null && !targetPage.contains("favourites") && imgFlag) {

                    // Trailers need a logged-in user, a page other than favourites and a bgImage
                    // element. A card whose target says a trailer is available gets its stream
                    // from ContentHelper.startStream, answered through BrowseCallbacks; otherwise
                    // a preview url goes to playTrailer; otherwise nothing plays.
                    if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getIsTrailerAvailable() != null && card.getTarget().getPageAttributes().getIsTrailerAvailable().equalsIgnoreCase("true")) {

                        isTrailerActive = true;
                        String sourceDetails = card.getTarget().getPath();
                        String imageUrl = card.getDisplay().getImageUrl();
                        String streamType = card.getTarget().getPageAttributes().getTrailerStreamType();

                        releasePlayer();
                        cancelPendingRunnable();

                        if (getActivity() instanceof MainActivity) {
                            // The stream is requested only when the host is MainActivity.
                            ContentHelper.startStream(card, sourceDetails, imageUrl, imageUrl, streamType, "", new BrowseCallbacks(this));
                        }

                    } else if (!TextUtils.isEmpty(previewUrl)) {
                        isTrailerActive = true;
                        playTrailer(previewUrl);

                    } else {
                        isTrailerActive = false;
                        cancelPendingRunnable();
                        // Stop and release the player if the user has focus
                        releasePlayer();
                    }
                } else {

                    isTrailerActive = false;
                    cancelPendingRunnable();
                    // Stop and release the player if the user has focus
                    releasePlayer();
                }

                // The description stays hidden for cards without a description element.
                if (!descFlag) {
                    description.setVisibility(View.GONE);
                }
            }
            // Without banner content, on a non-partner page or on favourites, and with a row other
            // than the first selected, the rows move up and each row aligns a third of the display
            // height from the top, then the method returns. Example: a 1080 px tall display gives
            // an offset of 360.
            if (!hasBannerImage) {
                if (targetPage == null || !(targetPage.contains("partners/") || targetPage.contains("partner/")) || targetPage.contains("favourites")) {
                    if (rowsFragment == null || rowsFragment.getSelectedPosition() != 0) {
                        updateLayoutMargins();

                        VerticalGridView fromLiveChannels = null;
                        if (rowsFragment != null)
                            fromLiveChannels = rowsFragment.getVerticalGridView();
                        Log.d(logTag, "live channels image height  browse fargement scroll to top");

                        if (fromLiveChannels != null) {

                            Point point = new Point();
                            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            display.getSize(point);
                            int offset = point.y / 3;
                            fromLiveChannels.setWindowAlignmentOffset(offset);
                            fromLiveChannels.setItemAlignmentOffset(0);
                            fromLiveChannels.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
                            fromLiveChannels.setItemAlignmentOffsetWithPadding(true);
                            fromLiveChannels.setWindowAlignmentOffset(offset);
                            fromLiveChannels.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
                        }
                        return;
                    }
                }
            }
            // Default alignment and margins; updateLayoutMargins also clears hasBannerImage when
            // it finds it set.
            resetRowAlignment();
            updateLayoutMargins();
        }
    }

    /**
     * Pages outside the listed set that are not Details (tv and originals are excluded too) just
     * show the banner views. For the rest, the header hides when rowsFragment.getSelectedPosition() is above 0 and
     * rowsAdapter.size() is non-zero, hides for an empty bannerList, and shows when bannerList is
     * null.
     */
    public final void updateBannerVisibility() {
        int selectedY = -1;
        if (rowsFragment != null) {
            selectedY = rowsFragment.getSelectedPosition();
        }

        if (!targetPage.equalsIgnoreCase("premium") && !targetPage.equalsIgnoreCase("home") && !targetPage.equalsIgnoreCase("movies") && !targetPage.equalsIgnoreCase("kids") && !targetPage.equalsIgnoreCase("sports") && !targetPage.equalsIgnoreCase("infotainment")
                && !targetPage.equalsIgnoreCase("live-tv") && !targetPage.equalsIgnoreCase("shows")
                && !targetPage.equalsIgnoreCase("devotional")) {
            if ((pageType == null || !pageType.equals(ContentKind.Details)) && !targetPage.equalsIgnoreCase("tv") && !targetPage.equalsIgnoreCase("originals")) {
                if (selectedY > 0 && rowsAdapter != null) {
                    rowsAdapter.size();
                }
                setHeaderVisibility(View.VISIBLE);
                return;
            }
        }

        // Example: with banners, row 2 selected and five adapter rows the header hides; with row 0
        // selected it shows.
        if (bannerList != null && !bannerList.isEmpty()) {
            if (headerContainer != null) {
                headerContainer.setVisibility((selectedY > 0 && rowsAdapter != null && rowsAdapter.size() != 0) ? View.GONE : View.VISIBLE);
            }
        } else if (bannerList != null) {
            if (headerContainer != null) {
                headerContainer.setVisibility(View.GONE);
            }
        } else {
            if (headerContainer != null) {
                headerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns at once unless the fragment is attached and on a special layout.
     */
    public final void setupHeader(View view, int position) {
        if (getActivity() == null) return;
        if (!isSpecialLayout) return;

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        // Special pages get the search header. rootLayout is the root of the fragment's view,
        // which is the view itself while not yet attached, so the ids of the added header are
        // found through view.
        if (specialPageCodes.contains(targetPage)) {
            rootLayout.addView(layoutInflater.inflate(R.layout.header_layout_home_search, rootLayout, false));

            headerContainer = (ViewGroup) view.findViewById(R.id.top_search_view);

            ((ImageView) view.findViewById(R.id.app_logo)).setVisibility(View.GONE);
            TextView searchText = (TextView) view.findViewById(R.id.search_hint);
            ImageView searchIcon = (ImageView) view.findViewById(R.id.search_icon);

            Resources resources = getResources();
            int hoverTextColor = resources.getColor(R.color.search_hover_text_color);
            int normalTextColor = resources.getColor(R.color.search_text_color);

            searchIcon.setBackgroundResource(R.drawable.ic_search_banner);
            searchIcon.setOnFocusChangeListener(new BannerFocusListener(
                    this,
                    searchIcon,
                    searchText,
                    hoverTextColor,
                    normalTextColor
            ));

            searchIcon.setOnClickListener(new DialogClickListener(this, 0));

        } else {
            // Other pages get the details header filled from the content of pageDataList entry
            // position, so position must be a valid index there.
            View detailsView = layoutInflater.inflate(R.layout.header_section_details, rootLayout, false);
            headerContainer = (ViewGroup) detailsView.findViewById(R.id.header_details_top_view);
            rootLayout.addView(detailsView);

            TextView title = (AppCompatTextView) detailsView.findViewById(R.id.header_details_title);
            TextView subtitle = (AppCompatTextView) detailsView.findViewById(R.id.header_details_subtitle);
            ImageView icon = (ImageView) detailsView.findViewById(R.id.header_details_item_icon);

            Content content = ((PageData) pageDataList.get(position)).getContent();
            title.setText(content.getTitle());

            List<Content.DataRow> dataRows = content.getDataRows();
            int rowCount = dataRows.size();

            // Fallback drawable for Glide
            Drawable emptyDrawable = getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering);

            // Image elements load through Glide with the empty icon as placeholder and error
            // image. A title, subtitle or description text ends the scan of its data row; the next
            // row is still scanned, so a later row can overwrite the title or subtitle.
            for (int i = 0; i < rowCount; i++) {
                Content.DataRow row = dataRows.get(i);
                int elementCount = row.getElements().size();

                for (int j = 0; j < elementCount; j++) {
                    Content.Elements element = (Content.Elements) row.getElements().get(j);
                    String type = element.getElementType();

                    if (type.equalsIgnoreCase("image")) {
                        String url = element.getData();
                        if (!url.isEmpty()) {
                            String imageUrl = OttApi.getImageUrl(url);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(getActivity())
                                    .load(imageUrl).error(emptyDrawable)).placeholder(emptyDrawable)).into(icon);
                        }
                    } else if (type.equalsIgnoreCase("text")) {
                        if (element.getElementSubtype().equalsIgnoreCase("title")) {
                            title.setText(element.getData());
                            break;
                        }
                        if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                            subtitle.setText(element.getData());
                            subtitle.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else if (type.equalsIgnoreCase("description")) {
                        subtitle.setText(element.getData());
                        subtitle.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets the load count and grid alignment by page kind. Special pages get rowLayoutMode 3.
     * On-demand, partner, favourites and Details pages get 1, rows pinned to the high edge at an
     * offset from dimension resources, and a grid view that isn't focusable itself. Other pages
     * keep the current mode and alignment.
     */
    public final void adjustTopPadding() {

        // Nothing is done once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LogcatLogger.verbose(logTag, "#adjustTopPadding");
        Resources resources = getResources();
        VerticalGridView verticalGrid = null;
        if (rowsFragment != null) {
            verticalGrid = rowsFragment.getVerticalGridView();
        }

        if (specialPageCodes.contains(targetPage)) {
            rowLayoutMode = 3;
        } else if (targetPage.equalsIgnoreCase("on_demand") || targetPage.contains("partners/") || targetPage.contains("partner/") || targetPage.contains("favourites")) {
            // Partner pages take a different offset resource from on-demand and favourites pages.
            int padding = !targetPage.contains("partners/") && !targetPage.contains("partner/") ? resources.getDimensionPixelSize(2131165868) : resources.getDimensionPixelSize(2131165931);
            rowLayoutMode = 1;
            if (verticalGrid != null) {
                verticalGrid.setItemAlignmentOffset(0);
                verticalGrid.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
                verticalGrid.setWindowAlignmentOffset(padding);
                verticalGrid.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
                verticalGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_HIGH_EDGE);
                verticalGrid.setFocusable(false);
                verticalGrid.setFocusableInTouchMode(false);
            }
        } else {
            if (pageType != null && pageType.equals(ContentKind.Details)) {
                int paddingSide = resources.getDimensionPixelSize(R.dimen.detail_section_rows_fragment_align_top);
                rowLayoutMode = 1;
                if (verticalGrid != null) {
                    verticalGrid.setItemAlignmentOffset(0);
                    verticalGrid.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
                    verticalGrid.setWindowAlignmentOffset(paddingSide);
                    verticalGrid.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
                    verticalGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_HIGH_EDGE);
                    verticalGrid.setFocusable(false);
                    verticalGrid.setFocusableInTouchMode(false);
                }
            }
        }
    }

    /**
     * Does nothing when no start is pending, so it can be called any number of times.
     */
    public final void cancelPendingRunnable() {

        if (pendingRunnable != null) {
            delayHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    // Form the next page data
    public final void onPageDataLoaded(List pageData) {
        // Kept so loadData can rebuild the rows from it without a new request.
        pageDataList = pageData;

        // On special pages a banner row, when the fragment is added, visible and has banners, and
        // on home a voice-search row, are queued before the sections.
        if (specialPageCodes.contains(targetPage)) {
            rowLayoutMode = 3;

            List bannerData = bannerList;

            if (isAdded() && isVisible() && bannerData != null && !bannerData.isEmpty()) {
                long headerId = rowIdCounter++;
                String source = AppConstants.pageSource;
                String bannerValue = PosterType.BANNER.value;
                HeaderItemWithControls headerControls = new HeaderItemWithControls(headerId, "banner", "banner_header_code", bannerValue, null, "Banners", "Banners", "", null);
                CarouselItem bannerCarousal = new CarouselItem(headerControls, bannerList);
                rowItems.add(bannerCarousal);
            }

            // Added once per load: voiceSearchAdded stays set until reloadSections.
            if (AppConfig.voiceSearchEnabled && !voiceSearchAdded && targetPage.equalsIgnoreCase("home")) {

                voiceSearchAdded = true;
                Banner bannerVoiceSearch = new Banner();
                bannerVoiceSearch.setTitle(getResources().getString(R.string.voice_search_title));
                bannerVoiceSearch.setSubtitle(getResources().getString(R.string.voice_search_desc1));
                List bannerVoiceData = new ArrayList<>();
                bannerVoiceData.add(bannerVoiceSearch);
                String voiceValue = PosterType.VOICE_SEARCH.value;
                HeaderItemWithControls headerItem = new HeaderItemWithControls(211L, voiceValue, "222", voiceValue, null, voiceValue, voiceValue, "", null);
                CarouselItem itemsClass = new CarouselItem(headerItem, bannerVoiceData);
                rowItems.add(itemsClass);
            }

            // On a special page the first load counts three calls: here, after the menu request
            // (when the fragment is added) and at the end. Example: loadedRowCount goes 1, 2, 3
            // and equals rowLayoutMode 3 at the last call, so loadRows runs then. A later pass
            // with the menu already requested adds two and passes 3 without another loadRows.
            onRowLoaded();
            if (!menuRequested) {
                menuRequested = true;
                if (isAdded()) {
                    if (getActivity() != null) {
                        try {
                            // Exceptions from the menu request are ignored.
                            OttApi.getApplicationManager().getMenuList();
                        } catch (Exception e) {

                        }
                    }
                    onRowLoaded();
                }
            }
        } else {
            // Other pages load their rows on the first onRowLoaded.
            rowLayoutMode = 1;
        }

        // Ordinal 0 turns every section pane into a row and loads at once; ordinal 1 does the
        // same, or with tabs shown takes only the sections of the selected tab, and leaves loading
        // to onRowLoaded; other kinds add no rows here.
        if (pageType != null) {
            int ordinal = pageType.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    if (tabsInfo != null && tabsInfo.getShowTabs()) {
                        List<String> sectionCodes = new ArrayList<>();
                        // Without an item code from the arguments, the tab selected in tabsInfo is
                        // used.
                        if (itemCode == null && tabsInfo.getSelectedTab() != null) {
                            itemCode = tabsInfo.getSelectedTab();
                        }

                        if (itemCode != null && !itemCode.isEmpty()) {
                            List<Tabs> tabsList = tabsInfo.getTabs();
                            for (int j = 0, tabsSize = tabsList.size(); j < tabsSize; j++) {
                                if (itemCode.equalsIgnoreCase(tabsList.get(j).getCode())) {
                                    sectionCodes = tabsList.get(j).getSectionCodes();
                                    break;
                                }
                            }
                        }

                        // Rows follow pageDataList order, not tab order. When no tab matches,
                        // sectionCodes stays empty and no section row is made; a code listed twice
                        // under the tab gives its section two rows.
                        int size = pageDataList.size();
                        for (int i = 0; i < size; i++) {
                            if (((PageData) pageDataList.get(i)).getPaneType().equalsIgnoreCase("section")) {
                                for (int k = 0; k < sectionCodes.size(); k++) {
                                    if (((PageData) pageDataList.get(i)).getSection().getSectionInfo().getCode()
                                            .equalsIgnoreCase(sectionCodes.get(k))) {
                                        createSectionRow(i);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < pageDataList.size(); i++) {
                            if (((PageData) pageDataList.get(i)).getPaneType().equalsIgnoreCase("section")) {
                                createSectionRow(i);
                            }
                        }
                    }
                    rowsLoaded = true;
                }
            } else {
                int size = pageDataList.size();
                for (int i = 0; i < size; i++) {
                    if (((PageData) pageDataList.get(i)).getPaneType().equalsIgnoreCase("section")) {
                        createSectionRow(i);
                    }
                }
                rowsLoaded = true;
                // With rowLayoutMode 1 the onRowLoaded call below runs loadRows a second time; it
                // skips the rows already in the adapter.
                loadRows();
            }
        }
        onRowLoaded();
    }

    /**
     * Turns the pane at position into a row, or queues it for later loading, or, when nothing can
     * be shown on a recordings page or recording errors are asked for, sets a no-data header.
     */
    public final void createSectionRow(int position) {
        Section sectionInfo = ((PageData) pageDataList.get(position)).getSection();
        // Panes without section data are passed over.
        if (sectionInfo.getSectionData() != null) {
            List<Card> sectionCardList = sectionInfo.getSectionData().getCards();
            if (!sectionCardList.isEmpty()) {
                LogcatLogger.debug(logTag, "#createdSingleListRow#position :: " + position);
                hideEmptyViews();
                Section.SectionInfo sectionInfoMeta = sectionInfo.getSectionInfo();
                Section.SectionControls sectionControls = sectionInfo.getSectionControls();
                // rowCards is refilled with the cards of the first pane, when that pane has a
                // section, each time a row is built.
                if (rowCards != null) {
                    rowCards.clear();
                } else {
                    rowCards = new ArrayList<>();
                }
                if (((PageData) pageDataList.get(0)).getSection() != null) {
                    rowCards.addAll(((PageData) pageDataList.get(0)).getSection().getSectionData().getCards());
                }
                // The header id comes from rowIdCounter, and the first card's type picks the row
                // handling in loadRows.
                HeaderItemWithControls headerInfo = new HeaderItemWithControls(rowIdCounter++,
                        sectionInfoMeta.getName(),
                        sectionInfoMeta.getCode(),
                        sectionCardList.get(0).getCardType(),
                        sectionControls,
                        sectionInfoMeta.getDataType(),
                        sectionInfoMeta.getClevertapContentType(),
                        sectionInfo.getSectionData().getMyRecoTrackingId(), sectionInfoMeta);
                CarouselItem carousal_items = new CarouselItem(((PageData) pageDataList.get(position)).getPaneType(),
                        headerInfo,
                        sectionCardList
                );

                rowItems.add(carousal_items);

            } else if (sectionInfo.getSectionData().getHasMoreData()) {
                hasMoreData = true;
                pendingSections.add(((PageData) pageDataList.get(position)).getSection());
            } else if (sectionCardList.isEmpty() && targetPage != null && rowItems.size() == 0 && rowsAdapter.size() < 1
                    && (targetPage.equalsIgnoreCase("recordings") || showRecordingError)) {
                String headerName = getString(targetPage.equalsIgnoreCase("recordings") ? R.string.no_recording_data_found : R.string.no_data_found);
                setHeader(true, headerName, "", new BrowseCallbacks(this));
            }
        }
    }

    /**
     * Sends the page view event from RecommendationManager values, so a caller fills those first,
     * as onBannerClicked does. A stored tracking id gives reco type "MyReco"; without one both
     * fields become "NA".
     */
    public final void sendPageViewAnalytics() {
        int position = RecommendationManager.getInstance().carouselPosition;
        int carouselId = RecommendationManager.getInstance().carouselId;
        String streamSource = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        String regionCode = RecommendationManager.getInstance().contentDescription;
        String myRecoType;

        if (!TextUtils.isEmpty(regionCode)) {
            myRecoType = "MyReco";
        } else {
            regionCode = "NA";
            myRecoType = "NA";
        }

        String title = RecommendationManager.getInstance().contentTitle;
        String subCategory = RecommendationManager.getInstance().contentGenre;
        String language = RecommendationManager.getInstance().contentLanguage;
        String partner = RecommendationManager.getInstance().contentPartnerName;
        String creationTempId = RecommendationManager.getInstance().creationTempId;
        String partnerCode = RecommendationManager.getInstance().partnerCode;
        String mediaId = RecommendationManager.getInstance().mediaId;

        // The menu code needs MainActivity as host; with no activity "NA" is sent.
        AnalyticsEvents.sendPageView(carouselId, streamSource, position, RecommendationManager.getInstance().contentID, title, language, partner, partnerCode, mediaId, creationTempId, subCategory, 0,
                getActivity() != null ? ((MainActivity) getActivity()).getCurrentMenuCode() : "NA", regionCode, myRecoType);
    }

    /**
     * Sends a banner click event from RecommendationManager values. true reports a "button" click
     * labelled "Watch Now", false a "thumbnail" click labelled "NA"; a stored tracking id gives
     * reco type "MyReco", else both reco fields are "NA".
     */
    public final void sendBannerAnalytics(boolean state) {
        int position = RecommendationManager.getInstance().carouselPosition;
        int carouselId = RecommendationManager.getInstance().carouselId;
        String bannerType = RecommendationManager.getInstance().sourceForAnalytics;
        String bannerSource = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        String bannerCategory = RecommendationManager.getInstance().carouselTitle;
        String bannerTitle = RecommendationManager.getInstance().contentTitle;
        String bannerGenre = RecommendationManager.getInstance().contentGenre;
        String bannerLanguage = RecommendationManager.getInstance().contentLanguage;
        String bannerMetadata = RecommendationManager.getInstance().contentPartnerName;
        String bannerPartner = RecommendationManager.getInstance().creationTempId;
        String bannerPlan = RecommendationManager.getInstance().partnerCode;
        String bannerTarget = RecommendationManager.getInstance().mediaId;
        String bannerPath = RecommendationManager.getInstance().contentID;
        String bannerTvShow = RecommendationManager.getInstance().contentTvShowName;
        FragmentActivity activity = getActivity();
        String buttonLabel = "NA";
        String bannerSection = activity != null ? ((MainActivity) getActivity()).getCurrentMenuCode() : "NA";

        String eventType;
        String fromLandingPage = RecommendationManager.getInstance().contentDescription;

        if (!TextUtils.isEmpty(fromLandingPage)) {
            eventType = "MyReco";
        } else {
            fromLandingPage = "NA";
            eventType = "NA";
        }
        String actionType;

        if (state) {
            actionType = "button";
            buttonLabel = "Watch Now";
        } else {
            actionType = "thumbnail";
        }

        AnalyticsEvents.sendBannerClick(actionType, buttonLabel, bannerTitle, bannerGenre, bannerPartner, bannerLanguage, bannerMetadata, bannerPath, bannerType, bannerSource, bannerCategory, bannerSection, bannerTvShow, bannerPlan, bannerTarget, position, carouselId, fromLandingPage, eventType);
    }

    /**
     * Clears the previous deeplink target and source, then asks the media catalog for the deeplink
     * info of the path. Whether the partner app is installed is checked only with a banner and is
     * false without one; DeeplinkCallback continues with the banner, path, content type and second
     * string.
     */
    public void playDeeplink(Banner bannerObj, String targetpath, String string, String contentType) {
        deeplinkTarget = "";
        deeplinkSource = "";

        boolean installed = bannerObj != null ? NavigationHelper.isAppInstalled(bannerObj, activityContext) : false;

        OttApi.getMediaCatalog().getDeeplinkInfo(targetpath, installed, new DeeplinkCallback(this, bannerObj, targetpath, contentType, string));
    }

    /**
     * Judged by selectedCardIndex, not by the grid's selected row: true for card index 0 once
     * rowsFragment exists.
     */
    public boolean isFirstRowSelected() {
        if (rowsFragment != null && selectedCardIndex == 0) {
            return true;
        }
        return false;

    }

    /**
     * Requests targetPage with sectionPageCount cards per section, answered through PageCallback.
     * rowItems is kept while sections wait for more data and cleared otherwise.
     */
    public final void loadPageContent() {
        if (!hasMoreData) {
            rowItems.clear();
        }
        if (targetPage != null) {
            LogcatLogger.debug("targetPage", targetPage);
            // Region parameters are fetched for every page except partner pages.
            if (!targetPage.contains("partners/") && !targetPage.contains("partner/")) {
                NavigationHelper.getRegionParams(getActivity());
            }
        }
        LogcatLogger.debug(logTag, "getPageContentApi");
        LogcatLogger.debug(logTag, "targetPage " + targetPage + "");
        AnalyticsTracker.getInstance().log("SectionFragment > getPageContentByTarget > getPageContent");
        OttApi.getPageContent(targetPage, sectionPageCount, new PageCallback(this, 3));
    }

    /**
     * The result depends only on the build type: the live build gets one tenant name, every other
     * build the test name.
     */
    public final String getTenantName(PreferenceManager prefManager) {
        prefManager.getTenantCode();
        return NetworkUtils.getBuildType().equals(TenantBuildType.VIMTV_LIVE) ? "vodafone-idea" : "test-vodafone-idea";
    }

    /**
     * The coach screen runs in steps; while a next step is on its way (coachMode true) the dismissal
     * of the current one does not end the coach screen (CoachScreenListener reads defaultFlag).
     */
    public void setCoachMode(boolean coachMode) {
        defaultFlag = coachMode;
    }

    /** The coach screen is gone: focus goes back to the page. */
    public void onCoachScreenDismissed() {
        requestFocusItems();
    }

    /** Made active or inactive by NavigationHelper: the same as setUserVisible. */
    @Override
    public void setActive(boolean active) {
        setUserVisible(active);
    }

    /**
     * Records visibility. When visible and this fragment is the one in main_browse_fragment, the
     * rows show and become focusable and the header visibility is updated unless a focus restore
     * is pending. In every other case UiTask handles the rows 100 ms later and the banner header
     * hides; the host must be MainActivity.
     */
    public void setUserVisible(boolean userVisible) {
        isVisibleToUser = userVisible;
        if (userVisible && getActivity() != null) {
            boolean isCurrentFragment = false;
            if (equals(((MainActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment))) {
                LogcatLogger.debug("getCurrentFragment", "true");
                isCurrentFragment = true;
            }
            if (isCurrentFragment) {
                if (rowsContainer != null) {
                    rowsContainer.setVisibility(View.VISIBLE);
                    rowsContainer.setFocusable(true);
                }
                if (!AppConstants.restoreFocusPending) {
                    updateBannerVisibility();
                }
                return; // Exit the method if the current fragment is found
            }
        }

        // Action to perform when setUserVisible is false or current fragment is not found
        if (rowsContainer != null) {
            new Handler().postDelayed(new UiTask(this, 1), 100L);
        }
        hideBannerLayout();
    }

    /**
     * Main menu pages and Details pages hide only headerContainer; others hide the whole header
     * through setHeaderVisibility. This list includes "tv", unlike the first list in
     * updateBannerVisibility.
     */
    public final void hideBannerLayout() {
        if (targetPage != null && (targetPage.equalsIgnoreCase("premium") || targetPage.equalsIgnoreCase("home") || targetPage.equalsIgnoreCase("movies") || targetPage.equalsIgnoreCase("kids") || targetPage.equalsIgnoreCase("sports") || targetPage.equalsIgnoreCase("shows")
                || targetPage.equalsIgnoreCase("devotional") || targetPage.equalsIgnoreCase("infotainment") || targetPage.equalsIgnoreCase("live-tv") || targetPage.equalsIgnoreCase("tv")) || (pageType != null && pageType.equals(ContentKind.Details))) {
            if (headerContainer != null) {
                headerContainer.setVisibility(View.GONE);
            }

        } else {
            setHeaderVisibility(View.GONE);
        }
    }

    /**
     * Blanks the banner image to black, hides the image, container and details, hides the dots and
     * stops auto scroll, then ends any trailer.
     */
    public void hideBanner() {
        LogcatLogger.debug(logTag, "hide_banner");
        if (bannerImage != null) {
            bannerImage.setImageResource(R.color.black);
            bannerImage.setVisibility(View.INVISIBLE);
        }
        if (contentImageContainer != null) {
            contentImageContainer.setVisibility(View.INVISIBLE);
        }
        if (detailsContainer != null) {
            detailsContainer.setVisibility(View.INVISIBLE);
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideBannerDots();
            if (bannerDotFragment != null && bannerDotFragment.getView() != null) {
                ((MainActivity) getActivity()).bannerDotFragment.stopAutoScroll();
            }
        }
        releasePlayer();
        cancelPendingRunnable();
    }

    /**
     * A pending focus restore counts as focused. Otherwise the grid view itself must hold focus,
     * not one of its children, and the rows container must be visible.
     */
    public boolean isBannerFocused() {
        boolean isBannerFocused = false;
        if (rowsFragment != null) {
            if (AppConstants.restoreFocusPending) return true;

            isBannerFocused = rowsFragment.getVerticalGridView().isFocused() && (rowsContainer != null && rowsContainer.getVisibility() == View.VISIBLE);
        }
        return isBannerFocused;
    }

    /**
     * Synchronized so calls from different threads can't lose a count. Equality rather than
     * greater-or-equal means loadRows runs once per reset of loadedRowCount.
     */
    public final synchronized void onRowLoaded() {
        if (++loadedRowCount == rowLayoutMode) {
            loadRows();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogcatLogger.debug(logTag, "#onActivityCreated");
        AnalyticsTracker.getInstance().log("SectionFragment > onActivityCreated");

        final Handler handler = new Handler();
        // DelayedRowAction code 4 runs 100 ms after the activity is created.
        handler.postDelayed(new DelayedRowAction(this, 4), 100L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes with RESULT_OK reload the page.
        if (requestCode == 110 || requestCode == 111 || requestCode == 115) {
            if (resultCode == Activity.RESULT_OK) {
                reloadSections();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The arguments must be set, since they are used without a null check; keys missing from
        // the bundle leave the field defaults.
        super.onAttach(context);
        AnalyticsTracker.getInstance().log("SectionFragment > onAttach");
        LogcatLogger.debug(logTag, "#onAttach");
        appContext = context;
        activityContext = getActivity();
        arguments = getArguments();
        String source = AppConstants.pageSource;

        if (arguments.containsKey("target_path")) {
            targetPage = arguments.getString("target_path");
            // Stores whether this is the "my_recordings" page, false for any other or a null path.
            AppPreferences.getInstance(getActivity()).put("pref_key_my_record_section", targetPage != null && targetPage.equalsIgnoreCase("my_recordings"));
        }

        if (arguments.containsKey("page_type")) {
            // The serialized page type goes through its string form into ContentKind.fromValue.
            pageType = ContentKind.fromValue(arguments.getSerializable("page_type").toString());
        }

        if (arguments.containsKey("item_code")) {
            itemCode = arguments.getString("item_code");
        }
        if (arguments.containsKey("my_recording_error_show")) {
            showRecordingError = arguments.getBoolean("my_recording_error_show", false);
        }

        if (arguments.containsKey("item_name")) {
            itemName = arguments.getString("item_name");
        }

        if (arguments.containsKey("ott_page_network_id")) {
            networkIdInt = arguments.getInt("ott_page_network_id");
        }

        if (arguments.containsKey("coming_from")) {
            comingFrom = arguments.getString("coming_from");
        }
        if (arguments.containsKey("source_coming_from_sports")) {
            comingFromSports = arguments.getBoolean("source_coming_from_sports");
        }
        if (arguments.containsKey("source_coming_from_banner")) {
            isFromBanner = arguments.getBoolean("source_coming_from_banner");
        }

        if (arguments.containsKey("Channel_Name")) {
            channelName = arguments.getString("Channel_Name");
        }
        // item_name fills itemDisplayName as well as itemName.
        if (arguments.containsKey("item_name")) {
            itemDisplayName = arguments.getString("item_name");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the request count and selection from saved state, the same keys
        // onViewStateRestored reads again. The page size comes from configs, 10 when there are no
        // configs or no value.
        super.onCreate(savedInstanceState);
        LogcatLogger.debug(logTag, "onCreate");
        if (savedInstanceState != null) {
            int savedCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT");
            lastSelectedRowIndex = savedInstanceState.getInt("lastSelectedRowIndex");
            lastSelectedRowItemIndex = savedInstanceState.getInt("lastSelectedRowItemIndex");
            AppConstants.itemRequestCount = savedCount;
            LogcatLogger.debug("onCreate", savedCount + "");
            LogcatLogger.debug(logTag, "lastSelectedRowItemIndex= " + lastSelectedRowItemIndex + " lastSelectedRowIndex = " + lastSelectedRowIndex);
            AnalyticsTracker.getInstance().log("SectionFragment onViewStateRestored > ITEM_REQUEST_COUNT_RESTORED: " + savedCount + "  lastSelectedRowIndex : " + lastSelectedRowIndex + " lastSelectedRowItemIndex : " + lastSelectedRowItemIndex);
        }

        if (getActivity() != null) {
            configs = OttApi.getConfigs();
        }
        if (configs != null && configs.getSectionPageCount() != null) {
            sectionPageCount = configs.getSectionPageCount();
        } else {
            sectionPageCount = 10;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogcatLogger.debug(logTag, "#onCreateView");
        View view = inflater.inflate(R.layout.fragment_section, container, false);
        // Twelve page codes. targetPage must be non-null from here on, since the checks below call
        // contains on it.
        specialPageCodes = new HashSet<>(Arrays.asList("premium", "home", "movies", "kids", "sports", "infotainment", "live-tv", "shows", "devotional", "tvshows", "tv", "originals"));
        if (getActivity() != null) {
            // The banner dots, which belong to MainActivity, are used only when the page is not a
            // partner or favourites page and both source flags, true by default, are still true;
            // this fragment then becomes the dot fragment's item listener. Otherwise the dots are
            // hidden and stopped.
            if (!targetPage.contains("partners/") && !targetPage.contains("partner/") && !targetPage.contains("favourites") && comingFromSports && isFromBanner) {

                bannerDotFragment = ((MainActivity) getActivity()).bannerDotFragment;
                bannerDotLayout = ((MainActivity) getActivity()).bannerIndicatorContainer;

                if (bannerDotFragment != null) {
                    isBannerLayout = true;
                    bannerDotFragment.itemListener = new BannerItemListener(this);
                }
            } else {
                if (getActivity() instanceof MainActivity) {
                    bannerDotFragment = ((MainActivity) getActivity()).bannerDotFragment;
                    ((MainActivity) getActivity()).hideBannerDots();
                    if (bannerDotFragment != null && bannerDotFragment.getView() != null)
                        ((MainActivity) getActivity()).bannerDotFragment.stopAutoScroll();
                }
            }
        }

        bannerTitle = (TextView) view.findViewById(R.id.bannertittle);
        bannerSubtitle = (TextView) view.findViewById(R.id.banner_sub_tittle);
        description = (TextView) view.findViewById(R.id.decription);
        partnerLogoDescription = (ImageView) view.findViewById(R.id.partner_logo_des);

        AnalyticsTracker.getInstance().log("SectionFragment > onCreateView");

        AppPreferences.getInstance(getActivity());

        bindHeaderViews(view);
        bindEmptyViews(view);

        hideBannerLayout();

        // setupHeader adds its header to this root.
        rootLayout = (FrameLayout) view.getRootView();
        rowsContainer = (FrameLayout) view.findViewById(R.id.section_rows_fragment);

        rowsLayout = (BrowseFrameLayout) view.findViewById(R.id.search_result_menu_layout);
        bannerImage = (ImageView) view.findViewById(R.id.banner_image);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.bannerRL);
        partnerImage = (ImageView) view.findViewById(R.id.partner_img);
        partnerImageExtra = (ImageView) view.findViewById(R.id.partner_img_extra);

        playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
        initPlayerView(playerContainer);

        partnerLogo = (ImageView) view.findViewById(R.id.partner_logo);
        contentImageContainer = (FrameLayout) view.findViewById(R.id.content_image_container);
        gradientSideBottom = view.findViewById(R.id.gradient_side_bottom);
        gradientSide = view.findViewById(R.id.gradient_side);
        detailsContainer = (FrameLayout) view.findViewById(R.id.content_details_discription_container);

        FragmentManager fragmentManager = getChildFragmentManager();
        // Reuses a rows fragment the child manager already holds, so recreation doesn't stack a
        // second one.
        if (fragmentManager.findFragmentById(R.id.section_rows_fragment) == null) {
            rowsFragment = new androidx.leanback.app.RowsSupportFragment();
            androidx.fragment.app.FragmentTransaction replace = fragmentManager.beginTransaction();
            replace.replace(R.id.section_rows_fragment, rowsFragment, null);
            replace.commit();
        } else {
            rowsFragment = (androidx.leanback.app.RowsSupportFragment) fragmentManager.findFragmentById(R.id.section_rows_fragment);
        }

        // Both listeners are set on every view creation, including for a reused rows fragment.
        rowsFragment.setOnItemViewSelectedListener(itemSelectedListener);
        rowsFragment.setOnItemViewClickedListener(itemViewSelectedListener);
        rowsFragment.setExpand(true);
        if (pageType != null && pageType.equals(ContentKind.Details)) {
            ContentListRowPresenter rowPresenter = new ContentListRowPresenter();
            rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(rowPresenter);
            rowsFragment.setAdapter(rowsAdapter);
        } else {
            CenteredRowPresenter rowPresenter = new CenteredRowPresenter(0);
            rowPresenter.setHeaderPresenter(new SectionHeaderPresenter());
            rowPresenter.setShadowEnabled(false);
            rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(rowPresenter);
            rowsFragment.setAdapter(rowsAdapter);
        }

        // Header by page: the search header on special pages, updateHeader with item name and
        // network id on on-demand and partner pages, and on favourites a title from the menu
        // item's display text when it has one.
        if (specialPageCodes.contains(targetPage)) {
            isSpecialLayout = true;
            setupHeader(view, -1);
        } else if (targetPage.equalsIgnoreCase("on_demand") || targetPage.contains("partners/") || targetPage.contains("partner/")) {
            updateHeader(targetPage, itemName, "", networkIdInt);
        } else if (targetPage.contains("favourites")) {
            String title = "My Bingelist";
            if (menuItem != null && menuItem instanceof Menu && !TextUtils.isEmpty(((Menu) menuItem).getDisplayText())) {
                title = ((Menu) menuItem).getDisplayText();
            }
            updateHeader(targetPage, title, "", -1);
        }

        // Clears any pending focus restore; applyBackground(true) here is matched by
        // applyBackground(false) at the end of loadRows.
        AppConstants.restoreFocusPending = false;
        applyBackground(true);

        // Comma separated codes, with spaces around the commas removed, replace
        // sectionRefreshCodes.
        String sectionList = AppPreferences.getInstance(getActivity()).getString("pref_key_sections_to_be_refreshed");
        if (sectionList != null && !sectionList.isEmpty()) {
            LogcatLogger.debug("sectionToBeRefeshed", "" + sectionList);
            sectionRefreshCodes = new ArrayList<>();
            List list = Arrays.asList(sectionList.split("\\s*,\\s*"));
            sectionRefreshCodes.addAll(list);
        }

        TextView speechList = (TextView) view.findViewById(R.id.speechText);
        // Every view creation sets the reload flag that onResume checks.
        AppPreferences.getInstance(appContext).put("pref_key_reload_data", Boolean.TRUE);

        if (getActivity() instanceof MainActivity) {
            currentMenuCode = ((MainActivity) getActivity()).getCurrentMenuCode();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        LogcatLogger.debug(logTag, "#onDestroy");
        super.onDestroy();
        // Any pending trailer start and the player end after the superclass call.
        cancelPendingRunnable();
        releasePlayer();
        AnalyticsTracker.getInstance().log("SectionFragment > onDestroy");
    }

    @Override
    public void onDestroyView() {
        LogcatLogger.debug(logTag, "#onDestroyView");
        // The queued focus request and the pending trailer start go before the view does, then the
        // player is released.
        handler.removeCallbacks(focusRequestRunnable);
        // Remove callback if any
        if (pendingRunnable != null && delayHandler != null) {
            delayHandler.removeCallbacks(pendingRunnable);
        }
        super.onDestroyView();
        releasePlayer();
        AnalyticsTracker.getInstance().log("SectionFragment > onDestroyView");
    }

    @Override
    public void onPause() {
        // Pausing drops the pending trailer start and releases the player, which also sends its
        // playback event.
        super.onPause();
        String source = AppConstants.pageSource;

        // Remove callback if any
        if (delayHandler != null) {
            if (pendingRunnable != null) {
                delayHandler.removeCallbacks(pendingRunnable);
            }
        }
        releasePlayer();
        AnalyticsTracker.getInstance().log("SectionFragment > onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On non-partner pages a pending global reload sets the reload flag again.
        if (targetPage != null && !(targetPage.contains("partners/") || targetPage.contains("partner/"))) {
            if (AppConstants.reloadRequired && !AppPreferences.getInstance(appContext).getBoolean("pref_key_reload_data")) {
                AppPreferences.getInstance(appContext).put("pref_key_reload_data", Boolean.TRUE);
            }
        }

        String source1 = AppConstants.pageSource;
        LogcatLogger.debug(logTag, "#onResume#Outside");

        // The rest of the refresh runs only when MainActivity shows this fragment.
        if (getActivity() != null && (getActivity() instanceof MainActivity) && ((MainActivity) getActivity()).isCurrentFragment(this)) {
            AnalyticsTracker.getInstance().log("SectionFragment > onResume");

            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (rowsContainer != null && fragment instanceof SectionFragment) {

                if ((MainActivity) getActivity() != null && ((MainActivity) getActivity()).sliderFrame != null) {
                    ((MainActivity) getActivity()).sliderFrame.setVisibility(View.VISIBLE);
                }

                // Focus goes back to the rows or the banner; visibility is restored only when the
                // banner doesn't hold focus.
                requestFocusItems();
                if (!isBannerFocused()) {
                    setUserVisible(true);
                }

                AppPreferences preferences = AppPreferences.getInstance(getActivity());
                // Reloads when the flag and reloadRequired are both set, except on favourites and
                // partner pages. reloadRequired is cleared first; on home the flag is cleared too
                // and pref_key_reload_data_called set.
                if (preferences.getBoolean("pref_key_reload_data") && !targetPage.contains("favourites") && AppConstants.reloadRequired && !(targetPage.contains("partners/") || targetPage.contains("partner/"))) {
                    LogcatLogger.debug(logTag, "#onResume#Reload");
                    AppConstants.reloadRequired = false;
                    reloadSections();
                    scrollToTopLayout();
                    if (targetPage.equalsIgnoreCase("home")) {
                        preferences.put("pref_key_reload_data", Boolean.FALSE);
                        preferences.put("pref_key_reload_data_called", Boolean.TRUE);
                    }
                }
                // Reset focus to the current position of the selected row
                adjustTopPadding();
            }

            // A changed configuration reloads the page; otherwise only the sections in
            // sectionIndexMap are fetched again. Exceptions here are ignored.
            try {
                if (getActivity() != null && ((MainActivity) getActivity()).isCurrentFragment(this)) {
                    if (NavigationHelper.hasConfigChanged(getActivity(), true)) {
                        reloadSections();
                    } else {
                        fetchSectionContent();
                    }
                }
            } catch (Exception ex) {

            }
        }

        String dialogTemplateCode = AppConstants.templateCodeKey;
        // A pending template redirect shows one dialog, chosen by the first matching substring in
        // the order json, cocp, suspended, deeplink, secondepisode,
        // next_episode_subscription_overlay. Example: "deeplink_json" contains "json", so the
        // subscribe dialog shows. The template state is cleared whether or not a dialog showed.
        if (AppConstants.templateRedirect) {
            if (dialogTemplateCode != null && !dialogTemplateCode.isEmpty()) {
                String dialogTemplateCode1 = dialogTemplateCode.toLowerCase();
                if (dialogTemplateCode1.contains("cocp") || dialogTemplateCode1.contains("secondepisode") ||
                        dialogTemplateCode1.contains("json") || dialogTemplateCode1.contains("suspended") ||
                        dialogTemplateCode1.contains("deeplink") || dialogTemplateCode1.contains("next_episode_subscription_overlay")) {

                    Object payload = NavigationHelper.pendingCardOrBanner;
                    String subtype = dialogElementSubtype;
                    DialogType type = DialogType.DIALOG_SUSPENDED_COCP;
                    if (getActivity() != null) {
                        HashMap params = app.util.SharedHelpers.mapOf("dialog_template_code", dialogTemplateCode1,
                                "dialog_element_subtype", subtype);

                        if (dialogTemplateCode1.toLowerCase().contains("json")) {
                            NavigationHelper.showDialog(getActivity(), DialogType.DIALOG_SUBSCRIBE, params, null, new HamburgerClickTracker(this, 0));
                        } else if (dialogTemplateCode1.toLowerCase().contains("cocp")) {
                            params.put("dialog_popup_name", "cocp");
                            NavigationHelper.showDialog(getActivity(), type, params, payload, new HamburgerClickTracker(this, 1));
                        } else if (dialogTemplateCode1.toLowerCase().contains("suspended")) {
                            params.put("dialog_popup_name", "suspend");
                            NavigationHelper.showDialog(getActivity(), type, params, payload, new HamburgerClickTracker(this, 2));
                        } else if (dialogTemplateCode1.contains("deeplink")) {
                            params.put("dialog_popup_name", "deeplink");
                            // A card payload adds its target path to the deeplink dialog.
                            if (payload instanceof Card) {
                                Card c = (Card) payload;
                                if (c.getTarget() != null && c.getTarget().getPath() != null)
                                    params.put("dialog_key_target_path", c.getTarget().getPath());
                            }
                            NavigationHelper.showDialog(getActivity(), type, params, payload, new HamburgerClickTracker(this, 3));
                        } else if (dialogTemplateCode1.toLowerCase().contains("secondepisode")) {
                            params.put("dialog_popup_name", "secondepisode");
                            NavigationHelper.showDialog(getActivity(), type, params, payload, new HamburgerClickTracker(this, 4));
                        } else if (dialogTemplateCode1.toLowerCase().contains("next_episode_subscription_overlay")) {
                            params.put("dialog_element_subtype", AppConstants.pendingElementSubtype);
                            NavigationHelper.showDialog(getActivity(), DialogType.DIALOG_SUBSCRIPTION_NUDGE, params, null, new HamburgerClickTracker(this, 5));
                        }
                    }
                }
            }
            AppConstants.templateCodeKey = "";
            AppConstants.templateRedirect = false;
        }

        // Guests see the banner dots on the listed menus when the application allows banners for
        // guests and this page uses them. Logged-in users get the dots back after a deeplink or a
        // menu refresh, and each flag is cleared once used.
        if (appContext != null && OttApi.getUserManager().getLoggedUser() == null) {
            if (OttApplication.instance.showBannerForGuest && isBannerLayout && (((MainActivity) getActivity()).getCurrentMenuCode().equalsIgnoreCase("home") || ((MainActivity) getActivity()).getCurrentMenuCode().equalsIgnoreCase("originals") || ((MainActivity) getActivity()).getCurrentMenuCode().equalsIgnoreCase("tv") ||
                    ((MainActivity) getActivity()).getCurrentMenuCode().equalsIgnoreCase("sports") || ((MainActivity) getActivity()).getCurrentMenuCode().equalsIgnoreCase("tv_premium") || ((MainActivity) getActivity()).getCurrentMenuCode().equalsIgnoreCase("movies")) && getActivity() != null) {
                ((MainActivity) getActivity()).showBannerDots();
            }
        } else if (appContext != null && OttApi.getUserManager().getLoggedUser() != null) {
            if (AppConstants.isDeeplinkPending && isBannerLayout && getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() instanceof SectionFragment) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showBannerDots();
                }
                AppConstants.isDeeplinkPending = false;
            }
            if (AppConstants.refreshMenuPending && isBannerLayout) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showBannerDots();
                }
                AppConstants.refreshMenuPending = false;
            }
        }

        // With the dots visible and the banner play button not visible, focus is requested again.
        if (isBannerLayout && bannerDotFragment != null && bannerDotFragment.getView() != null && bannerDotFragment.getView().getVisibility() == View.VISIBLE) {
            if (bannerDotLayout != null && bannerDotLayout.getVisibility() == View.VISIBLE && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).bannerPlayButton != null && ((MainActivity) getActivity()).bannerPlayButton.getVisibility() != View.VISIBLE) {
                requestFocusItems();
            }
        }
        // A favourites change refreshes the list only on the favourites page, which then clears
        // the flag.
        if (AppConstants.favouritesChanged) {
            if (targetPage != null && targetPage.equalsIgnoreCase("favourites")) {
                if (appContext != null && appContext instanceof MainActivity) {
                    ((MainActivity) appContext).refreshFavourites();
                }
                AppConstants.favouritesChanged = false;
            }
        }

        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the grid row, the card index and the global request count under the keys onCreate
        // and onViewStateRestored read back.
        super.onSaveInstanceState(outState);
        LogcatLogger.debug(logTag, "onSaveInstanceState");

        if (rowsFragment != null) {
            lastSelectedRowIndex = rowsFragment.getSelectedPosition();
        }
        lastSelectedRowItemIndex = selectedCardIndex;
        AnalyticsTracker.getInstance().log("SectionFragment onSaveInstanceState");
        outState.putInt("ITEM_REQUEST_COUNT", AppConstants.itemRequestCount);
        outState.putInt("lastSelectedRowIndex", lastSelectedRowIndex);
        outState.putInt("lastSelectedRowItemIndex", lastSelectedRowItemIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogcatLogger.debug(logTag, "#onStart");
        // Alignment is set again on every start.
        adjustTopPadding();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().log("SectionFragment > onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogcatLogger.debug(logTag, "onViewStateRestored");
        if (savedInstanceState != null) {
            int savedCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT");
            lastSelectedRowIndex = savedInstanceState.getInt("lastSelectedRowIndex");
            lastSelectedRowItemIndex = savedInstanceState.getInt("lastSelectedRowItemIndex");
            AppConstants.itemRequestCount = savedCount;
            LogcatLogger.debug("onRestoreInstanceState", savedCount + "");
            LogcatLogger.debug(logTag, "lastSelectedRowItemIndex= " + lastSelectedRowItemIndex + " lastSelectedRowIndex = " + lastSelectedRowIndex);
            AnalyticsTracker.getInstance().log("SectionFragment onViewStateRestored > ITEM_REQUEST_COUNT_RESTORED: " + savedCount + "  lastSelectedRowIndex : " + lastSelectedRowIndex + " lastSelectedRowItemIndex : " + lastSelectedRowItemIndex);
        }
    }

    public final void loadRows() {
        // Rows already handed to the adapter are not rebuilt. With rowsAdapter.size() above zero the
        // loop starts at c() plus one for a shown banner row, which has no adapter row, and one
        // more for the voice-search row beside it (inserted at index 1 of a still empty adapter,
        // it is dropped). Example: c() = 4 with banner and voice search starts at rowItems index
        // 6. Without a banner row it starts at c(). With c() = 0 it starts at 0.
        int startIndex;
        if (rowsAdapter.size() > 0) {
            if (voiceSearchAdded) {
                startIndex = rowsAdapter.size() + (bannerRowShown ? 2 : 0);
            } else {
                startIndex = rowsAdapter.size() + (bannerRowShown ? 1 : 0);
            }
        } else {
            startIndex = 0;
        }

        // Each item's header card type picks its handling by PosterType ordinal: 0, 2, 3, 4, 9,
        // 10, 14, 16, 17 and 20 to 26 become a normal ListRow with header at the end of the
        // adapter, 18 is the banner row, 19 a row without header, and any other ordinal removes
        // the item, with i stepped back so the next one isn't skipped.
        for (int i = startIndex; i < rowItems.size(); i++) {
            addRow:
            {
                // Any exception drops that item and the loop moves on; a normal row needs non-null
                // section controls for its view-all flag.
                try {
                    CarouselItem carousalItems = (CarouselItem) rowItems.get(i);
                    HeaderItemWithControls headerItem = carousalItems.headerItem;
                    androidx.leanback.widget.HeaderItem rowHeader = new androidx.leanback.widget.HeaderItem(headerItem.name);
                    int ordinal = PosterType.fromValue(headerItem.cardType).ordinal();
                    if (ordinal != 0 && ordinal != 14 && ordinal != 2 && ordinal != 3 && ordinal != 4 && ordinal != 9
                            && ordinal != 10) {
                        switch (ordinal) {
                            case 16:
                            case 17:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                break;
                            // Banner row. With banners, they go to the dot fragment, the dots
                            // are shown and the rows move below the banner (scrollToTopLayout),
                            // and no adapter row is added. With an empty list,
                            // bannerRowActive is cleared, the grid is realigned and the dots are
                            // hidden. bannerList must be non-null here; otherwise the catch below
                            // swallows the exception and the row is dropped.
                            case 18: {
                                // Banner row
                                if (!bannerList.isEmpty()) {
                                    bannerRowShown = true;
                                    bannerRowActive = true;

                                    if (bannerDotFragment != null) {
                                        bannerDotFragment.setBanners(appContext, bannerList);
                                        bannerDotFragment.getView().requestFocus();
                                    }

                                    if ((MainActivity) getActivity() != null) {
                                        ((MainActivity) getActivity()).showBannerDots();
                                    }
                                    scrollToTopLayout();
                                    bannerLayout.setVisibility(View.VISIBLE);
                                    break addRow;
                                }
                                // banner empty, so don't activate banner row
                                bannerRowActive = false;
                                resetRowAlignment();
                                updateLayoutMargins();
                                if ((MainActivity) getActivity() != null) {
                                    ((MainActivity) getActivity()).hideBannerDots();
                                }
                                if (rowsFragment != null) {
                                    rowsFragment.setSelectedPosition(0, false);
                                }
                                break addRow;
                            }
                            // Inserted before the first section row: index 1 behind a shown banner
                            // row, else 0.
                            case 19:
                                // Row without a header, placed at the top
                                rowsAdapter.add(bannerRowShown ? 1 : 0,
                                        new androidx.leanback.widget.ListRow(carousalItems.headerItem.id, null,
                                                new ImageRequestBuilder(getActivity()).withItem(carousalItems).build(false, "", headerItem.dataType)));
                                break addRow;
                            default: {
                                rowItems.remove(i);
                                i--;
                                break addRow;
                            }
                        }
                    }
                    androidx.leanback.widget.ArrayObjectAdapter adapter = rowsAdapter;
                    androidx.leanback.widget.ListRow listRow = new androidx.leanback.widget.ListRow(headerItem.id, rowHeader,
                            new ImageRequestBuilder(getActivity()).withItem(carousalItems).build(headerItem.sectionControls.getShowViewAll().booleanValue(), headerItem.code, headerItem.dataType));
                    adapter.add(adapter.size(), listRow);
                } catch (Exception ex) {

                }
            }

            // Runs for each processed item, so it doesn't run when no new items exist; host must
            // be MainActivity. A paused grid fragment is resumed with a focus task after 5 s, and
            // an EPG fragment waiting for the page is marked loaded and continued after 4 s.
            FragmentActivity hostActivity = (MainActivity) host;
            LogcatLogger.debug("fragmentPageLoaded", "true");
            Fragment fragment = hostActivity.getSupportFragmentManager()
                    .findFragmentByTag("gridFragmentTag");
            if (fragment instanceof GridFragment) {
                GridFragment gridFragment = (GridFragment) fragment;
                if (gridFragment.isPaused && gridFragment.isPaused) {
                    gridFragment.isPaused = false;
                    new Handler().postDelayed(new FocusTask(gridFragment, 1), 5000L);
                }
            }

            Fragment fragment2 = hostActivity.getSupportFragmentManager()
                    .findFragmentByTag("newEPGFragmentTag");
            if (fragment2 instanceof NewEpgFragment) {
                NewEpgFragment newEpgFragment = (NewEpgFragment) fragment2;
                if (newEpgFragment.pendingPageLoad && newEpgFragment.pendingPageLoad) {
                    LogcatLogger.debug("fragmentPageLoaded", "true NewEpgFragment");
                    newEpgFragment.setPageLoaded(true);
                    new Handler().postDelayed(new EpgPageRunnable(newEpgFragment, 1), 4000L);
                }
            }

            // Rebuilt in full each time. Example: rowItems codes a, b, c with refresh code c give
            // {c=2}.
            sectionIndexMap.clear();
            for (int j = 0; j < rowItems.size(); j++) {
                try {
                    for (int k = 0; k < sectionRefreshCodes.size(); k++) {
                        if (((CarouselItem) rowItems.get(j)).headerItem.code.equalsIgnoreCase((String) sectionRefreshCodes.get(k))) {
                            sectionIndexMap.put(((CarouselItem) rowItems.get(j)).headerItem.code, j);
                            LogcatLogger.debug(logTag, "sectionsList= " + ((CarouselItem) rowItems.get(j)).headerItem.code);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        // Without a banner row the grid takes focus, row 1 is selected without animation and
        // DelayedRowAction code 0 runs 500 ms later.
        if (!bannerRowShown && rowsFragment != null) {
            rowsFragment.getVerticalGridView().requestFocus();
            Handler handler = new Handler();
            rowsFragment.setSelectedPosition(1, false);
            handler.postDelayed(new DelayedRowAction(this, 0), 500L);
        }
        LogcatLogger.debug(logTag, "+++++++++loadRows");

        requestFocusItems();

        try {
            if (getActivity() != null && ((MainActivity) getActivity()).isCurrentFragment(this)) {
                if (rowsContainer != null && rowsContainer.getVisibility() != View.VISIBLE) {
                    rowsContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }

        // Pairs with applyBackground(true) in onCreateView, fetchSectionContent and
        // reloadSections.
        applyBackground(false);
    }

    public final void loadData() {
        // Without an SDK instance the SDK is initialised with BrowseCallbacks; otherwise page data
        // already held is rebuilt into rows, or the page is requested.
        if (OttSDK.sInstance == null) {
            OttApi.initSdk(getActivity(), new BrowseCallbacks(this));
        } else {
            if (pageDataList == null) {
                loadPageContent();
            } else {
                onPageDataLoaded(pageDataList);
            }
        }
        System.currentTimeMillis();
    }

    public final void playTrailer(String previews) {
        // Null or empty urls are ignored. The preview starts one second after the call.
        if (previews != null && !previews.equalsIgnoreCase("")) {

            // Prepare the player to play the video when banner has focus
            if (bannerDotFragment != null && bannerDotFragment.getView() != null && bannerDotFragment.getView().hasFocus()) {
                bannerDotFragment.stopAutoScroll();
            }

            // A start still pending from an earlier call is dropped, so only the last url given
            // within that second plays.
            if (pendingRunnable != null) {
                delayHandler.removeCallbacks(pendingRunnable);
            }

            // The player is built only when none exists, with adaptive track selection and
            // extension renderers off (mode 0), and shown in playerView, which is created here if
            // it is missing.
            if (player == null && getActivity() != null) {

                DefaultTrackSelector trackSelectorParameters = new DefaultTrackSelector(getActivity(), new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());

                LocationInfo locationInfo = OttApplication.locationInfo;

                com.google.android.exoplayer2.DefaultRenderersFactory loadControlBuilder = new com.google.android.exoplayer2.DefaultRenderersFactory(getActivity());
                loadControlBuilder.setExtensionRendererMode(0);

                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getActivity(), loadControlBuilder);
                playerBuilder.setTrackSelector(trackSelectorParameters);
                player = playerBuilder.build();

                if (playerView == null && playerContainer != null) {
                    initPlayerView(playerContainer);
                }
                if (playerView != null) {
                    playerView.setPlayer(player);
                    playerView.setErrorMessageProvider(new FilterContainerFragment());
                    playerView.hideController();
                }
                if (playerContainer != null) {
                    playerContainer.setVisibility(View.VISIBLE);
                }
            }

            // PostedActions with code 26 carries the url to the delayed start.
            pendingRunnable = new androidx.appcompat.widget.PostedActions(this, previews, 26);
            String source = AppConstants.pageSource;
            delayHandler.postDelayed(pendingRunnable, 1000L);

            // A new PlaybackEventListener is added on every call, also to a player that already
            // existed.
            if (player != null) {
                player.addListener(new PlaybackEventListener(this, previews, 0));
            }
        }
    }

    public void fetchSectionContent() {
        // Refreshes only the sections in sectionIndexMap: their codes are joined with commas in
        // HashMap order, such as "a,c" or "c,a" for {a=1, c=4}, and sent with page size
        // sectionPageCount and the region parameters. An empty map sends nothing;
        // SectionRowsCallback handles the answer through PageSectionCallback.
        StringBuilder sectionCodes = new StringBuilder();
        StringBuilder sectionIndexes = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) sectionIndexMap.entrySet()) {
            String key = (String) entry.getKey();
            Integer value = (Integer) entry.getValue();
            if (sectionCodes.length() == 0) {
                sectionCodes = new StringBuilder(key);
            } else {
                sectionCodes.append(",");
                sectionCodes.append(key);
            }
            if (sectionIndexes.length() == 0) {
                sectionIndexes = new StringBuilder("" + value);
                continue;
            }
            sectionIndexes.append(",");
            sectionIndexes.append(value);
        }
        if (!sectionCodes.toString().isEmpty()) {
            String codes = sectionCodes.toString();
            applyBackground(true);
            LogcatLogger.debug("targetPage", targetPage);
            String path = targetPage;
            int pageCount = sectionPageCount;
            String regionParams = NavigationHelper.getRegionParams(getActivity());
            SectionRowsCallback callback = new SectionRowsCallback(this);
            MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
            AnalyticsTracker.getInstance().log("w getPageSectionContent");
            OttApi.getMediaCatalog().getPageSectionContent(path, codes, -1, pageCount, null, regionParams, new PageSectionCallback(callback));
        }
    }

    /** Try again after a failed load-more with no rows on screen: the page is loaded afresh. */
    public void onLoadFinished() {
        // Fresh load instead of retrying the single failed request.
        reloadSections();
    }

    public void reloadSections() {
        // Resets every piece of load state: flags, counters, pending sections, banners, rows and
        // the adapter, and drops pageDataList so loadData requests the page anew. A pending focus
        // restore first realigns and shows the rows, and is cleared only after the reload has
        // started.
        voiceSearchAdded = false;
        if (AppConstants.restoreFocusPending) {
            resetRowAlignment();
            setUserVisible(true);
        }
        applyBackground(true);
        menuRequested = false;
        bannerRowShown = false;
        bannerRowActive = false;
        rowsLoaded = false;
        pendingSections.clear();
        if (bannerList != null) {
            bannerList.clear();
        }
        rowIdCounter = 0;
        rowItems.clear();
        hasMoreData = false;
        loadedRowCount = 0;
        lastSelectedRowIndex = -1;
        rowsAdapter.clear();
        pageDataList = null;
        loadData();
        System.currentTimeMillis();
        AppConstants.restoreFocusPending = false;
    }

    public void removeFocusCallbacks() {
        // Stops queued focus requests and the trailer, then shows the banner layout.
        LogcatLogger.debug(logTag, "removeFocusCallbacks");
        handler.removeCallbacks(focusRequestRunnable);
        delayHandler.removeCallbacks(pendingRunnable);
        cancelPendingRunnable();
        releasePlayer();
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void scrollToTopLayout() {

        // Works only with the dot fragment's view: the rows layout takes weight 3 with zero height
        // and a 250 dp top margin, and the rows container 200 dp, leaving the top for the banner;
        // then the dots show, the banner takes focus and scrolls to its first item.
        if (bannerDotFragment != null && bannerDotFragment.getView() != null) {
            int rowOffsetTop = 0;
            Log.d(logTag, "live channels image height  browse fargement scroll to top view");

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowsLayout.getLayoutParams();
            FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) rowsContainer.getLayoutParams();

            layoutParams.height = 0; // Set height to 0 dp
            layoutParams.weight = 3; // Set weight to 3
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Set width to match_parent
            layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 250)), 0, 0);
            frameLayout.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 200)), 0, 0);

            rowsLayout.setLayoutParams(layoutParams);
            rowsContainer.setLayoutParams(frameLayout);
            if ((MainActivity) getActivity() != null) {
                ((MainActivity) getActivity()).showBannerDots();
            }
            bannerDotFragment.getView().requestFocus();
            bannerDotFragment.scrollToPosition(0);
        }

    }

    /** While the banner shows, the screen's content starts at its dots (as at the start); otherwise as any screen. */
    @Override
    public void focusContent() {
        if (!isErrorLayoutVisible() && bannerDotFragment != null && bannerDotFragment.getView() != null && bannerDotFragment.getView().isShown()) {
            bannerDotFragment.getView().requestFocus();
        } else {
            super.focusContent();
        }
    }

    /** Puts focus on the first row of the sections (the first row is selected without animation). */
    public void focusFirstRow() {
        if (rowsFragment != null && rowsFragment.getVerticalGridView() != null) {
            rowsFragment.setSelectedPosition(0, false);
            rowsFragment.getVerticalGridView().requestFocus();
        }
    }

    public void resetRowAlignment() {
        VerticalGridView fromLiveChannels = null;
        if (rowsFragment != null)
            fromLiveChannels = rowsFragment.getVerticalGridView();

        Log.d(logTag, "live channels image height  browse fargement scroll to top");

        // Aligns rows 70 from the top with padding and percentages disabled; the value is in
        // pixels, unlike the dp margins elsewhere.
        if (fromLiveChannels != null) {

            fromLiveChannels.setItemAlignmentOffset(0);
            fromLiveChannels.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
            fromLiveChannels.setItemAlignmentOffsetWithPadding(true);
            fromLiveChannels.setWindowAlignmentOffset(70);
            fromLiveChannels.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        }
    }

    @Override
    public void requestFocusItems() {
        LogcatLogger.debug(logTag, "requestFocusItems");
        // While the banner counts as focused the layout moves below it and focus goes to the
        // banner; otherwise the focus runnable is reposted, removed first so at most one waits,
        // and any pending trailer start is dropped.
        if (isBannerFocused()) {
            scrollToTopLayout();
        } else {
            handler.removeCallbacks(focusRequestRunnable);
            handler.post(focusRequestRunnable);
            delayHandler.removeCallbacks(pendingRunnable);
        }
    }

    public void updateLayoutMargins() {
        // Sets the rows' top margins in dp. Without banner content, unless on a partner page that
        // isn't favourites, the rows sit 20 dp down and the banner views hide.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowsLayout.getLayoutParams();
        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) rowsContainer.getLayoutParams();
        int rowOffsetTop = 0;

        if (!hasBannerImage && !(targetPage != null && (targetPage.contains("partners/") || targetPage.contains("partner/")) && !targetPage.contains("favourites"))) {
            layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, rowOffsetTop + 20), 0, 0);
            frameLayout.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, 0), 0, 0);
            contentImageContainer.setVisibility(View.INVISIBLE);

            bannerTitle.setVisibility(View.INVISIBLE);
            description.setVisibility(View.INVISIBLE);

            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            rowsLayout.setLayoutParams(layoutParams);
            rowsContainer.setLayoutParams(frameLayout);

        } else {
            // Otherwise hasBannerImage is cleared and the margin depends on page and on
            // currentCard's type, tested by substring in order so the first match wins. Example:
            // "roller_poster" gives 220 dp on home and on partner pages; an unknown type gives 290
            // dp on home and 280 dp on partner pages.
            hasBannerImage = false;
            if (targetPage != null && targetPage.contains("favourites")) {
                // Favourites: 30 dp for the rows layout and 50 dp for the container, with the
                // banner texts hidden.
                layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 30)), 0, 0);
                frameLayout.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, rowOffsetTop + 50), 0, 0);
                contentImageContainer.setVisibility(View.INVISIBLE);
                bannerTitle.setVisibility(View.INVISIBLE);
                description.setVisibility(View.INVISIBLE);
                bannerSubtitle.setVisibility(View.INVISIBLE);
            } else if (targetPage != null && (targetPage.contains("partners/") || targetPage.contains("partner/"))) {

                if (currentCard != null && (currentCard.getCardType().contains("roller_poster") || currentCard.getCardType().contains("top10_movies_poster"))) {
                    layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 220)), 0, 0);
                } else if (currentCard != null && (currentCard.getCardType().contains("sheet_poster") ||
                        currentCard.getCardType().contains("content_poster") || currentCard.getCardType().contains("top10_overlay_poster"))) {
                    layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 290)), 0, 0);
                } else if (currentCard != null && (currentCard.getCardType().contains("square_poster") ||
                        currentCard.getCardType().contains("square_poster2"))) {
                    layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 270)), 0, 0);
                } else {
                    layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 280)), 0, 0);
                }
                frameLayout.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, 0), 0, 0);
            } else {

                // Without a card or card type the rows sit 290 dp down.
                if (currentCard != null && (currentCard.getCardType() != null)) {
                    if (currentCard.getCardType().contains("roller_poster") || currentCard.getCardType().contains("top10_movies_poster")) {
                        layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 220)), 0, 0);
                    } else if (currentCard.getCardType().contains("sheet_poster") || currentCard.getCardType().contains("top10_poster")) {
                        layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 290)), 0, 0);
                    } else if (currentCard.getCardType().contains("top10_overlay_poster")) {
                        layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 300)), 0, 0);
                    } else if (currentCard.getCardType().contains("content_poster")) {
                        layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 230)), 0, 0);
                    } else if (currentCard.getCardType().contains("square_poster") || currentCard.getCardType().contains("square_poster2")) {
                        layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 300)), 0, 0);
                    } else {
                        layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 290)), 0, 0);
                    }
                } else {
                    layoutParams.setMargins(NetworkUtils.dpToPx(appContext, 0), NetworkUtils.dpToPx(appContext, (rowOffsetTop + 290)), 0, 0);
                }
                frameLayout.setMargins(NetworkUtils.dpToPx(appContext, 0), 0, 0, 0);
            }
            hasBannerImage = false;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            rowsLayout.setLayoutParams(layoutParams);
            rowsContainer.setLayoutParams(frameLayout);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The deprecated Activity overload runs beside onAttach(Context); only here is host set.
        if (activity instanceof ActivityCallbacks) {
            host = (ActivityCallbacks) activity;
        }
    }
}
