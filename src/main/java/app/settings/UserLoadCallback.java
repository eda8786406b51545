/*
 * Reloads the logged-in user for the account screen. In any mode other than 0, it also turns the
 * user's comma-separated network lists into NetworkSubscription entries for the partners view. The
 * user is stored as JSON through the preference manager and read back. Each id in the all-networks
 * list that matches a known network becomes an entry, marked subscribed when the id also appears
 * in the subscribed list. The entries go into the shared NavigationHelper.pendingItems list, which
 * the fragment then takes as its partners before showing them.
 */
package app.settings;

import android.view.View;

import com.google.gson.Gson;
import com.evberen.ottsdk.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.ResultCallback;
import network.NetworkUtils;

public class UserLoadCallback implements ResultCallback {
        public final int mode;
        public final ManageAccountFragment fragment;

        public UserLoadCallback(ManageAccountFragment fragment, int mode) {
            this.mode = mode;
            this.fragment = fragment;
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error t) {
            switch (mode) {
                case 0:
                    if (fragment.isAdded()) {

                    }
                    break;
                default:
                    if (fragment.isAdded()) {
                        // While online, a failure still shows the partners, using whatever list
                        // the fragment already holds. Offline, the connection error screen is
                        // shown.
                        if (NetworkUtils.isConnected(fragment.activity)) {
                            fragment.showPartners();
                        } else {
                            ManageAccountFragment.showConnectionError(fragment);
                        }
                    }
                    break;
            }

        }

        @Override
        public void onSuccess(Object object) {
            switch (mode) {
                case 0:
                    if (fragment.isAdded()) {

                    }
                    break;
                default:
                    if (fragment.isAdded()) {
                        fragment.noDataText.setVisibility(View.GONE);
                        fragment.tryAgainButton.setVisibility(View.GONE);
                        User user = (User) object;
                        // The user is saved first and then read back, so the network lists are
                        // parsed from the stored copy.
                        OttApi.getPreferenceManager().setLoggedInUser(new Gson().toJson(user));
                        // Rebuild the network list, marking the networks the user is subscribed to
                        try {
                            ((ArrayList) NavigationHelper.pendingItems).clear();
                            User loggedUser = OttApi.getPreferenceManager().getLoggedUser();
                            if (loggedUser != null && !loggedUser.toString().isEmpty()
                                    && loggedUser.getAllNetworks() != null && loggedUser.getSubscribedNetworks() != null
                                    && loggedUser.getAllNetworks().trim().length() > 0) {
                                String[] allNetworks = loggedUser.getAllNetworks().split(",");
                                String[] subscribedNetworks = loggedUser.getSubscribedNetworks().split(",");
                                Integer[] subscribedIds = new Integer[subscribedNetworks.length];
                                int count = 0;
                                // Subscribed ids that are not integers are skipped, and count
                                // tracks only the ones that parse. For example, "4,x,7" fills
                                // slots 0 and 1 with 4 and 7, and copyOf trims the array to length
                                // 2.
                                for (int i = 0; i < subscribedNetworks.length; i++) {
                                    try {
                                        subscribedIds[count] = Integer.parseInt(subscribedNetworks[i]);
                                        count++;
                                    } catch (NumberFormatException e) {}
                                }
                                List<Integer> subscribedList = Arrays.asList(Arrays.copyOf(subscribedIds, count));
                                if (allNetworks.length > 0) {
                                    ((ArrayList) NavigationHelper.pendingItems).clear();
                                    for (int i = 0; i < allNetworks.length; i++) {
                                        // Ids with no known network are skipped. A non-integer id
                                        // in the all-networks list throws out to the outer catch,
                                        // which keeps the entries added before it.
                                        if (NavigationHelper.getNetworkById(Integer.parseInt(allNetworks[i])) != null) {
                                            NetworkSubscription item = new NetworkSubscription();
                                            // For example, all networks "4,5" with subscribed "4"
                                            // gives entry 4 marked subscribed and entry 5 not
                                            // subscribed, in all-networks order.
                                            if (subscribedList.contains(Integer.parseInt(allNetworks[i]))) {
                                                item.subscribed = true;
                                            } else {
                                                item.subscribed = false;
                                            }
                                            item.networks = NavigationHelper.getNetworkById(Integer.parseInt(allNetworks[i]));
                                            ((ArrayList) NavigationHelper.pendingItems).add(item);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {}
                        // The fragment holds a reference to the shared list itself, so a later
                        // rebuild through this callback also changes the fragment's partners.
                        fragment.partners = NavigationHelper.pendingItems;
                        fragment.showPartners();
                    }
                    break;
            }

        }
    }
