/*
 * Lists the devices linked to an account and lets the user log one of them out through a
 * confirmation dialog. onAttach reads the arguments and decides the account mode and phone number.
 * onCreateView builds the list and calls fetchLinkedDevices, which asks the SDK user manager for
 * the devices and hands the answer to LinkedDevicesCallback. Button presses from the rows arrive
 * in onButtonClick, which reads the device at the given position from devices and opens the dialog
 * with a LogoutConfirmationListener. The same screen serves two entry points, told apart by
 * activeScreensSettings.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.DeviceLogoutPopupConfig;
import com.evberen.ottsdk.model.user.UserLinkedDevicesWithVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.constants.DialogType;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.ui.listeners.ButtonActionListener;
import app.signin.OtpSignInFragment;
import app.ui.BaseScreenFragment;

public class ActiveDevicesFragment extends BaseScreenFragment implements ButtonActionListener {
    public RelativeLayout headerContainer;
    public VerticalGridView devicesGrid;
    public LoggedInDevicesAdapter adapter;

    public AppCompatTextView noDataSettingsText;
    public AppCompatTextView noDataLoginText;

    public AppCompatTextView deviceLimitTitle;
    public AppCompatTextView deviceLimitSubtitle;

    public LinearLayout firstLayout, secondLayout;
    public View dividerVertical;
    public AppCompatImageView manageDevicesImage;
    /**
     * 1 when opened from settings with a logged-in user, otherwise 2; sent to the SDK as the first
     * argument of the device lookup.
     */
    public int accountMode = 0;
    /**
     * onButtonClick indexes this list by the button position. The reference is final, so any
     * update must change its contents rather than replace the list.
     */
    public final List<UserLinkedDevicesWithVersion.Device> devices = new ArrayList<>();
    public boolean activeScreensSettings = false;
    /**
     * Phone number sent with the device lookup. In settings mode it is rebuilt from the logged-in
     * user with a "91-" prefix.
     */
    public String mobileNumber = "";
    public int deviceLimit;
    public OttSDK sdk;
    public OtpSignInFragment listener2;
    public DeviceLogoutPopupConfig logoutPopupConfig;
    public FragmentActivity activity;

    /** The system recreates the fragment through this one; onAttach then takes its activity. */
    public ActiveDevicesFragment() {
        this(null);
    }

    public ActiveDevicesFragment(FragmentActivity activity) {
        super();
        this.activity = activity;
        // When the host activity currently shows an OtpSignInFragment, that fragment is kept as
        // listener2.
        if (activity instanceof FragmentHelperActivity) {
            if (((FragmentHelperActivity) activity).currentFragment instanceof OtpSignInFragment) {
                listener2 = (OtpSignInFragment) ((FragmentHelperActivity) activity).currentFragment;
            }
        }
    }

    public void logEvent(String message, String messageType, String popupType, String option, String source) {
        // Only the message, type, popup, option and source values vary; the remaining slots are
        // sent as empty strings and -1.
        AnalyticsTracker.trackPopup(message, messageType, popupType, option, "", "", "", "", "", "", source, "", "", "", "", -1, -1, "");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces whatever the constructor stored with the activity actually attached, which
        // covers recreation through the no-argument constructor.
        activity = getActivity();
        final String tag = getTag();
        Bundle b = getArguments();
        if (b != null) {
            // If reading an argument fails, the error is printed; values read before it are kept
            // and the rest keep their defaults.
            try {
                if (b.containsKey("active_screens_settings")) {
                    activeScreensSettings = b.getBoolean("active_screens_settings");
                }

                if (b.containsKey(AppConstants.saveMobileNumberKey)) {
                    mobileNumber = b.getString(AppConstants.saveMobileNumberKey);
                }
                if (b.containsKey(AppConstants.saveOtpKey)) {
                    // deviceLimit comes from the int stored under AppConstants.saveOtpKey.
                    deviceLimit = b.getInt(AppConstants.saveOtpKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Settings mode needs a logged-in user; without one the screen falls back to mode 2 with
        // the number from the arguments. Example: a user phone of "12345" gives "91-12345".
        if (activeScreensSettings && OttApi.getPreferenceManager().getLoggedUser() != null) {
            accountMode = 1;
            mobileNumber = "91-" + OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber();
        } else {
            accountMode = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.active_devices_with_deregister, container, false);
        bindEmptyViews(rootView);
        firstLayout = rootView.findViewById(R.id.first_layout);
        secondLayout = rootView.findViewById(R.id.second_layout);
        dividerVertical = rootView.findViewById(R.id.line_divider_vertical);
        manageDevicesImage = rootView.findViewById(R.id.manage_devices_img);
        deviceLimitTitle = rootView.findViewById(R.id.device_limit_title);
        deviceLimitSubtitle = rootView.findViewById(R.id.device_limit_subtitle);

        headerContainer = rootView.findViewById(R.id.settings_header_container);
        AppCompatTextView headerTitleText = rootView.findViewById(R.id.settings_header_title);
        AppCompatTextView headerSubtitleText = rootView.findViewById(R.id.settings_header_subtitle);
        View linearLayout = rootView.findViewById(R.id.line_divider_horizontal);
        devicesGrid = rootView.findViewById(R.id.list_of_devices_logged_in);
        noDataSettingsText = rootView.findViewById(R.id.no_data_from_settings);
        noDataLoginText = rootView.findViewById(R.id.no_data_from_login);

        sdk = OttApi.getSdk();

        PreferenceManager preferenceManager = OttApi.getPreferenceManager();
        // This ends up null when there is no preference manager or no stored popup config, and a
        // null config later stops onButtonClick from showing the dialog.
        logoutPopupConfig = preferenceManager != null ? (preferenceManager.getDeviceLogoutPopupConfig() != null ? preferenceManager.getDeviceLogoutPopupConfig() : null) : null;


        final LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) devicesGrid.getLayoutParams();
        // From settings the list sits at the start edge; from the sign-in flow it is centred.
        lp2.gravity = activeScreensSettings ? Gravity.START : Gravity.CENTER;
        devicesGrid.setLayoutParams(lp2);

        getActivity();
        // Uses the activity set in onAttach, which runs before onCreateView.
        LinearLayoutManager layoutParams = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        devicesGrid.setLayoutManager(layoutParams);
        devicesGrid.setHasFixedSize(true);
        devicesGrid.setVisibility(View.VISIBLE);
        // The fetch starts on every view creation, and the screen-shown event is logged each time
        // as well.
        fetchLinkedDevices();
        logEvent("manage devices", "popup displayed", "active screens", "NA", AppConstants.sourceManageDevices);
        return rootView;

    }

    public final void fetchLinkedDevices() {
        // The background is applied before the request. With no SDK instance, no request is made.
        applyBackground(true);
        if (sdk != null) {

            // The result is delivered to LinkedDevicesCallback, which is given this fragment.
            sdk.getUserManager().getUserLinkedDevicesWithVersion(accountMode, mobileNumber, "mobile", new LinkedDevicesCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        if (fragment instanceof SettingsFragment) {
            SettingsFragment settingsFragment = (SettingsFragment) fragment;
        } else {
            Fragment helperFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            if (helperFragment instanceof SettingsFragment) {
                SettingsFragment settingsFragment = (SettingsFragment) helperFragment;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes a visible error layout; otherwise this override does nothing.
        if (isErrorLayoutVisible()) {
            hideErrorLayout();
            return;
        }
    }

    @Override
    public void onButtonClick(Button button, int position) {
        if (button != null) {
            if (button.getTag() != null) {
                // The tag must be an Integer; 111 is the tag the device rows put on their logout
                // button.
                int tag = (int) button.getTag();
                switch (tag) {
                    case 111:
                        // The event is logged before any check, so it is recorded even when no
                        // dialog follows.
                        logEvent("logout confirmation", "popup displayed", "button", button.getText().toString(), AppConstants.sourceManageDevices);
                        if (activity != null) {
                            if (!devices.isEmpty()) {
                                if (logoutPopupConfig != null) {
                                    // position indexes devices, so it must match the order of that
                                    // list in the adapter.
                                    String boxId = devices.get(position).getBoxId();
                                    int deviceId = devices.get(position).getDeviceId();

                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                    params.put("dialog_key_message_title", logoutPopupConfig.getTitle());
                                    params.put("dialog_key_message", logoutPopupConfig.getSubtitle());
                                    // Assumes the config has at least one button entry; both
                                    // labels come from the first one.
                                    params.put("dialog_key_action_label", logoutPopupConfig.getButtons().get(0).getButtonText1());
                                    params.put("dialog_key_action_label2", logoutPopupConfig.getButtons().get(0).getButtonText2());

                                    if (sdk != null)
                                        if (logoutPopupConfig != null && logoutPopupConfig.getShowPopup() != null && logoutPopupConfig.getShowPopup().equalsIgnoreCase("true")) {
                                            AppConstants.flagKUpper = true;
                                            // The listener carries the chosen device's box id and
                                            // device id for the logout that follows confirmation.
                                            NavigationHelper.showCustomDialog(activity, DialogType.DIALOG_POPUP_MESSAGE, params, null,
                                                    new LogoutConfirmationListener(ActiveDevicesFragment.this, boxId, deviceId));
                                            break;
                                        }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }


}
