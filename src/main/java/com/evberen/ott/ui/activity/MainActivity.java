/*
 * Main screen of a TV app that hosts the side menu in the slider frame, one page at a time in the
 * main browse container, and the banner dots and buttons above a section page. onCreate reads the
 * launch intent and picks one start: a deeplink, a single sign-on restart of the SDK, a details
 * popup, a partner app, a live TV menu entry, or the normal menu. The normal menu runs through
 * initMenuAndContent and then setupHomeMenu. dispatchKeyEvent drops quick repeats and sends each
 * D-pad key to rules for the type of page on screen; onBackPressed walks the fragment back stack
 * and ends in the exit popup. The two share the menu indexes, sliderFocused and backPressCount,
 * and onActivityResult picks up sign-in, payment, voice and deeplink results by request code.
 */
package com.evberen.ott.ui.activity;

import text.StringUtils2;
import app.timer.EpgLoadTask;
import app.keyboard.KeyboardFactory;

import app.epg.tvguide.EpgScrollRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import app.util.SharedHelpers;
import com.google.android.exoplayer2.ExoPlayer;
import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;

import app.epg.NewEpgFragment;

import drm.session.MixedCallbackAdapter;

import fc.EpgHostListener;
import fc.HomeHost;
import fc.NavigationHost;
import fc.PageListener;
import listeners.ActivityCallbacks;

import network.NetworkUtils;

import app.home.DotPresenter;

import app.dialogs.ErrorDialogs;

import app.constants.ContentKind;
import app.constants.DialogType;
import app.constants.PosterType;
import app.constants.ScreenType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.analytics3.BottomTemplateHandler;

import app.callbacks.ActivityFragmentListener;
import app.callbacks.AdvertisingIdTask;
import app.callbacks.BannerClickCallback;
import app.callbacks.CoachScreenCallback;
import app.callbacks.DeeplinkCallback;
import app.callbacks.UpdateDialogListener;
import app.callbacks.MainKeyListener;
import app.callbacks.PageContentCallback;
import app.callbacks.SdkInitCallback;
import app.callbacks.TimeZoneSyncCallback;
import receivers.TimeZoneReceiver;
import app.callbacks.TooltipClickListener;

import app.ui.BaseScreenFragment;
import app.ui.DelayedRowAction;
import app.ui.DetailsFragment;
import ui.GridFragment;
import app.ui.SearchFragment;
import app.ui.SectionFragment;

import app.tooltip.CoachMark;
import app.tooltip.CoachMarkBuilder;

import app.details.SectionDetailsFragment;

import app.analytics3.AnalyticsTracker;

import u5.SdkLoadCallback;

import app.settings.SettingsFragment;

import app.scheduling.AppTask;

import app.slider.SliderFragment;

/**
 * Being the RecognitionListener, this activity receives the speech recognizer's callbacks and
 * passes them on to the voice search popup; the host and page interfaces let the screens move the
 * menu, the banner and the page without holding the fragments themselves.
 */
