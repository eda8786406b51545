/*
 * Builds a content details screen from a ContentPage. fetchPage either requests the page or binds
 * one passed in. bindPage finds the views in rootView and fills the title, info rows, description
 * and buttons from the content pane's data rows, while section panes become CarouselItem entries
 * in rowList that addRowsToAdapter copies into the leanback rowAdapter of rowsFragment. A trailer
 * may play in playerView behind the details, and releasePlayer tears it down. Analytics values
 * live in the RecommendationManager singleton: onCreate saves them and onResume writes them back,
 * and focus moves between buttons, description and rows through restoreFocus, focusOnRows,
 * scrollToTopHidden and showContentRows.
 */
package app.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageButtons;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.TabsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.BackgroundTask;
import app.analytics3.ContentHelper;
import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import app.constants.ContentKind;
import app.constants.DialogType;
import app.constants.PosterType;

import app.dialog.Helpers;
import app.dispatch.ViewClickHandler;
import rows.CarouselItem;
import app.home.CenteredRowPresenter;
import app.home.DetailsHeaderPresenter;
import app.home.ImageRequestBuilder;
import app.image.ImageTransitions;
import app.player.PlaybackMonitor;
import app.analytics4.AnalyticsManager;
import app.ui.BaseScreenFragment;
import app.keyboard.KeyboardFactory;
import network.NetworkUtils;

import androidx.core.content.ContextCompat;
import drm.session.MixedCallbackAdapter;

/**
 * SectionDetailsFragment displays movie/show details including:
 * - Background image and movie information
 * - Action buttons (Play, Trailer, Add to Watchlist, etc.)
 * - Related content rows
 * - Cast & Crew
 */
public class SectionDetailsFragment extends BaseScreenFragment {

    /**
     * isRowFocused compares selectedIndex with this value, so a row counts as focused only while
     * its first card, index 0, is the selected one.
     */
    public static final int DEFAULT_INDEX = 0;
    public final String logTag = SectionDetailsFragment.class.getSimpleName();


    /**
     * Checked and cleared by resetState. When it is set, resetState calls showContentRows right
     * after it issues the new page request, which brings the button area back and shrinks the
     * rows.
     */
    public boolean resumeReload = false;
    /**
     * Tab titles from the page's TabsInfo, appended by bindPage. A section pane whose name equals
     * one of them, ignoring case, gets no carousel row.
     */
    public List<String> sectionTitlesList = new ArrayList<>();
    /**
     * Running id for the HeaderItemWithControls that addSectionRow builds. Each new row takes the
     * current value and then increments it, and resetState sets it back to 0 so a reloaded page
     * numbers its rows from 0 again.
     */
    public int headerIndex = 0;
    public int carouselPosition = 0;
    /**
     * Page size for sections. onCreateView takes it from the section page count in configs and
     * uses 10 when the configs or the count are null.
     */
    public int sectionPageSize = 10;
    /**
     * Cards of the section most recently handled by addSectionRow. It is created on first use and
     * then cleared and refilled for each section that has cards. restoreFocus picks the hover
     * preview card from it.
     */
    public List<Card> cardList;
    /**
     * Page info from the item_page_info argument or from the bound page. Its path becomes
     * detailsId and is the content path that loadPackages sends to the payment manager.
     */
    public PageInfo pageInfo;
    /**
     * Set when addSectionRow parks at least one empty section that reports more data in
     * moreSections; resetState clears it.
     */
    public boolean hasMoreSections = false;
    /**
     * Sections that arrived with no cards but report more data. They are kept so they can be
     * requested later, and resetState empties the list.
     */
    public List<Section> moreSections = new ArrayList<>();
    /**
     * Set true by bindPage after all panes are processed, just before the rows go to the adapter;
     * resetState sets it false before it requests the page again.
     */
    public boolean isPageLoaded = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. pendingRunnable is posted here, and cancelPendingRunnable removes it from this
     * handler.
     */
    public Handler handler = new Handler();
    /**
     * Insertion index for info rows in detailInfoRow. It goes up by one for each non-empty content
     * row that is added, so rows keep the order of the data rows.
     */
    public int detailRowCount = 0;
    /**
     * Insertion index for button rows in detailInfoRow2. It is set back to 0 when a button data
     * row rebuilds the button area, and by resetState.
     */
    public int buttonRowCount = 0;
    /**
     * Watched share of the content as a whole-number percent. bindPage multiplies the page's
     * watched position by 100 and truncates, so 0.357 gives 35. A non-zero value is written into
     * the resume button's progress bar.
     */
    public int watchedPercent;

    /**
     * Views of the content pane. bindPage looks them up in rootView when it binds a content pane,
     * and they stay null until then, so methods that use them expect a bound page.
     */
    public ImageView backgroundImage;
    public ImageView detailsImage;
    public FrameLayout leftGradient;
    public TextView titleView;
    public TextView subtitleView;
    public TextView expiresView;
    public TextView descriptionView;
    public Button readMoreButton;
    public ImageView partnerLogo;
    /**
     * Holds the info rows built from content data rows, such as ratings, durations and text
     * markers. showHoverCard hides it and bindContent shows it again.
     */
    public LinearLayoutCompat detailInfoRow = null;
    /**
     * Holds the button rows. Its visibility also records the screen mode: scrollToTopHidden makes
     * it invisible when the rows take the page, showContentRows makes it visible again, and
     * onResume reads it to pick between restoring focus and reloading.
     */
    public LinearLayoutCompat detailInfoRow2;

    /**
     * Panes of the page, from the page_data argument or the bound page. bindPage walks them in
     * list order, and addSectionRow reads the pane at the index it is given.
     */
    public List<PageData> pageDataList;
    public String screenSource;
    /**
     * Taken from the last button element whose properties carry a deeplinking flag. Only the
     * string true, in any case, gives true.
     */
    public boolean isDeeplinking;

    /**
     * The page being shown. When it comes in the arguments, fetchPage binds it at once without a
     * request. resetState sets it to null so that the next fetchPage requests a fresh one.
     */
    public ContentPage contentPage;
    /**
     * Container of the rows fragment. scrollToTopHidden and showContentRows change its weight,
     * height and margins to give the rows more or less of the screen.
     */
    public BrowseFrameLayout browseLayout;
    public String movieTargetPath;
    /**
     * Tabs of the bound page. Their titles go into sectionTitlesList.
     */
    public TabsInfo tabsInfo;
    /**
     * When true, bindPage builds the generic text elements of a content row but does not add them
     * to the info row, and their index does not advance. resetState sets it true before it
     * requests the page again, and nothing here sets it back.
     */
    public boolean skipRows;
    public TextView castView;
    /**
     * Comma-joined cast names that addSectionRow builds from a Cast & Crew section. bindContent
     * uses it to show the cast line again.
     */
    public String castText;
    /**
     * Server configs read in onCreateView. They give the section page count and the favourites
     * wording that trackButtonClick puts into button names.
     */
    public Configs configs;
    /**
     * Page code, first from the menu_item_code argument and then from the bound page. movie_detail
     * gets the movie title style and keeps the details image. Any other non-null code hides that
     * image and loads the content's background.
     */
    public String menuItemCode;
    public boolean descriptionFocusable = false;
    /**
     * True when the page attributes' transactional flag equals true, ignoring case. onCreate and
     * bindPage set it.
     */
    public boolean isTransactional;
    /**
     * Line count from the details_description_body_max_lines integer resource. It is passed
     * through limitLines to the layout listener.
     */
    public int descriptionMaxLines;
    /**
     * Trailer player view that setPlayerView inflates into player_container. setPlayerView keeps
     * it while its video surface is a SurfaceView and inflates a new one otherwise.
     */
    public PlayerView playerView;
    /**
     * Page path that fetchPage and reloadPage request. In onCreate a target_path argument
     * overrides page_type, and resetState falls back to reloadTargetPage when it is null.
     */
    public String pageType;
    /**
     * The Card or Banner the user opened, from the card_or_banner argument. bindPage checks its
     * target for an available trailer.
     */
    public Object cardOrBanner;
    /**
     * Content type from the page attributes. It stays empty until onCreate or bindPage reads it.
     */
    public String contentType = "";
    /**
     * Content pane of the bound page. bindPage and bindContent read its data rows, title,
     * description and background image from it.
     */
    public Content content;
    /**
     * A task posted on handler. cancelPendingRunnable removes it and sets this to null, and
     * restoreFocus, stopTrailer, onPause and onDestroyView all call that first.
     */
    public Runnable pendingRunnable;
    /**
     * While set, releasePlayer reports the ended trailer through it and then sets it to null, so
     * each launch is reported once.
     */
    public BackgroundTask playbackLauncher;
    /**
     * Stream reply of the trailer. releasePlayer derives the rental status and subscription type
     * it reports from this reply.
     */
    public StreamResponse streamResponse;
    /**
     * The first generic button of the button area. When the page has buttons, focusOnRows gives it
     * focus.
     */
    public View focusTargetView;
    /**
     * Favourite-button settings, from the arguments or the page. When they say to show the
     * favourites button, a bingelist button shows the added or the add state according to
     * getIsFavourite.
     */
    public PageButtons pageButtons;
    /**
     * Set as soon as bindPage builds any button, or shows a favourites button. It decides whether
     * focusOnRows posts focusRunnable or focuses focusTargetView, and whether onResume calls
     * focusOnRows at all.
     */
    public boolean hasButtons = false;
    public FrameLayout playerContainer;
    /**
     * Row to select the next time restoreFocus hands focus to the rows, or -1 for none.
     */
    public int pendingFocusRow = -1;
    /**
     * Child leanback rows fragment placed in details_section_rows_fragment. onCreateView reuses
     * the one the child fragment manager already holds instead of adding a second.
     */
    public RowsSupportFragment rowsFragment;

    /**
     * Adapter of rowsFragment with one ListRow for each CarouselItem that is shown.
     * addRowsToAdapter appends to it starting from its current size, and resetState clears it.
     */
    public ArrayObjectAdapter rowAdapter;
    /**
     * Set true after a button data row has been handled. It is cleared when the next button row
     * starts, and by resetState.
     */
    public boolean buttonsAdded = false;
    /**
     * Posts focusRunnable. focusOnRows removes any queued copy before it posts, so repeated calls
     * leave one pending.
     */
    public final Handler focusHandler = new Handler();
    public boolean isPlayerActive = false;
    /**
     * The toast on screen. showToast cancels it before it shows the next one, so quick messages
     * replace each other instead of queueing.
     */
    public Toast toast;
    /**
     * Trailer player. releasePlayer does nothing while it is null, and it sets it to null after
     * release, so the release steps run once per player.
     */
    public ExoPlayer player;
    /**
     * Activity captured in onAttach. Many calls cast it to MainActivity, and some check for a
     * PlayerActivity host first.
     */
    public FragmentActivity hostActivity;
    public boolean initialFocusDone = false;
    public LinearLayout directorLayout;
    public String sourceComing = "";
    /**
     * Row being built in bindPage's data-row loop. It is a new LinearLayout for each data row, and
     * hasButtonFocus checks its last child.
     */
    public LinearLayout currentButtonRow = null;
    public String overlayPosition = null;
    public LinearLayout castLayout;
    /**
     * Task that focusOnRows posts on focusHandler when the page has no buttons.
     */
    public final Runnable focusRunnable = new ViewTask(this, 0);
    public String pendingTitle = "";
    public String pendingText = "";
    /**
     * Handles clicks on row items. onCreateView installs it as rowsFragment's item-clicked
     * listener.
     */
    public OnItemViewClickedListener rowSelectedListener = new ItemClickListener(this);
    /**
     * Handles item selection in the rows. onCreateView installs it as rowsFragment's item-selected
     * listener.
     */
    public final OnItemViewSelectedListener rowClickedListener = new ItemSelectionListener(this);

    /**
     * Shared by every button that bindPage builds. Each button carries a label, subtype or
     * favourites string in its tag and its target in its content description.
     */
    public final View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    /**
     * Set on the description view by bindPage and bindContent, so that clicking the description
     * goes to ViewClickHandler.
     */
    public final View.OnClickListener readMoreClickListener = new ViewClickHandler(this, 17);
    /**
     * Both ids start as -1, meaning nothing is selected yet.
     */
    public String selectedRowId = "-1";
    public String selectedItemId = "-1";
    public String lastTarget = "";

