/*
 * Routes user actions in the TV app to screens: clicks on cards, menus, banners or paths become
 * fragment transactions in main_browse_fragment, launches of the helper, player, splash and main
 * activities, popup dialogs, or intents into partner apps. A card click runs
 * performItemClickNavigation, which may divert to the landing screen for sign-in, then
 * performPageNavigationFlow, which chooses between the template popup path, a deeplink lookup, the
 * player and performPageNavigation. Page fragments come from createPageFragment and are committed
 * after refreshBrowseFragment deactivates the current page. State passes through public static
 * fields, above all pendingCardOrBanner, and through AppConstants and RecommendationManager values
 * read for analytics.
 */
package app.analytics3;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.vimtv.R;
import com.evberen.ott.ErrorFragment;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.MultiTypeAdapter;
import dialog.DialogCallback;
import app.dialogs.ErrorDialogs;
import app.constants.ContentKind;
import app.constants.DialogType;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.details.SectionDetailsFragment;
import app.dialog.DetailsPageDialogFragment;
import app.dialog.LanguageDialogFragment;
import app.dialog.PartnerFilterDialogFragment;
import app.dialog.WebViewDialogFragment;
import app.epg.NewEpgFragment;
import app.onboarding.LanguageFragment;
import app.packages.PaymentSuccessFragment;
import app.settings.DialogActionListener;
import app.settings.SettingsFragment;
import app.ui.DetailsFragment;
import ui.GridFragment;
import app.ui.SearchFragment;
import app.ui.SectionFragment;
import network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is public and static, so the fields below act as process-wide state shared by every
 * screen that calls these methods.
 */
public abstract class NavigationHelper {
    public static TextView searchTextView;
    public static FingerPrint fingerPrint;
    public static PreferenceManager preferenceManager;
    public static SparseArray remoteChannels;
    public static String remoteChannelPath;
    public static android.view.View pendingView;
    public static Object pendingViewHost;
    /**
     * pendingTemplate and pendingSource are both reset to empty strings by openDeeplinkCard before
     * each deeplink lookup starts.
     */
    public static String pendingTemplate;
    /**
     * Last clicked card, set by performItemClickNavigation and by the deferred-template branch of
     * handlePlayerClick; createPageFragment parcels it as card_or_banner into details pages built
     * from a Target, so it must be null or Parcelable by then.
     */
    public static Object pendingCardOrBanner;
    public static String pendingSource;
    public static String pendingId;
    /**
     * Written by showSubscriptionDialog with the dialog it has just shown, in each of its three
     * handled cases.
     */
    public static CustomDialogFragment currentDialog;
    /**
     * The toast showToast last showed; it is cancelled before the next one is made, so at most one
     * of these toasts is on screen.
     */
    public static Toast currentToast;
    /**
     * Final, so it is assigned exactly once, in the static block below.
     */
    public static final String logTag;
    public static List pendingItems;
    public static String pendingSourceName;

    static {
        new Handler();
        // getSimpleName gives "NavigationHelper", which tags the debug and info logs written by
        // this class.
        logTag = NavigationHelper.class.getSimpleName();
        new HashMap<>();
        // pendingItems and pendingSourceName start as an empty list and an empty string, so they
        // are non-null from class load on.
        pendingItems = new ArrayList<>();
        pendingSourceName = "";
    }