public class MainActivity extends BaseActivity implements EpgHostListener, ActivityCallbacks,
        NavigationHost, RecognitionListener, PageListener {

    /**
     * Request code for the languages screen that langButtonOnClick starts; an OK result under this
     * code runs the whole after-sign-in branch of onActivityResult.
     */
    private static final int CURRENT_REQUEST_CODE = 110;
    /**
     * Request code whose OK result either reopens the deeplink page, reopens the details popup, or
     * does nothing when the player returned from a details page.
     */
    private static final int REQUEST_CODE_DEEPLINK = 123;
    /**
     * Request code whose cancelled result also reopens the deeplink, and whose OK result from the
     * player ends this activity.
     */
    private static final int REQUEST_CODE_MI_DEEPLINK = 125;

    public static String lastDeepLink = "";
    /**
     * Static, so it outlives the activity; each onCreate that gets past the update check builds a
     * new loader with the consent settings made just before it.
     */
    public static NonceLoader nonceLoader;

    public String contentTitle;
    public String contentType;
    public HashMap overlayParams;
    public String bannerTargetPath;
    public String bannerTargetPage;
    /**
     * Index into the slider's laid-out menu rows, clicked with performClick after sign-in when
     * shouldClickMenuItem is set; getChildAt counts visible children, not adapter positions.
     */
    public int pendingMenuItemIndex;
    /**
     * Set first thing in onCreate; the many "activityRef != null ? activityRef.get() : this"
     * expressions fall back to this activity only when the reference field itself is null.
     */
    public WeakReference<MainActivity> activityRef;
    public ConsentSettings consentSettings;
    public SliderFragment sliderFragment;
    public String currentTabPath;
    /**
     * Layer behind the coach tips, hidden by hideOverlay.
     */
    public FrameLayout highlightBackground;
    public FrameLayout sliderFrame;
    public View backgroundGradient;
    /**
     * The launch deeplink split on commas: part 0 is the target path, and part 1 or 2 names the
     * source that onCreate stores in comingFrom.
     */
    public String[] deepLinkParts;
    public Intent speechIntent;
    /**
     * Read in onClickFilterTooltip and cast there to SectionFragment, so whatever is stored here
     * must be a SectionFragment by the time the filter tip is clicked.
     */
    public HomeHost homeFragment;
    public FragmentManager fragmentManager;
    /**
     * The home SectionFragment that setupHomeMenu or restoreHomeFragment places in the browse
     * container; it is saved as "mFragment" in onSaveInstanceState and is not updated when another
     * page replaces it.
     */
    public Fragment currentFragment;
    public CoachMark searchTooltip;
    public CoachMark filterTooltip;
    public BannerDotFragment bannerDotFragment;
    public RelativeLayout bannerIndicatorContainer;
    public Button bannerPlayButton;
    /**
     * Carousel position captured from RecommendationManager while a non-section page is shown;
     * onBackStackChanged shows the banner on return only when it is 1, then resets it to 0.
     */
    public int carouselPosition;
    public AppPreferences preferences;
    public TextView bannerTitleView;
    public Button watchListButton;
    public TextView addToBingeText;
    public LinearLayout addToBingeLayout;
    /**
     * This field and screenSource, pendingItemFlag, contentTitle, contentType, overlayParams and
     * isOverlayOpen are the arguments replayed to performItemClickNavigation after sign-in,
     * together with the item kept in OttApplication.instance.sessionToken.
     */
    public FragmentActivity overlayDialogSource;
    public EPGUserChannels userChannels;
    public ScreenType screenSource;
    public List<Menu> menuList;
    public boolean pendingItemFlag;
    public boolean isOverlayOpen;
    public final String logTag = "MainActivity";
    /**
     * Time of the last accepted key press; dispatchKeyEvent compares against it to drop repeats
     * within 250 ms.
     */
    public long lastKeyTime = 0L;
    /**
     * Fragments in the browse container as getFragments lists them, rebuilt on each back stack
     * change; isTopOfBackStack compares with its last element.
     */
    public final ArrayList<Fragment> backStackFragments = new ArrayList<>();
    /**
     * Back presses counted towards the exit popup; any other accepted key and every back stack
     * change set it back to 0, so the popup needs back presses with nothing in between.
     */
    public int backPressCount = 0;
    /**
     * Set by onBackPressed and consumed by onBackStackChanged, which then calls onResume on the
     * page that came back and clears it.
     */
    public boolean backPressed = false;
    /**
     * Set when a back press sends the user to the home tab; with at most one back stack entry and
     * a section page on screen the next back press goes straight to the exit popup.
     */
    public boolean homeNavigated = false;
    public Boolean languageTooltipShown = Boolean.FALSE;
    public Boolean searchTooltipShown = Boolean.FALSE;
    public Boolean filterTooltipShown = Boolean.FALSE;
    public String targetType = "";
    public Boolean returnToDetailsDialog = Boolean.FALSE;
    public Boolean fromOverlayToDetails = Boolean.FALSE;
    /**
     * Time zone sync state read by onResume: timeZoneSyncNeeded asks for a comparison with the
     * saved zone, and both flags are cleared when there is nothing to send.
     */
    public boolean updatingTimeZone = false;
    public boolean timeZoneSyncNeeded = false;
    public TimeZoneReceiver timeZoneReceiver;
    /**
     * Mirrors whether the side menu holds focus (see onMenuFocusChanged); nearly every key rule in
     * dispatchKeyEvent branches on it first.
     */
    public boolean sliderFocused = false;
    /**
     * Index of the menu entry on screen; getSelectedMenuTitle and getCurrentMenuCode read it, and
     * onSaveInstanceState stores it.
     */
    public int selectedMenuIndex = 0;
    /**
     * Index restored by refreshBrowseFragment(true) and restoreHomeFragment when a page is left;
     * setupHomeMenu sets it to 0 for a live TV deeplink.
     */
    public int previousMenuIndex = 0;
    /**
     * Index of the first menu entry whose target path is "home", found in setupHomeMenu after the
     * profile entry has been inserted, so it counts that entry.
     */
    public int homeMenuIndex = 0;
    public int languageMenuIndex = 7;
    /**
     * Child position of the filter entry in the slider's recycler, used by showFilterTooltip and
     * onClickFilterTooltip; getChildAt counts laid-out rows, so the entry must be on screen.
     */
    public int filterMenuIndex = 8;
    public boolean fromDetailsPage = false;
    public boolean isDetailsPageDialog = false;
    /**
     * Path of the page a deeplink, a details popup or a details page opens; saved as
     * DETAILS_TARGET_PATH and only when it is not null.
     */
    public String targetPath = "";
    public ContentPage contentPage = null;
    /**
     * Source named by the launch deeplink or set to "act" for a live TV launch; onBackPressed
     * rebuilds the menu once and clears it when it is "act" or one of two other source names.
     */
    public String comingFrom = "";
    /**
     * When set, setupHomeMenu selects the "live-tv" menu entry and opens it instead of the home
     * page.
     */
    public boolean liveTvDeeplink = false;
    public boolean isDetailsDialog = false;
    public boolean fromSignIn = false;
    public boolean userTagMissing = false;
    public SpeechRecognizer speechRecognizer = null;
    /**
     * Extra values sent with every details popup; the deeplink result adds "coming_from" =
     * "Overlay_Page" before reopening the popup.
     */
    public HashMap dialogParams = new HashMap<>();
    /**
     * Chooses, after sign-in, between clicking the menu row at pendingMenuItemIndex and replaying
     * the pending item.
     */
    public boolean shouldClickMenuItem = false;
    /**
     * Tracks whether showBanner last made the banner visible, so showBanner acts only once until
     * hideBanner clears it.
     */
    public boolean bannerVisible = false;

    /**
     * Acts only while the activity was opened as a details page popup: both details flags are
     * cleared, the menu is built again, and the selection is forced to the home entry with the
     * slider selection cleared. The selection is set after the rebuild, because initMenuAndContent
     * may finish later through the SDK callback.
     */
    public static void resetToHome(MainActivity mainActivity, String from) {
        if (mainActivity.isDetailsPageDialog) {
            mainActivity.fromDetailsPage = false;
            mainActivity.isDetailsPageDialog = false;
            mainActivity.initMenuAndContent(null);
            mainActivity.selectedMenuIndex = mainActivity.homeMenuIndex;
            mainActivity.currentTabPath = "home";
            mainActivity.sliderFragment.clearSelection();
        }
    }

    /**
     * Returns Object, so callers test it with instanceof; null when the browse container holds no
     * fragment.
     */
    public Object getBrowseFragment() {
        return fragmentManager.findFragmentById(R.id.main_browse_fragment);
    }

    /**
     * The menu entry's display text at selectedMenuIndex, or "" while the menu list is null or
     * empty; onBackPressed compares it with "Home", "Sports" and "Live TV".
     */
    public String getSelectedMenuTitle() {
        if (menuList != null && !menuList.isEmpty()) {
            return menuList.get(selectedMenuIndex).getDisplayText();
        }
        return "";
    }

    /**
     * Prefers the field set by setupHomeMenu; before that it looks up the fragment in the slider
     * frame, creating the fragment manager reference if needed, and returns null when none is
     * attached.
     */
    public SliderFragment getSliderFragment() {
        if (sliderFragment != null) {
            return sliderFragment;
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return (SliderFragment) fragmentManager.findFragmentById(R.id.slider_frame);
    }

    /**
     * Stores the path first so later results (the deeplink request codes) can reopen it; the page
     * content request runs in the background and PageContentCallback receives the page together
     * with the path and the mobile flag.
     */
    public void openDeeplink(String targetPath, boolean isMobile) {
        this.targetPath = targetPath;
        AnalyticsTracker.getInstance().logEvent(logTag + " > getTargetPathFromDeeplink > getPageContent");
        NavigationHelper.getSelectedContentFilter(activityRef != null ? activityRef.get() : this);
        OttApi.getPageContent(targetPath, -1, new PageContentCallback(this, targetPath, isMobile));
    }

    /**
     * Null when the browse container is empty or the lookup throws; the exception is swallowed.
     */
    public Fragment findBrowseFragment() {
        Fragment browseFragment = null;
        try {
            browseFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        } catch (Exception e) {
        }
        return browseFragment;
    }

    /**
     * The second lookup only runs when the first failed or found nothing. With forceRefresh the
     * previous menu index comes back and the slider selection is cleared. The cast to
     * BaseScreenFragment throws for any other fragment type, and the outer catch swallows that, so
     * such a page just gets no focus call.
     */
    public void refreshBrowseFragment(boolean forceRefresh) {
        Fragment currentFragment = null;
        try {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        } catch (Exception e) {
        }
        try {
            if (currentFragment == null) {
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            }
            if (forceRefresh) {
                selectedMenuIndex = previousMenuIndex;
                if (sliderFragment != null) {
                    sliderFragment.clearSelection();
                }
            }
            if (currentFragment != null) {
                ((BaseScreenFragment) currentFragment).focusContent();
            }
        } catch (Exception e) {
        }
    }

    /**
     * With true the slider's previously selected item takes focus again; the key rules call this
     * whenever focus should move from a page into the side menu.
     */
    public void updateSliderState(boolean changeSliderState) {
        if (sliderFragment != null) {
            sliderFragment.giveFocusToPreviousSelectedItem(changeSliderState);
        }
    }

    /**
     * The three views are hidden only when all four references are present, but bannerVisible is
     * cleared in every case, so the next showBanner call tries again.
     */
    public void hideBanner() {
        if (bannerDotFragment != null && bannerDotFragment.getView() != null && bannerIndicatorContainer != null
                && bannerPlayButton != null) {
            bannerDotFragment.getView().setVisibility(View.GONE);
            bannerIndicatorContainer.setVisibility(View.GONE);
            bannerPlayButton.setVisibility(View.GONE);
        }
        bannerVisible = false;
    }

    /**
     * The deeplink reads "path,token[,source]": for "movies/x,abc,act" the token is "abc" and
     * comingFrom becomes "act". With a path and a token present the SDK singleton is dropped and
     * the SDK is started again, and SdkInitCallback carries on from there; with either part
     * missing the normal menu is built.
     */
    public final void initSsoLogin(String deeplink) {
        String[] deepLinkUrl = deeplink.split(",");
        String token;
        // A deeplink without a comma gives a one-element array, so the token falls back to "" and
        // the else branch below runs.
        if (deepLinkUrl.length >= 2) {
            token = deepLinkUrl[1];
        } else {
            token = "";
        }
        if (deepLinkUrl.length >= 3) {
            comingFrom = deepLinkUrl[2];
        }
        if (deepLinkUrl[0] != null && !deepLinkUrl[0].isEmpty() && !token.isEmpty()) {
            new UserAuthSSORequestBody(OttApi.getPreferenceManager().getDeviceUniqueId(), deepLinkUrl[0], token);
            OttSDK.sInstance = null;
            OttSDK.init(activityRef != null ? activityRef.get() : this, AppConfig.deviceType,
                    NetworkUtils.getDeviceIdentifier(), 10, new SdkInitCallback(this));
        } else {
            initMenuAndContent(null);
        }
    }

    /**
     * Returns the slider's focusActive flag, or false before the slider exists.
     */
    public boolean isSliderAnimating() {
        if (sliderFragment != null) {
            return sliderFragment.focusActive;
        }
        return false;
    }

    /**
     * True for any fragment while the list is empty, i.e. before the first back stack change has
     * filled it.
     */
    public boolean isTopOfBackStack(Fragment fragment) {
        if (backStackFragments.isEmpty()) {
            return true;
        }
        return fragment.equals(backStackFragments.get(backStackFragments.size() - 1));
    }

    /**
     * When the SDK cannot be created yet it is initialised in the background and SdkLoadCallback
     * receives the saved state to continue later; otherwise the menu is set up now. A back stack
     * listener is registered on every call, whichever path is taken.
     */
    public final void initMenuAndContent(Bundle savedInstanceState) {
        if (OttApi.createSdk(this) == null) {
            OttApi.initSdk(getApplicationContext(), new SdkLoadCallback(this, savedInstanceState, 28, null));
        } else {
            setupHomeMenu(savedInstanceState);
        }
        fragmentManager.addOnBackStackChangedListener(new ActivityFragmentListener(this, 1));
    }

    /**
     * Builds the side menu from the menu manager's list, then puts the right page in the browse
     * container. Order matters: the profile entry is inserted before the index search, the slider
     * is committed before the deeplink branches move its focus, and the home page is added only on
     * a fresh start.
     */
    public void setupHomeMenu(Bundle savedInstanceState) {
        if (!fragmentManager.isDestroyed()) {
            fragmentManager = getSupportFragmentManager();
        }
        // The list from the menu manager is changed in place below, so the inserted profile entry
        // also becomes part of that list.
        menuList = OttApi.getMenuManager().getMenuList();
        if (menuList != null && !menuList.isEmpty()) {
            // A list whose first entry is not "profile" gets a "Sign In" entry in front that opens
            // settings; for [home, movies] the list becomes [profile, home, movies] and the home
            // entry moves from 0 to 1.
            if (menuList != null && (menuList.size() <= 0 || !menuList.get(0).getCode().equalsIgnoreCase("profile"))) {
                Menu userMenu = new Menu();
                userMenu.setCode("profile");
                userMenu.setTargetPath("settings");
                userMenu.setDisplayText("Sign In");
                menuList.add(0, userMenu);

                Menu searchMenu = new Menu();
                searchMenu.setCode("tv_search");
                searchMenu.setTargetPath("search");
                searchMenu.setDisplayText("Search");

                Menu settingsMenu = new Menu();
                settingsMenu.setCode("settings");
                settingsMenu.setTargetPath("settings");
                settingsMenu.setDisplayText("Settings");
            }
            // Picks the first entry whose target path is "home"; if none matches, homeMenuIndex
            // and selectedMenuIndex keep their previous values.
            for (int i = 0; i < menuList.size(); i++) {
                LogcatLogger.debug("menuList", menuList.get(i).getCode() + " " + menuList.get(i).getTargetPath());
                if (menuList.get(i).getTargetPath().equalsIgnoreCase("home")) {
                    homeMenuIndex = i;
                    selectedMenuIndex = i;
                    RecommendationManager.getInstance().sourceDetailsForAnalytics = "Home";
                    RecommendationManager.getInstance().menuType = "carousel";
                    break;
                }
            }
        }
        Bundle sliderArgs = new Bundle();
        // The cast means the menu manager's list must be an ArrayList for the slider arguments.
        sliderArgs.putParcelableArrayList("menuItems", (ArrayList) menuList);
        SliderFragment fragment = new SliderFragment();
        fragment.setArguments(sliderArgs);
        sliderFragment = fragment;
        // The commit is carried out later on the main thread, so menuProvider, set just after, is
        // already in place when the slider fragment starts; allowing state loss lets this run
        // after the state has been saved.
        fragmentManager.beginTransaction()
                .replace(R.id.slider_frame, sliderFragment)
                .commitAllowingStateLoss();
        sliderFragment.menuProvider = new MixedCallbackAdapter(this, 18);
        currentTabPath = "home";
        // Opening from a details page shows the details page for targetPath and selects the
        // "tvshows" entry without adding a home page; the return skips the live TV and home
        // branches.
        if (fromDetailsPage) {
            NavigationHelper.performPageNavigation(activityRef != null ? activityRef.get() : this, "details", targetPath,
                    ScreenType.SECTION_SCREEN, "", "");
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getTargetPath().equalsIgnoreCase("tvshows")) {
                    selectedMenuIndex = i;
                    break;
                }
            }
            updateSliderState(true);
            return;
        }
        // When no entry has the "live-tv" path the index stays at the home entry found above, so
        // that entry opens instead.
        if (liveTvDeeplink) {
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getTargetPath().equalsIgnoreCase("live-tv")) {
                    selectedMenuIndex = i;
                    break;
                }
            }
            previousMenuIndex = 0;
            // A missing content type becomes "" before it is passed to the navigation.
            String clevertapContentType = menuList.get(selectedMenuIndex).getClevertapContentType() != null
                    ? menuList.get(selectedMenuIndex).getClevertapContentType() : "";
            updateSliderState(true);
            NavigationHelper.navigateToFragment(activityRef != null ? activityRef.get() : this,
                    menuList.get(selectedMenuIndex).getTargetType(), menuList.get(selectedMenuIndex),
                    ScreenType.SECTION_SCREEN, clevertapContentType, targetType);
            return;
        }
        // After a restore the fragment manager brings the old page back itself, so a new home page
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            currentFragment = new SectionFragment();
            args.putString("target_path", "home");
            args.putString("screentitle", "Home");
            args.putString("screen_type", ScreenType.SECTION_SCREEN.value);
            try {
                // A "genericitem" nested in the intent's "id" bundle is handed to the home page;
                // any failure while reading the extras is ignored and the page opens without it.
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("id") && extras.getBundle("id") != null
                        && extras.getBundle("id").containsKey("genericitem")) {
                    args.putSerializable("genericitem", extras.getBundle("id").getSerializable("genericitem"));
                }
            } catch (Exception e) {
            }
            currentFragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .replace(R.id.main_browse_fragment, currentFragment, "homeMenuFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Only the EPG page reacts, and only when its content view is visible; every failure is
     * swallowed.
     */
    public void refreshBrowseIfVisible() {
        try {
            Fragment browseFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (browseFragment != null && browseFragment instanceof NewEpgFragment) {
                View contentView = ((NewEpgFragment) browseFragment).contentView;
                if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
                    ((NewEpgFragment) browseFragment).focusContent();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the details popup for the path; a null contentPage is allowed, as the deeplink and
     * launch paths pass it, and dialogParams is the shared map of extra values.
     */
    public final void openDetailsDialog(String pagePath, ContentPage contentPage, boolean isMobile) {
        AnalyticsTracker.getInstance().logEvent(logTag + " > openDetailsDialogPage > DIALOG_DETAILS_PAGE_POPUP");
        NavigationHelper.showPopupDialog(activityRef != null ? activityRef.get() : this,
                DialogType.DIALOG_DETAILS_PAGE_POPUP, pagePath, contentPage, isMobile, -1, dialogParams);
    }

    /**
     * Only asks the slider to refresh its adapter; nothing is hidden here.
     */
    public void hideSliderMenu() {
        if (sliderFragment != null) {
            sliderFragment.refreshAdapter();
        }
    }

    /**
     * The gradient view comes from the layout in onCreate, so calling this before setContentView
     * would fail.
     */
    public void setBackgroundGradientVisible(boolean backgroundGradientVisible) {
        if (backgroundGradientVisible) {
            backgroundGradient.setVisibility(View.VISIBLE);
            backgroundGradient.setBackgroundColor(getResources().getColor(R.color.gradient_overlay));
        } else {
            backgroundGradient.setVisibility(View.GONE);
        }
    }

    public void setSliderFocusable(boolean flag) {
        if (sliderFragment != null) {
            sliderFragment.setMenuFocusable(flag);
        }
    }

    /**
     * Always returns true after storing the path.
     */
    public boolean setTargetPath(String targetPath) {
        StringUtils2.logJoined("set target path ", targetPath, logTag);
        this.targetPath = targetPath;
        return true;
    }

    /**
     * Shows the banner only when the section page is on screen and all four views exist; any other
     * page hides it. While bannerVisible is true nothing is done, even if the views were hidden
     * some other way.
     */
    public void showBanner() {
        if (!bannerVisible) {
            if (fragmentManager.findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment) {
                if (bannerDotFragment != null && bannerDotFragment.getView() != null && bannerIndicatorContainer != null
                        && bannerPlayButton != null) {
                    bannerDotFragment.getView().setVisibility(View.VISIBLE);
                    bannerIndicatorContainer.setVisibility(View.VISIBLE);
                    bannerVisible = true;
                }
            } else {
                hideBanner();
            }
        }
    }

    /**
     * The exit popup's answer is handled by UpdateDialogListener.
     */
    public void showExitDialog() {
        // The dialog keys "dialog_key_message" and "dialog_key_type" are read by the custom
        // dialog; the listener's code 1 selects its exit handling.
        HashMap params = new HashMap<>();
        params.put("dialog_key_message", getResources().getString(R.string.exit_message));
        params.put("dialog_key_type", "exit_popup");
        NavigationHelper.showCustomDialog(this, DialogType.DIALOG_EXIT_POPUP, params, null, new UpdateDialogListener(this, 1));
    }

    public void flushAnalytics() {
        PlatformNames.getInstance();
        AnalyticsProperties.getInstance().flush();
    }

    /**
     * Returns the user to a fresh state after leaving settings or a sub page. The browse fragment
     * is looked up before any new home page is committed, and that commit runs later, so the type
     * checks below act on the page that was on screen.
     */
    public void restoreHomeFragment() {
        try {
            // A settings page is popped first, so the count below reflects the stack without it.
            if ((Fragment) getBrowseFragment() instanceof SettingsFragment) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            int count = getSupportFragmentManager().getBackStackEntryCount();
            Fragment fragment = null;
            try {
                fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            } catch (Exception e) {
            }
            // With an empty back stack a fresh home page, built the same way as in setupHomeMenu,
            // replaces the browse container.
            if (count == 0) {
                Bundle args = new Bundle();
                currentFragment = new SectionFragment();
                args.putString("target_path", "home");
                args.putString("screentitle", "Home");
                args.putString("screen_type", ScreenType.SECTION_SCREEN.value);
                try {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null && extras.containsKey("id") && extras.getBundle("id") != null
                            && extras.getBundle("id").containsKey("genericitem")) {
                        args.putSerializable("genericitem", extras.getBundle("id").getSerializable("genericitem"));
                    }
                } catch (Exception e) {
                }
                currentFragment.setArguments(args);
                fragmentManager.beginTransaction()
                        .replace(R.id.main_browse_fragment, currentFragment, "homeMenuFragment")
                        .commitAllowingStateLoss();
            }
            // Stored in the shared preferences as a request to reload catch-up data.
            preferences.putBoolean("pref_key_reload_data_catchup", Boolean.TRUE);
            selectedMenuIndex = previousMenuIndex;
            if (sliderFragment != null) {
                sliderFragment.clearSelection();
            }
            LogcatLogger.debug("currentFragment", fragment + " " + previousMenuIndex + " " + selectedMenuIndex);
            // Each page type is brought up to date its own way: a grid reloads, a section page
            // reloads and shows the banner, the EPG page starts again at page 0, search restores
            // focus and settings navigates to the selected menu entry.
            if (fragment instanceof GridFragment) {
                ((GridFragment) fragment).reloadData();
            } else if (fragment instanceof SectionFragment) {
                ((SectionFragment) fragment).reloadSections();
                LogcatLogger.debug("TAG", "showBannerFragment 828");
                showBanner();
            } else if (fragment instanceof NewEpgFragment) {
                NewEpgFragment epgFragment = (NewEpgFragment) fragment;
                epgFragment.currentPageIndex = 0;
                epgFragment.fetchPageContent();
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).restoreFocus();
            } else if (fragment instanceof SettingsFragment) {
                NavigationHelper.navigateToFragment(activityRef != null ? activityRef.get() : this,
                        menuList.get(selectedMenuIndex).getTargetType(), menuList.get(selectedMenuIndex),
                        ScreenType.SECTION_SCREEN, contentType, targetType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the sections only when a section page is on screen; failures are swallowed.
     */
    public void refreshHomeBanner() {
        try {
            Fragment mainBrowseFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (mainBrowseFragment instanceof SectionFragment && mainBrowseFragment instanceof SectionFragment) {
                ((SectionFragment) mainBrowseFragment).reloadSections();
            }
        } catch (Exception e) {
        }
    }

    public void bannerSettingsButtonOnClick(View view) {
        NavigationHelper.openSettings(activityRef != null ? activityRef.get() : this, "Home_Menu");
    }

    /**
     * Goes to the Activity's own onKeyUp and not through this class's dispatchKeyEvent rules.
     */
    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events pass through the rules; key-up and every other action go straight
        // to the default dispatch at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Every non-EPG page sees each key-down first through handleKeyEvent, even keys that
            // the 250 ms rule then drops; its return value is ignored, so the key goes on through
            // the rules below.
            if (fragmentManager != null
                    && !(fragmentManager.findFragmentById(R.id.main_browse_fragment) instanceof NewEpgFragment)) {
                Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
                if (fragment != null) {
                    ((BaseScreenFragment) fragment).handleKeyEvent(event);
                }
            }
            // gamepad buttons pass straight through
            if ((event.getSource() & 0x00000401) == 0x00000401
                    && (keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR
                    || keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL || keyCode == KeyEvent.KEYCODE_BUTTON_B)) {
                // Returning here also keeps these buttons out of the 250 ms rule below.
                return super.dispatchKeyEvent(event);
            }
            // keys repeated within 250 ms are swallowed, except back
            if (System.currentTimeMillis() - lastKeyTime > 250L) {
                // The time is taken only for accepted keys, so a held key repeating every 100 ms
                // is accepted at 0, 300, 600 ms and so on.
                lastKeyTime = System.currentTimeMillis();
                LogcatLogger.debug("SliderFoucs", "111");
                // Back and escape skip all routing below and go to the default dispatch, which
                // ends in onBackPressed; any other accepted key starts the back press count again.
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
                    backPressCount = 0;
                    LogcatLogger.debug("SliderFoucs", "222");
                    if (fragmentManager != null) {
                        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
                        if ("".equalsIgnoreCase(null) && currentFragment != null && currentFragment instanceof NewEpgFragment
                                && fragment instanceof NewEpgFragment) {
                            NewEpgFragment epgFragment = (NewEpgFragment) fragment;
                            ProgressBar progressBar = epgFragment.progressBar;
                            if (progressBar != null && progressBar.isShown()) {
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                epgFragment.focusGrid();
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                TextView noEpgTextView = epgFragment.noEpgTextView;
                                if (noEpgTextView != null && noEpgTextView.getVisibility() == View.VISIBLE) {
                                    return true;
                                }
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                View contentView = epgFragment.contentView;
                                if (!(contentView != null && contentView.hasFocus())) {
                                    epgFragment.focusContent();
                                    return true;
                                }
                            }
                        } else {
                            // Rules for a section page (home and the like). A section page never
                            // reaches the type checks further down, because its branch ends in the
                            // default dispatch.
                            if (fragment instanceof SectionFragment) {
                                SectionFragment sectionFragment = (SectionFragment) fragment;
                                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                    androidx.leanback.app.RowsSupportFragment rowsFragment = sectionFragment.rowsFragment;
                                    FrameLayout rowsContainer;
                                    // This holds only when the rows view has focus, the rows
                                    // container is visible and the rows fragment's selected position is 0. Only
                                    // then does UP leave the rows and bring the banner back.
                                    boolean atFirstRow = rowsFragment != null && rowsFragment.getVerticalGridView().hasFocus()
                                            && (rowsContainer = sectionFragment.rowsContainer) != null
                                            && rowsContainer.getVisibility() == View.VISIBLE
                                            && sectionFragment.rowsFragment.getSelectedPosition() == 0;
                                    // On partner pages, favourites, or a page whose banner row is
                                    // not active, UP at the first row is consumed and focus stays
                                    // where it is.
                                    if (atFirstRow) {
                                        String targetPage = sectionFragment.targetPage;
                                        if (targetPage != null && (targetPage.contains("partners/")
                                                || sectionFragment.targetPage.contains("partner/")
                                                || sectionFragment.targetPage.contains("favourites")
                                                || !sectionFragment.bannerRowActive)) {
                                            return true;
                                        }
                                        LogcatLogger.debug("TAG", "showBannerFragment 966");
                                        // The banner's auto scroll is stopped before the banner
                                        // comes back and is started again only when the banner,
                                        // not the side menu, ends up with focus.
                                        bannerDotFragment.stopAutoScroll();
                                        showBanner();
                                        sectionFragment.scrollToTopLayout();
                                        // With voice search on, the voice button takes focus after
                                        // the banner comes back.
                                        if (AppConfig.voiceSearchEnabled) {
                                            ImageView voiceSearchButton = sectionFragment.voiceSearchButton;
                                            if (voiceSearchButton != null) {
                                                voiceSearchButton.requestFocus();
                                            }
                                        }
                                        if (isBannerFocused() && !sliderFocused) {
                                            bannerDotFragment.startAutoScroll();
                                            sectionFragment.focusContent();
                                        }
                                        return true;
                                    }
                                }
                                // UP while the banner has focus leaves for the side menu, with the
                                // page's pending focus callbacks removed and the banner scroll
                                // stopped.
                                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isBannerFocused()) {
                                    sectionFragment.removeFocusCallbacks();
                                    bannerDotFragment.stopAutoScroll();
                                    updateSliderState(true);
                                    return true;
                                }
                                // DOWN from the banner into the rows happens only once the page's
                                // progress bar exists and is not visible, so the rows are loaded;
                                // the banner is hidden and the first row is selected.
                                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !sectionFragment.isBannerFocused()) {
                                    if (isBannerFocused()) {
                                        ProgressBar progressBar = sectionFragment.progressBar;
                                        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                                            hideBanner();
                                            sectionFragment.rowsFragment.getVerticalGridView().requestFocus();
                                            bannerDotFragment.stopAutoScroll();
                                            sectionFragment.focusSelectedCard();
                                            sectionFragment.rowsFragment.setSelectedPosition(0, false);
                                            return true;
                                        }
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && sectionFragment.isBannerFocused()
                                        && sectionFragment.rowsFragment.getAdapter().size() > 0
                                        && sectionFragment.rowsFragment.getAdapter().size() - 1 == sectionFragment.rowsFragment.getSelectedPosition()) {
                                    // When the last row is selected, DOWN is consumed: with 5 rows
                                    // and position 4 selected, nothing moves.
                                    ErrorDialogs.logError(StringUtils2.newBuilder("sectionFragment.mRowsFragment.getAdapter().size()")
                                            .append(sectionFragment.rowsFragment.getAdapter().size())
                                            .append("sectionFragment.mRowsFragment.getSelectedPosition()"),
                                            sectionFragment.rowsFragment.getSelectedPosition(), logTag);
                                    return true;
                                }
                                // Read once, so the LEFT and RIGHT rules below all see the same
                                // menu state.
                                boolean sliderHasFocus = sliderFocused;
                                // RIGHT from the side menu makes the menu unfocusable and puts
                                // focus on the page.
                                if (sliderHasFocus && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    LogcatLogger.debug("SliderFoucs", "333");
                                    setSliderFocusable(false);
                                    sectionFragment.focusContent();
                                    return true;
                                }
                                if (!sliderHasFocus && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    if (isBannerFocused()) {
                                        // RIGHT on the banner first goes to the add-to-binge
                                        // button when it is visible and not focused; the scroll
                                        // stops so the banner does not change under the button.
                                        if (addToBingeLayout != null && addToBingeLayout.getVisibility() == View.VISIBLE
                                                && !addToBingeLayout.hasFocus()) {
                                            addToBingeLayout.requestFocus();
                                            addToBingeLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_focused);
                                            bannerDotFragment.stopAutoScroll();
                                            return true;
                                        }
                                    }
                                    if (isBannerFocused() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                        if (bannerDotFragment.dotsAdapter != null) {
                                            List items = bannerDotFragment.items;
                                            // RIGHT on the last dot wraps to the first: with 4
                                            // banners and position 3 selected, position 0 is
                                            // selected. No return follows, so the key also goes to
                                            // the default dispatch.
                                            if (items != null && DotPresenter.selectedPosition == items.size() - 1) {
                                                bannerDotFragment.selectPosition(0);
                                            }
                                        }
                                    } else if (addToBingeLayout != null && addToBingeLayout.getVisibility() == View.VISIBLE
                                            && addToBingeLayout.hasFocus()) {
                                        // RIGHT from the add-to-binge button returns to the dots,
                                        // restarts the scroll and moves one banner on.
                                        bannerDotFragment.gridView.requestFocus();
                                        addToBingeLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_normal);
                                        bannerDotFragment.stopAutoScroll();
                                        bannerDotFragment.startAutoScroll();
                                        bannerDotFragment.selectPosition(DotPresenter.selectedPosition + 1);
                                        return true;
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !sliderHasFocus) {
                                    // LEFT from the add-to-binge button returns to the dots and
                                    // restarts the scroll without changing the banner.
                                    if (addToBingeLayout != null && addToBingeLayout.getVisibility() == View.VISIBLE
                                            && addToBingeLayout.hasFocus()) {
                                        addToBingeLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_normal);
                                        bannerDotFragment.gridView.requestFocus();
                                        bannerDotFragment.stopAutoScroll();
                                        bannerDotFragment.startAutoScroll();
                                        return true;
                                    }
                                    if (isBannerFocused()) {
                                        if (bannerDotFragment != null && bannerDotFragment.getView() != null
                                                && bannerDotFragment.getView().getVisibility() == View.VISIBLE
                                                && isBannerFocused()) {
                                            // LEFT on the first banner leaves for the side menu;
                                            // on any other it selects the previous one, e.g.
                                            // position 2 becomes 1.
                                            int position = DotPresenter.selectedPosition;
                                            if (position == 0) {
                                                sectionFragment.removeFocusCallbacks();
                                                updateSliderState(true);
                                            } else {
                                                bannerDotFragment.selectPosition(position - 1);
                                            }
                                        }
                                        // The key is consumed in both cases, and the dialog task
                                        // runs 300 ms later.
                                        new Handler().postDelayed(AppTask.DISMISS_DIALOG_TASK, 300L);
                                        return true;
                                    }
                                    // LEFT while the first row is selected moves into the side
                                    // menu.
                                    if (sectionFragment.isFirstRowSelected()) {
                                        sectionFragment.removeFocusCallbacks();
                                        updateSliderState(true);
                                        return true;
                                    }
                                }
                                // Keys no rule consumed on a section page get the default focus
                                // handling.
                                return super.dispatchKeyEvent(event);
                            }
                            if (fragment instanceof NewEpgFragment) {
                                // EPG page: RIGHT from the menu focuses the grid; UP from a genre
                                // chip goes to the voice button when voice search is on. UP is not
                                // consumed, so the default dispatch also runs.
                                NewEpgFragment epgFragment = (NewEpgFragment) fragment;
                                if (sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderFocusable(false);
                                    epgFragment.focusContent();
                                    return true;
                                }
                                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                    ViewGroup categories = epgFragment.categoriesRecyclerView;
                                    if (categories.indexOfChild(categories.getFocusedChild()) != -1
                                            && AppConfig.voiceSearchEnabled) {
                                        ImageView voiceSearchButton = epgFragment.voiceSearchButton;
                                        if (voiceSearchButton != null) {
                                            voiceSearchButton.setFocusable(true);
                                            epgFragment.voiceSearchButton.setFocusableInTouchMode(true);
                                            epgFragment.voiceSearchButton.requestFocus();
                                        }
                                    }
                                }
                            } else if (fragment instanceof EPGFragment) {
                                // Older guide page: with the menu closed it gets every key, which
                                // then also goes to the default dispatch. RIGHT from the menu goes
                                // to the first genre chip when the genres have focus, otherwise to
                                // the guide grid with the main menu hidden.
                                EPGFragment gridFragment = (EPGFragment) fragment;
                                if (!sliderFocused) {
                                    gridFragment.handleKeyEvent(event.getKeyCode(), event);
                                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    gridFragment.genreIndex = 0;
                                    try {
                                        if (gridFragment.genreFocused) {
                                            gridFragment.epgView.setFocusable(false);
                                            if (gridFragment.resetGenre) {
                                                gridFragment.resetGenre = false;
                                                gridFragment.genreIndex = 0;
                                            }
                                            // The chip index is always 0 here, so this checks that
                                            // the first filter has at least one item; a chip not
                                            // yet laid out gives a null view, and the catch
                                            // swallows the failure.
                                            if (gridFragment.genreIndex < ((Filter) gridFragment.contentPage.getFilters().get(0))
                                                    .getFilterItems().size()) {
                                                gridFragment.categoriesRecyclerView.scrollToPosition(gridFragment.genreIndex);
                                                gridFragment.categoriesRecyclerView.getLayoutManager()
                                                        .findViewByPosition(gridFragment.genreIndex).setFocusable(true);
                                                gridFragment.categoriesRecyclerView.getLayoutManager()
                                                        .findViewByPosition(gridFragment.genreIndex).requestFocus();
                                                // The scroll runnable is posted 100 ms later, after
                                                // the chip has taken focus.
                                                new Handler().postDelayed(new EpgScrollRunnable(gridFragment, 0), 100L);
                                            }
                                        } else {
                                            gridFragment.setMainMenuVisible(false);
                                            gridFragment.epgView.setFocusable(true);
                                            gridFragment.epgView.requestFocus();
                                            gridFragment.categoriesRecyclerView.setFocusable(false);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } else if (fragment instanceof GridFragment) {
                                // Grid page: LEFT in the first column opens the side menu; UP from
                                // the top row goes to the voice button when voice search is on.
                                GridFragment gridFragment = (GridFragment) fragment;
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                        && gridFragment.isFirstColumn()) {
                                    setSliderFocusable(true);
                                    updateSliderState(true);
                                    return true;
                                }
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                    boolean isFocusAboveGrid = false;
                                    ViewGroup gridView = gridFragment.gridView;
                                    if (gridView != null && gridView.getFocusedChild() != null) {
                                        ViewGroup grid = gridFragment.gridView;
                                        // The index counts the grid's laid-out children, not
                                        // adapter positions.
                                        int index = grid.indexOfChild(grid.getFocusedChild());
                                        LogcatLogger.debug(gridFragment.logTag,
                                                StringUtils2.newBuilder("focus is at index", index, "  ")
                                                        .append(gridFragment.gridView.getAdapter().getItemCount()).toString());
                                        // The && binds tighter than ||, so children 0, 1 and 2
                                        // always count as the top row, and child 3 only when the
                                        // poster type is not SHEET_POSTER_2.
                                        if (index == 0 || index == 1 || index == 2 || index == 3
                                                && !gridFragment.posterType.value.equalsIgnoreCase(String.valueOf(PosterType.SHEET_POSTER_2))) {
                                            isFocusAboveGrid = true;
                                        }
                                    }
                                    if (isFocusAboveGrid) {
                                        if (AppConfig.voiceSearchEnabled) {
                                            ImageView voiceSearchButton = gridFragment.voiceSearchButton;
                                            if (voiceSearchButton != null) {
                                                voiceSearchButton.requestFocus();
                                            }
                                        }
                                        return true;
                                    }
                                }
                            } else if (fragment instanceof DetailsFragment) {
                                // Details page holding a grid: LEFT in the grid's first column
                                // moves to the menu with the page items unfocusable; RIGHT from
                                // the menu makes them focusable again and focuses the details, or
                                // the grid when no items are visible.
                                DetailsFragment detailsFragment = (DetailsFragment) fragment;
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    // The cast requires the details page's content fragment to be
                                    // a grid.
                                    GridFragment gridFragment = (GridFragment) detailsFragment.contentFragment;
                                    if (gridFragment != null && gridFragment.isFirstColumn()) {
                                        setSliderFocusable(true);
                                        detailsFragment.setItemsFocusable(false);
                                        updateSliderState(true);
                                        return true;
                                    }
                                }
                                if (sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderFocusable(false);
                                    detailsFragment.setItemsFocusable(true);
                                    if (detailsFragment.hasVisibleItems()) {
                                        detailsFragment.focusDetails();
                                    } else {
                                        ((GridFragment) detailsFragment.contentFragment).focusContent();
                                    }
                                    return true;
                                }
                            } else if (fragment instanceof SettingsFragment) {
                                // Settings page. RIGHT from the menu focuses the selected settings
                                // entry, but it is not consumed, so the default dispatch also
                                // runs.
                                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                                if (sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderFocusable(false);
                                    settingsFragment.focusSelectedPosition();
                                } else {
                                    // LEFT with a settings item focused goes back to the selected
                                    // entry and opens the side menu.
                                    if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                            && settingsFragment.isAnyItemFocused()) {
                                        settingsFragment.focusSelectedPosition();
                                        setSliderFocusable(true);
                                        updateSliderState(true);
                                        return true;
                                    }
                                    // LEFT inside the video quality, devices, languages or filters
                                    // panel returns to the selected entry and stays in settings.
                                    if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                            && (settingsFragment.isVideoQualityFocused() || settingsFragment.isManageDevicesFocused()
                                            || settingsFragment.isLanguagesFocused() || settingsFragment.isFiltersFocused())) {
                                        settingsFragment.focusSelectedPosition();
                                        return true;
                                    }
                                    // UP inside a submenu is consumed, so focus cannot leave it
                                    // upwards.
                                    if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                            && settingsFragment.isSubmenuFocused()) {
                                        return true;
                                    }
                                    if (sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                        LogcatLogger.debug(logTag, "KeyEvent.KEYCODE_DPAD_LEFT");
                                    } else if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                        Fragment devicesFragment = settingsFragment.manageDevicesFragment;
                                        if (devicesFragment != null && devicesFragment.isVisible()) {
                                            // With one or no device listed, RIGHT is consumed;
                                            // with more, the submenu item takes focus and the key
                                            // also reaches the default dispatch.
                                            if (settingsFragment.manageDevicesFragment.devicesGrid.getChildCount() <= 1) {
                                                return true;
                                            }
                                            settingsFragment.focusSubmenuItem();
                                        }
                                    }
                                }
                            } else if (fragment instanceof SearchFragment) {
                                // Search page. The checks run in order and the first match wins,
                                // so an earlier rule can hide a later one for the same key.
                                SearchFragment searchFragment = (SearchFragment) fragment;
                                // LEFT with focus in the results opens the side menu.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                        && searchFragment.isFocusInResults()) {
                                    setSliderFocusable(true);
                                    updateSliderState(true);
                                    return true;
                                }
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                        && searchFragment.isFocusAboveGrid()) {
                                    if (AppConfig.voiceSearchEnabled) {
                                        ImageView voiceSearchButton = searchFragment.voiceSearchButton;
                                        if (voiceSearchButton != null) {
                                            voiceSearchButton.requestFocus();
                                        }
                                    }
                                    return true;
                                }
                                // Inside a row of the results grid (columns results a row), RIGHT moves on to the next result.
                                if (!sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && searchFragment.isKeyboardShifted()
                                        && !searchFragment.hasMenuFocus() && !searchFragment.isFocusAtLastResultRow()) {
                                    return super.dispatchKeyEvent(event);
                                }
                                // RIGHT from the keyboard or the suggestions shows the results
                                // list when its menu is visible, or else focuses a grid item when
                                // there are suggestions; the key is consumed either way.
                                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !searchFragment.isResultFocused()
                                        && (searchFragment.isKeyboardShifted() || searchFragment.suggestionView.hasFocus())) {
                                    LogcatLogger.debug(logTag, StringUtils2.newBuilder("KeyEvent.KEYCODE_DPAD_RIGHT")
                                            .append(searchFragment.isKeyboardShifted()).toString());
                                    ViewGroup resultMenu = searchFragment.resultMenu;
                                    if (resultMenu != null && resultMenu.getVisibility() == View.VISIBLE) {
                                        searchFragment.showResults();
                                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !searchFragment.isResultFocused()
                                            && searchFragment.isKeyboardShifted() && searchFragment.suggestions.size() > 0) {
                                        searchFragment.focusGridItem();
                                    }
                                    return true;
                                }
                                // RIGHT from the menu while focus sits above the grid restores the
                                // page focus.
                                if (sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && searchFragment.isFocusAboveGrid()) {
                                    setSliderFocusable(false);
                                    searchFragment.restoreFocus();
                                    return true;
                                }
                                // DOWN on the last menu item with no suggestions, or on the last
                                // suggestion, is consumed so focus stays inside.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                                        && searchFragment.isFocusAtLastMenuItem()
                                        && searchFragment.suggestionView.getAdapter().getItemCount() == 0) {
                                    return true;
                                }
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                                        && searchFragment.suggestionView.getAdapter().getItemCount() != 0
                                        && searchFragment.isFocusAtLastSuggestion()) {
                                    return true;
                                }
                                // RIGHT on the last results row is consumed at the last keyboard
                                // row or the last results column.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && searchFragment.isFocusAtLastResultRow() && searchFragment.isFocusAtLastKeyboardRow()) {
                                    LogcatLogger.debug(logTag, "Last Item Reached");
                                    return true;
                                }
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && searchFragment.isFocusAtLastResultRow() && searchFragment.isFocusAtLastResultColumn()) {
                                    LogcatLogger.debug(logTag, "Last Search Result column Reached");
                                    return true;
                                }
                                // RIGHT on the last menu item at the last keyboard column with an
                                // empty results menu is consumed.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && searchFragment.isFocusAtLastMenuItem() && searchFragment.isFocusAtLastKeyboardColumn()
                                        && searchFragment.resultMenu.getAdapter().getItemCount() == 0) {
                                    return true;
                                }
                                // UP from the search menu, and from the top row below, moves to
                                // the voice button only when voice search is enabled. The key is
                                // consumed even when the voice button is absent. On the keyboard UP moves up a row
                                // (hasMenuFocus is also true while the results grid has nothing selected).
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                        && searchFragment.hasMenuFocus() && !searchFragment.keyboardList.hasFocus()) {
                                    if (AppConfig.voiceSearchEnabled) {
                                        ImageView voiceSearchButton = searchFragment.voiceSearchButton;
                                        if (voiceSearchButton != null) {
                                            voiceSearchButton.requestFocus();
                                        }
                                    }
                                    return true;
                                }
                                // LEFT on the first menu item restores the page focus instead of
                                // leaving the page.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                        && searchFragment.hasMenuFocus() && searchFragment.isFirstMenuItemFocused()) {
                                    searchFragment.restoreFocus();
                                    return true;
                                }
                                // Any other RIGHT from the side menu returns focus to the search
                                // page.
                                if (sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderFocusable(false);
                                    searchFragment.restoreFocus();
                                    return true;
                                }
                                // RIGHT on the last menu item is consumed.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && searchFragment.hasMenuFocus() && searchFragment.isMenuAtLastItem()) {
                                    return true;
                                }
                                // RIGHT with suggestions and results present sends focus to the
                                // results grid.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && searchFragment.suggestionView.getAdapter().getItemCount() != 0
                                        && searchFragment.hasSearchResults()) {
                                    ViewGroup resultsGrid = searchFragment.resultsGrid;
                                    if (resultsGrid != null) {
                                        resultsGrid.requestFocus();
                                    }
                                    return true;
                                }
                                // RIGHT on the visible keyboard moves focus to the results.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                        && KeyboardFactory.isKeyboardVisible() && searchFragment.keyboardList.hasFocus()) {
                                    LogcatLogger.debug("searchFoucs", "Right > Focus To Results");
                                    searchFragment.focusResults();
                                    return true;
                                }
                                // UP on the first suggestion with results present goes to the last
                                // result.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                        && searchFragment.suggestionView.getAdapter().getItemCount() != 0
                                        && searchFragment.hasSearchResults() && searchFragment.isFirstSuggestionFocused()) {
                                    LogcatLogger.debug("searchFoucs", "up");
                                    searchFragment.focusLastResult();
                                    return true;
                                }
                                // UP on the top row goes to the voice button when voice search is
                                // on, and is consumed either way.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                        && searchFragment.isFocusOnTopRow()) {
                                    if (AppConfig.voiceSearchEnabled) {
                                        ImageView voiceSearchButton = searchFragment.voiceSearchButton;
                                        if (voiceSearchButton != null) {
                                            voiceSearchButton.requestFocus();
                                        }
                                    }
                                    return true;
                                }
                            } else if (fragment instanceof SectionDetailsFragment) {
                                // Details page for a section. The info row's first child holds the
                                // action buttons; the rules keep focus inside it and between it
                                // and the description.
                                SectionDetailsFragment sectionDetailsFragment = (SectionDetailsFragment) fragment;
                                if (sectionDetailsFragment == null) {
                                    return false;
                                }
                                // LEFT on the sample button is consumed.
                                if (sectionDetailsFragment.detailInfoRow2 != null && !sliderFocused
                                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                        && sectionDetailsFragment.detailInfoRow2.getChildAt(0) != null
                                        && sectionDetailsFragment.detailInfoRow2.getChildAt(0).findViewById(R.id.sample_bt) != null
                                        && sectionDetailsFragment.detailInfoRow2.getChildAt(0).findViewById(R.id.sample_bt).hasFocus()) {
                                    return true;
                                }
                                // UP from the info row goes to the description when it can take
                                // focus, and is consumed either way.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                    ViewGroup detailInfoRow = sectionDetailsFragment.detailInfoRow2;
                                    if (detailInfoRow != null ? detailInfoRow.hasFocus() : false) {
                                        if (sectionDetailsFragment.descriptionFocusable) {
                                            TextView descriptionView = sectionDetailsFragment.descriptionView;
                                            if (descriptionView != null) {
                                                descriptionView.requestFocus();
                                            }
                                        }
                                        return true;
                                    }
                                }
                                // UP from the content rows shows the rows again, focuses the
                                // sample button and binds the content.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                        && sectionDetailsFragment.hasRowsFocus()) {
                                    sectionDetailsFragment.showContentRows();
                                    ViewGroup detailInfoRow = sectionDetailsFragment.detailInfoRow2;
                                    if (detailInfoRow != null && detailInfoRow.getChildAt(0) != null) {
                                        sectionDetailsFragment.detailInfoRow2.getChildAt(0).findViewById(R.id.sample_bt).requestFocus();
                                    }
                                    sectionDetailsFragment.bindContent();
                                    return true;
                                }
                                // DOWN from the info row scrolls the page to the bottom.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    ViewGroup detailInfoRow = sectionDetailsFragment.detailInfoRow2;
                                    if (detailInfoRow != null && detailInfoRow.hasFocus()) {
                                        sectionDetailsFragment.scrollToBottom();
                                        LogcatLogger.debug(logTag, "scrollToBottom");
                                        return true;
                                    }
                                }
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                        && sectionDetailsFragment.isRowFocused()) {
                                    return true;
                                }
                                // RIGHT from the side menu closes it and focuses the first child
                                // of the info row.
                                if (sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderFocusable(false);
                                    ViewGroup detailInfoRow = sectionDetailsFragment.detailInfoRow2;
                                    if (detailInfoRow != null && detailInfoRow.getChildAt(0) != null) {
                                        sectionDetailsFragment.detailInfoRow2.getChildAt(0).requestFocus();
                                    }
                                    return true;
                                }
                                // RIGHT on a button, or on the visible focused description, is
                                // consumed.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    if (sectionDetailsFragment.hasButtonFocus()) {
                                        return true;
                                    }
                                    TextView descriptionView = sectionDetailsFragment.descriptionView;
                                    if (descriptionView != null && descriptionView.getVisibility() == View.VISIBLE
                                            && sectionDetailsFragment.descriptionView.hasFocus()) {
                                        return true;
                                    }
                                }
                                // DOWN with the read-more button visible and the description
                                // focusable sends focus to the info row.
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    Button readMoreButton = sectionDetailsFragment.readMoreButton;
                                    if (readMoreButton != null && readMoreButton.getVisibility() == View.VISIBLE
                                            && sectionDetailsFragment.descriptionFocusable) {
                                        sectionDetailsFragment.detailInfoRow2.requestFocus();
                                        return true;
                                    }
                                }
                                if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    ViewGroup detailInfoRow = sectionDetailsFragment.detailInfoRow2;
                                    if (detailInfoRow != null && detailInfoRow.getChildAt(0) != null
                                            && sectionDetailsFragment.detailInfoRow2.getChildAt(0) instanceof LinearLayout) {
                                        LinearLayout llParent = (LinearLayout) sectionDetailsFragment.detailInfoRow2.getChildAt(0);
                                        if (llParent.getChildCount() > 0) {
                                            // RIGHT moves to the next button in the row; on the
                                            // last one the key is consumed without moving. With 3
                                            // buttons and focus at index 2, index 3 is not below
                                            // 3, so focus stays.
                                            for (int i = 0; i < llParent.getChildCount(); i++) {
                                                if (llParent.getChildAt(i).hasFocus()) {
                                                    int next = i + 1;
                                                    if (next < llParent.getChildCount()) {
                                                        llParent.getChildAt(next).requestFocus();
                                                    }
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                } else if (!sliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    // LEFT moves to the previous button. On the first button
                                    // nothing matches, and the key falls through to the default
                                    // dispatch.
                                    ViewGroup detailInfoRow = sectionDetailsFragment.detailInfoRow2;
                                    if (detailInfoRow != null && detailInfoRow.getChildAt(0) != null
                                            && sectionDetailsFragment.detailInfoRow2.getChildAt(0) instanceof LinearLayout) {
                                        LinearLayout llParent = (LinearLayout) sectionDetailsFragment.detailInfoRow2.getChildAt(0);
                                        if (llParent.getChildCount() > 0) {
                                            for (int i = 0; i < llParent.getChildCount(); i++) {
                                                if (llParent.getChildAt(i).hasFocus()) {
                                                    int previous = i - 1;
                                                    if (previous >= 0 && previous < llParent.getChildCount()) {
                                                        llParent.getChildAt(previous).requestFocus();
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Accepted keys that no rule consumed, and back or escape, get the default
                // handling.
                return super.dispatchKeyEvent(event);
            }
            // A repeat within 250 ms is consumed unless it is back.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScrollPositionChanged(int x, int y) {
        // Forwards the scroll position only to a grid page added with the "gridFragmentTag" tag.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        if (fragment instanceof GridFragment && fragment.getTag().equalsIgnoreCase("gridFragmentTag")) {
            ((GridFragment) fragment).positionListener.onScrollPositionChanged(x, y);
        }
    }

    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        // Calls the default dispatch of the parent class directly, so the key skips the throttle
        // and the page rules of this class.
        LogcatLogger.debug("onKeyUp", "false");
        return super.dispatchKeyEvent(event);
    }

    public void langButtonOnClick(View view) {
        // Offline, only a toast is shown and the languages screen is not opened.
        if (NetworkUtils.isConnected(activityRef != null ? activityRef.get() : this)) {
            FragmentActivity activity = activityRef != null ? activityRef.get() : this;
            // The result comes back in onActivityResult under CURRENT_REQUEST_CODE.
            Intent intent = new Intent(activity, FragmentHelperActivity.class);
            intent.putExtra("screen_type_target", ScreenType.LANGUAGES);
            intent.putExtra("screen_type_source", ScreenType.SECTION_SCREEN);
            // The fade transition is set right after the new activity starts.
            activity.startActivityForResult(intent, CURRENT_REQUEST_CODE);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Toast.makeText(activityRef != null ? activityRef.get() : this, getString(R.string.error_checkinternet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogcatLogger.debug(logTag, "MainActivity#onActivityResult : " + requestCode + "resultCode= " + resultCode);
        AnalyticsTracker.getInstance().logEvent(logTag + " > onActivityResult " + requestCode + " " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CURRENT_REQUEST_CODE: {
                    LogcatLogger.debug("comingFrom", "110  ");
                    // Runs after sign-in: flagJUpper is set, the reload preference is turned off,
                    // the menu is redrawn and the content filters reload before the page on screen
                    // is brought up to date.
                    AppConstants.flagJUpper = true;
                    AppPreferences.getInstance(context).putBoolean("pref_key_reload_data", Boolean.FALSE);
                    if (sliderFragment != null) {
                        sliderFragment.refreshAdapter();
                    }
                    onSignInComplete();
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    if (currentFragment instanceof SettingsFragment) {
                        // re-attach so the settings screen rebuilds for the signed-in user
                        getSupportFragmentManager().beginTransaction()
                                .detach(currentFragment)
                                .attach(currentFragment)
                                .commitAllowingStateLoss();
                    } else if (currentFragment instanceof GridFragment) {
                        // The object kept in sessionToken is the item clicked before sign-in; it
                        // is replayed with the arguments saved in the overlay fields.
                        Object pendingItem = OttApplication.instance.sessionToken;
                        if (pendingItem != null) {
                            NavigationHelper.performItemClickNavigation(overlayDialogSource, pendingItem, screenSource,
                                    pendingItemFlag, contentTitle, contentType, overlayParams, isOverlayOpen);
                        }
                        fromSignIn = true;
                    } else if (currentFragment instanceof SectionDetailsFragment) {
                        ((SectionDetailsFragment) currentFragment).reloadAfterSignIn();
                        fromSignIn = true;
                    } else {
                        boolean isSectionFragment = currentFragment instanceof SectionFragment;
                        if (isSectionFragment) {
                            ErrorDialogs.logError(StringUtils2.newBuilder("selectedMenuPosition:-").append(selectedMenuIndex)
                                    .append("previouslySelectedMenu:"), previousMenuIndex, logTag);
                            // A banner clicked before sign-in is opened now. Its page, path and
                            // banner object come from setCachedBannerDetails.
                            if (OttApplication.instance.foregroundFlag) {
                                if (bannerDotFragment != null) {
                                    Banner bannerObj = OttApplication.instance.banner;
                                    String targetPath = bannerTargetPage;
                                    String targetPage = bannerTargetPath;
                                    if (currentFragment != null && currentFragment instanceof SectionFragment) {
                                        ((SectionFragment) currentFragment).isBannerClickHandled = false;
                                    }
                                    Target clevertapTarget = bannerObj.getTarget();
                                    // A banner with a target page asks for the template of that
                                    // page, and BannerClickCallback opens it.
                                    if (targetPage != null && !targetPage.equalsIgnoreCase("")) {
                                        Networks network;
                                        if (bannerObj.getNetworkId() != null) {
                                            network = NavigationHelper.getNetworkById(bannerObj.getNetworkId());
                                        } else {
                                            network = null;
                                        }
                                        if (network != null) {
                                            PlatformNames.getInstance();
                                            network.getCode();
                                        }
                                        PlatformNames.getInstance();
                                        bannerObj.getTitle();
                                        OttApi.getBottomTemplateInfo(targetPage, targetPath, new BannerClickCallback(this,
                                                clevertapTarget, bannerObj, targetPage, currentFragment, targetPath));
                                    } else {
                                        // A banner without a target page: the section page's
                                        // player is paused and stopped first, then one way to open
                                        // the banner is picked.
                                        String contentType = clevertapTarget.getPageAttributes().getContentType();
                                        // Live, guide and channel streams are the live kinds.
                                        boolean isLiveTvStream = contentType != null
                                                && (contentType.equalsIgnoreCase(AppConstants.liveStreamType)
                                                || contentType.equalsIgnoreCase(AppConstants.epgStreamType)
                                                || contentType.equalsIgnoreCase(AppConstants.channelStreamType));
                                        if (isSectionFragment) {
                                            SectionFragment sectionFragment = (SectionFragment) currentFragment;
                                            ExoPlayer player = sectionFragment.player;
                                            if (player != null) {
                                                player.setPlayWhenReady(false);
                                                sectionFragment.player.stop();
                                            }
                                        }
                                        // Each deeplink branch applies unless the target is a
                                        // details page of a live kind of stream; the page
                                        // attributes' deeplink flag is checked before the banner's
                                        // own.
                                        if (clevertapTarget.getPageAttributes() != null
                                                && !TextUtils.isEmpty(clevertapTarget.getPageAttributes().getIsDeeplinking())
                                                && clevertapTarget.getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                                                && !TextUtils.isEmpty(clevertapTarget.getPath())
                                                && (!clevertapTarget.getPageType().equalsIgnoreCase("details") || !isLiveTvStream)) {
                                            ((SectionFragment) currentFragment).playDeeplink(bannerObj, clevertapTarget.getPath(),
                                                    clevertapTarget.getPath(), clevertapTarget.getPageAttributes().getContentType());
                                        } else if (!TextUtils.isEmpty(bannerObj.getIsDeeplinking())
                                                && bannerObj.getIsDeeplinking().equalsIgnoreCase("true")
                                                && !TextUtils.isEmpty(clevertapTarget.getPath())
                                                && (!clevertapTarget.getPageType().equalsIgnoreCase("details") || !isLiveTvStream)) {
                                            ((SectionFragment) currentFragment).playDeeplink(bannerObj, clevertapTarget.getPath(),
                                                    clevertapTarget.getPath(), clevertapTarget.getPageAttributes().getContentType());
                                        } else if (clevertapTarget.getPageType() != null
                                                && !clevertapTarget.getPageType().equalsIgnoreCase("")
                                                && ContentKind.fromValue(clevertapTarget.getPageType()).equals(ContentKind.Player)) {
                                            // A target whose page type is the player kind, or
                                            // whose path contains "/play/", opens the player; any
                                            // other target navigates to its page type.
                                            NavigationHelper.openPlayer(this, "Banner",
                                                    bannerObj.getImageUrl() != null ? bannerObj.getImageUrl() : "", targetPath, null);
                                        } else if (clevertapTarget.getPath() != null
                                                && clevertapTarget.getPath().toLowerCase().contains("/play/")) {
                                            NavigationHelper.openPlayer(this, "Banner", bannerObj.getImageUrl(), targetPath, null);
                                        } else {
                                            NavigationHelper.performPageNavigation(this,
                                                    clevertapTarget.getPageType() != null ? clevertapTarget.getPageType() : "",
                                                    bannerObj, ScreenType.BANNERS, "Banner", "");
                                        }
                                    }
                                }
                                // Cleared so the cached banner is opened only once.
                                OttApplication.instance.foregroundFlag = Boolean.FALSE;
                            } else {
                                // Without a cached banner the order is: replay a pending item,
                                // else click the pending menu row, else scroll the section page to
                                // its top.
                                Object pendingItem = OttApplication.instance.sessionToken;
                                if (pendingItem != null) {
                                    NavigationHelper.performItemClickNavigation(overlayDialogSource, pendingItem, screenSource,
                                            pendingItemFlag, contentTitle, contentType, overlayParams, isOverlayOpen);
                                } else if (shouldClickMenuItem) {
                                    sliderFragment.itemRecycler.getChildAt(pendingMenuItemIndex).performClick();
                                } else {
                                    ((SectionFragment) currentFragment).scrollToTopLayout();
                                }
                            }
                            // The pending item is dropped on the section page path, so it is not
                            // replayed twice.
                            OttApplication.instance.sessionToken = null;
                            fromSignIn = true;
                        }
                    }
                    if (currentFragment instanceof SearchFragment) {
                        Object pendingItem = OttApplication.instance.sessionToken;
                        // On the search page a pending menu click wins over a pending item.
                        if (pendingItem != null && !shouldClickMenuItem) {
                            NavigationHelper.performItemClickNavigation(overlayDialogSource, pendingItem, screenSource,
                                    pendingItemFlag, contentTitle, contentType, overlayParams, isOverlayOpen);
                        } else if (shouldClickMenuItem) {
                            sliderFragment.itemRecycler.getChildAt(pendingMenuItemIndex).performClick();
                        }
                        fromSignIn = true;
                    }
                    break;
                }
                case 111:
                    // The returned extras are passed to the payment success screen.
                    if (data != null) {
                        Bundle successBundle = data.getExtras();
                        NavigationHelper.showPaymentSuccess(activityRef != null ? activityRef.get() : this, successBundle);
                    }
                    break;
                case 115:
                    break;
                case 116:
                    if (data != null && data.getBooleanExtra("is_from_signin_to_player", false)) {
                        // The menu is redrawn when the returned screen reports that sign-in led to
                        // the player.
                        sliderFragment.refreshAdapter();
                    }
                    break;
                case 118: {
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    // A section page is restored only while flagDUpper is set; a settings page
                    // reloads.
                    if (currentFragment instanceof SectionFragment && AppConstants.flagDUpper) {
                        restoreHomeFragment();
                    } else if (currentFragment instanceof SettingsFragment) {
                        ((SettingsFragment) currentFragment).reloadOnResume();
                    }
                    break;
                }
                case 10001:
                    if (data != null) {
                        // The first spoken result is shown as a toast; only an answer that parses
                        // wholly as an int, like "105", goes to the channel lookup, while "channel
                        // five" does not.
                        String searchQuery = (String) data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                        Toast.makeText(getApplicationContext(), "" + searchQuery, Toast.LENGTH_SHORT).show();
                        boolean isNumber = true;
                        try {
                            Integer.parseInt(searchQuery);
                        } catch (NumberFormatException e) {
                            isNumber = false;
                        }
                        if (isNumber) {
                            int remoteChannelNumber = Integer.parseInt(searchQuery);
                            PreferenceManager manager = OttApi.getPreferenceManager();
                            // The remote channel list is refreshed only when the preference
                            // manager has one; otherwise the list already held in NavigationHelper
                            // is used.
                            NavigationHelper.preferenceManager = manager;
                            if (manager != null && manager.getRemoteChannelList() != null) {
                                NavigationHelper.remoteChannels = NavigationHelper.preferenceManager.getRemoteChannelList();
                            }
                            // The looked-up channel number is the whole spoken text parsed as an
                            // int. For channels keyed 101, 105 and 110, saying 103 picks 105.
                            // Saying 120 finds no key, so remoteChannelPath stays null and no
                            // channel is opened.
                            if (NavigationHelper.remoteChannels.get(remoteChannelNumber) == null) {
                                NavigationHelper.remoteChannelPath = null;
                                // no exact match: take the first channel numbered at or above the spoken one
                                for (int i = 0; i < NavigationHelper.remoteChannels.size(); i++) {
                                    if (NavigationHelper.remoteChannels.keyAt(i) >= remoteChannelNumber) {
                                        NavigationHelper.remoteChannelPath = (String) NavigationHelper.remoteChannels.valueAt(i);
                                        break;
                                    }
                                }
                                LogcatLogger.info(NavigationHelper.logTag, StringUtils2.newBuilder("channelFound= true  ")
                                        .append(NavigationHelper.remoteChannelPath).toString());
                            } else {
                                // An exact key match takes that channel's path directly.
                                SparseArray channels = NavigationHelper.remoteChannels;
                                NavigationHelper.remoteChannelPath = (String) channels.valueAt(channels.indexOfKey(remoteChannelNumber));
                            }
                            String helperTag = NavigationHelper.logTag;
                            LogcatLogger.debug(helperTag, StringUtils2.newBuilder("RemoteChannels TEMPLATE :: ")
                                    .append(NavigationHelper.preferenceManager.getRemoteChannelTemplate()).toString());
                            StringUtils2.appendAndLog(new StringBuilder().append("RemoteID :: ").append(remoteChannelNumber)
                                    .append(" Target Path :: "), NavigationHelper.remoteChannelPath, helperTag);
                            // The remote-channel template and the path chosen above go to the
                            // template lookup. BottomTemplateHandler receives the answer.
                            if (NavigationHelper.remoteChannelPath != null) {
                                OttApi.getBottomTemplateInfo(NavigationHelper.preferenceManager.getRemoteChannelTemplate(),
                                        NavigationHelper.remoteChannelPath, new BottomTemplateHandler(this));
                            }
                        }
                    }
                    break;
                case 122:
                    LogcatLogger.debug("comingFrom", "122  navigateToSignIn");
                    // Sign-in finished without returning to a page: the menu and filters are
                    // brought up to date.
                    onSignInComplete();
                    fromSignIn = true;
                    break;
                case REQUEST_CODE_DEEPLINK:
                    // Returning from the player to a details page needs nothing more.
                    if (data != null && data.getExtras().getBoolean("is_from_details_to_player")) {
                        LogcatLogger.debug("DTS", "activtyResult > REQUEST_CODE_DEEPLINK > Constants.IS_FROM_DETAILS_TO_PLAYER");
                        break;
                    }
                    AnalyticsTracker.getInstance().logEvent(logTag + " > onActivityResult > after signin > REQUEST_CODE_DEEPLINK > Player page > getTargetPathFromDeeplink");
                    // Returning from the MI details page reopens the deeplink; any other return
                    // reopens the details popup for targetPath.
                    if (data != null && data.getStringExtra("coming_from") != null
                            && data.getStringExtra("coming_from").equalsIgnoreCase("mi_details_page")) {
                        openDeeplink(targetPath, false);
                        break;
                    }
                    StringUtils2.appendAndLog(StringUtils2.newBuilder("activtyResult > REQUEST_CODE_DEEPLINK > else "),
                            targetPath, "DTS");
                    dialogParams.put("coming_from", "Overlay_Page");
                    NavigationHelper.showPopupDialog(activityRef != null ? activityRef.get() : this,
                            DialogType.DIALOG_DETAILS_PAGE_POPUP, targetPath, null, true, -1, dialogParams);
                    break;
                case 124:
                    break;
                case REQUEST_CODE_MI_DEEPLINK:
                    // The content filters reload before either outcome below.
                    NavigationHelper.loadContentFilters(activityRef != null ? activityRef.get() : this);
                    // Back from the player ends this activity.
                    if (data != null && data.getExtras().getBoolean("is_from_details_to_player")) {
                        LogcatLogger.debug("DTS", "activtyResult > REQUEST_CODE_MI_DEEPLINK > Constants.IS_FROM_DETAILS_TO_PLAYER");
                        AnalyticsTracker.getInstance().logEvent(logTag + " > onActivityResult > REQUEST_CODE_DEEPLINK > IS_FROM_DETAILS_TO_PLAYER > backpress > MI");
                        finish();
                        break;
                    }
                    LogcatLogger.debug("DTS", StringUtils2.newBuilder("activtyResult > REQUEST_CODE_MI_DEEPLINK > else ")
                            .append(targetPath).toString());
                    AnalyticsTracker.getInstance().logEvent(logTag + " > onActivityResult > after signin > REQUEST_CODE_DEEPLINK > Player page > getTargetPathFromDeeplink");
                    openDeeplink(targetPath, false);
                    break;
                default:
                    // Any other request code with an OK result ends this activity.
                    finish();
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            LogcatLogger.debug("DTS", "activtyResult > result cancelled ");
            // Cancelling the MI deeplink screen reopens the deeplink.
            if (requestCode == REQUEST_CODE_MI_DEEPLINK) {
                LogcatLogger.debug("DTS", "activtyResult > result cancelled > requestcode_mi");
                openDeeplink(targetPath, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        StringUtils2.appendAndLog(StringUtils2.newBuilder("true").append(getBrowseFragment()).append("targetPath:E")
                .append(bannerTargetPage).append("targetPage:"), targetPath, "onBackPressed");
        // Read by onBackStackChanged to resume the page that comes back.
        backPressed = true;
        if (getBrowseFragment() != null && getBrowseFragment() instanceof SectionDetailsFragment) {
            // flagFUpper is cleared whenever back is pressed on a section details page.
            AppConstants.flagFUpper = false;
        }
        // && binds tighter than ||: the banner returns for Home with one entry or for Sports or
        // Live TV with two, and only while the initialized flag is set, which is then cleared, so
        // this happens once.
        if (fragmentManager != null && (getSelectedMenuTitle().equalsIgnoreCase("Home") && fragmentManager.getBackStackEntryCount() == 1
                || (getSelectedMenuTitle().equalsIgnoreCase("Sports") || getSelectedMenuTitle().equalsIgnoreCase("Live TV"))
                && fragmentManager.getBackStackEntryCount() == 2)
                && OttApplication.instance.initialized) {
            Log.e("BACK_STACK_ENTRY", StringUtils2.newBuilder("visibilityCheck : ").append(OttApplication.instance.initialized).toString());
            OttApplication.instance.initialized = false;
            ViewGroup gridView = bannerDotFragment.gridView;
            if (gridView != null) {
                gridView.requestFocus();
            }
            showBanner();
        }
        Fragment browseFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
        StringBuilder builder = StringUtils2.newBuilder("selected:-instance");
        boolean isSectionFragment = browseFragment instanceof SectionFragment;
        LogcatLogger.debug("TAG", builder.append(isSectionFragment).toString());
        if (isSectionFragment) {
            // The side menu frame is made visible again whenever a section page is on screen.
            sliderFrame.setVisibility(View.VISIBLE);
        }
        if (comingFrom.equalsIgnoreCase("act")) {
            sliderFragment.hidePartnerIcon();
        }
        // A back press with the side menu focused only closes the menu and focuses the page.
        if (sliderFocused) {
            setSliderFocusable(false);
            refreshBrowseFragment(false);
            return;
        }
        fragmentManager.findFragmentById(R.id.main_browse_fragment);
        // Analytics keep the menu entry's title as the source, unless a section details page is
        // the current fragment.
        if (currentFragment instanceof SectionDetailsFragment) {
            RecommendationManager.getInstance();
        } else if (menuList != null && selectedMenuIndex < menuList.size() && menuList.get(selectedMenuIndex) != null
                && menuList.get(selectedMenuIndex).getDisplayText() != null) {
            RecommendationManager.getInstance().sourceDetailsForAnalytics = menuList.get(selectedMenuIndex).getDisplayText();
        }

        boolean handled;
        if (fragmentManager != null) {
            int count = fragmentManager.getBackStackEntryCount();
            // With more than one entry, settings pops its own entry at once; the new count then
            // goes through the checks below.
            if (getBrowseFragment() instanceof SettingsFragment && count > 1) {
                fragmentManager.popBackStackImmediate();
                count = fragmentManager.getBackStackEntryCount();
            } else {
                // Details, grid, partner pages and the Sports or Home menu pages pop their entry
                // as soon as more than one is on the stack.
                boolean popsOnBack = getBrowseFragment() instanceof SectionDetailsFragment
                        || getBrowseFragment() instanceof GridFragment
                        || (getBrowseFragment() instanceof SectionFragment
                        && ((targetPath != null && (targetPath.contains("partners/") || targetPath.contains("partner/")))
                        || (targetType != null && (targetType.equalsIgnoreCase("Sports_Menu") || targetType.equalsIgnoreCase("Home_Menu")))));
                if (popsOnBack && count > 1) {
                    AppConstants.flagJ = true;
                    fragmentManager.popBackStackImmediate();
                    return;
                }
                // Any other section page also pops when more than one entry is on the stack.
                if (getBrowseFragment() != null && getBrowseFragment() instanceof SectionFragment && count > 1) {
                    AppConstants.flagJ = true;
                    fragmentManager.popBackStackImmediate();
                    return;
                }
            }
            // An empty stack is left to the exit handling below.
            if (count < 1) {
                handled = false;
            } else if (returnToDetailsDialog) {
                // The page is popped and the details popup it came from is shown again.
                fragmentManager.popBackStack();
                returnToDetailsDialog = Boolean.FALSE;
                NavigationHelper.showPopupDialog(activityRef != null ? activityRef.get() : this,
                        DialogType.DIALOG_DETAILS_PAGE_POPUP, targetPath, null, true, -1, dialogParams);
                handled = true;
            } else if (count == 1) {
                // On the home tab with one entry the press only counts; the exit handling below
                // then sees one entry and takes its else branch.
                if (selectedMenuIndex == homeMenuIndex) {
                    backPressCount++;
                    handled = false;
                } else {
                    // Another tab pops its entry and goes back to home, rebuilding the menu when
                    // the page came from a details page.
                    fragmentManager.popBackStack();
                    if (fromDetailsPage) {
                        fromDetailsPage = false;
                        sliderFragment.clearSelection();
                        setupHomeMenu(null);
                    } else {
                        LogcatLogger.debug(logTag, "onBackPressedTest 1568");
                        RecommendationManager.getInstance().sourceDetailsForAnalytics = "Home";
                        RecommendationManager.getInstance().menuType = "carousel";
                        selectedMenuIndex = homeMenuIndex;
                        backPressCount++;
                        ErrorDialogs.logError(StringUtils2.newBuilder("onBackPressedTest 1572"), backPressCount, logTag);
                        currentTabPath = "home";
                        sliderFragment.clearSelection();
                        homeNavigated = true;
                        if (getBrowseFragment() instanceof SectionFragment) {
                            ((SectionFragment) getBrowseFragment()).hideBanner();
                        }
                        NavigationHelper.navigateToFragment(activityRef != null ? activityRef.get() : this,
                                menuList.get(homeMenuIndex).getTargetType(), menuList.get(homeMenuIndex),
                                ScreenType.SECTION_SCREEN, contentType, targetType);
                        // After sign-in or a launch from one of the three named sources the menu
                        // is rebuilt once, and the flags are cleared so this does not repeat.
                        if (fromSignIn || comingFrom.equalsIgnoreCase("act") || comingFrom.equalsIgnoreCase("Xiaomi")
                                || comingFrom.equalsIgnoreCase("Redmi")) {
                            setupHomeMenu(null);
                            fromSignIn = false;
                            comingFrom = "";
                        }
                    }
                    handled = true;
                }
            } else {
                // Two or more entries on a page none of the pop rules above covers: the press is
                // consumed without any change.
                handled = true;
            }
        } else {
            handled = false;
        }
        if (handled) {
            return;
        }

        if (fragmentManager != null) {
            // With an empty stack a counted press shows the exit popup (only while the home page
            // exists), another tab returns home, and a first press on home counts and shows the
            // popup.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                int presses = backPressCount;
                if (presses > 0) {
                    try {
                        if (currentFragment != null) {
                            showExitDialog();
                        }
                    } catch (Exception e) {
                    }
                } else if (selectedMenuIndex != homeMenuIndex) {
                    // As above: leaving a tab that opened from a details page rebuilds the menu;
                    // otherwise the home entry is selected and opened.
                    if (fromDetailsPage) {
                        fromDetailsPage = false;
                        sliderFragment.clearSelection();
                        setupHomeMenu(null);
                    } else {
                        selectedMenuIndex = homeMenuIndex;
                        backPressCount = presses + 1;
                        currentTabPath = "home";
                        sliderFragment.clearSelection();
                        homeNavigated = true;
                        if (getBrowseFragment() instanceof SectionFragment) {
                            ((SectionFragment) getBrowseFragment()).hideBanner();
                        }
                        fragmentManager.popBackStack();
                        NavigationHelper.navigateToFragment(activityRef != null ? activityRef.get() : this,
                                menuList.get(homeMenuIndex).getTargetType(), menuList.get(homeMenuIndex),
                                ScreenType.SECTION_SCREEN, contentType, targetType);
                        if (fromSignIn || comingFrom.equalsIgnoreCase("act") || comingFrom.equalsIgnoreCase("Xiaomi")
                                || comingFrom.equalsIgnoreCase("Redmi")) {
                            setupHomeMenu(null);
                            fromSignIn = false;
                            comingFrom = "";
                        }
                    }
                } else {
                    // The first back press on home already shows the exit popup.
                    backPressCount = presses + 1;
                    showExitDialog();
                }
            } else {
                LogcatLogger.debug("TAG", "MainActivity#onBackpressed 1525");
                if (fragmentManager != null) {
                    // With entries left, a press after returning home on a section page opens the
                    // exit popup; otherwise the page pops its entry.
                    int backStackCount = fragmentManager.getBackStackEntryCount();
                    if (homeNavigated && backStackCount <= 1 && getBrowseFragment() != null
                            && getBrowseFragment() instanceof SectionFragment) {
                        backPressCount++;
                        LogcatLogger.debug(logTag, "backPressCount:- onBackPressedTest 1518");
                        showExitDialog();
                    } else {
                        boolean popsOnBack = getBrowseFragment() instanceof SectionDetailsFragment
                                || getBrowseFragment() instanceof GridFragment
                                || (getBrowseFragment() instanceof SectionFragment
                                && ((targetPath != null && (targetPath.contains("partners/") || targetPath.contains("partner/")))
                                || (targetType != null && (targetType.equalsIgnoreCase("Sports_Menu") || targetType.equalsIgnoreCase("Home_Menu")))));
                        if (popsOnBack) {
                            AppConstants.flagJ = true;
                            fragmentManager.popBackStack();
                        } else if (getBrowseFragment() != null && getBrowseFragment() instanceof SectionFragment
                                && backStackCount >= 1) {
                            AppConstants.flagJ = true;
                            fragmentManager.popBackStack();
                        }
                    }
                }
            }
        } else {
            // Without a fragment manager the exit popup is the only answer.
            showExitDialog();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        LogcatLogger.debug(logTag, "onBeginningOfSpeech");
        AnalyticsTracker.getInstance().logEvent(logTag + " > onBeginningOfSpeech");
    }

    public void onClickFilterTooltip(View view) {
        // The tip counts as shown from now on; its menu entry loses the highlight and focus moves
        // into the page.
        filterTooltipShown = Boolean.TRUE;
        if (filterTooltip.isShowing()) {
            filterTooltip.dismiss();
        }
        getSliderFragment().itemRecycler.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
        hideSliderHighlight();
        // With voice search on, row 1 is selected and DelayedRowAction runs a second later;
        // otherwise the first row takes focus.
        if (getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment) {
            SectionFragment homeFragment = (SectionFragment) this.homeFragment;
            if (AppConfig.voiceSearchEnabled) {
                androidx.leanback.app.RowsSupportFragment rowsFragment = homeFragment.rowsFragment;
                if (rowsFragment != null) {
                    rowsFragment.setSelectedPosition(1, false);
                }
                new Handler().postDelayed(new DelayedRowAction(homeFragment, 2), 1000L);
            } else {
                homeFragment.focusFirstRow();
            }
        }
    }

    public void onClickLanguageTooltip(View view) {
        languageTooltipShown = Boolean.TRUE;
        throw null;
    }

    public void onClickSearchTooltip(View view) {
        // Closing the search tip chains straight to the filter tip.
        searchTooltipShown = Boolean.TRUE;
        if (searchTooltip.isShowing()) {
            searchTooltip.dismiss();
        }
        showFilterTooltip();
    }

    public void onClickWatchListTooltip(View view) {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The weak reference is made here, before any code below reads activityRef.
        preferences = AppPreferences.getInstance((activityRef = new WeakReference<>(this)).get());
        LogcatLogger.debug(logTag, "#onCreate");
        setContentView(R.layout.activity_main);
        // The time zone receiver is registered here and unregistered in onDestroy.
        registerReceiver(timeZoneReceiver = new TimeZoneReceiver(this, 0), new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        // The banner dots fragment is declared in the layout, so it exists once setContentView has
        // run.
        bannerDotFragment = (BannerDotFragment) getSupportFragmentManager().findFragmentById(R.id.banner_indicator_fragment);
        bannerIndicatorContainer = (RelativeLayout) findViewById(R.id.banner_indicator_fragment_container);
        bannerPlayButton = (Button) findViewById(R.id.banner_play_button);
        bannerTitleView = (TextView) findViewById(R.id.mBannerTitleHome);
        watchListButton = (Button) findViewById(R.id.banner_watch_list);
        addToBingeText = (TextView) findViewById(R.id.add_to_binge_list_text);
        addToBingeLayout = (LinearLayout) findViewById(R.id.add_to_binge_list_layout);
        bannerPlayButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_style_medium.ttf"));
        ImageView contentImage = (ImageView) findViewById(R.id.content_image);
        AnalyticsTracker.getInstance().logEvent(logTag + " > onCreate");
        if (AppConfig.voiceSearchEnabled) {
            // Voice search is turned off for the FIRETV device type and when no recognizer is
            // available. The intent is still built in the second case, and the listener is
            // attached only when a recognizer exists.
            if (AppConfig.deviceType != Device.FIRETV) {
                if (!SpeechRecognizer.isRecognitionAvailable(this)) {
                    Toast.makeText(activityRef != null ? activityRef.get() : this, "SpeechToText is unavailable.",
                            Toast.LENGTH_LONG).show();
                    AppConfig.voiceSearchEnabled = false;
                } else {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activityRef != null ? activityRef.get() : this);
                }
                speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                speechIntent.putExtra("android.speech.extra.LANGUAGE", "en-US");
                speechIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                speechIntent.putExtra("calling_package", "com.evberen.scope.tvapp");
                if (SpeechRecognizer.isRecognitionAvailable(this)) {
                    speechRecognizer.setRecognitionListener(this);
                }
            } else {
                AppConfig.voiceSearchEnabled = false;
            }
        }
        fragmentManager = getSupportFragmentManager();
        // Reads the same keys as onRestoreInstanceState; a missing int key reads as 0.
        if (savedInstanceState != null) {
            LogcatLogger.debug("onRestoreInstanceState", "" + (AppConstants.itemRequestCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT")));
            selectedMenuIndex = savedInstanceState.getInt("LAST_SELECTED_MENU");
            previousMenuIndex = savedInstanceState.getInt("LAST_PREVIOUSLY_SELECTED_MENU");
            targetPath = savedInstanceState.getString("DETAILS_TARGET_PATH");
            fromOverlayToDetails = savedInstanceState.getBoolean("From_Overlay_To_Details");
        }
        backgroundGradient = findViewById(R.id.background_Gradient);
        highlightBackground = (FrameLayout) findViewById(R.id.highlighbackground);
        sliderFrame = (FrameLayout) findViewById(R.id.slider_frame);
        boolean isUpdateAvailable = false;
        if (OttApi.getSdk() != null && OttApi.getPreferenceManager() != null) {
            LocationInfo.ClientInfo clientInfo = OttApi.getPreferenceManager().getClientInfo();
            if (clientInfo != null) {
                LogcatLogger.info(logTag, "buildVersionCode = 16");
                // A client version above 16 with update type 1 shows the update popup, e.g.
                // version "17" with type 1.
                if (Integer.parseInt(clientInfo.getVersionNumber()) > 16 && clientInfo.getUpdateType().intValue() == 1) {
                    HashMap params = new HashMap<>();
                    params.put("dialog_key_message", clientInfo.getDescription().isEmpty()
                            ? "A new version of the app is available." : clientInfo.getDescription());
                    params.put("dialog_key_action_label", getString(R.string.action_proceed));
                    NavigationHelper.showCustomDialog(activityRef != null ? activityRef.get() : this,
                            DialogType.DIALOG_APP_UPDATE_POPUP, params, null, new UpdateDialogListener(this, 0));
                    isUpdateAvailable = true;
                }
            }
        }
        // With an update pending onCreate stops here: no advertising id, no nonce loader, no
        // launch handling and no menu.
        if (isUpdateAvailable) {
            return;
        }
        new AdvertisingIdTask(this).execute(new Void[0]);
        // Storage is allowed in the consent settings that the nonce loader receives.
        consentSettings = ConsentSettings.builder().allowStorage(Boolean.TRUE).build();
        nonceLoader = new NonceLoader(this, consentSettings);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("key_deep_link_url") != null) {
                String deepLinkUrl = intent.getStringExtra("key_deep_link_url");
                userTagMissing = intent.getBooleanExtra("key_is_user_tag_missing", false);
                // For "livetv,act" the path is "livetv" and comingFrom is "act", taken from the
                // second part because there is no third.
                deepLinkParts = deepLinkUrl.split(",");
                targetPath = deepLinkParts[0];
                if (deepLinkParts.length >= 3) {
                    comingFrom = deepLinkParts[2];
                } else if (deepLinkParts.length >= 2) {
                    comingFrom = deepLinkParts[1];
                } else {
                    comingFrom = "";
                }
                // For "act": a live TV link opens the live TV entry, a user without a tag gets the
                // details popup, and any other link goes through single sign-on.
                if (comingFrom.equalsIgnoreCase("act")) {
                    if (userTagMissing) {
                        if (deepLinkParts[0].equalsIgnoreCase("livetv")) {
                            liveTvDeeplink = true;
                            initMenuAndContent(savedInstanceState);
                        } else {
                            openDetailsDialog(targetPath, null, false);
                        }
                    } else if (deepLinkParts[0].equalsIgnoreCase("livetv")) {
                        liveTvDeeplink = true;
                        initMenuAndContent(savedInstanceState);
                    } else {
                        initSsoLogin(deepLinkUrl);
                    }
                } else if (!comingFrom.equalsIgnoreCase("Xiaomi") && !comingFrom.equalsIgnoreCase("Redmi")) {
                    initSsoLogin(deepLinkUrl);
                } else {
                    openDeeplink(deepLinkParts[0], false);
                }
            } else {
                // Without a deeplink the extras choose, in this order: a details popup, a live TV
                // start, or single sign-on data.
                isDetailsDialog = intent.getBooleanExtra("isDetailsDialog", false);
                liveTvDeeplink = intent.getBooleanExtra("key_live_tv_deeplink", false);
                if (isDetailsDialog) {
                    contentPage = (ContentPage) intent.getParcelableExtra("key_content_page");
                    targetPath = intent.getStringExtra("target_path");
                    openDetailsDialog(targetPath, contentPage, false);
                } else if (liveTvDeeplink) {
                    comingFrom = "act";
                    initMenuAndContent(savedInstanceState);
                } else {
                    UserAuthSSO userAuthSSO = (UserAuthSSO) intent.getParcelableExtra("user_auth_sso");
                    fromDetailsPage = intent.getBooleanExtra("is_from_details_page", false);
                    // The sign-on content's path replaces the target path when present.
                    if (userAuthSSO != null && userAuthSSO.getContentInfo().getPath() != null) {
                        targetPath = userAuthSSO.getContentInfo().getPath();
                    }
                    if (userAuthSSO != null && userAuthSSO.getContentInfo().getPayType() != null) {
                        userAuthSSO.getContentInfo().getPayType();
                    }
                    if (userAuthSSO != null && userAuthSSO.getContentInfo() != null) {
                        userAuthSSO.getContentInfo().isSubscribed();
                    }
                    isDetailsPageDialog = intent.getBooleanExtra("is_details_page_dialog", false);
                    if (isDetailsPageDialog && targetPath != null) {
                        openDetailsDialog(userAuthSSO.getContentInfo().getPath(), null, false);
                    } else if (userAuthSSO != null) {
                        // With sign-on data and no details popup the partner app is opened with
                        // the content code, the content type and the package.
                        UserAuthSSO.ContentInfo.NetworkInfo network = userAuthSSO.getContentInfo().getNetworkInfo();
                        NavigationHelper.openPartnerApp(activityRef != null ? activityRef.get() : this,
                                network.getDeeplinkInfo().getContentCode(), network.getDeeplinkInfo().getContentType(),
                                network.getAppPackage(), targetPath);
                    } else {
                        // An empty target path is replaced by the "target_path" extra before the
                        // menu is built.
                        if (targetPath != null && targetPath.isEmpty()) {
                            targetPath = intent.getStringExtra("target_path");
                        }
                        initMenuAndContent(savedInstanceState);
                    }
                }
            }
        } else {
            initMenuAndContent(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the idle timer and the pending timeout before the recognizer and the receiver
        // are released.
        LogcatLogger.debug(logTag, "#onDestroy");
        AnalyticsTracker.getInstance().logEvent(logTag + " > onDestroy");
        CountDownTimer timer = this.idleTimer;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(timeoutRunnable);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        unregisterReceiver(timeZoneReceiver);
        super.onDestroy();
    }

    @Override
    public void onError(int error) {
        LogcatLogger.debug(logTag, "onError " + error);
        AnalyticsTracker.getInstance().logEvent(logTag + " > onError - " + error);
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)) {
            CustomDialogFragment.instance.onError(error);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        LogcatLogger.debug(logTag, "onPartialResults");
        AnalyticsTracker.getInstance().logEvent(logTag + " > onPartialResults");
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)) {
            CustomDialogFragment.instance.onPartialResults(partialResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the banner from scrolling while the screen is away.
        if (bannerDotFragment != null) {
            bannerDotFragment.stopAutoScroll();
        }
        AnalyticsTracker.getInstance().logEvent(logTag + " > onPause");
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        DialogType voiceSearchDialog = DialogType.DIALOG_VOICE_SEARCH_POPUP;
        LogcatLogger.debug(logTag, "onReadyForSpeech");
        AnalyticsTracker.getInstance().logEvent(logTag + " > onReadyForSpeech");
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType == voiceSearchDialog) {
            LogcatLogger.debug(logTag, "MA>onReadyForSpeech > else");
            AnalyticsTracker.getInstance().logEvent(logTag + " > onReadyForSpeech > else");
            CustomDialogFragment current = CustomDialogFragment.instance;
            if (current != null && current.dialogType.equals(voiceSearchDialog)) {
                CustomDialogFragment.instance.onReadyForSpeech(bundle);
            }
        } else {
            LogcatLogger.debug(logTag, "MA>onReadyForSpeech > if");
            AnalyticsTracker.getInstance().logEvent(logTag + " > onReadyForSpeech > if");
            HashMap params = new HashMap<>();
            NavigationHelper.showCustomDialog(activityRef != null ? activityRef.get() : this, voiceSearchDialog, params,
                    null, new UpdateDialogListener(this, 2));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granting request 700 starts listening; a refusal shows a toast.
        if (requestCode == 700) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                speechRecognizer.setRecognitionListener(this);
                speechRecognizer.startListening(speechIntent);
            } else {
                Toast.makeText(activityRef != null ? activityRef.get() : this, "Permission Denied!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AnalyticsTracker.getInstance().logEvent(logTag + " > onRestart");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        SharedHelpers.logAtLevel(new StringBuilder(), logTag, " onRestoreInstanceState", tracker);
        LogcatLogger.debug(logTag, "onRestoreInstanceState");
        if (savedInstanceState != null) {
            LogcatLogger.debug("onRestoreInstanceState", "" + (AppConstants.itemRequestCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT")));
            selectedMenuIndex = savedInstanceState.getInt("LAST_SELECTED_MENU");
            previousMenuIndex = savedInstanceState.getInt("LAST_PREVIOUSLY_SELECTED_MENU");
            targetPath = savedInstanceState.getString("DETAILS_TARGET_PATH");
            fromOverlayToDetails = savedInstanceState.getBoolean("From_Overlay_To_Details");
        }
    }

    @Override
    public void onResults(Bundle results) {
        LogcatLogger.debug(logTag, "onResults");
        AnalyticsTracker.getInstance().logEvent(logTag + " > onResults");
        findBrowseFragment();
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)) {
            CustomDialogFragment.instance.onResults(results);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DEBUGG", "onResume");
        LogcatLogger.debug(logTag, StringUtils2.newBuilder("isFromSignIn  ").append(fromSignIn).toString());
        AnalyticsTracker.getInstance().logEvent(logTag + " > onResume");
        LogcatLogger.debug(logTag, "#onResume");
        // The time zone is compared only while the activity is not finishing.
        if (!(activityRef != null ? activityRef.get() : this).isFinishing()) {
            if (timeZoneSyncNeeded) {
                try {
                    String zoneId = TimeZone.getDefault().getID();
                    if (zoneId != null && !zoneId.equalsIgnoreCase("")) {
                        if (preferences != null) {
                            String savedZoneId = preferences.getString("pref_key_time_zone_id");
                            // A saved zone that differs from the device zone is sent to the user
                            // preferences, e.g. saved "UTC" and device "Europe/Paris";
                            // TimeZoneSyncCallback gets the new id. A missing or equal saved zone
                            // clears both flags.
                            if (savedZoneId != null && !savedZoneId.equalsIgnoreCase("") && !zoneId.equalsIgnoreCase(savedZoneId)) {
                                OttApi.getSdk().getUserManager().updateUserPreference("timezone", zoneId,
                                        new TimeZoneSyncCallback(this, zoneId));
                            } else {
                                timeZoneSyncNeeded = false;
                                updatingTimeZone = false;
                            }
                        } else {
                            timeZoneSyncNeeded = false;
                            updatingTimeZone = false;
                        }
                    } else {
                        timeZoneSyncNeeded = false;
                        updatingTimeZone = false;
                    }
                } catch (Exception e) {
                }
            } else if (updatingTimeZone) {
                updatingTimeZone = false;
            }
        }
        // The bottom templates are fetched on each resume until the shared cache holds something.
        if (AppConstants.sharedCache.size() == 0) {
            OttApi.fetchBottomTemplates(new EpgLoadTask(this, 0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        SharedHelpers.logAtLevel(new StringBuilder(), logTag, " onSaveInstanceState", tracker);
        LogcatLogger.debug(logTag, "onSaveInstanceState");
        LogcatLogger.debug("saved", "saving");
        outState.putInt("ITEM_REQUEST_COUNT", AppConstants.itemRequestCount);
        // The path and the overlay flag are saved only with a non-null path, so both keys are
        // missing after a null path.
        if (targetPath != null) {
            outState.putString("DETAILS_TARGET_PATH", targetPath);
            outState.putBoolean("From_Overlay_To_Details", fromOverlayToDetails);
        }
        StringUtils2.appendAndLog(StringUtils2.newBuilder("Target path- "), targetPath, logTag);
        if (currentFragment != null) {
            // The home page is stored under "mFragment" only once it exists.
            getSupportFragmentManager().putFragment(outState, "mFragment", currentFragment);
        }
        outState.putInt("LAST_SELECTED_MENU", selectedMenuIndex);
        outState.putInt("LAST_PREVIOUSLY_SELECTED_MENU", previousMenuIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().logEvent(logTag + " > onStop");
        LogcatLogger.debug(logTag, "#onStop");
        if (bannerDotFragment != null) {
            bannerDotFragment.stopAutoScroll();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // lastViewType is reset on every trim level; the UI-hidden level only adds logging.
        AppConstants.lastViewType = "viewAll";
        LogcatLogger.info(logTag, "#onTrimMemory");
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            LogcatLogger.info(logTag, "#onTrimMemory " + level);
            if (fragmentManager != null) {
                LogcatLogger.info(logTag, StringUtils2.newBuilder("#onTrimMemory fragmentManager ").append(currentFragment).toString());
            }
        }
    }

    public void settingsButtonOnClick(View view) {
        NavigationHelper.openSettings(activityRef != null ? activityRef.get() : this, "Live_TV");
    }

    public final void onSignInComplete() {
        // The partner icon is hidden and the content filters reload for the signed-in user.
        if (sliderFragment != null) {
            sliderFragment.hidePartnerIcon();
        }
        NavigationHelper.loadContentFilters(activityRef != null ? activityRef.get() : this);
        LogcatLogger.debug("roadblock", "reached afterSignIN");
    }

    public void onBackStackChanged() {
        // Shows the banner again for a section page with banners on a home, originals, premium or
        // sports path when carouselPosition is 1; any other page hides it. Leaving home at
        // carousel position 1 and coming back shows the banner and resets the position to 0.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
        if (currentFragment instanceof SectionFragment) {
            SectionFragment sectionFragment = (SectionFragment) currentFragment;
            List bannerList = sectionFragment.bannerList;
            if (bannerList != null && !bannerList.isEmpty()) {
                String targetPage = sectionFragment.targetPage;
                if (targetPage != null && (targetPage.contains("home") || sectionFragment.targetPage.contains("originals")
                        || sectionFragment.targetPage.contains("premium") || sectionFragment.targetPage.contains("sports"))
                        && carouselPosition == 1) {
                    showBanner();
                } else {
                    hideBanner();
                }
            } else {
                hideBanner();
            }
            carouselPosition = 0;
        } else {
            // Only the first non-section page after a section page captures the carousel position;
            // later ones keep it.
            if (carouselPosition == 0) {
                carouselPosition = RecommendationManager.getInstance().carouselPosition;
            }
            hideBanner();
        }
        // The list is rebuilt from the browse container's fragments, so isTopOfBackStack compares
        // with the latest page.
        backStackFragments.clear();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.main_browse_fragment) {
                backStackFragments.add(fragment);
            }
        }
        LogcatLogger.debug("MyBackStackListener", backStackFragments + " ");
        backPressCount = 0;
        // After a back press the page now on screen gets onResume called directly, and the flag is
        // cleared.
        if (backPressed) {
            Fragment baseScreenFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
            if (baseScreenFragment == null) {
                baseScreenFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
            }
            if (baseScreenFragment != null) {
                baseScreenFragment.onResume();
            }
            backPressed = false;
        }
    }

    public final boolean isCurrentTabFragment() {
        // False only when the page's "target_path" argument is set and differs from
        // currentTabPath; a page without arguments counts as the current tab.
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
        if (fragment != null && fragment.getArguments() != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments.getString("target_path") != null
                    && !java.util.Objects.equals(fragment.getArguments().getString("target_path"), currentTabPath)) {
                return false;
            }
        }
        return true;
    }

    public void hideSliderHighlight() {
        // The menu loses focus before its highlight is switched off.
        setSliderFocusable(false);
        sliderFragment.updateHighlight(false, true);
    }

    public final void showFilterTooltip() {
        AnalyticsTracker.getInstance().logEvent(StringUtils2.newBuilder("Menu_List-size ").append(menuList.size()).toString());
        // The filter tip is built only when the filter entry's row is laid out and has a highlight
        // view.
        if (getSliderFragment().itemRecycler.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight) != null) {
            CoachMarkBuilder builder = new CoachMarkBuilder(activityRef != null ? activityRef.get() : this);
            builder.anchor = getSliderFragment().itemRecycler.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight);
            builder.setText(R.string.coach_filter_text);
            builder.gravity = Gravity.CENTER;
            builder.clickable = false;
            builder.alpha = R.integer.simpletooltip_overlay_alpha;
            builder.cancelable = false;
            builder.listener = new CoachScreenCallback(this, 0);
            builder.animationType = 0;
            builder.offsetX = 0.0F;
            builder.showArrow = false;
            builder.transparentOverlay = false;
            builder.roundedCorners = false;
            builder.autoDismiss = false;
            builder.position = 1;
            builder.setLayout(R.layout.highlight_menu_items, R.id.highlight_title);
            builder.showing = true;
            filterTooltip = builder.build();
            // The filter entry is highlighted and the first entry loses its highlight, so only the
            // filter entry stands out under the tip.
            getSliderFragment().itemRecycler.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.VISIBLE);
            getSliderFragment().itemRecycler.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
            // The tip's main button takes focus; its click and key listeners, and those of the
            // skip button, report back to this activity.
            filterTooltip.findViewById(R.id.highlight_button).requestFocus();
            filterTooltip.findViewById(R.id.highlight_skip).setOnClickListener(new TooltipClickListener(this, 0));
            filterTooltip.findViewById(R.id.highlight_button).setOnKeyListener(new MainKeyListener(this, 4));
            filterTooltip.findViewById(R.id.highlight_skip).setOnKeyListener(new MainKeyListener(this, 5));
            filterTooltip.findViewById(R.id.highlight_button).setOnClickListener(new TooltipClickListener(this, 1));
            filterTooltip.show();
        }
    }

    public void fetchRemoteChannels(boolean isDeeplinking, ContentPage contentPage, boolean isMobile) {
        // The remote channel list is loaded in the background with the application context;
        // DeeplinkCallback continues with the deeplink flag, the page and the mobile flag.
        OttApi.getRemoteChannels(OttApplication.appContext, new DeeplinkCallback(this, isDeeplinking, contentPage, isMobile, 1));
    }

    public boolean isBannerFocused() {
        // True when either the banner dots view or the indicator container holds focus.
        if (bannerDotFragment == null || !bannerDotFragment.getView().hasFocus()) {
            if (bannerIndicatorContainer == null || !bannerIndicatorContainer.hasFocus()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The interface form without an argument has nothing to do here; the boolean form below keeps
     * the state.
     */
    @Override
    public void onMenuFocusChanged() {
    }

    /** The side menu gained (true) or lost focus: kept in sliderFocused, which the key handling reads;
     *  the open menu lies on the page colour, so that its labels stay readable over the page. */
    public void onMenuFocusChanged(boolean focused) {
        // Every key rule that reads sliderFocused sees the new value from this point on.
        sliderFocused = focused;
        sliderFrame.setBackgroundResource(focused ? R.color.app_bg_theme : 0);
    }

    @Override
    public int getSelectedTab() {
        // Always 0, the same as getPageOffset.
        return 0;
    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    // The names the screens use for what this activity already does.

    /** The title of the selected menu entry (the tab the user is on). */
    public String getSelectedTabName() {
        return getSelectedMenuTitle();
    }

    /** The tab a playback or a click starts from, for analytics. */
    public String getSourceTab() {
        return getSelectedMenuTitle();
    }

    /** The code of the selected menu entry; "" while the menu is not built. */
    public String getCurrentMenuCode() {
        if (menuList != null && selectedMenuIndex >= 0 && selectedMenuIndex < menuList.size()) {
            return menuList.get(selectedMenuIndex).getCode();
        }
        return "";
    }

    public Fragment getCurrentFragment() {
        // The page in the browse container, which is not always the currentFragment field.
        return findBrowseFragment();
    }

    public boolean isCurrentFragment(Fragment fragment) {
        // True for any fragment while the back stack list is empty.
        return isTopOfBackStack(fragment);
    }

    public void hideBannerDots() {
        hideBanner();
    }

    public void showBannerDots() {
        showBanner();
    }

    /** Opens the page of a deeplink once its content is loaded (PageContentCallback). */
    public void loadPageContent(boolean isDeeplinking, ContentPage contentPage, boolean isMobile) {
        // Goes through fetchRemoteChannels, so the remote channel list loads first.
        fetchRemoteChannels(isDeeplinking, contentPage, isMobile);
    }

    /** True while the side menu holds focus, that is while it is open. */
    public boolean isSliderOpen() {
        // The same flag that onMenuFocusChanged sets.
        return sliderFocused;
    }

    public boolean isSideMenuOpen() {
        return isSliderOpen();
    }

    public boolean isMenuOpen() {
        return isSliderOpen();
    }

    /** Opens (focusable menu) or closes the side menu. */
    public void showSlider(boolean show) {
        setSliderFocusable(show);
    }

    public void showSideMenu(boolean show) {
        showSlider(show);
    }

    public void closeSideMenu() {
        showSlider(false);
    }

    /** Keeps the banner a guest clicked, to open it after the sign-in that the click asked for. */
    public void setCachedBannerDetails(Banner banner, String targetPath, String targetPage) {
        // Read in onActivityResult while the foreground flag is set, to open the banner after
        // sign-in.
        OttApplication.instance.banner = banner;
        bannerTargetPath = targetPath;
        bannerTargetPage = targetPage;
    }

    public SliderFragment getMenuFragment() {
        return getSliderFragment();
    }

    /** The coach screen over the menu closed: the menu entry it pointed at loses its highlight. */
    public void hideCoachScreen() {
        hideSliderHighlight();
    }

    public void dismissCoachScreen() {
        hideCoachScreen();
    }

    public boolean isFragmentVisible(Fragment fragment) {
        return isTopOfBackStack(fragment);
    }

    /** The banner header above the rows: its texts, buttons and dots. */
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    /** Moves the menu's focus state (see updateSliderState). */
    public void updateMenuState(boolean changeSliderState) {
        updateSliderState(changeSliderState);
    }

    /** Redraws the menu entries, so the selected one is marked again. */
    public void refreshSelectedMenu(boolean refresh) {
        if (refresh && sliderFragment != null) {
            sliderFragment.refreshAdapter();
        }
    }

    /**
     * A card of the grid on screen was added to (1) or removed from (2) the favourites or the
     * watchlist: the grid loads its cards again, so it shows the list as it now is.
     */
    public void updateGridItem(int position, int state) {
        Fragment fragment = findBrowseFragment();
        if (fragment instanceof GridFragment) {
            ((GridFragment) fragment).reloadData();
        }
    }

    public void updateWatchlistItem(int position, int state) {
        updateGridItem(position, state);
    }

    /** The favourites changed while the page was away: its sections load again. */
    public void refreshFavourites() {
        Fragment fragment = findBrowseFragment();
        if (fragment instanceof SectionFragment) {
            ((SectionFragment) fragment).reloadSections();
        }
    }

    /** The path of the details page to open (Kotlin reads it as detailsPageTargetPath). */
    public String getDetailsPageTargetPath() {
        // Null after a restore from a state saved with no path.
        return targetPath;
    }

    /** Whether the details page was opened from the overlay (Kotlin reads it as mIsFromOverlay). */
    public boolean getMIsFromOverlay() {
        // False while the flag is null as well as when it is false.
        return Boolean.TRUE.equals(fromOverlayToDetails);
    }

    /**
     * Loads the page on screen again (after a language or partner filter changed): a section
     * page reloads its sections, a grid its cards, any other screen is detached and attached.
     */
    public void refreshPage() {
        Fragment fragment = findBrowseFragment();
        // Only section and grid pages reload their data; any other page is detached and attached
        // again.
        if (fragment instanceof SectionFragment) {
            ((SectionFragment) fragment).reloadSections();
        } else if (fragment instanceof GridFragment) {
            ((GridFragment) fragment).reloadData();
        } else if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .detach(fragment)
                    .attach(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /** Kotlin callers set fromOverlayToDetails through this setter. */
    public void setFromOverlayToDetails(boolean fromOverlay) {
        fromOverlayToDetails = fromOverlay;
    }

    /** True while the search or the filter tip is on screen. */
    public boolean isTooltipShowing() {
        // False while neither tip has been built.
        return (searchTooltip != null && searchTooltip.isShowing()) || (filterTooltip != null && filterTooltip.isShowing());
    }

    /** Closes the search and filter tips and the highlight layer behind them. */
    public void hideOverlay() {
        if (searchTooltip != null && searchTooltip.isShowing()) {
            searchTooltip.dismiss();
        }
        if (filterTooltip != null && filterTooltip.isShowing()) {
            filterTooltip.dismiss();
        }
        if (highlightBackground != null) {
            highlightBackground.setVisibility(View.GONE);
        }
    }

    /** Drops the banner kept for after sign-in and the page content of the last deeplink. */
    public void clearDataCache() {
        // Also empties the banner kept in the application object, so a later sign-in opens no
        // banner.
        OttApplication.instance.banner = null;
        bannerTargetPath = null;
        bannerTargetPage = null;
        contentPage = null;
    }
}
