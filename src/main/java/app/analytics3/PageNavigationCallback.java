/*
 * Turns a fetched ContentPage into navigation inside the host activity. onSuccess first stores the
 * first page-data entry's background image, or an empty string, in the RecommendationManager
 * singleton. It then either starts PlayerActivity for a page of the Player kind or asks
 * NavigationHelper for a fragment and swaps it into the main browse container with a back-stack
 * entry. A failure only shows an error through ErrorDialogs, and a null result does nothing.
 */
package app.analytics3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.constants.ContentKind;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;
import app.settings.SettingsFragment;

import com.vimtv.R;
import com.evberen.ott.ErrorFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Target;

import java.util.HashMap;

/**
 * Callback for page navigation operations
 */
public class PageNavigationCallback implements ResultCallback {
    /**
     * Host activity whose fragment manager hosts the new page and which starts the player for a
     * result.
     */
    public final FragmentActivity activity;
    /**
     * Passed on as the "screen_source" extra and to the fragment factory; the value
     * "details_page", in any case, selects request code 124.
     */
    public final String screenSource;
    public final String targetPath;
    /**
     * Sent unchanged to the player as the "sectiondata" extra.
     */
    public final HashMap sectionData;
    public final ScreenType screenType;
    public final String sourceTag;
    
    /**
     * pageTag is kept as sourceTag and given as the last argument to
     * NavigationHelper.createPageFragment.
     */
    public PageNavigationCallback(FragmentActivity activity, String screenSource, String targetPath, 
                          HashMap sectionData, ScreenType screenType, String title, String pageTag) {
        this.activity = activity;
        this.screenSource = screenSource;
        this.targetPath = targetPath;
        this.sectionData = sectionData;
        this.screenType = screenType;
        this.sourceTag = pageTag;
    }
    
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // No navigation happens on failure; the error is shown with Toast.LENGTH_SHORT as the
        // duration.
        ErrorDialogs.showError(error, activity, Toast.LENGTH_SHORT);
    }
    
    @Override
    public void onSuccess(Object data){
        // A null result returns before backgroundImage is touched, so the previous page's image
        // stays in RecommendationManager.
        if (data == null) return;
        
        ContentPage contentPage = (ContentPage) data;
        PageInfo pageInfo = contentPage.getPageInfo();
        String pageType = pageInfo.getPageType();
        String backgroundImage = "";

        // Guards a null list, an empty list, a null first entry, null content and an empty image
        // in that order; only the first page-data entry is ever consulted.
        if (contentPage.getPageData() != null && !contentPage.getPageData().isEmpty()
                && contentPage.getPageData().get(0) != null
                && contentPage.getPageData().get(0).getContent() != null &&
                !TextUtils.isEmpty(contentPage.getPageData().get(0).getContent().getBackgroundImage())) {
            backgroundImage = contentPage.getPageData().get(0).getContent().getBackgroundImage();
        }

        // Writing "" when nothing is found keeps a background image from an earlier page from
        // carrying over to this one.
        if (!TextUtils.isEmpty(backgroundImage)) {
            RecommendationManager.getInstance().backgroundImage = backgroundImage;
        } else {
            RecommendationManager.getInstance().backgroundImage = "";
        }
        // A null page type ends here with no navigation; otherwise ContentKind.fromValue maps it
        // and only the Player kind opens the player.
        if (pageType != null) {
            ContentKind type = ContentKind.fromValue(pageType);
            if (type.equals(ContentKind.Player)) {
                navigateToPlayer(contentPage);
            } else {
                performPageNavigation(contentPage);
            }
        }
    }

    /**
     * Opens the player screen for a page of the player type
     */
    private void navigateToPlayer(ContentPage contentPage) {
        // With a null activity the player launch is skipped without any signal to the caller.
        if (activity != null) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("screen_source", screenSource);
            intent.putExtra("Is_Section", true);
            intent.putExtra("sectiondata", sectionData);
            intent.putExtra("key_content_page", (android.os.Parcelable) contentPage);
            // The selected tab is read only when the host is a MainActivity; any other host sends
            // an empty string.
            intent.putExtra("SELECTED_TAB", activity instanceof MainActivity ? ((MainActivity) activity).getSelectedTab() : "");
            intent.putExtra("pane_type", "");
            intent.putExtra("target_path", targetPath);
            intent.putExtra("is_fav", false);
            // The request code reflects where the launch came from: 121 from SplashActivity, 124
            // when screenSource equals "details_page" ignoring case, and 116 otherwise; the result
            // comes back to the activity tagged with that code.
            if (activity instanceof SplashActivity) {
                activity.startActivityForResult(intent, 121);
            } else if (screenSource != null && screenSource.equalsIgnoreCase("details_page")) {
                activity.startActivityForResult(intent, 124);
            } else {
                activity.startActivityForResult(intent, 116);
            }
            // Must follow the start call so the fade-in and fade-out animations apply to this
            // transition.
            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }
    
    /**
     * Opens the fragment for a page that is not of the player type
     */
    private void performPageNavigation(ContentPage contentpage) {
            Log.e("DELAY_DEBUG", "performPageNavigation 1458");
            // navPath names the kind of fragment NavigationHelper builds and also becomes the
            // back-stack entry name.
            String navPath;
            if ((Object) targetPath instanceof Target) {
                Target target = (Target) (Object) targetPath;
                if (target != null && target.getPath() != null) {
                    if (target.getPath().contains("Partner") || target.getPath().contains("partner")) {
                        navPath = "content";
                    } else if (target.getPath().contains("Language") || target.getPath().contains("language")) {
                        navPath = ContentKind.List.value;
                    } else {
                        navPath = "details";
                    }
                } else {
                    navPath = "details";
                }
            } else {
                // A target path held as a plain String takes this branch, so navPath is "details".
                navPath = "details";
            }
            if (navPath != null && !navPath.equalsIgnoreCase("")) {
                Fragment fragment = NavigationHelper.createPageFragment(activity,navPath,
                        targetPath,
                        screenType,
                        screenSource,
                        sourceTag);
                // A null fragment from the factory ends navigation with no transaction and no
                // error screen.
                if(fragment!=null){
                    Log.e("DELAY_DEBUG", "performPageNavigation 1475");
                    NavigationHelper.refreshBrowseFragment(activity);
                    if((Object) targetPath instanceof Menu)
                    {
                        Menu menu = (Menu) (Object) targetPath;
                        if (navPath.equalsIgnoreCase("details")) {
                            FragmentTransaction transaction = activity
                                    .getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_browse_fragment, fragment);
                            transaction.addToBackStack(navPath);
                            transaction.commit();
                        } else if (menu.getCode().equalsIgnoreCase("settings")) {
                            SettingsFragment fr = new SettingsFragment();
                            FragmentTransaction transaction = activity
                                    .getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_browse_fragment, fr);
                            transaction.addToBackStack(navPath);
                            transaction.commitAllowingStateLoss();
                        } else {
                            FragmentTransaction transaction = activity
                                    .getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_browse_fragment, fragment);
                            transaction.addToBackStack(navPath);
                            transaction.commit();
                        }
                    }
                    else{
                        NavigationHelper.refreshBrowseFragment(activity);
                        Log.e("DELAY_DEBUG", "performPageNavigation 1504");
                        // For the details kind the new fragment receives, as arguments, the page
                        // already fetched under "key_content_page" and the path it came from under
                        // "key_reload_target_page".
                        if (navPath.equalsIgnoreCase("details")) {
                            Bundle b = new Bundle();
                            b.putParcelable("key_content_page", contentpage);
                            b.putString("key_reload_target_page", targetPath);
                            fragment.setArguments(b);
                            FragmentTransaction transaction = activity
                                    .getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_browse_fragment, fragment);
                            transaction.addToBackStack(navPath);
                            // commitAllowingStateLoss lets the transaction run even after the
                            // activity has saved its state, where commit would throw
                            // IllegalStateException; the change may then be lost if that state is
                            // restored.
                            transaction.commitAllowingStateLoss();
                        }
                        else {
                            FragmentTransaction transaction = activity
                                    .getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_browse_fragment, fragment);
                            transaction.addToBackStack(navPath);
                            // Replacing the main browse container and adding a named back-stack
                            // entry lets a back press return to the previous fragment.
                            transaction.commitAllowingStateLoss();
                            Log.e("DELAY_DEBUG", "performPageNavigation 1516");
                        }
                    }
                }

            } else {

                // Error screen used when no fragment kind could be chosen; it receives the
                // message, the screen type and the fetched page.
                Fragment fragment = new ErrorFragment();
                Bundle b = new Bundle();
                b.putString("inputString", "Something went wrong !!");
                b.putSerializable("screen_type", screenType);
                b.putParcelable("key_content_page", contentpage);
                // instanceof is false for null, so the "nav_from_path" entry is left out only when
                // targetPath is null.
                if (targetPath instanceof String)
                    b.putSerializable("nav_from_path", targetPath);
                fragment.setArguments(b);

                NavigationHelper.refreshBrowseFragment(activity);
                FragmentTransaction transaction = activity
                        .getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_browse_fragment, fragment);
                // A null back-stack name adds an unnamed entry, so back still returns from the
                // error screen.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

            }

    }
}