    /**
     * Rows built by addSectionRow that wait to be copied into rowAdapter. addRowsToAdapter copies
     * them from the adapter's size onward, and resetState clears the list.
     */
    public List<CarouselItem> rowList = new ArrayList<>();
    /**
     * Target of the last button element whose subtype is json.
     */
    public String jsonTarget;
    /**
     * Path for the play actions. A button element with a template sets it to the page path, and a
     * later trailer, watch, Start Over or resume button with a target overrides it.
     * showSuspendedDialog also sends it as dialog_key_target_path.
     */
    public String detailTargetPath;
    /**
     * Template of the last button element that has one, provided the page path is not null.
     */
    public String buttonTemplate;

    /**
     * Text of the last description element that bindPage bound. bindContent uses it when the
     * content has no description of its own.
     */
    public String descriptionText;
    // Content details fields
    public View rootView;
    /**
     * fetchPage sends a request only while this is false and contentPage is null. resetState sets
     * it false.
     */
    public boolean isPageRequested = false;

    /**
     * Analytics context copied from RecommendationManager in onCreate and written back in
     * onResume, so the singleton describes this content again when the screen returns after
     * another screen changed it.
     */
    public String savedContentSource;
    public String savedSourceDetails;
    public String savedSourceSub;
    public String savedContentName = "";
    public String savedContentId = "";
    public String savedGenre = "";
    public String savedPartnerName = "";
    public String savedContentTag = "";
    public String savedLanguage = "";
    public String savedContentModel = "";
    public String savedTrackingId = "";
    public String savedTvShowName = "";
    public int savedContentPosition;
    public int savedCarouselPosition;

    /**
     * Index of the selected card. restoreFocus shows that card's hover preview when the index lies
     * between 1 and the last index of cardList, and the first card otherwise.
     */
    public int selectedIndex;

    /**
     * From the key_reload_target_page argument. resetState uses it as the page path when pageType
     * is null.
     */
    public String reloadTargetPage;
    /**
     * Fetched lazily from OttSDK.getInstance before a user-info request.
     */
    public OttSDK ottSdk;
    /**
     * Trailer analytics session. releasePlayer stops its playback and sets it to null.
     */
    public AnalyticsManager playerSession;
    /**
     * Trailer stream monitor. releasePlayer releases it and also clears
     * PlaybackMonitor.currentInstance.
     */
    public PlaybackMonitor streamTracker;
    // True while a favourite add/remove request is in flight (ButtonClickListener and its callbacks).
    public boolean pendingLoad = false;
    // Id of the shown content, used for the favourites requests on detail pages.
    public String detailsId;
    // Next index into moreSections to request (ItemSelectionListener).
    public int itemCount = 0;
    // Analytics values kept by the trailer playback listener.
    public String lastRowSelection;
    public String lastItemSelection;
    public String pendingMessage;

    /**
     * Nothing is set up here; the views and rows are built in onCreateView and bindPage.
     */
    @Override
    public void onSetup() {
    }

    public void setProgressVisible(boolean show) {
        showProgress(show);
    }

    public void setContentLoading(boolean state) {
        setLoading(state);
    }

    /**
     * Shortcut to stopTrailer for callers that hold the fragment.
     */
    public static void hidePlayer(SectionDetailsFragment fragment) {
        stopTrailer(fragment);
    }

    /** DOWN from the buttons: the remote moves on to the rows, which then take the page (restoreFocus hides the buttons). */
    public void scrollToBottom() {
        restoreFocus();
    }

    /**
     * Back from sign-in: the user is fetched again and the page reloads with the landing request
     * code.
     */
    public void reloadAfterSignIn() {
        // The SDK handle is fetched only when it is still null.
        if (ottSdk == null)
            ottSdk = OttSDK.getInstance();
        // 110 is the request code that UserStateCallback receives along with the user info.
        ottSdk.getUserManager().getUserInfo(new UserStateCallback(this, 110));
    }

    public void attachPlayerView(FrameLayout container) {
        setPlayerView(rootView);
    }

