/*
 * Settings page fragment that shows one of three screens chosen by its fragment tag: the account
 * page, the active streaming sessions list or the active partner list. onAttach reads the argument
 * flags, and onCreateView binds the views, fills the header from configured JSON, composes a
 * sign-in link from stored session and device data and then calls loadData, which starts the SDK
 * request for the tag's screen type. showPartners, refreshContent, showConnectionError and
 * showPopup switch the page between list, empty, error and dialog states. Item buttons report
 * presses through onButtonClick, and the hosting SettingsFragment is used for the progress bar and
 * for returning focus to the menu.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vimtv.R;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.callbacks.ActionCallback;
import app.constants.DialogType;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.dispatch.ViewClickHandler;
import app.packages.UiTask;
import app.ui.listeners.ButtonActionListener;

import qrcode.ImageRequest;
import qrstyle.ImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageAccountFragment extends Fragment implements ButtonActionListener {

    /**
     * Found by ID in the activity and may stay null; each use in this class checks it first.
     */
    public SettingsFragment browseFragment;
    public final String logTag = getClass().getSimpleName();
    public VerticalGridView gridView;
    public AccountAdapter adapter;
    /**
     * Raw lists indexed by the position passed to onButtonClick: activeSessions is read as
     * ActiveStreamSessions and partners as NetworkSubscription entries.
     */
    public List activeSessions = new ArrayList<>();
    public List partners = new ArrayList<>();
    public AppCompatTextView accountInfoText;
    public AppCompatTextView headingText;
    public AppCompatTextView noDataText, noDataText2;
    public AppCompatButton tryAgainButton;
    public FragmentActivity activity;
    public Configs configs;
    public ActivePackagesResponse activePackages;
    /**
     * Set from the fragment arguments in onAttach; both stay false when the arguments lack them.
     */
    public boolean showActiveScreens, showActivePartners;
    /**
     * refreshContent writes the payment-cancel message only while initialLoad is false.
     */
    public boolean initialLoad = true;
    /**
     * Set before a partner activation request is sent, so repeated presses send no further request
     * while it is true.
     */
    public boolean activationPending = false;
    public OttSDK sdk;

    public ActiveStreamEndListener streamEndListener;

    public AppCompatTextView headerTitle, headerDesc;
    public AppCompatImageView qrCodeImage;

    public RelativeLayout titleLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        Bundle b = getArguments();
        // Arguments are optional. Any exception while reading them, such as a parcelable that is
        // not an ActiveStreamEndListener, is swallowed and stops reading the remaining keys,
        // leaving their fields at their defaults.
        if(b != null){
            try{
            if (b.containsKey("active_screens_settings")) {
                showActiveScreens = b.getBoolean("active_screens_settings");
            }
            String pollKey = AppConstants.sourceManageDevices;
            if (b.containsKey("genericitem")) {
                streamEndListener = (ActiveStreamEndListener) b.getParcelable("genericitem");
            }
            if (b.containsKey("poll_key")) {
                String pollkey = b.getString("poll_key");
            }
            if (b.containsKey("active_partners_settings")) {
                showActivePartners = b.getBoolean("active_partners_settings");
            }}
            catch (Exception ex){

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vertical_grid, container, false);
        // The hosting SettingsFragment is looked up only when opened as active screens or
        // partners, first in the main browse container and then in the helper container; the
        // account page leaves browseFragment null at this point.
        if (showActiveScreens || showActivePartners) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (fragment instanceof SettingsFragment) {
                browseFragment = (SettingsFragment) fragment;
            } else if ((fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout)) instanceof SettingsFragment) {
                browseFragment = (SettingsFragment) fragment;
            }
        }
        gridView = (VerticalGridView) v.findViewById(R.id.account_details_grid_view);
        noDataText = (AppCompatTextView) v.findViewById(R.id.no_data_tv);
        noDataText2 = (AppCompatTextView) v.findViewById(R.id.no_data_tv2);
        tryAgainButton = (AppCompatButton) v.findViewById(R.id.action_try_again);
        accountInfoText = (AppCompatTextView) v.findViewById(R.id.accountInfoTextView);
        accountInfoText.setVisibility(View.GONE);
        headingText = (AppCompatTextView) v.findViewById(R.id.headingDesc);
        titleLayout = (RelativeLayout) v.findViewById(R.id.titleLayout);
        
        headerTitle = (AppCompatTextView) v.findViewById(R.id.header_title);
        headerDesc = (AppCompatTextView) v.findViewById(R.id.header_desc);
        qrCodeImage = (AppCompatImageView) v.findViewById(R.id.qrcode_img);
        RelativeLayout qrlayout = (RelativeLayout) v.findViewById(R.id.account_qr_layout);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        gridView.setLayoutManager(layoutManager);
        gridView.setHasFixedSize(true);

        try {
            // Built-in header text used when no configs or no TV account plans string is
            // available; only the account object's title and description are read below.
            String tvAccountJson = "{\"account\":{\"title\":\"Manage Account\",\"description\":\"Scan the QR code on the right to access and manage your account and subscriptions from the web\"},\"plans\":{\"title\":\"Scan the QR code to explore all the plans\",\"qrcodeDescription\":\"Scan the QR code, select the plan of your choice and complete the payment\",\"cpImageUrl\":\"https://cdn.example/optimized/content/common/video/images/plans-offer.png\"}}";
            if (OttApi.getConfigs() != null) {
                configs = OttApi.getConfigs();
                if (configs.getTvAccountPlans() != null){
                    tvAccountJson = configs.getTvAccountPlans();
                }
            }
            JSONObject jsonobject = new JSONObject(tvAccountJson);
            JSONObject jsonObject2;
            if (jsonobject.has("account")) {
                jsonObject2 = jsonobject.getJSONObject("account");
                String titleText = "";
                if (jsonObject2.has("title")) {
                    titleText = jsonObject2.getString("title");
                }
                // The title is always set, to an empty string when absent, while the description
                // only replaces the layout's text when the key is present.
                headerTitle.setText(titleText);

                if (jsonObject2.has("description")) {
                    String descText = "";
                    if (jsonObject2.has("description")) {
                        descText = jsonObject2.getString("description");
                    }
                    headerDesc.setText(descText);
                }
            }

        } catch (JSONException e) {
            // A malformed configured JSON string ends view creation with this RuntimeException.
            throw new RuntimeException(e);

        }

        // With a non-blank flexi plan URL the link is built with user fields and rendered as a QR
        // image; otherwise a shorter link on the site URL is composed in the else branch.
        if (configs != null && configs.getFlexiPlanUrl()!= null && configs.getFlexiPlanUrl().trim().length() > 0) {
            String siteurl = configs.getFlexiPlanUrl();
            if (siteurl == null) {
                siteurl = configs.getSiteURL();
            }
            if (activity != null) {
                if (OttApi.getPreferenceManager() != null) {
                    PreferenceManager prefs = OttApi.getPreferenceManager();
                    String sessionId = "";
                    String clientId = "";
                    String boxId = "";
                    if (prefs.getSessionId() != null) {
                        sessionId = prefs.getSessionId();
                    }
                    if (prefs.getDeviceUniqueId() != null) {
                        boxId = prefs.getDeviceUniqueId();
                    }
                    // Concatenation with the empty string makes clientId the text form of whatever
                    // getYuppDeviceId returns.
                    clientId = "" + prefs.getYuppDeviceId();

                    // Payload fields are key===value pairs joined by &&&; later fields are
                    // appended the same way before the whole string is encoded.
                    String ssoPayload = "bi===" + boxId + "&&&si===" + sessionId + "&&&ci===" + clientId + "&&&utm_source===APP&&&redirect===/";
                    if( configs.getExternalBrowserValidityTimeInSec() != null){
                        try
                        {
                            // A positive validity adds an absolute expiry in epoch milliseconds:
                            // 300 seconds gives the current time plus 300000. Zero, negative or
                            // non-numeric values add nothing.
                            int validitySeconds = Integer.parseInt(configs.getExternalBrowserValidityTimeInSec());
                            if (validitySeconds > 0)
                                ssoPayload += "&&&validity===" + (System.currentTimeMillis() + (validitySeconds*1000L));
                        }
                        catch(NumberFormatException nfe)
                        {

                        }
                    }
                    // Without a logged user the three user fields are sent as -1, so those keys
                    // are still present.
                    if (prefs.getLoggedUser() != null) {
                        User user = prefs.getLoggedUser();
                        if(user != null){
                            if( user.getExternalUserId() != null)
                                ssoPayload += "&&&OTTSMSID===" + user.getExternalUserId();
                            if( user.getPhoneNumber()!= null)
                            {
                                String phone = user.getPhoneNumber();
                                if(phone != null)
                                {
                                    // The phone is normalised by dropping a leading +, removing
                                    // dashes, trimming and keeping only the last 10 characters:
                                    // "+12-3456789012" becomes "123456789012" and then
                                    // "3456789012".
                                    if(phone.startsWith("+"))
                                    {
                                        phone = phone.substring(1,phone.length());
                                    }
                                    if(phone.contains("-"))
                                        phone = phone.replace("-", "");
                                    phone = phone.trim();
                                    if(phone.trim().length() > 10)
                                    {
                                        phone = phone.substring(phone.length()-10);
                                    }
                                }
                                ssoPayload += "&&&mobile===" + phone;
                            }
                            if( user.getAuthToken()!= null)
                                ssoPayload += "&&&auth_id===" + user.getAuthToken();
                        }
                    } else {
                        ssoPayload += "&&&OTTSMSID===" + "-1" + "&&&mobile===" + "-1" + "&&&auth_id===" + "-1";
                    }

                    // The IP is added only when it is non-blank.
                    if (prefs.getIpInfo() != null && prefs.getIpInfo().getTrueIP() != null && prefs.getIpInfo().getTrueIP().trim().length() > 0) {
                        String ipAddress = prefs.getIpInfo().getTrueIP();
                        ssoPayload += "&&&ip===" + ipAddress;
                    }

                    // Base64 without padding or line breaks, then URL-encoded because Base64
                    // output can contain + and /, which are not plain query characters.
                    ssoPayload = Base64.encodeToString(ssoPayload.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
                    try {
                        ssoPayload = URLEncoder.encode(ssoPayload, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    // Appends the ut parameter with ? unless the URL already ends in ?: a base
                    // ending "page" becomes "page?ut=" followed by the payload.
                    if (siteurl.endsWith("?")) {
                        siteurl = siteurl + "ut=" + ssoPayload;
                    } else {
                        siteurl = siteurl + "?ut=" + ssoPayload;
                    }

                    ImageOptions options = new ImageOptions();
                    options.lightColor = -1;
                    options.darkColor = -16777216;
                    options.backgroundColor = -1;
                    options.auto = false;

                    ImageRequest imageRequest = new ImageRequest();
                    imageRequest.setContent(siteurl);
                    imageRequest.size = 800;
                    imageRequest.borderWidth = 50;
                    imageRequest.patternScale = 1.0F;
                    imageRequest.clearBorder = true;
                    imageRequest.options = options;
                    // A Handler created on this thread runs the posted QR work after the current
                    // message, which is after onCreateView has returned.
                    Handler handler = new Handler();
                    handler.post(new androidx.appcompat.widget.PostedActions(this, imageRequest, 28));
                } else {
                    // Without a preference manager only a toast is shown and no link or image is
                    // produced.
                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT ).show();
                }
            }
        } else {
            // configs can be null here when OttApi had none, giving an empty base URL.
            String siteurl = configs != null && configs.getSiteURL() != null ? configs.getSiteURL() : "";
            if (activity != null) {
                if (OttApi.getPreferenceManager() != null) {
                    PreferenceManager prefs = OttApi.getPreferenceManager();
                    String sessionId = "";
                    String clientId = "";
                    String boxId = "";
                    if (prefs.getSessionId() != null) {
                        sessionId = prefs.getSessionId();
                    }
                    if (prefs.getDeviceUniqueId() != null) {
                        boxId = prefs.getDeviceUniqueId();
                    }
                    clientId = "" + prefs.getYuppDeviceId();

                    Log.d("DEBUG", "boxId " + boxId);
                    Log.d("DEBUG", "clientId " + clientId);

                    // This payload always carries a theme value and the plans/list redirect, and
                    // is encoded below with standard Base64 padding, unlike the other branch.
                    String ssoPayload = "bi===" + boxId + "&&&si===" + sessionId + "&&&ci===" + clientId + "&&&theme===w" + "&&&redirect===plans/list";

                    ssoPayload = Base64.encodeToString(ssoPayload.getBytes(), Base64.NO_WRAP);
                    try {
                        ssoPayload = URLEncoder.encode(ssoPayload, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    // Joins with a single slash: a base ending in / gets "sso/manage?ut=", any
                    // other base gets "/sso/manage?ut=".
                    if (siteurl.endsWith("/")) {
                        siteurl += "sso/manage?ut=" + ssoPayload;
                    } else {
                        siteurl += "/sso/manage?ut=" + ssoPayload;
                    }

                } else {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT ).show();
                }
            }
        }

        // loadData runs last so every view it and the display methods touch is already bound.
        tryAgainButton.setOnClickListener(new ViewClickHandler(this, 20));
        loadData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenType.fromValue(getTag()) == ScreenType.ACCOUNT) {
            if (gridView != null &&  gridView.getAdapter() != null && gridView.getAdapter().getItemCount() >= 1) {
                gridView.findViewHolderForAdapterPosition(1);
            }

        }else if (ScreenType.fromValue(getTag()) == ScreenType.ACTIVE_SCREENS || ScreenType.fromValue(getTag()) == ScreenType.ACTIVE_PARTNERS){
            OttLog.debug("activepartner","333");
            if (adapter == null) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                if (fragment instanceof SettingsFragment) {
                    browseFragment = (SettingsFragment) fragment;
                } else if ((fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout)) instanceof SettingsFragment) {
                    browseFragment = (SettingsFragment) fragment;
                }
                if (browseFragment != null)
                    browseFragment.focusSelectedMenuItem();
            }
        }
    }

    @Override
    public void onButtonClick(Button button, int position) {
        // Button tags must be Integer values: 111 ends the stream session at position, 113
        // activates the partner at position for the logged-in user, and 112 fetches active
        // packages for a plan change from the settings page.
        if (button != null && button.getTag() != null) {
            if ((Integer) button.getTag() == 111) {
                if(showActiveScreens && browseFragment != null)
                    browseFragment.showProgressBar();
                OttApi.getSdk().getUserManager().removedStreamActiveSession(((ActiveStreamSessions) activeSessions.get(position)).getStreamPollKey(), new StreamEndCallback(this, position));
            } else if ((Integer) button.getTag() == 113) {
                if(browseFragment!=null)
                    browseFragment.showProgressBar();
                // A second press while the flag is set still shows the progress bar but sends no
                // request.
                if(!activationPending){
                    activationPending = true;
                    // Requires a logged-in user, since its id is read directly.
                    User user = OttApi.getPreferenceManager().getLoggedUser();
                    ActivatePartner activatePartner = new ActivatePartner(user.getUserId(),((NetworkSubscription)partners.get(position)).networks.getId(), "activate");
                    OttApi.getSdk().getUserManager().activatePartner(activatePartner, new PartnerActivationCallback(this));
                }
            } else if ((Integer) button.getTag() == 112) {
                OttApi.fetchActivePackages(activity, PlanAction.CHANGE_PLAN, "Settings_Page",
                        new UserLoadCallback(this, 0));
            }
        }
    }


    public final void loadData() {
        sdk = OttApi.getSdk();
        // The tag picks the request, and a tag matching none of the three cases starts none. The
        // sessions query is passed MainActivity.lastDeepLink.
        if (sdk != null && ScreenType.fromValue(getTag()).value != null) {
            switch(ScreenType.fromValue(getTag())) {

                case ACTIVE_SCREENS:
                    if (titleLayout != null)
                        titleLayout.setVisibility(View.GONE);
                    sdk.getUserManager().getActiveStreamSessions(MainActivity.lastDeepLink, new ScreensResultCallback(this));
                    break;
                case ACCOUNT:
                    Device device = AppConfig.device;
                    if(browseFragment  != null)
                        browseFragment.showProgressBar();
                    if (headingText != null)
                        headingText.setVisibility(View.GONE);
                    if (titleLayout != null)
                        titleLayout.setVisibility(View.GONE);
                    sdk.getPaymentManager().getActivePackages(new PackagesResultCallback(this));
                    break;
                case ACTIVE_PARTNERS:
                    OttLog.debug("activepartner", "444");
                    LogcatLogger.info("VerticalDataFragment", "called getNetworkdlist");
                    // If starting the user info request throws, the current partners list is shown
                    // directly; an empty list gives the no-partners message.
                    try {
                        OttApi.getUserInfo(new UserLoadCallback(this, 1));
                    } catch (Exception ex) {
                        LogcatLogger.info(logTag, "exception " + ex.getMessage());
                        showPartners();
                    }
                    break;
            }


        }
    }

    public final void showPartners() {
        // A non-empty list gets a new adapter each time with this fragment as button listener; the
        // heading text and grid focus are set only when opened as the partners screen.
        if (partners.size() > 0) {
            headingText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setScrollbarFadingEnabled(true);
            titleLayout.setVisibility(View.VISIBLE);
            if (browseFragment != null)
                browseFragment.hideProgressBar();
            adapter = new AccountAdapter(activity, ScreenType.ACTIVE_PARTNERS, partners);
            adapter.listener = this;
            gridView.setAdapter(adapter);
            if (showActivePartners) {
                headingText.setText(getString(R.string.active_partners_title));
                gridView.requestFocus();
            }
            noDataText.setVisibility(View.GONE);

        } else {
            if (browseFragment != null)
                browseFragment.hideProgressBar();
            // Clearing the adapter here is what onResume checks to hand focus back to the menu.
            adapter = null;
            gridView.setVisibility(View.GONE);
            headingText.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            noDataText.setText(getString(R.string.no_partners));
            noDataText.setVisibility(View.VISIBLE);
            noDataText2.setVisibility(View.VISIBLE);
            noDataText2.setText(getString(R.string.no_partners2));
            if (browseFragment != null)
                browseFragment.focusSelectedMenuItem();
        }
    }


    public void showPopup(String msg, String msg2, boolean status) {

        LogcatLogger.debug(logTag, "#showPopup");
        // The second message is optional; status chooses the "Success" or "Failed" dialog type and
        // is also passed to ActionCallback.
        HashMap paramCustomDailogInfo = new HashMap();
        paramCustomDailogInfo.put("dialog_key_message_title", msg);
        if (msg2 != null) {
            paramCustomDailogInfo.put("dialog_key_message", msg2);
        }
        paramCustomDailogInfo.put("dialog_key_action_label", getString(R.string.dailog_okay));
        paramCustomDailogInfo.put("dialog_key_type", status ? "Success" : "Failed");
        NavigationHelper.showCustomDialog(activity, DialogType.DIALOG_FAILURE_POPUP, paramCustomDailogInfo,
                null, new ActionCallback(this, status));
    }

    /**
     * Hides the list and heading, shows the connection error and the try-again button whose click
     * handler was set in onCreateView, then posts a UiTask to run 200 ms later.
     */
    public static void showConnectionError(ManageAccountFragment fragment) {
        if (fragment.browseFragment != null)
            fragment.browseFragment.hideProgressBar();
        fragment.gridView.setVisibility(View.GONE);
        fragment.headingText.setVisibility(View.GONE);
        fragment.titleLayout.setVisibility(View.GONE);
        fragment.noDataText.setText(R.string.error_checkinternet);
        fragment.noDataText.setVisibility(View.VISIBLE);
        fragment.tryAgainButton.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new UiTask(fragment, 5), 200L);
    }

    
    /**
     * Requires fragment.adapter to be assigned already, as it is dereferenced below; a missing
     * browseFragment is looked up again in the same container order as onCreateView.
     */
    public static void refreshContent(ManageAccountFragment fragment) {
        if (fragment.browseFragment != null) {
            fragment.browseFragment.hideProgressBar();
        } else {
            Fragment screen = fragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (screen instanceof SettingsFragment) {
                fragment.browseFragment = (SettingsFragment) screen;
            } else if ((screen = fragment.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout)) instanceof SettingsFragment) {
                fragment.browseFragment = (SettingsFragment) screen;
            }
            if (fragment.browseFragment!= null)
                fragment.browseFragment.hideProgressBar();
        }
        fragment.adapter.listener = fragment;
        // The grid is made non-focusable before the adapter is attached; for the account page
        // focus goes to the settings submenu at the end instead.
        fragment.gridView.setFocusable(false);
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.gridView.setVisibility(View.VISIBLE);
        // After the first load the cancel-info text is chosen by the payment gateway name,
        // compared case-insensitively; other gateways leave the text as it was. A matching gateway
        // needs configs to be non-null.
        if (fragment.activePackages != null && fragment.activePackages.getGateway() != null && !fragment.initialLoad) {
            if (fragment.activePackages.getGateway().equalsIgnoreCase("braintree") || fragment.activePackages.getGateway().equalsIgnoreCase("paypal")) {
                fragment.accountInfoText.setText(fragment.configs.getWebPaymentCancelInfoMessage());
            } else if (fragment.activePackages.getGateway().equalsIgnoreCase("amazoninapp")) {
                fragment.accountInfoText.setText(fragment.configs.getAmazonPaymentCancelInfoMessage());
            } else if (fragment.activePackages.getGateway().equalsIgnoreCase("rokuinapp")) {
                fragment.accountInfoText.setText(fragment.configs.getRokuPaymentCancelInfoMessage());
            }
        }
        fragment.noDataText.setVisibility(View.GONE);

        if (fragment.browseFragment != null && fragment.browseFragment.submenuList != null && ScreenType.fromValue(fragment.getTag()) == ScreenType.ACCOUNT) {
            fragment.browseFragment.submenuList.requestFocus();
        }

    }
}