    /**
     * Replaces the current page with a search page and pushes it on the back stack under
     * SearchFragment's simple name, so Back returns to the page that was shown. bundle must be
     * non-null because containsKey is called on it; its screen_type is copied only when present. A
     * null or empty screenSource leaves screen_source out of the arguments: "" is skipped while
     * "Home" is stored.
     */
    public static void showSearchFragment(FragmentActivity mActivity, String screenSource, Bundle bundle) {
        refreshBrowseFragment(mActivity);
        Fragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        if (screenSource != null && !screenSource.equalsIgnoreCase("")) {
            args.putString("screen_source", screenSource);
        }
        if (bundle.containsKey("screen_type"))
            args.putString("screen_type", bundle.getString("screen_type"));
        fragment.setArguments(args);
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
        fragmentTransaction.addToBackStack(SearchFragment.class.getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    /**
     * Opens the sign-in screen inside FragmentHelperActivity for a result; the request code tells
     * the caller's onActivityResult where sign-in began. comingFrom must be non-null since
     * equalsIgnoreCase is called on it. Matching ignores case: "settings_page" and "Favorites"
     * both give 110, "details_page" gives 123, "mi_details_page" gives 125, and any other value,
     * such as "home", gives 122.
     */
    public static void openSignInScreen(FragmentActivity mActivity, String comingFrom) {
        Intent intent = new Intent(mActivity, FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", ScreenType.SIGNIN);
        intent.putExtra("screen_type_source", ScreenType.HOME);
        intent.putExtra("coming_from", comingFrom);

        if (comingFrom.equalsIgnoreCase("Settings_Page") || comingFrom.equalsIgnoreCase("favorites")) {
            mActivity.startActivityForResult(intent, 110);
        } else if (comingFrom.equalsIgnoreCase("details_page")) {
            mActivity.startActivityForResult(intent, 123);
        } else if (comingFrom.equalsIgnoreCase("mi_details_page")) {
            mActivity.startActivityForResult(intent, 125);
        } else
            mActivity.startActivityForResult(intent, 122);
        // The fade pair is applied right after the launch so it covers this transition rather than
        // a later one.
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Restarts the app at the splash screen as the only activity: CLEAR_TASK together with
     * NEW_TASK drops every activity of the current task first. context must be an Activity, since
     * it is cast for the transition after the launch has been requested.
     */
    public static void openSplashScreen(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Delegates with a null plan action, so no plan_action_type extra is ever added on this path,
     * even when screenType is PACKAGE.
     */
    public static void openFragmentHelper(FragmentActivity mActivity,
                                          ScreenType screenType,
                                          ScreenType fromScreenType,
                                          int requestCode, String comingFrom, String selectedLanguages) {

        openFragmentHelperWithPlan(mActivity, screenType, fromScreenType, null, requestCode, comingFrom, selectedLanguages);
    }

    /**
     * Starts FragmentHelperActivity for a result with the target and source screen types, the
     * preselected languages and the origin as extras; the result returns to mActivity with
     * requestCode.
     */
    public static void openFragmentHelperWithPlan(FragmentActivity mActivity,
                                                  ScreenType screenType,
                                                  ScreenType fromScreenType,
                                                  PlanAction planAction, int requestCode, String comingFrom, String selectedLanguages) {

        Intent intent = new Intent(mActivity, FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", screenType);
        intent.putExtra("screen_type_source", fromScreenType);
        intent.putExtra("defaultLanguages", selectedLanguages);
        intent.putExtra("coming_from", comingFrom);
        // plan_action_type is written only for PACKAGE screens and only for the four listed
        // actions; a null or any other action leaves the extra out, so the receiving screen sees
        // no plan action at all.
        if (screenType == ScreenType.PACKAGE) {
            if (planAction == PlanAction.REGISTER_WITH_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
            } else if (planAction == PlanAction.CHANGE_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.CHANGE_PLAN);
            } else if (planAction == PlanAction.SUBSCRIBE_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.SUBSCRIBE_PLAN);
            } else if (planAction == PlanAction.UPGRADE_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.UPGRADE_PLAN);
            }
            intent.putExtra("coming_from", comingFrom);
        }
        mActivity.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Voice search works only from MainActivity, which owns the speech recognizer and its intent;
     * on any other activity the call is only logged. Without RECORD_AUDIO the call asks for it
     * with request code 700 and returns without listening; the answer arrives in the activity's
     * permission callback, not here.
     */
    public static void openVoiceSearchDialog(FragmentActivity mActivity) {
        if (mActivity instanceof MainActivity) {
            LogcatLogger.debug(logTag, "openVoiceSearchDailog > MainActivity");
            AnalyticsTracker.getInstance().log("openVoiceSearchDailog > MainActivity");
            int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.RECORD_AUDIO);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                LogcatLogger.debug(logTag, "openVoiceSearchDailog > Permission");
                AnalyticsTracker.getInstance().log("openVoiceSearchDailog > Permission");
                androidx.core.app.ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        700);
            } else {
                LogcatLogger.debug(logTag, "openVoiceSearchDailog > else");
                AnalyticsTracker.getInstance().log("openVoiceSearchDailog > else");
                // With the permission granted, the activity is set as the recognition listener
                // before listening starts, so it receives the first recognition event.
                MainActivity activity = (MainActivity) mActivity;
                activity.speechRecognizer.setRecognitionListener(activity);
                activity.speechRecognizer.startListening(activity.speechIntent);
            }
        } else {
            LogcatLogger.debug(logTag, "openVoiceSearchDailog - Activity-" + mActivity);
            AnalyticsTracker.getInstance().log("openVoiceSearchDailog - Activity-" + mActivity);
        }
    }

    /**
     * Handles a click inside the player screen; playerClickFlag is cleared first on every call.
     * For a card the checks run in a fixed order: deeplink first, then a special marker, then
     * player or details page types, each reloading the player in place. Those reload branches cast
     * mActivity to PlayerActivity, so they require the caller to be one. A String is taken as a
     * target path; other objects do nothing.
     */
    public static void handlePlayerClick(FragmentActivity mActivity, Object object, String comingFrom) {
        AppConstants.playerClickFlag = false;
        if (object instanceof Card) {
            Card mCard = (Card) object;
            Card.PosterDisplay mPosterDisplay = mCard.getDisplay();
            // getTarget() is dereferenced here before any null check, so a card reaching this
            // method must have a target.
            String contentType = mCard.getTarget().getPageAttributes() != null
                    ? mCard.getTarget().getPageAttributes().getContentType() : null;
            // flag marks live, EPG and channel stream content types, ignoring case; a details page
            // for such content skips the deeplink branch and falls through to the player reload
            // below.
            boolean flag = false;
            if (contentType != null && (contentType.equalsIgnoreCase(AppConstants.liveStreamType)
                    || contentType.equalsIgnoreCase(AppConstants.epgStreamType) || contentType.equalsIgnoreCase(AppConstants.channelStreamType))) {
                flag = true;
            }
            // The deeplink branch needs isDeeplinking equal to "true" ignoring case and a
            // non-empty target path. E.g. isDeeplinking "TRUE", path "movie/42", page type
            // "details", content type "movie" enters it, while the same card with content type
            // equal to AppConstants.liveStreamType does not.
            if (mCard.getTarget() != null && mCard.getTarget().getPageAttributes() != null
                    && !TextUtils.isEmpty(mCard.getTarget().getPageAttributes().getIsDeeplinking())
                    && (mCard.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                    && !TextUtils.isEmpty(mCard.getTarget().getPath())) && (!mCard.getTarget().getPageType().equalsIgnoreCase("details") || !flag)) {
                ((Activity) mActivity).onBackPressed();
                // The template is the first non-null of the target's template, the card's template
                // and the target's templatejson; it stays empty when all three are null.
                String template = "";
                if (mCard.getTarget() != null && mCard.getTarget().getPageAttributes() != null
                        && mCard.getTarget().getPageAttributes().getTemplate() != null) {
                    template = mCard.getTarget().getPageAttributes().getTemplate();
                } else if (mCard.getTemplate() != null) {
                    template = mCard.getTemplate();
                } else if (mCard.getTarget() != null && mCard.getTarget().getPageAttributes() != null
                        && mCard.getTarget().getPageAttributes().getTemplatejson() != null) {
                    template = mCard.getTarget().getPageAttributes().getTemplatejson();
                }
                if (template != null) {
                    // A template whose lowercase form contains "json", "deeplink" or
                    // "next_episode_subscription_overlay" opens nothing now:
                    // pendingDeeplinkTemplate is set and the card, its path and the template are
                    // stored in AppConstants and pendingCardOrBanner. E.g. "Sub_JSON_A" is stored
                    // this way, while an empty template or "plain" calls openDeeplinkCard at once.
                    if (!template.isEmpty() && (template.toLowerCase().contains("json")
                            || template.toLowerCase().contains("deeplink") || template.toLowerCase().contains("next_episode_subscription_overlay"))) {

                        AppConstants.pendingDeeplinkTemplate = true;
                        pendingCardOrBanner = mCard;
                        AppConstants.cardTargetPathKey = mCard.getTarget().getPath();
                        AppConstants.templateCodeKey = template;
                    } else {
                        openDeeplinkCard(mActivity, mCard, mCard.getTarget().getPath());
                    }
                } else {
                    openDeeplinkCard(mActivity, mCard, mCard.getTarget().getPath());
                }

                // The deeplink branch ends the click here whether it stored the template or opened
                // the deeplink.
                return;
            }
            // Only the first "special" marker whose value is "targetPlayerPage" (both ignoring
            // case) matters; it reloads the player with the poster image URL and ends the click.
            // getMarkerType and getValue must be non-null for every marker examined before it.
            if (mPosterDisplay != null) {
                List<Card.PosterDisplay.Marker> markerList = mPosterDisplay.getMarkers();
                if (markerList != null) {
                    for (Card.PosterDisplay.Marker marker : markerList) {
                        if (marker.getMarkerType().equalsIgnoreCase("special")) {
                            if (marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                                String targetPath = mCard.getTarget().getPath();
                                ((PlayerActivity) mActivity).reloadContentDelayed(comingFrom,
                                        mPosterDisplay.getImageUrl(), targetPath, false, null);
                                return;
                            }
                        }
                    }
                }
            }
            // Player and details page types both reload the current player with the target path,
            // with an empty image URL when the card has no display. Any other page type leaves the
            // card click unhandled.
            if (mCard.getTarget().getPageType().equalsIgnoreCase("player")) {
                String targetPath = mCard.getTarget().getPath();
                ((PlayerActivity) mActivity).reloadContentDelayed(comingFrom,
                        mPosterDisplay != null ? mPosterDisplay.getImageUrl() : "", targetPath, false, null);
                return;
            }
            if (mCard.getTarget().getPageType().equalsIgnoreCase("details")) {
                String targetPath = mCard.getTarget().getPath();
                ((PlayerActivity) mActivity).reloadContentDelayed(comingFrom,
                        mPosterDisplay != null ? mPosterDisplay.getImageUrl() : "", targetPath, false, null);
                return;
            }
        } else if (object instanceof String) {
            // A String is a target path. Inside the player it sets playerReloadRequested and
            // reloads in place; elsewhere it starts a new player through openPlayer with no image
            // URL and no section arguments.
            if (mActivity instanceof PlayerActivity) {
                AppConstants.playerReloadRequested = Boolean.TRUE;
                ((PlayerActivity) mActivity).reloadContentDelayed(comingFrom, "", (String) object, false, null);
            } else
                openPlayer(mActivity, comingFrom, "", (String) object, null);
        }
    }

    /**
     * Shorthand for a card or menu click outside dialogs and overlays: isDialog and fromOverlay
     * are both passed as false, and params goes through unchanged.
     */
    public static void performItemClick(FragmentActivity mActivity, Object sessionToken,
                                        ScreenType screenType, String comingFrom, String sourceDetails, HashMap params) {
        performItemClickNavigation(mActivity, sessionToken, screenType, false, comingFrom, sourceDetails, params, false);
    }

    /**
     * Entry point for card and menu clicks. A card is stored in pendingCardOrBanner so
     * createPageFragment can attach it to a details page, then routed through
     * performPageNavigationFlow unless the sign-in gate below takes over. A menu opens a partner
     * app, the IPTV app, or a page through performPageNavigation. Any other sessionToken type does
     * nothing.
     */
    public static void performItemClickNavigation(FragmentActivity mActivity, Object sessionToken,
                                                  ScreenType screenType, boolean isDialog, String comingFrom,
                                                  String sourceName, HashMap params, boolean fromOverlay) {
        new Bundle();
        Log.e("DELAY_DEBUG", "performItemClickNavigation 624");
        if (sessionToken instanceof Card) {
            AppConstants.sourceManageDevices = "content";
            Card mCard = (Card) sessionToken;
            pendingCardOrBanner = mCard;
            // Content counts as non-free when payType is present and not "F" ignoring case; a
            // missing target, missing attributes or a null payType count as free. E.g. payType "P"
            // or "S" is non-free and "f" is free.
            if (mCard.getTarget() != null && mCard.getTarget().getPageAttributes() != null
                    && mCard.getTarget().getPageAttributes().getPayType() != null
                    && !mCard.getTarget().getPageAttributes().getPayType().equalsIgnoreCase("F")) {
                // The sign-in gate applies only with no logged user and a non-null comingFrom that
                // is neither of the two explore-tab sources; a null comingFrom skips the gate and
                // goes to the flow.
                if (OttApi.getPreferenceManager().getLoggedUser() == null && comingFrom != null && !comingFrom.equalsIgnoreCase("Home_Menu>Explore tab") &&
                        !comingFrom.equalsIgnoreCase("Home_Menu>Explore by Genre")) {

                    AppPreferences appPreferences = AppPreferences.getInstance(mActivity);
                    // The stored user becomes the empty string, and the preferences record a
                    // logout and a pending data reload, with pref_key_reload_data_called reset to
                    // FALSE.
                    OttApi.getPreferenceManager().setLoggedInUser("");
                    appPreferences.putBoolean("pref_key_last_user_id_log_out", Boolean.TRUE);
                    appPreferences.putBoolean("pref_key_reload_data", Boolean.TRUE);
                    appPreferences.putBoolean("pref_key_reload_data_called", Boolean.FALSE);
                    // The user-info refresh outcome is only logged; the navigation below runs
                    // without waiting for it.
                    OttApi.getUserInfo(new ResultCallback() {
                        // UserInfoCallback has already handed the user id to analytics.
                        @Override
                        public void onSuccess(Object response) {
                            LogcatLogger.debug(logTag, "user info refreshed");
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            LogcatLogger.debug(logTag, "user info not refreshed");
                        }
                    });
                    // On MainActivity every argument of this click (token, screen type, dialog
                    // flag, source strings, params, overlay flag) is stored on the activity and on
                    // OttApplication.instance before the landing screen opens with request code
                    // 110, and the data cache is cleared after that launch. On any other activity
                    // nothing opens.
                    if (mActivity instanceof MainActivity) {
                        MainActivity activity = (MainActivity) mActivity;
                        activity.hideSliderMenu();
                        activity.overlayDialogSource = mActivity;
                        OttApplication application = OttApplication.instance;
                        application.sessionToken = sessionToken;
                        activity.screenSource = screenType;
                        activity.pendingItemFlag = isDialog;
                        activity.contentTitle = comingFrom;
                        activity.contentType = sourceName;
                        activity.overlayParams = params;
                        activity.isOverlayOpen = fromOverlay;

                        application.foregroundFlag = Boolean.FALSE;
                        Log.e("DELAY_DEBUG", "performItemClickNavigation 647");
                        openFragmentHelper(mActivity, ScreenType.LANDING, ScreenType.SPLASH,
                                110, "Sign_in_Clicks", "");
                        if (mActivity != null && mActivity instanceof MainActivity)
                            ((MainActivity) mActivity).clearDataCache();
                    }
                    // The click ends here whether or not the activity was MainActivity.
                    return;
                }

                Log.e("DELAY_DEBUG", "performItemClickNavigation 655");
                performPageNavigationFlow(mCard, mActivity, comingFrom, screenType, sourceName, params, isDialog, fromOverlay);
            } else {
                Log.e("DELAY_DEBUG", "performItemClickNavigation 659");
                performPageNavigationFlow(mCard, mActivity, comingFrom, screenType, sourceName, params, isDialog, fromOverlay);
            }

        } else if (sessionToken instanceof Menu) {
            Menu mMenu = (Menu) sessionToken;
            // Menus whose menuType is "external" ignoring case go to openNetworkApp with the
            // menu's network id and empty strings for content code, type, package and path. Menus
            // that are not external must have a non-null code, since getCode() is compared
            // directly below.
            if (mMenu.getMenuType() != null && mMenu.getMenuType().equalsIgnoreCase("external")) {
                openNetworkApp(mActivity, "", "", "", mMenu.getNetworkId(), "");

            } else if (mMenu.getCode().equalsIgnoreCase("iptv")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("IPTV_CLICKED", "true");

                PlatformNames.getInstance();
                // The package name is fixed here, so the "iptv" menu code always targets this one
                // app.
                String PACKAGE_NAME = "com.scope.iptv";

                // The IPTV app is started when it has a leanback launch intent, else its store
                // page opens. The clear-task flags make the app start as a fresh task.
                Intent i = mActivity.getPackageManager()
                        .getLeanbackLaunchIntentForPackage(PACKAGE_NAME);
                if (i == null) {
                    // without the app, the store page opens instead
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + PACKAGE_NAME));
                } else {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // With no handler for the resulting intent, such as no store app on the device,
                // startActivity throws ActivityNotFoundException and a long toast is shown
                // instead.
                try {
                    mActivity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mActivity, R.string.playstore_app_not_available,
                            Toast.LENGTH_LONG).show();
                }

            } else {
                // Other menus navigate by their target type. The analytics content type passed as
                // comingFrom is the menu's own value when set, else its display text, and the
                // module name is empty.
                String menuCode = mMenu.getDisplayText();

                String clevertapContentType = "";
                if (mMenu.getClevertapContentType() != null) {
                    clevertapContentType = mMenu.getClevertapContentType();
                } else
                    clevertapContentType = menuCode;
                Log.e("DELAY_DEBUG", "performItemClickNavigation 676");
                performPageNavigation(mActivity, mMenu.getTargetType(), mMenu, screenType, clevertapContentType, "");
            }
        }
    }

    /**
     * Shows a page for a page type and object. With a non-empty pageType the fragment comes from
     * createPageFragment; a null result means the player was started or the object could not be
     * mapped, and nothing else happens. With an empty or null pageType only menus navigate, by
     * their code, and any other object gets an error page. refreshBrowseFragment deactivates the
     * current page before each commit.
     */
    public static void navigateToFragment(FragmentActivity mActivity, String pageType,
                                          Object object, ScreenType screenType, String comingFrom, String moduleName) {
        if (pageType != null && !pageType.equalsIgnoreCase("")) {
            Fragment fragment = createPageFragment(mActivity, pageType, object, screenType, comingFrom, moduleName);
            if (fragment == null) {
                return;
            }
            // A SectionFragment also keeps the original navigation object in navigationItem.
            if (fragment instanceof SectionFragment) {
                SectionFragment sectionFragment = (SectionFragment) fragment;
                sectionFragment.navigationItem = object;
            }
            refreshBrowseFragment(mActivity);
            // For menus the checks run in order: details page type, then the codes settings,
            // language and tv_search, then a live-tv target path, then the WATCHLIST screen, then
            // a plain replace. The menu's code must be non-null. For settings, language, search
            // and the TV guide, the fragment from createPageFragment is set aside and a new one is
            // committed.
            if (object instanceof Menu) {
                Menu menu = (Menu) object;
                if (pageType.equalsIgnoreCase("details")) {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                    fragmentTransaction.addToBackStack(pageType);
                    // commit() throws IllegalStateException once the activity's state is saved,
                    // while the commitAllowingStateLoss calls below go through and the change may
                    // be lost if the activity is restored.
                    fragmentTransaction.commit();

                } else if (menu.getCode().equalsIgnoreCase("settings")) {
                    Fragment sFragment = new SettingsFragment();
                    Bundle sBundle = new Bundle();
                    sBundle.putString("nav_from_path", comingFrom);
                    sFragment.setArguments(sBundle);

                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, sFragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commitAllowingStateLoss();

                } else if (menu.getCode().equalsIgnoreCase("language")) {
                    Fragment lFragment = new LanguageFragment();

                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, lFragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commitAllowingStateLoss();

                } else if (menu.getCode().equalsIgnoreCase("tv_search")) {
                    Fragment fFragment = new SearchFragment();
                    Bundle sBundle = new Bundle();
                    sBundle.putString("screen_source", moduleName);
                    fFragment.setArguments(sBundle);
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fFragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commitAllowingStateLoss();

                } else if (menu.getTargetPath() != null && menu.getTargetPath().equalsIgnoreCase("live-tv")) {
                    // The live-tv menu opens the TV guide; SectionFragment finds it by its tag.
                    Fragment gFragment = new NewEpgFragment();
                    Bundle gBundle = new Bundle();
                    gBundle.putString("item_name", menu.getDisplayText());
                    gBundle.putString("EVENT_NAME", "Live_TV");
                    gBundle.putString("deeplink_src", comingFrom != null ? comingFrom : "");
                    gFragment.setArguments(gBundle);
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, gFragment, "newEPGFragmentTag");
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commitAllowingStateLoss();

                } else if (screenType.equals(ScreenType.WATCHLIST)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("item_name", menu.getDisplayText());
                    bundle1.putString("target_path", menu.getTargetPath());
                    // This bundle replaces every argument createPageFragment set, keeping only
                    // item_name and target_path. The fragment is added on top of the current page
                    // under the tag "favorites" rather than replacing it, so the page below stays
                    // in the container.
                    fragment.setArguments(bundle1);
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.main_browse_fragment, fragment, "favorites");
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commit();
                } else {
                    // A module name containing "bingelist" in any case, e.g. "Home_BingeList",
                    // sets partnerListOpened before the replace.
                    if (moduleName != null && moduleName.toLowerCase().contains("bingelist"))
                        AppConstants.partnerListOpened = true;
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commit();
                }
            } else {
                // Non-menu objects are always replaced into the container with
                // commitAllowingStateLoss; the details branch and the other branch commit in the
                // same way.
                refreshBrowseFragment(mActivity);
                if (pageType.equalsIgnoreCase("details")) {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        } else if (object instanceof Menu) {
            Menu menu = (Menu) object;
            // With no page type, only the codes settings, language, filter, tv_search and profile
            // do anything; a menu with any other code leaves the screen as it is.
            if (menu.getCode().equalsIgnoreCase("settings")) {
                refreshBrowseFragment(mActivity);
                Fragment sFragment = new SettingsFragment();
                Bundle sBundle = new Bundle();
                sBundle.putString("nav_from_path", comingFrom);
                // Only this branch sets settingsOpened; the settings branch reached with a
                // non-empty page type does not.
                AppConstants.settingsOpened = true;
                sFragment.setArguments(sBundle);
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_browse_fragment, sFragment);
                fragmentTransaction.addToBackStack(pageType);
                fragmentTransaction.commitAllowingStateLoss();
            } else if (menu.getCode().equalsIgnoreCase("language")) {
                // Language and filter open popups instead of pages, with no path, no content page
                // and -1 as the position.
                showPopupDialog(mActivity, DialogType.DIALOG_LANGUAGE_POPUP, null, null, false, -1, null);
            } else if (menu.getCode().equalsIgnoreCase("filter")) {
                showPopupDialog(mActivity, DialogType.DIALOG_FILTER_POPUP, null, null, false, -1, null);
            } else if (menu.getCode().equalsIgnoreCase("tv_search")) {
                Fragment fFragment = new SearchFragment();
                Bundle sBundle = new Bundle();
                sBundle.putString("screen_source", moduleName);
                // screen_type carries the empty or null pageType here, which the search page under
                // a non-empty page type does not get.
                sBundle.putString("screen_type", pageType);
                fFragment.setArguments(sBundle);
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_browse_fragment, fFragment);
                fragmentTransaction.addToBackStack(pageType);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.commitAllowingStateLoss();
            } else if (menu.getCode().equalsIgnoreCase("profile")) {
                refreshBrowseFragment(mActivity);
                Fragment sFragment = new SettingsFragment();
                Bundle sBundle = new Bundle();
                sBundle.putString("nav_from_path", comingFrom);
                sFragment.setArguments(sBundle);
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Profile adds a SettingsFragment over the current page under the tag "profile"
                // instead of replacing it.
                fragmentTransaction.add(R.id.main_browse_fragment, sFragment, "profile");
                fragmentTransaction.addToBackStack(pageType);
                fragmentTransaction.commitAllowingStateLoss();
            }

        } else {
            // Any non-menu object with no page type ends on an error page; for a String its value
            // is kept as nav_from_path. A null back-stack name still lets Back pop the page.
            Fragment errorFragment = new ErrorFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("inputString", "Something went wrong !!");
            bundle1.putSerializable("screen_type", screenType);
            if (object instanceof String) {
                String targetPath = (String) object;
                bundle1.putSerializable("nav_from_path", targetPath);
            }
            errorFragment.setArguments(bundle1);


            refreshBrowseFragment(mActivity);
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.main_browse_fragment, errorFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Page navigation for menu items and card targets. After the delegation below, a Target's path
     * can override pageType; a non-empty pageType then builds and commits the fragment, and an
     * empty one shows the error page. Here the settings branch passes no nav_from_path, and there
     * is no WATCHLIST case.
     */
    public static void performPageNavigation(FragmentActivity mActivity, String pageType,
                                             Object object, ScreenType screenType, String comingFrom, String moduleName) {
        Log.e("DELAY_DEBUG", "performPageNavigation 1458");
        // The live-tv, search, profile, filter and language menus open the TV guide, search, the profile's
        // settings and the popups as navigateToFragment does (the menu's click comes here).
        if (object instanceof Menu && ("live-tv".equalsIgnoreCase(((Menu) object).getTargetPath())
                || "tv_search".equalsIgnoreCase(((Menu) object).getCode()) || "profile".equalsIgnoreCase(((Menu) object).getCode())
                || "filter".equalsIgnoreCase(((Menu) object).getCode()) || "language".equalsIgnoreCase(((Menu) object).getCode()))) {
            navigateToFragment(mActivity, pageType, object, screenType, comingFrom, moduleName);
            return;
        }
        if (object instanceof Target) {
            Target target = (Target) object;
            if (target != null && target.getPath() != null) {
                // Path matching is case-sensitive apart from the two spellings tested:
                // "partners/top" becomes a content page and sets partnerListOpened,
                // "language/hindi" becomes a list page, while "PARTNER/x" keeps the page type it
                // came with. The partner test runs first, so a path with both words becomes a
                // content page.
                if (target.getPath().contains("Partner") || target.getPath().contains("partner")) {
                    AppConstants.partnerListOpened = true;
                    pageType = "content";
                } else if (target.getPath().contains("Language") || target.getPath().contains("language")) {
                    pageType = ContentKind.List.value;
                }
            }
        }
        if (pageType != null && !pageType.equalsIgnoreCase("")) {
            // A null fragment means createPageFragment started the player or could not map the
            // object, so nothing is committed.
            Fragment fragment = createPageFragment(mActivity, pageType, object, screenType, comingFrom, moduleName);
            if (fragment == null)
                return;
            Log.e("DELAY_DEBUG", "performPageNavigation 1475");
            refreshBrowseFragment(mActivity);
            // For menus the details page type is checked first, then the settings code; every
            // other menu replaces the page with the built fragment. These three use commit(),
            // which throws once the activity state is saved.
            if (object instanceof Menu) {
                Menu menu = (Menu) object;
                if (pageType.equalsIgnoreCase("details")) {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commit();

                } else if (menu.getCode().equalsIgnoreCase("settings")) {
                    Fragment sFragment = new SettingsFragment();
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, sFragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commitAllowingStateLoss();

                } else {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                    fragmentTransaction.addToBackStack(pageType);
                    fragmentTransaction.commit();
                }
            } else {
                refreshBrowseFragment(mActivity);
                Log.e("DELAY_DEBUG", "performPageNavigation 1504");
                if (mActivity != null) {
                    // A screen without the main container (Browse Episodes) shows the details as
                    // the popup, as deep links do.
                    if (pageType.equalsIgnoreCase("details") && mActivity.findViewById(R.id.main_browse_fragment) == null) {
                        // fragment.getArguments() is non-null here because createPageFragment
                        // always sets a bundle, and every branch that returns a details fragment
                        // puts target_path in it.
                        showPopupDialog(mActivity, DialogType.DIALOG_DETAILS_PAGE_POPUP,
                                fragment.getArguments().getString("target_path"), null, false, -1, new HashMap());
                    } else if (pageType.equalsIgnoreCase("details")) {
                        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                        fragmentTransaction.addToBackStack(pageType);
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.main_browse_fragment, fragment);
                        fragmentTransaction.addToBackStack(pageType);
                        fragmentTransaction.commitAllowingStateLoss();
                        Log.e("DELAY_DEBUG", "performPageNavigation 1516");
                    }
                }
            }
        } else {
            // The error page mirrors navigateToFragment's: a generic message, the screen type, and
            // for a String object the path as nav_from_path.
            Fragment errorFragment = new ErrorFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("inputString", "Something went wrong !!");
            bundle1.putSerializable("screen_type", screenType);
            if (object instanceof String) {
                String targetPath = (String) object;
                bundle1.putSerializable("nav_from_path", targetPath);
            }
            errorFragment.setArguments(bundle1);
            refreshBrowseFragment(mActivity);
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.main_browse_fragment, errorFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Decides what a card click opens. Partner posters go straight to a content page. Otherwise a
     * non-empty template leads to fetchDeeplinkInfo when the card's first network is a
     * free-content network, else to openBottomRendering or page navigation. Without a template,
     * deeplink cards go to openDeeplinkCard, player targets and "/play/" paths open the player,
     * and the rest go to performPageNavigation. getTarget() must be non-null, as it is read before
     * any check.
     */
    public static void performPageNavigationFlow(Card sessionToken, FragmentActivity mActivity, String comingFrom,
                                                 ScreenType screenType, String sourceName, HashMap params, boolean isDialog, boolean fromOverlay) {
        Log.e("DELAY_DEBUG", "performPageNavigationFlow 683");
        // A card type of PARTNER_POSTER, ignoring case, opens the card itself as a content page on
        // SECTION_SCREEN with sourceName as the module name.
        if (sessionToken.getCardType() != null && sessionToken.getCardType().equalsIgnoreCase("PARTNER_POSTER")) {
            performPageNavigation(mActivity, "content", sessionToken, ScreenType.SECTION_SCREEN, comingFrom, sourceName);
            return;
        }
        Networks mNetworks = null;
        if (sessionToken.getmNetworkInfo() != null && sessionToken.getmNetworkInfo().size() > 0) {
            int id = ((NetworkInfo) sessionToken.getmNetworkInfo().get(0)).getNetworkId();
            mNetworks = NavigationHelper.getNetworkById(id);
        }
        if (mNetworks != null) {
            PlatformNames.getInstance();
            mNetworks.getCode();
        }

        String contentPath = "";
        contentPath = sessionToken.getTarget().getPath();
        // The target path is stored in RecommendationManager.contentRating; sendPlaybackEvent
        // sends that field as contentPath when its params have no carousal_name.
        RecommendationManager.getInstance().contentRating = contentPath;
        String contentTitle = null;
        if (sessionToken.getDisplay() != null && sessionToken.getDisplay().getTitle() != null) {
            Log.d(logTag, "performItemClickNavigation: " + sessionToken.getDisplay().getTitle());
            contentTitle = sessionToken.getDisplay().getTitle();
            PlatformNames.getInstance();
        }
        boolean isLive = false;
        String contentType = "";
        Target.PageAttributes pageAttributes = null;
        if (sessionToken.getTarget().getPageAttributes() != null) {
            pageAttributes = sessionToken.getTarget().getPageAttributes();
            Log.d(logTag, "performItemClickNavigation: " + contentTitle);
            if (pageAttributes.getContentType() != null) {
                contentType = pageAttributes.getContentType();
            }

            // isLive is set only when the isLive attribute equals "true" ignoring case; a missing
            // value counts as not live.
            if (pageAttributes.getIsLive() != null &&
                    (pageAttributes.getIsLive().equalsIgnoreCase("true"))) {
                isLive = true;
            }
        }
        HashMap<String, String> eventList = new HashMap<>();

        if (pageAttributes != null && pageAttributes.getContentType() != null) {
            eventList.put("param_content_type", pageAttributes.getContentType());
        }
        if (contentTitle != null) {
            eventList.put("content_name", contentTitle);
        }
        PlatformNames.getInstance();
        String template = "";
        // templatejson wins over the card's own template when the target has page attributes
        // carrying it; a null or empty result takes the no-template path further down.
        if (sessionToken.getTarget() != null && pageAttributes != null && pageAttributes.getTemplatejson() != null) {
            template = pageAttributes.getTemplatejson();
        } else {
            template = sessionToken.getTemplate();
        }
        Log.e("DELAY_DEBUG", "performPageNavigationFlow 726");

        if (template != null && !template.equalsIgnoreCase("")) {
            String imageURl = null;
            if (sessionToken.getDisplay() != null && sessionToken.getDisplay().getImageUrl() != null) {
                imageURl = sessionToken.getDisplay().getImageUrl();
            }

            // A live card with a connection checks its first network for a free-content package. A
            // package found means fetchDeeplinkInfo runs and the method returns; otherwise player
            // targets open the bottom rendering and other targets navigate as pages with their
            // page type.
            if (isLive && NetworkUtils.isConnected(mActivity)) {
                Card.PosterDisplay mPosterDisplay = sessionToken.getDisplay();
                String freeContentNetworkPackage = "";
                if (sessionToken.getmNetworkInfo() != null && sessionToken.getmNetworkInfo().size() > 0) {
                    if (((NetworkInfo) sessionToken.getmNetworkInfo().get(0)).getNetworkId() != null) {
                        int id = ((NetworkInfo) sessionToken.getmNetworkInfo().get(0)).getNetworkId();
                        freeContentNetworkPackage = getFreeNetworkPackage(id);
                    }
                }

                if (freeContentNetworkPackage != null && !freeContentNetworkPackage.isEmpty()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("dialog_template_code", sessionToken.getTemplate());
                    hashMap.put("dialog_key_target_path", sessionToken.getTarget().getPath());
                    hashMap.put("navigation_fragment", comingFrom);

                    fetchDeeplinkInfo(mActivity, hashMap, params, imageURl, isDialog, true,
                            freeContentNetworkPackage, template, contentPath, contentTitle, screenType,
                            comingFrom, sourceName);
                    return;
                } else {
                    if (sessionToken.getTarget() != null && sessionToken.getTarget().getPageType() != null
                            && !sessionToken.getTarget().getPageType().equalsIgnoreCase("") &&
                            ContentKind.fromValue(sessionToken.getTarget().getPageType()).equals(ContentKind.Player)) {

                        openBottomRendering(sessionToken, mActivity, template, contentPath, contentTitle, imageURl,
                                screenType, comingFrom, sourceName, params);
                    } else {
                        String pageType = sessionToken.getTarget() != null && sessionToken.getTarget().getPageType() != null
                                ? sessionToken.getTarget().getPageType() : "";
                        performPageNavigation(mActivity, pageType,
                                sessionToken.getTarget(), screenType, comingFrom, "");
                    }
                }

                if (ContentKind.fromValue(sessionToken.getTarget().getPageType()) != null) {
                    ContentKind.fromValue(sessionToken.getTarget().getPageType()).equals(ContentKind.Player);
                }
            } else {
                // A card that is not live, or any card while offline, goes to fetchDeeplinkInfo
                // when its first network has a free-content package, and to openBottomRendering in
                // every other case. E.g. a card with template "cocp_a" and no network info opens
                // the cocp redirect popup there.
                if (sessionToken.getmNetworkInfo() != null && sessionToken.getmNetworkInfo().size() > 0) {
                    if (((NetworkInfo) sessionToken.getmNetworkInfo().get(0)).getNetworkId() != null) {
                        int id = ((NetworkInfo) sessionToken.getmNetworkInfo().get(0)).getNetworkId();
                        String imgcontentNetworkPackage = getFreeNetworkPackage(id);
                        if (imgcontentNetworkPackage != null && !imgcontentNetworkPackage.isEmpty()) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("dialog_template_code", sessionToken.getTemplate());
                            hashMap.put("dialog_key_target_path", sessionToken.getTarget().getPath());
                            hashMap.put("navigation_fragment", comingFrom);
                            fetchDeeplinkInfo(mActivity, hashMap, params, imageURl, isDialog, true,
                                    imgcontentNetworkPackage, template, contentPath, contentTitle, screenType,
                                    comingFrom, sourceName);
                        } else {
                            openBottomRendering(sessionToken, mActivity, template, contentPath, contentTitle, imageURl,
                                    screenType, comingFrom, sourceName, params);
                        }
                    } else {
                        openBottomRendering(sessionToken, mActivity, template, contentPath, contentTitle, imageURl,
                                screenType, comingFrom, sourceName, params);
                    }
                } else {
                    openBottomRendering(sessionToken, mActivity, template, contentPath, contentTitle, imageURl,
                            screenType, comingFrom, sourceName, params);
                }
            }
        } else {
            Log.e("DELAY_DEBUG", "performPageNavigationFlow 843");
            // secondaryTitle becomes the module name for performPageNavigation below, and stays
            // empty when the card has no display title.
            String secondaryTitle = "";
            // Without a template, a card without page attributes skips the deeplink check.
            contentType = pageAttributes != null ? pageAttributes.getContentType() : null;
            if (contentType != null && !contentType.equalsIgnoreCase(AppConstants.liveStreamType)
                    && !contentType.equalsIgnoreCase(AppConstants.epgStreamType)) {
                contentType.equalsIgnoreCase(AppConstants.channelStreamType);
            }

            // A deeplinking card (isDeeplinking "true" ignoring case, non-empty path) goes to
            // openDeeplinkCard unless its page type is details and it is live; the page type must
            // be non-null for this test.
            if (sessionToken.getTarget() != null && pageAttributes != null && !TextUtils.isEmpty(pageAttributes.getIsDeeplinking()) &&
                    (pageAttributes.getIsDeeplinking().equalsIgnoreCase("true") &&
                            !TextUtils.isEmpty(sessionToken.getTarget().getPath())) && (!sessionToken.getTarget().getPageType().equalsIgnoreCase("details") || !isLive)) {
                openDeeplinkCard(mActivity, sessionToken, sessionToken.getTarget().getPath());
                return;
            }

            String pageType = "";
            if (sessionToken.getTarget() != null && sessionToken.getTarget().getPageType() != null) {
                pageType = sessionToken.getTarget().getPageType();
            }
            // Unless the click came from an overlay, the title is appended to the navigation path:
            // comingFrom "Home>Movies" with title "Dune" gives "Home>Movies>Dune". A null
            // comingFrom becomes "null>Dune" through string concatenation.
            if (sessionToken.getDisplay() != null && sessionToken.getDisplay().getTitle() != null) {
                if (!fromOverlay) {
                    comingFrom = comingFrom + ">" + sessionToken.getDisplay().getTitle();
                }
                secondaryTitle = sessionToken.getDisplay().getTitle();

            }
            Log.e("DELAY_DEBUG", "performPageNavigationFlow 867");

            Card.PosterDisplay mPosterDisplay = sessionToken.getDisplay();
            if (mPosterDisplay != null) {
                List<Card.PosterDisplay.Marker> markerList = mPosterDisplay.getMarkers();
                if (markerList != null && mPosterDisplay.getMarkers().size() > 0) {
                    markerList.size();
                    // The first "special" marker valued "targetPlayerPage" (both ignoring case)
                    // opens the player with the poster image and ends the flow.
                    for (Card.PosterDisplay.Marker marker : mPosterDisplay.getMarkers()) {
                        if (marker.getMarkerType().equalsIgnoreCase("special")) {
                            if (marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                                openPlayer(mActivity, comingFrom, mPosterDisplay.getImageUrl(),
                                        contentPath, null);
                                return;
                            }
                        }
                    }

                }
            }
            // Player page types, and failing that any path whose lowercase form contains "/play/"
            // such as "shows/Play/123", open the player with an empty image URL when there is no
            // display. Other targets navigate as pages, with the title as module name.
            if (sessionToken.getTarget() != null && sessionToken.getTarget().getPageType() != null
                    && !sessionToken.getTarget().getPageType().equalsIgnoreCase("") &&
                    ContentKind.fromValue(sessionToken.getTarget().getPageType()).equals(ContentKind.Player)) {
                openPlayer(mActivity, comingFrom, mPosterDisplay != null ? mPosterDisplay.getImageUrl() : "",
                        contentPath, null);
            } else if (sessionToken.getTarget() != null && sessionToken.getTarget().getPath() != null
                    && sessionToken.getTarget().getPath().toLowerCase().contains("/play/")) {
                openPlayer(mActivity, comingFrom, mPosterDisplay != null ? mPosterDisplay.getImageUrl() : "",
                        contentPath, null);
            } else {
                Log.e("DELAY_DEBUG", "performPageNavigationFlow 889");
                String pagetype = sessionToken.getTarget() != null && sessionToken.getTarget().getPageType() != null
                        ? sessionToken.getTarget().getPageType() : "";
                performPageNavigation(mActivity, pagetype, sessionToken.getTarget(), screenType, comingFrom, secondaryTitle);
            }
        }
    }

    /**
     * Opens the view-all grid for a section header. The header is parcelled as sectiondata with
     * its title and tracking id copied; target_path is set only when the section controls give a
     * view-all path. coming_from appends ">View_All", so "Home" gives "Home>View_All". The grid is
     * added over the current page, tagged "gridFragmentTag" and pushed under SECTION_VIEWALL's
     * value, so Back removes only the grid.
     */
    public static void openViewAllGrid(final FragmentActivity mActivity,
                                       final HeaderItemWithControls mHeaderItemWithControls,
                                       String pageType, String comingFrom, String sourceName, String moduleName) {
        Fragment fragment = new GridFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sectiondata", mHeaderItemWithControls);
        bundle.putString("screentitle", mHeaderItemWithControls.title);
        bundle.putString("moduleTrackingId", mHeaderItemWithControls.trackingId);
        bundle.putString("screen_source", comingFrom);
        bundle.putString("coming_from", sourceName + ">View_All");
        bundle.putString("EVENT_NAME", moduleName);
        Section.SectionControls sectionControls = mHeaderItemWithControls.sectionControls;
        if (sectionControls != null && sectionControls.getViewAllTargetPath() != null) {
            bundle.putString("target_path", mHeaderItemWithControls.sectionControls.getViewAllTargetPath());
        }
        refreshBrowseFragment(mActivity);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.add(R.id.main_browse_fragment, fragment, "gridFragmentTag");
        fragmentTransaction.addToBackStack(ScreenType.SECTION_VIEWALL.value);
        fragmentTransaction.commit();
    }

    /**
     * Returns the stored content filter, turning an empty value into null, so an unset and an
     * empty filter both give null.
     */
    public static String getSelectedContentFilter(Context context) {
        String langCodes = AppPreferences.getInstance(context)
                .getString("pref_key_filter_selected_content");
        if (langCodes == null || langCodes.isEmpty())
            return null;

        return AppPreferences.getInstance(context).getString("pref_key_filter_selected_content");
    }

    /**
     * Guests share the general content filter; a logged-in user has a separate EPG filter key,
     * with the same empty-to-null rule.
     */
    public static String getSelectedContentFilterEpg(Context context) {
        if (OttApi.getPreferenceManager().getLoggedUser() == null) {
            return NavigationHelper.getSelectedContentFilter(context);
        }
        String langCodes = AppPreferences.getInstance(context)
                .getString("pref_key_filter_selected_content_epg");
        if (langCodes == null || langCodes.isEmpty())
            return null;

        return AppPreferences.getInstance(context).getString("pref_key_filter_selected_content_epg");
    }

    /**
     * Reports a content click to the SDK's user manager with ContentPathCallback receiving the
     * outcome; null or empty paths send nothing.
     */
    public static void sendContentPathClick(String contentPath) {
        if (null != contentPath && !contentPath.isEmpty()) {
            LogcatLogger.info("contentPath", contentPath);
            OttApi.getSdk().getUserManager().sendClickData(contentPath, new ContentPathCallback());
        }
    }

    /**
     * Builds one playback analytics event as JSON and sends it only when the SDK instance exists
     * and the configuration's getSupportMyreco value is exactly "true", case-sensitive. params
     * must be non-null. With carousal_name present, origin, path, tab, positions and tracking id
     * come from params with "" for missing keys; otherwise they come from the
     * RecommendationManager singleton.
     */
    public static void sendPlaybackEvent(HashMap params) {
        if (OttSDK.getInstance() != null) {
            Configs mConfigs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            JSONObject json = new JSONObject();
            try {
                json.put("eventType", "Playback");
                json.put("eventName", "Played");
                json.put("userAgent", "Android_" + Build.VERSION.RELEASE);
                json.put("network", "WIFI");
                json.put("sdkVersion", Build.VERSION.RELEASE);
                json.put("appVersion", "2.4");
                json.put("device", "AndroidTV");
                json.put("originSource", "AppOpen");
                // "value" must be a numeric String when present: "3" gives 3, and a missing or
                // null value gives 1. A non-numeric string throws NumberFormatException, which the
                // JSONException handler below does not catch.
                json.put("value", params.containsKey("value") && params.get("value") != null ? Integer.parseInt((String) params.get("value")) : 1);


                if (params.containsKey("carousal_name")) {

                    json.put("originName", params.containsKey("carousal_name") && params.get("carousal_name") != null ? params.get("carousal_name") : "");
                    json.put("originSource", params.containsKey("origin_source") && params.get("origin_source") != null ? params.get("origin_source") : "");
                    json.put("contentPath", params.containsKey("target_path") && params.get("target_path") != null ? params.get("target_path") : "");
                    json.put("tabName", params.containsKey("tabName") && params.get("tabName") != null ? params.get("tabName") : "");
                    json.put("carouselPosition", params.containsKey("carousal_position") && params.get("carousal_position") != null ? params.get("carousal_position") : "");
                    json.put("contentPosition", params.containsKey("content_position") && params.get("content_position") != null ? params.get("content_position") : "");
                    json.put("selectedAudioLanguage", !TextUtils.isEmpty(RecommendationManager.getInstance().audioLanguageTitle) ? RecommendationManager.getInstance().audioLanguageTitle : "");
                    json.put("originMedium", params.containsKey("origin_medium") && params.get("origin_medium") != null ? params.get("origin_medium") : "");
                    json.put("trackingId", params.containsKey("tracking_id") && params.get("tracking_id") != null ? params.get("tracking_id") : "");

                } else {
                    json.put("originName", params.containsKey("originName") && params.get("originName") != null ? params.get("originName") : RecommendationManager.getInstance().carouselTitle);
                    json.put("contentPath", RecommendationManager.getInstance().contentRating);
                    json.put("tabName", params.containsKey("tabName") && params.get("tabName") != null && !((String) params.get("tabName")).isEmpty() ? params.get("tabName") : RecommendationManager.getInstance().tab);
                    // Positions of -1 become empty strings; any other value is sent as text, so 4
                    // gives "4".
                    json.put("carouselPosition", RecommendationManager.getInstance().carouselPosition != -1 ? String.valueOf(RecommendationManager.getInstance().carouselPosition) : "");
                    json.put("contentPosition", RecommendationManager.getInstance().contentPosition != -1 ? String.valueOf(RecommendationManager.getInstance().contentPosition) : "");
                    json.put("selectedAudioLanguage", "");
                    json.put("originSource", "AppOpen");
                    json.put("originMedium", RecommendationManager.getInstance().sourceForAnalytics != null && !RecommendationManager.getInstance().sourceForAnalytics.isEmpty() ? RecommendationManager.getInstance().sourceForAnalytics : "carousel");
                    // trackingId prefers the tracking_id param, then RecommendationManager's
                    // contentDescription, then "". originMedium above falls back to "carousel"
                    // when no analytics source is set.
                    json.put("trackingId", params.containsKey("tracking_id") && params.get("tracking_id") != null ? params.get("tracking_id") : RecommendationManager.getInstance().contentDescription != null && !RecommendationManager.getInstance().contentDescription.isEmpty() ? RecommendationManager.getInstance().contentDescription : "");
                }

            } catch (JSONException e) {
                LogcatLogger.info("Kavya", " " + e.getMessage());
            }
            LogcatLogger.info("Kavya", " " + json.toString());

            // A JSONException above is only logged, so the event is still sent with the fields
            // written before the failure.
            if (mConfigs != null && mConfigs.getSupportMyreco() != null && mConfigs.getSupportMyreco().equals("true")) {
                OttApi.getSdk().getUserManager().sendMyrecoEvents(json, new UserLogCallback());
            }
        }
    }

    /**
     * Shows the popup for a card template. The dialog map holds the template, path and navigation
     * source, then every entry of params, which overwrites those three keys when params uses them.
     * Tests run in order on the lowercased template: "banner_popup_template" exactly, then the
     * substrings "json", "deeplink", "cocp" and "suspended", else the generic bottom rendering. So
     * "deeplink_json" opens the subscribe dialog, not the deeplink popup.
     */
    public static void openBottomRendering(Object object, FragmentActivity mActivity, String template,
                                           String contentPath, String contentTitle, String imageURl, ScreenType screenType,
                                           String comingFrom, String sourceName, HashMap params) {
        DialogType dialogType = DialogType.DIALOG_SUSPENDED_COCP;

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dialog_template_code", template);
        hashMap.put("dialog_key_target_path", contentPath);
        hashMap.put("navigation_fragment", comingFrom);


        if (params != null) {
            hashMap.putAll(params);
        }

        // The recommendation values are read now, before any dialog opens, and only the generic
        // bottom-rendering listener receives them.
        String title = RecommendationManager.getInstance().contentTitle;
        String genre = RecommendationManager.getInstance().contentGenre;
        String type = RecommendationManager.getInstance().contentType;
        String language = RecommendationManager.getInstance().contentLanguage;
        String partner = RecommendationManager.getInstance().contentPartnerName;
        String source = RecommendationManager.getInstance().sourceForAnalytics;
        String show = RecommendationManager.getInstance().contentTvShowName;
        String model = RecommendationManager.getInstance().contentModel;
        int carouselPosition = RecommendationManager.getInstance().carouselPosition;
        int contentPosition = RecommendationManager.getInstance().contentPosition;
        String carouselTitle = RecommendationManager.getInstance().carouselTitle;
        if (contentTitle != null)
            hashMap.put("dialog_key_message_title", contentTitle);
        if (template != null && template.equalsIgnoreCase("banner_popup_template")) {
            // The banner and subscribe dialogs get a MultiTypeAdapter as their callback, built
            // with 2 and 3 respectively.
            showCustomDialog(mActivity, DialogType.DIALOG_BOTTOM_RENDERING_BANNERS,
                    hashMap, null, new MultiTypeAdapter(2));

        } else if (template != null && (template.toLowerCase().contains("json"))) {
            showCustomDialog(mActivity, DialogType.DIALOG_SUBSCRIBE, hashMap,
                    null, new MultiTypeAdapter(3));
        } else if (template != null && (template.toLowerCase().contains("deeplink"))) {
            hashMap.put("dialog_popup_name", "deeplink");
            // The three redirect popups share DIALOG_SUSPENDED_COCP and differ by
            // dialog_popup_name and by the index given to RedirectPopupListener; only the deeplink
            // popup also receives the clicked object.
            DialogCallback dialogCallback = new RedirectPopupListener(mActivity, 0);
            showCustomDialog(mActivity, dialogType, hashMap, object, dialogCallback);
        } else if (template != null && (template.toLowerCase().contains("cocp"))) {
            hashMap.put("dialog_popup_name", "cocp");
            DialogCallback dialogCallback = new RedirectPopupListener(mActivity, 1);
            showCustomDialog(mActivity, dialogType, hashMap, null, dialogCallback);
        } else if (template != null && (template.toLowerCase().contains("suspended"))) {
            hashMap.put("dialog_popup_name", "suspend");
            DialogCallback dialogCallback = new RedirectPopupListener(mActivity, 2);
            showCustomDialog(mActivity, dialogType, hashMap, null, dialogCallback);
        } else {
            // The generic bottom rendering's listener is built with the recommendation snapshot
            // plus the click's path, source, params, image URL, screen type and titles.
            DialogCallback dialogCallback = new BottomDialogClickListener(mActivity,
                    title, genre, type, language, partner, source, show, model, carouselPosition, contentPosition, carouselTitle, contentPath, comingFrom, params, imageURl, screenType, contentTitle, sourceName);
            showCustomDialog(mActivity, DialogType.DIALOG_BOTTOM_RENDERING,
                    hashMap, null, dialogCallback);
        }
    }

    // Dialogs are chosen by their position in DialogType.
    public static void showPopupDialog(FragmentActivity mActivity,
                                       DialogType dialogType, String targetPath, ContentPage mContentPage,
                                       boolean fromView, int x, HashMap sectionData) {
        // A null activity returns at once. Because the switch reads ordinal values, inserting or
        // reordering DialogType constants changes which dialog a given type opens; types outside
        // the three cases show nothing.
        if (mActivity == null)
            return;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        switch (dialogType.ordinal()) {
            case 37:
                new LanguageDialogFragment().show(fm, "dialog_languages_popup");
                break;
            case 38:
                new PartnerFilterDialogFragment().show(fm, "dialog_filter_popup");
                break;

            case 39: {
                Fragment dialog;
                // The details dialog gets its path, content page, overlay flag, position and
                // params through static fields on DetailsPageDialogFragment; only the dialog type
                // goes into its arguments. Because those fields are static, a second call before
                // the first dialog reads them overwrites its values. Without a content page,
                // pendingContentPage is set to null so an earlier page is not carried over.
                if (mContentPage != null) {
                    dialog = new DetailsPageDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dialog_type", dialogType);
                    DetailsPageDialogFragment.targetPath = targetPath;
                    DetailsPageDialogFragment.pendingContentPage = mContentPage;
                    DetailsPageDialogFragment.fromOverlay = fromView;
                    DetailsPageDialogFragment.contentPosition = x;
                    DetailsPageDialogFragment.launchParams = sectionData;
                    dialog.setArguments(bundle);
                } else {
                    dialog = new DetailsPageDialogFragment();
                    DetailsPageDialogFragment.pendingContentPage = null;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dialog_type", dialogType);
                    DetailsPageDialogFragment.targetPath = targetPath;
                    DetailsPageDialogFragment.fromOverlay = fromView;
                    DetailsPageDialogFragment.contentPosition = x;
                    DetailsPageDialogFragment.launchParams = sectionData;
                    dialog.setArguments(bundle);
                }
                // The dialog is added only while the activity is not finishing and its state is
                // not saved; otherwise the call shows nothing. Container id 0 adds it without
                // placing it in any view.
                if (!mActivity.isFinishing() && fm != null && !fm.isStateSaved()) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(0, dialog, "dialog_details_page_dialog");
                    transaction.commitAllowingStateLoss();
                }
                break;
            }
            default:
                break;
        }
    }

    // Dialogs are chosen by their position in DialogType.
    public static void showCustomDialog(FragmentActivity mActivity, DialogType dialogType,
                                        HashMap hashMap, Object object, DialogCallback callback) {
        // Opens a CustomDialogFragment chosen by the type's ordinal, each under its own fragment
        // tag. A null activity returns at once, and ordinals without a case show nothing.
        if (mActivity == null)
            return;

        CustomDialogFragment dialog = null;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        switch (dialogType.ordinal()) {
            case 19:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_exit_popup");
                break;
            case 0:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_failure_popup");
                break;
            case 2:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_signin_failure_popup");
                break;
            case 35:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_app_update_popup");
                // Cancelable only when dialog_key_set_cancelable holds the String "true" in any
                // case; the value must be a String, and a missing key leaves the dialog not
                // cancelable.
                if (hashMap.containsKey("dialog_key_set_cancelable") &&
                        ((String) hashMap.get("dialog_key_set_cancelable")).equalsIgnoreCase("true"))
                    dialog.setCancelable(true);
                else
                    dialog.setCancelable(false);
                break;
            case 1:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_permission_denied_popup");
                break;
            case 20:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_partner_popup");
                break;
            case 4:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_non_vi_login");
                break;
            case 22:
                // Ordinals 22, 5, 27, 36, 28, 31 and 32 pass object into newInstance, while 8, 6
                // and 7 attach it afterwards as pendingData; the other cases do not use object.
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, object, callback);
                dialog.show(fm, "dialog_player_recommendation_startover");
                break;
            case 21:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_voice_search_popup");
                break;
            case 11:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_in_app_resume_failure_interaction_message");
                if (hashMap.containsKey("dialog_key_set_cancelable") &&
                        ((String) hashMap.get("dialog_key_set_cancelable")).equalsIgnoreCase("true"))
                    dialog.setCancelable(true);
                else
                    dialog.setCancelable(false);

                break;
            case 18:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_logout_popup");
                break;
            case 34: {
                WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
                // The web view dialog is not a CustomDialogFragment; it gets a url argument only
                // when the map holds a non-null url, and opens with no arguments otherwise.
                // hashMap must be non-null for this case.
                if (hashMap.containsKey("url") && hashMap.get("url") != null) {
                    Bundle dialogArgs = new Bundle();
                    dialogArgs.putString("url", (String) hashMap.get("url"));
                    webViewDialogFragment.setArguments(dialogArgs);
                }
                webViewDialogFragment.show(fm, "dialog_webview_popup");
                break;
            }
            case 3:
            case 10:
            case 33:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_pop_up_message");
                // For ordinals 3, 10 and 33 the set_cancelable rule applies first, then any
                // dialog_key_action_label key makes the dialog cancelable even when set_cancelable
                // was not "true".
                if (hashMap.containsKey("dialog_key_set_cancelable") &&
                        ((String) hashMap.get("dialog_key_set_cancelable")).equalsIgnoreCase("true"))
                    dialog.setCancelable(true);
                else
                    dialog.setCancelable(false);
                if (hashMap.containsKey("dialog_key_action_label"))
                    dialog.setCancelable(true);
                break;
            case 8:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.pendingData = object;
                dialog.show(fm, "dialog_subscription_nudge");
                break;
            case 6:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.pendingData = object;
                dialog.show(fm, "dialog_upgrade");
                break;
            case 7:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.pendingData = object;
                dialog.show(fm, "dialog_subscribe");
                break;
            case 5:
                dialog = CustomDialogFragment.newInstance(dialogType,
                        hashMap, object, callback);
                dialog.show(fm, "dialog_suspended_cocp");
                break;
            case 30:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, callback);
                dialog.show(fm, "dialog_active_screen_close_popup");
                break;
            case 27:
            case 36:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, object, callback);
                dialog.show(fm, "dialog_bottom_rendering");
                break;
            case 28:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, object, callback);
                dialog.show(fm, "dialog_bottom_player_rendering");
                break;
            case 31:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, object, callback);
                dialog.show(fm, "dialog_info_popup");
                break;
            case 32:
                dialog = CustomDialogFragment.newInstance(dialogType, hashMap, object, callback);
                dialog.show(fm, "dialog_upgrade_popup");
                break;
            default:
                break;
        }
    }

    // Dialogs are chosen by their position in DialogType.
    public static void showSubscriptionDialog(FragmentActivity mActivity,
                                              DialogType dialogType, HashMap arguments, List<?> pendingDialogData) {

        // mActivity must be non-null, as there is no check before getSupportFragmentManager. Each
        // case stores the dialog it shows in currentDialog; ordinals other than 41, 42 and 43 show
        // nothing and leave currentDialog unchanged.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        LogcatLogger.info("roadBlock", "" + pendingDialogData);
        switch (dialogType.ordinal()) {
            case 41:
                LogcatLogger.info("roadblock", "2nd api before" + (String) arguments.get("dialog_partners_ids"));
                // The activation popup gets a DialogActionListener built with the same argument
                // map, while the finish popup below gets no callback.
                currentDialog = CustomDialogFragment.
                        newInstance(dialogType, arguments, pendingDialogData, new DialogActionListener(mActivity, arguments));
                currentDialog.show(fm, "dialog_subscription_activate_popup");
                break;
            case 42:
                currentDialog = CustomDialogFragment.newInstance(dialogType, arguments, pendingDialogData, null);
                currentDialog.show(fm, "dialog_activation_finish_popup");
                break;
            case 43:
                // This case hands its map over through the static field
                // CustomDialogFragment.dialogArgs, and only the dialog type goes into the
                // fragment's arguments.
                CustomDialogFragment dialog = new CustomDialogFragment();
                Bundle dialogArgs = new Bundle();
                dialogArgs.putSerializable("dialog_type", dialogType);
                CustomDialogFragment.dialogArgs = arguments;
                dialog.setArguments(dialogArgs);
                currentDialog = dialog;
                dialog.show(fm, "dialog_error_subscription_activation_popup");
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast, cancelling the previous one first so quick calls replace each other instead
     * of queueing. A null activity does nothing; isLongduration picks LENGTH_LONG, else
     * LENGTH_SHORT.
     */
    public static void showToast(final Activity mActivity, final String text, final boolean isLongduration) {
        if (mActivity != null) {
            if (currentToast != null)
                currentToast.cancel();
            if (isLongduration) {
                currentToast = Toast.makeText(mActivity, text, Toast.LENGTH_LONG);
            } else {
                currentToast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
            }
            currentToast.show();
        }
    }

    /**
     * Opens a partner app at a deeplink URL, found by partner code. Blank URLs and null contexts
     * return first; the click on contentPath is then reported. The matching network's deeplink
     * info is used as the package name: with no launch intent for it the store page opens,
     * otherwise the URL opens in that package. No matching network gives a "something went wrong"
     * toast. context must be an Activity.
     */
    public static void openDeeplinkApp(Context context, String deeplinkUrl, String contentPath, String partnerCode) {
        if (deeplinkUrl == null || deeplinkUrl.trim().isEmpty()) {
            return;
        }
        if (context == null) {
            return;
        }
        Activity activity = (Activity) context;
        String TAG = "DeepLink ";
        sendContentPathClick(contentPath);
        String packageName = "";

        List<Networks> mNetworksList = OttApi.getApplicationManager().getNetworkList();
        if (mNetworksList != null) {
            for (int i = 0; i < mNetworksList.size(); i++) {
                LogcatLogger.info("TAG " + TAG, " mNetworksList getPartnerCode :: " + mNetworksList.get(i).getCustomAttributes().getPartnerCode());
                LogcatLogger.info("TAG " + TAG, " mNetworksList getDeeplinkInfo :: " + mNetworksList.get(i).getDeeplinkInfo());
                // The first network whose partner code equals partnerCode ignoring case wins;
                // every network checked needs non-null custom attributes and partner code, and a
                // null partnerCode matches none.
                if (mNetworksList.get(i).getCustomAttributes().getPartnerCode().equalsIgnoreCase(partnerCode)) {
                    packageName = mNetworksList.get(i).getDeeplinkInfo();
                    break;
                }
            }
        }

        LogcatLogger.info("TAG " + TAG, " Content Code :: " + deeplinkUrl);
        LogcatLogger.info("TAG " + TAG, " partnerCode :: " + partnerCode);
        LogcatLogger.info("TAG " + TAG, " Package Name :: " + packageName);
        if (packageName != null && !packageName.isEmpty()) {
            final PackageManager packageManager = context.getPackageManager();
            boolean appInstalled = false;
            // The gids lookup only sets the logged installed flag; the intent choice below depends
            // on the launch-intent lookup alone.
            try {
                packageManager.getPackageGids(packageName);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            LogcatLogger.info("TAG", "App Installed :: " + appInstalled);
            Intent intent = null;
            // A null package manager leaves intent null, which takes the store branch.
            if (context.getPackageManager() != null) intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                // With no leanback launch intent the store page opens, using the FIRETV store URI
                // when AppConfig.deviceType is FIRETV and the market URI otherwise.
                if (AppConfig.deviceType == Device.FIRETV) {
                    intent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
                } else {
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                }
            } else {

                // For the three package names tested here the launch intent itself is reused with
                // ACTION_VIEW, the URL, the package and a "source" extra of "30"; any other
                // package gets a fresh VIEW intent with NEW_TASK, restricted to that package.
                if (packageName.equalsIgnoreCase("com.netflix.ninja") || (packageName.contains("lionsgateplay"))
                        || (packageName.contains("fancode"))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(deeplinkUrl));
                    if (!packageName.isEmpty()) {
                        intent.setPackage(packageName);
                    }
                    intent.putExtra("source", "30");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!packageName.isEmpty()) {
                        intent.setPackage(packageName);
                    }
                    intent.setData(Uri.parse(deeplinkUrl));
                }
            }

            try {
                ((Activity) context).startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                // When no activity handles the intent, the store-unavailable message matching the
                // device type is shown.
                if (AppConfig.deviceType == Device.FIRETV) {
                    Toast.makeText(context, R.string.store_app_not_available,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a network's app with a content URI. A null content type, a blank content code or a
     * null context return first. The package argument is replaced by the app package of the
     * network with networkId; the loop does not stop at a match, so with duplicate ids the last
     * one wins, and without a match the argument is kept. The network list must be non-null.
     */
    public static void openNetworkApp(Context context, String contentCode, String contentType, String packageName, int networkId, String contentPath) {
        if (contentType == null || contentCode == null || contentCode.trim().isEmpty()) {
            return;
        }
        if (context == null) {
            return;
        }
        Activity activity = (Activity) context;
        String TAG = "DeepLink ";
        sendContentPathClick(contentPath);
        List<Networks> mNetworksList = OttApi.getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                packageName = mNetworksList.get(i).getAppPackage();
            }
        }
        LogcatLogger.info("TAG " + TAG, " Content Code :: " + contentCode);
        LogcatLogger.info("TAG " + TAG, " Content Type :: " + contentType);
        LogcatLogger.info("TAG " + TAG, " Package Name :: " + packageName);
        if (packageName != null && !packageName.isEmpty()) {
            final PackageManager packageManager = context.getPackageManager();
            boolean appInstalled = false;
            try {
                packageManager.getPackageGids(packageName);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            LogcatLogger.info("TAG", "App Installed :: " + appInstalled);
            Intent intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName);

            // Without a launch intent the market details page opens; here there is no device-type
            // check, and the fresh VIEW intent below gets no NEW_TASK flag.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
            } else {
                if (packageName.equalsIgnoreCase("com.netflix.ninja") || (packageName.contains("lionsgateplay"))
                        || (packageName.contains("fancode"))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(contentCode));
                    if (!packageName.isEmpty()) {
                        intent.setPackage(packageName);
                    }
                    intent.putExtra("source", "30");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    if (!packageName.isEmpty()) {
                        intent.setPackage(packageName);
                    }
                    intent.setData(Uri.parse(contentCode));
                }
            }
            try {
                ((Activity) context).startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
            }
        } else {
            // An empty or null package shows the same store-unavailable toast as a failed launch.
            Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /** The partner is already resolved to its package, so networkId is not needed to open it. */
    public static void openPartnerApp(Context context, String contentCode, String contentType, String packageName,
                                      Integer networkId, String contentPath) {
        openPartnerApp(context, contentCode, contentType, packageName, contentPath);
    }

    /**
     * Opens a partner deeplink whose package is already known. Only a non-empty contentCode leads
     * to a launch: the store page when the package has no launch intent, else a VIEW intent on
     * contentCode with no package set, so any app that handles the URI can take it. Both start for
     * a result with request code 123; a null context returns before the click is reported.
     */
    public static void openPartnerApp(Context context, String contentCode, String contentType, String packageName,
                                      String contentPath) {
        if (context == null) {
            return;
        }
        Activity activity = (Activity) context;
        String TAG = "DeepLink ";
        sendContentPathClick(contentPath);

        LogcatLogger.info("TAG " + TAG, " Content Code :: " + contentCode);
        LogcatLogger.info("TAG " + TAG, " Content Type :: " + contentType);
        LogcatLogger.info("TAG " + TAG, " Package Name :: " + packageName);

        if (contentCode != null && !contentCode.equalsIgnoreCase("")) {

            Intent intent = null;
            if (context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName) == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(contentCode));
            }

            try {
                ((Activity) context).startActivityForResult(intent, 123);
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the template fetch for a card popup. The template code, target path and navigation
     * source come from dialogParams, each "" when absent. The fetch uses the card's own template
     * code, while BottomSheetResponseHandler receives the resolved template and every other
     * argument of this call to handle the response.
     */
    public static void fetchDeeplinkInfo(Context context, HashMap dialogParams, HashMap params, String imageUrl,
                                         boolean isDialog, boolean isFreeNetwork, String networkPackage, String template,
                                         String contentPath, String contentTitle, ScreenType screenType,
                                         String comingFrom, String sourceName) {
        boolean containsKey = dialogParams.containsKey("dialog_key_target_path");
        String emptyValue = "";
        String targetPath;
        if (containsKey) {
            targetPath = (String) dialogParams.get("dialog_key_target_path");
        } else {
            targetPath = "";
        }
        String templateCode = dialogParams.containsKey("dialog_template_code") ? (String) dialogParams.get("dialog_template_code") : "";
        String navigationFragment = dialogParams.containsKey("navigation_fragment") ? (String) dialogParams.get("navigation_fragment") : emptyValue;
        OttApi.fetchTemplate(templateCode, targetPath, new BottomSheetResponseHandler(context, template, contentPath,
                contentTitle, imageUrl, screenType, comingFrom, sourceName, params, targetPath, isFreeNetwork,
                networkPackage, isDialog, navigationFragment));
    }

    /**
     * Requests the content filters with images; results reach NetworkSelectionHandler through
     * ContentFiltersCallback. An exception thrown while starting the request shows a short error
     * toast on the activity.
     */
    public static void loadContentFilters(Activity activity) {
        NetworkSelectionHandler listener = new NetworkSelectionHandler(activity);
        WeakReference<Activity> reference = new WeakReference<>(activity);
        AnalyticsTracker.getInstance().log("w" + " getContentFiltersWithImage");
        try {
            OttApi.getMediaCatalogManager().getContentFiltersWithImage(new ContentFiltersCallback(listener));
        } catch (Exception e) {
            Toast.makeText((Context) reference.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the "App in App Click" analytics event from the values RecommendationManager holds at
     * call time. Empty strings are left out of the map, content duration is always 0, and the tab
     * is added only when the context is MainActivity.
     */
    public static void sendAppInAppClickEvent(Context context, String contentCode, String partnerCode) {
        int contentPosition = RecommendationManager.getInstance().contentPosition;
        int carouselPosition = RecommendationManager.getInstance().carouselPosition;
        String source = RecommendationManager.getInstance().sourceForAnalytics;
        String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        String subSourceDetails = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
        String title = RecommendationManager.getInstance().contentTitle;
        String genre = RecommendationManager.getInstance().contentGenre;
        String language = RecommendationManager.getInstance().contentLanguage;
        String partner = RecommendationManager.getInstance().contentPartnerName;
        String type = RecommendationManager.getInstance().contentType;
        String model = RecommendationManager.getInstance().contentModel;
        String tag = RecommendationManager.getInstance().contentTag;
        String show = RecommendationManager.getInstance().contentTvShowName;
        String tab = context != null && context instanceof MainActivity ? ((MainActivity) context).getSelectedMenuTitle() : "";
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source);
        }
        if (!TextUtils.isEmpty(sourceDetails)) {
            map.put("source details", sourceDetails);
        }
        if (!TextUtils.isEmpty(subSourceDetails)) {
            map.put(" sub source details", subSourceDetails);
        }
        // Positions turn from 0-based to 1-based text: carouselPosition 0 gives "1", 4 gives "5",
        // and any negative value such as -1 gives "NA".
        map.put("carousel position", carouselPosition >= 0 ? "" + (carouselPosition + 1) : "NA");
        map.put("content position", contentPosition >= 0 ? "" + (contentPosition + 1) : "NA");
        if (!TextUtils.isEmpty(title)) {
            map.put("content name", title);
        }
        if (!TextUtils.isEmpty(language)) {
            map.put("content language", language);
        }
        if (!TextUtils.isEmpty(partner)) {
            map.put("content partner name", partner);
        }
        if (!TextUtils.isEmpty(model)) {
            map.put("content model", model);
        }
        if (!TextUtils.isEmpty(tag)) {
            map.put("content tag", tag);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("content type", type);
        }
        if (!TextUtils.isEmpty(genre)) {
            map.put("content genre", genre);
        }
        if (!TextUtils.isEmpty(show)) {
            map.put("tv show name", show);
        }
        map.put("content duration", 0);
        if (!TextUtils.isEmpty(tab)) {
            map.put("tab", tab);
        }
        AnalyticsTracker.trackEvent(3, "App in App Click", map);
    }

    /**
     * Starts a deeplink lookup for a card. pendingTemplate and pendingSource are reset first;
     * whether the card's network app is installed goes with the request, and DeeplinkCallback gets
     * the card, activity and path to act on the reply.
     */
    public static void openDeeplinkCard(FragmentActivity mActivity, final Card sessionToken, String targetPath) {
        pendingTemplate = "";
        pendingSource = "";
        boolean isNetworkInstalled = false;
        OttSDK.getInstance();
        isNetworkInstalled = isNetworkInstalled(sessionToken, mActivity);
        OttApi.getMediaCatalogManager().getDeeplinkInfo(targetPath, isNetworkInstalled, new DeeplinkCallback(sessionToken, mActivity, targetPath));
    }

    /**
     * Tells whether the app of a content item's network is installed. The network name comes from
     * a ContentPage's page info, a card through ErrorDialogs, or a banner's target attributes; any
     * other type leaves it empty and so matches no network. The first network whose non-blank name
     * equals it ignoring case gives its deeplink info, used as a package name, and the result is
     * true only when the package manager finds that package.
     */
    public static boolean isNetworkInstalled(Object sessionToken, Context mActivity) {
        String networkName = "";
        if (sessionToken instanceof ContentPage) {
            ContentPage mContentPage = (ContentPage) sessionToken;
            networkName = mContentPage.getPageInfo().getAttributes().getNetworkName();
        } else if (sessionToken instanceof Card) {
            networkName = ErrorDialogs.getNetworkName((Card) sessionToken);
        } else if (sessionToken instanceof Banner) {
            Banner sessionToken1 = (Banner) sessionToken;
            networkName = sessionToken1.getTarget().getPageAttributes().getNetworkName();
        }
        boolean networkInstalled = false;
        String deeplinkUrl = "";
        List<Networks> mNetworksList = OttApi.getApplicationManager().getNetworkList();
        if (mNetworksList != null) {
            for (int i = 0; i < mNetworksList.size(); i++) {
                if (mNetworksList.get(i).getName() != null && mNetworksList.get(i).getName().trim().length() > 0
                        && mNetworksList.get(i).getName().equalsIgnoreCase(networkName)) {
                    deeplinkUrl = mNetworksList.get(i).getDeeplinkInfo();
                    break;
                }
            }
        }
        if (mActivity != null && !TextUtils.isEmpty(deeplinkUrl)) {
            PackageManager pm = mActivity.getPackageManager();
            try {
                // NameNotFoundException means the package is absent, so networkInstalled stays
                // false.
                pm.getPackageInfo(deeplinkUrl, PackageManager.GET_ACTIVITIES);
                networkInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return networkInstalled;
    }

    /**
     * Classifies content for analytics as the avod, svod or tvod stream type, or "NA" when
     * attributes are missing. Streams never give tvod, as isTransactional is read only for cards
     * and banners. E.g. payType "F" with networkPayType "paid" counts as paid, so a card with
     * isTransactional "true" gives tvod and one without gives svod.
     */
    public static String getPaymentStatus(Object sessionToken) {
        String paymentStatus = "NA";
        if (sessionToken instanceof StreamResponse) {
            StreamResponse.PageAttributes mPageAttributes = ((StreamResponse) sessionToken).getPageAttributes();
            if (mPageAttributes != null) {
                if (isPaidContent(mPageAttributes.getPayType(), mPageAttributes.getNetworkPayType())) {
                    paymentStatus = AppConstants.svodStreamType;
                } else {
                    paymentStatus = AppConstants.avodStreamType;
                }
            }
        } else {
            Target.PageAttributes mPageAttributes = getCardOrBannerPageAttributes(sessionToken);
            if (mPageAttributes != null) {
                if (isPaidContent(mPageAttributes.getPayType(), mPageAttributes.getNetworkPayType())) {
                    if (mPageAttributes.getIsTransactional() != null &&
                            mPageAttributes.getIsTransactional().equalsIgnoreCase("true")) {
                        paymentStatus = AppConstants.tvodStreamType;
                    } else {
                        paymentStatus = AppConstants.svodStreamType;
                    }
                } else {
                    paymentStatus = AppConstants.avodStreamType;
                }
            }
        }
        return paymentStatus;
    }

    /** The card's target content name, or null when the card has no target page attributes. */
    public static String getContentName(Card card) {
        if (card == null || card.getTarget() == null || card.getTarget().getPageAttributes() == null) {
            return null;
        }
        return card.getTarget().getPageAttributes().getContentName();
    }

    /** True when the card's type is type, ignoring case. */
    public static boolean isCardType(Card card, String type) {
        return card != null && card.getCardType() != null && card.getCardType().equalsIgnoreCase(type);
    }

    /**
     * getPaymentStatus counts content as paid when either field is paid, while this needs both:
     * payType "P" with networkPayType "F" gives "free" here but svod there. Missing attributes or
     * other types give "free".
     */
    public static String getPaymentType(Object sessionToken) {
        String payType = "";
        String networkPayType = "";
        if (sessionToken instanceof StreamResponse) {
            StreamResponse.PageAttributes mPageAttributes = ((StreamResponse) sessionToken).getPageAttributes();
            if (mPageAttributes != null) {
                payType = mPageAttributes.getPayType();
                networkPayType = mPageAttributes.getNetworkPayType();
            }
        } else {
            Target.PageAttributes mPageAttributes = getCardOrBannerPageAttributes(sessionToken);
            if (mPageAttributes != null) {
                payType = mPageAttributes.getPayType();
                networkPayType = mPageAttributes.getNetworkPayType();
            }
        }

        // "paid" only when both the content and its network are paid
        return payType != null && (payType.equalsIgnoreCase("P") || payType.equalsIgnoreCase("paid"))
                && networkPayType != null
                && (networkPayType.equalsIgnoreCase("P") || networkPayType.equalsIgnoreCase("paid"))
                ? "paid" : "free";
    }

    /**
     * Parses a response whose "data" array holds network info objects, each converted with Gson.
     * An empty array gives an empty list; invalid JSON, a missing "data" array (optJSONArray gives
     * null) or any conversion error returns null, so callers must check for null.
     */
    public static List parseNetworkInfoList(String response) {
        try {
            LogcatLogger.info(logTag, "deeplink info " + response);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            ArrayList<NetworkInfo> networkInfoList = new ArrayList<NetworkInfo>();

            Gson mGson = new Gson();
            // count is read once, so the loop bound is the array length at the start.
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                NetworkInfo mNetworkInfo = mGson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), NetworkInfo.class);
                networkInfoList.add(mNetworkInfo);
            }
            return networkInfoList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first network with the id gives its banner image URL, or null when none matches; the
     * SDK's network list must be non-null.
     */
    public static String getNetworkBannerUrl(int networkId) {
        List<Networks> mNetworksList = OttApi.getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                return mNetworksList.get(i).getBannerImageUrl();
            }
        }
        return null;
    }

    /**
     * Returns the first network with the id, or null; the network list must be non-null.
     */
    public static Networks getNetworkById(int networkId) {
        List<Networks> mNetworksList = OttApi.getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                return mNetworksList.get(i);
            }
        }
        return null;
    }

    /**
     * Page attributes of a card's or banner's target; null for other types, a missing target or
     * missing attributes.
     */
    public static Target.PageAttributes getCardOrBannerPageAttributes(Object sessionToken) {
        Target.PageAttributes mPageAttributes = null;
        if (sessionToken instanceof Card) {
            Card mCard = (Card) sessionToken;
            if (mCard.getTarget() != null) {
                mPageAttributes = mCard.getTarget().getPageAttributes();
            }
        } else if (sessionToken instanceof Banner) {
            Banner mBanner = (Banner) sessionToken;
            if (mBanner.getTarget() != null) {
                mPageAttributes = mBanner.getTarget().getPageAttributes();
            }
        }
        return mPageAttributes;
    }

    /**
     * Builds, but does not commit, the fragment for a page type. The target path is taken from a
     * Target, Menu, String or Banner; any other object, such as a Card, leaves it empty.
     * ContentKind.fromValue(pageType) must return a value, as its ordinal is read directly. Every
     * non-null result has its arguments set; null means the player was started or the details case
     * could not map the object.
     */
    public static Fragment createPageFragment(FragmentActivity mActivity, String pageType,
                                              Object object, ScreenType screenType, String comingFrom, String moduleName) {
        LogcatLogger.info("TAG", "screenType: " + screenType + " " + comingFrom + " pageType: " + pageType);
        LogcatLogger.info("TAG", "channelName: " + moduleName);
        Fragment fragment = null;
        Bundle bundle = new Bundle();

        String targetPath = "";
        boolean istarget = false;
        Target mTarget = new Target();
        if (object instanceof Target) {
            mTarget = (Target) object;
            targetPath = mTarget.getPath();
            istarget = true;
        } else if (object instanceof Menu) {
            Menu menu = (Menu) object;
            targetPath = menu.getTargetPath();
        } else if (object instanceof String) {
            targetPath = (String) object;
        } else if (object instanceof Banner) {
            Banner mBanner = (Banner) object;
            if (mBanner.getTarget() != null) {
                targetPath = mBanner.getTarget().getPath();
            }
        }

        // page kinds by position in ContentKind: 0 content, 1 details, 2 list, 3 player
        switch (ContentKind.fromValue(pageType).ordinal()) {
            case 0:
                fragment = new SectionFragment();
                bundle.putString("target_path", targetPath);
                bundle.putString("source_coming", comingFrom);
                bundle.putString("item_name", moduleName);
                // The sports and banner flags are written as false whenever their source matches;
                // e.g. comingFrom "Sports_Menu>Cricket" contains "sports_menu>" once lowercased.
                if (comingFrom != null && comingFrom.toLowerCase().contains("sports_menu>")) {
                    bundle.putBoolean("source_coming_from_sports", false);
                }
                if (comingFrom != null && comingFrom.equalsIgnoreCase("Banner")) {
                    bundle.putBoolean("source_coming_from_banner", false);
                }
                break;
            case 2:
                fragment = new GridFragment();
                bundle.putString("target_path", targetPath);
                bundle.putString("source_coming", comingFrom);
                bundle.putString("item_name", moduleName);
                // targetPath must be non-null here; a path starting with "language/" also passes
                // the module name as Language_Name.
                if (targetPath.startsWith("language/")) {
                    bundle.putString("Language_Name", moduleName);
                }
                break;
            case 1:
                // For a Target, artist content opens a SectionFragment and every other content
                // type a SectionDetailsFragment, all with the same details arguments.
                // pendingCardOrBanner is cast to Parcelable for card_or_banner, so it must be null
                // or Parcelable at this point.
                if (istarget == true) {
                    Log.e("TAG", "getPageTypeFragment: " + (mTarget.getPageAttributes() != null
                            ? mTarget.getPageAttributes().getContentType() : null));
                    String contentType = mTarget.getPageAttributes() != null && mTarget.getPageAttributes().getContentType() !=
                            null ? mTarget.getPageAttributes().getContentType() : "";
                    if (contentType != null && contentType.equalsIgnoreCase("tvshowdetails")) {
                        fragment = new SectionDetailsFragment();
                        bundle.putString("page_type", pageType);
                    } else if (contentType != null && contentType.equalsIgnoreCase("channel")) {
                        fragment = new SectionDetailsFragment();
                    } else if (contentType != null && contentType.equalsIgnoreCase("artist")) {
                        fragment = new SectionFragment();
                        bundle.putString("target_path", targetPath);
                    } else {
                        fragment = new SectionDetailsFragment();
                    }
                    bundle.putString("page_type", pageType);
                    bundle.putString("movie_target_path", targetPath);
                    bundle.putString("target_path", targetPath);
                    bundle.putString("source_coming", comingFrom);
                    bundle.putParcelable("card_or_banner", (Parcelable) pendingCardOrBanner);
                } else if (object instanceof String) {
                    fragment = new SectionDetailsFragment();
                    bundle.putString("source_coming", comingFrom);
                    bundle.putString("movie_target_path", targetPath);
                    bundle.putString("page_type", pageType);
                    bundle.putString("target_path", (String) object);
                } else {
                    // Banners open a SectionDetailsFragment in both branches, with the banner
                    // itself as card_or_banner; the banner's target must be non-null. Menus open a
                    // section page, and any other object returns null.
                    if (object instanceof Banner) {
                        Banner mBanner = (Banner) object;
                        if (mBanner.getTarget().getPageType().equalsIgnoreCase("tvshowdetails")) {
                            fragment = new SectionDetailsFragment();
                        } else {
                            fragment = new SectionDetailsFragment();
                        }
                        bundle.putString("movie_target_path", targetPath);
                        bundle.putString("source_coming", comingFrom);
                        bundle.putString("target_path", mBanner.getTarget().getPath());
                        bundle.putParcelable("card_or_banner", mBanner);
                    } else if (object instanceof Menu) {
                        Menu menu = (Menu) object;
                        fragment = new SectionFragment();
                        bundle.putString("source_coming", comingFrom);
                        bundle.putString("target_path", menu.getTargetPath());
                    } else {
                        return null;
                    }
                }
                break;
            // Player targets never produce a fragment: a banner starts the player with its image,
            // any other object does nothing, and both return null so callers commit nothing.
            case 3:
                if (object instanceof Banner) {
                    Banner mBanner = (Banner) object;
                    openPlayer(mActivity, comingFrom, mBanner.getImageUrl(), targetPath, null);
                }
                return null;
            // Ordinals beyond the four handled ones give an error page carrying the screen type.
            default:
                fragment = new ErrorFragment();
                bundle.putString("inputString", "Something went wrong");
                bundle.putSerializable("screen_type", screenType);
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Deactivates the page currently in main_browse_fragment before another one replaces or covers
     * it. Only the six listed fragment types are told; any other fragment, an empty container or a
     * null activity is left alone.
     */
    public static void refreshBrowseFragment(FragmentActivity mActivity) {
        if (mActivity != null) {
            Fragment mContentFragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (mContentFragment != null) {
                if (mContentFragment instanceof GridFragment) {
                    ((GridFragment) mContentFragment).setActive(false);
                } else if (mContentFragment instanceof SectionFragment) {
                    ((SectionFragment) mContentFragment).setActive(false);
                } else if (mContentFragment instanceof DetailsFragment) {
                    ((DetailsFragment) mContentFragment).setActive(false);
                } else if (mContentFragment instanceof SearchFragment) {
                    ((SearchFragment) mContentFragment).setActive(false);
                } else if (mContentFragment instanceof NewEpgFragment) {
                    ((NewEpgFragment) mContentFragment).setActive(false);
                } else if (mContentFragment instanceof SettingsFragment) {
                    ((SettingsFragment) mContentFragment).setActive(false);
                }
            }

        }
    }

    /**
     * Returns the app package of the first network that has the id and is marked as a free-content
     * network, or null; callers treat a null or empty result as no free network.
     */
    public static String getFreeNetworkPackage(int networkId) {
        List<Networks> mNetworksList = OttApi.getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId
                    && mNetworksList.get(i).getIsFreeContentNetwork()) {
                return mNetworksList.get(i).getAppPackage();
            }
        }
        return null;
    }

    /**
     * True when either the content or its network pay type is "P" or "paid" ignoring case: (null,
     * "P") and ("paid", "F") are paid, while ("F", null) is free.
     */
    public static boolean isPaidContent(String payType, String networkPayType) {
        return ((payType != null && (payType.equalsIgnoreCase("P")
                || payType.equalsIgnoreCase("paid"))) || (networkPayType != null
                && (networkPayType.equalsIgnoreCase("P") || networkPayType.equalsIgnoreCase("paid"))));
    }

    /**
     * Tells whether the stored content filter expired and a reload is due. A saved time of 0 means
     * none was stored and gives false. Past the limit the filter is cleared on every call, but
     * true comes back only while pref_key_filter_reload is set; with isReload the flag is also
     * turned off, so later calls return false.
     */
    public static boolean isFilterExpired(Context mActivity, boolean isReload) {
        AppPreferences.getInstance(mActivity);
        //If selected grid older then 1  hr then reload it with default
        long old_time = AppPreferences.preferences.getLong("pref_key_filter_selected_time", 0L);
        if (old_time != 0L) {
            long time_diff = System.currentTimeMillis() - old_time;
            // E.g. saved at 1,000,000 ms and read at 4,700,001 ms: the difference 3,700,001
            // exceeds 3,600,000, so the filter is cleared. The saved time is not reset here, so
            // each later call past the limit clears it again.
            if (time_diff > 3600000) {
                AppPreferences.getInstance(mActivity).putString("pref_key_filter_selected_content", null);
                if (AppPreferences.getInstance(mActivity).getBoolean("pref_key_filter_reload")) {
                    LogcatLogger.info(logTag, "isSelectedTime true");
                    if (isReload)
                        AppPreferences.getInstance(mActivity).putBoolean("pref_key_filter_reload", Boolean.FALSE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens settings in FragmentHelperActivity with request code 110 after deactivating the
     * current page. targetPath must be non-null; only the exact, case-sensitive "Live_TV" adds
     * From_Tv_Guide.
     */
    public static void openSettings(final FragmentActivity mActivity, String targetPath) {
        refreshBrowseFragment(mActivity);
        Intent intent = new Intent(mActivity, FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", ScreenType.SETTINGS);
        intent.putExtra("screen_type_source", ScreenType.SECTION_SCREEN);
        intent.putExtra("nav_from_path", targetPath);
        if ((targetPath.equals("Live_TV"))) {
            intent.putExtra("From_Tv_Guide", true);
        }
        mActivity.startActivityForResult(intent, 110);
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Starts the player with item and info codes for a result with request code 116; SELECTED_TAB
     * is the main screen's selected menu title, or empty from other activities.
     */
    public static void openPlayerActivity(final FragmentActivity mActivity, String comingFrom,
                                          String itemCode, String infoPath, String infoCode, String isPanel,
                                          String targetPath) {
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        intent.putExtra("screen_source", comingFrom);
        intent.putExtra("item_code", itemCode);
        intent.putExtra("SELECTED_TAB", mActivity instanceof MainActivity ?
                ((MainActivity) mActivity).getSelectedMenuTitle() : "");
        intent.putExtra("info_path", infoPath);
        intent.putExtra("info_code", infoCode);
        intent.putExtra("pane_type", isPanel);
        intent.putExtra("target_path", targetPath);
        mActivity.startActivityForResult(intent, 116);
        mActivity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * A "Banner" source, ignoring case, sets openedFromBanner before the player opens; other
     * sources leave the flag as it was. The favourite flag is passed as false.
     */
    public static void openPlayer(final FragmentActivity mActivity,
                                  String comingFrom, String imageUrl, String targetPath,
                                  HashMap arguments) {
        if (comingFrom != null && comingFrom.equalsIgnoreCase("Banner")) {
            AppConstants.openedFromBanner = true;
        }
        openPlayerWithSection(mActivity, comingFrom, imageUrl, targetPath, false, arguments);

    }

    /**
     * Starts the player for a section item. arguments travels as the Serializable sectiondata
     * extra and the image URL as pane_type. The request code depends on the caller: 121 from the
     * splash screen, 124 when comingFrom is "details_page" ignoring case, else 116. A null
     * activity does nothing.
     */
    public static void openPlayerWithSection(final FragmentActivity mActivity,
                                             String comingFrom, String imageUrl, String targetPath, boolean isfav,
                                             HashMap arguments) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PlayerActivity.class);
            intent.putExtra("screen_source", comingFrom);
            intent.putExtra("Is_Section", true);
            intent.putExtra("sectiondata", arguments);
            intent.putExtra("SELECTED_TAB", mActivity instanceof MainActivity ?
                    ((MainActivity) mActivity).getSelectedMenuTitle() : "");
            intent.putExtra("pane_type", imageUrl);
            intent.putExtra("target_path", targetPath);
            intent.putExtra("is_fav", isfav);
            if (mActivity instanceof SplashActivity) {
                mActivity.startActivityForResult(intent, 121);
            } else if (comingFrom != null && comingFrom.equalsIgnoreCase("details_page")) {
                mActivity.startActivityForResult(intent, 124);
            } else {
                mActivity.startActivityForResult(intent, 116);
            }
            mActivity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    /**
     * Same launch as openPlayerWithSection but with sectiondata set to null and request code 125
     * for deeplinks from details, else 123. mActivity must be non-null, as it starts the activity.
     */
    public static void openPlayerFromList(final FragmentActivity mActivity,
                                          String comingFrom, String imageUrl, String targetPath, boolean isfav,
                                          HashMap arguments, boolean isDeeplinkFromDetails) {
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        intent.putExtra("screen_source", comingFrom);
        intent.putExtra("Is_Section", true);
        intent.putExtra("sectiondata", (Serializable) null);
        intent.putExtra("SELECTED_TAB", mActivity != null && mActivity instanceof MainActivity ?
                ((MainActivity) mActivity).getSelectedMenuTitle() : "");
        intent.putExtra("pane_type", imageUrl);
        intent.putExtra("target_path", targetPath);
        intent.putExtra("is_fav", isfav);
        if (isDeeplinkFromDetails) {
            mActivity.startActivityForResult(intent, 125);
        } else {
            mActivity.startActivityForResult(intent, 123);
        }
        mActivity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Restarts the app on MainActivity as the only activity in a new task; mActivity must be an
     * Activity because of the transition cast.
     */
    public static void openMainActivity(final Context mActivity, boolean islogin) {
        LogcatLogger.info(logTag, OttApi.getPreferenceManager().getSessionId() + " \n" + OttApi.getPreferenceManager().getDeviceUniqueId());

        Intent mIntent = new Intent(mActivity, MainActivity.class);
        mIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mActivity.startActivity(mIntent);
        ((Activity) mActivity).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * The same fresh start of MainActivity, carrying the details-dialog flag, a content page and a
     * target path; contentPage may be null, as handleRecordingsClick passes.
     */
    public static void openMainWithDetails(final Context mActivity,
                                           boolean isDialog, String targetPath, ContentPage contentPage) {
        Intent mIntent = new Intent(mActivity, MainActivity.class);
        mIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("isDetailsDialog", isDialog);
        mIntent.putExtra("key_content_page", (android.os.Parcelable) contentPage);
        mIntent.putExtra("target_path", targetPath);
        mActivity.startActivity(mIntent);
        ((Activity) mActivity).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }


    /**
     * Fresh start of MainActivity with key_live_tv_deeplink set to isDialog.
     */
    public static void openLiveTvDeeplink(final Context mActivity, boolean isDialog) {
        LogcatLogger.info(logTag, OttApi.getPreferenceManager().getSessionId() + " \n" + OttApi.getPreferenceManager().getDeviceUniqueId());

        Intent mIntent = new Intent(mActivity, MainActivity.class);
        mIntent.putExtra("key_live_tv_deeplink", isDialog);
        mIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mActivity.startActivity(mIntent);
        ((Activity) mActivity).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Opens a partner's plans in FragmentHelperActivity; plan_action_type follows the same
     * PACKAGE-only rule as openFragmentHelperWithPlan, and the result returns with reqCode.
     */
    public static void openPartnerPlans(final FragmentActivity mActivity, ScreenType screenType,
                                        ScreenType fromScreenType, PlanAction planAction,
                                        int reqCode, PartnerList partnerList, String comingFrom) {
        Intent intent = new Intent(mActivity, FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", screenType);
        intent.putExtra("screen_type_source", fromScreenType);
        intent.putExtra("partner_item", partnerList);
        intent.putExtra("coming_from", comingFrom);
        if (screenType == ScreenType.PACKAGE) {
            if (planAction == PlanAction.REGISTER_WITH_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
            } else if (planAction == PlanAction.CHANGE_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.CHANGE_PLAN);
            } else if (planAction == PlanAction.SUBSCRIBE_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.SUBSCRIBE_PLAN);
            } else if (planAction == PlanAction.UPGRADE_PLAN) {
                intent.putExtra("plan_action_type", PlanAction.UPGRADE_PLAN);
            }
        }
        mActivity.startActivityForResult(intent, reqCode);
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Adds the payment success page on top of the current screen, pushed on the back stack under
     * its tag. The container is the helper layout in FragmentHelperActivity and
     * main_browse_fragment in the player or main screens; any other activity keeps 0, which adds
     * the fragment without a view container. commit() throws if the activity state is already
     * saved.
     */
    public static void showPaymentSuccess(FragmentActivity mActivity, Bundle bundel) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new PaymentSuccessFragment();
        if (bundel != null) {
            fragment.setArguments(bundel);
        }
        int container = 0;
        if (mActivity instanceof FragmentHelperActivity)
            container = R.id.fragment_helper_layout;
        else if (mActivity instanceof PlayerActivity || mActivity instanceof MainActivity)
            container = R.id.main_browse_fragment;

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(container, fragment, "package_payment_subscription_success_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack("package_payment_subscription_success_fragment");
        transaction.commit();
    }

    // The navigation entry points below are the methods above under the names the screens call.

    public static void navigateToPage(FragmentActivity mActivity, String pageType, Object object,
                                      ScreenType screenType, String comingFrom, String moduleName) {
        navigateToFragment(mActivity, pageType, object, screenType, comingFrom, moduleName);
    }

    public static void openPage(FragmentActivity mActivity, String pageType, Object object,
                                ScreenType screenType, String comingFrom, String moduleName) {
        navigateToFragment(mActivity, pageType, object, screenType, comingFrom, moduleName);
    }

    public static void showDialog(FragmentActivity mActivity, DialogType dialogType, HashMap hashMap, Object object,
                                  DialogCallback callback) {
        showCustomDialog(mActivity, dialogType, hashMap, object, callback);
    }

    public static void openPlansScreen(FragmentActivity mActivity, ScreenType screenType, ScreenType fromScreenType,
                                       PlanAction planAction, int reqCode, PartnerList partnerList, String comingFrom) {
        openPartnerPlans(mActivity, screenType, fromScreenType, planAction, reqCode, partnerList, comingFrom);
    }

    public static void launchSignIn(FragmentActivity mActivity, ScreenType screenType, ScreenType fromScreenType,
                                    int requestCode, String comingFrom, String selectedLanguages) {
        openFragmentHelper(mActivity, screenType, fromScreenType, requestCode, comingFrom, selectedLanguages);
    }

    /** Opens the landing screen, from which the user signs in again. */
    public static void restartToLanding(FragmentActivity mActivity, boolean isLogin) {
        // Opens LANDING from SPLASH with request code 110 and an empty origin and language list.
        openFragmentHelper(mActivity, ScreenType.LANDING, ScreenType.SPLASH, 110, "", "");
    }

    public static void navigate(FragmentActivity mActivity, boolean isLogin) {
        openMainActivity(mActivity, isLogin);
    }

    public static void navigateTo(FragmentActivity mActivity, String screenSource, Bundle bundle) {
        // bundle must be non-null, as showSearchFragment reads it.
        showSearchFragment(mActivity, screenSource, bundle);
    }

    /** Opens the main screen on the user's recordings. */
    public static void handleRecordingsClick(FragmentActivity mActivity) {
        // Passes no content page, so MainActivity gets only the "my_recordings" path and a false
        // dialog flag.
        openMainWithDetails(mActivity, false, "my_recordings", null);
    }

    public static void sendAppInAppClick(Context context, String contentCode, String partnerCode) {
        sendAppInAppClickEvent(context, contentCode, partnerCode);
    }

    public static boolean hasConfigChanged(FragmentActivity mActivity, boolean isReload) {
        // True only when the filter has expired and a reload was flagged; with isReload the flag
        // is also consumed.
        return isFilterExpired(mActivity, isReload);
    }

    /** The stored content filter, sent with page and section requests. */
    public static String getRegionParams(FragmentActivity mActivity) {
        // Returns null when no filter or an empty one is stored.
        return getSelectedContentFilter(mActivity);
    }

    public static String getDeviceFilter(FragmentActivity mActivity) {
        return getSelectedContentFilter(mActivity);
    }

    public static String prepareRequest(FragmentActivity mActivity) {
        return getSelectedContentFilter(mActivity);
    }

    public static String getPageParams(FragmentActivity mActivity) {
        // Logged-in users get the EPG filter and guests the general filter.
        return getSelectedContentFilterEpg(mActivity);
    }

    public static String getRentalStatus(Object sessionToken) {
        // Returns the avod, svod or tvod stream type, or "NA", the same value as getContentModel.
        return getPaymentStatus(sessionToken);
    }

    public static String getContentModel(Object sessionToken) {
        return getPaymentStatus(sessionToken);
    }

    public static String getSubscriptionType(Object sessionToken) {
        // Returns "paid" or "free", the same value as getContentTag.
        return getPaymentType(sessionToken);
    }

    public static String getContentTag(Object sessionToken) {
        return getPaymentType(sessionToken);
    }

    public static Networks findNetwork(int networkId) {
        // Returns null when no network has the id.
        return getNetworkById(networkId);
    }

    public static boolean isAppInstalled(Object sessionToken, Context mActivity) {
        // True only when the item's network resolves to a package that is installed.
        return isNetworkInstalled(sessionToken, mActivity);
    }

    public static List<NetworkInfo> parseDeeplinkList(String response) {
        // Returns null when the response cannot be parsed.
        return parseNetworkInfoList(response);
    }

    public static List getNetWorkInfoListFromString(String response) {
        return parseNetworkInfoList(response);
    }

    public static List getNetworkInfoList(String response) {
        return parseNetworkInfoList(response);
    }
}
