/*
 * Shows subscription packages grouped under partner tabs. onCreateView builds two horizontal
 * lists, partner tabs through PartnerTabAdapter and packages through PackageAdapter, then
 * refreshScreen requests packages and PackageListCallback fills the shared fields.
 * selectedTabIndex, selectedPackageIndex and initialFocusIndex steer which tab and package receive
 * focus when the screen resumes or asks for initial focus. proceedToPurchase sends users who are
 * neither signed up nor logged in to the sign-up screen, carrying the chosen package in the Bundle
 * from getPurchaseArgs.
 */
package app.packages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.payments.packagefeature.DisplayButtons;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.constants.PlanAction;
import app.constants.ScreenType;
import app.focus.FocusHandler;
import app.signup.SignUpFormFragment;
import app.ui.BaseScreenFragment;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import com.vimtv.R;

public class PackagesFragment extends BaseScreenFragment implements FocusHandler {
    public static final int FIRST_INDEX;

    static {
        FIRST_INDEX = 0;
    }

    /**
     * Copies the current package fields into the Bundle that proceedToPurchase hands to the
     * sign-up screen. Values are read at call time, so those fields must be set before a purchase
     * starts, and unset fields go in as null.
     */
    public final Bundle getPurchaseArgs() {
        HashMap hashMap = new HashMap();
        hashMap.put("plan_name", this.packageName);
        hashMap.put("param_currency", this.currency);
        hashMap.put("param_value", this.paymentValue);
        PlatformNames platformNames = PlatformNames.getInstance();
        ScreenType screenType = ScreenType.PACKAGE;
        Objects.requireNonNull(platformNames);
        Bundle bundle = new Bundle();
        bundle.putString("iap_package_id", this.iapPackageId);
        bundle.putBoolean("iap_is_free_trial", this.isFreeTrial);
        bundle.putString("package_id", this.packageId);
        bundle.putString("iap_package_name", this.packageName);
        bundle.putString("iap_package_currency", this.currency);
        bundle.putString("iap_package_currency_value", this.paymentValue);
        return bundle;
    }

