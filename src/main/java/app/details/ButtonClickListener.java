/*
 * Handles clicks on the action buttons of a details screen. The tag of the clicked view is the
 * action string, and its content description is the content path or link id. Every click is first
 * reported through trackButtonClick. With no logged-in user, the stored login state is reset and
 * the landing screen opens. Otherwise the action is matched in a fixed order against playback,
 * dialog, purchase, sign-in, episode, favorite and fallback cases. The branches share state
 * through the fragment's fields (focusTargetView, pendingLoad) and through static AppConstants
 * flags that are set before the player opens.
 */
package app.details;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;
import app.constants.PlanAction;
import app.constants.ScreenType;

/**
 * One instance is bound to a single fragment, and every branch reads or writes that fragment's
 * fields directly instead of keeping state of its own.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final SectionDetailsFragment fragment;

    public ButtonClickListener(SectionDetailsFragment sectionDetailsFragment) {
        fragment = sectionDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be non-null here, because toString is called on it directly; the
        // resulting string drives every branch below.
        String action = view.getTag().toString();
        // A "json" tag is reported to analytics as "watch now"; any other tag is reported
        // unchanged, so a tag of "Resume" is tracked as "Resume".
        if(!TextUtils.isEmpty(action) && action.equalsIgnoreCase("json")){
            SectionDetailsFragment.trackButtonClick(fragment,"watch now");
        }else{
            SectionDetailsFragment.trackButtonClick(fragment,action);
        }
        // The user is looked up only while the fragment has a host activity. Without one, the click
        // is not handled further.
        User user = null;
        if (fragment.hostActivity != null) {
            user = OttApi.getPreferenceManager().getLoggedUser();
        } else {
            return;
        }
        // With no logged user, the stored user is cleared, the log-out and reload flags are set
        // (reload_data_called false), user info is requested with a NoOpCallback, and the landing
        // screen opens with request code 110. The "signin" action repeats these steps. The cast
        // needs the host activity to be a MainActivity.
        if (user == null) {
            AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
            OttApi.getPreferenceManager().setLoggedInUser("");
            preferences.putBoolean("pref_key_last_user_id_log_out", true);
            preferences.putBoolean("pref_key_reload_data", true);
            preferences.putBoolean("pref_key_reload_data_called", false);
            OttApi.getUserInfo(new NoOpCallback(this, 0));
            ((MainActivity) fragment.hostActivity).hideSliderMenu();
            NavigationHelper.openFragmentHelper(fragment.hostActivity, ScreenType.LANDING, ScreenType.DETAILS, 110,
                    "details_page", "");
        } else {
            // Focus is cleared first; the playback, purchase and fallback branches put the clicked
            // view back as the focus target.
            fragment.focusTargetView = null;
            LogcatLogger.log(fragment.logTag , "view.getContentDescription()"+ view.getContentDescription());
            // The content description is cast straight to String, so it must be a String or null.
            // linkId is used only by the browse-episodes branch.
            String linkId = (String) view.getContentDescription();

            if (action != null && !action.isEmpty()) {

                // Every action except adding or removing a favorite stops the preview player,
                // cancels the pending runnable and shows the background image again. This undoes
                // the image-to-player swap that ViewTask type 1 performs. Favorite toggles keep
                // the preview running.
                if(!(action.equalsIgnoreCase(fragment.getString(R.string.action_add_to_favorites)) || action.equalsIgnoreCase(fragment.getString(R.string.action_remove_to_favorites)))) {
                    fragment.releasePlayer();
                    fragment.cancelPendingRunnable();
                    fragment.backgroundImage.setVisibility(View.VISIBLE);
                }

                // The substring tests are case-sensitive, while the equality tests are not.
                // "restart" passes through contains("start"), but "Resume Episode" fails both
                // contains("resume") and equalsIgnoreCase("resume"), so it falls through to later
                // branches.
                if (action.equalsIgnoreCase("watchnow") ||
                        action.equalsIgnoreCase("Watch Now") ||
                        action.equalsIgnoreCase("resume") ||
                        action.equalsIgnoreCase("resume now") ||
                        action.equalsIgnoreCase("start over") ||
                        action.equalsIgnoreCase("startover") ||
                        action.equalsIgnoreCase("trailer") ||
                        action.contains("watch") ||
                        action.contains("Watch Live") ||
                        action.contains("Watch Free Episode") ||
                        action.contains("resume") ||
                        action.contains("start") ||
                        action.contains("Watch Now")) {
                    // While deeplinking, a non-empty buttonTemplate shows the suspended dialog in
                    // "deeplink" mode. Otherwise the pending text and title are cleared and
                    // deeplink info is requested. isNetworkInstalled is false when contentPage is
                    // null.
                    if (fragment.isDeeplinking) {
                        if (!TextUtils.isEmpty(fragment.buttonTemplate)) {
                            SectionDetailsFragment.showSuspendedDialog(fragment, fragment.detailTargetPath, fragment.buttonTemplate, "deeplink", fragment.overlayPosition);
                        } else {
                            fragment.pendingText = "";
                            fragment.pendingTitle = "";
                            boolean isNetworkInstalled = fragment.contentPage != null ? NavigationHelper.isNetworkInstalled(fragment.contentPage, fragment.getContext()) : false;
                            OttApi.getMediaCatalogManager().getDeeplinkInfo(fragment.pageType, isNetworkInstalled, new DeeplinkCallback(fragment, fragment.pageType, fragment.contentType, fragment.pageType));
                        }
                    } else {
                        final FragmentActivity activityContext = fragment.hostActivity;
                        String selectedMenuTitle="";
                        // The content description must be non-null here. The same path is passed
                        // as every path and code argument to the player and is also stored in
                        // RecommendationManager.contentRating.
                        String contentPath = view.getContentDescription().toString();
                        RecommendationManager.getInstance().contentRating = contentPath;

                        // The start-over-live string is checked first. This branch sets only
                        // startOverLive and leaves playFromBeginning and playTrailer as earlier
                        // clicks left them.
                        if (action.equalsIgnoreCase(activityContext.getString(R.string.start_over_live))) {
                            AppConstants.startOverLive = true;
                            NavigationHelper.openPlayerActivity(activityContext, null, "",
                                    contentPath, contentPath,
                                    "", contentPath);

                        } else if (action.equalsIgnoreCase(activityContext.getString(R.string.start_over)) ||
                                action.equalsIgnoreCase("startover") ||
                                action.equalsIgnoreCase("watchnow") ||
                                action.equalsIgnoreCase("Watch Now") ||
                                action.equalsIgnoreCase("watch_latest_episode") ||
                                action.contains("Watch Live") ||
                                action.contains("Watch Free Episode") ||
                                action.contains("start") ||
                                action.contains("start") ||
                                action.contains("Watch Now")) {
                            // These flags are static and outlive a single click, so both are set
                            // on every play instead of relying on their defaults.
                            AppConstants.playFromBeginning = true;
                            AppConstants.playTrailer = false;
                            NavigationHelper.openPlayerActivity(activityContext, null, "",
                                    contentPath, contentPath,
                                    "", contentPath);
                        } else if (action.equalsIgnoreCase("trailer")) {
                            AppConstants.playFromBeginning = true;
                            AppConstants.playTrailer = true;

                            // A trailer starts PlayerActivity directly rather than through
                            // openPlayerActivity, so it can add the action as stream type and the
                            // selected tab. The tab title stays "" unless the host is a
                            // MainActivity. The result comes back to the host activity under
                            // request code 116.
                            Intent intent = new Intent(activityContext, PlayerActivity.class);
                            intent.putExtra("screen_source", (String) null);
                            intent.putExtra("item_code", "");
                            intent.putExtra("info_path", contentPath);
                            intent.putExtra("info_code", contentPath);
                            intent.putExtra("pane_type", "");
                            intent.putExtra("target_path", contentPath);
                            intent.putExtra(AppConstants.streamTypeKey, action);
                            if (activityContext instanceof MainActivity) {
                                selectedMenuTitle = ((MainActivity) activityContext).getSelectedMenuTitle();
                            }
                            intent.putExtra("SELECTED_TAB", selectedMenuTitle);
                            activityContext.startActivityForResult(intent, 116);
                            activityContext.overridePendingTransition(R.anim.abc_fade_in,
                                    R.anim.abc_fade_out);
                        } else if (action.equalsIgnoreCase(activityContext.getString(R.string.resume)) ||
                                action.equalsIgnoreCase("resume now") || action.contains("resume")) {
                            // Resume clears playFromBeginning, which is the only difference from
                            // the start-over path.
                            AppConstants.playFromBeginning = false;
                            AppConstants.playTrailer = false;

                            NavigationHelper.openPlayerActivity(activityContext, null, "",
                                    contentPath, contentPath,
                                    "", contentPath);
                        }
                    }
                    // Focus returns to the clicked view after every playback outcome, including
                    // the deeplink paths.
                    fragment.focusTargetView = view;
                } else if (action.equalsIgnoreCase("json")) {
                    // The "json" action opens the subscribe dialog with jsonTarget as its
                    // template. DialogCallback type 0 then logs which dialog button was pressed.
                    if (fragment.hostActivity != null) {
                        HashMap dialogParams = new HashMap();
                        dialogParams.put("dialog_template_code", fragment.jsonTarget);
                        dialogParams.put("dialog_element_subtype", action);
                        NavigationHelper.showDialog(fragment.hostActivity, DialogType.DIALOG_SUBSCRIBE, dialogParams,
                                fragment.contentPage, new DialogCallback(fragment, 0));
                    }

                } else if (action.equalsIgnoreCase("rental") || action.equalsIgnoreCase("subscribe") || action.equalsIgnoreCase("subscribe now") || action.equalsIgnoreCase("subscription")) {
                    // The logged user is read again even though it was non-null at the top of
                    // onClick. When it is present, the static package page opens with request code
                    // 118 and an empty PartnerList. When it is absent, packages load only for
                    // transactional movies.
                    if (OttApi.getPreferenceManager().getLoggedUser() != null) {
                        fragment.focusTargetView = view;
                        NavigationHelper.openPlansScreen(fragment.hostActivity, ScreenType.STATIC_PACKAGE_PAGE,
                                ScreenType.SECTION_SCREEN, PlanAction.SUBSCRIBE_PLAN, 118, new PartnerList(), "details_page");
                        try {
                            fragment.getActivity();
                        } catch (Exception e) {
                        }
                    } else {
                        fragment.focusTargetView = view;
                        if (fragment.contentType != null && fragment.contentType.equalsIgnoreCase("movie") && fragment.isTransactional) {
                            fragment.loadPackages();
                        }
                    }
                } else if (action.equalsIgnoreCase("logoutfromCOCP")) {
                    // This action and "rechargeSuspended" below both call showSuspendedDialog with
                    // the same arguments; only the mode differs ("cocp" versus "suspend").
                    SectionDetailsFragment.showSuspendedDialog(fragment, fragment.detailTargetPath, fragment.buttonTemplate, "cocp", fragment.overlayPosition);
                } else if (action.equalsIgnoreCase("rechargeSuspended")) {
                    SectionDetailsFragment.showSuspendedDialog(fragment, fragment.detailTargetPath, fragment.buttonTemplate, "suspend", fragment.overlayPosition);
                } else if (action.equalsIgnoreCase("upgrade")) {
                    // The upgrade dialog takes its template from buttonTemplate and its subtype
                    // from detailTargetPath. Its DialogCallback type 1 falls to the default case
                    // and does nothing on a button press.
                    if (fragment.hostActivity != null) {
                        HashMap dialogParams = new HashMap();
                        dialogParams.put("dialog_template_code", fragment.buttonTemplate);
                        dialogParams.put("dialog_element_subtype", fragment.detailTargetPath);
                        NavigationHelper.showDialog(fragment.hostActivity, DialogType.DIALOG_UPGRADE, dialogParams,
                                fragment.contentPage, new DialogCallback(fragment, 1));
                    }
                } else if (action.equalsIgnoreCase("signin")) {
                    // Same log-out and landing sequence as the no-user case above, here triggered
                    // explicitly by the action.
                    AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
                    OttApi.getPreferenceManager().setLoggedInUser("");
                    preferences.putBoolean("pref_key_last_user_id_log_out", true);
                    preferences.putBoolean("pref_key_reload_data", true);
                    preferences.putBoolean("pref_key_reload_data_called", false);
                    OttApi.getUserInfo(new NoOpCallback(this, 1));

                    ((MainActivity) fragment.hostActivity).hideSliderMenu();
                    NavigationHelper.openFragmentHelper(fragment.hostActivity, ScreenType.LANDING, ScreenType.DETAILS, 110,
                            "details_page", "");
                } else if (action.equalsIgnoreCase("browseEpisodes") || action.equalsIgnoreCase("Browse Episodes")) {
                    // The flag is set before the intent is built, so it stays true even when
                    // building or starting the activity throws; such exceptions are only logged.
                    AppConstants.browseEpisodesOpened = true;
                    try {
                        LogcatLogger.log(fragment.logTag ,"content browseEpisodes"+fragment.content+fragment.detailsId);
                        Intent intent = TrailersAndMoreActivity.createIntent(fragment.hostActivity, fragment.content, linkId);
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        LogcatLogger.log(fragment.logTag ,"content browseEpisodes"+e.toString());
                    }

                } else if (action.equalsIgnoreCase("Please subscribe to continue")) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.please_subscribe_to_continue), Toast.LENGTH_SHORT).show();

                } else if (action.equalsIgnoreCase(fragment.getString(R.string.action_add_to_favorites))) {
                    // Logs the state of the in-flight guard before the guard is checked.
                    Log.e("bingelistIssueCheck",
                            new StringBuilder().append("isAPIInProgress : ").append(fragment.pendingLoad).toString());

                    if (!AppConstants.favoriteRemoved) {
                        AppConstants.favoriteRemoved = false;
                    }

                    // pendingLoad lets only one favorite request run at a time; add or remove
                    // clicks made while it is true do nothing. It is reset here only when nobody
                    // is logged in. On the request path it is left true, and clearing it is left
                    // to code outside this method.
                    if (!fragment.pendingLoad){
                        fragment.pendingLoad = true;
                        if (OttApi.getPreferenceManager().getLoggedUser() != null) {
                            String favContentId;
                            // For the three detail menu codes, the favorite id is detailsId; any
                            // other code is used as the id itself. For example,
                            // "tvshow_detail_page" sends detailsId, while "home" sends "home".
                            if(fragment.menuItemCode!= null && (fragment.menuItemCode.equalsIgnoreCase("movie_detail") || fragment.menuItemCode.equalsIgnoreCase("grouplist_details") || fragment.menuItemCode.equalsIgnoreCase("tvshow_detail_page"))){
                                favContentId = fragment.detailsId;
                            }else
                                favContentId = fragment.menuItemCode;
                            OttSDK.getInstance().getUserManager().addUserFavourite( favContentId,
                                    new AddToFavoritesCallback(this, view));
                        }else{
                            fragment.pendingLoad = false;
                            NavigationHelper.showToast(fragment.hostActivity,
                                    fragment.hostActivity.getResources().getString(R.string.sign_in_watchlist), true);
                        }

                    }
                } else if (action.equalsIgnoreCase(fragment.getString(R.string.action_remove_to_favorites))) {
                    // favoriteRemoved is set before the guard, so it becomes true even when the
                    // click is ignored or nobody is logged in.
                    AppConstants.favoriteRemoved = true;

                    if (!fragment.pendingLoad){
                        fragment.pendingLoad = true;
                        if (OttApi.getPreferenceManager().getLoggedUser() != null) {
                            String favContentId;
                            if(fragment.menuItemCode!= null && (fragment.menuItemCode.equalsIgnoreCase("movie_detail")  || fragment.menuItemCode.equalsIgnoreCase("grouplist_details") || fragment.menuItemCode.equalsIgnoreCase("tvshow_detail_page"))){
                                favContentId = fragment.detailsId;
                            }else
                                favContentId = fragment.menuItemCode;
                            // Removal reports back through ButtonKeyListener, which is given this
                            // listener and the clicked view.
                            OttSDK.getInstance().getUserManager().removeUserFavourite(  favContentId,
                                    new ButtonKeyListener(this, view));
                        }else{
                            fragment.pendingLoad = false;
                            NavigationHelper.showToast(fragment.hostActivity,
                                    fragment.hostActivity.getResources().getString(R.string.sign_in_watchlist), true);
                        }

                    }
                } else {

                    // Fallback for unmatched actions. With no logged user, focus returns to the
                    // view and transactional movies load packages. With a logged user and a page
                    // attribute isTransactional of "true", packages load without restoring focus.
                    // Otherwise only focus is restored.
                    if(OttApi.getPreferenceManager().getLoggedUser()==null){
                        fragment.focusTargetView = view;
                        if (fragment.contentType != null && fragment.contentType.equalsIgnoreCase("movie")) {
                            if (fragment.isTransactional) {
                                fragment.loadPackages();
                            }
                        }
                    }else if(fragment.pageInfo!=null&&fragment.pageInfo.getAttributes()!=null&&fragment.pageInfo.getAttributes().getIsTransactional()!=null&&fragment.pageInfo.getAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                        fragment.loadPackages();
                    } else{
                        fragment.focusTargetView = view;
                    }

                }
            }
        }
    }
}
