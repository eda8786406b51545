/*
 * Shows the list of active stream sessions on the account fragment, or a message in its place. On
 * success it copies the sessions into the fragment's own list, builds an ACTIVE_SCREENS adapter
 * with the fragment as its listener, and shows the grid. A null or empty result hides the grid and
 * shows the no-active-screens text. On failure it shows the error message the same way when
 * online, or the connection error screen when offline.
 */
package app.settings;

import android.view.View;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;

import java.util.List;

import app.constants.ScreenType;
import network.NetworkUtils;

    public class ScreensResultCallback implements UserManager.UserCallback {
        public final ManageAccountFragment fragment;

        public ScreensResultCallback(ManageAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            if (fragment.isAdded()) {
                if (NetworkUtils.isConnected(fragment.activity)) {
                    String msg = error.getMessage();
                    // On this path the progress bar is hidden only when showActiveScreens is set.
                    if (fragment.showActiveScreens)
                        fragment.browseFragment.hideProgressBar();
                    // The adapter is dropped and the grid, heading and title rows are hidden, so
                    // only the error text stays visible. Focus then returns to the selected menu
                    // item.
                    fragment.adapter = null;
                    fragment. gridView.setVisibility(View.GONE);
                    fragment.headingText.setVisibility(View.GONE);
                    fragment.titleLayout.setVisibility(View.GONE);
                    fragment.noDataText.setText(msg);
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    if (fragment.browseFragment != null) fragment.browseFragment.focusSelectedMenuItem();
                } else {
                    ManageAccountFragment.showConnectionError(fragment);
                }
            }
        }

        @Override
        public void onSuccess(Object object) {
            List<ActiveStreamSessions> sessions = (List<ActiveStreamSessions>) object;
            if (fragment.isAdded() && fragment.activity != null && !fragment.activity.isFinishing()) {
                if ((fragment.showActiveScreens || fragment.showActivePartners) && fragment.browseFragment != null)
                    fragment.browseFragment.hideProgressBar();
                fragment.tryAgainButton.setVisibility(View.GONE);
                if (sessions != null && sessions.size() > 0) {
                    fragment.headingText.setVisibility(View.VISIBLE);
                    fragment. gridView.setVisibility(View.VISIBLE);
                    // The fragment's list is cleared and refilled rather than replaced, so the
                    // adapter built next and StreamEndCallback, which reads an entry by position,
                    // both use this same list object.
                    fragment.activeSessions.clear();
                    fragment.activeSessions.addAll(sessions);
                    fragment.adapter = new AccountAdapter(fragment.activity, ScreenType.ACTIVE_SCREENS, fragment.activeSessions);
                    fragment.adapter.listener = fragment;
                    fragment. gridView.setAdapter(fragment.adapter);
                    // With showActiveScreens set, the heading uses the settings title. Otherwise
                    // it uses the player title and the grid takes focus.
                    if (fragment.showActiveScreens)
                        fragment.headingText.setText(fragment.configs.getActiveScreensTitleFromSettings());
                    else {
                        fragment.headingText.setText(fragment.configs.getActiveScreensTitleFromPlayer());
                        fragment. gridView.requestFocus();
                    }
                    fragment.noDataText.setVisibility(View.GONE);
                } else {
                    fragment.adapter = null;
                    fragment. gridView.setVisibility(View.GONE);
                    fragment.headingText.setVisibility(View.GONE);
                    fragment.noDataText.setText(fragment.getString(R.string.no_activeScreens));
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    // With no sessions, focus returns to the selected menu item. On the
                    // active-partners screen it then moves on to the submenu list.
                    if (fragment.browseFragment != null) fragment.browseFragment.focusSelectedMenuItem();
                    if (fragment.browseFragment != null && fragment.browseFragment.submenuList != null
                            && ScreenType.fromValue(fragment.getTag()) == ScreenType.ACTIVE_PARTNERS)
                    { fragment.browseFragment.submenuList.requestFocus();}
                }
            }
        }

        @Override
        public void onEmptySuccess() {
            com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);

        }
    }