    /**
     * Each view is null-checked because this can run before onCreateView has bound them. Hiding
     * affects all four views whatever showSubheader says.
     */
    public void setContentVisibility(boolean visible, boolean showSubheader) {
        if (visible) {
            ViewGroup viewGroup = this.packagesRecycler;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.VISIBLE);
            }
            ViewGroup viewGroup2 = this.partnersTabs;
            if (viewGroup2 != null) {
                viewGroup2.setVisibility(View.VISIBLE);
            }
            TextView textView = this.packageHeader;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            AppCompatTextView appCompatTextView = this.packageSubheader;
            // The subheader is shown only when it already has text and showSubheader is true. For
            // example, (true, false) leaves its visibility unchanged.
            if (appCompatTextView != null && !appCompatTextView.getText().toString().isEmpty() && showSubheader) {
                this.packageSubheader.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        ViewGroup viewGroup3 = this.packagesRecycler;
        if (viewGroup3 != null) {
            viewGroup3.setVisibility(View.GONE);
        }
        ViewGroup viewGroup4 = this.partnersTabs;
        if (viewGroup4 != null) {
            viewGroup4.setVisibility(View.GONE);
        }
        TextView textView2 = this.packageHeader;
        if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }
        TextView textView3 = this.packageSubheader;
        if (textView3 != null) {
            textView3.setVisibility(View.GONE);
        }
    }

    public final void proceedToPurchase() {
        // selectedPackageIndex must index into packages; at its initial -1, get throws
        // IndexOutOfBoundsException.
        List<Package> packages = this.packages.get(this.selectedPackageIndex).getPackageInfo().getPackages();
        if (packages != null) {
            int size = packages.size();
            for (int i = 0; i < size; i++) {
            }
        }
        // Preferences are fetched lazily because this may run before any other code has set prefs.
        if (this.prefs == null) {
            this.prefs = AppPreferences.getInstance(this.activity);
        }
        String string = this.prefs.getString("pref_key_signup_reference_id");
        // Sign-up is needed when the stored reference id is null, blank or "-1" and no user is
        // logged in. For example, an id of "-1" with no logged user opens sign-up, while any
        // logged-in user skips it.
        if ((string == null || string.trim().length() <= 0 || string.equalsIgnoreCase("-1")) && OttApi.getPreferenceManager().getLoggedUser() == null) {
            FragmentActivity fragmentActivity = this.activity;
            // Inside FragmentHelperActivity the SIGNUP screen is opened and this content is
            // hidden. Otherwise a SignUpFormFragment is added over fragment_helper_layout and put
            // on the back stack under "navigation_sign", so back returns here.
            if (fragmentActivity instanceof FragmentHelperActivity) {
                ((FragmentHelperActivity) fragmentActivity).openScreen(ScreenType.SIGNUP, getPurchaseArgs());
                setContentVisibility(false, false);
            } else {
                Objects.requireNonNull(fragmentActivity);
                Bundle bundle = getPurchaseArgs();
                TextView textView = NavigationHelper.searchTextView;
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                Fragment fragment = new SignUpFormFragment();
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, fragment, "navigation_sign");
                transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack("navigation_sign");
                transaction.commit();
            }
        }
        // The analytics map is built inside a try, so a NullPointerException there never aborts
        // the purchase flow.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("Section_Menu", "Packages");
            hashMap.put("Package_Name", this.packageName);
            hashMap.put("Package_Duration", this.packageDuration);
            hashMap.put("Payment_Value", this.paymentValue);
            hashMap.put("CURRENCY_TYPE", this.currency);
            if (this.isFreeTrial) {
                hashMap.put("is_Free_Trail", "" + this.isFreeTrial);
            }
            PlatformNames platformNames = PlatformNames.getInstance();
            Objects.requireNonNull(platformNames);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Focuses the package button of the row at initialFocusIndex. Nothing happens when that row is
     * not laid out; with the default 10 and four packages, for example, no holder exists.
     */
    public final void focusPackageAtIndex() {
        RecyclerView.ViewHolder viewHolder;
        RecyclerView recyclerView = this.packagesRecycler;
        if (recyclerView == null || (viewHolder = recyclerView.findViewHolderForAdapterPosition(this.initialFocusIndex)) == null) {
            return;
        }
        if (viewHolder instanceof PackageViewHolder) {
            ((PackageViewHolder) viewHolder).packageButton.requestFocus();
        }
    }

    public final void refreshScreen() {
        applyBackground(true);
        LogcatLogger.log("brand_name", "");
        if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
            String brand = AppConstants.deviceBrand;
        }
        // An empty id asks for the server's first partner, so a refresh always loads that
        // partner's plans.
        requestPackages("");
    }

    /**
     * Asks for the plans of the partner whose id is channelId (empty: the server's first partner);
     * PackageListCallback shows them. The same call serves every plan action: the screen holds no
     * content id nor subscription reference for the other package calls.
     */
    public final void requestPackages(String channelId) {
        OttApi.getSdk().getPaymentManager().getPackagesGeneric("", channelId, new PackageListCallback(this));
    }

    public final void focusSelectedTab() {
        RecyclerView recyclerView = this.partnersTabs;
        if (recyclerView == null) {
            return;
        }
        // -1 marks no chosen tab, which falls back to the first tab before the lookup.
        if (this.selectedTabIndex == -1) {
            this.selectedTabIndex = 0;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(this.selectedTabIndex);
        // A holder of any other type is neither focused nor retried.
        if (viewHolder instanceof TextViewHolder) {
            ((TextViewHolder) viewHolder).label.requestFocus();
        }
        if (viewHolder == null) {
            // the tab is not laid out yet, retry shortly
            new Handler().postDelayed(new UiTask(this, 0), 10L);
        }
    }

    public String tag = PackagesFragment.class.getSimpleName();
    public FragmentActivity activity;
    /**
     * One response per partner, indexed by selectedPackageIndex when a purchase starts.
     */
    public List<PackageResponse> packages = new ArrayList();
    /**
     * Partner names shown as tabs; PartnerTabAdapter takes its item count and labels from this
     * list.
     */
    public List<PartnerList> partners = new ArrayList();
    public SparseArray<PackageResponse> packageHolders = new SparseArray<>();
    public SparseArray<com.evberen.ottsdk.model.payments.packagefeature.Duration> tabHolders = new SparseArray<>();
    public RecyclerView partnersTabs;
    public RecyclerView packagesRecycler;
    public ArrayList<Feature> features = new ArrayList();
    public DisplayButtons displayButtons;
    /**
     * -1 until a package is chosen; proceedToPurchase needs a valid index.
     */
    public int selectedPackageIndex = -1;
    /**
     * Lets the selected tab take focus once on bind; PartnerTabAdapter clears it after the first
     * request.
     */
    public boolean pendingTabFocus = true;
    public AppCompatTextView packageHeader;
    public AppCompatTextView packageSubheader;
    public Drawable premiumIcon;
    public RequestManager glideManager;
    public AppPreferences prefs;
    public String iapPackageId = "";
    public boolean isFreeTrial = false;
    public String packageId = "";
    public String currency;
    public String paymentValue;
    public String packageName;
    public String packageDuration;
    public PlanAction planActionType;
    public boolean enableFocus = true;
    /**
     * Read by PartnerTabAdapter to mark the selected tab and by focusSelectedTab to choose which
     * tab to focus.
     */
    public int selectedTabIndex = 0;
    public View rootView;
    public String comingFrom = null;
    public String navFromPath = "";
    /**
     * Position whose package button focusPackageAtIndex focuses when the screen resumes.
     */
    public int initialFocusIndex = 10;

    @Override
    public void onPageShown() {
        refreshScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is cached here because the adapters and preference lookups read this field
        // later.
        this.activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each argument is read in its own try, so a missing or wrongly typed value does not
            // stop the later reads.
            try {
                String str = AppConstants.sourceManageDevices;
                ScreenType screenType = (ScreenType) arguments.getSerializable("screen_type_source");
            } catch (Exception ignored) {
            }
            try {
                // If the cast fails, planActionType stays null.
                this.planActionType = (PlanAction) getArguments().getSerializable("plan_action_type");
            } catch (Exception ignored) {
            }
            try {
                Bundle arguments2 = getArguments();
                String str = AppConstants.sourceManageDevices;
                this.comingFrom = arguments2.getString("coming_from");
            } catch (Exception ignored) {
            }
            try {
                String source = this.comingFrom;
                if (source != null && !source.equalsIgnoreCase("")) {
                    try {
                        HashMap hashMap = new HashMap();
                        String sourceMenu = this.comingFrom;
                        if (sourceMenu != null && !sourceMenu.equalsIgnoreCase("")) {
                            hashMap.put("Source_Menu", this.comingFrom);
                        } else {
                            hashMap.put("Section_Menu", "Packages");
                        }
                        PlatformNames platformNames = PlatformNames.getInstance();
                        Objects.requireNonNull(platformNames);
                    } catch (NullPointerException ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                if (getArguments() != null) {
                    String str = AppConstants.sourceManageDevices;
                    // nav_from_path replaces the "" default only when present, so navFromPath
                    // stays non-null.
                    if (getArguments().getString("nav_from_path") != null) {
                        this.navFromPath = getArguments().getString("nav_from_path");
                    }
                }
            } catch (Exception e) {
                LogcatLogger.log(this.tag, "exception occured" + e.getMessage());
            }
        }
        LogcatLogger.log("screenSource", this.navFromPath);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.packages_page, viewGroup, false);
        this.rootView = viewInflate;
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.back_press_layout);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        bindEmptyViews(this.rootView);
        applyBackground(true);
        this.packageHeader = (AppCompatTextView) this.rootView.findViewById(R.id.package_header);
        this.packageSubheader = (AppCompatTextView) this.rootView.findViewById(R.id.package_subheader);
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.packageEmptyLayout);
        View view = this.rootView;
        this.partnersTabs = (RecyclerView) view.findViewById(R.id.partners_tabs);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so tabs scroll sideways.
        LinearLayoutManager tabsLayoutManager = new LinearLayoutManager(this.activity, 0, false);
        this.partnersTabs.setLayoutManager(tabsLayoutManager);
        // Both adapters start with a null helper; their contents come from the fields
        // PackageListCallback fills.
        this.partnersTabs.setAdapter(new PartnerTabAdapter(this, null));
        // The tab list itself does not take focus, so D-pad focus lands on its tab labels.
        this.partnersTabs.setFocusable(false);
        this.packagesRecycler = (RecyclerView) view.findViewById(R.id.packages_recycler_view);
        LinearLayoutManager packagesLayoutManager = new LinearLayoutManager(this.activity, 0, false);
        this.packagesRecycler.setLayoutManager(packagesLayoutManager);
        this.packagesRecycler.setAdapter(new PackageAdapter(this, null));
        // Glide and the premium icon are set before refreshScreen starts loading packages.
        this.glideManager = Glide.with(getContext());
        this.premiumIcon = getResources().getDrawable(R.drawable.premium);
        refreshScreen();
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab focus is requested first and package focus second, so when both rows are laid out
        // the package at initialFocusIndex ends up focused.
        focusSelectedTab();
        focusPackageAtIndex();
    }

    @Override
    public void requestInitialFocus() {
        // A visible error layout is hidden instead, and focus is not moved in that call.
        if (isErrorLayoutVisible()) {
            hideErrorLayout();
        } else {
            focusSelectedTab();
        }
    }

    /**
     * While another screen is opened on top of this one: visible says whether this screen stays
     * visible underneath, enabled whether its views may take focus.
     */
    public void setFocusEnabled(boolean visible, boolean enabled) {
        if (rootView == null) {
            return;
        }
        // INVISIBLE keeps the layout's space, unlike GONE, so the screen keeps its size
        // underneath.
        rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // Blocking descendants stops D-pad focus from landing on rows hidden under the other
        // screen.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).setDescendantFocusability(enabled
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }
}
