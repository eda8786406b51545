/*
 * Feeds a settings RecyclerView in one of three modes, chosen by the ScreenType given to the
 * constructor: account details, active streaming screens, or partner subscriptions. The
 * constructor casts the untyped data argument to what that mode needs and fills the matching
 * field. getItemCount, onCreateViewHolder and onBindViewHolder each branch on screenType again to
 * read that same field. In account mode the viewTypes array decides the rows: row 0 shows the
 * mobile number, and row 1 shows subscription details, either as text or as a nested list of
 * plans. Rows use DeviceViewHolder or AccountDetailsViewHolder, and both are given this adapter.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vimtv.R;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.constants.ScreenType;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import common.ListUtils;
import text.StringUtils2;
import app.ui.listeners.ButtonActionListener;

public class AccountAdapter extends RecyclerView.Adapter {
    public String tag = AccountAdapter.class.getSimpleName();
    public Context context;
    /**
     * Row kinds for account mode only, indexed by adapter position: 0 is the mobile number row and
     * 1 is the subscription row. It stays null in the other modes, which count rows from their own
     * lists.
     */
    public int[] viewTypes;
    /**
     * True when more than one package was passed in, which switches row 1 from plain text to a
     * nested plan list.
     */
    public boolean hasMultiplePlans = false;
    public List<ActivePackagesResponse> packages = new ArrayList<>();
    /**
     * Text for the subscription row. The constructor sets it from a String or a single package,
     * and binding rebuilds it when a package list has entries.
     */
    public String packageInfo;
    /**
     * Second line of the subscription row. It is set only when a non-empty package list is bound,
     * and while it is null the label shows no expiry line.
     */
    public String packageMessage;
    public ButtonActionListener listener;
    public ScreenType screenType;
    public List<ActiveStreamSessions> activeScreens = new ArrayList<>();
    public List<NetworkSubscription> activePartners = new ArrayList<>();
    /**
     * Set once the last partner row is bound, so later rebinds of row 0 no longer pull focus back
     * to the top.
     */
    public boolean lastPartnerBound = false;

    public AccountAdapter(Context context, ScreenType screenType, Object objData) {
        this.context = context;
        this.screenType = screenType;
        switch (screenType) {
            case ACCOUNT:
                // A list of packages gets the subscription row only when the app config's
                // show-packages flag reads "true" in any case. A String, a single package or any
                // other object always gets both rows.
                if (objData instanceof List) {
                    Configs configs = OttApi.getAppConfigs();
                    if (configs != null && !TextUtils.isEmpty(configs.getShowPackagesInfo()) && configs.getShowPackagesInfo().equalsIgnoreCase("true")) {
                        viewTypes = new int[]{0, 1};
                    } else {
                        viewTypes = new int[]{0};
                    }
                } else {
                    viewTypes = new int[]{0, 1};
                }
                // In the String and single-package cases viewTypes has two entries here, since
                // only a List can lead to the one-row array.
                if (objData instanceof String) {
                    viewTypes[1] = 1;
                    packageInfo = (String) objData;
                } else if (objData instanceof ActivePackagesResponse) {
                    viewTypes[1] = 1;
                    ActivePackagesResponse activePackagesResponse = (ActivePackagesResponse) objData;
                    // For a single package the message is merged into packageInfo, so
                    // packageMessage stays null and the row shows one block of text. Example: a
                    // recurring package that is still subscribed gives "Name-Message will auto
                    // renew on " plus the formatted expiry date.
                    packageInfo = activePackagesResponse.getName() + "-" + activePackagesResponse.getMessage();
                    if (activePackagesResponse.getIsRecurring()) {
                        if (activePackagesResponse.getIsUnSubscribed()) {
                            packageInfo += "\nPackage Expires on " + ListUtils.formatDate(activePackagesResponse.getExpiryDate());
                        } else {
                            packageInfo += " will auto renew on " + ListUtils.formatDate(activePackagesResponse.getExpiryDate());
                        }
                    }
                } else if (objData instanceof List) {
                    List<ActivePackagesResponse> activePackagesResponseList = (List<ActivePackagesResponse>) objData;
                    // Only the count matters here: two or more packages turn on the nested plan
                    // list for row 1.
                    if (activePackagesResponseList.size() > 1)
                        hasMultiplePlans = true;
                    // The length check covers the one-row array, which is used when the config
                    // flag hides package info.
                    if (viewTypes != null && viewTypes.length > 1)
                        viewTypes[1] = 1;
                    // Keeps the caller's list itself, not a copy; binding also hands this same
                    // list to ActivePlansAdapter.
                    packages = activePackagesResponseList;
                }
                break;
            case ACTIVE_SCREENS:
                // The mode's list is recreated and filled from the data argument, which must be a
                // Collection of ActiveStreamSessions; the cast is unchecked.
                activeScreens = new ArrayList<>();
                activeScreens.clear();
                activeScreens.addAll((Collection<? extends ActiveStreamSessions>) objData);
                LogcatLogger.log(tag, "#activeScreens.size :: " + activeScreens.size());
                break;
            case ACTIVE_PARTNERS:
                activePartners = new ArrayList<>();
                activePartners.clear();
                activePartners.addAll((Collection<? extends NetworkSubscription>) objData);
                LogcatLogger.log(tag, "#activePartnersList.size :: " + activePartners.size());
                break;
        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the mode: the size of the sessions or partners list, or in account
        // mode the 1 or 2 entries of viewTypes.
        if (screenType == ScreenType.ACTIVE_SCREENS) {
            return activeScreens.size();
        } else if (screenType == ScreenType.ACTIVE_PARTNERS) {
            return activePartners.size();
        } else {
            return viewTypes.length;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the default view type, so onCreateViewHolder chooses holders by
        // screenType rather than per row.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Active screens, and any other mode, fall through to the devices layout. The boolean
        // passed to DeviceViewHolder is false only for partners.
        if (screenType == ScreenType.ACCOUNT) {
            View v = StringUtils2.inflate(parent, R.layout.account_info_grid_item, parent, false);
            return new AccountDetailsViewHolder(this, v);
        } else if (screenType == ScreenType.ACTIVE_PARTNERS) {
            View v = StringUtils2.inflate(parent, R.layout.settings_partners_vertical_grid_item, parent, false);
            return new DeviceViewHolder(this, v, false);
        } else {
            View v = StringUtils2.inflate(parent, R.layout.settings_devices_vertical_grid_item, parent, false);
            return new DeviceViewHolder(this, v, true);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DeviceViewHolder) {
            if (screenType == ScreenType.ACTIVE_SCREENS) {
                ActiveStreamSessions activeStreamSessions = activeScreens.get(position);
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                deviceViewHolder.deviceName.setText(activeStreamSessions.getDeviceName());
                ((RequestBuilder) Glide.with(context).load(activeStreamSessions.getDeviceIconUrl()).placeholder(R.drawable.evberen_default_icon)).into(deviceViewHolder.deviceImage);
                // The tag tells the button listener which action the button stands for;
                // ActiveDevicesFragment.onButtonClick, for one, acts on 111.
                deviceViewHolder.actionButton.setTag(111);
                deviceViewHolder.itemView.setFocusable(true);
                // The first row takes focus, so D-pad navigation starts at the top of the list.
                if (position == 0) deviceViewHolder.itemView.requestFocus();

            } else if (screenType == ScreenType.ACTIVE_PARTNERS) {
                NetworkSubscription activeNetworkSubscription = activePartners.get(position);
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                deviceViewHolder.deviceName.setText(activeNetworkSubscription.networks.getName());
                // Subscribed partners show the active marker and hide the button, while others
                // show the button. Tag 114 or 113 lets the listener tell the two cases apart.
                if (activeNetworkSubscription.subscribed) {
                    deviceViewHolder.activeState.setVisibility(View.VISIBLE);
                    deviceViewHolder.actionButton.setVisibility(View.INVISIBLE);
                    deviceViewHolder.actionButton.setTag(114);
                } else {
                    deviceViewHolder.actionButton.setTag(113);
                    deviceViewHolder.activeState.setVisibility(View.INVISIBLE);
                    deviceViewHolder.actionButton.setVisibility(View.VISIBLE);
                }

                deviceViewHolder.itemView.setFocusable(true);
                if (position == 0 && !lastPartnerBound)
                    deviceViewHolder.itemView.requestFocus();
                // Each bind sets a new key listener that carries this row's position.
                deviceViewHolder.itemView.setOnKeyListener(new DispatchKeyListener(this, position, 0));
                if (position == activePartners.size() - 1)
                    lastPartnerBound = true;
            }
        } else {
            // Account mode: viewTypes[position] picks what this row shows.
            AccountDetailsViewHolder accountDetailsViewHolder = (AccountDetailsViewHolder) holder;

            switch (viewTypes[position]) {
                case 0:
                    accountDetailsViewHolder.itemView.setFocusable(false);
                    accountDetailsViewHolder.detailsLabel.setText(context.getString(R.string.mobile_no));

                    User currentUser = OttApi.getPreferenceManager().getLoggedUser();

                    if (currentUser != null) {
                        String mobileNumber = currentUser.getPhoneNumber();
                        // Keeps only the part after the first hyphen, so a stored "91-12345" shows
                        // as "12345", and a number without a hyphen is shown as is. With no
                        // logged-in user, only the label is set.
                        if (mobileNumber != null && mobileNumber.contains("-")) {
                            int delimiter = mobileNumber.indexOf("-");
                            mobileNumber = delimiter >= 0 ? mobileNumber.substring(delimiter + 1) : mobileNumber;
                        }
                        accountDetailsViewHolder.detailsValue.setText(mobileNumber);
                        accountDetailsViewHolder.gridItem.setBackground(context.getResources().getDrawable(R.drawable.border_account_plan_details));
                        accountDetailsViewHolder.detailTitle.setText("Account Details");
                    }
                    accountDetailsViewHolder.actionButton.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    if (!hasMultiplePlans) {
                        accountDetailsViewHolder.itemView.setFocusable(false);
                        // Row 1 reads packages.get(position - 1), so position 1 maps to the first
                        // package. Example: a recurring package that was unsubscribed gives
                        // "Name", a line break, then "Package Expires on " and the date.
                        if (packages.size() > 0) {
                            if (packages.get(position - 1).getIsRecurring()) {
                                if (packages.get(position - 1).getIsUnSubscribed()) {
                                    packageInfo = packages.get(position - 1).getName() + "\n" + "Package Expires on " + ListUtils.formatDate(packages.get(position - 1).getExpiryDate());
                                } else {
                                    packageInfo = packages.get(position - 1).getName() + " will auto renew on " + ListUtils.formatDate(packages.get(position - 1).getExpiryDate());
                                }
                            } else {
                                packageInfo = packages.get(position - 1).getName();
                            }
                            packageMessage = packages.get(position - 1).getMessage();

                        } else {
                            // With no package list, packageInfo keeps the constructor's value.
                            // When that value matches the no-subscription text, the button text
                            // becomes the buy-now string.
                            if (context.getString(R.string.no_subscription).equalsIgnoreCase(packageInfo))
                                accountDetailsViewHolder.actionButton.setText(context.getString(R.string.buy_now));
                        }
                        accountDetailsViewHolder.detailsValue.setPadding(50, 0, 0, 0);
                        // A non-null message adds a second label line, and the message appears
                        // under the plan text, separated by blank lines.
                        if (packageMessage != null) {
                            accountDetailsViewHolder.detailsLabel.setText(context.getString(R.string.active_plan) + "\n\n" + "Expiry Date");
                            accountDetailsViewHolder.detailsValue.setText(packageInfo + "\n\n" + packageMessage);
                        } else {
                            accountDetailsViewHolder.detailsLabel.setText(context.getString(R.string.active_plan));
                            accountDetailsViewHolder.detailsValue.setText(packageInfo);
                        }
                        accountDetailsViewHolder.gridItem.setBackground(context.getResources().getDrawable(R.drawable.border_account_plan_details));
                        accountDetailsViewHolder.detailTitle.setText("Subscriptions");
                        accountDetailsViewHolder.actionButton.setVisibility(View.INVISIBLE);
                        accountDetailsViewHolder.detailsValue.setVisibility(View.VISIBLE);
                    } else {
                        accountDetailsViewHolder.itemView.setFocusable(false);
                        accountDetailsViewHolder.divider.setFocusable(false);
                        accountDetailsViewHolder.planRecyclerView.setFocusable(false);
                        accountDetailsViewHolder.gridItem.setVisibility(View.GONE);
                        accountDetailsViewHolder.detailTitle.setText("Subscriptions");
                        // With several plans, the plain text block is hidden and a nested vertical
                        // list shows every package, built over the same packages list. Each bind
                        // creates a new ActivePlansAdapter.
                        ActivePlansAdapter activePlansAdapter = new ActivePlansAdapter(this, context, packages);
                        accountDetailsViewHolder.planRecyclerView.setVisibility(View.VISIBLE);
                        accountDetailsViewHolder.planRecyclerView.setAdapter(activePlansAdapter);
                        accountDetailsViewHolder.planRecyclerView.setBackground(context.getResources().getDrawable(R.drawable.border_account_plan_details));
                        accountDetailsViewHolder.planRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                    }
            }
        }
    }

}
