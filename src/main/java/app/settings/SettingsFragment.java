/*
 * Runs the settings screen: a side menu built from string resources plus titles from the server
 * configuration, and a content pane where one child fragment at a time is swapped in according to
 * screenType. onAttach reads the screen type, navigation source and fragment tag from the
 * arguments. onResume binds either the signed-in layout (menu list, sign-out button, progress bar)
 * or the guest sign-in layout, and in the signed-in case calls updateScreen. updateScreen rebuilds
 * the menu arrays and calls openSelectedScreen, which replaces the pane's fragment and stores it
 * in a field. The focus-query methods read those fields, so their answers depend on what
 * openSelectedScreen last opened.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.enums.TenantBuildType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.ui2.ClickDispatcher;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.constants.ScreenType;
import app.dispatch.ViewClickHandler;

import app.packages.UiTask;
import network.NetworkUtils;
import text.StringUtils2;
import app.ui.BaseScreenFragment;
import app.ui.LanguageFragment;
import app.ui.OffersPlansFragment;
import app.ui.PartnerFilterFragment;
import app.ui.UserProfilesFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingsFragment extends BaseScreenFragment {
    public final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Set in onResume's signed-in branch; every branch of openSelectedScreen also fills it from
     * getChildFragmentManager when it is still null.
     */
    public FragmentManager childFragmentManager;
    /**
     * Set by each onResume from whether a logged user exists; while false, isSubmenuFocused
     * reports false and isAnyItemFocused reports true.
     */
    public boolean loggedIn = false;
    public View rootView;
    public AppCompatButton signOutButton;
    public RecyclerView submenuList;
    public MenuAdapter submenuAdapter;
    /**
     * menuItems and navItems are parallel arrays rebuilt by loadMenuItems, each with its resource
     * array's entries followed by the same configured titles in the same order.
     */
    public String[] menuItems;
    public String[] navItems;
    public final static int INITIAL_INDEX = 0;
    public Resources resources;
    public FragmentActivity hostActivity;
    public RelativeLayout mainLayout;
    public BrowseFrameLayout menuFrame;
    /**
     * Sent as Source by trackMenuSelection; onAttach replaces an empty value with Home_Menu, but
     * only when arguments exist.
     */
    public String navFromPath = "";
    /**
     * Chooses the pane that openSelectedScreen opens; ACCOUNT when the arguments or their
     * screen_type key are missing, and updateScreen also falls back to ACCOUNT after an exception.
     */
    public ScreenType screenType;
    public ProgressBar progressBar;
    /**
     * Index of the menu row that focusSelectedMenuItem and focusSelectedPosition return focus to;
     * starts at the first row.
     */
    public int selectedPosition = 0;
    /**
     * Hold the most recently opened child screens; openSelectedScreen overwrites one field per
     * call and never clears the others, so a non-null field may point to a screen no longer in the
     * pane.
     */
    public ManageAccountFragment activeScreensFragment;
    public ActiveDevicesFragment manageDevicesFragment;
    public VideoQualityFragment videoQualityFragment;
    public TermsOfUseFragment termsFragment;
    public PartnerFilterFragment filtersFragment;
    public LanguageFragment languagesFragment;
    /**
     * Fragment tag captured in onAttach; a non-null tag selects the iptv menu arrays, and the
     * value "profile" selects the trimmed signed-in layout in onResume.
     */
    public String tag;

    public SettingsFragment() { }

    // Public methods
    public void focusSubmenuItem(){
        // Moves focus from the sign-out button into the devices grid, skipping the first cell when
        // the first device is the current one: devices[0] current sends focus to child 1,
        // otherwise to child 0. Nothing happens unless the grid has at least two attached
        // children.
        if(manageDevicesFragment!=null && signOutButton!=null && signOutButton.hasFocus()){
            if(manageDevicesFragment.devicesGrid!=null && manageDevicesFragment.devicesGrid.getChildAt(0)!=null && manageDevicesFragment.devicesGrid.getChildAt(1)!=null) {
                if (manageDevicesFragment.devices.get(0).getIsCurrentDevice()) {
                    manageDevicesFragment.devicesGrid.getChildAt(1).requestFocus();
                } else
                    manageDevicesFragment.devicesGrid.getChildAt(0).requestFocus();
            }
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Showing also calls onResume directly on the pane's fragment when it is a
     * ManageAccountFragment, so that pane reloads. Hiding uses INVISIBLE, which keeps the layout's
     * space. Neither branch lets the layout itself take focus.
     */
    public void setMainLayoutVisible(boolean flag) {
        if (mainLayout != null) {
            if (flag) {
                mainLayout.setVisibility(View.VISIBLE);
                mainLayout.setFocusable(false);
                Fragment activeScreensFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer);
                if(activeScreensFragment instanceof ManageAccountFragment){
                    activeScreensFragment.onResume();
                }
            } else {
                mainLayout.setVisibility(View.INVISIBLE);
                mainLayout.setFocusable(false);

            }
        }
    }

    /**
     * True only when signed in and the first attached row of the menu list holds focus; focus on a
     * later row or on sign-out gives false.
     */
    public boolean isSubmenuFocused() {
        boolean isFocused = false;
        if (loggedIn && submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0) {
            if (submenuList.getChildAt(0) != null)
                isFocused = submenuList.getChildAt(0).isFocused();
        }
        return isFocused;
    }

    public boolean isAnyItemFocused() {
        // While logged out the menu counts as focused
        boolean isFocused = !loggedIn;
        if (loggedIn && submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0) {
            // Rows are looked up as attached child views by index up to the adapter's count; an
            // index with no attached view returns null and is skipped, so scrolled-out rows are
            // not checked.
            for(int i=0;i<submenuList.getAdapter().getItemCount();i++){
                if (submenuList.getChildAt(i) != null && submenuList.getChildAt(i).isFocused()){
                    isFocused = true;
                }
            }
        }
        // Sign-out focus counts whether or not the user is signed in.
        if(signOutButton != null && signOutButton.isFocused()){
            isFocused = true;
        }
        return isFocused;
    }

    /**
     * Focus outside the languages pane gives false. Inside it, focus on the secondary button, or a
     * missing secondary button, also gives false. Otherwise the result is true once the pane has
     * loaded, and before that only while the primary button holds focus.
     */
    public boolean isLanguagesFocused() {
        boolean isFocused = false;
        if (languagesFragment != null &&
                languagesFragment.getView() != null &&
                languagesFragment.getView().hasFocus()) {
            if (languagesFragment.secondaryButton == null || languagesFragment.secondaryButton.hasFocus()) {
                return false;
            } else {
                return languagesFragment.hasLoaded?true :(languagesFragment.primaryButton != null && languagesFragment.primaryButton.hasFocus())?true:false;
            }
        }
        return isFocused;
    }

    public boolean isManageDevicesFocused() {
        boolean isFocused = false;
        if (manageDevicesFragment != null && manageDevicesFragment.getView() != null) {
            // hasFocus is true when the pane's root or any of its descendants holds focus.
            isFocused = manageDevicesFragment.getView().hasFocus();
        }
        return isFocused;
    }

    public boolean isVideoQualityFocused() {
        boolean isFocused = false;
        if (videoQualityFragment != null && videoQualityFragment.getView() != null) {
            isFocused = videoQualityFragment.getView().hasFocus();
        }
        return isFocused;
    }

    public boolean isFiltersFocused() {
        boolean isFocused = false;
        if (filtersFragment != null &&
                filtersFragment.getView() != null &&
                filtersFragment.getView().hasFocus()) {
            // Focus inside a filters pane that has not finished loading reports false.
            isFocused = filtersFragment.loaded;
        }
        return isFocused;
    }

    public void openSelectedScreen() {
        // Returns early without a host activity or while detached, since getChildFragmentManager
        // needs an attached fragment. Each branch replaces whatever sits in fragmentContainer with
        // a new fragment tagged with a ScreenType value. Most branches hide the progress bar that
        // updateScreen showed; the active-screens, account, captions and partners branches leave
        // it as it is.
        if (hostActivity == null || !isAdded())
            return;
        switch (screenType) {
            case FILTERS: {
                hideProgressBar();
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                filtersFragment = new PartnerFilterFragment();
                Bundle args = new Bundle();
                args.putString("coming_from", "settings");
                filtersFragment.setArguments(args);
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, filtersFragment, ScreenType.FILTERS.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                break;
            }
            case LANGUAGES: {
                hideProgressBar();
                // menuFrame is the fragmentContainer itself, so this resizes the pane to a fixed
                // height and bottom margin taken from dimension resources. Only the MANAGE_DEVICES
                // and ACCOUNT branches reset it, so other screens keep whichever size was set
                // last.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
                params.height = hostActivity.getResources().getDimensionPixelOffset(2131165940);
                params.bottomMargin = hostActivity.getResources().getDimensionPixelOffset(2131165848);
                menuFrame.setLayoutParams(params);
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                languagesFragment = new LanguageFragment();
                Bundle args = new Bundle();
                args.putString("coming_from", "settings");
                languagesFragment.setArguments(args);
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, languagesFragment, ScreenType.LANGUAGES.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                break;
            }
            case VIDEO_QUALITY: {
                hideProgressBar();
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                videoQualityFragment = new VideoQualityFragment();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, videoQualityFragment, ScreenType.VIDEO_QUALITY.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("video_quality");
                break;
            }
            case TERMS_OF_USE: {
                hideProgressBar();
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                termsFragment = new TermsOfUseFragment();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, termsFragment, ScreenType.TERMS_OF_USE.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("terms_of_use");
                break;
            }
            case MANAGE_DEVICES: {
                hideProgressBar();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
                // WRAP_CONTENT undoes the fixed height set for LANGUAGES.
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.bottomMargin = 0;
                menuFrame.setLayoutParams(params);
                manageDevicesFragment = new ActiveDevicesFragment(hostActivity);
                Bundle args = new Bundle();
                args.putBoolean("active_screens_settings", true);
                manageDevicesFragment.setArguments(args);
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, manageDevicesFragment, ScreenType.MANAGE_DEVICES.value);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("Manage Devices");
                break;
            }
            // Both device types open the same ManageAccountFragment under the ACTIVE_SCREENS tag,
            // so the pane cannot tell them apart by tag.
            case ACCESSED_DEVICES:
            case ACTIVE_SCREENS: {
                activeScreensFragment = new ManageAccountFragment();
                Bundle args = new Bundle();
                args.putBoolean("active_screens_settings", true);
                activeScreensFragment.setArguments(args);
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, activeScreensFragment, ScreenType.ACTIVE_SCREENS.value);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("Active Screens");
                break;
            }
            // Same fragment and argument as the active-screens case, but the pane is tagged
            // ACCOUNT and its size is reset first.
            case ACCOUNT: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.bottomMargin = 0;
                menuFrame.setLayoutParams(params);
                activeScreensFragment = new ManageAccountFragment();
                Bundle args = new Bundle();
                args.putBoolean("active_screens_settings", true);
                activeScreensFragment.setArguments(args);
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, activeScreensFragment, ScreenType.ACCOUNT.value);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("Account");
                break;
            }
            case USERPROFILES: {
                hideProgressBar();
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                Fragment userProfilesFragment = new UserProfilesFragment();
                Bundle args = new Bundle();
                args.putString("coming_from", "settings");
                userProfilesFragment.setArguments(args);
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, userProfilesFragment, ScreenType.USERPROFILES.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("Switch_Profiles");
                break;
            }
            case OFFERS_PLANS:{
                hideProgressBar();
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                Fragment offersPlansFragment = new OffersPlansFragment();
                Bundle args = new Bundle();
                args.putString("coming_from", "settings");
                offersPlansFragment.setArguments(args);
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, offersPlansFragment, ScreenType.OFFERS_PLANS.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();

                // UiTask code 3 runs one second after the commit, on the Handler of the thread
                // that calls this method; the transaction itself is committed asynchronously.
                new Handler().postDelayed(
                        new UiTask(this, 3),
                        1000);
                break;
            }
            case CLOSE_CAPTIONS: {
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                Fragment closedCaptionsFragment = new ClosedCaptionsFragment();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, closedCaptionsFragment, ScreenType.CLOSE_CAPTIONS.value);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("Closed_Captions");
                break;
            }
            case ACTIVE_PARTNERS: {
                activeScreensFragment = new ManageAccountFragment();
                Bundle args = new Bundle();
                // Opens the same fragment as the account cases, with the active_partners_settings
                // flag in place of active_screens_settings.
                args.putBoolean("active_partners_settings", true);
                activeScreensFragment.setArguments(args);
                if (childFragmentManager == null)
                    childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, activeScreensFragment, ScreenType.ACTIVE_PARTNERS.value);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                trackMenuSelection("Content Partners");
                break;
            }

            // Any other screen type leaves the pane and the progress bar as they are.
            default:
                break;
        }
    }

    /**
     * getChildAt indexes attached views, which matches the adapter position only while the list is
     * unscrolled. After moving focus it notifies the adapter so every row is rebound. Assumes the
     * list already has a layout manager.
     */
    public void focusSelectedMenuItem() {
        StringUtils2.appendAndLog(StringUtils2.of(""),selectedPosition,"SelectedMenuItem");
        if(submenuList!=null && selectedPosition>=0 && submenuList.getLayoutManager().getChildAt(selectedPosition)!=null){
            submenuList.getLayoutManager().getChildAt(selectedPosition).requestFocus();
            submenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks the row up by adapter position, so it works after scrolling, but only while that row
     * is laid out; unlike focusSelectedMenuItem it does not refresh the adapter.
     */
    public void focusSelectedPosition() {
      if(submenuList!=null && submenuList.getLayoutManager().findViewByPosition(selectedPosition)!=null){
            submenuList.getLayoutManager().findViewByPosition(selectedPosition).requestFocus();
        }
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the event map: Menu_Name only for non-blank text (" " is skipped), plus Source from
     * navFromPath and the platform name. Any NullPointerException, including the one
     * requireNonNull throws when PlatformNames has no instance, is swallowed, so opening a screen
     * continues.
     */
    public final void trackMenuSelection(String menuSelection) {
        try {
            Map<String, Object> hashMap = new HashMap<>();
            if (menuSelection != null && menuSelection.trim().length() > 0) {
                hashMap.put("Menu_Name", menuSelection);
            }
            hashMap.put("Source", navFromPath);
            hashMap.put("Platform", PlatformNames.getPlatformName());
            Objects.requireNonNull(PlatformNames.getInstance());
        } catch (NullPointerException e) {
        }
    }

    /**
     * Any exception in the first part, such as the RuntimeException loadMenuItems throws for bad
     * menu JSON, switches the type to ACCOUNT. The progress bar is then shown and the screen
     * opened either way. Needs resources, which onCreateView sets, and a bound submenuList.
     */
    public void updateScreen(ScreenType screenType) {
        try{
            if(menuFrame!=null){
                menuFrame.setFocusable(false);
            }
            this.screenType = screenType;
            loadMenuItems();
            if (menuItems != null) {
                // The adapter is created once; later calls attach it to the current list or
                // refresh it against the rebuilt arrays.
                if (submenuAdapter == null)
                    submenuAdapter = new MenuAdapter(this, null);
                if (submenuList.getAdapter() != submenuAdapter) {
                    submenuList.setAdapter(submenuAdapter);
                } else
                    submenuAdapter.notifyDataSetChanged();
            }
        } catch (Exception e){
            this.screenType = ScreenType.ACCOUNT;
        }
        showProgressBar();
        openSelectedScreen();
    }

    /**
     * Starts from the iptv arrays when a tag is set and from the standard arrays otherwise, then
     * appends each configured title to both. Example: 5 resource items and the config
     * [{"title":"A"},{"title":"B"}] give 7 items in each array, with A at index 5 and B at 6. A
     * null config leaves the resource arrays unchanged.
     */
    public final void loadMenuItems() {

        if(tag!=null) {
            menuItems = resources.getStringArray(R.array.settings_iptv_items);
            navItems = resources.getStringArray(R.array.nav_settings_iptv_items);
        }else{
            menuItems = resources.getStringArray(R.array.settings_items);
            navItems = resources.getStringArray(R.array.nav_settings_items);
        }

        String configString= OttApi.getPreferenceManager().getConfigurationData().getConfigs().getSettingMenuOptionTv();
        if(configString!=null){
            try {
                JSONArray jsonArray = new JSONArray(configString);

                // Each title allocates arrays one element longer and copies the old contents, so
                // both arrays always keep the same length.
                for(int i = 0; i < jsonArray.length(); i++){
                    String[] temp = menuItems;
                    int len = menuItems.length;
                    String menu = jsonArray.getJSONObject(i).getString("title");
                    menuItems = new String[len + 1];
                    for(int j=0; j<len; j++){
                        menuItems[j] = temp[j];
                    }
                    menuItems[len] = menu;

                    String[] temp1 = navItems;
                    int len1 = navItems.length;
                    String menu1 = jsonArray.getJSONObject(i).getString("title");
                    navItems = new String[len1 + 1];
                    for(int j=0; j<len1; j++){
                        navItems[j] = temp1[j];
                    }
                    navItems[len1] = menu1;

                }

            } catch (JSONException e) {
                // Malformed JSON, or an entry without title, is rethrown unchecked and reaches
                // updateScreen's catch.
                throw new RuntimeException(e);
            }
        }

        // With no logged user it hides sign-out, clears the stored user, sets the logged-out and
        // reload preference flags and opens the splash screen. signOutButton must already be
        // bound, which only onResume's signed-in branch does.
        if(OttApi.getPreferenceManager().getLoggedUser()==null){
            signOutButton.setVisibility(View.GONE);
            FragmentActivity activity = hostActivity;
            AppPreferences preferences = AppPreferences.getInstance(activity);
            OttApi.getPreferenceManager().setLoggedInUser("");
            preferences.putBoolean("pref_key_last_user_id_log_out", true);
            preferences.putBoolean("pref_key_reload_data", true);
            preferences.putBoolean("pref_key_reload_data_called", false);
            OttApi.getSdkInstance();
            NavigationHelper.openSplashScreen(activity);
        }else{
            signOutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs before any view exists, so it only records hostActivity, the tag and the argument
     * values that updateScreen and trackMenuSelection read later. Without arguments, navFromPath
     * stays empty and screenType is ACCOUNT.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        Bundle extras = getArguments();
        tag = getTag();
        if (extras != null) {
            if (extras.containsKey("From_Tv_Guide")) {
                boolean fromTvGuide = extras.getBoolean("From_Tv_Guide");
            }
            if (extras.getString("nav_from_path") != null) {
                this.navFromPath = extras.getString("nav_from_path");
            }
            if (navFromPath!=null && navFromPath.isEmpty()) {
                this.navFromPath = "Home_Menu";
            }
        }
        if (extras != null) {
            if (extras.containsKey("screen_type"))
                screenType = ScreenType.fromValue(extras.getString("screen_type"));
            else
                screenType = ScreenType.ACCOUNT;
        }else
            screenType = ScreenType.ACCOUNT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout and caches resources; views are bound in onResume, which checks the
     * login state again each time the screen returns.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogcatLogger.debug(TAG, "#onCreateView");
        // Find and return the view
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // loadMenuItems reads its string arrays from this field, so it must be set before
        // updateScreen runs.
        resources = hostActivity.getResources();

        LinearLayout back_press_layout = (LinearLayout) rootView.findViewById(R.id.back_press_layout);
        if (back_press_layout != null)
            back_press_layout.setVisibility(View.GONE);

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        LogcatLogger.info(TAG, "#onResume");

        // Runs before the login check; on the first resume mainLayout is still null and this does
        // nothing, while later resumes reload an open ManageAccountFragment.
        setMainLayoutVisible(true);
        View back_press_layout = rootView.findViewById(R.id.back_press_layout);
        back_press_layout.setVisibility(View.GONE);

        // The signed-in and guest layouts use different version text view ids
        // (app_version_text_view and app_version_textView).
        if (OttApi.getPreferenceManager().getLoggedUser() != null) {
            loggedIn = true;
            rootView.findViewById(R.id.non_login_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_login_layout).setVisibility(View.VISIBLE);
            bindHeaderViews(rootView);
            updateHeader("settings","","",-1);
            mainLayout = rootView.findViewById(R.id.settingsMainLayout);
            // menuFrame and the child screens share the fragmentContainer view, which is why the
            // LANGUAGES and ACCOUNT branches can resize the pane through it.
            menuFrame = rootView.findViewById(R.id.fragmentContainer);
            submenuList = rootView.findViewById(R.id.submenu_list_view);
            submenuList.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false));
            signOutButton = rootView.findViewById(R.id.action_sign_out);
            signOutButton.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.vertical_divider).setVisibility(View.GONE);
            AppCompatTextView appVersionTextView = (AppCompatTextView) rootView.findViewById(R.id.app_version_text_view);
            appVersionTextView.setTextColor(getResources().getColor(R.color.white_50));
            appVersionTextView.setText("Version : V_2.4");

            signOutButton.setOnClickListener(new ClickDispatcher(this, 11));
            signOutButton.setOnKeyListener(new FocusKeyListener(this, 1));

            progressBar = rootView.findViewById(R.id.progressBar);
            // Bound before updateScreen so that openSelectedScreen commits into this fragment's
            // own child manager.
            childFragmentManager = getChildFragmentManager();

            updateScreen(screenType);

            if (AppConstants.trackingEnabled)
                AnalyticsTracker.trackSettingsCategory(String.valueOf(screenType));
        } else {
            loggedIn = false;
            rootView.findViewById(R.id.non_login_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.user_login_layout).setVisibility(View.GONE);

            bindHeaderViews(rootView);
            updateHeader("settings","","",-1);

            Button btnSignIn = (Button) rootView.findViewById(R.id.new_sign_in);

            AppCompatTextView appVersionTextView = (AppCompatTextView) rootView.findViewById(R.id.app_version_textView);
            appVersionTextView.setTextColor(getResources().getColor(R.color.white_50));
            String apiVersion = "2.4_V10000016";

            // Beta build types add "(B)" and UAT build types add "(U)" after apiVersion; any other
            // build shows the plain version.
            if(NetworkUtils.getBuildType().equals(TenantBuildType.DISH_BETA) || NetworkUtils.getBuildType().equals(TenantBuildType.VIMTV_BETA)) {
                appVersionTextView.setText("Version : "+apiVersion+"(B)");
            } else if (NetworkUtils.getBuildType().equals(TenantBuildType.DISH_UAT)|| NetworkUtils.getBuildType().equals(TenantBuildType.VIMTV_UAT)){
                appVersionTextView.setText("Version : "+apiVersion+"(U)");
            } else{
                appVersionTextView.setText("Version : "+apiVersion);
            }

            btnSignIn.setOnClickListener(new ViewClickHandler(this, 19));
            btnSignIn.setOnKeyListener(new FocusKeyListener(this, 0));
            btnSignIn.requestFocus();
        }

        // For a signed-in user, the "profile" tag hides the title, the version and sign-out, places the
        // list below a top margin, and disables the adapter (a guest keeps the sign-in layout).
        if(loggedIn && tag!=null && tag.equalsIgnoreCase("profile")){
            signOutButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.settings_title).setVisibility(View.GONE);
            rootView.findViewById(R.id.app_version_text_view).setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, resources.getDimensionPixelSize(2131165939), 0, 0);

            submenuList.setLayoutParams(layoutParams);
            // Relies on updateScreen above having created submenuAdapter during this same resume.
            submenuAdapter.enabled = false;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first dismisses a visible error layout; only when none is showing does it return
        // focus to the selected menu row.
        if (isErrorLayoutVisible()) {
            hideErrorLayout();
        } else {
            focusSelectedMenuItem();
        }
    }

    /**
     * Turned off (false) while another screen is opened on top of this one in the same container,
     * so that D-pad navigation does not reach this screen's views; on again with true.
     */
    public void setFocusEnabled(boolean enabled) {
        // FOCUS_AFTER_DESCENDANTS lets children take focus before the root, while
        // FOCUS_BLOCK_DESCENDANTS stops all of them; nothing happens before onCreateView sets
        // rootView.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).setDescendantFocusability(enabled
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Back from a subscription flow (MainActivity, request 118): the open pane is loaded again, so
     * the account shows the current plan.
     */
    public void reloadOnResume() {
        // Guests and detached fragments are skipped; the current screenType is kept, so the same
        // pane is created again.
        if (isAdded() && loggedIn) {
            updateScreen(screenType);
        }
    }
}