    /**
     * Shows the error layout with the given texts. With showRetry the try-again button is shown
     * and a press hands the retry to retryHandler; without it the button stays hidden.
     */
    public void showError(boolean showRetry, String title, String subtitle, app.focus.FocusHandler retryHandler) {
        // The spinner is hidden first, so it does not stay over the error layout.
        showProgress(false);
        // Each error view belongs to the base class and is null-checked on its own, so a layout
        // without one of them still shows the rest.
        if (errorTitle != null) {
            errorTitle.setText(title);
        }
        if (errorSubtitle != null) {
            errorSubtitle.setText(subtitle);
        }
        if (tryAgainButton != null) {
            tryAgainButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);
            // A null retryHandler removes any listener left from an earlier call, so pressing the
            // button then does nothing.
            tryAgainButton.setOnClickListener(retryHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error views are hidden before onComplete runs, so the retry starts from
                    // a clean screen.
                    hideEmptyViews();
                    retryHandler.onComplete();
                }
            });
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (errorStateLayout != null) {
            // The base class's error state is applied only when its layout exists.
            showErrorState();
        }
    }


    /**
     * Builds and opens the suspended-account dialog. The analytics context is read at the moment
     * the dialog opens and handed to SuspendedDialogListener, so later changes to
     * RecommendationManager do not alter what the listener gets.
     */
    public static void showSuspendedDialog(SectionDetailsFragment fragment, String elementSubtype, String templateCode,
                                           String popupName, String popupPosition) {
        // When the fragment has no host activity, no event is sent and no dialog opens.
        if (fragment.hostActivity != null) {
            String contentName = RecommendationManager.getInstance().contentTitle;
            String genre = RecommendationManager.getInstance().contentGenre;
            String contentType = RecommendationManager.getInstance().contentType;
            String language = RecommendationManager.getInstance().contentLanguage;
            String partnerName = RecommendationManager.getInstance().contentPartnerName;
            String contentId = RecommendationManager.getInstance().contentID;
            String source = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String tvShowName = RecommendationManager.getInstance().contentTvShowName;
            String contentModel = RecommendationManager.getInstance().contentModel;
            int carouselPosition = RecommendationManager.getInstance().carouselPosition;
            int contentPosition = RecommendationManager.getInstance().contentPosition;
            String carouselTitle = RecommendationManager.getInstance().carouselTitle;
            // The dialog receives the template, subtype, popup name, popup position and detail
            // target path under fixed dialog_ keys.
            HashMap<String, String> dialogParams = new HashMap<>();
            dialogParams.put("dialog_template_code", templateCode);
            dialogParams.put("dialog_element_subtype", elementSubtype);
            dialogParams.put("dialog_popup_name", popupName);
            dialogParams.put("dialog_popup_position", popupPosition);
            dialogParams.put("dialog_key_target_path", fragment.detailTargetPath);
            // A content-details event is sent before the dialog opens.
            fragment.trackDetailsViewed();
            NavigationHelper.showDialog(fragment.hostActivity, DialogType.DIALOG_SUSPENDED_COCP, dialogParams,
                    fragment.contentPage,
                    new SuspendedDialogListener(fragment, popupName, contentName, genre, contentType, language,
                            partnerName, contentId, source, sourceDetails, tvShowName, contentModel, carouselPosition,
                            contentPosition, carouselTitle));
        }
    }

    /**
     * Shows a short toast on the host activity.
     */
    public static void showToast(SectionDetailsFragment fragment, String message) {
        Toast currentToast = fragment.toast;
        // A toast that is still up is cancelled and dropped before the new one is made.
        if (currentToast != null) {
            currentToast.cancel();
            fragment.toast = null;
        }
        fragment.toast = Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_SHORT);
        fragment.toast.show();
    }

    /**
     * Sends one watchlist event with the action and the current content context from
     * RecommendationManager. Strings that are empty or null are left out of the properties.
     */
    public static void trackWatchlistChange(SectionDetailsFragment fragment, ContentPage page, boolean removed) {
        String contentName = RecommendationManager.getInstance().contentTitle;
        String genre = RecommendationManager.getInstance().contentGenre;
        String language = RecommendationManager.getInstance().contentLanguage;
        String partnerName = RecommendationManager.getInstance().contentPartnerName;
        String contentType = RecommendationManager.getInstance().contentType;
        String contentModel = RecommendationManager.getInstance().contentModel;
        String contentTag = RecommendationManager.getInstance().contentTag;
        String contentId = RecommendationManager.getInstance().contentID;
        int contentPosition = RecommendationManager.getInstance().contentPosition;
        int carouselPosition = RecommendationManager.getInstance().carouselPosition;
        String source = RecommendationManager.getInstance().sourceForAnalytics;
        String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        String subSourceDetails = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
        String action;
        // A removed flag of false reports added, and true reports removed.
        if (!removed) {
            action = "added";
        } else {
            action = "removed";
        }
        HashMap<String, Object> eventProperties = new HashMap<>();
        if (!TextUtils.isEmpty(action)) {
            eventProperties.put("action", action);
        }
        if (!TextUtils.isEmpty(source)) {
            eventProperties.put("source", source);
        }
        if (!TextUtils.isEmpty(sourceDetails)) {
            eventProperties.put("source details", sourceDetails);
        }
        if (!TextUtils.isEmpty(subSourceDetails)) {
            eventProperties.put(" sub source details", subSourceDetails);
        }
        // Positions are zero-based in RecommendationManager and sent one-based, so a position of 2
        // goes out as "3". Any negative value, such as -1, goes out as NA.
        eventProperties.put("carousel position", carouselPosition >= 0 ? (carouselPosition + 1) + "" : "NA");
        eventProperties.put("content position", contentPosition >= 0 ? (contentPosition + 1) + "" : "NA");
        if (!TextUtils.isEmpty(contentId)) {
            eventProperties.put("content id", contentId);
        }
        if (!TextUtils.isEmpty(contentName)) {
            eventProperties.put("content name", contentName);
        }
        if (!TextUtils.isEmpty(language)) {
            eventProperties.put("content language", language);
        }
        if (!TextUtils.isEmpty(partnerName)) {
            eventProperties.put("content partner name", partnerName);
        }
        if (!TextUtils.isEmpty(contentType)) {
            eventProperties.put("content type", contentType);
        }
        if (!TextUtils.isEmpty(genre)) {
            eventProperties.put("content genre", genre);
        }
        if (!TextUtils.isEmpty(contentTag)) {
            eventProperties.put("content tag", contentTag);
        }
        if (!TextUtils.isEmpty(contentModel)) {
            eventProperties.put("content model", contentModel);
        }
        AnalyticsTracker.trackEvent(3, "added removed to watchlist", eventProperties);
    }

    /**
     * Sends a button analytics event with a normalised button name and the current content
     * context.
     */
    public static void trackButtonClick(SectionDetailsFragment fragment, String buttonText) {
        int contentPosition = RecommendationManager.getInstance().contentPosition;
        int carouselPosition = RecommendationManager.getInstance().carouselPosition;
        String source = RecommendationManager.getInstance().sourceForAnalytics;
        String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        String subSourceDetails = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
        String contentName = RecommendationManager.getInstance().contentTitle;
        String genre = RecommendationManager.getInstance().contentGenre;
        String language = RecommendationManager.getInstance().contentLanguage;
        String partnerName = RecommendationManager.getInstance().contentPartnerName;
        String contentType = RecommendationManager.getInstance().contentType;
        String contentModel = RecommendationManager.getInstance().contentModel;
        String contentTag = RecommendationManager.getInstance().contentTag;
        String contentId = RecommendationManager.getInstance().contentID;
        String tvShowName = RecommendationManager.getInstance().contentTvShowName;
        // The screen name stays empty while the fragment has no activity.
        String screenName = fragment.getActivity() != null ? RecommendationManager.getInstance().screenName : "";
        // The add-to-favourites label is renamed to Add plus the configured favourites wording.
        // For example, with the wording Watchlist the name becomes Add Watchlist. This needs
        // configs to be set.
        String addLabel = fragment.getString(com.vimtv.R.string.action_add_to_favorites);
        String buttonName = buttonText;
        if (buttonText.equalsIgnoreCase(addLabel)) {
            buttonName = "Add " + fragment.configs.getFavbuttontxt();
        }
        // This test looks at buttonName, so a name already renamed to Add above cannot match the
        // remove label.
        if (buttonName.equalsIgnoreCase(fragment.getString(com.vimtv.R.string.action_remove_to_favorites))) {
            buttonName = "Remove " + fragment.configs.getFavbuttontxt();
        }
        // Any name that contains Add or Remove is reported as my bingelist, and other names keep
        // their label. For example, Trailer stays Trailer and Add Watchlist becomes my bingelist.
        String buttonLabel = !buttonName.contains("Add") && !buttonName.contains("Remove") ? buttonName : "my bingelist";
        String moduleTrackingId = RecommendationManager.getInstance().contentDescription;
        String moduleTrackingName;
        // A non-empty content description is the recommendation tracking id and marks the click as
        // MyReco. Otherwise both the id and the name are sent as NA.
        if (!TextUtils.isEmpty(moduleTrackingId)) {
            moduleTrackingName = "MyReco";
        } else {
            moduleTrackingId = "NA";
            moduleTrackingName = "NA";
        }
        AnalyticsTracker.trackButtonEvent("button", buttonLabel, contentName, genre, contentType, language, partnerName,
                contentId, source, sourceDetails, subSourceDetails, screenName, tvShowName, contentModel, contentTag,
                contentPosition, carouselPosition, moduleTrackingId, moduleTrackingName);
    }

    /**
     * Stops the trailer and returns the screen to the still background.
     */
    public static void stopTrailer(SectionDetailsFragment fragment) {
        FrameLayout playerLayout = fragment.playerView;
        // The cast requires the player view's context to be an Activity. The keep-screen-on flag
        // is cleared on that window.
        if (playerLayout != null) {
            ((Activity) playerLayout.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // releasePlayer does nothing when no player exists, but the flags and views below are
        // reset either way.
        fragment.releasePlayer();
        fragment.cancelPendingRunnable();
        fragment.isPlayerActive = false;
        // The background image is shown again in place of the video, and the player container is
        // hidden.
        fragment.backgroundImage.setVisibility(View.VISIBLE);
        FrameLayout container = fragment.playerContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }


    /**
     * True while the rows grid has focus and the selected card index is 0.
     */
    public boolean isRowFocused() {
        return rowsFragment != null && rowsFragment.getVerticalGridView().hasFocus() && selectedIndex == DEFAULT_INDEX;
    }

    /**
     * Moves the rows gathered in rowList into rowAdapter, then gives the rows focus and shows the
     * root view when this fragment is the current one in MainActivity.
     */
    public final void addRowsToAdapter() {
        // The loop starts at the value rowAdapter.size() returns rather than at zero. rowList entries
        // below that index are not visited.
        for (int index = rowAdapter.size(); index < rowList.size(); index++) {
            try {
                CarouselItem carouselPageRow = (CarouselItem) rowList.get(index);
                HeaderItemWithControls header = carouselPageRow.headerItem;
                HeaderItem rowPresenter = new HeaderItem(header.name);
                // The PosterType ordinal of the header's card type decides whether the row is
                // shown. Ordinals 0 to 10, 14 and 22 to 26 pass. For example, 12 is skipped and 23
                // is added.
                int ordinal = PosterType.fromValue(header.cardType).ordinal();
                // rows are added only for these poster type positions
                if (ordinal > 10 && ordinal != 14 && (ordinal < 22 || ordinal > 26)) {
                    continue;
                }
                // The ListRow gets the header id, a plain HeaderItem with the name, and the
                // adapter that ImageRequestBuilder builds from the row, its view-all flag, the
                // page type and the section info.
                ListRow listRow = new ListRow(
                        carouselPageRow.headerItem.id,
                        rowPresenter,
                        new ImageRequestBuilder(hostActivity)
                                .setRow(carouselPageRow)
                                .build(carouselPageRow.headerItem.sectionControls.getShowViewAll(), header.pageType, header.sectionInfo));
                // Each row is appended at the adapter's end, so shown rows keep rowList order.
                rowAdapter.add(rowAdapter.size(), listRow);
            } catch (Exception e) { }
        }

        // Rows take focus only when MainActivity reports this fragment as current. A
        // PlayerActivity host is ruled out before the cast.
        if (hostActivity != null && !(hostActivity instanceof PlayerActivity)) {
            if (((MainActivity) hostActivity).isCurrentFragment(this)) {
                focusOnRows();
            }
        }
        // A hidden root view is made visible when this fragment is current. Any exception here,
        // such as a failed cast, is ignored.
        try {
            if (hostActivity != null && ((MainActivity) hostActivity).isCurrentFragment(this)) {
                if(rootView.getVisibility() != View.VISIBLE){
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Switches the top area to a preview of a card. Title, subtitle and description come from the
     * card's hover elements, matched by key, and the background comes from its bgImage element.
     * The info row and director line are hidden, and the background and gradient shrink.
     */
    public void showHoverCard(Card card) {
        boolean hasDescription = false;
        // Title and subtitle are hidden first and shown again only if a matching element has a
        // value.
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        readMoreButton.setVisibility(View.INVISIBLE);
        if (card.getHover() != null && card.getHover().getElements() != null) {
            // Each hover element is matched by key, ignoring case. A later element with the same
            // key overwrites the text of an earlier one.
            for (int i = 0; i < card.getHover().getElements().size(); i++) {
                if (card.getHover() != null && Helpers.getHoverElement(card, i) != null && Helpers.getHoverElement(card, i).getKey().equalsIgnoreCase("bgImage")) {
                    LogcatLogger.debug(logTag, "bannergetgetDescription getValue()" + Helpers.getHoverElement(card, i).getValue());
                    KeyboardFactory.loadImage(getContext(), backgroundImage, Helpers.getHoverElement(card, i).getValue());
                }
                if (card.getHover() != null && Helpers.getHoverElement(card, i) != null
                        && Helpers.getHoverElement(card, i).getKey().equalsIgnoreCase("description") && !Helpers.getHoverElement(card, i).getKey().isEmpty()
                        && (Helpers.getHoverElement(card, i).getKey() != null) && !TextUtils.isEmpty((Helpers.getHoverElement(card, i).getValue()))) {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(Helpers.getHoverElement(card, i).getValue());
                    hasDescription = true;
                }
                if (card.getHover() != null && Helpers.getHoverElement(card, i) != null && Helpers.getHoverElement(card, i).getKey().equalsIgnoreCase("title") && !Helpers.getHoverElement(card, i).getKey().isEmpty() && (Helpers.getHoverElement(card, i).getKey() != null) && !TextUtils.isEmpty((Helpers.getHoverElement(card, i).getValue()))) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(Helpers.getHoverElement(card, i).getValue());
                }
                if (card.getHover() != null && Helpers.getHoverElement(card, i) != null && Helpers.getHoverElement(card, i).getKey().equalsIgnoreCase("subtitle1") && !Helpers.getHoverElement(card, i).getKey().isEmpty() && (Helpers.getHoverElement(card, i).getKey() != null) && !TextUtils.isEmpty((Helpers.getHoverElement(card, i).getValue()))) {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(Helpers.getHoverElement(card, i).getValue());
                }
            }
        }

        // A card with no non-empty description hides the description view, so text from an earlier
        // card does not stay on screen.
        if( ! hasDescription )
            descriptionView.setVisibility(View.GONE);


        LogcatLogger.debug(logTag, "content.getDisplay().getPartnerIcon():-" + card.getDisplay().getPartnerIcon());
        if (!TextUtils.isEmpty(card.getDisplay().getPartnerIcon())) {
            partnerLogo.setVisibility(View.VISIBLE);
            KeyboardFactory.loadIcon(partnerLogo, card.getDisplay().getPartnerIcon());
        } else {
            partnerLogo.setVisibility(View.GONE);
        }
        partnerLogo.setVisibility(View.GONE);

        directorLayout.setVisibility(View.GONE);

        // A non-blank display title is written into the cast text.
        String title = card.getDisplay().getTitle();
        if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
            castView.setText(title);
            castLayout.setVisibility(View.GONE);
        }
        castView.setFocusable(false);

        detailInfoRow.setVisibility(View.GONE);

        // The card's display image goes through OttApi.resizeImageUrl and then loadBackground.
        loadBackground(OttApi.resizeImageUrl(card.getDisplay().getImageUrl()));
        // false shrinks both views to the display size divided by 1.5, so a 1920 by 1080 display
        // gives 1280 by 720. resizeGradient also moves the gradient 320dp from the left.
        resizeBackground(false);
        resizeGradient(false);
    }

    /**
     * Prepares a description view for truncation.
     */
    public final void limitLines(TextView mTextView, int maxLines) {
        mTextView.setMaxLines(4);
        // The full text is stored in the tag only the first time, so a later call does not replace
        // it with whatever the view shows by then.
        if (mTextView.getTag() == null) {
            mTextView.setTag(mTextView.getText());
        }
        ViewTreeObserver vto = mTextView.getViewTreeObserver();
        // A global layout listener is added because the line count is known only after layout.
        // TruncatedTextLayoutListener receives the view and maxLines.
        vto.addOnGlobalLayoutListener(new TruncatedTextLayoutListener(this, mTextView, maxLines));
    }


    /**
     * Calling it with nothing pending does nothing.
     */
    public final void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }
    /**
     * Capitalises the first letter of each run of letters and lowercases the rest of the run,
     * copying other characters through. For example resume_now becomes Resume_Now and START OVER
     * becomes Start Over. bindPage uses it for buttons without text.
     */
    public final String toTitleCase(String input) {
        StringBuffer titleCase = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(input);
        while (matcher.find())
            matcher.appendReplacement(titleCase, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        return matcher.appendTail(titleCase).toString();
    }

    /**
     * Stops and frees the trailer player, clears its analytics session and monitor, and reports
     * the trailer playback once through playbackLauncher.
     */
    public final void releasePlayer() {
        // Everything below runs only while a player exists, so a second call after release neither
        // touches the views nor sends the event again.
        if (player != null) {
            // Playback is paused and stopped and its items cleared before the player is released.
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
            player.release();
            player = null;
            playerView.setVisibility(View.GONE);
            isPlayerActive = false;
            if (playerSession != null) {
                playerSession.stopPlayback();
            }
            if (streamTracker != null) {
                streamTracker.release();
                PlaybackMonitor.currentInstance = null;
            }
            playerSession = null;
            String contentId = RecommendationManager.getInstance().contentID;
            String contentName = RecommendationManager.getInstance().contentTitle;

            String genre = RecommendationManager.getInstance().contentGenre;
            String rentalStatus = NavigationHelper.getRentalStatus(streamResponse);
            String language = RecommendationManager.getInstance().contentLanguage;
            String episodeNo = RecommendationManager.getInstance().contentEpisode;
            String subscriptionType = NavigationHelper.getSubscriptionType(streamResponse);
            String partnerName = RecommendationManager.getInstance().contentPartnerName;
            String tvShowName = RecommendationManager.getInstance().contentTvShowName;

            String source = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String subSourceDetails = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
            int contentPosition = RecommendationManager.getInstance().contentPosition;
            int carouselPosition = RecommendationManager.getInstance().carouselPosition;
            // A non-empty content description is the recommendation tracking id and gives MyReco.
            // An empty one makes the id NA, with the name already NA.
            String moduleTrackingId = RecommendationManager.getInstance().contentDescription;
            String moduleTrackingName = "NA";
            if (!TextUtils.isEmpty(moduleTrackingId)) {
                moduleTrackingName = "MyReco";
            } else {
                moduleTrackingId = "NA";
            }
            // The tab name comes from MainActivity when it hosts the fragment, and NA otherwise.
            String formattedTabName = getActivity() != null && getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getSelectedTabName() : "NA";
            // The trailer playback is reported through playbackLauncher, which is then dropped so
            // the next release does not report it again.
            if (playbackLauncher != null) {
                String contentRating = RecommendationManager.getInstance().contentRating;
                String backgroundUrl = RecommendationManager.getInstance().backgroundImage;

                // The event goes out with the trailer label, the current content context and the
                // rating and background from RecommendationManager. The other literal arguments
                // are the same on every call.
                playbackLauncher.sendPlaybackEvent(getActivity(), contentRating, backgroundUrl, source, sourceDetails, subSourceDetails, carouselPosition,
                        contentPosition, contentId, contentName, language, partnerName, rentalStatus, subscriptionType, "trailer",
                        genre, false, false, tvShowName, 0, formattedTabName, moduleTrackingName, moduleTrackingId, false, "", false, episodeNo, "", "", true);

                playbackLauncher = null;
            }
        }
    }

    /**
     * Glide loads the image center-cropped with the app's default transition into
     * BackgroundImageTarget, which receives the drawable. hostActivity is the Glide context.
     */
    public void loadBackground(String imageUrl) {
        com.bumptech.glide.Glide.with(hostActivity)
                .asDrawable()
                .load(imageUrl)
                .transition(ImageTransitions.defaultTransition())
                .centerCrop()
                .into(new BackgroundImageTarget(this));
    }

    /**
     * Fills the top area from the bound content without rebuilding rows or buttons: description,
     * cast line, info row, title, partner icon and the description's focus, key and click
     * handling.
     */
    public void bindContent() {
        // The content's own description is used when it has one, and the text kept from the last
        // description element otherwise.
        if (content.getDescription() != null) {
            descriptionView.setText(content.getDescription());
        } else {
            descriptionView.setText(descriptionText);
        }

        // The cast line is shown only when addSectionRow found cast names.
        if (castText != null && !castText.isEmpty()) {
            castLayout.setVisibility(View.VISIBLE);
            castView.setText(castText);
        }

        detailInfoRow.setVisibility(View.VISIBLE);

        int dataRowSize = content.getDataRows().size();
        Content.DataRow mDataRow;
        Content.Elements mElement;

        Context context = getContext();
        // The title is set again on each data row pass. In content rows, partner icon and
        // description elements are applied the same way bindPage applies them.
        for (int i = 0; i < dataRowSize; i++) {
            mDataRow = content.getDataRows().get(i);
            String title = content.getTitle();
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setFocusable(false);
            subtitleView.setVisibility(View.GONE);

            if (mDataRow.getRowDataType().equalsIgnoreCase("content")) {

                int size = mDataRow.getElements().size();
                for (int j = 0; j < size; j++) {
                    mElement = mDataRow.getElements().get(j);
                    if (mElement.getElementSubtype().equalsIgnoreCase("partnerIcon")) {
                        if (!TextUtils.isEmpty(mElement.getData())) {
                            partnerLogo.setVisibility(View.VISIBLE);
                            KeyboardFactory.loadIcon(partnerLogo, mElement.getData());
                        } else {
                            partnerLogo.setVisibility(View.GONE);
                        }
                    }
                    if (mElement.getElementType().equalsIgnoreCase("description")) {
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setText(mElement.getData());
                        LogcatLogger.debug(logTag, "element.getData()876:-" + mElement.getData());
                        descriptionView.setContentDescription(mElement.getData());
                        getString(com.vimtv.R.string.read_more);
                        limitLines(descriptionView, descriptionMaxLines);
                        descriptionView.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
                        descriptionView.setOnKeyListener(new DpadKeyListener(this, 2));
                        setDescriptionFocusable(true);
                        descriptionView.setOnClickListener(readMoreClickListener);
                    }
                    KeyboardFactory.loadImage(context, backgroundImage, content.getBackgroundImage());
                }
            }
        }
    }

    /**
     * Starts a trailer only under MainActivity. ContentHelper.startStream gets the title twice and
     * an empty sixth argument, and its reply goes to the MixedCallbackAdapter built around this
     * fragment.
     */
    public final void startTrailer(Object content, String target, String title, String contentType) {
        if (getActivity() instanceof MainActivity) {
            ContentHelper.startStream(content, target, title, title, contentType, "", new MixedCallbackAdapter(this, 19));
        }
    }


    /**
     * Binds a ContentPage to the screen. With refresh, a video details viewed event is sent first
     * from RecommendationManager's current values. Otherwise each pane is handled in order: the
     * content pane builds header views, trailer, info rows and buttons, and a section pane becomes
     * a carousel row unless its name matches a tab title. Rows then go to the adapter.
     */
    public void bindPage(ContentPage page, boolean refresh) {
        if (refresh) {
            String contentName = RecommendationManager.getInstance().contentTitle;
            String genre = RecommendationManager.getInstance().contentGenre;
            String language = RecommendationManager.getInstance().contentLanguage;
            String partnerName = RecommendationManager.getInstance().contentPartnerName;
            String contentType = RecommendationManager.getInstance().contentType;
            String contentModel = RecommendationManager.getInstance().contentModel;
            String contentTag = RecommendationManager.getInstance().contentTag;
            String contentId = RecommendationManager.getInstance().contentID;
            String tvShowName = RecommendationManager.getInstance().contentTvShowName;
            int contentPosition = RecommendationManager.getInstance().contentPosition;
            int carouselPosition = RecommendationManager.getInstance().carouselPosition;
            String source = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String subSourceDetails = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
            String moduleTrackingId = RecommendationManager.getInstance().contentDescription;
            String moduleTrackingName = "NA";
            // A non-empty tracking id gives MyReco, and an empty one makes both values NA.
            if (!TextUtils.isEmpty(moduleTrackingId)) {
                moduleTrackingName = "MyReco";
            } else {
                moduleTrackingId = "NA";
            }
            // A non-null activity is cast to MainActivity for the tab name, and NA is used without
            // one.
            String tabName = "NA";
            if (getActivity() != null) {
                tabName = ((MainActivity) getActivity()).getSelectedTabName();
            }

            HashMap<String, Object> eventProperties = new HashMap<>();
            if (!TextUtils.isEmpty(source)) {
                eventProperties.put("source", source);
            }
            if (!TextUtils.isEmpty(sourceDetails)) {
                eventProperties.put("source details", sourceDetails);
            }
            if (!TextUtils.isEmpty(subSourceDetails)) {
                eventProperties.put(" sub source details", subSourceDetails);
            }
            // As in trackWatchlistChange, positions go out one-based, so 0 becomes "1", and
            // negatives go out as NA.
            eventProperties.put("carousel position", carouselPosition >= 0 ? (carouselPosition + 1) + "" : "NA");
            eventProperties.put("content position", contentPosition >= 0 ? (contentPosition + 1) + "" : "NA");
            if (!TextUtils.isEmpty(contentId)) {
                eventProperties.put("content id", contentId);
            }
            if (!TextUtils.isEmpty(contentName)) {
                eventProperties.put("content name", contentName);
            }
            if (!TextUtils.isEmpty(language)) {
                eventProperties.put("content language", language);
            }
            if (!TextUtils.isEmpty(partnerName)) {
                eventProperties.put("content partner name", partnerName);
            }

            if (!TextUtils.isEmpty(contentModel)) {
                eventProperties.put("content model", contentModel);
            }
            if (!TextUtils.isEmpty(contentTag)) {
                eventProperties.put("content tag", contentTag);
            }
            if (!TextUtils.isEmpty(contentType)) {
                eventProperties.put("content type", contentType);
            }
            if (!TextUtils.isEmpty(genre)) {
                eventProperties.put("content genre", genre);
            }
            if (!TextUtils.isEmpty(tvShowName)) {
                eventProperties.put("tv show name", tvShowName);
            }
            eventProperties.put("content duration", 0);
            String filterSelected = "";
            if (!TextUtils.isEmpty(filterSelected)) {
                eventProperties.put("filter", filterSelected);
            }
            if (!TextUtils.isEmpty(tabName)) {
                eventProperties.put("tab", tabName);
            }
            if (!TextUtils.isEmpty(moduleTrackingName)) {
                eventProperties.put("module tracking name", moduleTrackingName);
            }
            if (!TextUtils.isEmpty(moduleTrackingId)) {
                eventProperties.put("module tracking id", moduleTrackingId);
            }
            AnalyticsTracker.trackEvent(2, "video details viewed", eventProperties);
        }
        // The analytics event above is sent even for a page with an error, but nothing else is
        // bound then.
        if (page.getError() != null) {
            return;
        }

        this.contentPage = page;
        pageDataList = page.getPageData();
        pageButtons = page.getPageButtons();
        // The page code replaces any menu_item_code argument.
        this.menuItemCode = page.getPageInfo().getCode();
        pageButtons = page.getPageButtons();
        int pageDataListSize;
        PageData mPageData;

        pageInfo = page.getPageInfo();
        detailsId = pageInfo.getPath();
        contentType = pageInfo.getAttributes().getContentType();
        page.getPageInfo().getPageType();
        tabsInfo = page.getTabsInfo();
        // Tab titles are appended in order, and a null title is skipped.
        if (tabsInfo != null && tabsInfo.getTabs() != null) {
            for (int i = 0; i < tabsInfo.getTabs().size(); i++) {
                if (tabsInfo.getTabs().get(i).getTitle() != null) {
                    this.sectionTitlesList.add(tabsInfo.getTabs().get(i).getTitle());
                }
            }
        }
        // Only the string true, in any case, marks the page transactional. A null flag or any
        // other value clears it.
        if (pageInfo.getAttributes().getIsTransactional() != null && (pageInfo.getAttributes().getIsTransactional().equalsIgnoreCase("true"))) {
            isTransactional = true;
        } else {
            isTransactional = false;
        }

        // The pane count is read once, and panes are handled in list order.
        pageDataListSize = pageDataList.size();

        Log.e("DELAY_DEBUG", "SectionDetailsFragment setupUI 689");
        for (int i = 0; i < pageDataListSize; i++) {
            mPageData = pageDataList.get(i);

            // The content pane is matched through ContentKind, and section panes by the literal
            // pane type section.
            if (ContentKind.fromValue(mPageData.getPaneType()) == ContentKind.Content) {
                if (refresh) {
                    mPageData.getContent();
                }
                content = mPageData.getContent();
                // Header views are looked up again in rootView on each bind of a content pane.
                backgroundImage = (ImageView) rootView.findViewById(com.vimtv.R.id.bg_details_description);
                detailsImage = (ImageView) rootView.findViewById(com.vimtv.R.id.iv_details_description);
                playerContainer = (FrameLayout) rootView.findViewById(com.vimtv.R.id.player_container);
                // A player view is put into the player container before any trailer starts below.
                setPlayerView(playerContainer);
                // The background shows the gradient drawable until an image is loaded into it.
                backgroundImage.setImageResource(com.vimtv.R.drawable.bottom_top_gradient_new);
                titleView = (TextView) rootView.findViewById(com.vimtv.R.id.details_title);
                subtitleView = (TextView) rootView.findViewById(com.vimtv.R.id.details_sub_tittle);
                subtitleView.setVisibility(View.GONE);
                leftGradient = (FrameLayout) rootView.findViewById(com.vimtv.R.id.left_geadient);
                descriptionView = rootView.findViewById(com.vimtv.R.id.movie_description);
                readMoreButton = rootView.findViewById(com.vimtv.R.id.read_more_button);
                RelativeLayout containerLayout = rootView.findViewById(com.vimtv.R.id.description_container_layout);

                partnerLogo = rootView.findViewById(com.vimtv.R.id.partner_logo_des);
                detailInfoRow = rootView.findViewById(com.vimtv.R.id.detail_info_rl);

                TextView directorView = rootView.findViewById(com.vimtv.R.id.movie_director);

                castView = rootView.findViewById(com.vimtv.R.id.movie_cast);
                castLayout = rootView.findViewById(com.vimtv.R.id.castLL);
                directorLayout = rootView.findViewById(com.vimtv.R.id.directorLL);
                detailInfoRow2 = rootView.findViewById(com.vimtv.R.id.detail_info_r2);
                expiresView = rootView.findViewById(com.vimtv.R.id.expires_text);
                LinearLayout subscribeInfoLayout = rootView.findViewById(com.vimtv.R.id.subscribe_info_layout);
                TextView subscribeInfoText = rootView.findViewById(com.vimtv.R.id.subscribe_info_text);

                // The description may take half the screen width minus the sum of two dimension
                // resources. For example, 1920 pixels with resources of 60 and 40 gives 960 - 100
                // = 860 pixels.
                int rightMarginInPixels = getActivity().getResources().getDimensionPixelSize(com.vimtv.R.dimen.lb_details_overview_margin_image_start);
                int paddingRightInPixels = getActivity().getResources().getDimensionPixelSize(2131165871);
                int description_width = paddingRightInPixels + rightMarginInPixels;

                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;

                descriptionView.setMaxWidth(screenWidth / 2 - description_width);
                descriptionMaxLines = getResources().getInteger(com.vimtv.R.integer.details_description_body_max_lines);

                // Pages other than movie_detail hide the details image and load the content's
                // resized background. A null code leaves both as they are.
                if (menuItemCode != null && !menuItemCode.equalsIgnoreCase("movie_detail")) {
                    detailsImage.setVisibility(View.GONE);
                    loadBackground(OttApi.resizeImageUrl(content.getBackgroundImage()));
                }

                // With source_coming banner only a Banner can start a trailer. Any other source
                // checks for a Card, so a Card opened with source banner starts none.
                if (sourceComing.equalsIgnoreCase("banner")) {
                    if (cardOrBanner != null && cardOrBanner instanceof Banner) {
                        Banner banner = (Banner) cardOrBanner;
                        if (banner.getTarget() != null && banner.getTarget().getPageAttributes() != null && banner.getTarget().getPageAttributes().getIsTrailerAvailable() != null) {
                            // The trailer starts only for the string "true", in any case. A null
                            // target, page attributes or flag skips it.
                            if (banner.getTarget().getPageAttributes().getIsTrailerAvailable().equalsIgnoreCase("true")) {
                                String path = banner.getTarget().getPath();
                                startTrailer(banner, path, banner.getImageUrl(), banner.getTarget().getPageAttributes().getTrailerStreamType());
                            }
                        }
                    }
                } else if (cardOrBanner != null && cardOrBanner instanceof Card) {
                    final Card card = (Card) cardOrBanner;
                    // A card trailer starts only when the target's trailer flag is the string
                    // true, in any case.
                    if (card.getTarget() != null && card.getTarget().getPageAttributes().getIsTrailerAvailable() != null) {
                        if (card.getTarget().getPageAttributes().getIsTrailerAvailable().equalsIgnoreCase("true")) {
                            String path = card.getTarget().getPath();
                            startTrailer(card, path, card.getDisplay().getImageUrl(), card.getTarget().getPageAttributes().getTrailerStreamType());
                        }
                    }
                }

                // The watched position is parsed as a fraction, so "0.42" gives 42. A value that
                // fails to parse leaves watchedPercent unchanged.
                if (contentPage != null && contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null) {
                    if (contentPage.getPageInfo().getAttributes().getWatchedPosition() != null) {
                        try {
                            watchedPercent = (int) (Float.valueOf(contentPage.getPageInfo().getAttributes().getWatchedPosition()) * 100);
                        } catch (Exception e) {
                        }
                    }
                }
                // The subscribe info box stays hidden until a subscribeInfo element shows it.
                subscribeInfoLayout.setVisibility(View.GONE);
                int dataRowSize = content.getDataRows().size();
                Content.DataRow mDataRow;
                Content.Elements mElement;

                Context context = getContext();
                // Each data row gets its own LinearLayout in currentButtonRow. Content rows end up
                // in detailInfoRow and button rows in detailInfoRow2.
                for (int rowPosition = 0; rowPosition < dataRowSize; rowPosition++) {
                    mDataRow = content.getDataRows().get(rowPosition);
                    // movie_detail pages give the title the movie details text style.
                    if (menuItemCode.equalsIgnoreCase("movie_detail")) {
                        titleView.setTextAppearance(context, com.vimtv.R.style.style_movie_details_description_title);
                    }
                    String title = content.getTitle();
                    titleView.setText(title);
                    titleView.setFocusable(false);
                    // The row is styled through a ContextThemeWrapper so its layout params come
                    // from the relative_layout_detail_info style.
                    currentButtonRow = new LinearLayout(context);
                    ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, com.vimtv.R.style.relative_layout_detail_info);
                    RelativeLayout.LayoutParams wordTypeParam = new RelativeLayout.LayoutParams(contextWrapper, null);
                    currentButtonRow.setLayoutParams(wordTypeParam);
                    // A content row becomes a line of info texts. After the first item, generic
                    // texts get a "| " prefix.
                    if (mDataRow.getRowDataType().equalsIgnoreCase("content")) {

                        int size = mDataRow.getElements().size();
                        // Child index in currentButtonRow. The first generic text gets no
                        // separator, and each later one gets the "| " prefix and left padding.
                        int noOfElements = 0;
                        for (int j = 0; j < size; j++) {
                            mElement = mDataRow.getElements().get(j);
                            String elementType = mElement.getElementType();
                            String elementSubType = mElement.getElementSubtype();

                            // The partner icon is shown when its element has data and hidden
                            // otherwise, so the last such element decides.
                            if (elementSubType.equalsIgnoreCase("partnerIcon")) {
                                if (!TextUtils.isEmpty(mElement.getData())) {
                                    partnerLogo.setVisibility(View.VISIBLE);
                                    KeyboardFactory.loadIcon(partnerLogo, mElement.getData());
                                } else {
                                    partnerLogo.setVisibility(View.GONE);
                                }
                            }
                            // Generic text elements leave out title, rental info, expiry, cast and
                            // subscribe info. Expiry and subscribe info get their own views below.
                            if (elementType.equalsIgnoreCase("text") && !elementSubType.equalsIgnoreCase("title") && !elementSubType.equalsIgnoreCase("rentalinfo") && !elementSubType.equalsIgnoreCase("expiryInfo") && !elementSubType.equalsIgnoreCase("cast") && !elementSubType.equalsIgnoreCase("subscribeInfo")) {
                                TextView textView;

                                if (mElement.getContentCode().equalsIgnoreCase("movie_details")) {
                                    textView = new TextView(new ContextThemeWrapper(context, com.vimtv.R.style.style_movie_details_description_sub_title));
                                } else {
                                    textView = new TextView(new ContextThemeWrapper(context, com.vimtv.R.style.style_movie_details_description_sub_title));
                                }
                                textView.setText(mElement.getData());
                                if (noOfElements != 0) {
                                    textView.setText("| " + textView.getText().toString());
                                    // The left padding is 10 pixels, and the right padding is 10 -
                                    // 10 = 0.
                                    textView.setPadding(10, 0, 10 - 10, 0);
                                    textView.setCompoundDrawablePadding(10);

                                }
                                textView.setFocusable(false);
                                // Each generic text loads the bold font from the app's assets.
                                textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_bold.ttf"));
                                // With skipRows set, the text is built but not added, and
                                // noOfElements does not advance.
                                if (!skipRows) {
                                    currentButtonRow.addView(textView, noOfElements++);
                                }

                            } else {
                                if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("expiryInfo")) {
                                    expiresView.setVisibility(View.VISIBLE);
                                    String[] sample = mElement.getData().split("@");    // used to set the red color for the rental and expires-in text
                                    // Exactly two parts after splitting on @ show a red first part
                                    // and a white second part, so "Expires in@2 days" gives red
                                    // "Expires in" and white "2 days". Any other count, for
                                    // example "a@b@c", shows the whole text in red, @ included.
                                    if (sample.length == 2) {
                                        expiresView.setText(Html.fromHtml("<font color=red>" + sample[0] + "</font> <font color=white>" + sample[1] + "</font>"));
                                    } else {
                                        expiresView.setText(mElement.getData());
                                        expiresView.setTextColor(ContextCompat.getColor(context, com.vimtv.R.color.red));
                                    }

                                    expiresView.setFocusable(false);
                                } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("subscribeInfo")) {
                                    subscribeInfoLayout.setVisibility(View.VISIBLE);
                                    subscribeInfoText.setText(mElement.getData());
                                } else if (elementType.equalsIgnoreCase("marker")) {
                                    if (elementSubType.equalsIgnoreCase("rating")) {
                                        TextView textView = new TextView(new ContextThemeWrapper(context, com.vimtv.R.style.style_movie_details_description_sub_title));
                                        textView.setText(mElement.getData());
                                        textView.setFocusable(false);
                                        currentButtonRow.addView(textView, noOfElements++);
                                    } else if (elementSubType.equalsIgnoreCase("duration")) {
                                        TextView textView = new TextView(new ContextThemeWrapper(context, com.vimtv.R.style.style_movie_details_description_sub_title));
                                        textView.setCompoundDrawablesWithIntrinsicBounds(com.vimtv.R.drawable.movie_deatile_divider_cirlce, 0, 0, 0);
                                        textView.setText(mElement.getData());
                                        textView.setPadding(10, 0, 10 - 10, 0);
                                        textView.setCompoundDrawablePadding(10);
                                        textView.setFocusable(false);
                                        currentButtonRow.addView(textView, noOfElements++);
                                    }
                                } else if ((elementType.equalsIgnoreCase("button")) && !elementSubType.equalsIgnoreCase("signin") && !elementSubType.equalsIgnoreCase("signup")) {
                                } else if (!mElement.getContentCode().equalsIgnoreCase("movie_details") && !elementType.equalsIgnoreCase("image")) {
                                    if (elementType.equalsIgnoreCase("description")) {
                                        descriptionView.setVisibility(View.VISIBLE);
                                        descriptionText = mElement.getData();
                                        descriptionView.setText(mElement.getData());
                                        descriptionView.setContentDescription(mElement.getData());
                                        getString(com.vimtv.R.string.read_more);
                                        limitLines(descriptionView, descriptionMaxLines);
                                        descriptionView.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
                                        descriptionView.setOnKeyListener(new DpadKeyListener(this, 0));
                                        setDescriptionFocusable(true);
                                        descriptionView.setOnClickListener(readMoreClickListener);
                                    }
                                } else {
                                    // Images, and movie_details elements that no branch above
                                    // handled, switch from the details image to the full resized
                                    // background.
                                    detailsImage.setVisibility(View.GONE);
                                    backgroundImage.setVisibility(View.VISIBLE);
                                    loadBackground(OttApi.resizeImageUrl(content.getBackgroundImage()));
                                }
                            }
                        }
                        // An empty info row is not added, so detailRowCount counts only rows that
                        // hold views.
                        if (currentButtonRow.getChildCount() != 0) {
                            detailInfoRow.addView(currentButtonRow, detailRowCount++);
                        }

                    } else if (mDataRow.getRowDataType().equalsIgnoreCase("button")) {
                        // A button data row rebuilds the whole button area: the current row and
                        // detailInfoRow2 are emptied and the counters reset.
                        currentButtonRow.removeAllViews();
                        detailInfoRow2.removeAllViews();
                        buttonRowCount = 0;
                        buttonsAdded = false;
                        // Data rows are walked from the last one down to index 1, and row 0 is not
                        // read here. The button elements of every walked row are gathered,
                        // whatever that row's type, and each button data row repeats this pass.
                        for (int rowIndex = content.getDataRows().size() - 1; rowIndex > 0; rowIndex--) {
                            Content.DataRow mDataRowButtons = content.getDataRows().get(rowIndex);
                            int size1 = mDataRowButtons.getElements().size();
                            // buttonCount starts again at 0 for each walked data row.
                            int buttonCount = 0;
                            for (int elementIndex = 0; elementIndex < size1; elementIndex++) {
                                mElement = mDataRowButtons.getElements().get(elementIndex);
                                String elementType = mElement.getElementType();
                                String elementSubType = mElement.getElementSubtype();


                                // Any element with a template sets detailTargetPath to the page
                                // path and keeps the template. Later buttons may override the
                                // path.
                                if (mElement.getProperties() != null && mElement.getProperties().getTemplate() != null && contentPage.getPageInfo().getPath() != null) {
                                    detailTargetPath = contentPage.getPageInfo().getPath();
                                    buttonTemplate = mElement.getProperties().getTemplate();
                                }
                                // Overlay position, deeplink flag and json target each come from
                                // the last element that carries them.
                                if (mElement.getProperties() != null && mElement.getProperties().getIsOverlayPosition() != null)
                                    overlayPosition = mElement.getProperties().getIsOverlayPosition();
                                if (mElement.getProperties() != null && mElement.getProperties().getIsDeeplinking() != null)
                                    isDeeplinking = mElement.getProperties().getIsDeeplinking().equalsIgnoreCase("true");
                                if (elementSubType.equalsIgnoreCase("json"))
                                    jsonTarget = mElement.getTarget();
                                LogcatLogger.debug("alex", "element subtype" + elementSubType);
                                // Buttons come in three kinds. Rental, subscribe and subscription
                                // buttons are tagged with their text. Logout, recharge and json
                                // buttons end up tagged with their subtype. All others fall back
                                // to the title-cased subtype for text and tag.
                                if (elementType.equalsIgnoreCase("button")) {
                                    if (elementSubType.equalsIgnoreCase("rental") || elementSubType.equalsIgnoreCase("subscribe") || elementSubType.equalsIgnoreCase("subscription")) {
                                        // Inflating with a parent attaches the layout to that new
                                        // RelativeLayout and returns it, so this wrapper is what
                                        // goes into the row.
                                        RelativeLayout sampleButtonsView = (RelativeLayout) LayoutInflater.from(context).inflate(com.vimtv.R.layout.sample_button, new RelativeLayout(context));

                                        Button button = (Button) sampleButtonsView.findViewById(com.vimtv.R.id.sample_bt);
                                        button.requestFocus();
                                        button.setText(mElement.getData());
                                        button.setTag(mElement.getData());
                                        button.setContentDescription(mElement.getTarget());
                                        button.setClickable(mElement.getIsClickable());
                                        button.setOnClickListener(buttonClickListener);
                                        currentButtonRow.addView(sampleButtonsView, buttonCount++);
                                        hasButtons = true;
                                    } else if (elementSubType.equalsIgnoreCase("logoutfromCOCP") || elementSubType.equalsIgnoreCase("rechargeSuspended") || elementSubType.equalsIgnoreCase("json")) {
                                        RelativeLayout sampleButtonsView = (RelativeLayout) LayoutInflater.from(context).inflate(com.vimtv.R.layout.sample_button, new RelativeLayout(context));
                                        Button button = (Button) sampleButtonsView.findViewById(com.vimtv.R.id.sample_bt);

                                        // A label of trailer, or one containing watch, gets the
                                        // play icon and asks for focus.
                                        if (!TextUtils.isEmpty(mElement.getData()) && (mElement.getData().equalsIgnoreCase("trailer") || mElement.getData().toLowerCase().contains("watch"))) {
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.subscribe_to_watch_cta), null, null, null);
                                            button.setCompoundDrawablePadding(12);
                                            button.requestFocus();
                                        }
                                        // A label containing bingelist becomes the favourites
                                        // button. When pageButtons allows it, the icon and tag
                                        // show whether the content is already a favourite.
                                        if (!TextUtils.isEmpty(mElement.getData()) && mElement.getData().toLowerCase().contains("bingelist")) {
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.add_to_bingelist_cta), null, null, null);
                                            button.setCompoundDrawablePadding(12);
                                            button.setBackground(getResources().getDrawable(com.vimtv.R.drawable.bg_tv_details_button_bg));
                                            if (pageButtons != null && pageButtons.getShowFavouriteButton()) {
                                                hasButtons = true;
                                                if (pageButtons.getIsFavourite()) {
                                                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.icon_added_to_watchlist), null, null, null);
                                                    button.setTag(getString(com.vimtv.R.string.action_remove_to_favorites));
                                                } else {
                                                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.add_to_bingelist_cta), null, null, null);
                                                    button.setTag(getString(com.vimtv.R.string.action_add_to_favorites));
                                                }
                                            }
                                        }
                                        button.setText(mElement.getData());
                                        // For this kind of button the tag ends up as the subtype,
                                        // for example json.
                                        button.setTag(elementSubType);
                                        button.setContentDescription(mElement.getTarget());
                                        button.setClickable(mElement.getIsClickable());
                                        button.setOnClickListener(buttonClickListener);
                                        currentButtonRow.addView(sampleButtonsView, buttonCount++);
                                        hasButtons = true;
                                    } else {
                                        RelativeLayout sampleButtonsView = (RelativeLayout) LayoutInflater.from(context).inflate(com.vimtv.R.layout.sample_button, new RelativeLayout(context));
                                        Button button = (Button) sampleButtonsView.findViewById(com.vimtv.R.id.sample_bt);
                                        ProgressBar resumeProgress = (ProgressBar) sampleButtonsView.findViewById(com.vimtv.R.id.details_resume_btn_progress);
                                        // Text and tag fall back to the title-cased subtype when
                                        // the element has no data, so subtype resume gives Resume.
                                        button.setText(!TextUtils.isEmpty(mElement.getData()) ? mElement.getData() : toTitleCase(elementSubType));
                                        button.setTag(!TextUtils.isEmpty(mElement.getData()) ? mElement.getData() : toTitleCase(elementSubType));
                                        // For a bingelist label the favourites string resource
                                        // replaces the text tag whenever pageButtons allows the
                                        // favourites button.
                                        if (!TextUtils.isEmpty(mElement.getData()) && mElement.getData().toLowerCase().contains("bingelist")) {
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.add_to_bingelist_cta), null, null, null);
                                            button.setCompoundDrawablePadding(12);
                                            button.setBackground(getResources().getDrawable(com.vimtv.R.drawable.bg_tv_details_button_bg));
                                            if (pageButtons != null && pageButtons.getShowFavouriteButton()) {
                                                hasButtons = true;
                                                if (pageButtons.getIsFavourite()) {
                                                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.icon_added_to_watchlist), null, null, null);
                                                    button.setTag(getString(com.vimtv.R.string.action_remove_to_favorites));
                                                } else {
                                                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.add_to_bingelist_cta), null, null, null);
                                                    button.setTag(getString(com.vimtv.R.string.action_add_to_favorites));
                                                }
                                            }
                                        }
                                        // Trailer, watch, Start Over and resume labels set
                                        // detailTargetPath to the button's target when it has one.
                                        if (!TextUtils.isEmpty(mElement.getData()) && (mElement.getData().equalsIgnoreCase("trailer") || mElement.getData().toLowerCase().contains("watch"))) {
                                            if (!TextUtils.isEmpty(mElement.getTarget())) {
                                                detailTargetPath = mElement.getTarget();
                                            }
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.subscribe_to_watch_cta), null, null, null);
                                            button.setCompoundDrawablePadding(12);
                                        }
                                        if (!TextUtils.isEmpty(mElement.getData()) && mElement.getData().equalsIgnoreCase("Start Over")) {
                                            if (!TextUtils.isEmpty(mElement.getTarget())) {
                                                detailTargetPath = mElement.getTarget();
                                            }
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.start_over_icon), null, null, null);
                                            button.setCompoundDrawablePadding(12);
                                        }
                                        // resume and resume now, in any case, get the play icon
                                        // and hide the progress bar.
                                        if (!TextUtils.isEmpty(mElement.getData()) && (mElement.getData().equalsIgnoreCase("resume") || mElement.getData().equalsIgnoreCase("resume now"))) {
                                            if (!TextUtils.isEmpty(mElement.getTarget())) {
                                                detailTargetPath = mElement.getTarget();
                                            }
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.subscribe_to_watch_cta), null, null, null);
                                            button.setCompoundDrawablePadding(12);
                                            resumeProgress.setVisibility(View.GONE);
                                            if (watchedPercent != 0) {
                                                resumeProgress.setProgress(watchedPercent);
                                            }
                                        }
                                        // Labels containing episode get the episodes icon with a
                                        // padding of 14.
                                        if (!TextUtils.isEmpty(mElement.getData()) && mElement.getData().toLowerCase().contains("episode")) {
                                            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.vimtv.R.drawable.browse_episodes), null, null, null);
                                            button.setCompoundDrawablePadding(14);
                                        }

                                        button.setContentDescription(mElement.getTarget());
                                        button.setClickable(mElement.getIsClickable());
                                        button.setOnClickListener(buttonClickListener);
                                        // The first generic button of each walked row asks for
                                        // focus and becomes focusTargetView. Rows are walked from
                                        // the highest index down, so the button from the lowest
                                        // row index is the one kept.
                                        if (buttonCount == 0) {
                                            button.requestFocus();
                                            focusTargetView = button;
                                        }
                                        currentButtonRow.addView(sampleButtonsView, buttonCount++);
                                        hasButtons = true;
                                    }
                                }
                            }
                        }
                        // Marks that a button row has been handled.
                        buttonsAdded = true;
                        try {
                            // An empty row is not added, and any exception while adding it is
                            // ignored.
                            if (currentButtonRow.getChildCount() != 0) {
                                detailInfoRow2.addView(currentButtonRow, buttonRowCount++);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // On the last data row, if no button was built, the current row is added to
                    // the button area as well.
                    if (rowPosition == dataRowSize - 1) {
                        if (!hasButtons) {
                            try {
                                if (currentButtonRow.getChildCount() != 0) {
                                    detailInfoRow2.addView(currentButtonRow, buttonRowCount++);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The first child of the row gets DpadKeyListener for remote key handling.
                    if (currentButtonRow.getChildAt(0) != null) {
                        currentButtonRow.getChildAt(0).setOnKeyListener(new DpadKeyListener(this, 1));
                    }
                }
            } else if (mPageData.getPaneType().equalsIgnoreCase("section")) {
                // A section whose name equals a tab title, ignoring case, is not added as a row.
                boolean inArray = false;
                if (sectionTitlesList != null && sectionTitlesList.size() > 0) {
                    for (String sectiontitle : sectionTitlesList) {
                        if (mPageData.getSection().getSectionInfo().getName().equalsIgnoreCase(sectiontitle)) {
                            inArray = true;
                            break;
                        }
                    }
                }
                if (!inArray) {
                    addSectionRow(i);
                }
            }
        }
        // The page counts as loaded before rows are pushed, even if no section produced a row.
        isPageLoaded = true;
        addRowsToAdapter();
        Log.e("DELAY_DEBUG", "SectionDetailsFragment setupUI 729");

    }

    /**
     * Turns pane i into screen data. A Cast & Crew section fills the cast line, a section with
     * cards becomes a CarouselItem in rowList, and a section without cards that has more data is
     * parked in moreSections.
     */
    public final void addSectionRow(int i) {
        PageData mPageData = pageDataList.get(i);
        if (mPageData.getSection().getSectionInfo().getName().equalsIgnoreCase("Cast & Crew")) {
            String creditPerson = "";
            Context context = getContext();
            Section section = mPageData.getSection();
            int sectionRowsSize = section.getSectionData().getCards().size();
            // Names are joined with ", " from each card's display title, so cards A, B and C give
            // "A, B, C".
            for (int j = 0; j < sectionRowsSize; j++) {
                Card mCurrentCard = section.getSectionData().getCards().get(j);
                directorLayout.setVisibility(View.GONE);
                if (j == 0) {
                    creditPerson += mCurrentCard.getDisplay().getTitle();
                } else {
                    creditPerson += ", " + mCurrentCard.getDisplay().getTitle();
                }
            }
            // A blank result hides the cast line.
            if (!TextUtils.isEmpty(creditPerson) && creditPerson.trim().length() > 0) {
                castView.setText(creditPerson);
                castText = creditPerson;
                castLayout.setVisibility(View.VISIBLE);
            } else {
                castLayout.setVisibility(View.GONE);
            }
            castView.setFocusable(false);
        } else {
            if (mPageData.getSection().getSectionData().getCards().size() > 0) {
                // The grid alignment is set only while the activity exists and is not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Resources res = getResources();
                    VerticalGridView recyclerView = rowsFragment.getVerticalGridView();
                    // The grid window aligns rows at this pixel offset from its top.
                    int rowsAlignOffsetTop= res.getDimensionPixelSize(com.vimtv.R.dimen.details_recomendations_align_top);
                    if (recyclerView != null) {
                        // With the offset percents disabled, only the pixel offsets apply. The grid
                        // is also made unfocusable.
                        recyclerView.setItemAlignmentOffset(0);
                        recyclerView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
                        recyclerView.setWindowAlignmentOffset(rowsAlignOffsetTop);
                        recyclerView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
                        recyclerView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
                        recyclerView.setFocusable(false);
                        recyclerView.setFocusableInTouchMode(false);
                    }
                }
                Section.SectionInfo sectionInfo = mPageData.getSection().getSectionInfo();
                Section.SectionControls sectionControls = mPageData.getSection().getSectionControls();
                String trackingId = "";
                if (mPageData.getSection().getSectionData() != null && mPageData.getSection().getSectionData().getMyRecoTrackingId() != null)
                    trackingId = mPageData.getSection().getSectionData().getMyRecoTrackingId();

                // The same list is emptied and refilled instead of being replaced.
                if (cardList != null) {
                    cardList.clear();
                } else {
                    cardList = new ArrayList<>();
                }
                cardList.addAll(mPageData.getSection().getSectionData().getCards());

                // The header takes the next headerIndex and the first card's type.
                // addRowsToAdapter later uses that type to decide through PosterType whether the
                // row is shown.
                HeaderItemWithControls header = new HeaderItemWithControls(
                        headerIndex++,
                        sectionInfo.getName(),
                        pageType,
                        cardList.get(0).getCardType(),
                        sectionControls,
                        mPageData.getSection().getSectionData().getMyRecoTrackingId(),
                        sectionInfo);

                CarouselItem row = new CarouselItem(mPageData.getPaneType(), header, cardList);
                rowList.add(row);
            } else {
                // Sections without cards and without more data are dropped.
                if (mPageData.getSection().getSectionData().getHasMoreData()) {
                    hasMoreSections = true;
                    moreSections.add(mPageData.getSection());
                }
            }
        }
    }

    /**
     * True when the last view in the current row has focus, for example the rightmost of three
     * buttons. An empty or missing row gives false.
     */
    public boolean hasButtonFocus() {
        if (currentButtonRow != null && currentButtonRow.getChildCount() > 0) {
            int lastIndex = (currentButtonRow.getChildCount() - 1);
            View child = currentButtonRow.getChildAt(lastIndex);
            if (child.hasFocus())
                return true;
        }
        return false;
    }

    /**
     * Sends the content-details event from RecommendationManager's current values. The tab is NA
     * without an activity, and otherwise the activity is cast to MainActivity.
     */
    public final void trackDetailsViewed() {
        int contentPosition = RecommendationManager.getInstance().contentPosition;
        int carouselPosition = RecommendationManager.getInstance().carouselPosition;
        String carouselTitle = RecommendationManager.getInstance().carouselTitle;
        String moduleTrackingId = RecommendationManager.getInstance().contentDescription;
        String moduleTrackingName = "NA";
        if (!TextUtils.isEmpty(moduleTrackingId)) {
            moduleTrackingName = "MyReco";
        } else {
            moduleTrackingId = "NA";
        }

        String name = RecommendationManager.getInstance().contentTitle;
        String genre = RecommendationManager.getInstance().contentGenre;
        String language = RecommendationManager.getInstance().contentLanguage;
        String partnerName = RecommendationManager.getInstance().contentPartnerName;
        String contentType = RecommendationManager.getInstance().contentType;
        String contentModel = RecommendationManager.getInstance().contentModel;
        String contentTag = RecommendationManager.getInstance().contentTag;
        String tab = "NA";
        if (getActivity() != null)
            tab = ((MainActivity) getActivity()).getSelectedTabName();
        AnalyticsTracker.trackContentDetails(carouselPosition, carouselTitle, contentPosition, RecommendationManager.getInstance().contentID, name, language, partnerName, contentModel, contentTag, contentType, genre, 0, tab, moduleTrackingId, moduleTrackingName);
    }

    /**
     * Shows the background state and asks the payment manager for the packages of the page path.
     * PackagesCallback receives the reply, and pageInfo must be set.
     */
    public final void loadPackages() {
        applyBackground(true);
        OttSDK.getInstance().getPaymentManager().getPackagesForContentWithContentInfo(pageInfo.getPath(), 2, new PackagesCallback(this));
    }

    /**
     * The tenant name depends only on the build type: the live build gets one fixed name and every
     * other build gets the other one.
     */
    public final String tenantCode(PreferenceManager preferenceManager) {
        preferenceManager.getTenantCode();
        return NetworkUtils.getBuildType().equals(TenantBuildType.VIMTV_LIVE) ? "vodafone-idea" : "test-vodafone-idea";
    }

    public final String getTenantName(PreferenceManager preferenceManager) {
        return tenantCode(preferenceManager);
    }

    /**
     * Stops any trailer and moves focus away from the top area: from the description back to the
     * button area, or else to the rows when they have items and the root view is visible.
     */
    public void restoreFocus() {
        cancelPendingRunnable();
        releasePlayer();
        playerView.setVisibility(View.GONE);

        // Focus in the description goes back to the button area, and nothing else changes.
        if (descriptionView != null && descriptionView.hasFocus()) {
            detailInfoRow2.requestFocus();
            return;
        }

        if (rowsFragment != null &&
                rowsFragment.getVerticalGridView() != null &&
                rowsFragment.getVerticalGridView().getAdapter() != null &&
                rowsFragment.getVerticalGridView().getAdapter().getItemCount() > 0 &&
                rootView.getVisibility() == View.VISIBLE) {
            rowsFragment.getVerticalGridView().requestFocus();

            // A pending row is honored once, only when it lies between 0 and rowAdapter.size() - 1.
            // It is then reset to -1.
            if (pendingFocusRow > -1 && pendingFocusRow < rowAdapter.size()) {
                rowsFragment.setSelectedPosition(pendingFocusRow, true);
                pendingFocusRow = -1;
            } else {
                // Without a pending row, the preview uses the card at selectedIndex, or the first
                // card when the index is 0 or out of range. For example, index 5 with 3 cards
                // falls back to card 0.
                if (cardList != null && cardList.size() > 0) {
                    Card currentCard = cardList.get(0);
                    if (selectedIndex > 0 && selectedIndex < cardList.size()) {
                        currentCard = cardList.get(selectedIndex);
                    }

                    if (currentCard != null && selectedIndex >= 0) {
                        // The preview and the rows' expansion happen only if the grid really took
                        // focus.
                        if (rowsFragment.getVerticalGridView().hasFocus()) {
                            showHoverCard(currentCard);
                            scrollToTopHidden();
                        }
                    }
                }
            }
        }
    }

    /**
     * True only while the grid has focus and its first row, position 0, is selected.
     */
    public boolean hasRowsFocus() {
        return rowsFragment != null &&
                rowsFragment.getVerticalGridView() != null &&
                rowsFragment.getVerticalGridView().hasFocus() &&
                rowsFragment.getSelectedPosition() == 0;
    }

    /**
     * When the description gains focus and Read More is visible, the button takes its selected
     * look. When Read More is not visible, focus moves on to the button area. Losing focus
     * restores the normal look.
     */
    public void onDescriptionFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && view.hasFocus()) {
            if (readMoreButton.getVisibility() == View.VISIBLE) {
                readMoreButton.setBackgroundResource(com.vimtv.R.drawable.read_more_button_selected);
            } else {
                detailInfoRow2.requestFocus();
            }
        } else {
            readMoreButton.setBackgroundResource(com.vimtv.R.drawable.read_more_button_normal);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 116 with OK is handled apart from the rest. Every other result fetches the user
        // again and passes its request code to UserStateCallback.
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            try {
                String sourceDevices = AppConstants.SOURCE_DEVICES;

                Movie moviedetail = (Movie) data.getParcelableExtra("genericitem");
            } catch (Exception e) {
            }
        } else {
            LogcatLogger.debug(logTag, "#onActivityResult#requestCode " + requestCode);
            if (ottSdk == null)
                ottSdk = OttSDK.getInstance();

            // A request code of -1 sets pref_key_reload_data, which onResume reads to reload the
            // page once and then clears.
            if (requestCode == -1) {
                AppPreferences.getInstance(hostActivity).putBoolean("pref_key_reload_data", true);
            }
            ottSdk.getUserManager().getUserInfo(new UserStateCallback(this, requestCode));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept here before onCreate uses it for preferences.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("DELAY_DEBUG", "SectionDetailsFragment onCreate 274");
        // Any exception in the try block, including one from a null bundle, skips every argument
        // read after it.
        Bundle bundle = getArguments();
        try {
            String sourceDevices = AppConstants.SOURCE_DEVICES;

            if (bundle.containsKey("screen_source"))
                screenSource = bundle.getString("screen_source");
            if (bundle.containsKey("card_or_banner"))
                cardOrBanner = bundle.getParcelable("card_or_banner");

            if (bundle.containsKey("key_content_page"))
                contentPage = (ContentPage) bundle.getParcelable("key_content_page");

            if (bundle.containsKey("page_type"))
                pageType = bundle.getString("page_type");

            // target_path is stored as pageType, overriding page_type. Recordings, on-demand and
            // favourite pages set the my-record preference, and any other target clears it.
            if (bundle.containsKey("target_path")) {
                pageType = bundle.getString("target_path");
                AppPreferences preferences = AppPreferences.getInstance(hostActivity);
                if (pageType != null && (pageType.equalsIgnoreCase("my_recordings")
                        || pageType.equalsIgnoreCase("on_demand")
                        || pageType.contains("favourite"))) {
                    preferences.putBoolean("pref_key_my_record_section", true);
                } else {
                    preferences.putBoolean("pref_key_my_record_section", false);
                }
            }
            if (bundle.containsKey("source_coming"))
                sourceComing = bundle.getString("source_coming");

            if (bundle.containsKey("menu_item_code"))
                menuItemCode = bundle.getString("menu_item_code");

            if (bundle.containsKey("page_data"))
                pageDataList = bundle.getParcelableArrayList("page_data");

            if (bundle.containsKey(AppConstants.KEY_PAGE_BUTTONS))
                pageButtons = (PageButtons) bundle.getParcelable(AppConstants.KEY_PAGE_BUTTONS);

            if (bundle.containsKey("movie_target_path"))
                movieTargetPath = bundle.getString("movie_target_path");

            if (bundle.containsKey("key_reload_target_page"))
                reloadTargetPage = bundle.getString("key_reload_target_page");

            if (bundle.containsKey("item_page_info")) {
                pageInfo = (PageInfo) bundle.getParcelable("item_page_info");
                contentType = pageInfo.getAttributes().getContentType();
                // A null transactional flag throws here, and the catch leaves isTransactional as
                // it was.
                if (pageInfo.getAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                    isTransactional = true;
                } else {
                    isTransactional = false;
                }
            }
        } catch (Exception e) {
        }

        Log.e("DELAY_DEBUG", "SectionDetailsFragment onCreate 276");
        savedContentSource = RecommendationManager.getInstance().sourceForAnalytics;
        savedSourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        savedSourceSub = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
        savedContentName = RecommendationManager.getInstance().contentTitle;
        savedContentId = RecommendationManager.getInstance().contentID;
        savedGenre = RecommendationManager.getInstance().contentGenre;
        savedPartnerName = RecommendationManager.getInstance().contentPartnerName;
        savedContentPosition = RecommendationManager.getInstance().contentPosition;
        savedCarouselPosition = RecommendationManager.getInstance().carouselPosition;
        savedTrackingId = RecommendationManager.getInstance().contentDescription;
        savedContentTag = RecommendationManager.getInstance().contentTag;
        savedTvShowName = RecommendationManager.getInstance().contentTvShowName;
        savedContentModel = RecommendationManager.getInstance().contentModel;
        savedLanguage = RecommendationManager.getInstance().contentLanguage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, sets up the rows fragment with a centered row presenter and an
        // empty adapter, then starts fetchPage. A ViewTask follows 800 ms later.
        rootView = inflater.inflate(com.vimtv.R.layout.fragment_section_details, container, false);
        configs = OttApi.getConfigs();
        // The section page count from configs wins when present, and 10 is used otherwise.
        if (configs != null && configs.getSectionPageCount() != null) {
            sectionPageSize = configs.getSectionPageCount();
        } else {
            sectionPageSize = 10;
        }

        Log.e("DELAY_DEBUG", "SectionDetailsFragment onCreateView 298");
        View view = rootView;
        ((MainActivity) getActivity()).sliderFrame.setVisibility(View.INVISIBLE);
        browseLayout = (BrowseFrameLayout) view.findViewById(com.vimtv.R.id.details_section_rows_fragment);
        Log.e("DELAY_DEBUG", "SectionDetailsFragment initFragment 475");
        bindEmptyViews(view);
        Log.e("DELAY_DEBUG", "SectionDetailsFragment initFragment 477");
        bindHeaderViews(view);
        Log.e("DELAY_DEBUG", "SectionDetailsFragment initFragment 479");
        applyBackground(true);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A rows fragment already in the container is reused instead of a second one being added.
        if (childFragmentManager.findFragmentById(com.vimtv.R.id.details_section_rows_fragment) == null) {
            rowsFragment = new RowsSupportFragment();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(com.vimtv.R.id.details_section_rows_fragment, rowsFragment, null);
            transaction.commit();
        } else {
            rowsFragment = (RowsSupportFragment) childFragmentManager.findFragmentById(com.vimtv.R.id.details_section_rows_fragment);
        }
        // Listeners, expansion and adapter are set on the new fragment or the reused one alike.
        rowsFragment.setOnItemViewSelectedListener(rowClickedListener);
        rowsFragment.setOnItemViewClickedListener(rowSelectedListener);
        rowsFragment.setExpand(true);
        CenteredRowPresenter rowPresenter = new CenteredRowPresenter(0);
        rowPresenter.setHeaderPresenter(new DetailsHeaderPresenter());
        rowPresenter.setShadowEnabled(false);
        rowAdapter = new ArrayObjectAdapter(rowPresenter);
        rowsFragment.setAdapter(rowAdapter);
        DisplayMetrics metrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Log.e("DELAY_DEBUG", "SectionDetailsFragment onCreateView 302");
        applyBackground(true);

        // fetchPage runs with refresh only while the fragment is added, so the first bind also
        // sends the details-viewed event.
        if (isAdded()) {
            fetchPage(true);
        }
        // ViewTask with code 2 runs on a new handler 800 ms after the view is built.
        new Handler().postDelayed(new ViewTask(this, 2), 800);
        Log.e("DELAY_DEBUG", "SectionDetailsFragment onCreateView 304");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The trailer and any pending task stop together with the view.
        super.onDestroyView();
        cancelPendingRunnable();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelPendingRunnable();
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The analytics snapshot from onCreate is written back to the singleton before anything
        // else runs.
        RecommendationManager.getInstance().setSourceForAnalytics(savedContentSource);
        RecommendationManager.getInstance().setSourceDetailsForAnalytics(savedSourceDetails);
        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(savedSourceSub);
        RecommendationManager.getInstance().setContentTitle(savedContentName);
        RecommendationManager.getInstance().setContentID(savedContentId);
        RecommendationManager.getInstance().setContentPosition(savedContentPosition);
        RecommendationManager.getInstance().setContentGenre(savedGenre);
        RecommendationManager.getInstance().setContentPartnerName(savedPartnerName);
        RecommendationManager.getInstance().setCarouselPosition(savedCarouselPosition);
        RecommendationManager.getInstance().contentDescription = savedTrackingId;
        RecommendationManager.getInstance().setContentModel(savedContentModel);
        RecommendationManager.getInstance().setContentTag(savedContentTag);
        RecommendationManager.getInstance().setContentTvShowName(savedTvShowName);
        RecommendationManager.getInstance().setContentLanguage(savedLanguage);
        // The next steps run only when MainActivity hosts the fragment and reports it as current.
        if (hostActivity != null && !(hostActivity instanceof PlayerActivity) && ((MainActivity) hostActivity).isCurrentFragment(this))
         {
            Fragment fa = null;
            try {
                fa = getActivity().getSupportFragmentManager().findFragmentById(com.vimtv.R.id.main_browse_fragment);
            } catch (Exception e) {
            }
            // The fragment in the main container must itself be a SectionDetailsFragment.
            if (rootView != null && fa instanceof SectionDetailsFragment)
             {
                 if (hostActivity != null && ((MainActivity)hostActivity).sliderFrame != null) {
                     ((MainActivity) hostActivity).sliderFrame.setVisibility(View.INVISIBLE);
                 }
                 if(hasButtons){
                     focusOnRows();
                 }

                 if (hostActivity != null && ((MainActivity) hostActivity).isCurrentFragment(this)) {
                     if (rootView != null) {
                         rootView.setVisibility(View.VISIBLE);
                         rootView.setFocusable(true);
                     }
                 } else {
                     if (rootView != null) {
                         rootView.setVisibility(View.INVISIBLE);
                         rootView.setFocusable(false);
                     }
                 }
             }
            // The reload flag, set for request -1 in onActivityResult, causes one reload and is
            // then cleared.
            if (AppPreferences.getInstance(hostActivity).getBoolean("pref_key_reload_data")) {
                reloadPage();
                AppPreferences.getInstance(hostActivity).putBoolean("pref_key_reload_data", false);
            }
        }

        // While the button area is hidden, so the rows hold the page, focus is restored unless
        // AppConstants.skipFocusRestore is set.
        if (detailInfoRow2 != null && detailInfoRow2.getVisibility() != View.VISIBLE && !AppConstants.skipFocusRestore) {
            restoreFocus();
        }

        if (detailInfoRow2 != null && detailInfoRow2.getVisibility() == View.VISIBLE ) {
            // A flagged details reload runs while the buttons are visible and then clears the
            // flag, so it runs once.
            if(AppConstants.reloadDetailsPage) {
                applyBackground(true);
                reloadPage();
                AppConstants.reloadDetailsPage = false;
                if(backgroundImage !=null){
                    backgroundImage.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Clears the bound page and the rows and requests the page again without refresh. Because
     * contentPage is null and isPageRequested is false, fetchPage sends a new request rather than
     * binding again.
     */
    public void resetState() {
        isPageLoaded = false;
        moreSections.clear();
        itemCount = 0;
        contentPage = null;
        if (pageDataList != null)
            pageDataList.clear();
        headerIndex = 0;
        rowList.clear();
        buttonsAdded = false;
        hasMoreSections = false;
        // rowAdapter must already exist, which means onCreateView has run.
        rowAdapter.clear();
        isPageRequested = false;
        skipRows = true;
        rowList.clear();
        buttonRowCount = 0;
        // A null pageType falls back to the reload target before the request.
        if (pageType == null && (reloadTargetPage != null)) {
            pageType = reloadTargetPage;
        }
        fetchPage(false);
        if (resumeReload) {
            resumeReload = false;
            showContentRows();
        }
    }

    /**
     * Requests the page again with the REST cache turned off, so the reply is not served from the
     * cache. DetailsPageLoader receives it.
     */
    public void reloadPage() {
        RestAdapter.enableCache(false);
        if (menuItemCode != null) {
            menuItemCode.equalsIgnoreCase("movie_detail");
        }
        OttApi.getMediaManager().getPageContent(pageType, new DetailsPageLoader(this));
    }

    /**
     * Gives the rows most of the screen. The browse container animates to weight 1 with a
     * wrap-content height and a -100dp top margin, and the button area becomes invisible, which
     * onResume reads as rows mode.
     */
    public void scrollToTopHidden() {
        Log.d(logTag, "live channels image height " + " browse fargement scroll to top view");

        NetworkUtils.animateWeight(browseLayout, 1, 500);
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) browseLayout.getLayoutParams();
        arrowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        arrowParams.weight = 1;
        arrowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The right margin is the negative of dpToPx(-15), so 15dp in pixels.
        arrowParams.setMargins(NetworkUtils.dpToPx(getContext(), 0), NetworkUtils.dpToPx(getContext(), -100), -NetworkUtils.dpToPx(getContext(), -15), 0);
        browseLayout.setLayoutParams(arrowParams);
        if (detailInfoRow2 != null) {
            detailInfoRow2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Brings the button area back. The browse container goes to zero height with weight 2, the
     * background and gradient return to full size, and detailInfoRow2 becomes visible.
     */
    public void showContentRows() {
        Log.d(logTag, "live channels image height " + " browse fargement scroll to top view");

        NetworkUtils.animateWeight(browseLayout, 20, 500);
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) browseLayout.getLayoutParams();
        arrowParams.height = 0;
        arrowParams.weight = 2;
        arrowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        resizeBackground(true);
        resizeGradient(true);
        detailInfoRow2.setVisibility(View.VISIBLE);

        // The top margin is -20 pixels, and the right margin is dpToPx(-15).
        arrowParams.setMargins(NetworkUtils.dpToPx(getContext(), 0), 0 - 20, NetworkUtils.dpToPx(getContext(), -15), 0);

        browseLayout.setLayoutParams(arrowParams);
    }




    /**
     * Acts only when descriptionFocusable is set, and otherwise leaves the description's
     * focusability unchanged.
     */
    public void setDescriptionFocusable(boolean readMoreFlag) {
        if (descriptionFocusable) {
            descriptionView.setFocusable(readMoreFlag);
        }
    }


    /**
     * true makes the background fill its parent. false sets it to the display size divided by 1.5,
     * so 1920 by 1080 gives 1280 by 720.
     */
    public void resizeBackground(boolean flag) {
        if (backgroundImage != null) {
            ViewGroup.LayoutParams bgimage = backgroundImage.getLayoutParams();
            FrameLayout.LayoutParams bgimageFL = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
            if (flag) {
                bgimage.width = ViewGroup.LayoutParams.MATCH_PARENT;
                bgimage.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bgimageFL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                bgimageFL.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                bgimage.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
                bgimage.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
                bgimageFL.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
                bgimageFL.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
            }
            backgroundImage.setLayoutParams(bgimage);
        }
    }

    /**
     * Sized like resizeBackground. In the reduced form the gradient also moves 320dp from the
     * left, and in the full form its margin is 0.
     */
    public void resizeGradient(boolean flag) {
        if (leftGradient != null) {
            ViewGroup.LayoutParams leftgradient = leftGradient.getLayoutParams();
            FrameLayout.LayoutParams gradientFR = (FrameLayout.LayoutParams) leftGradient.getLayoutParams();

            if (flag) {
                leftgradient.width = ViewGroup.LayoutParams.MATCH_PARENT;
                leftgradient.height = ViewGroup.LayoutParams.MATCH_PARENT;
                gradientFR.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gradientFR.height = ViewGroup.LayoutParams.MATCH_PARENT;
                gradientFR.setMargins(NetworkUtils.dpToPx(getContext(), 0), NetworkUtils.dpToPx(getContext(), 0), 0, 0);
            } else {
                leftgradient.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
                leftgradient.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
                gradientFR.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
                gradientFR.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
                gradientFR.setMargins(NetworkUtils.dpToPx(getContext(), 320), NetworkUtils.dpToPx(getContext(), 0), 0, 0);

            }
            leftGradient.setLayoutParams(leftgradient);
        }
    }

    /**
     * Expects a view that contains player_container, and does nothing without an activity.
     */
    public final void setPlayerView(View rootView) {
        if (rootView != null && getActivity() != null) {

            FrameLayout frameLayout = rootView.findViewById(com.vimtv.R.id.player_container);

            // Inflate the player view only when no surface-backed player view exists yet.
            if (playerView == null || !(playerView.getVideoSurfaceView() instanceof SurfaceView)) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                playerView = (PlayerView) inflater.inflate(com.vimtv.R.layout.player_exo_surface, frameLayout, false);
                // The container is emptied before the new view goes in, so it holds one player
                // view.
                frameLayout.removeAllViews();
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                playerView.setShutterBackgroundColor(getResources().getColor(com.vimtv.R.color.fragment_player_background_color));
                // The controller is off and the screen stays on while the view is shown.
                playerView.setUseController(false);
                playerView.setKeepScreenOn(true);
                frameLayout.addView(playerView);
            }
        }
    }

    /**
     * Without buttons, focusRunnable is posted again on focusHandler. With buttons, focus goes
     * straight to focusTargetView when one was set.
     */
    public void focusOnRows() {
        if (!hasButtons) {
            focusHandler.removeCallbacks(focusRunnable);
            focusHandler.post(focusRunnable);
        } else if (focusTargetView != null) {
            focusTargetView.requestFocus();
        }
    }

    /**
     * Requests the page only when none is held and none has been requested, and otherwise binds
     * the held contentPage directly. refresh is passed on to DetailsLoadCallback or bindPage.
     */
    public final void fetchPage(boolean refresh) {
        applyBackground(true);
        Log.e("DELAY_DEBUG", "SectionDetailsFragment setupUI 646");
        if (!isPageRequested && contentPage == null) {
            String menuCode = pageType;
            NavigationHelper.prepareRequest(hostActivity);
            OttApi.loadPage(menuCode, -1, new DetailsLoadCallback(this, refresh));
        } else {
            // Shows the background state without a request and binds the page at once.
            applyBackground(false);
            bindPage(contentPage, refresh);
        }
    }
}
